/*
 * Scans a QR code with the camera, takes a store id from its URL query, and asks the backend for
 * that storefront at the pickup point passed in through the intent extras. The camera runs only
 * between onResume and onPause. A decoded result goes from handleResult to fetchStorefront, whose
 * callback openStorefrontIfServable passes a serving storefront on to openStorefront.
 * openStorefront writes the storefront's user id into the shared AppDataStore user data, then
 * opens either HomeActivity or the merchant catalogue and closes the scanner.
 */
package com.mivalio.utility;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.Result;
import com.mivalio.HomeActivity;
import com.mivalio.MyApplication;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontNavigator;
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

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;
    private LatLng pickupLocation;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(app.resource.LayoutRes.activity_scanner);
        // Missing extras default to 0,0; every request and navigation below reuses this point.
        pickupLocation = new LatLng(getIntent().getDoubleExtra("pickup_latitude", 0), getIntent().getDoubleExtra("pickup_longitude", 0));
        // The scanner view is built in code and added to the layout's content frame rather than
        // inflated.
        ViewGroup contentFrame = (ViewGroup) findViewById(app.resource.ViewIds.content_frame);
        this.scannerView = new ZXingScannerView(this);
        scannerView.setBorderColor(getResources().getColor(app.resource.ColorRes.colorPrimary));
        contentFrame.addView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts, so the first decoded frame is delivered to
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        Logger.logWarning("ScannerActivity", result.getText().toString());
        // Either marker is accepted; the store id is the merchant_id query parameter of the parsed
        // code, or else its StoreId parameter.
        if (result.getText().contains("merchant_id") || result.getText().contains("StoreId")) {
            // A code ending in ?StoreId=7 yields the id "7"; merchant_id wins when both parameters
            // are present.
            Uri data = Uri.parse(result.getText());
            String storeId = data.getQueryParameter("merchant_id") != null ? data.getQueryParameter("merchant_id") : data.getQueryParameter("StoreId");
            fetchStorefront(storeId, this::openStorefrontIfServable);
        } else {
            // The QRCODE_QRCODE placeholder is replaced with the app's term for a QR code, and the
            // scanner finishes 1000 ms later.
            Utils.showMessage(this, AppDataStore.getLocalizedString(this, app.resource.StringRes.qr_code_not_valid).replace("QRCODE_QRCODE", AppDataStore.getTerminology().getQrcode()));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000L);
        }
    }

    /**
     * The value sent as user_id is the scanned store id; the request adds the pickup coordinates,
     * skip_geofence=1 and, when one is set, the language code to the common parameters.
     */
    private void fetchStorefront(String userId, SimpleScannerActivity.StorefrontCallback callback) {

        ApiParams.RequestBuilder2 paramsBuilder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        paramsBuilder.add("latitude", pickupLocation.latitude).add("longitude", (double) pickupLocation.longitude);
        paramsBuilder.add("user_id", userId);
        paramsBuilder.add("skip_geofence", 1);
        if (AppDataStore.getLanguageCode2() != null) {
            paramsBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(this).getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), paramsBuilder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this,true,true) {

            @Override
            public void success(BaseModel response) {
                CityStorefrontsModel cityStorefronts = new CityStorefrontsModel();
                // A response that can't be converted to a Datum array is only logged; the data
                // then stays as the new model holds it, and the check below shows the storefront
                // error if it is null or empty.
                try {
                    Datum[] ddd = response.toResponseModel(Datum[].class);
                    cityStorefronts.setData(new ArrayList<>(Arrays.asList(ddd)));
                } catch (Exception e) {
                    Utils.logException(e);
                }
                if (cityStorefronts.getData() == null || cityStorefronts.getData().isEmpty()) {
                    StorefrontNavigator.showStorefrontError(ScannerActivity.this);
                    return;
                }
                // Only the first storefront in the list is used.
                callback.onStorefront(cityStorefronts.getData().get(0));
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                // Only status code 201 closes the scanner, after one second; any other failure
                // leaves it open.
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
     * A can_serve value of exactly 1 opens the storefront; any other value shows the store term
     * followed by the unable-to-deliver text, and the scanner stays open.
     */
    private void openStorefrontIfServable(Datum datum) {

        if (datum.getCanServe() == 1) {
            // The position -1 is forwarded as storefront_data_item_pos.
            openStorefront(datum, -1);
        } else {
            Utils.showMessage(ScannerActivity.this, AppDataStore.getTerminology().getStore() + " " + getString(app.resource.StringRes.unable_deliver_text));
        }
    }

    private void openStorefront(Datum datum, int position) {
        if (datum == null) return;
        MyApplication.getInstance().trackEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + datum.getStoreName());
        MyApplication.getInstance().logEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + datum.getStoreName());
        // These writes happen before either navigation branch, so both destinations start with
        // this store selected in AppDataStore.
        AppDataStore.getUserData().getData().getVendorDetails().setUserId(datum.getStorefrontUserId());
        AppDataStore.getUserDataDatum().setUserId(datum.getStorefrontUserId());
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(datum.getMerchantMinimumOrder());
        // A display-merchant-details flag of 1 routes to HomeActivity with the storefront and
        // pickup point in the extras; any other value opens the merchant catalogue directly.
        if (AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("storefront_data", datum);
            bundle.putInt("storefront_data_item_pos", position);
            bundle.putDouble("pickup_latitude", pickupLocation.latitude);
            bundle.putDouble("pickup_longitude", pickupLocation.longitude);
            bundle.putString("admin_catalogue_selected_categories", "");
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 547);
            ActivityTransitions.applyBackwardTransition(this);
            finish();
        } else {
            // Cart items are pointed at this storefront data only when the cart's first product
            // belongs to this store; that first item decides for the whole cart.
            if (Dependencies.getCartProducts().size() > 0 && datum.getStorefrontUserId().equals(Dependencies.getCartProducts().get(0).getUserId())) {
                for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                    Dependencies.getCartProducts().get(i).setStorefrontData(datum);
                }
            }
            // The store's coordinates and the pickup point go to the catalogue as separate LatLng
            // values.
            StorefrontNavigator.openMerchantCatalogue(ScannerActivity.this, datum.getStoreName(), datum.getLogo(), new LatLng(Double.valueOf(datum.getLatitude()), Double.valueOf(datum.getLongitude())), new LatLng(pickupLocation.latitude, pickupLocation.longitude), "", datum, "", null, false, 0);
            finish();
        }
    }
}
