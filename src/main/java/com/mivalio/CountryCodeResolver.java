/*
 * Handles the response to a country-code request made from the splash screen. On success it
 * converts the response into a GetCountryCode, stores it in AppDataStore, copies the continent and
 * country codes onto SplashActivity and then continues configuration with the Datum it was built
 * with. On a failed request, or when conversion throws, it shows a retry dialog instead. That
 * dialog's CountryRetryListener reads this resolver's activity and datum to send the same request
 * again.
 */
package com.mivalio;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.BaseModel;
import com.mivalio.models.appConfiguration.Datum;
import com.mivalio.models.getCountryCode.Data;
import com.mivalio.models.getCountryCode.GetCountryCode;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import app.dialog.AlertDialogHelper;
import app.resource.StringRes;

class CountryCodeResolver extends ResponseResolver {
    /**
     * Splash screen whose static helpers receive the codes and continue the flow.
     */
    final SplashActivity activity;
    /**
     * Configuration entry carried through unchanged, so a retry and proceedWithConfiguration both
     * get the same value.
     */
    final Datum datum;

    CountryCodeResolver(SplashActivity activity, Activity mActivity, Boolean showLoader, Boolean isCancelable, Datum datum) {
        // mActivity and the loader flags go to ResponseResolver, which runs the loader and then
        // calls success or failure.
        super(mActivity, showLoader, isCancelable);
        this.activity = activity;
        this.datum = datum;
    }

    @Override
    public void failure(ApiError error, BaseModel baseModel) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Shows the request error's own message, and the retry button re-requests with this
        // resolver's activity and datum.
        new AlertDialogHelper.AlertBuilder(activity.mActivity)
                .setMessage(error.getMessage())
                .setButtonText(activity.getStrings(StringRes.retry_text))
                .setCallback(new CountryRetryListener(this)).build().show();

    }

    @Override
    public void success(BaseModel baseModel) {
        // Fields are filled one at a time. If conversion throws, the exception is logged and a
        // retry is offered instead of storing the partly filled object.
        GetCountryCode getCountryCode = new GetCountryCode();
        try {
            getCountryCode.setData(baseModel.toResponseModel(Data.class));
            getCountryCode.setGeo(baseModel.getGeo());
            getCountryCode.setOriginal(baseModel.getOriginal());
        } catch (Exception e) {
            Utils.logException(e);
            new AlertDialogHelper.AlertBuilder(activity.mActivity)
                    .setMessage(activity.getStrings(StringRes.something_went_wrong))
                    .setButtonText(activity.getStrings(StringRes.retry_text))
                    .setCallback(new CountryRetryListener(this)).build().show();
            return;
        }
        // Reached only after all three fields converted without throwing, so only a fully filled
        // object is stored.
        AppDataStore.setCountryCode(getCountryCode);
        SplashActivity.setContinentCode(activity, getCountryCode.getData().getContinentCode());
        SplashActivity.setCountryCode(activity, getCountryCode.getData().getCountryCode());

        // Configuration continues only after the codes are stored and set on the activity.
        SplashActivity.proceedWithConfiguration(activity, datum);
        Log.v("Success", "CountryCodeSuccess");
    }
}
