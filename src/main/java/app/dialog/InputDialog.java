/*
 * Shows a modal dialog with a title, an HTML-formatted message, a numeric text field and two
 * buttons, and reports the result to a Listener. A Builder collects the texts and the listener and
 * fills in defaults in create(). create() then builds the Dialog and wires its buttons through
 * setUpDialog, and show() displays it. The listener defaults to the Activity or Fragment given to
 * the Builder when that object implements Listener. A positive click hands the typed text to
 * onPositive, a negative click calls performNegativeAction, and each dismisses the dialog first.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.StyleRes;
import app.resource.ViewIds;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Utils;
import com.mivalio.utility.Logger;

public class InputDialog {

  private static final String TAG = "d";

  private Activity activity;
  private String title, message, positiveText, negativeText, hint;
  private int requestCode;
  private Bundle extras;
  private Listener listener;
  private Dialog dialog;
  private boolean required;

  /**
   * Does nothing until create() has built the dialog and an Activity is set; an exception from
   * showing is logged instead of thrown.
   */
  public void show() {
    try {
      if (activity != null && dialog != null) {
        dialog.show();
      }
    } catch (Exception e) {
      Utils.logException(e);
    }
  }

  /**
   * create() calls this only after replacing null texts with defaults, so Html.fromHtml and the
   * setText calls receive non-null strings. If any step throws, the error is logged and this
   * instance is still returned, so dialog may be null or only partly configured.
   */
  private InputDialog setUpDialog() {
    try {
      dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
      dialog.setContentView(LayoutRes.dialog_enter_edittext);

      final Window window = dialog.getWindow();
      // The 0.6 dim amount only takes effect because FLAG_DIM_BEHIND is added below; it darkens
      // whatever is behind the dialog.
      window.getAttributes().dimAmount = 0.6f;
      window.getAttributes().windowAnimations = StyleRes.CustomDialog;
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

      // Back presses and taps outside close the dialog without calling either listener method.
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);

      final TextView
          tvTitle = dialog.findViewById(ViewIds.tvTitle),
          tvMessage = dialog.findViewById(ViewIds.tvMessage);
      final EditText etReason = dialog.findViewById(ViewIds.etEditText);
      etReason.setHint(hint);
      // The field uses the numeric input class, so the keyboard offered is for numbers.
      etReason.setInputType(InputType.TYPE_CLASS_NUMBER);

      tvTitle.setText(title);

      tvMessage.setText(Html.fromHtml(message));

      final Button btnOk = dialog.findViewById(ViewIds.btnOk), btnCancel = dialog.findViewById(ViewIds.btnCancel);
      btnOk.setText(positiveText);
      btnCancel.setText(negativeText);

      btnOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // With required set, whitespace-only input counts as empty: "  " trims to "", so the
          // field shows an error and the dialog stays open. Otherwise the untrimmed text is passed
          // on, so " 42 " arrives with its spaces.
          if (required && etReason.getText().toString().trim().isEmpty()) {
            etReason.setError(AppDataStore.getLocalizedString(activity, StringRes.empty));
          } else {
            dialog.dismiss();
            if (listener != null) {
              listener.onPositive(requestCode, extras, etReason.getText().toString());
            }
          }
        }
      });

      btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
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

  /**
   * Callbacks for the two buttons; requestCode and extras are passed back from the dialog's own
   * fields.
   */
  public interface Listener {

    void onPositive(int requestCode, Bundle extras, String input);

    void performNegativeAction(int requestCode, Bundle extras);
  }

  public static class Builder {

    private InputDialog dialog;

    /**
     * Uses the Activity as the listener when it implements Listener; a later withListener call
     * replaces it.
     */
    public Builder(Activity activity) {
      dialog = new InputDialog();
      dialog.activity = activity;
      if (activity instanceof Listener) {
        dialog.listener = (Listener) activity;
      }
    }

    /**
     * Takes the fragment's host Activity for the window and strings; if getActivity() returns
     * null, show() will not display anything.
     */
    public Builder(Fragment fragment) {
      dialog = new InputDialog();
      dialog.activity = fragment.getActivity();
      if (fragment instanceof Listener) {
        dialog.listener = (Listener) fragment;
      }
    }

    private String resolveText(int stringRes) {
      return AppDataStore.getLocalizedString(dialog.activity, stringRes);
    }

    /**
     * Each text goes through Utils.valueOrDefault. The title and hint fall back to empty strings,
     * and the message and button labels fall back to localized strings.
     */
    public InputDialog create() {
      dialog.title = Utils.valueOrDefault(dialog.title, "");
      dialog.message = Utils.valueOrDefault(dialog.message, resolveText(StringRes.are_you_sure_text));
      dialog.hint = Utils.valueOrDefault(dialog.hint, "");
      dialog.positiveText = Utils.valueOrDefault(dialog.positiveText, resolveText(StringRes.yes_text));
      dialog.negativeText = Utils.valueOrDefault(dialog.negativeText, resolveText(StringRes.no_text));
      // The Builder keeps the same instance, so with... calls made after create() change fields
      // but not the views already set.
      return dialog.setUpDialog();
    }

    public Builder withHint(String hint) {
      dialog.hint = hint;
      return this;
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

    public Builder withTitle(String title) {
      dialog.title = title;
      return this;
    }
  }
}
