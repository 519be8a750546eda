/*
 * Shows a non-cancelable dialog saying the account is under review, with localized texts and an OK
 * button that only forwards the click to a static listener. getInstance stores the listener and
 * creates the shared fragment once. onCreateView inflates the layout and binds the views, and
 * onStart stretches the window to the display width. onDestroy clears the shared instance and
 * listener.
 */
package app.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import resources.Ids;
import resources.Layouts;
import resources.Strings;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Utils;

public class AccountReviewFragment extends DialogFragment implements View.OnClickListener{
    private static AccountReviewFragment instance = null;
    private TextView reviewText, emailText;
    private Button okButton;
    private static OnOkListener listener;

    /**
     * Must run after the three fields are found, since each text is looked up with that view's own
     * context.
     */
    private void setData(){
        reviewText.setText(AppDataStore.getLocalizedString(reviewText.getContext(), Strings.account_under_review_text));
        emailText.setText(AppDataStore.getLocalizedString(emailText.getContext(), Strings.confirmation_email_text));
        okButton.setText(AppDataStore.getLocalizedString(okButton.getContext(),Strings.ok_text));
    }

    /**
     * One shared instance until it is destroyed. Each call replaces the static listener, so only the latest
     * caller hears OK. setCancelable(false) is applied only once, when the instance is first made.
     */
    public static AccountReviewFragment getInstance(OnOkListener listener) {
        AccountReviewFragment.listener = listener;
        if (instance == null) {
            instance = new AccountReviewFragment();
            instance.setCancelable(false);
        }
        return instance;
    }

    /**
     * Assigns the fields before setData and applyStyle, which both dereference them.
     */
    private void bindViews(View view) {
        reviewText = view.findViewById(Ids.tvReview);
        emailText = view.findViewById(Ids.tvApprovalMail);
        okButton = view.findViewById(Ids.btnOk);
        setData();
        applyStyle();
    }

    private void applyStyle() {
        Utils.setOnClickListener(this, okButton);
    }

    @Override
    public void onClick(View v) {
        // OK does not dismiss the dialog here; it only notifies the listener, which may be null
        // after onDestroy or if getInstance was given null.
        if (v.getId() == Ids.btnOk) {
            if(listener != null)
                listener.onOkClicked();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.dialog_admin_verification, container,false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        // Sizes the window to the full display width in pixels and to its content height before
        // super.onStart shows the dialog. For example, a 1080-pixel-wide display gives a 1080 by
        // wrap_content window.
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;

        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);


        window.setGravity(Gravity.CENTER);

        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the shared instance clears the static fields, so destroying any other instance of
        // this class leaves them in place.
        if (instance == this) {
            instance = null;
            listener = null;
        }
    }

    public interface OnOkListener{
        void onOkClicked();
    }

}
