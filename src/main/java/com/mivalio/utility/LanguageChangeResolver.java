/*
 * Applies the server's answer to a language change. On success it stores the returned terminology
 * and localized strings with the chosen language code, then tells the current screen to refresh or
 * restart. On failure it shows the error with a retry button that sends the same request again
 * through SideMenuHelper.changeLanguage.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.mivalio.HomeActivity;
import com.mivalio.HyperlocalLandingActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.BaseModel;
import com.mivalio.models.LanguageStrings.LanguageStringsModel;
import com.mivalio.models.LanguageStrings.LanguagesCode;
import com.mivalio.models.appConfiguration.Terminology;
import com.mivalio.modules.merchantCatalog.activities.MerchantCatalogActivity;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ResponseResolver;

import java.util.Map;

import org.json.JSONObject;

import app.dialog.AlertDialogHelper;
import app.resource.StringRes;

class LanguageChangeResolver extends ResponseResolver
{
    final Activity activity;
    final LanguagesCode code;

    /**
     * Context goes to the base resolver with its two flags; the activity is the screen that gets
     * refreshed and that hosts the retry dialog.
     */
    LanguageChangeResolver(Activity context, Boolean progress, Boolean message, LanguagesCode code, Activity activity) {
        super(context, progress, message);
        this.code = code;
        this.activity = activity;
    }

	@Override
	public void failure(final ApiError error, BaseModel serverModel) {
		// The dialog shows the error's own message; the button label comes from the localized
		// string store.
		new AlertDialogHelper.AlertBuilder(activity)
				.setMessage(error.getMessage())
				.setButtonText(AppDataStore.getLocalizedString(activity, StringRes.retry_text))
				.setCallback(new RetryListener(this))
				.build()
				.show();
	}

	class RetryListener implements AlertDialogHelper.ResultCallback
	{
		final LanguageChangeResolver resolver;

		RetryListener(LanguageChangeResolver resolver) {
			this.resolver = resolver;
		}

		/**
		 * The action value and bundle are ignored: any callback resends the request with the
		 * stored code, and a new resolver handles that answer.
		 */
		@Override
		public void onAction(int action, Bundle bundle) {
			SideMenuHelper.changeLanguage(resolver.activity, resolver.code);
		}
	}

	@Override
	public void success(BaseModel baseModel)
	{
		// The response data is re-serialized to JSON so its "terminology" object can be parsed on
		// its own; a missing key or bad shape is only logged and the old terminology stays.
		try{
			final JSONObject jsonObj = new JSONObject(new Gson().toJson(baseModel.data));
			AppDataStore.setTerminology(new Gson().fromJson(jsonObj.getJSONObject("terminology").toString(), Terminology.class));
		} catch (Exception e) {
			Utils.logException(e);
		}
		LanguageStringsModel languageStringsModel = new LanguageStringsModel();
		try {
			// If the data is not a Map the exception is logged and the model keeps its initial
			// strings, which are stored anyway.
			languageStringsModel.setLanguageStrings((Map<String, String>) baseModel.data);
		} catch (Exception e) {
			Utils.logException(e);
		}

		//Set the string contants
		AppDataStore.setLanguageCode(code);
		AppDataStore.setLanguageStrings(activity,languageStringsModel.getLanguageStrings());

		// Only these four screen types react; on any other activity the new strings take effect
		// only when views are next drawn.
		if(activity instanceof HomeActivity)
		{
			((HomeActivity)activity).refreshData();
		}
		else if(activity instanceof HyperlocalLandingActivity)
		{
			((HyperlocalLandingActivity)activity).restartActivity();
		}
		else if(activity instanceof MerchantCatalogActivity)
		{
			((MerchantCatalogActivity)activity).onLanguageChanged();
		}
		else if (activity instanceof NavigationActivity) {
			((NavigationActivity)activity).restartActivity();
		}
	}
}
