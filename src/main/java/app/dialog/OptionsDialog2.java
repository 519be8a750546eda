/*
 * Shows a yes/no bottom sheet with an optional title, message and icon, and passes the button
 * press to a Callback2 together with the stored actionId and extras. The Builder fills one
 * OptionsDialog2 instance, and create() applies defaults and calls buildDialog, which inflates,
 * shows and wires the sheet in one step. The callback comes from an activity or fragment that
 * implements Callback2, or from setCallback. isShowing and show work on the sheet built by create,
 * so before create they find dialog null.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.StyleRes;
import app.resource.ViewIds;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

public class OptionsDialog2 {
    private static final String TAG = "j";
    private BottomSheetDialog dialog;
    private Activity activity;
    private String title, message, positiveText, negativeText;
    private Callback2 callback;
    private int actionId;
    private Bundle extras;
    private int iconRes;
    private SpannableString spannedMessage;
    private boolean hasIcon = false;

    /**
     * Any exception while building is logged and swallowed, and this is returned anyway, leaving
     * dialog null or partly set up; isShowing and show both check for null.
     */
    private OptionsDialog2 buildDialog() {
        try {

            dialog = new BottomSheetDialog(activity, StyleRes.BottomSheetDialogTheme);
            View layout = activity.getLayoutInflater().inflate(LayoutRes.dialog_options_with_title, null);

            dialog.setContentView(layout);

            dialog.show();
            RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(ViewIds.rlTitle);
            TextView tvTitle = (TextView) dialog.findViewById(ViewIds.tvTitle);
            TextView tvMessage = (TextView) dialog.findViewById(ViewIds.tvMessage);
            ImageView ivDialogImage = (ImageView) dialog.findViewById(ViewIds.ivDialogImage);
            // The title row is hidden for a null or empty title, which is what create leaves when
            // setTitle was never called.
            if (title != null && !title.isEmpty()) {
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
            tvTitle.setText(title);
            // A styled message wins over the plain one; create's are-you-sure default applies only
            // to the plain message.
            if (spannedMessage != null) {
                tvMessage.setText(spannedMessage);
            } else {
                tvMessage.setText(message);
            }
            // iconRes is read only when hasIcon is true; otherwise the image view is hidden and
            // iconRes is ignored.
            if (hasIcon) {
                ivDialogImage.setImageDrawable(ContextCompat.getDrawable(activity, iconRes));
                ivDialogImage.setVisibility(View.VISIBLE);
            } else {
                ivDialogImage.setVisibility(View.GONE);
            }

            final Button okButton = (Button) dialog.findViewById(ViewIds.btnOk);
            final Button cancelButton = (Button) dialog.findViewById(ViewIds.btnCancel);

            okButton.setText(this.positiveText);
            cancelButton.setText(this.negativeText);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss the sheet before calling back. With no callback, a
                    // press only closes the sheet.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.performPositiveAction(actionId, extras);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.performNegativeAction(actionId, extras);
                    }
                }
            });

        } catch (Exception e) {
            Utils.logException(e);
            Logger.logDebug(TAG, "OPTIONS DIALOG: " + e.getMessage());
        }

        return this;
    }

    /**
     * Returns false before create, after the sheet is dismissed, or when building threw before the
     * sheet was assigned.
     */
    public boolean isShowing() {
        if (this.dialog == null) {
            return false;
        } else {
            return this.dialog.isShowing();
        }
    }

    public void show() {
        try {
            if (activity != null && dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    public static class Builder {
        private OptionsDialog2 dialog = new OptionsDialog2();

        public Builder(Activity activity) {
            dialog.activity = activity;
            // An activity that implements Callback2 becomes the default callback, and setCallback
            // replaces it.
            if (activity instanceof Callback2) {
                dialog.callback = (Callback2) activity;
            }
        }

        public Builder(Fragment fragment) {
            // The fragment's host activity supplies the context for inflation and localized
            // strings, while the fragment itself may serve as the callback.
            dialog.activity = fragment.getActivity();
            if (fragment instanceof Callback2) {
                dialog.callback = (Callback2) fragment;
            }
        }

        private String getString(int id) {
            return AppDataStore.getLocalizedString(dialog.activity, id);
        }

        /**
         * Each field goes through Utils.valueOrDefault with a fallback: empty title, localized
         * are-you-sure message, yes and no labels. The sheet is built and shown here, so setters
         * called afterwards do not change it.
         */
        public OptionsDialog2 create() {
            dialog.title = Utils.valueOrDefault(dialog.title, "");
            dialog.message = Utils.valueOrDefault(dialog.message, getString(StringRes.are_you_sure_text));
            dialog.positiveText = Utils.valueOrDefault(dialog.positiveText, getString(StringRes.yes_text));
            dialog.negativeText = Utils.valueOrDefault(dialog.negativeText, getString(StringRes.no_text));
            return dialog.buildDialog();
        }


        public Builder setCallback(Callback2 callback) {
            dialog.callback = callback;
            return this;
        }


        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }


        public Builder setNegativeText(String negativeText) {
            dialog.negativeText = negativeText;
            return this;
        }


        public Builder setPositiveText(String positiveText) {
            dialog.positiveText = positiveText;
            return this;
        }


        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

    }

    /**
     * Both methods receive the same action value and extras, so one receiver can branch on the
     * action to tell apart the dialogs it opened.
     */
    public interface Callback2 {
        void performPositiveAction(int action, Bundle extras);

        void performNegativeAction(int action, Bundle extras);
    }
}
