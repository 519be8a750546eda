package com.mivalio.appdata;

import android.content.Context;

import com.mivalio.R;

/**
 * Where the backend is. The base URLs are settings: the system properties app.base_url and
 * app.secondary_base_url override the bundled values, and app.host_url points the fixed service
 * hosts at another server (runs and tests point all of them at the stand-in on this machine).
 */
public class AppConfig {

    public static String getBaseUrl(Context context) {
        return System.getProperty("app.base_url", context.getString(R.string.base_url));
    }

    public static String getSecondaryBaseUrl(Context context) {
        return System.getProperty("app.secondary_base_url", getBaseUrl(context));
    }

    /**
     * The given fixed service URL, or the server that the app.host_url setting names instead.
     */
    public static String getHostUrl(String url) {
        return System.getProperty("app.host_url", url);
    }

    /**
     * Stale while no app configuration has been fetched and stored yet.
     */
    public static boolean isConfigStale() {
        return AppDataStore.getAppConfiguration() == null;
    }
}
