/*
 * Shows a single pickup point on a Google Map and returns RESULT_OK when the user leaves. onCreate
 * reads the pickup coordinates from the intent, then initViews asks the map fragment for the map
 * asynchronously. When onMapReady runs, it stores the map, styles it, places a pin at the pickup
 * point and zooms there. The map field stays null until that callback, so click handling checks it
 * before moving the camera. Both the first camera move and the button recenter use the shared
 * zoomLevel of 15.
 */
package com.mivalio;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import location.LocationHelper;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.RawRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class ShowProductOnMapActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    RelativeLayout backLayout;
    private RelativeLayout myLocationLayout;
    private GoogleMap map;
    private TextView headingText;
    /**
     * These stay 0.0 until onCreate reads the extras. Bundle.getDouble also returns 0.0 when a key
     * is absent.
     */
    private Double pickupLatitude = 0.0, pickupLongitude = 0.0;
    private final int zoomLevel = 15;

    /**
     * Initializes all views from XML layout and sets click listeners.
     * Also obtains the SupportMapFragment and triggers map loading asynchronously.
     */
    private void initViews() {
        backLayout = findViewById(ViewIds.rlBack);
        headingText = findViewById(ViewIds.tvHeading);
        headingText.setText(getStrings(StringRes.location_on_map));
        myLocationLayout = findViewById(ViewIds.rlMyLocation);
        Utils.setOnClickListener(this, backLayout, myLocationLayout);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Sends result code back to caller and finishes the activity.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Handles system back press and returns result to caller.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Handles click events for back button and "my location" button.
     * For "my location" click – moves camera to lat/lng & sets default zoom.
     */
    @Override
    public void onClick(View view) {
        // The click is dropped entirely whenever Utils.isClickAllowed returns false.
        if (!Utils.isClickAllowed()) return;
        int i = view.getId();
        if (i == ViewIds.rlBack) {
            onBackPressed();
        } else if (i == ViewIds.rlMyLocation) {
            // This button recenters on the stored pickup coordinates, not on the device position.
            // It jumps there first and then animates the zoom to 15 over 1000 ms.
            LatLng myLatLng = new LatLng(pickupLatitude, pickupLongitude);
            // A tap before onMapReady finds map still null, so the tap does nothing.
            if (map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLng(myLatLng));
                map.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), 1000, null);
            }
        }
    }

    /**
     * Sets activity layout and extracts product coordinates from intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_show_product_on_map);
        // onMapReady uses mActivity to build the pin bitmap, so it must be set before initViews
        // starts loading the map.
        mActivity = this;
        pickupLatitude = getIntent().getExtras().getDouble("pickup_latitude");
        pickupLongitude = getIntent().getExtras().getDouble("pickup_longitude");
        initViews();
    }

    /**
     * Called when Google Map is ready.
     * Sets map style, enables controls, then moves camera and adds product marker.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setScrollGesturesEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, RawRes.map_style_light));

        Location location = LocationHelper.getLastKnownLocation(this);
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(currentLatLng).zoom(zoomLevel).tilt(41.25f).build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // Removes any earlier markers so only the single pickup pin shows.
        map.clear();

        LatLng pickupLatLng = new LatLng(pickupLatitude, pickupLongitude);

        map.addMarker(new MarkerOptions()
                .position(pickupLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        Utils.getBitmap(mActivity, DrawableRes.ic_icon_pin_location))));
        map.moveCamera(CameraUpdateFactory.newLatLng(pickupLatLng));
        // zoomTo keeps the camera centered on the pickup point and animates only the zoom level,
        // over 1000 ms.
        map.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), 1000, null);

        Logger.logDebug("latlong<><>", pickupLatLng + "");
    }
}
