package com.mivalio.mapfiles;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.mivalio.appdata.AppDataStore;

import org.json.JSONException;
import org.json.JSONObject;

import location.LocationHelper;

/**
 * Map helpers: reverse geocoding and the key of the flight map provider.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * Reverse geocodes a point, in the shape of a geocoding result: {"formatted_address": ...}.
     * Blocks, so call it off the main thread. Returns null when the
     * point has no known address.
     */
    public static JSONObject getGapiJson(LatLng latLng, Context context) {
        String address = LocationHelper.getAddress(context, latLng.latitude, latLng.longitude);
        if (address.isEmpty()) {
            return null;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("formatted_address", address);
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The flight map key from the app configuration, or null when none is configured.
     */
    public static String getFlightMapKey() {
        if (AppDataStore.getAppConfiguration() == null || AppDataStore.getAppConfiguration().getMapObject() == null) {
            return null;
        }
        return AppDataStore.getAppConfiguration().getMapObject().getFlightMapKey();
    }
}
