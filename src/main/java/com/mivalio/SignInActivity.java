/*
 * Takes a phone number with a country code and starts the one-time code step, or opens a guest
 * session instead. submitPhone validates the field and calls checkPhone. checkPhone signs a
 * payload, makes the request while a loading dialog is shown, and passes the returned reference,
 * user type and verification flag to openCodeStep. When this screen was itself started for a
 * result, the code step is started with REQUEST_SIGN_IN, and onActivityResult forwards its OK
 * result and closes. continueAsGuest stores a guest session and leaves navigation to
 * SessionNavigator.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.ErrorCode;
import com.mivalio.appdata.ErrorMessage;
import com.mivalio.countryCodePicker.model.Country;
import com.mivalio.models.BaseModel;
import com.mivalio.models.BaseModelTata;
import com.mivalio.models.tata.payload.CheckPhonePayload;
import com.mivalio.models.tata.response.CheckPhone;
import com.mivalio.models.userdata.Data;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.FieldValidator;
import com.mivalio.utility.RequestSigner;
import com.mivalio.utility.SessionNavigator;
import com.mivalio.utility.Utils;

import java.util.HashMap;
import java.util.Map;

import app.countrypicker.CountryPickerAdapter;
import app.dialog.LoadingDialog;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import callbacks.TataResponseListener;
import countrypicker.CountryPickerDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Where a signed-out user signs in: with a phone number and a one-time code, or as a guest where
 * the marketplace allows it. Started for a result by the screens that need a signed-in user
 * (through SplashActivity, with the extra keyed by CheckOutActivity's name); then the code step is
 * started for a result too, and its RESULT_OK is handed back.
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code of LoginOTPActivity when this screen was started for a result.
     */
    private static final int REQUEST_SIGN_IN = 550;

    private EditText etPhone;
    /**
     * Holds the country code sent with the phone and used as the prefix in the forgot-password
     * extra; it starts at the device's default code.
     */
    private TextView countryCodeText;
    private FieldValidator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sign_in);
        mActivity = this;
        validator = new FieldValidator(this);
        etPhone = findViewById(ViewIds.etPhone);
        countryCodeText = findViewById(ViewIds.tvCountryCode);
        countryCodeText.setText(Utils.getDefaultCountryCode(this));
        ((TextView) findViewById(ViewIds.tvSignInTitle)).setText(getStrings(StringRes.sign_in_title));
        ((TextView) findViewById(ViewIds.tvSignInMessage)).setText(getStrings(StringRes.sign_in_message));
        ((TextView) findViewById(ViewIds.tvContinue)).setText(getStrings(StringRes.continue_text));
        ((TextView) findViewById(ViewIds.tvForgotPassword)).setText(getStrings(StringRes.forgot_password));
        TextView guestView = findViewById(ViewIds.tvGuest);
        guestView.setText(getStrings(StringRes.continue_as_guest));
        // A guest may go on only where the marketplace does not require a sign-in, and not when the
        // screen that asked hides that choice.
        guestView.setVisibility(!AppConfigUtils.isLoginRequired() && !getIntent().getBooleanExtra("hideGuestCheckout", false)
                ? View.VISIBLE : View.GONE);
        // The keyboard's done action submits the same way as the continue button. Other actions
        // return false so their default handling still runs.
        etPhone.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPhone();
                return true;
            }
            return false;
        });
        // Registers this screen as the click listener of the country picker, continue,
        // forgot-password and guest views in one call.
        Utils.setOnClickListener(this, findViewById(ViewIds.llCountryCode), findViewById(ViewIds.tvContinue),
                findViewById(ViewIds.tvForgotPassword), guestView);
    }

    @Override
    public void onClick(View v) {
        // Clicks that Utils.isClickAllowed refuses are dropped before any routing.
        if (!Utils.isClickAllowed())
            return;
        int id = v.getId();
        if (id == ViewIds.tvContinue) {
            submitPhone();
        } else if (id == ViewIds.llCountryCode) {
            Utils.hideKeyboard(this);
            // Picking a country changes only the code label; the typed phone is left as it is.
            CountryPickerDialog.create(this, new CountryPickerAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(Country country) {
                    countryCodeText.setText(country.getCountryCode());
                    CountryPickerDialog.dismissDialog();
                }
            }).show();
        } else if (id == ViewIds.tvForgotPassword) {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            // A phone is passed on only when one is typed, joined to the code with one space: "+1"
            // and "5550100" give "+1 5550100".
            if (!etPhone.getText().toString().trim().isEmpty()) {
                intent.putExtra("email_or_phone", countryCodeText.getText().toString().trim() + " " + etPhone.getText().toString().trim());
            }
            startActivity(intent);
        } else if (id == ViewIds.tvGuest) {
            continueAsGuest();
        }
    }

    private void submitPhone() {
        // If the validator rejects the phone, the method stops here and no request is sent.
        if (validator.validatePhone(etPhone)) {
            Utils.hideKeyboard(this);
            checkPhone(countryCodeText.getText().toString().trim(), etPhone.getText().toString().trim());
        }
    }

    /**
     * Asks the sign-in service about the phone and to send it a code; the reference it answers
     * with goes to the code step. The body is signed as LoginOTPActivity signs its calls.
     */
    private void checkPhone(final String countryCode, final String phone) {
        // Concatenating with an empty string turns the marketplace id into text for both the
        // signature and the payload.
        String marketplaceUserId = "" + AppDataStore.getAppConfiguration().getMarketplaceUserId();
        // The payload carries the signed id, the code, the phone, a fixed 1 and the plain id.
        CheckPhonePayload payload = new CheckPhonePayload(RequestSigner.signWithTimestamp(marketplaceUserId), countryCode, phone, 1, marketplaceUserId);
        // The payload goes through Gson into a map so its fields can be hashed as JSON; that hash
        // is then signed with a timestamp for the request header.
        Map map = new Gson().fromJson(new Gson().toJson(payload), new TypeToken<HashMap<String, Object>>() {
        }.getType());
        String signature = RequestSigner.signWithTimestamp(RequestSigner.sha256OfJson(map));

        // Shown before the call. onFailure, the success path and the parsing catch each dismiss
        // it.
        LoadingDialog.show(mActivity);
        ApiClients.getApi(this).checkPhone(AppDataStore.getAppConfiguration().getTata_neu_client_id(), "application/json",
                signature, Dependencies.getRequestHeader(), payload).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                LoadingDialog.dismiss();
                // The message is built from the throwable's cause, not from the throwable itself.
                Utils.showMessage(mActivity, Utils.getFailureMessage(t.getCause(), mActivity));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any throwable raised while handling the reply, including data of an unexpected
                // shape, ends up as the parsing error message.
                try {
                    Utils.handleTataResponse(response, mActivity, new TataResponseListener() {
                        @Override
                        public void onSuccess(BaseModelTata model) {
                            LoadingDialog.dismiss();
                            // The generic data is written back to JSON and parsed again to get a
                            // typed CheckPhone.
                            CheckPhone checkPhone = new Gson().fromJson(new Gson().toJson(model.getData()), CheckPhone.class);
                            openCodeStep(countryCode, phone, checkPhone);
                        }
                    });
                } catch (Throwable e) {
                    Utils.logException(e);
                    LoadingDialog.dismiss();
                    ApiError error = new ApiError(ErrorCode.PARSING_ERROR.getStatusCode(), ErrorMessage.PARSING_ERROR.getMessage(mActivity));
                    Utils.showMessage(mActivity, error.getMessage());
                }
            }
        });
    }

    private void openCodeStep(String countryCode, String phone, CheckPhone checkPhone) {
        Intent intent = new Intent(this, LoginOTPActivity.class);
        // is_phone tells the code step that the identifier is a phone number; the number and the
        // country code travel in separate extras.
        intent.putExtra("is_phone", true);
        intent.putExtra("email_or_phone", phone);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("refId", checkPhone.getRefId());
        intent.putExtra("userType", checkPhone.getUserType());
        intent.putExtra("phoneVerified", checkPhone.isPhoneVerified());
        // The flag is read under the CheckOutActivity class name as its key and passed on under
        // is_login_from_checkout.
        intent.putExtra("is_login_from_checkout", getIntent().getBooleanExtra(CheckOutActivity.class.getName(), false));
        // getCallingActivity is non-null only when this screen was started for a result, so only
        // then is the result of the code step waited for.
        if (getCallingActivity() != null) {
            startActivityForResult(intent, REQUEST_SIGN_IN);
        } else {
            startActivity(intent);
        }
    }

    /**
     * A guest session: its token goes to the guest slot, and its user data is kept like a
     * customer's, since the home screen reads it.
     */
    private void continueAsGuest() {
        ApiClients.getApi(this).guestLogin("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),
                Dependencies.getCommonParams(mActivity, null).build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
            @Override
            public void success(BaseModel model) {
                // A new UserData is built from the reply instead of updating the stored one.
                UserData userData = new UserData();
                userData.setData(model.toResponseModel(Data.class));
                // The customer token is set to an empty string and the guest token is saved. Guest
                // mode is then switched on before the user data is stored and navigation begins.
                Dependencies.saveAccessToken(mActivity, "");
                Dependencies.saveGuestAccessToken(mActivity, userData.getData().getAppAccessToken());
                Dependencies.setGuestMode(true);
                AppDataStore.setUserData(userData);
                SessionNavigator.navigateAfterGuest(userData, mActivity);
            }

            @Override
            public void failure(ApiError error, BaseModel model) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a code step that was backed out of, leaves this screen open
        // for another try.
        if (requestCode == REQUEST_SIGN_IN && resultCode == RESULT_OK) {
            // The data from the code step is passed through unchanged to the screen that started
            // this one.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
