/*
 * Thin static wrappers over android.util.Log, one per log level. Each passes the tag through as
 * given.
 */
package com.mivalio.utility;

import android.util.Log;

/**
 * Debug logging through android.util.Log; each call takes a tag and a message.
 */
public class Logger {

    public static void logDebug(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
