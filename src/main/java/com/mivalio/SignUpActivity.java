/*
 * Collects a first name, last name and email, then runs two requests one after the other. signUp
 * sends a signed JSON body to authenticateUser with the verified phone's tokens and, on a 200
 * status, saves the returned access token and calls loadUser. loadUser sends the common params
 * with the last known location to loginViaAccessToken, then stores the user and navigates. The
 * guest checkout flag decides both where the token is saved and which navigation runs. The loading
 * dialog stays up across both requests until loadUser ends or a step fails.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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
import com.mivalio.utility.FieldValidator;
import com.mivalio.utility.RequestSigner;
import com.mivalio.utility.SessionNavigator;
import com.mivalio.utility.Utils;

import java.util.HashMap;
import java.util.Map;

import app.dialog.LoadingDialog;
import callbacks.TataResponseListener;
import location.LocationHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The details of a user the sign-in service knows but the marketplace does not yet (LoginOTPActivity
 * got get_user_detail 1): first name, last name and email. They go to authenticateUser with the
 * tokens of the verified phone ("tokenResponse"), which creates the account and returns its access
 * token; loginViaAccessToken then loads the user, and SessionNavigator goes on as after a sign-in.
 * Extras: tokenResponse (BaseModelTata), isGuestCheckOutFlow (1 for a guest checkout),
 * is_login_from_checkout.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener {
    private EditText firstNameField, lastNameField, emailField;
    /**
     * Read from the intent; signUp takes its access token, refresh token and id token from it.
     */
    private BaseModelTata tokenResponse;
    /**
     * 1 means a guest checkout; any other value, including a missing extra, means a normal
     * sign-up.
     */
    private int guestCheckoutFlow;
    private boolean loginFromCheckout;
    private FieldValidator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        mActivity = this;
        validator = new FieldValidator(this);
        tokenResponse = (BaseModelTata) getIntent().getSerializableExtra("tokenResponse");
        guestCheckoutFlow = getIntent().getIntExtra("isGuestCheckOutFlow", 0);
        loginFromCheckout = getIntent().getBooleanExtra("is_login_from_checkout", false);
        firstNameField = findViewById(R.id.etFirstName);
        lastNameField = findViewById(R.id.etLastName);
        emailField = findViewById(R.id.etSignUpEmail);
        firstNameField.setHint(getStrings(R.string.first_name));
        lastNameField.setHint(getStrings(R.string.last_name));
        emailField.setHint(getStrings(R.string.enter_email));
        ((TextView) findViewById(R.id.tvSignUpTitle)).setText(getStrings(R.string.sign_up_title));
        TextView signUpView = findViewById(R.id.tvSignUp);
        signUpView.setText(getStrings(R.string.sign_up));
        Utils.setOnClickListener(this, signUpView);
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isClickAllowed())
            return;
        // The checks run in order and stop at the first field that fails, so later fields are not
        // checked.
        if (v.getId() == R.id.tvSignUp
                && validator.validateFirstName(firstNameField)
                && validator.validateLastName(lastNameField)
                && validator.validateEmail(emailField, getStrings(R.string.email_is_required))) {
            Utils.hideKeyboard(mActivity);
            signUp();
        }
    }

    private void signUp() {
        JsonObject object = new JsonObject();
        object.addProperty("marketplace_user_id", "" + AppDataStore.getAppConfiguration().getMarketplaceUserId());
        object.addProperty("access_token", tokenResponse.getAccessToken());
        // When there is no id token, an empty customerHash is sent instead.
        object.addProperty("customerHash", tokenResponse.getIdToken() == null ? "" : tokenResponse.getIdToken().getCustomerHash());
        object.addProperty("refresh_token", tokenResponse.getRefreshToken());
        // c_hash signs the marketplace id the same way the phone check in SignInActivity does.
        object.addProperty("c_hash", RequestSigner.signWithTimestamp("" + AppDataStore.getAppConfiguration().getMarketplaceUserId()));
        object.addProperty("first_name", firstNameField.getText().toString().trim());
        object.addProperty("last_name", lastNameField.getText().toString().trim());
        object.addProperty("email", emailField.getText().toString().trim());
        // The object is turned into a map only to compute the signature; the JsonObject itself is
        // sent as the body.
        Map map = new Gson().fromJson(object, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        String signature = RequestSigner.signWithTimestamp(RequestSigner.sha256OfJson(map));

        LoadingDialog.show(mActivity);
        ApiClients.getApi(this).authenticateUser("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),
                signature, Dependencies.getRequestHeader(), object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                LoadingDialog.dismiss();
                Utils.showMessage(mActivity, Utils.getFailureMessage(t.getCause(), mActivity));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.handleTataResponse(response, mActivity, new TataResponseListener() {
                        @Override
                        public void onSuccess(BaseModelTata model) {
                            // A reply accepted by the handler can still carry a non-200 status; in
                            // that case its message is shown and the dialog is closed.
                            if (model.getStatus() != 200) {
                                LoadingDialog.dismiss();
                                Utils.showMessage(mActivity, model.getMessage());
                                return;
                            }
                            AuthenticateUserResponse authenticateResponse = new Gson().fromJson(new Gson().toJson(model.getData()), AuthenticateUserResponse.class);
                            // For a guest checkout the token goes to the guest slot, and loadUser
                            // adds it to its params itself. Otherwise it is saved as the customer
                            // token.
                            if (guestCheckoutFlow == 1) {
                                Dependencies.saveGuestAccessToken(mActivity, authenticateResponse.getAccess_token());
                            } else {
                                Dependencies.saveAccessToken(mActivity, authenticateResponse.getAccess_token());
                            }
                            // The dialog is left open here; loadUser dismisses it when its own
                            // request ends.
                            loadUser();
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

    /**
     * Loads the new user with the token just saved, as LoginOTPActivity does after a sign-in.
     */
    private void loadUser() {
        android.location.Location lastLocation = LocationHelper.getLastLocation(this);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData())
                .add("lat", lastLocation.getLatitude())
                .add("lng", lastLocation.getLongitude());
        // The language is added only when a language choice is stored.
        if (AppDataStore.getLanguageCode2() != null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        if (guestCheckoutFlow == 1) {
            builder.add("access_token", Dependencies.getGuestAccessToken(mActivity));
        }
        builder.add("tata_login", 1);
        Map<String, Object> params = builder.build().getMap();
        // The signature covers the finished param map, so every parameter must be added before
        // this line or it will not be covered.
        String signature = RequestSigner.signWithTimestamp(RequestSigner.sha256OfJson(params));
        ApiClients.getApi(this).loginViaAccessToken("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),
                signature, Dependencies.getRequestHeader(), params).enqueue(new ResponseResolver<BaseModel>(mActivity, false, true) {
            @Override
            public void success(BaseModel model) {
                LoadingDialog.dismiss();
                UserData userData = new UserData();
                userData.setData(model.toResponseModel(Data.class));
                AppDataStore.setUserData(userData);
                // Cleared once the user is stored, before navigating away.
                Dependencies.loginInProgress = false;
                // A guest checkout goes on as after a guest session; otherwise navigation
                // continues as after a sign-in, with the checkout flag taken from the intent.
                if (guestCheckoutFlow == 1) {
                    SessionNavigator.navigateAfterGuest(userData, mActivity);
                } else {
                    SessionNavigator.navigateAfterLogin(mActivity, loginFromCheckout);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel model) {
                // On failure only the dialog is closed, and the typed details stay for another
                // try.
                LoadingDialog.dismiss();
            }
        });
    }
}
