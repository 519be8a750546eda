package com.mivalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.LanguageStrings.LanguagesCode;
import com.mivalio.models.appConfiguration.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;

import java.util.List;

import app.dialog.AlertDialogHelper;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The launcher. It finds the country code, fetches the app configuration for it, loads the UI
 * strings of the user's language, and then opens the home screen, or sign-in when there is no
 * session yet. Started with the extra keyed by CheckOutActivity's name, it is the sign-in step of
 * another screen instead: it opens sign-in and hands its result back (request codes 543, 550).
 */
public class SplashActivity extends BaseActivity {
    private static final int REQ_SIGN_IN = 543;

    private String continentCode;
    private String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_splash);
        if (getIntent().getData() != null) {
            // a link the app was opened with; the home or landing screen opens what it points to
            Dependencies.setDeepLinkIntent(getIntent());
        }
        if (isSignInForResult()) {
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtras(getIntent());
            startActivityForResult(intent, REQ_SIGN_IN);
            return;
        }
        requestCountryCode(this, AppDataStore.getAppConfiguration());
    }

    private boolean isSignInForResult() {
        return getIntent().getBooleanExtra(CheckOutActivity.class.getName(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SIGN_IN) {
            setResult(resultCode, data);
            finish();
        }
    }

    static void setContinentCode(SplashActivity activity, String continentCode) {
        activity.continentCode = continentCode;
    }

    static void setCountryCode(SplashActivity activity, String countryCode) {
        activity.countryCode = countryCode;
    }

    /**
     * Asks the backend for the country of this device; the stored configuration of an earlier run,
     * if any, rides along to the next step.
     */
    static void requestCountryCode(SplashActivity activity, Datum datum) {
        ApiClients.getApi(activity).getCountryCode("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),
                new ApiParams.RequestBuilder2().build().getMap())
                .enqueue(new CountryCodeResolver(activity, activity, false, false, datum));
    }

    /**
     * Fetches the configuration for the country and stores it, then loads the strings of the
     * user's language, or of the configuration's first language when the user's is not offered.
     * Without an answer the stored configuration is used; without one either, a retry is offered.
     */
    static void proceedWithConfiguration(final SplashActivity activity, final Datum datum) {
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2()
                .add("country_code", activity.countryCode)
                .add("continent_code", activity.continentCode)
                .add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        ApiClients.getApi(activity).getAppConfiguration("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),
                params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(activity, false, false) {
            @Override
            public void success(BaseModel baseModel) {
                Datum configuration = baseModel.toResponseModel(Datum.class);
                AppDataStore.setAppConfiguration(configuration);
                AppDataStore.setTerminology(configuration.getTerminology());
                requestLanguageStrings(activity, chooseLanguage(configuration.getLanguages()), AppDataStore.getPosition(activity));
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                if (datum != null) {
                    requestLanguageStrings(activity, chooseLanguage(datum.getLanguages()), AppDataStore.getPosition(activity));
                    return;
                }
                new AlertDialogHelper.AlertBuilder(activity)
                        .setMessage(error.getMessage())
                        .setButtonText(activity.getStrings(StringRes.retry_text))
                        .setCallback((resultCode, data) -> proceedWithConfiguration(activity, null)).build().show();
            }
        });
    }

    private static LanguagesCode chooseLanguage(List<LanguagesCode> languages) {
        LanguagesCode current = AppDataStore.getLanguageCode2();
        if (languages == null || languages.isEmpty()) {
            return current;
        }
        for (LanguagesCode language : languages) {
            if (language.getLanguageCode().equalsIgnoreCase(current.getLanguageCode())) {
                return language;
            }
        }
        return languages.get(0);
    }

    static void requestLanguageStrings(SplashActivity activity, LanguagesCode languagesCode, int position) {
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2()
                .add("language", languagesCode.getLanguageCode())
                .add("position", position);
        ApiClients.getApi(activity).getLanguageStrings("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),
                params.build().getMap()).enqueue(new LanguageResolver(activity, activity, false, false, languagesCode));
    }

    /**
     * Shows this screen's text in the language just loaded.
     */
    void applyLanguageStrings() {
        ((TextView) findViewById(ViewIds.tvSplashMessage)).setText(getStrings(StringRes.loading_text));
    }

    /**
     * The start is done: a user with a session (signed in, or a guest) goes home; everyone else to
     * sign-in, where the marketplace's sign-in and guest options are.
     */
    static void onLanguageUpdated(SplashActivity activity) {
        Class next = AppDataStore.getUserData() != null ? ActivityNavigator.getHomeActivityClass() : SignInActivity.class;
        ActivityNavigator.startActivityAndFinish(activity, next, activity.getIntent().getExtras());
    }
}
