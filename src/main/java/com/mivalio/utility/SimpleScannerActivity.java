/*
 * Scans a code with the camera view from the layout, turns a code containing StoreId into a
 * numeric store id, and fetches that storefront from the backend at the device's current location.
 * On creation it wires the back and flash buttons and starts a LocationPoller. The first non-zero
 * fix is saved, copied into the latitude and longitude fields, starts a background address lookup,
 * and stops polling. Those fields are 0.0 until a fix arrives, and fetchStorefront and
 * openStorefront send whatever they hold. A storefront that can serve is recorded in AppDataStore
 * and opened, and the scanner then finishes.
 */
package com.mivalio.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.Result;
import com.mivalio.HomeActivity;
import com.mivalio.MyApplication;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PermissionManager;
import com.mivalio.appdata.StorefrontNavigator;
import com.mivalio.mapfiles.MapUtils;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;

import java.util.ArrayList;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

import location.LocationHelper;
import location.LocationPoller;
import location.LocationSettingsHelper;

public class SimpleScannerActivity extends Activity implements ZXingScannerView.ResultHandler, View.OnClickListener, LocationPoller.LocationListener {

    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private ZXingScannerView scannerView;
    /**
     * Holds this activity so that inner classes and callbacks can use it as a Context.
     */
    private Activity activity;
    private ImageView backButton;
    private ImageView flashOnButton;
    private ImageView flashOffButton;
    private TextView header;
    /**
     * Set by the address lookup when the response contains a formatted_address.
     */
    private String address;
    /**
     * Created on the first startLocationUpdates call and reused afterwards, so repeated calls
     * start the same poller rather than new ones.
     */
    private LocationPoller timer;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(app.resource.LayoutRes.activity_simple_scanner);
        activity = this;
        initViews();
    }

    private void initViews() {


        scannerView = findViewById(app.resource.ViewIds.zxscan);
        scannerView.setBorderColor(getResources().getColor(app.resource.ColorRes.colorAccent));
        scannerView.setLaserColor(getResources().getColor(app.resource.ColorRes.colorAccent));
        // The laser is turned off, so the accent-colored border is what shows the scan area.
        scannerView.setLaserEnabled(false);
        backButton = findViewById(app.resource.ViewIds.ivBack);
        header = findViewById(app.resource.ViewIds.tvHeader);
        flashOnButton = findViewById(app.resource.ViewIds.ivFlashOn);
        flashOffButton = findViewById(app.resource.ViewIds.ivFlashOff);

        backButton.setOnClickListener(this);
        flashOnButton.setOnClickListener(this);
        flashOffButton.setOnClickListener(this);
        startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        Logger.logWarning("TAG", result.getText().replaceAll("[^0-9]", "").trim());
        Logger.logWarning("TAG", result.getBarcodeFormat().toString());

        // Only the StoreId marker is accepted here.
        if (result.getText().contains("StoreId")) {

            // Every non-digit is stripped from the whole text before parsing, so StoreId=123 gives
            // 123; text with no digits, or more digits than an int holds, makes Integer.parseInt
            // throw.
            fetchStorefront(Integer.parseInt(result.getText().replaceAll("[^0-9]", "").trim()), datum -> {
                if (datum.getCanServe() == 1) {
                    openStorefront(datum, -1);
                } else {
                    Utils.showMessage(activity, AppDataStore.getTerminology().getStore() + " " + getString(app.resource.StringRes.unable_deliver_text));
                }
            });
        } else {
            // An unrecognised code shows the invalid-code message and closes the scanner after
            // 1000 ms.
            Utils.showMessage(this, AppDataStore.getLocalizedString(activity, app.resource.StringRes.qr_code_not_valid).replace("QRCODE_QRCODE", AppDataStore.getTerminology().getQrcode()));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000L);
        }
    }

    /**
     * The id is sent as an int, and the coordinates are the last polled fix, or 0,0 before one
     * arrives.
     */
    private void fetchStorefront(int userId, StorefrontCallback callback) {
        ApiParams.RequestBuilder2 paramsBuilder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        paramsBuilder.add("latitude", latitude).add("longitude", longitude);
        paramsBuilder.add("user_id", userId);
        paramsBuilder.add("skip_geofence", 1);
        if (AppDataStore.getLanguageCode2() != null) {
            paramsBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }

        ApiClients.getApi(activity).getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), paramsBuilder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
            @Override
            public void success(BaseModel response) {
                CityStorefrontsModel cityStorefronts = new CityStorefrontsModel();
                try {
                    Datum[] ddd = response.toResponseModel(Datum[].class);
                    cityStorefronts.setData(new ArrayList<>(Arrays.asList(ddd)));
                } catch (Exception e) {
                    Utils.logException(e);
                }
                // A failed conversion is only logged, so it ends here in the storefront error, as
                // an empty list does.
                if (cityStorefronts.getData() == null || cityStorefronts.getData().isEmpty()) {
                    StorefrontNavigator.showStorefrontError(SimpleScannerActivity.this);
                    return;
                }
                callback.onStorefront(cityStorefronts.getData().get(0));
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {

                // Status 201 finishes the activity after one second; any other failure keeps the
                // scanner open.
                if (error.getStatusCode() == 201) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000L);

                }
            }
        });
    }


    /**
     * Receives the first storefront that fetchStorefront returns; both scanner activities pass
     * their handling step through it.
     */
    public interface StorefrontCallback {
        void onStorefront(Datum storefrontData);
    }

    private void openStorefront(Datum datum, int position) {
        if (datum == null) return;
        MyApplication.getInstance().trackEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + datum.getStoreName());
        MyApplication.getInstance().logEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + datum.getStoreName());
        AppDataStore.getUserData().getData().getVendorDetails().setUserId(datum.getStorefrontUserId());
        AppDataStore.getUserDataDatum().setUserId(datum.getStorefrontUserId());
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(datum.getMerchantMinimumOrder());
        // A display-merchant-details flag of 1 opens HomeActivity with extras; otherwise the
        // merchant catalogue opens.
        if (AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("storefront_data", datum);
            bundle.putInt("storefront_data_item_pos", position);
            // The pickup point forwarded is the polled location, or 0,0 if no fix has arrived yet.
            bundle.putDouble("pickup_latitude", latitude);
            bundle.putDouble("pickup_longitude", longitude);
            bundle.putString("admin_catalogue_selected_categories", "");
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 547);
            ActivityTransitions.applyBackwardTransition(activity);
            finish();
        } else {
            // Cart items get this storefront data only when the first cart product belongs to the
            // same store.
            if (Dependencies.getCartProducts().size() > 0 && datum.getStorefrontUserId().equals(Dependencies.getCartProducts().get(0).getUserId())) {
                for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                    Dependencies.getCartProducts().get(i).setStorefrontData(datum);
                }
            }
            StorefrontNavigator.openMerchantCatalogue(activity, datum.getStoreName(), datum.getLogo(), new LatLng(Double.valueOf(datum.getLatitude()), Double.valueOf(datum.getLongitude())), new LatLng(latitude, longitude), "", datum, "", null, false, 0);
            finish();
        }
    }

    /*-----------------------Map methods-----------------------------*/

    private boolean checkLocationPermission() {
        String[] permissionArray;

        permissionArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        // Request code 1 and the location rationale text go to the permission manager; a false
        // result makes startLocationUpdates return without polling.
        return PermissionManager.getInstance().checkPermissions(activity, permissionArray, activity.getString(app.resource.StringRes.please_grant_permission_location_text), 1);
    }

    public void fetchAddress() {
        // Each call starts a new task; its result is applied in onPostExecute on the main thread.
        new AddressLookupTask().execute(new String[0]);
    }

    /**
     * A raw AsyncTask: doInBackground and onPostExecute cast to String[] and JSONObject and pass
     * the values to the typed helpers.
     */
    private class AddressLookupTask extends AsyncTask {

        protected JSONObject lookupAddress(String... params) {
            Logger.logInfo("doInBackground", "doInBackground");
            // The lookup uses the latitude and longitude fields as they are when the background
            // work runs.
            return MapUtils.getGapiJson(new LatLng(latitude, longitude), activity);
        }

        protected void handleAddress(JSONObject addrJsonResp) {

            // Only a response with a "formatted_address" key updates the field; otherwise the previous
            // address is kept.
            if (addrJsonResp != null && addrJsonResp.has("formatted_address")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject address = addrJsonResp;

                            // A JSONException is ignored, which leaves the previous address in
                            // place.
                            SimpleScannerActivity.this.address = address.getString("formatted_address");


                        } catch (JSONException e) {
                        }
                    }
                });

            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is called with an empty String array, so the cast back to String[] holds.
            return lookupAddress((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleAddress((JSONObject) result);

        }

    }

    public void startLocationUpdates() {

        // Polling needs location permission and location services switched on; if services are
        // off, the settings screen is shown and no poller starts.
        if (!checkLocationPermission())
            return;
        if (!LocationHelper.isLocationEnabled(activity)) {
            LocationSettingsHelper.showLocationSettings(activity);
            return;
        }
        if (timer == null) {
            // This activity is the listener, and polling runs at a 1000 ms interval.
            timer = new LocationPoller(this, 1000L, 2);
        }
        timer.startPolling();

    }

    /*-----------------------View click methods-----------------------------*/
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The flash buttons swap visibility, so only the button that would change the current
        // flash state is shown.
        if (i == app.resource.ViewIds.ivBack) {
            SimpleScannerActivity.this.onBackPressed();

        } else if (i == app.resource.ViewIds.ivFlashOn) {
            scannerView.setFlash(true);
            flashOnButton.setVisibility(View.GONE);
            flashOffButton.setVisibility(View.VISIBLE);
        } else if (i == app.resource.ViewIds.ivFlashOff) {
            flashOnButton.setVisibility(View.VISIBLE);
            flashOffButton.setVisibility(View.GONE);
            scannerView.setFlash(false);
        }
    }

    @Override
    public void onLocationChanged(Location location, int state) {
        if (location == null)
            return;
        // A 0,0 fix is ignored because it equals the fields' starting value, and polling
        // continues.
        if (location.getLatitude() == 0 && location.getLongitude() == 0)
            return;
        LocationHelper.saveLocation(activity, location);
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        fetchAddress();
        // Polling stops after the first usable fix, so the location is not updated again while
        // this screen is open.
        timer.stopPolling();
    }
}
