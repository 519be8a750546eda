package location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Follows the device's location and reports each new fix to its listener, which also gets the
 * last known fix at once.
 */
public class LocationTracker implements LocationListener {

    private static final long MIN_TIME_MS = 10000L;
    private static final float MIN_DISTANCE_M = 50f;

    private final LocationUpdateListener listener;
    private LocationManager manager;

    public LocationTracker(LocationUpdateListener listener, Activity activity) {
        this.listener = listener;
        startUpdates(activity);
    }

    /**
     * Starts (again) listening on the GPS and network providers. Without location permission
     * nothing is reported.
     */
    public void startUpdates(Activity activity) {
        stop();
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            return;
        }
        Location last = LocationHelper.getLastLocation(activity);
        if (last.getLatitude() != 0.0 || last.getLongitude() != 0.0) {
            listener.onLocationChanged(last);
        }
    }

    /** Stops listening; the screen that follows the location calls it when it is destroyed. */
    public void stop() {
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public interface LocationUpdateListener {
        void onLocationChanged(Location location);
    }
}
