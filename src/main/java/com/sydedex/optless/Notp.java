package com.sydedex.optless;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.sydedex.database.CommonData;

import java.util.UUID;

/**
 * Sign-in without OTP for a host screen: the screen registers when it is created, then starts a
 * sign-in on a link; the callback gets the signed-in user or why it failed.
 */
public final class Notp {
    private static final NotpImpl IMPL = new NotpImpl();

    private Notp() {
    }

    /** Call from the screen's onCreate. */
    public static void init(FragmentActivity activity) {
        IMPL.add(activity);
    }

    /** Starts a new sign-in session on the link. */
    public static void login(Context context, String actionUri, NotpUserDetailCallback callback) {
        CommonData.saveSessionId(UUID.randomUUID().toString());
        IMPL.launch(context, actionUri, callback);
    }
}
