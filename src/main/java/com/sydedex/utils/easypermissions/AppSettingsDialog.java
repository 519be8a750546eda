/*
 * Built through its Builder, the dialog shows a localized message with OK and Cancel buttons. OK
 * opens a system settings screen for this app's package, and the builder's flag picks which screen
 * that is. Cancel only dismisses the dialog. All three texts are looked up through Restring.
 */
package com.sydedex.utils.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.sydedex.R;
import com.sydedex.langs.Restring;

/**
 * Tells the user that a permission was denied for good and offers the app's settings screen (or,
 * for the storage permission, the screen that manages all files).
 */
public class AppSettingsDialog {
    private final Activity activity;
    /**
     * Only the value 1 selects the all-files-access screen. The default 0, and any other value,
     * open the app details screen.
     */
    private final int isManageStoragePermission;

    private AppSettingsDialog(Builder builder) {
        this.activity = builder.activity;
        this.isManageStoragePermission = builder.isManageStoragePermission;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(Restring.getString(activity, R.string.hippo_grant_permission))
                .setPositiveButton(Restring.getString(activity, R.string.fugu_ok), (dialog, which) -> {
                    String action = isManageStoragePermission == 1
                            ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                            : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                    // The "package:" Uri built from this app's package name makes either settings
                    // screen open for this app rather than a general list.
                    activity.startActivity(new Intent(action, Uri.fromParts("package", activity.getPackageName(), null)));
                })
                .setNegativeButton(Restring.getString(activity, R.string.fugu_cancel), null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private int isManageStoragePermission;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Returns the same builder, so the setting can be chained before build().
         */
        public Builder setIsManageStoragePermission(int isManageStoragePermission) {
            this.isManageStoragePermission = isManageStoragePermission;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
