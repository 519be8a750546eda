/*
 * Keeps at most one non-cancelable loading dialog in a static field: showOn replaces any open one,
 * and hide dismisses it and forgets it.
 */
package com.sydedex.utils.loadingBox;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * The one loader that covers a chat screen while it waits.
 */
public final class LoadingBox {
    /**
     * The dialog now showing, or null after hide.
     */
    private static Dialog dialog;

    private LoadingBox() {
    }

    public static void showOn(Activity activity) {
        // Closes the previous dialog first, so two showOn calls never stack two loaders.
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressWheel(activity));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            // dismiss can throw IllegalArgumentException when the window is already gone; the
            // field is cleared either way.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the screen it covered is already gone
            }
            dialog = null;
        }
    }
}
