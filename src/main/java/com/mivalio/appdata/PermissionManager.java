package com.mivalio.appdata;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mivalio.utility.Utils;

/**
 * Runtime permission checks. The result of a request arrives in the activity's
 * onRequestPermissionsResult under the given request code.
 */
public class PermissionManager {

    private static PermissionManager instance;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * True when every permission is granted. Otherwise the missing ones are requested (after
     * showing the rationale when the system asks for one) and false is returned.
     */
    public boolean checkPermissions(Activity activity, String[] permissions, String rationale, int requestCode) {
        boolean granted = true;
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (granted) {
            return true;
        }
        if (showRationale && rationale != null && !rationale.isEmpty()) {
            Utils.showMessage(activity, rationale);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }
}
