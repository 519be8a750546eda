/*
 * Handles the language-strings response on the splash screen. Success casts the response data to a
 * string map and compares the requested language with the stored one. If they differ it relaunches
 * the activity, then stores the new code and strings, applies them to the screen and notifies
 * SplashActivity. Failure shows a retry dialog whose LanguageRetryListener requests the strings
 * again for the same language.
 */
package com.mivalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.BaseModel;
import com.mivalio.models.LanguageStrings.LanguageStringsModel;
import com.mivalio.models.LanguageStrings.LanguagesCode;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.Map;

import app.dialog.AlertDialogHelper;
import app.resource.StringRes;

class LanguageResolver extends ResponseResolver {
    final SplashActivity activity;
    /**
     * Language that was requested; it is stored on success and reused on retry.
     */
    final LanguagesCode languagesCode;

    LanguageResolver(SplashActivity activity, Activity mActivity, Boolean showLoader, Boolean isCancelable, LanguagesCode languagesCode) {
        super(mActivity, showLoader, isCancelable);
        this.activity = activity;
        this.languagesCode = languagesCode;
    }

    @Override
    public void failure(ApiError error, BaseModel baseModel) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Shows the request error's message, and the retry button repeats the request for the same
        // language.
        new AlertDialogHelper.AlertBuilder(activity.mActivity)
                .setMessage(error.getMessage())
                .setButtonText(activity.getStrings(StringRes.retry_text))
                .setCallback(new LanguageRetryListener(this)).build().show();
    }

    @Override
    public void success(BaseModel baseModel) {
        LanguageStringsModel languageStringsModel = new LanguageStringsModel();
        try {
            // Unchecked cast: if data is not a map the exception is only logged and the flow
            // continues with the model's unset strings.
            languageStringsModel.setLanguageStrings((Map<String, String>) baseModel.data);
        } catch (Exception e) {
            Utils.logException(e);
        }

        // Fallback when no language has been stored yet; for example, requesting "fr" on a first
        // run differs from "en" and triggers the relaunch.
        String oldLanguage = "en";
        if (AppDataStore.getLanguageCode2() != null) {
            oldLanguage = AppDataStore.getLanguageCode2().getLanguageCode();
        }

        // Restart the screen when the selected language differs from the stored one
        if (!oldLanguage.equals(languagesCode.getLanguageCode())) {
            // The result intent carries isLanguageChanged=true for any caller waiting on this
            // activity's result.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLanguageChanged", true);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            // Relaunches with the same intent plus the flag; finish() does not end this method, so
            // the steps below still run.
            activity.startActivity(activity.getIntent().putExtra("isLanguageChanged", true));
        }
        // Code and strings are saved before they are applied and before the splash flow is told to
        // move on.
        AppDataStore.setLanguageCode(languagesCode);
        AppDataStore.setLanguageStrings(activity.mActivity, languageStringsModel.getLanguageStrings());

        activity.applyLanguageStrings();

        SplashActivity.onLanguageUpdated(activity);
    }
}
