package com.mivalio.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivalio.RegistrationOnboardingActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.userdata.UserData;

/**
 * Where a screen goes once the user is signed in: the onboarding steps the user still owes, then
 * back to the screen that asked for a sign-in (request codes 543 and 550, or the extra keyed by
 * CheckOutActivity's name) with RESULT_OK, or else the home screen.
 */
public class SessionNavigator {

    /**
     * The request code of RegistrationOnboardingActivity when it is started for a result.
     */
    public static final int REQUEST_ONBOARDING = 552;

    /**
     * After a sign-in with an account. fromCheckout (or being started for a result) hands the
     * result back to the caller; otherwise the home screen opens in a new task.
     */
    public static void navigateAfterLogin(Activity activity, boolean fromCheckout) {
        UserData userData = AppDataStore.getUserData();
        boolean forResult = fromCheckout || activity.getCallingActivity() != null;
        if (isOnboardingRequired(userData)) {
            Intent intent = new Intent(activity, RegistrationOnboardingActivity.class);
            intent.putExtras(extrasOf(activity));
            intent.putExtra("is_login_from_checkout", forResult);
            if (forResult) {
                activity.startActivityForResult(intent, REQUEST_ONBOARDING);
            } else {
                activity.startActivity(intent);
                activity.finish();
            }
            ActivityTransitions.applyForwardTransition(activity);
        } else if (forResult) {
            returnToCaller(activity, userData);
        } else {
            openHomeScreen(userData, activity);
        }
    }

    /**
     * After a guest sign-in for checkout: the guest may check out from now on, and the screen
     * that asked gets the guest's data back; without a caller the home screen opens.
     */
    public static void navigateAfterGuest(UserData userData, Activity activity) {
        Dependencies.setGuestCheckout(true);
        if (activity.getCallingActivity() != null) {
            returnToCaller(activity, userData);
        } else {
            openHomeScreen(userData, activity);
        }
    }

    /**
     * Opens the home screen in place of every open screen, with the user's data as the extra
     * keyed by UserData's name.
     */
    public static void openHomeScreen(UserData userData, Activity activity) {
        Intent intent = new Intent(activity, ActivityNavigator.getHomeActivityClass());
        if (userData != null) {
            intent.putExtra(UserData.class.getName(), userData);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        ActivityTransitions.applyForwardTransition(activity);
    }

    /**
     * Finishes with RESULT_OK, the screen's own launch extras and the user's data.
     */
    private static void returnToCaller(Activity activity, UserData userData) {
        Bundle extras = extrasOf(activity);
        if (userData != null) {
            extras.putSerializable(UserData.class.getName(), userData);
        }
        Intent intent = new Intent();
        intent.putExtras(extras);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private static Bundle extrasOf(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        return extras == null ? new Bundle() : new Bundle(extras);
    }

    /**
     * The same steps, in the same order, that RegistrationOnboardingActivity.navigateToNextStep
     * walks through: phone, email, signup template, subscription.
     */
    private static boolean isOnboardingRequired(UserData userData) {
        if (userData == null || userData.getData() == null || userData.getData().getVendorDetails() == null) {
            return false;
        }
        if (AppConfigUtils.isOtpRequired() && userData.getData().getVendorDetails().getIsPhoneVerified() == 0) {
            return true;
        }
        if (AppConfigUtils.getEmailVerificationRequired() == 1 && userData.getData().getVendorDetails().getIsEmailVerified() == 0) {
            return true;
        }
        if (userData.getData().getVendorDetails().getRegistrationStatus() != 1
                && userData.getData().getSignupTemplateData() != null
                && !userData.getData().getSignupTemplateData().isEmpty()) {
            return true;
        }
        return AppDataStore.getAppConfiguration().getIsSubscriptionEnabled() == 1
                && userData.getData().getVendorDetails().getSubscriptionPlan() != null
                && !userData.getData().getVendorDetails().getSubscriptionPlan().isEmpty()
                && userData.getData().getVendorDetails().getSubscriptionPlan().get(0).getPaid() == 0;
    }
}
