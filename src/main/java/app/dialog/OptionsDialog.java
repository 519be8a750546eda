/*
 * Shows a bottom sheet with a title, an HTML or styled message, an optional icon and two buttons,
 * and reports which button was pressed. The nested Builder writes settings onto a private
 * OptionsDialog. It takes the listener from the activity or fragment when that object implements
 * ActionListener. create() fills fallbacks for the texts, then buildDialog inflates, shows and
 * fills the sheet. Each button dismisses the sheet and then calls the listener's positive or
 * negative method with actionId and extras. showDialog only re-shows a sheet that create() already
 * built.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.resource.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

public class OptionsDialog {

    /*
     * Use this class to display a dialog with two options
     * ex : OPTION 1 | OPTION 2
     *
     * The action listener is taken from the calling activity/fragment when it implements it
     */

    private static final String TAG = "i";

    private BottomSheetDialog dialog;
    private Activity activity;

    /**
     * Set by the Builder constructors when the caller implements ActionListener, or by
     * withListener. When it is null, a button press only dismisses the sheet.
     */
    private ActionListener listener;

    /**
     * When non-null, this is shown instead of message. withStyledMessage also keeps its plain text
     * in message.
     */
    private SpannableString styledMessage;

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    private int iconRes;
    private int actionId;

    private Bundle extras;

    /**
     * iconRes is read only when this is true, so a resource id given with showIcon false is never
     * loaded.
     */
    private boolean showIcon = false;


    private OptionsDialog() {
        // don't instantiate me
    }

    /**
     * This Build Dialog function is used for the build of dialog and
     * performing action and events on clicking of the btns of dialog.
     */
    private OptionsDialog buildDialog() {
        try {
            dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
            int layout = R.layout.dialog_options;
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(layout, null);
            dialog.setContentView(dialogView);


            // The sheet becomes visible before its views are looked up and filled, so create()
            // alone displays it.
            dialog.show();

            RelativeLayout rlTitle = (RelativeLayout) dialog.findViewById(R.id.rlTitle);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
            ImageView ivDialogImage = (ImageView) dialog.findViewById(R.id.ivDialogImage);

            tvTitle.setText(title);

            if(styledMessage != null) {
                tvMessage.setText(styledMessage);
            } else {
                // message is parsed as HTML, so any tags in it are rendered, and characters such
                // as < must be escaped to appear literally.
                tvMessage.setText(Html.fromHtml(message));
            }

            if (showIcon) {
                ivDialogImage.setImageDrawable(ContextCompat.getDrawable(activity, iconRes));
                ivDialogImage.setVisibility(View.VISIBLE);
            } else {
                ivDialogImage.setVisibility(View.GONE);
            }

            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            btnOk.setText(positiveText);
            btnCancel.setText(negativeText);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the sheet is already closing by the time
                    // performPositiveAction runs, whatever the listener then does.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.performPositiveAction(actionId, extras);
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.performNegativeAction(actionId, extras);
                    }
                }
            });
        } catch (Exception e) {
            // A failure is reported both through Utils.logException and in the debug log. The
            // partly built object is still returned.
            Utils.logException(e);
            Logger.logDebug(TAG, "OPTIONS DIALOG: " + e.getMessage());
        }

        return this;
    }

    /**
     * Unlike MessageDialog.showDialog, this returns nothing. It re-shows the sheet only when
     * create() built one, and it ignores any exception.
     */
    public void showDialog() {
        try {
            if (activity != null && dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    public static class Builder {

        private OptionsDialog dialog = new OptionsDialog();

        private String resolveString(int resId) {
            return AppDataStore.getLocalizedString(dialog.getActivity(), resId);
        }

        public Builder(Activity activity) {
            dialog.setActivity(activity);

            // Only an activity that itself implements ActionListener becomes the listener. A later
            // withListener call replaces it.
            if (activity instanceof ActionListener) {
                dialog.setListener((ActionListener) activity);
            }

        }

        public Builder(Fragment fragment) {
            dialog.setActivity(fragment.getActivity());

            if (fragment instanceof ActionListener) {
                dialog.setListener((ActionListener) fragment);
            }

        }

        public OptionsDialog create() {
            // Each value set so far is passed to Utils.valueOrDefault with a fallback: an empty
            // title, and the localized are-you-sure, yes and no texts.
            dialog.setTitle(Utils.valueOrDefault(dialog.getTitle(), ""));
            dialog.setMessage(Utils.valueOrDefault(dialog.getMessage(), resolveString(R.string.are_you_sure_text)));
            dialog.setPositiveText(Utils.valueOrDefault(dialog.getPositiveText(), resolveString(R.string.yes_text)));
            dialog.setNegativeText(Utils.valueOrDefault(dialog.getNegativeText(), resolveString(R.string.no_text)));
            return dialog.buildDialog();
        }

        public Builder withIcon(boolean showIcon, int iconResId) {
            dialog.setIconRes(iconResId);
            dialog.setShowIcon(showIcon);
            return this;
        }

        public Builder withListener(ActionListener listener) {
            dialog.setListener(listener);
            return this;
        }

        /**
         * The string is resolved with the builder's activity at call time, not when create() runs.
         */
        public Builder withMessageResource(int message) {
            return withMessage(resolveString(message));
        }

        public Builder withStyledMessage(SpannableString message) {
            // The plain copy is stored in message alongside the styled one, and buildDialog shows
            // the styled text whenever it is non-null.
            dialog.setMessage(message.toString());
            dialog.setStyledMessage(message);
            return this;
        }

        public Builder withMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder withNegativeTextResource(int text) {
            return withNegativeText(resolveString(text));
        }


        public Builder withNegativeText(String text) {
            dialog.setNegativeText(text);
            return this;
        }

        public Builder withPositiveTextResource(int text) {
            return withPositiveText(resolveString(text));
        }


        public Builder withPositiveText(String text) {
            dialog.setPositiveText(text);
            return this;
        }
    }

    /**
     * Implemented by the calling activity or fragment, or supplied through withListener. Each
     * button press calls one of the two methods with the dialog's actionId and extras.
     */
    public interface ActionListener {

        /**
         * Fires on the positive user action on the dialog (Ex: on click of dialog positive button in dialog)
         *
         * @param actionId The id of the action of the dialog
         * @param extras   The extras of the dialog
         */
        void performPositiveAction(int actionId, Bundle extras);

        /**
         * Fires on the negative user action on the dialog (Ex: on click of dialog negative button in dialog)
         *
         * @param actionId The id of the action of the dialog
         * @param extras   The extras of the dialog
         */
        void performNegativeAction(int actionId, Bundle extras);
    }

    private Activity getActivity() {
        return activity;
    }

    private String getMessage() {
        return message;
    }

    private String getNegativeText() {
        return negativeText;
    }

    private String getPositiveText() {
        return positiveText;
    }

    private String getTitle() {
        return title;
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    private void setListener(ActionListener listener) {
        this.listener = listener;
    }

    private void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    private void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    private void setStyledMessage(SpannableString styledMessage) {
        this.styledMessage = styledMessage;
    }

    private void setTitle(String title) {
        this.title = title;
    }

}
