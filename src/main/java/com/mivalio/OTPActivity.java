/*
 * Collects a one-time code across six boxes and hands it to ResetPasswordActivity as the secret
 * token. Each box has a text watcher and a key listener; both share the otpFields array and move
 * focus forward when a box gets text and back when it is emptied. Submitting stops at the first
 * empty box. A RESULT_OK from the reset screen is passed upward as this screen's own result.
 * Resend calls forgotPassword again with the phone or email that started the screen.
 */
package com.mivalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import app.dialog.AlertDialogHelper;

/**
 * The code step of a forgotten password. forgotPassword sent a one-time code to the "phone" or
 * "email" extra; the code typed here is the secret token ResetPasswordActivity sends with the new
 * password. When the password is reset this screen finishes with RESULT_OK. Resend asks for a new
 * code; change number goes back to the previous screen.
 */
public class OTPActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This request code ties the reset screen's result to onActivityResult, which ignores any
     * other request code or result code.
     */
    private static final int REQUEST_RESET_PASSWORD = 556;

    private EditText[] otpFields;
    /**
     * Phone takes precedence: when it is non-null it selects both the phone message and the phone
     * field on resend, and otherwise email is used.
     */
    private String phone, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_new);
        mActivity = this;
        phone = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        otpFields = new EditText[]{findViewById(R.id.etOTP1), findViewById(R.id.etOTP2), findViewById(R.id.etOTP3),
                findViewById(R.id.etOTP4), findViewById(R.id.etOTP5), findViewById(R.id.etOTP6)};
        for (int i = 0; i < otpFields.length; i++) {
            // Each box lays out its text left to right, even under a right-to-left locale.
            otpFields[i].setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Each listener captures its box index and uses it to reach the neighbouring boxes in
            // otpFields.
            otpFields[i].addTextChangedListener(new OtpTextWatcher(i));
            otpFields[i].setOnKeyListener(new OtpKeyListener(i));
        }
        ((TextView) findViewById(R.id.tvOTPMessage)).setText(getStrings(phone != null ? R.string.otp_message_phone : R.string.otp_message_email));
        ((TextView) findViewById(R.id.tvChangeNumber)).setText(getStrings(R.string.change_number));
        ((TextView) findViewById(R.id.tvResendOTP)).setText(getStrings(R.string.resend_otp));
        Utils.setOnClickListener(this, findViewById(R.id.tvResendOTP), findViewById(R.id.tvChangeNumber), findViewById(R.id.rlDoneOTP));
    }

    @Override
    public void onClick(View v) {
        // Every click first passes Utils.isClickAllowed, and nothing happens when that returns
        // false.
        if (!Utils.isClickAllowed())
            return;
        int id = v.getId();
        if (id == R.id.rlDoneOTP) {
            submitCode();
        } else if (id == R.id.tvResendOTP) {
            // Only resend checks the network here, because submitting makes no request from this
            // screen.
            if (Utils.isNetworkAvailable(mActivity)) {
                resendCode();
            } else {
                new AlertDialogHelper.AlertBuilder(mActivity).setMessage(getStrings(R.string.no_internet_try_again)).build().show();
            }
        } else if (id == R.id.tvChangeNumber) {
            onBackPressed();
        }
    }

    /**
     * Focus goes to the first empty box when one is empty; otherwise the code goes on to the
     * password step.
     */
    private void submitCode() {
        // Example: boxes holding 1, 2, 3, 4, 5, 6 give the token "123456". If box 4 is blank, the
        // message shows, box 4 takes focus and nothing is sent. Each box is trimmed, so a box with
        // only a space counts as empty.
        StringBuilder code = new StringBuilder();
        for (EditText field : otpFields) {
            if (field.getText().toString().trim().isEmpty()) {
                Utils.showMessage(mActivity, getStrings(R.string.verification_code_field_required));
                field.requestFocus();
                return;
            }
            code.append(field.getText().toString().trim());
        }
        Utils.hideKeyboard(mActivity);
        Intent intent = new Intent(mActivity, ResetPasswordActivity.class);
        intent.putExtra("secretToken", code.toString());
        // Started for a result so that a successful reset can close this screen as well.
        startActivityForResult(intent, REQUEST_RESET_PASSWORD);
    }

    /**
     * Asks forgotPassword for a new code for the same phone or email, and clears the boxes.
     */
    private void resendCode() {
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2();
        // Sends "en" when no language has been chosen.
        builder.add("language", AppDataStore.getLanguageCode2() != null ? AppDataStore.getLanguageCode2().getLanguageCode() : "en");
        if (phone != null) {
            builder.add("phone", phone);
        } else {
            builder.add("email", email);
        }
        builder.add("marketplace_reference_id", Dependencies.getMarketplaceReferenceId());
        ApiClients.getApi(this).forgotPassword("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The boxes are cleared only after the request succeeds, so a failed
                        // resend keeps what was typed; the failure callback does nothing here.
                        // Clearing also fires the text watchers, which move focus, so box 0 is
                        // focused again afterwards.
                        Utils.setTextToAll("", otpFields);
                        otpFields[0].requestFocus();
                        new AlertDialogHelper.AlertBuilder(mActivity).setMessage(baseModel.getMessage()).build().show();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unsuccessful reset leaves this screen open for another attempt.
        if (requestCode == REQUEST_RESET_PASSWORD && resultCode == Activity.RESULT_OK) {
            // Passes the success on to whatever started this screen.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * A typed digit moves focus to the next box; emptying a box moves it back.
     */
    private class OtpTextWatcher implements TextWatcher {
        private final int index;

        private OtpTextWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing into box 3 focuses box 4, and emptying box 3 focuses box 2. The last
            // box keeps focus when it gets text, and the first box keeps focus when it is emptied.
            if (s.length() >= 1 && index < otpFields.length - 1) {
                otpFields[index + 1].requestFocus();
            } else if (s.length() == 0 && index > 0) {
                otpFields[index - 1].requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Delete in an already empty box changes no text, so it moves focus back here.
     */
    private class OtpKeyListener implements View.OnKeyListener {
        private final int index;

        private OtpKeyListener(int index) {
            this.index = index;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only a box that is already empty steps back here; in a box with text, the delete
            // empties it and the text watcher moves focus. Returning false lets the key go on to
            // the box's normal handling.
            if (keyCode == KeyEvent.KEYCODE_DEL && index > 0 && otpFields[index].getText().toString().trim().isEmpty()) {
                otpFields[index - 1].requestFocus();
            }
            return false;
        }
    }
}
