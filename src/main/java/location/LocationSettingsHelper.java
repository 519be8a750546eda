package location;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Sends the user to the device's location settings.
 */
public final class LocationSettingsHelper {

    /**
     * Request code under which the settings screen returns.
     */
    public static final int REQUEST_LOCATION_SETTINGS = 502;

    private LocationSettingsHelper() {
    }

    public static void showLocationSettings(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
    }
}
