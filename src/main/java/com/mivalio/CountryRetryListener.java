/*
 * Dialog callback that asks SplashActivity to request the country code again, using the failed
 * resolver's activity and datum.
 */
package com.mivalio;

import android.os.Bundle;

import app.dialog.AlertDialogHelper;

class CountryRetryListener implements AlertDialogHelper.ResultCallback {
    final CountryCodeResolver resolver;

    CountryRetryListener(CountryCodeResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onAction(int i, Bundle data) {
        // The action index and bundle are ignored, so any dialog action starts the retry.
        SplashActivity.requestCountryCode(resolver.activity, resolver.datum);
    }
}
