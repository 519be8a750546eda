/*
 * Dialog callback that asks SplashActivity again for the language strings of the failed resolver's
 * language.
 */
package com.mivalio;

import android.os.Bundle;

import com.mivalio.appdata.AppDataStore;

import app.dialog.AlertDialogHelper;

class LanguageRetryListener implements AlertDialogHelper.ResultCallback {
    final LanguageResolver resolver;

    LanguageRetryListener(LanguageResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onAction(int i, Bundle data) {
        // The position is read from AppDataStore when the retry runs rather than being kept in the
        // resolver.
        SplashActivity.requestLanguageStrings(resolver.activity, resolver.languagesCode, AppDataStore.getPosition(resolver.activity.mActivity));
    }
}
