/*
 * Builds the email verification page with the stored email filled into its message, then waits for
 * Continue. A click goes nowhere without a network; with one, the stored access token and the
 * common parameters are signed and sent to loginViaAccessToken. The reply replaces the stored user
 * data, and its vendor email flag decides between a message and the host activity's next step.
 */
package app.otp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivalio.R;
import com.mivalio.RegistrationOnboardingActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.userdata.Data;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.RequestSigner;
import com.mivalio.utility.Utils;

import java.util.Map;

import app.dialog.AlertDialogHelper;

/**
 * Page 1 of RegistrationOnboardingActivity: asks the user to verify the email through the link the
 * server sent. Continue reloads the user's data with the access token; once the email is verified
 * the host moves to the next step, otherwise the page says it is not verified yet.
 */
public class EmailVerificationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and used by the click handler and the request callback afterwards.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_email_verification, container, false);
        activity = getActivity();
        // The email is "" when no user data or no data is stored; it replaces the "123" token of
        // the localized message.
        String email = AppDataStore.getUserData() != null && AppDataStore.getUserData().getData() != null
                ? Utils.toNonNullString(AppDataStore.getUserData().getData().getVendorDetails().getEmail()) : "";
        ((TextView) inflatedView.findViewById(R.id.tvVerifyEmailTitle)).setText(AppDataStore.getLocalizedString(activity, R.string.verify_email));
        ((TextView) inflatedView.findViewById(R.id.tvVerifyEmailMessage)).setText(AppDataStore.getLocalizedString(activity, R.string.verify_email_message).replace("123", email));
        // The Continue view is the only view given this fragment as click listener, so onClick
        // only has to match its id.
        TextView continueView = inflatedView.findViewById(R.id.tvEmailVerified);
        continueView.setText(AppDataStore.getLocalizedString(activity, R.string.continue_text));
        Utils.setOnClickListener(this, continueView);
        return inflatedView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvEmailVerified) {
            // Offline, only a dialog is shown and no request is made.
            if (Utils.isNetworkAvailable(activity)) {
                reloadUserData();
            } else {
                new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, R.string.no_internet_try_again)).build().show();
            }
        }
    }

    /**
     * loginViaAccessToken with the stored access token returns the user's current data, which
     * replaces the stored data.
     */
    private void reloadUserData() {
        // The common parameters built from the stored user data, plus the access token, make the
        // whole request body.
        ApiParams params = Dependencies.getCommonParams(activity, AppDataStore.getUserData())
                .add("access_token", Dependencies.getAccessToken(activity))
                .build();
        Map<String, Object> map = params.getMap();
        // The signature is computed over the same map that is sent, so the map must stay unchanged
        // after this point or the signature no longer matches the body.
        String signature = RequestSigner.signWithTimestamp(RequestSigner.sha256OfJson(map));
        ApiClients.getApi(activity).loginViaAccessToken("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),
                signature, Dependencies.getRequestHeader(), map).enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
            @Override
            public void success(BaseModel model) {
                // A fresh UserData holds only the returned data; nothing else from the previously
                // stored UserData is carried over.
                UserData userData = new UserData();
                userData.setData(model.toResponseModel(Data.class));
                AppDataStore.setUserData(userData);
                // Only the value 0 counts as not verified; any other value lets the host move on.
                if (userData.getData().getVendorDetails().getIsEmailVerified() == 0) {
                    Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, R.string.email_not_verified_yet));
                } else if (activity instanceof RegistrationOnboardingActivity) {
                    ((RegistrationOnboardingActivity) activity).navigateToNextStep();
                }
            }

            // On failure the stored user data and the page stay as they were.
            @Override
            public void failure(ApiError error, BaseModel model) {
            }
        });
    }
}
