package com.sydedex.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The id the chat service knows this device by.
 */
public final class UniqueIMEIID {

    private UniqueIMEIID() {
    }

    public static String getUniqueIMEIId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
