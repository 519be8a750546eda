/*
 * Shows a bottom sheet with an optional bold title and a message, built through the nested
 * Builder. Builder holds its own private MessageDialog and stores the activity, title, message and
 * veg type on it. create() fills in a default message, then buildDialog inflates the layout, shows
 * the sheet and fills its views. buildDialog must run before showDialog, which only re-shows a
 * sheet that already exists. Before display, each all-caps word in the message is put on its own
 * bold line and line breaks are turned into HTML.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resource.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Fonts;
import com.mivalio.utility.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageDialog {

    private BottomSheetDialog dialog;
    private Activity activity;

    private SpannableString styledMessage;

    private String title;
    private String message;

    /**
     * Read only when the app configuration enables the veg label: 0 selects the nonveg drawable, 1
     * selects the veg drawable, and any other value clears it. It stays at 0 when withVegType is
     * never called.
     */
    private int vegType;


    private MessageDialog() {
        // don't instantiate me
    }

    /**
     * Builds and displays the sheet at once, so create() alone makes it visible. Any failure goes
     * to Utils.logException, and this object is still returned.
     */
    private MessageDialog buildDialog() {
        try {
            dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
            int layout = R.layout.dialog_generic_message;
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(layout, null);
            dialog.setContentView(dialogView);


            dialog.show();

            // The sheet is already visible at this point, so the views below are filled in on a
            // showing dialog and create() alone displays it.
            dialog.findViewById(R.id.ivDialogImage).setVisibility(View.GONE);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
            TextView tvDetail = (TextView) dialog.findViewById(R.id.tvDetail);
            Button btnOkay = (Button) dialog.findViewById(R.id.btnAction);
            View viewLine = (View) dialog.findViewById(R.id.viewLine);

            btnOkay.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);

            tvMessage.setGravity(Gravity.START);
            tvDetail.setGravity(Gravity.START);

            if (title != null) {
                tvTitle.setText(title);
                tvTitle.setTypeface(Fonts.getBold(activity));
                tvTitle.setVisibility(View.VISIBLE);
            }

            if (styledMessage != null) {
                tvMessage.setText(styledMessage);
            } else {
                // Each whole word made only of capitals and underscores is moved into a new
                // paragraph in bold. Example: "Call ORDER_ID now" becomes "Call <br /><br
                // /><b>ORDER_ID</b> now", and the underscore replace below then shows it as "ORDER
                // ID". Matches contain no $ or backslash, so appendReplacement takes them
                // literally.
                Pattern pattern = Pattern.compile("\\b[A-Z_]+\\b");
                Matcher matcher = pattern.matcher(message);
                StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    matcher.appendReplacement(sb, "<br /><br /><b>" + matcher.group() + "</b>");
                }
                matcher.appendTail(sb);
                String updatedMessage = sb.toString();
                // \r\n is replaced before \n so that no stray carriage return is left behind. The
                // last replace handles a literal backslash followed by n in the text, not a real
                // newline.
                tvMessage.setText(Html.fromHtml(updatedMessage.replace("_", " ").
                        replace("\r\n", "<br />").
                        replace("\n", "<br />").
                        replace("\\n", "<br />")));
            }
            tvMessage.setTypeface(Fonts.getRegular(activity));

            if (AppDataStore.getAppConfiguration().getEnableVegNonVegLabel() == 1) {
                if (vegType == 0) {
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nonveg, 0, 0, 0);
                } else if (vegType == 1) {
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg, 0, 0, 0);
                } else {
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            tvDetail.setText(AppDataStore.getLocalizedString(activity, R.string.product_description_detail));
        } catch (Exception e) {
            Utils.logException(e);
        }
        return this;
    }

    /**
     * Re-shows the sheet built by create(), for example after it was dismissed. It swallows any
     * exception and returns the stored dialog, which is null when create() was never called.
     */
    public Dialog showDialog() {
        try {
            if (activity != null && dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
        }
        return dialog;
    }

    public static class Builder extends MessageDialog {

        /**
         * Each Builder owns one MessageDialog. Its with* methods write onto it, and create()
         * returns that same instance.
         */
        private MessageDialog dialog = new MessageDialog();

        private String getString(int resId) {
            return AppDataStore.getLocalizedString(dialog.getActivity(), resId);
        }

        public Builder(Activity activity) {
            dialog.setActivity(activity);
        }

        public Builder(Fragment fragment) {
            // getActivity() is null when the fragment is not attached to an activity.
            dialog.setActivity(fragment.getActivity());
        }

        public MessageDialog create() {
            // This runs after the with* calls, so a message given earlier is passed to
            // Utils.valueOrDefault ahead of the localized default text.
            dialog.setMessage(Utils.valueOrDefault(dialog.getMessage(), getString(R.string.message)));
            return dialog.buildDialog();
        }

        public Builder withVegType(int vegType) {
            dialog.setVegType(vegType);
            return this;
        }

        public Builder withMessage(String message) {
            // A null message becomes the localized unexpected-error text, so buildDialog's regex
            // matcher never receives null through this path.
            if(message==null) {
                message = AppDataStore.getLocalizedString(dialog.getActivity(), R.string.unexpected_error_occurred);
            }
            dialog.setMessage(message);
            return this;
        }


        public Builder withTitle(String title) {
            dialog.setTitle(title);
            return this;
        }
    }

    private Activity getActivity() {
        return activity;
    }

    private String getMessage() {
        return message;
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setVegType(int vegType) {
        this.vegType = vegType;
    }
}
