package com.sydedex.optless;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Opens the sign-in screen on a sign-in link; its result is the session that came back (null when
 * the user canceled).
 */
public class NotpResultContract extends ActivityResultContract<Uri, NotpResponse> {

    @Override
    public Intent createIntent(Context context, Uri input) {
        return new Intent(context, NotpLoginActivity.class).setData(input);
    }

    @Override
    public NotpResponse parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return (NotpResponse) intent.getSerializableExtra(NotpLoginActivity.RESULT_RESPONSE);
    }
}
