/*
 * Runs a login screen that takes a one-time code in six single-character boxes and turns it into a
 * signed-in session. onCreate reads the phone or email, refId and flow flags from the launching
 * Intent, and the boxes move focus forward or back as characters are typed or deleted. Submitting
 * chains three asynchronous calls: verifyOtp sends the code with fresh PKCE values,
 * authenticateUser2 exchanges the returned tokens, and loginViaAccessToken2 loads user data and
 * hands navigation to SessionNavigator. refId comes from the Intent, is replaced after each
 * successful resend, and is sent in both the resend and verify bodies. guestCheckoutFlow picks
 * which token store, analytics event and navigation path are used.
 */
package com.mivalio;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.AlertDialogHelper;
import app.dialog.LoadingDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.ErrorCode;
import com.mivalio.appdata.ErrorMessage;
import com.mivalio.models.BaseModel;
import com.mivalio.models.BaseModelTata;
import com.mivalio.models.tata.response.AuthenticateUserResponse;
import com.mivalio.models.userdata.Data;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Logger;
import com.mivalio.utility.PkceGenerator;
import com.mivalio.utility.RequestSigner;
import com.mivalio.utility.SessionNavigator;
import com.mivalio.utility.Utils;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import callbacks.TataResponseListener;
import location.LocationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports back to its caller through setResult. It returns code 10 on back or change number, and
 * RESULT_OK with the original Intent extras when a child screen for request 586, 550 or 552
 * succeeds.
 */
public class LoginOTPActivity extends BaseActivity implements View.OnClickListener {
    private TextView resendOtpView;
    private TextView changeNumberView;
    private EditText otpField1;
    private EditText otpField2;
    private EditText otpField3;
    private EditText otpField4;
    private EditText otpField5;
    private EditText otpField6;
    /**
     * These start as empty strings, and onCreate fills only some of them. For example the email
     * path leaves phone, refId and userType empty and countryCode null, and verifyOtp still sends
     * them as they are.
     */
    private String email = "", phone="", refId = "", userType = "";
    private String deviceId;
    private String countryCode;
    /**
     * Set only on the phone path of onCreate.
     */
    private int fromSplash;
    private boolean loginFromCheckout;
    /**
     * A value of 1 marks guest checkout. authenticateUser2 then saves a guest access token, and
     * loginViaAccessToken2 sends that token, logs GUEST_REGISTER and uses navigateAfterGuest.
     */
    private int guestCheckoutFlow = 0;
    /**
     * Raw map replaced on every verifyOtp call. Its codeChallengeString and codeVerifierString
     * entries are cast to String when the verify body is built.
     */
    private HashMap pkceParams = new HashMap();
    private Boolean phoneVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_new);

        // Defaults to false. When true, sign-up is started for a result (request 550) so this
        // screen can close itself and pass RESULT_OK up.
        loginFromCheckout = getIntent().getBooleanExtra("is_login_from_checkout", false);
        mActivity = LoginOTPActivity.this;
        deviceId = Dependencies.getDeviceId(mActivity);
        // The guest path needs the extra to be present and equal to 1. It reads the number from
        // the "phone" key, whereas the normal phone path reads it from "email_or_phone".
        if (getIntent().hasExtra("isGuestCheckOutFlow") && getIntent().getIntExtra("isGuestCheckOutFlow", 0) == 1) {
            phone = getIntent().getExtras().getString("phone");
            countryCode = getIntent().getExtras().getString("country_code");
            email = getIntent().getExtras().getString("email");
            guestCheckoutFlow = 1;
        } else {
            // is_phone decides how email_or_phone is read. If set, it is a phone number that comes
            // with country code, refId, userType and the other phone extras; otherwise it is
            // stored as email and the rest stay at their defaults.
            if (getIntent().getExtras().getBoolean("is_phone", false)) {
                phone = getIntent().getExtras().getString("email_or_phone");
                countryCode = getIntent().getExtras().getString("country_code");
                refId = getIntent().getExtras().getString("refId");
                userType = getIntent().getExtras().getString("userType");
                phoneVerified = getIntent().getExtras().getBoolean("phoneVerified");
                fromSplash = getIntent().getExtras().getInt("FROM_SPLASH");
            } else {
                email = getIntent().getExtras().getString("email_or_phone");
            }
        }
        // bindViews must run first, because setupMessages and attachListeners dereference the view
        // fields it assigns.
        bindViews();
        setupMessages();
        attachListeners();
        fuguNotificationHandle();
    }

    private void bindViews() {
        resendOtpView = findViewById(R.id.tvResendOTP);
        changeNumberView = findViewById(R.id.tvChangeNumber);
        otpField1 = findViewById(R.id.etOTP1);
        otpField2 = findViewById(R.id.etOTP2);
        otpField3 = findViewById(R.id.etOTP3);
        otpField4 = findViewById(R.id.etOTP4);
        otpField5 = findViewById(R.id.etOTP5);
        otpField6 = findViewById(R.id.etOTP6);
        // Forces left-to-right layout on each box so the code keeps the same order in
        // right-to-left locales.
        otpField1.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        otpField2.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        otpField3.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        otpField4.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        otpField5.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        otpField6.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Resend, change number and the done button share one click handler, and onClick routes
        // them by view id.
        Utils.setOnClickListener(this, resendOtpView, changeNumberView, findViewById(R.id.rlDoneOTP));
    }

    public void attachListeners() {
        // Each box gets its own watcher, which moves focus forward when the box gains a character
        // and back when it is emptied.
        otpField1.addTextChangedListener(new OtpTextWatcher(otpField1));
        otpField2.addTextChangedListener(new OtpTextWatcher(otpField2));
        otpField3.addTextChangedListener(new OtpTextWatcher(otpField3));
        otpField4.addTextChangedListener(new OtpTextWatcher(otpField4));
        otpField5.addTextChangedListener(new OtpTextWatcher(otpField5));
        otpField6.addTextChangedListener(new OtpTextWatcher(otpField6));

        // The key listeners cover deleting in a box that is already empty. There the text does not
        // change, so the watchers never fire.
        otpField1.setOnKeyListener(new OtpKeyListener(otpField1));
        otpField2.setOnKeyListener(new OtpKeyListener(otpField2));
        otpField3.setOnKeyListener(new OtpKeyListener(otpField3));
        otpField4.setOnKeyListener(new OtpKeyListener(otpField4));
        otpField5.setOnKeyListener(new OtpKeyListener(otpField5));
        otpField6.setOnKeyListener(new OtpKeyListener(otpField6));
    }

    public void setupMessages() {
        // Uses the same is_phone flag as onCreate. A guest-flow Intent without is_phone therefore
        // shows the email wording.
        if (getIntent().getExtras().getBoolean("is_phone", false)) {
            ((TextView) findViewById(R.id.tvOTPMessage)).setText(getStrings(R.string.otp_message_phone));
        } else {
            ((TextView) findViewById(R.id.tvOTPMessage)).setText(getStrings(R.string.otp_message_email));
        }
        changeNumberView.setText(getStrings(R.string.change_number));
        resendOtpView.setText(getStrings(R.string.resend_otp));
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isClickAllowed())
            return;
        // Both guards run before the action is chosen. With no network, neither verify nor resend
        // is attempted and only the alert appears.
        if (!Utils.isNetworkAvailable(mActivity)) {
            new AlertDialogHelper.AlertBuilder(mActivity)
                    .setMessage(getStrings(R.string.no_internet_try_again))
                    .build()
                    .show();
            return;
        }
        int i = v.getId();
        if (i == R.id.rlDoneOTP) {
            validateAndVerifyOtp();

        } else if (i == R.id.tvResendOTP) {
            resendOtp();
        } else if (i == R.id.tvChangeNumber) {
            // Change number simply goes back, so the caller gets result code 10 from
            // onBackPressed.
            onBackPressed();
        }
    }

    /**
     * Bound to one box. It compares that box's id to decide which neighbour gets focus.
     */
    private class OtpTextWatcher implements TextWatcher {
        private EditText editText;

        private OtpTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A non-empty box passes focus to the next one. The sixth box instead clears focus,
            // hides the keyboard and submits, so typing the last character verifies without
            // pressing done.
            if (s.length() >= 1) {
                int id = editText.getId();
                if (id == R.id.etOTP1) {
                    otpField2.requestFocus();
                } else if (id == R.id.etOTP2) {
                    otpField3.requestFocus();
                } else if (id == R.id.etOTP3) {
                    otpField4.requestFocus();
                } else if (id == R.id.etOTP4) {
                    otpField5.requestFocus();
                } else if (id == R.id.etOTP5) {
                    otpField6.requestFocus();
                } else if (id == R.id.etOTP6) {
                    otpField6.clearFocus();
                    Utils.hideKeyboard(mActivity);
                    validateAndVerifyOtp();
                }

            } else if (s.length() == 0) {
                int id = editText.getId();
                if (id == R.id.etOTP1) {
                } else if (id == R.id.etOTP2) {
                    otpField1.requestFocus();
                } else if (id == R.id.etOTP3) {
                    otpField2.requestFocus();
                } else if (id == R.id.etOTP4) {
                    otpField3.requestFocus();
                } else if (id == R.id.etOTP5) {
                    otpField4.requestFocus();
                } else if (id == R.id.etOTP6) {
                    otpField5.requestFocus();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Handles the delete key in an already empty box by stepping focus back. This lets repeated
     * deletes walk from box 6 to box 1.
     */
    private class OtpKeyListener implements View.OnKeyListener {
        private EditText editText;

        private OtpKeyListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            int id = editText.getId();
            if (id == R.id.etOTP1) {
            } else if (id == R.id.etOTP2) {
                // The check runs on every delete event, down and up alike. It only acts when the
                // box is already blank after trimming.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField2.getText().toString().trim().length() == 0) {
                        otpField1.requestFocus();
                    }
                }
            } else if (id == R.id.etOTP3) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField3.getText().toString().trim().length() == 0) {
                        otpField2.requestFocus();
                    }
                }
            } else if (id == R.id.etOTP4) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField4.getText().toString().trim().length() == 0) {
                        otpField3.requestFocus();
                    }
                }
            } else if (id == R.id.etOTP5) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField5.getText().toString().trim().length() == 0) {
                        otpField4.requestFocus();
                    }
                }
            } else if (id == R.id.etOTP6) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField6.getText().toString().trim().length() == 0) {
                        otpField5.requestFocus();
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the key
            // and deletes normally.
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Code 10 differs from RESULT_OK (-1) and RESULT_CANCELED (0), which lets the caller tell
        // a back press or change-number apart from a success or a plain cancel.
        setResult(10, intent);
        finish();
    }

    private void validateAndVerifyOtp() {
        boolean invalid = false;
        EditText view = null;
        // Hides the keyboard first, so it closes even when validation fails.
        Utils.hideKeyboard(mActivity, otpField6);
        // The boxes are checked from 6 down to 1, and each hit overwrites view, so view ends on
        // the first empty box. For example, if boxes 2 and 5 are empty, view ends as otpField2.
        if (TextUtils.isEmpty(otpField6.getText().toString())) {
            invalid = true;
            view = otpField6;
        }
        if (TextUtils.isEmpty(otpField5.getText().toString())) {
            invalid = true;
            view = otpField5;
        }
        if (TextUtils.isEmpty(otpField4.getText().toString())) {
            invalid = true;
            view = otpField4;
        }
        if (TextUtils.isEmpty(otpField3.getText().toString())) {
            invalid = true;
            view = otpField3;
        }
        if (TextUtils.isEmpty(otpField2.getText().toString())) {
            invalid = true;
            view = otpField2;
        }
        if (TextUtils.isEmpty(otpField1.getText().toString())) {
            invalid = true;
            view = otpField1;
        }

        // view is non-null whenever invalid is true, because every check sets both together.
        if (invalid) {
            Utils.showMessage(this, getStrings(R.string.verification_code_field_required));
            view.requestFocus();
        } else {
            verifyOtp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 586 forwards this screen's own launch extras to the caller as RESULT_OK and
        // closes. A non-OK result leaves the screen open.
        if (requestCode == 586) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = getIntent().getExtras();
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // Request 550 is the sign-up screen started from checkout in authenticateUser2. For it and
        // 552, loginInProgress is cleared before the screen closes with RESULT_OK.
        if (requestCode == 550 || requestCode == 552) {
            if (resultCode == RESULT_OK) {
                Dependencies.loginInProgress = false;
                Bundle bundle = getIntent().getExtras();
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void resendOtp() {
            // The resend body carries c_hash, the current refId and marketplace_user_id.
            JsonObject object = new JsonObject();
            object.addProperty("c_hash", RequestSigner.signWithTimestamp("" + AppDataStore.getAppConfiguration().getMarketplaceUserId()));
            object.addProperty("refId", refId);
            object.addProperty("marketplace_user_id", "" + AppDataStore.getAppConfiguration().getMarketplaceUserId());
            // The JSON is converted to a map so it can be hashed. The signature therefore covers
            // the same three fields that are sent as the body.
            Map map = new Gson().fromJson(object, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            String signature = RequestSigner.signWithTimestamp(RequestSigner.sha256OfJson(map));

            LoadingDialog.show(mActivity);


            // Headers are the client id, the JSON content type, the signature and the common
            // request header, followed by the body object.
            Call<JsonObject> resendOtp = ApiClients.getApi(mActivity)
                    .resendOtpTata(
                            AppDataStore.getAppConfiguration().getTata_neu_client_id(),
                            "application/json",
                            signature,
                            Dependencies.getRequestHeader(),
                            object);

            resendOtp.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network failures close the loading dialog and show a message derived from
                    // the throwable's cause.
                    Logger.logDebug(TAG, "success: \t" + t.getCause());
                    LoadingDialog.dismiss();
                    Utils.showMessage(mActivity, Utils.getFailureMessage(t.getCause(), mActivity));
                }

                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    try {
                        Utils.handleTataResponse(response, mActivity, new TataResponseListener() {
                            @Override
                            public void onSuccess(BaseModelTata model) {
                                // The server returns a new refId, and keeping it here means the
                                // next verifyOtp sends the value tied to the latest code.
                                refId = model.getRefId();
                            }
                        });
                    }
                    catch (Throwable e) {
                        // Any throwable raised while handling the response is logged and shown as
                        // a generic parsing error.
                        Utils.logException(e);
                        ApiError error = new ApiError(ErrorCode.PARSING_ERROR.getStatusCode(), ErrorMessage.PARSING_ERROR.getMessage(mActivity));
                        Utils.showMessage(mActivity, error.getMessage());
                    }
                    // Runs after both the handled response and the caught error, so the dialog
                    // always closes on this path.
                    LoadingDialog.dismiss();
                }
            });
        }

    private void verifyOtp() {
        // The code is the six boxes joined in order. Box length is not checked here;
        // validateAndVerifyOtp only ensures none is empty.
        String otp = otpField1.getText().toString() + otpField2.getText().toString()+ otpField3.getText().toString()
                + otpField4.getText().toString() + otpField5.getText().toString() + otpField6.getText().toString();

        /// generate pkce params
        PkceGenerator pkceGenerator = new PkceGenerator();
        // A new PKCE pair is made on every attempt, so a retry never sends the challenge and
        // verifier of an earlier try.
        pkceParams = pkceGenerator.createPkceParams();

        JsonObject object = new JsonObject();
        object.addProperty("c_hash", RequestSigner.signWithTimestamp("" + AppDataStore.getAppConfiguration().getMarketplaceUserId()));
        object.addProperty("marketplace_user_id", "" + AppDataStore.getAppConfiguration().getMarketplaceUserId());
        // Both the challenge and its verifier go in the same body.
        object.addProperty("codeChallenge", (String)pkceParams.get("codeChallengeString"));
        object.addProperty("consentType", "Explicit");
        object.addProperty("countryCode", countryCode);
        object.addProperty("otp", otp);
        object.addProperty("phone", phone);
        object.addProperty("redirectUrl", "https://order.storefront.example");
        object.addProperty("refId", refId);
        object.addProperty("codeVerifier", (String)pkceParams.get("codeVerifierString"));
        // Consent, privacy acceptance and customer flags are sent with fixed values on every
        // attempt.
        object.addProperty("programTnC", 1);
        object.addProperty("privacyPolicyAccepted", 1);
        object.addProperty("loyalCustomer", "Y");

        // keep the one-time code and the PKCE verifier out of the log
        JsonObject loggedObject = object.deepCopy();
        // The removals affect only the copy. The request body and its signature still include the
        // otp and codeVerifier.
        loggedObject.remove("otp");
        loggedObject.remove("codeVerifier");
        Logger.logDebug("veriAuth : ", loggedObject.toString());
        Map map = new Gson().fromJson(object, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        // The signature is computed over the full body map, including otp and codeVerifier, so any
        // field added after this line would not be covered.
        String signature = RequestSigner.signWithTimestamp(RequestSigner.sha256OfJson(map));

        LoadingDialog.show(mActivity);

        // Unlike resend, this call also sends the client secret as a header.
        Call<JsonObject> invoiceDetails = ApiClients.getApi(this)
                .verifyPhoneOTP(
                        AppDataStore.getAppConfiguration().getTata_neu_client_id(),
                        AppDataStore.getAppConfiguration().getTata_neu_client_secret(),
                        "application/json",
                        signature,
                        Dependencies.getRequestHeader(),
                        object);

        invoiceDetails.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logDebug(TAG, "success: \t" + t.getCause());
                LoadingDialog.dismiss();
                Utils.showMessage(mActivity, Utils.getFailureMessage(t.getCause(), mActivity));
            }

            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                try {
                    // The loading dialog stays open on success. authenticateUser2 does not show it
                    // again and relies on its own callbacks to dismiss it.
                    Utils.handleTataResponse(response, mActivity, new TataResponseListener() {
                        @Override
                        public void onSuccess(BaseModelTata tata) {
                            // Only the success callback moves the login forward; other outcomes
                            // are left to the response handler.
                            onTataAuthenticated(tata);
                            }
                    });
                } catch (Throwable e) {
                    Utils.logException(e);
                    LoadingDialog.dismiss();
                    ApiError error = new ApiError(ErrorCode.PARSING_ERROR.getStatusCode(), ErrorMessage.PARSING_ERROR.getMessage(mActivity));
                    Utils.showMessage(mActivity, error.getMessage());
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    private void onTataAuthenticated(BaseModelTata tata) {
        // Passes the verify result straight to the token exchange.
        authenticateUser2 (tata);
    }

    private void authenticateUser2(BaseModelTata authTata){
        ApiParams apiParams  = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData())
                .build();
        Map<String,Object> params = apiParams.getMap();
        JsonObject data = new JsonObject();
        data.addProperty("access_token",authTata.getAccessToken());
        // The request body carries the access, refresh and ID-token customer hash from the verify
        // response, along with userType and a timestamped c_hash.
        JsonObject object = new JsonObject();
        object.addProperty("marketplace_user_id", "" + AppDataStore.getAppConfiguration().getMarketplaceUserId());
        object.addProperty("userType", userType);
        object.addProperty("access_token", authTata.getAccessToken());
        object.addProperty("customerHash", authTata.getIdToken().getCustomerHash());
        object.addProperty("refresh_token", authTata.getRefreshToken());
        object.addProperty("c_hash", RequestSigner.signWithTimestamp("" + AppDataStore.getAppConfiguration().getMarketplaceUserId()));

        // Signed the same way as the other calls: the body is converted to a map, hashed with
        // SHA-256, and the hash is signed with a timestamp.
        Map map = new Gson().fromJson(object, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        String signature = RequestSigner.signWithTimestamp(RequestSigner.sha256OfJson(map));

        // Sends the fixed platform name and version string plus the app's version code as headers.
        Call<JsonObject> deprecatedApiCall = ApiClients.getApi(this)
                .authenticateUser(
                        "ANDROID",
                        "1.0.0",
                        String.valueOf(Dependencies.getAppVersionCode()),
                        signature,
                        Dependencies.getRequestHeader(),
                        object);

        deprecatedApiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logDebug(TAG, "success: \t" + t.getCause());
                LoadingDialog.dismiss();
                Utils.showMessage(mActivity, Utils.getFailureMessage(t.getCause(), mActivity));
            }

            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                try {
                    Utils.handleTataResponse(response, mActivity, new TataResponseListener() {
                        @Override
                        public void onSuccess(BaseModelTata model) {
                            try {
                                // The dialog is dismissed before the branch, so each outcome below
                                // starts with no loading dialog showing.
                                LoadingDialog.dismiss();
                                if (model.getStatus() == 200) {
                                    // The data payload is serialised back to JSON and parsed as
                                    // AuthenticateUserResponse, which turns a loosely typed field
                                    // into typed getters.
                                    String result = new Gson().toJson(model.getData());
                                    AuthenticateUserResponse authenticateResponse = new Gson().fromJson(result, AuthenticateUserResponse.class);
                                    // get_user_detail equal to 1 means the server needs profile
                                    // details. Sign-up receives the full token response and the
                                    // flow flags. Outside checkout it is started without a result,
                                    // and this screen stays open behind it.
                                    if (authenticateResponse.getGet_user_detail() == 1) {
                                        Intent intent = new Intent(getBaseContext(), SignUpActivity.class);
                                        intent.putExtra("tokenResponse", authTata);
                                        intent.putExtra("isGuestCheckOutFlow", guestCheckoutFlow
                                        );
                                        intent.putExtra("is_login_from_checkout", loginFromCheckout);
                                        if (loginFromCheckout) {
                                            startActivityForResult(intent, 550);
                                        } else {
                                            startActivity(intent);
                                        }
                                    } else {
                                        // new URL throws MalformedURLException on a bad login_url,
                                        // which skips token saving and is shown through the catch
                                        // below.
                                        URL url = new URL(authenticateResponse.getLogin_url());
                                        // Guest checkout keeps its token in a separate store,
                                        // which loginViaAccessToken2 later reads back for guests.
                                        if (guestCheckoutFlow != 1) {
                                            Dependencies.saveAccessToken(mActivity, authenticateResponse.getAccess_token());
                                        } else {
                                            Dependencies.saveGuestAccessToken(mActivity, authenticateResponse.getAccess_token());
                                        }
                                        // Passing false means the success and failure handlers
                                        // dismiss the loading dialog themselves and no timeout
                                        // retry is in progress.
                                        loginViaAccessToken2(false);
                                    }
                                } else {
                                    LoadingDialog.dismiss();
                                    Utils.showMessage(LoginOTPActivity.this, model.getMessage());
                                }
                            } catch (Exception e) {
                                // Exceptions inside the success branch show their own message
                                // instead of the generic parsing error.
                                LoadingDialog.dismiss();
                                Utils.showMessage(LoginOTPActivity.this, e.getMessage());
                            }
                        }
                    });
                } catch (Throwable e) {
                    Utils.logException(e);
                    ApiError error = new ApiError(ErrorCode.PARSING_ERROR.getStatusCode(), ErrorMessage.PARSING_ERROR.getMessage(mActivity));
                    Utils.showMessage(mActivity, error.getMessage());
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * isShowingSocketTimeout is true only for retries started from the timeout dialog. It is
     * passed to ResponseResolver and skips the dialog dismissals in both callbacks.
     */
    private void loginViaAccessToken2(final boolean isShowingSocketTimeout) {

        // The last known device location supplies the lat and lng parameters.
        final Location lastLocation = LocationHelper.getLastLocation(this);

        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData())
                .add("lat", lastLocation.getLatitude())
                .add("lng", lastLocation.getLongitude());

        // Language is sent only when a language code is stored.
        if(AppDataStore.getLanguageCode2()!=null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }

        // Guests send the token saved by saveGuestAccessToken in authenticateUser2.
        if(guestCheckoutFlow==1){
            builder.add("access_token",Dependencies.getGuestAccessToken(mActivity));
        }

        builder.add("tata_login", 1);

        final ApiParams params = builder.build();

        // Entries are copied into a plain map for hashing. The signature covers every parameter
        // added to the builder up to this point.
        Map<String, Object> sortedmap = new HashMap<>();
        Set<Map.Entry<String, Object>> entrySet = params.<Object>getMap().entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            sortedmap.put(entry.getKey(), entry.getValue());
        }

        String signature = RequestSigner.signWithTimestamp(RequestSigner.sha256OfJson(sortedmap));

        Call<BaseModel> loginViaAccessTokenCall = ApiClients.getApi(this)
                .loginViaAccessToken(
                        "ANDROID",
                        "1.0.0",
                        String.valueOf(Dependencies.getAppVersionCode()),
                        signature,
                        Dependencies.getRequestHeader(),
                        builder.build().getMap());

        loginViaAccessTokenCall.enqueue(new ResponseResolver<BaseModel>(mActivity, isShowingSocketTimeout, true) {
            @Override
            public void success(BaseModel model) {
                if (!isShowingSocketTimeout) {
                    LoadingDialog.dismiss();
                }
                // If converting the response to Data fails, the error is logged and the flow
                // continues with whatever dbUserData holds.
                UserData dbUserData = new UserData();
                try {
                    dbUserData.setData(model.toResponseModel(Data.class));
                    AppDataStore.setUserData(dbUserData);
                } catch (Exception e) {
                    Utils.logException(e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("email/phone_number", dbUserData.getData().getVendorDetails().getEmail());
                // The analytics event carries the vendor email from the stored user data. Guests
                // log GUEST_REGISTER and signed-in users log SIGN_IN_SUCCESS.
                if (guestCheckoutFlow == 1) {
                    MyApplication.getInstance().logEvent(AnalyticsEvent.GUEST_REGISTER, bundle);
                } else {
                    MyApplication.getInstance().logEvent(AnalyticsEvent.SIGN_IN_SUCCESS, bundle);
                }
                // Guests go through navigateAfterGuest with the fresh user data. Others go through
                // navigateAfterLogin, which receives the checkout flag.
                if (guestCheckoutFlow == 1) {
                    SessionNavigator.navigateAfterGuest(dbUserData, mActivity);
                } else {
                    SessionNavigator.navigateAfterLogin(mActivity, loginFromCheckout);
                }

                // Cleared only after navigation has started, matching the clearing done in
                // onActivityResult for the sign-up path.
                Dependencies.loginInProgress = false;
            }

            @Override
            public void failure(ApiError error, BaseModel model) {
                if (!isShowingSocketTimeout) {
                    LoadingDialog.dismiss();
                }
                // Only status 900 with the socket timeout message offers a retry. The retry calls
                // this method with true and rebuilds and re-signs the request from scratch.
                if (error.getStatusCode() == 900 && error.getMessage().equalsIgnoreCase(getStrings(R.string.socket_timeout_connection))) {
                    new AlertDialogHelper.AlertBuilder(mActivity)
                            .setMessage(error.getMessage())
                            .setButtonText(getStrings(R.string.retry_text))
                            .setCallback(new AlertDialogHelper.ResultCallback() {
                                @Override
                                public void onAction(int action, Bundle bundle) {
                                    loginViaAccessToken2(true);
                                }
                            }).build().show();
                } else {
                    // Any other failure overwrites the saved access token with an empty string.
                    Dependencies.saveAccessToken(mActivity, "");
                }
            }
        });
    }
}
