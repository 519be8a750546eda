package com.sydedex.optless;

/**
 * Receives the user a sign-in without OTP signed in, or why it failed.
 */
public interface NotpUserDetailCallback {
    void onNotpUserDetail(NotpResponse userDetail);

    void onNotpFailure(String message);
}
