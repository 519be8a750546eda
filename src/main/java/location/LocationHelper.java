package location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Remembers the last usable location and answers questions about the device's location.
 */
public final class LocationHelper {

    private static final String PREFS = "location_helper";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String CURRENT = "current_";

    private LocationHelper() {
    }

    /**
     * The location saved last, else the device's current location. Never null: with neither, the
     * location is 0,0.
     */
    public static Location getLastLocation(Context context) {
        Location saved = saved(context, "");
        return saved != null ? saved : getLastKnownLocation(context);
    }

    /**
     * The device's fix kept by setCurrentLocation, else the newest fix the device holds from any
     * provider. Never null: with neither, the location is 0,0.
     */
    public static Location getLastKnownLocation(Context context) {
        Location best = saved(context, CURRENT);
        if (best != null) {
            return best;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                        best = fix;
                    }
                } catch (SecurityException e) {
                    // no location permission: fall through to 0,0
                }
            }
        }
        if (best == null) {
            best = new Location(LocationManager.PASSIVE_PROVIDER);
            best.setLatitude(0.0);
            best.setLongitude(0.0);
        }
        return best;
    }

    private static Location saved(Context context, String prefix) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(prefix + KEY_LATITUDE) || !prefs.contains(prefix + KEY_LONGITUDE)) {
            return null;
        }
        Location saved = new Location(LocationManager.PASSIVE_PROVIDER);
        saved.setLatitude(Double.longBitsToDouble(prefs.getLong(prefix + KEY_LATITUDE, 0)));
        saved.setLongitude(Double.longBitsToDouble(prefs.getLong(prefix + KEY_LONGITUDE, 0)));
        return saved;
    }

    /**
     * Keeps the location for later getLastLocation calls, also across restarts.
     */
    public static void saveLocation(Context context, Location location) {
        save(context, "", location);
    }

    /**
     * Keeps the device's own fix for later getLastKnownLocation calls, apart from the saved location.
     */
    public static void setCurrentLocation(Context context, Location location) {
        save(context, CURRENT, location);
    }

    private static void save(Context context, String prefix, Location location) {
        if (location == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(prefix + KEY_LATITUDE, Double.doubleToRawLongBits(location.getLatitude()))
                .putLong(prefix + KEY_LONGITUDE, Double.doubleToRawLongBits(location.getLongitude()))
                .apply();
    }

    /**
     * True when the device's location setting is on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The one-line address of a point, or an empty string when none is known.
     */
    public static String getAddress(Context context, double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder line = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (line.length() > 0) {
                        line.append(", ");
                    }
                    line.append(address.getAddressLine(i));
                }
                return line.toString();
            }
        } catch (Exception e) {
            // no geocoder result
        }
        return "";
    }
}
