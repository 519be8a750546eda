/*
 * Lazily creates one store over a private SharedPreferences file. It offers typed reads with
 * caller defaults, and writes that each open their own editor and call apply.
 */
package com.mivalio.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value settings kept in the app's SharedPreferences file.
 */
public class PreferenceStore {

    private static final String PREFERENCES_NAME = "mivalio_preferences";
    private static PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton
        // holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context matters only on the first call; later calls return the same store whatever
     * context they pass.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Stores the value under its own type; any other object (e.g. a Double) is kept as its text.
     * A null value removes the key.
     */
    public void put(String key, Object value) {
        // Each put opens its own editor, so the write is a single change of a single key.
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            // Reads need the matching getter. SharedPreferences throws ClassCastException when,
            // for example, getInt is used on a key stored as a String.
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // For example, a Double of 1.5 is stored as the string "1.5" and has to be read back
            // with getString.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after put already sees the value.
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
