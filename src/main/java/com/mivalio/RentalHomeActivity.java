/*
 * Home screen for a rental search. The user chooses an address and, when the date filter is
 * enabled, check-in and check-out dates; the Find button then passes these to
 * NLevelWorkFlowActivity and closes this screen. Coordinates start from the last known fix and are
 * replaced by LocationPoller updates. Each update is reverse-geocoded in a background task to fill
 * the address line, until the user picks an address in a picker activity. Results from permission
 * requests, location settings and pickers come back through onRequestPermissionsResult and
 * onActivityResult, which restart polling or update the fields. pickingCheckIn tells the shared
 * date callback which field to write.
 */
package com.mivalio;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dialog.AlertDialogHelper;
import app.resource.ColorRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import datepicker.DatePickerFragment;

import com.google.android.gms.maps.model.LatLng;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PermissionManager;
import com.mivalio.mapfiles.MapUtils;
import com.mivalio.models.userdata.UserData;
import com.mivalio.plugin.MaterialEditText;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import location.LocationHelper;
import location.LocationPoller;
import location.LocationSettingsHelper;

public class RentalHomeActivity extends BaseActivity implements View.OnClickListener, LocationPoller.LocationListener, DatePickerDialog.OnDateSetListener {
    public TextView addressView;
    public TextView welcomeView;
    /**
     * Start at 0 when there is no last known location. They are then overwritten by location
     * updates until an address is picked, and by picker results.
     */
    public Double latitude, longitude;
    private UserData userData;
    private LocationPoller locationPoller;
    private RelativeLayout parentLayout;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * exit hint.
     */
    private long lastBackPressTime;
    private Button findHomesButton;
    private String categoryId;
    /**
     * Null until a date is picked, then formatted by onDateSet. The Find button refuses to
     * continue while either is null and the date filter is shown.
     */
    private String checkInDate, checkOutDate;
    private MaterialEditText checkInDateField, checkOutDateField;
    /**
     * Used only for the ordering check on Find. They stay null until the matching date is picked.
     */
    private Calendar checkInCalendar, checkOutCalendar;
    private LinearLayout filterLayout, checkInLayout, checkOutLayout;
    /**
     * Set by the click handler just before the picker opens, so onDateSet knows which of the two
     * fields to fill.
     */
    private boolean pickingCheckIn = false;
    /**
     * Set once an address comes back from a picker, so later location updates keep it.
     */
    private boolean addressPicked = false;

    private void initViews() {
        findHomesButton = findViewById(ViewIds.btnFindHomes);
        findHomesButton.setText(getStrings(StringRes.find) + " " + AppDataStore.getTerminology().getProduct());
        welcomeView = findViewById(ViewIds.tvWelcomeText);
        welcomeView.setText(AppDataStore.getUserDataDatum().getAppDescription());
        addressView = findViewById(ViewIds.tvAddress);
        addressView.setHint(getStrings(StringRes.search_for_a) + " " + AppDataStore.getTerminology().getProduct() + "...");

        filterLayout = findViewById(ViewIds.llfilter);
        // The same config flag also decides, in onClick, whether the dates are required.
        filterLayout.setVisibility(AppConfigUtils.isShowDateFilter() ? View.VISIBLE : View.GONE);

        checkInLayout = findViewById(ViewIds.llCheckIn);
        checkOutLayout = findViewById(ViewIds.llCheckOut);

        checkInDateField = findViewById(ViewIds.etCheckInDate);
        checkInDateField.setHint(getStrings(StringRes.check_in));
        checkInDateField.setFloatingLabelText(getStrings(StringRes.check_in));

        checkOutDateField = findViewById(ViewIds.etCheckOutDate);
        checkOutDateField.setHint(getStrings(StringRes.check_out));
        checkOutDateField.setFloatingLabelText(getStrings(StringRes.check_out));

        parentLayout = findViewById(ViewIds.rlParent);

        Utils.setOnClickListener(this, addressView, findHomesButton, checkInLayout, checkOutLayout, checkInDateField, checkOutDateField);
    }

    /**
     * Returns true only when the permissions are already held. Request code 1 matches the case in
     * onRequestPermissionsResult, which restarts updates once the first result is granted.
     */
    private boolean ensureLocationPermission() {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        };
        return PermissionManager.getInstance().checkPermissions(mActivity, permissions,
                getStrings(StringRes.please_grant_permission_location_text), 1);
    }

    /**
     * Both date fields pass the current time as the minimum. Ordering between check-in and
     * check-out is checked only when Find is pressed.
     */
    private void showDatePicker(long minDate) {
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setListener(this);
        datePicker.setMinDate(minDate);
        datePicker.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Exit needs two presses within 2000 ms. Presses at 10000 and 11500 ms are 1500 ms apart, so
     * the screen finishes. A second press at 12500 ms (2500 apart) only shows the hint again and
     * restarts the window.
     */
    private void handleBackPress() {
        long pressTime = System.currentTimeMillis();
        if (pressTime - lastBackPressTime > 2000) {
            Utils.showMessage(this, getStrings(StringRes.tap_again_to_exit_text));
            lastBackPressTime = pressTime;
        } else {
            ActivityNavigator.finishWithBackTransition(this);
        }
    }

    /**
     * Three gates run in order: permission, then location services, then polling. Failing either
     * of the first two stops here; the permission and settings results call this method again. The
     * poller is created once and reused, so repeated calls start the same poller instead of adding
     * another one.
     */
    private void startLocationUpdates() {
        if (!ensureLocationPermission()) {
            return;
        }
        if (!LocationHelper.isLocationEnabled(mActivity)) {
            LocationSettingsHelper.showLocationSettings(mActivity);
            return;
        }
        if (locationPoller == null) {
            locationPoller = new LocationPoller(this, 1000, 2);
        }
        locationPoller.startPolling();
    }

    /**
     * A new task is built on every call because an AsyncTask instance can execute only once.
     */
    public void fetchAddressFromLocation() {
        new ReverseGeocodeTask().execute();
    }

    /**
     * Both pickers use request code 538, so a single branch in onActivityResult handles either
     * result.
     */
    public void openFavLocationPicker() {
        Bundle extras = new Bundle();
        Intent intent = new Intent(this, FavLocationActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, 538);
    }

    public void openMapPicker() {
        Bundle extras = new Bundle();
        Intent intent = new Intent(this, AddFromMapActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, 538);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 550 refreshes the user data and goes to checkout with the returned extras. 502 retries
        // location updates, and 538 takes a picked address. 540 shows whichever message came back.
        // Non-OK results are ignored in every case.
        switch (requestCode) {
            case 550:
                if (resultCode == RESULT_OK) {
                    userData = AppDataStore.getUserData();
                    ActivityNavigator.goToCheckout(mActivity, data.getExtras());
                }
                break;
            case 502:
                if (resultCode == RESULT_OK) {
                    startLocationUpdates();
                }
                break;
            case 538:
                if (resultCode == RESULT_OK) {
                    // Setting this flag first makes any later location update or in-flight geocode
                    // leave the picked address and coordinates alone.
                    addressPicked = true;
                    addressView.setText(data.getStringExtra("address"));
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);
                }
                break;

            case 540:
                if (resultCode == RESULT_OK) {
                    // A success message takes precedence when both messages are present.
                    if (data.getExtras().getString("success_message") != null) {
                        Utils.showMessage(mActivity, data.getStringExtra("success_message"));
                    } else if (data.getExtras().getString("failure_message") != null) {
                        Utils.showMessage(mActivity, data.getStringExtra("failure_message"));
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        // Ignores a click while Utils reports that clicks are not allowed, so a quick double tap
        // cannot open two pickers or two searches.
        if (!Utils.isClickAllowed()) return;
        switch (v.getId()) {
            case ViewIds.tvAddress:
                if (!Utils.isNetworkAvailable(this)) {
                    new AlertDialogHelper.AlertBuilder(this)
                            .setMessage(getStrings(StringRes.no_internet_try_again))
                            .build().show();
                    return;
                }

                // Guest users get the map picker and signed-in users get their saved locations.
                // Both return through request 538.
                if (Dependencies.isGuestMode()) {
                    openMapPicker();
                } else {
                    openFavLocationPicker();
                }

                break;

            case ViewIds.llCheckIn:
            case ViewIds.etCheckInDate:
                pickingCheckIn = true;
                showDatePicker(System.currentTimeMillis());
                break;

            case ViewIds.llCheckOut:
            case ViewIds.etCheckOutDate:
                pickingCheckIn = false;
                showDatePicker(System.currentTimeMillis());
                break;

            case ViewIds.btnFindHomes:
                // With the date filter on, both dates are required first. Then check-in must not
                // fall after check-out: check-in on the 12th with check-out on the 10th shows the
                // second alert. With the filter off, both dates pass through as possibly null.
                if ((checkInDate == null || checkOutDate == null) && AppConfigUtils.isShowDateFilter()) {
                    new AlertDialogHelper.AlertBuilder(mActivity)
                            .setMessage(getStrings(StringRes.please_select_checkin_checkout_date))
                            .setCallback(new AlertDialogHelper.ResultCallback() {
                                @Override
                                public void onAction(int actionType, Bundle bundle) {

                                }
                            })
                            .build().show();
                } else if (AppConfigUtils.isShowDateFilter() && checkInCalendar.after(checkOutCalendar)) {
                    new AlertDialogHelper.AlertBuilder(mActivity)
                            .setMessage(getStrings(StringRes.please_select_date_after_checkin_date))
                            .setCallback(new AlertDialogHelper.ResultCallback() {
                                @Override
                                public void onAction(int actionType, Bundle bundle) {

                                }
                            })
                            .build().show();
                } else {
                    Intent intent = new Intent(this, NLevelWorkFlowActivity.class);
                    intent.putExtra("pickup_address", addressView.getText().toString());
                    intent.putExtra("pickup_latitude", latitude);
                    intent.putExtra("pickup_longitude", longitude);
                    intent.putExtra("check_in_date", checkInDate);
                    intent.putExtra("check_out_date", checkOutDate);
                    // The category is forwarded only while categories are enabled and one arrived
                    // with the launch intent.
                    if (AppConfigUtils.isBusinessCategoryEnabled() && categoryId != null) {
                        intent.putExtra("category_id", categoryId);
                    }

                    startActivity(intent);
                    // This screen is finished after the search starts, so back from the results
                    // does not return here.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_rental_home);
        mActivity = this;
        userData = AppDataStore.getUserData();

        if (!Dependencies.isGuestMode()) {
            if (getIntent().getStringExtra("success_message") != null) {
                Utils.showMessage(mActivity, getIntent().getStringExtra("success_message"));
            } else if (getIntent().getStringExtra("failure_message") != null) {
                Utils.showMessage(mActivity, getIntent().getStringExtra("failure_message"));
            }
        }

        // With categories enabled, a category that came with the launch intent is kept.
        if (AppConfigUtils.isBusinessCategoryEnabled() && getIntent().getExtras() != null && getIntent().getExtras().containsKey("category_id")) {
            categoryId = getIntent().getExtras().getString("category_id");
        }

        initViews();

        // These are set after initViews and before initLocation, so the coordinates are never null
        // when the first geocode task reads them.
        Location lastValidLocation = LocationHelper.getLastKnownLocation(mActivity);
        latitude = (lastValidLocation == null) ? 0 : lastValidLocation.getLatitude();
        longitude = (lastValidLocation == null) ? 0 : lastValidLocation.getLongitude();

        initLocation();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based; adding 1 turns 0 into month 1 before padding, so the
        // text reads year-month-day.
        if (pickingCheckIn){
            checkInCalendar = Calendar.getInstance();
            checkInCalendar.set(year, monthOfYear, dayOfMonth);
            checkInDate = year + "-" + DateFormatter.getInstance().padTwoDigits(monthOfYear+1) + "-" + DateFormatter.getInstance().padTwoDigits(dayOfMonth);
            checkInDateField.setFloatingLabel(1);
            checkInDateField.setFloatingLabelTextColor(getResources().getColor(ColorRes.white_80));
            checkInDateField.setTextColor(getResources().getColor(ColorRes.white_80));
            checkInDateField.setText(checkInDate);
        } else {
            checkOutCalendar = Calendar.getInstance();
            checkOutCalendar.set(year, monthOfYear, dayOfMonth);
            checkOutDate = year + "-" + DateFormatter.getInstance().padTwoDigits(monthOfYear+1) + "-" + DateFormatter.getInstance().padTwoDigits(dayOfMonth);
            checkOutDateField.setFloatingLabel(1);
            checkOutDateField.setFloatingLabelTextColor(getResources().getColor(ColorRes.white_80));
            checkOutDateField.setTextColor(getResources().getColor(ColorRes.white_80));
            checkOutDateField.setText(checkOutDate);
        }

    }

    /**
     * Null fixes and fixes at exactly (0, 0) are dropped. Every other fix is saved, even after an
     * address is picked, but only unpicked sessions move the coordinates and trigger a new
     * geocode.
     */
    @Override
    public void onLocationChanged(Location location, int locationAccuracy) {
        if (location == null) {
            return;
        }
        if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
            return;
        }

        LocationHelper.saveLocation(mActivity, location);
        if (addressPicked) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        fetchAddressFromLocation();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreen(getClass().getSimpleName());
    }

    public void initLocation() {
        startLocationUpdates();
    }

    /**
     * Reverse-geocodes the current fields off the main thread, then writes the address on it. The
     * coordinates are read when the task runs, not when it is created, so a newer update can be
     * the one geocoded.
     */
    private class ReverseGeocodeTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... uri) {
            return fetchGeocodeJson(uri);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            showAddress(json);
        }


        protected JSONObject fetchGeocodeJson(String... uri) {
            return MapUtils.getGapiJson(new LatLng(latitude, longitude), mActivity);
        }

        protected void showAddress(JSONObject json) {
            try {
                // A pick may arrive while the task runs, so the flag is checked again here. A null
                // reply, a missing "address" key or a JSONException leaves the text unchanged.
                if (json != null && json.has("address") && !addressPicked) {
                    addressView.setText(json.getString("address"));
                }
            } catch (JSONException e) {
            }
        }
    }


}
