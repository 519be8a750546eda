/*
 * Static helpers for the chat screens. The tap throttle keeps one timestamp shared across the
 * whole process, so a tap accepted on one screen also blocks taps on every other screen for a
 * second.
 */
package com.sydedex.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Small helpers of the chat screens.
 */
public final class Utils {
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Zero means no tap has been accepted yet, so the first call always returns true.
     */
    private static long lastClickTime;

    private Utils() {
    }

    /** False for a tap that follows the last accepted one within a second. */
    public static boolean preventMultipleClicks() {
        // elapsedRealtime keeps counting steadily, so changes to the wall clock cannot open or
        // close the window.
        long now = SystemClock.elapsedRealtime();
        // Example: taps at 5000 and 5600 ms. The second is refused and the stored time stays at
        // 5000, so a tap at 6000 is accepted.
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static void showSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean hasData(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmailValid(String email) {
        // Null gives false; surrounding spaces are trimmed before matching the platform's e-mail
        // pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
