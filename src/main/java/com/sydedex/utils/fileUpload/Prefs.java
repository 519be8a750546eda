package com.sydedex.utils.fileUpload;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat SDK's small key-value store, e.g. the queue of files waiting to upload.
 */
public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hippo_prefs", Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
