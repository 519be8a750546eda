/*
 * Keeps one app-wide progress overlay in static fields, so every caller shares the same dialog,
 * text view and activity reference. showWithMessage builds and shows a dimmed overlay that cannot
 * be cancelled, unless one is already showing. dismiss closes it and clears the statics so the
 * next show starts fresh.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resource.LayoutRes;
import app.resource.ViewIds;

import com.mivalio.utility.Fonts;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

public class LoadingDialog {

    private static final String TAG = "l";
    private static Dialog dialog;
    private static TextView textView;
    private static Activity activity;

    /**
     * Acts only while the overlay is showing. A dialog that exists but is not showing keeps its
     * fields, and the next show replaces it because isShowing() is false.
     */
    public static void dismiss() {
        if (activity != null && dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
                textView = null;
                activity = null;
            } catch (Exception e) {
            }
        }
    }

    public static void show(Activity activity) {
        showWithMessage(activity, "");
    }

    public static void showWithMessage(Activity activity, String msg) {
        // The activity is stored before the early return, so a repeat call while the overlay shows
        // swaps the reference but keeps the existing overlay.
        LoadingDialog.activity = activity;
        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new Dialog(LoadingDialog.activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(LayoutRes.dialog_progress);
            textView = (TextView) dialog.findViewById(ViewIds.tvProgress);
            textView.setTypeface(Fonts.getRegular(LoadingDialog.activity));
            textView.setText(msg);
            // The message is set but its view is hidden, so the overlay shows only the dots.
            textView.setVisibility(View.GONE);
            DilatingDotsProgressBar progress_wheel = (DilatingDotsProgressBar) dialog.findViewById(ViewIds.progress_wheel);
            progress_wheel.showNow();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = .6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Back presses and outside touches cannot close it; only dismiss() does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Utils.logException(e);
            Logger.logDebug(TAG, "Exception: " + e.getMessage());
        } catch (Exception e) {
            Utils.logException(e);
            Logger.logDebug(TAG, "Exception: " + e.getMessage());

        }
    }
}
