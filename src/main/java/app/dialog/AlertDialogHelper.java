/*
 * Builds a Material bottom sheet showing an optional title, a message and one action button, and
 * reports the button click through ResultCallback. AlertBuilder writes every setting into its own
 * inner helper. build fills in a default message and button text, then buildDialog inflates the
 * layout, shows the sheet and fills its views. The callback defaults to the host activity or
 * fragment when it implements ResultCallback, and setCallback replaces it. A click dismisses the
 * sheet and then passes the helper's code and extras to the callback.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import resources.Ids;
import resources.Layouts;
import resources.Strings;
import resources.Styles;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Fonts;
import com.mivalio.utility.Utils;

/**
 * Bottom sheet alert dialog with a single action button.
 */
public class AlertDialogHelper {

    private com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    private Activity activity;
    private ResultCallback callback;

    private String title;
    private SpannableString spannedMessage;
    private String message;
    private String buttonText;
    private int code;
    private Bundle extras;
    /**
     * False by default, so back presses and touches outside keep the sheet open unless
     * setCancelable(true) is called.
     */
    private boolean cancelable = false;

    /**
     * Shows the sheet itself, so build already displays it. An exception is logged and the helper
     * is still returned, possibly with a sheet that is only partly set up.
     */
    private AlertDialogHelper buildDialog() {
        try {

            dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity, Styles.BottomSheetDialogTheme);

            View bottomSheetLayout  = activity.getLayoutInflater().inflate(Layouts.dialog_alert, null);
            dialog.setContentView(bottomSheetLayout);
            dialog.show();

            TextView titleView = dialog.findViewById(Ids.tvTitle);
            TextView messageView = dialog.findViewById(Ids.tvMessage);
            Button actionButton = dialog.findViewById(Ids.btnAction);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);

            // The title view is changed only when a title was set; otherwise it keeps the layout's
            // own state.
            if (title != null) {
                titleView.setText(title);
                titleView.setTypeface(Fonts.getBold(activity));
                titleView.setVisibility(View.VISIBLE);
            }

            // A spanned message wins over the plain one, so its styling survives.
            if(spannedMessage != null){
                messageView.setText(spannedMessage);
            } else{
                messageView.setText(message);
            }

            messageView.setTypeface(Fonts.getRegular(activity));
            actionButton.setText(buttonText);
            actionButton.setTypeface(Fonts.getRegular(activity));

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed before the callback runs, so the sheet is gone by the time the
                    // caller reacts.
                    dialog.dismiss();
                    if(callback != null)
                        callback.onAction(code, extras);
                }
            });

        } catch (Exception e) {
            Utils.logException(e);
        }
        return this;
    }

    /**
     * Returns null if buildDialog never got as far as creating the sheet.
     */
    public Dialog show() {
        if (activity != null && dialog != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                Utils.logException(e);
            }
        }
        return dialog;
    }

    /**
     * Every setter writes to the inner helper, and build returns that helper, not this builder.
     */
    public static class AlertBuilder extends AlertDialogHelper {
        private AlertDialogHelper helper = new AlertDialogHelper();

        public AlertBuilder(Activity activity) {
            helper.activity = activity;
            if (activity instanceof ResultCallback) {
                helper.callback = (ResultCallback) activity;
            }
        }

        /**
         * Takes the activity from the fragment at construction time, while the callback defaults
         * to the fragment itself.
         */
        public AlertBuilder(Fragment fragment) {
            helper.activity = fragment.getActivity();
            if (fragment instanceof ResultCallback) {
                helper.callback = (ResultCallback) fragment;
            }
        }

        private String getString(int resId){
            return AppDataStore.getLocalizedString(helper.activity, resId);
        }

        /**
         * Fills the message and button text through Utils.valueOrDefault, with the localized
         * generic message and OK texts as defaults.
         */
        public AlertDialogHelper build() {
            helper.message = Utils.valueOrDefault(helper.message, getString(Strings.message));
            helper.buttonText = Utils.valueOrDefault(helper.buttonText, getString(Strings.ok_text));

            return helper.buildDialog();
        }

        public AlertBuilder setButtonTextRes(int buttonTextRes) {
            return setButtonText(AppDataStore.getLocalizedString(helper.activity, buttonTextRes));
        }

        public AlertBuilder setButtonText(String buttonText) {
            helper.buttonText = buttonText;
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            helper.cancelable = cancelable;
            return this;
        }

        public AlertBuilder setCallback(ResultCallback callback) {
            helper.callback = callback;
            return this;
        }

        /**
         * Also stores the plain text, so a later setMessage changes only the plain copy and the
         * spanned message still shows.
         */
        public AlertBuilder setSpannedMessage(SpannableString spannedMessage) {
            helper.spannedMessage = spannedMessage;
            helper.message =  helper.spannedMessage.toString();
            return this;
        }

        /**
         * A null message becomes the localized unexpected-error text, unlike the generic default
         * that build supplies.
         */
        public AlertBuilder setMessage(String message) {
            if (message == null) {
                message = AppDataStore.getLocalizedString(helper.activity, Strings.unexpected_error_occurred);
            }
            helper.message = message;
            return this;
        }

        public AlertBuilder setTitle(String title) {
            helper.title = title;
            return this;
        }

    }

    public interface ResultCallback {
        /**
         * Called when the action button is clicked by the user
         */
        void onAction(int code, Bundle extras);
    }
}
