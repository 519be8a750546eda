/*
 * Static wrappers over android.util.Log that write nothing unless HippoConfig.DEBUG is true, so no
 * log lines are written while that flag is off.
 */
package com.sydedex.utils;

import android.util.Log;

import com.sydedex.HippoConfig;

/**
 * The SDK's log, written only while HippoConfig.DEBUG is on.
 */
public final class HippoLog {

    private HippoLog() {
    }

    public static void e(String tag, String message) {
        if (HippoConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null", so Log always receives a
            // non-null string.
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void v(String tag, String message) {
        if (HippoConfig.DEBUG) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        if (HippoConfig.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
