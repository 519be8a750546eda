/*
 * Sets a new password for the account identified by a secret token from the launch intent. The
 * reset button validates both fields and only then sends the language, marketplace reference, new
 * password and token to the reset API. On success the server message is shown and the screen
 * finishes with RESULT_OK one second later. The eye buttons mask or unmask each field on its own.
 * onCreate creates the validator and reads the token before any click can arrive.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.FieldValidator;
import com.mivalio.utility.Utils;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private ImageButton toggleNewPasswordButton, toggleConfirmPasswordButton;
    /**
     * Read from the "secretToken" extra. It is null when the extra is missing and is then sent as
     * is.
     */
    private String secretToken;

    private FieldValidator formValidator;

    private void initViews() {
        newPasswordField = findViewById(ViewIds.etNewPassword);
        confirmPasswordField = findViewById(ViewIds.etConfirmPassword);
        toggleNewPasswordButton = findViewById(ViewIds.ibViewNewPassword);
        toggleConfirmPasswordButton = findViewById(ViewIds.ibViewConfirmPassword);
        Utils.setOnClickListener(this, findViewById(ViewIds.rlBack), toggleNewPasswordButton, toggleConfirmPasswordButton, findViewById(ViewIds.rlResetPasswordButton));
    }

    private void submitNewPassword() {

        ApiParams.RequestBuilder2 requestBuilder = new ApiParams.RequestBuilder2();

        // Falls back to "en" when no stored language is available.
        if (AppDataStore.getLanguageCode2() != null) {
            requestBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        } else {
            requestBuilder.add("language", "en");
        }

        requestBuilder.add("marketplace_reference_id", Dependencies.getMarketplaceReferenceId());
        requestBuilder.add("password", newPasswordField.getText().toString());
        requestBuilder.add("secret_token", secretToken);

        // Sends a fixed platform name and version string plus the app's version code, then the
        // form fields as a map.
        ApiClients.getApi(this).resetPassword("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        Utils.showMessage(mActivity, baseModel.getMessage());
                        // The finish is delayed 1000 ms so the server message can show before the
                        // screen closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, 1000);
                    }

                    // Failure does nothing here, so the screen stays open with the entered
                    // passwords and the user can submit again.
                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    private void applyLabels() {
        newPasswordField.setHint(getStrings(StringRes.new_password));
        confirmPasswordField.setHint(getStrings(StringRes.confirm_password));
        ((TextView) findViewById(ViewIds.tvResetPassword)).setText(getStrings(StringRes.reset_password));
        ((TextView) findViewById(ViewIds.tvResetPasswordMessage)).setText(getStrings(StringRes.enter_new_password_for_account));
        ((TextView) findViewById(ViewIds.tvSubmit)).setText(getStrings(StringRes.submit));
    }

    /**
     * Stops at the first failing check, so only one error shows at a time. The order is: new
     * password valid, confirm valid, then both equal. For example, an empty new password reports
     * the required message and the other checks are skipped.
     */
    private boolean validateFields() {
        if (!formValidator.validatePassword(newPasswordField, getStrings(StringRes.new_password_field_required), getStrings(StringRes.new_password_field_invalid))) {
            return false;
        }
        if (!formValidator.validatePassword(confirmPasswordField, getStrings(StringRes.confirm_password_field_required), getStrings(StringRes.confirm_password_field_invalid))) {
            return false;
        }
        if (!formValidator.validateMatching(newPasswordField, confirmPasswordField, getStrings(StringRes.new_password_confirm_password_same))) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.ibViewNewPassword) {
            // A null transformation means the text is currently visible. Each press flips masking
            // and swaps the eye icon to match, inactive when masked and active when visible.
            if (newPasswordField.getTransformationMethod() == null) {
                newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
                toggleNewPasswordButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableRes.ic_eye_inactive, getTheme()));
            } else {
                newPasswordField.setTransformationMethod(null);
                toggleNewPasswordButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableRes.ic_eye_active, getTheme()));
            }
        } else if (v.getId() == ViewIds.ibViewConfirmPassword) {
            if (confirmPasswordField.getTransformationMethod() == null) {
                confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
                toggleConfirmPasswordButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableRes.ic_eye_inactive, getTheme()));
            } else {
                confirmPasswordField.setTransformationMethod(null);
                toggleConfirmPasswordButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableRes.ic_eye_active, getTheme()));
            }
        } else if (v.getId() == ViewIds.rlResetPasswordButton) {
            if (validateFields()) {
                submitNewPassword();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_reset_password);
        mActivity = this;
        formValidator = new FieldValidator(this);
        // The token is read before the views are wired, so a submit can never run before it is
        // set.
        secretToken = getIntent().getStringExtra("secretToken");
        initViews();
        applyLabels();
    }
}
