package com.sydedex.optless;

import android.content.Context;
import android.net.Uri;

import com.sydedex.database.CommonData;
import com.sydedex.utils.UniqueIMEIID;

/**
 * Links of the sign-in without OTP.
 */
final class Utility {

    private Utility() {
    }

    /**
     * The sign-in link with this sign-in's session, the device and the return address (the link
     * back, package-name://notp, which NotpLoginActivity receives) added as query parameters.
     */
    static String getUrlWithDeviceParams(Context context, String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("session_id", CommonData.getSessionId())
                .appendQueryParameter("device_id", UniqueIMEIID.getUniqueIMEIId(context))
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("package_name", context.getPackageName())
                .appendQueryParameter("redirect_uri", context.getPackageName() + "://notp")
                .build().toString();
    }
}
