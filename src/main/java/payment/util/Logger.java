package payment.util;

import android.util.Log;

import easypay.appinvoke.manager.Constants;

public class Logger {
    /**
     * Logs the details in dev mode to the system log
     *
     * @param tag - log tag
     * @param str - log message string
     */

    public static void logDebug(String tag, String str) {

        if(Constants.DEV_MODE) {
            Log.d(tag, str );
        }
    }

    /**
     * Same behavior as logDebug: writes at debug level only when DEV_MODE is on.
     */
    public static void logDebugMessage(String tag, String str) {

        if(Constants.DEV_MODE) {
            Log.d(tag, str );
        }
    }
}
