/*
 * Asks for a password in a bottom sheet and passes the trimmed entry to a Listener, which decides
 * when to close it. The Builder picks the listener from the Activity or Fragment it is given or
 * from withListener, and fills default button labels in create(). create() builds the sheet
 * through setUpDialog, which also displays it. The title is a fixed localized prompt. OK does
 * nothing while the field is empty or blank, and Cancel dismisses the sheet before calling
 * performNegativeAction.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.StyleRes;
import app.resource.ViewIds;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Utils;
import com.mivalio.utility.Logger;

public class PasswordDialog {

  private static final String TAG = "e";

  private Activity activity;
  private String title, message, positiveText, negativeText;
  private int requestCode;
  private Bundle extras;
  private Listener listener;
  private BottomSheetDialog sheet;
  private boolean shown = false;

  /**
   * Any exception while showing is ignored; this is a no-op before create() has built the sheet.
   */
  public void show() {
    try {
      if (activity != null && sheet != null) {
        sheet.show();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Because create() runs this method and it calls sheet.show(), building the dialog already
   * displays it.
   */
  private PasswordDialog setUpDialog() {
    try {
      sheet = new BottomSheetDialog(activity, StyleRes.BottomSheetDialogTheme);
      View header = activity.getLayoutInflater().inflate(LayoutRes.dialog_enter_password, null);
      sheet.setContentView(header);
      sheet.show();

      final TextView tvTitle = sheet.findViewById(ViewIds.tvTitle);
      final EditText passwordEdit = sheet.findViewById(ViewIds.etEnterPassword);

      final Button btnOk = sheet.findViewById(ViewIds.btnOk), btnCancel = sheet.findViewById(ViewIds.btnCancel);

      // The title text is always this localized prompt, whatever the Builder was given.
      tvTitle.setText(AppDataStore.getLocalizedString(activity, StringRes.enter_password_to_continue));

      btnOk.setText(positiveText);
      btnCancel.setText(negativeText);

      btnOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Blank input such as "   " triggers no callback and no error, so the sheet just stays
          // open. The listener receives trimmed text: " pw " arrives as "pw".
          if (passwordEdit != null && !passwordEdit.getText().toString().trim().isEmpty()) {
            // the listener gets the sheet and decides when to dismiss it
            if (listener != null) {
              listener.onPasswordEntered(requestCode, extras, passwordEdit.getText().toString().trim(), sheet);
            }
          }
        }
      });

      btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          sheet.dismiss();
          if (listener != null) {
            listener.performNegativeAction(requestCode, extras);
          }
        }
      });
    } catch (Exception e) {
      Utils.logException(e);
      Logger.logDebug(TAG, "OPTIONS DIALOG: " + e.getMessage());
    }

    return this;
  }

  public interface Listener {

    /**
     * OK never closes the sheet, so the implementation receives it and must dismiss it itself.
     */
    void onPasswordEntered(int requestCode, Bundle extras, String input, BottomSheetDialog sheet);

    void performNegativeAction(int requestCode, Bundle extras);
  }

  public static class Builder {

    private PasswordDialog dialog;

    public Builder(Activity activity) {
      dialog = new PasswordDialog();
      dialog.activity = activity;
      if (activity instanceof Listener) {
        dialog.listener = (Listener) activity;
      }
    }

    /**
     * If the fragment has no Activity, setUpDialog fails on the null Activity and logs it, the
     * sheet stays null, and show() does nothing.
     */
    public Builder(Fragment fragment) {
      dialog = new PasswordDialog();
      dialog.activity = fragment.getActivity();
      if (fragment instanceof Listener) {
        dialog.listener = (Listener) fragment;
      }
    }

    private String resolveText(int stringRes) {
      return AppDataStore.getLocalizedString(dialog.activity, stringRes);
    }

    /**
     * Unset button labels fall back to the localized yes and no strings before the sheet is built
     * and shown.
     */
    public PasswordDialog create() {
      dialog.title = Utils.valueOrDefault(dialog.title, "");
      dialog.message = Utils.valueOrDefault(dialog.message, resolveText(StringRes.are_you_sure_text));
      dialog.positiveText = Utils.valueOrDefault(dialog.positiveText, resolveText(StringRes.yes_text));
      dialog.negativeText = Utils.valueOrDefault(dialog.negativeText, resolveText(StringRes.no_text));
      return dialog.setUpDialog();
    }

    public Builder withListener(Listener listener) {
      dialog.listener = listener;
      return this;
    }

    public Builder withMessage(String message) {
      dialog.message = message;
      return this;
    }

    public Builder withNegativeText(String negativeText) {
      dialog.negativeText = negativeText;
      return this;
    }

    public Builder withPositiveText(String positiveText) {
      dialog.positiveText = positiveText;
      return this;
    }
  }
}
