/*
 * Picks the pair of enter and exit animations for a screen change, based on whether the current
 * layout direction is right-to-left. The forward and backward pairs mirror each other, and in
 * right-to-left layouts they swap, so motion follows reading direction. Callers invoke these
 * methods right after starting or finishing an activity, because overridePendingTransition only
 * affects the transition that was just requested.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.view.View;

/**
 * Handles RTL/LTR activity transitions in one place.
 */
public class ActivityTransitions {

    public static void applyForwardTransition(Activity activity) {
        // In a right-to-left layout, forward uses the pair that backward uses in left-to-right,
        // and the reverse also holds.
        if (isRtl(activity)) {
            activity.overridePendingTransition(app.resource.AnimRes.right_in, app.resource.AnimRes.left_out);
        } else {
            activity.overridePendingTransition(app.resource.AnimRes.left_in, app.resource.AnimRes.right_out);
        }
    }

    public static void applyBackwardTransition(Activity activity) {
        if (isRtl(activity)) {
            activity.overridePendingTransition(app.resource.AnimRes.left_in, app.resource.AnimRes.right_out);
        } else {
            activity.overridePendingTransition(app.resource.AnimRes.right_in, app.resource.AnimRes.left_out);
        }
    }

    public static void applySlideUp(Activity activity) {
        // slide_in_up/slide_out_up are used as generic vertical transitions; they stay the same in RTL.
        if (isRtl(activity)) {
            activity.overridePendingTransition(app.resource.AnimRes.slide_in_up, app.resource.AnimRes.slide_out_up);
        } else {
            activity.overridePendingTransition(app.resource.AnimRes.slide_in_up, app.resource.AnimRes.slide_out_up);
        }
    }

    /**
     * Reads the direction from the activity's current resource configuration, so it follows the
     * active locale or layout setting at the time of the call.
     */
    private static boolean isRtl(Activity activity) {
        return activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
