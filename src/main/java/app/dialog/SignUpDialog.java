/*
 * Shows an alert that cannot be cancelled. It has an optional bold title, an HTML message and a
 * single close button, and it calls the Listener's onConfirm when that button is pressed. The
 * Builder takes the listener from the Activity or Fragment it is given or from withListener, and
 * fills a default message in create(). create() then builds the Dialog through setUpDialog, and
 * show() displays it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.StyleRes;
import app.resource.ViewIds;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Fonts;
import com.mivalio.utility.Utils;

public class SignUpDialog {

  private Activity activity;
  private Listener listener;
  private String message, okText, title;
  private int requestCode;
  private Bundle extras;
  private Dialog dialog;

  /**
   * Nothing happens before create() has built the dialog, and any exception from showing is
   * ignored.
   */
  public void show() {
    if (activity != null && dialog != null) {
      try {
        dialog.show();
      } catch (Exception e) {
      }
    }
  }

  private SignUpDialog setUpDialog() {
    try {
      dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
      dialog.setContentView(LayoutRes.dialog_alert_sign_up);

      final Window window = dialog.getWindow();
      // The 0.8 dim amount, applied through FLAG_DIM_BEHIND, darkens the screen behind the dialog.
      window.getAttributes().dimAmount = 0.8f;
      window.getAttributes().windowAnimations = StyleRes.CustomDialog;
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

      // Back presses and outside taps cannot close it, so the user closes it with the button,
      // which also reaches onConfirm.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);

      final TextView
          tvTitle = dialog.findViewById(ViewIds.tvTitle),
          tvMessage = dialog.findViewById(ViewIds.tvMessage);
      final Button btnOk = dialog.findViewById(ViewIds.btnAction);

      // A title view is shown only when a title was set; otherwise it keeps the visibility the
      // layout gives it.
      if (title != null) {
        tvTitle.setText(title);
        tvTitle.setTypeface(Fonts.getBold(activity));
        tvTitle.setVisibility(View.VISIBLE);
      }

      // The message is parsed as HTML, so markup such as bold tags appears styled in the view.
      tvMessage.setText(Html.fromHtml(message));
      tvMessage.setTypeface(Fonts.getRegular(activity));

      // The button label is the localized close string.
      btnOk.setText(AppDataStore.getLocalizedString(activity, StringRes.close));
      btnOk.setTypeface(Fonts.getRegular(activity));
      btnOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The dialog is dismissed before the listener runs, so onConfirm sees it already
          // closing.
          dialog.dismiss();
          if (listener != null) {
            listener.onConfirm(requestCode, extras);
          }
        }
      });
    } catch (Exception e) {
      Utils.logException(e);
    }
    return this;
  }

  public interface Listener {

    void onConfirm(int requestCode, Bundle extras);
  }

  public static class Builder extends SignUpDialog {

    private SignUpDialog dialog;

    /**
     * Uses the Activity as the listener when it implements Listener; withListener replaces it.
     */
    public Builder(Activity activity) {
      dialog = new SignUpDialog();
      dialog.activity = activity;
      if (activity instanceof Listener) {
        dialog.listener = (Listener) activity;
      }
    }

    /**
     * Uses the fragment's host Activity; a detached fragment gives null, and then show() does
     * nothing.
     */
    public Builder(Fragment fragment) {
      dialog = new SignUpDialog();
      dialog.activity = fragment.getActivity();
      if (fragment instanceof Listener) {
        dialog.listener = (Listener) fragment;
      }
    }

    private String resolveText(int stringRes) {
      return AppDataStore.getLocalizedString(dialog.activity, stringRes);
    }

    /**
     * A null title stays null here, so setUpDialog leaves the title view as the layout defines it.
     */
    public SignUpDialog create() {
      dialog.message = Utils.valueOrDefault(dialog.message, resolveText(StringRes.message));
      dialog.okText = Utils.valueOrDefault(dialog.okText, resolveText(StringRes.ok_text));
      return dialog.setUpDialog();
    }

    public SignUpDialog.Builder withListener(Listener listener) {
      dialog.listener = listener;
      return this;
    }

    public SignUpDialog.Builder withMessage(String message) {
      dialog.message = message;
      return this;
    }

    public Builder withTitle(String title) {
      dialog.title = title;
      return this;
    }
  }
}
