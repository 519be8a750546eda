/*
 * Decides which screen the app opens to and moves the user between screens, reading shared login
 * and cart state from Dependencies and AppDataStore. The two checkout entry points both check
 * whether the user must sign in first. If so, they open SplashActivity; otherwise they open a
 * checkout screen, logging an analytics event that describes the cart. reorder asks the server for
 * a past order's products, puts them in the shared cart and then passes control to goToCheckout.
 * The generic helpers each build an Intent, add the optional extras, and may finish the caller.
 * Each one applies an animation from ActivityTransitions after the start or finish call, because a
 * pending transition only takes effect once those calls have been made.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivalio.AdminCategoryActivity;
import com.mivalio.CheckOutActivity;
import com.mivalio.CheckOutCustomActivity;
import com.mivalio.HyperlocalLandingActivity;
import com.mivalio.RentalHomeActivity;
import com.mivalio.MyApplication;
import com.mivalio.SplashActivity;
import com.mivalio.TaskDetailsActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.BaseModel;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Centralizes all activity-to-activity navigation logic.
 */
public class ActivityNavigator {

    // ─── Navigation Routing ──────────────────────────────────────────────────────

    public static Class getHomeActivityClass() {
        // Precedence: a logged-in user with admin category enabled, then category layout type 1,
        // then the landing page. The landing page needs both the config flag at 1 and
        // availability. A rental marketplace starts at its search; NavigationActivity is the
        // default.
        if (AppDataStore.getUserData() != null && Dependencies.shouldShowAdminCategory()) {
            return AdminCategoryActivity.class;
        }
        if (AppConfigUtils.getCategoryLayoutType() == 1) {
            return AdminCategoryActivity.class;
        } else if (AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 1 && AppConfigUtils.isMarketplaceEnabled()) {
            return HyperlocalLandingActivity.class;
        } else if (AppConfigUtils.getBusinessModelType().equalsIgnoreCase("Rental")) {
            return RentalHomeActivity.class;
        } else {
            return NavigationActivity.class;
        }
    }

    /**
     * Returns the class without starting anything, so callers build and launch their own Intent.
     */
    public static Class getTaskDetailsActivityClass() {
        return TaskDetailsActivity.class;
    }

    // ─── Checkout Flows ──────────────────────────────────────────────────────────

    /**
     * Handles checkout navigation. Routes to login if not authenticated,
     * otherwise to CheckOutActivity.
     */
    public static void goToCheckout(Activity activity, Bundle bundle) {
        // The user is sent to sign in only when three things hold: login is required, there is no
        // usable access token, and guest checkout is not usable. Guest checkout is not usable when
        // the guest flag is not 1 or the guest token is null or empty. For example, with login
        // required, an empty access token, guest flag 1 and a non-empty guest token, the condition
        // is false and checkout opens as a guest.
        if (AppConfigUtils.isLoginRequired() && (com.mivalio.appdata.Dependencies.getAccessToken(activity) == null ||
                com.mivalio.appdata.Dependencies.getAccessToken(activity).isEmpty()) &&
                (com.mivalio.appdata.Dependencies.getGuestCheckoutFlag(activity) != 1 ||
                        com.mivalio.appdata.Dependencies.getGuestAccessToken(activity) == null ||
                        com.mivalio.appdata.Dependencies.getGuestAccessToken(activity).isEmpty())) {
            // The shared guest-checkout flag is reset to false each time this branch sends the
            // user to sign in.
            com.mivalio.appdata.Dependencies.setGuestCheckout(false);
            Intent intent;
            if (AppConfigUtils.isSignupAllowed() || AppConfigUtils.isVendorOtpLoginSignup() || AppConfigUtils.isSocialLoginEnabled()
                    || AppConfigUtils.isHippoWhatsappLoginToggle() || AppConfigUtils.isOtpRequired()) {
                intent = new Intent(activity, SplashActivity.class);
            } else {
                intent = new Intent(activity, SplashActivity.class);
            }
            // The boolean extra, keyed by CheckOutActivity's class name, marks the sign-in launch
            // as coming from checkout. The caller's bundle is merged afterwards, so a key of the
            // same name in it would overwrite this flag.
            intent.putExtra(CheckOutActivity.class.getName(), true);
            intent.putExtras(bundle);
            // The calling activity's onActivityResult sees request code 550 for this sign-in route
            // and 540 for the direct checkout route below.
            activity.startActivityForResult(intent, 550);
        } else {
            Bundle eventBundle = new Bundle();
            // The customer id is added only when an access token is present and user data is
            // loaded; otherwise the event is logged without it.
            if (!com.mivalio.appdata.Dependencies.getAccessToken(activity).isEmpty() &&
                    AppDataStore.getUserData() != null) {
                eventBundle.putString("customer_id",
                        AppDataStore.getUserData().getData().getVendorDetails().getVendorId() + "");
            }

            // Product ids are joined with ", " and no separator follows the last one, so products
            // 11, 12 and 13 give "11, 12, 13". The merchant id is taken from the first cart item's
            // storefront only. With an empty cart, none of the three cart keys is added.
            if (com.mivalio.appdata.Dependencies.getCartProducts().size() > 0) {
                String productIds = "";
                for (int i = 0; i < com.mivalio.appdata.Dependencies.getCartProducts().size(); i++) {
                    if (com.mivalio.appdata.Dependencies.getCartProducts().size() - 1 == i) {
                        productIds += com.mivalio.appdata.Dependencies.getCartProducts().get(i).getProductId();
                    } else {
                        productIds += com.mivalio.appdata.Dependencies.getCartProducts().get(i).getProductId() + ", ";
                    }
                }
                eventBundle.putString("product_ids", productIds);
                eventBundle.putString("cart_total", com.mivalio.appdata.Dependencies.getCartSubtotal() + "");
                eventBundle.putString("merchant_id", com.mivalio.appdata.Dependencies.getCartProducts().get(0).
                        getStorefrontData().getStorefrontUserId() + "");
            }

            // In this method the event is logged only on the direct-checkout branch.
            // goToCheckoutFlow logs it before deciding on the route.
            MyApplication.getInstance().logEvent(AnalyticsEvent.GO_TO_CHECKOUT, eventBundle);

            Intent intent = new Intent(activity, CheckOutActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 540);
        }
        // Runs after either branch's startActivityForResult, so both routes get the same
        // animation.
        ActivityTransitions.applyBackwardTransition(activity);
    }

    /**
     * Handles checkout navigation. Routes to login if not authenticated,
     * otherwise to CheckOutCustomActivity.
     */
    public static void goToCheckoutFlow(Activity activity, Bundle bundle) {
        // The analytics event is built and logged before the login check. It is therefore recorded
        // even when the user is then sent to sign in.
        Bundle eventBundle = new Bundle();
        if (!com.mivalio.appdata.Dependencies.getAccessToken(activity).isEmpty() &&
                AppDataStore.getUserData() != null) {
            eventBundle.putString("customer_id",
                    AppDataStore.getUserData().getData().getVendorDetails().getVendorId() + "");
        }

        if (com.mivalio.appdata.Dependencies.getCartProducts().size() > 0) {
            String productIds = "";
            for (int i = 0; i < com.mivalio.appdata.Dependencies.getCartProducts().size(); i++) {
                if (com.mivalio.appdata.Dependencies.getCartProducts().size() - 1 == i) {
                    productIds += com.mivalio.appdata.Dependencies.getCartProducts().get(i).getProductId();
                } else {
                    productIds += com.mivalio.appdata.Dependencies.getCartProducts().get(i).getProductId() + ", ";
                }
            }
            eventBundle.putString("product_ids", productIds);
            eventBundle.putString("cart_total", com.mivalio.appdata.Dependencies.getCartSubtotal() + "");
            eventBundle.putString("merchant_id", com.mivalio.appdata.Dependencies.getCartProducts().get(0).
                    getStorefrontData().getStorefrontUserId() + "");
        }

        MyApplication.getInstance().logEvent(AnalyticsEvent.GO_TO_CHECKOUT, eventBundle);

        // Unlike goToCheckout, this check ignores the guest flag and guest token: when login is
        // required, any null or empty access token sends the user to sign in.
        if ((AppConfigUtils.isLoginRequired() && (com.mivalio.appdata.Dependencies.getAccessToken(activity) == null ||
                com.mivalio.appdata.Dependencies.getAccessToken(activity).isEmpty()))) {
            com.mivalio.appdata.Dependencies.setGuestCheckout(false);
            Intent intent;
            if (AppConfigUtils.isSignupAllowed() || AppConfigUtils.isVendorOtpLoginSignup() || AppConfigUtils.isSocialLoginEnabled()
                    || AppConfigUtils.isHippoWhatsappLoginToggle() || AppConfigUtils.isOtpRequired()) {
                intent = new Intent(activity, SplashActivity.class);
            } else {
                intent = new Intent(activity, SplashActivity.class);
            }
            intent.putExtra(CheckOutActivity.class.getName(), true);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 550);
            ActivityTransitions.applyBackwardTransition(activity);
        } else {
            Intent intent = new Intent(activity, CheckOutCustomActivity.class);
            intent.putExtras(bundle);
            // Request code 569 lets the caller tell a result from this checkout screen apart from
            // the 540 and 550 results of goToCheckout.
            activity.startActivityForResult(intent, 569);
            ActivityTransitions.applyBackwardTransition(activity);
        }
    }

    /**
     * Reorder: the products of an earlier order, as its store sells them now, replace the cart
     * and checkout opens with them. An order none of whose products can be had any more leaves
     * the cart as it was and shows the server's message.
     */
    public static void reorder(final Activity activity, int jobId) {
        // The request carries the common parameters built from the stored user data, plus the id
        // of the order to repeat.
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        params.add("job_id", jobId);
        // The platform is sent as "ANDROID" and the version as "1.0.0", and the app's version code
        // is sent as a string.
        ApiClients.getApi(activity).reorder("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The response payload is converted to an array of catalogue items; an
                        // absent payload gives null, and both null and an empty array take the
                        // message path.
                        Datum[] products = baseModel.toResponseModel(Datum[].class);
                        if (products == null || products.length == 0) {
                            Utils.showMessage(activity, baseModel.getMessage());
                            return;
                        }
                        // The returned items replace the whole shared cart rather than being added
                        // to it.
                        Dependencies.setCartProducts(new ArrayList<>(Arrays.asList(products)));
                        // An empty bundle is passed, so checkout opens with no extra arguments but
                        // still goes through goToCheckout's sign-in check.
                        goToCheckout(activity, new Bundle());
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    // ─── Cart ─────────────────────────────────────────────────────────────────────

    public static void clearCart(Activity activity, Bundle bundle) {
        // Empties the shared cart by setting it to a new list; the activity and bundle arguments
        // are not read.
        com.mivalio.appdata.Dependencies.setCartProducts(new ArrayList<Datum>());
    }

    // ─── Generic Navigation Helpers ───────────────────────────────────────────────

    public static void startActivityForResult(Activity activity, Class mClass, int requestCode, Bundle bundle) {
        // A null bundle is skipped, so the started screen simply gets no extras.
        Intent intent = new Intent(activity, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        ActivityTransitions.applyBackwardTransition(activity);
    }

    public static void startActivityForResultOptionalFinish(Activity activity, Class mClass, int requestCode, Bundle bundle, boolean finish_activity) {
        Intent intent = new Intent(activity, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        // The caller is finished only after the launch call, and only when the flag is true.
        if (finish_activity) {
            activity.finish();
        }
        ActivityTransitions.applyBackwardTransition(activity);
    }

    public static void startActivityOptionalFinish(Activity activity, Class mClass, Bundle bundle, boolean finish_activity) {
        Intent intent = new Intent(activity, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        if (finish_activity) {
            activity.finish();
        }
        ActivityTransitions.applyBackwardTransition(activity);
    }

    /**
     * Delegates with isAnimationRequired false, so the caller is finished and the backward
     * animation is applied.
     */
    public static void startActivityForward(Activity activity, Class mClass, Bundle bundle) {
        startActivityWithTransition(activity, mClass, false, bundle);
    }

    /**
     * The caller is finished in every case. The flag only picks the animation: true applies
     * applyForwardTransition and false applies applyBackwardTransition.
     */
    public static void startActivityWithTransition(Activity activity, Class activityClass, boolean isAnimationRequired, Bundle bundle) {
        Intent intent = new Intent(activity, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.finish();
        if (isAnimationRequired) {
            ActivityTransitions.applyForwardTransition(activity);
        } else {
            ActivityTransitions.applyBackwardTransition(activity);
        }
    }

    /**
     * Finishes the caller and applies the forward animation; this matches
     * startActivityWithTransition called with true.
     */
    public static void startActivityAndFinish(Activity activity, Class mClass, Bundle bundle) {
        Intent intent = new Intent(activity, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.finish();
        ActivityTransitions.applyForwardTransition(activity);
    }

    /**
     * Finishes only the given activity, then applies the forward animation to its exit.
     */
    public static void finishWithBackTransition(Activity activity) {
        activity.finish();
        ActivityTransitions.applyForwardTransition(activity);
    }

    /**
     * Closes every screen of the app's task, as a back press on the home screen does.
     */
    public static void exitApp(Activity activity) {
        // finishAffinity finishes this activity and those below it in the task that share its
        // affinity; it does not end the process.
        activity.finishAffinity();
    }
}
