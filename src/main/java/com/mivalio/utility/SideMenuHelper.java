/*
 * Static helpers run the navigation drawer of the host activity. populateSideMenu fills row labels
 * from stored terminology and localized strings, loads the avatar, shows or hides rows from app
 * configuration and user mode, wires the language spinner, and ends by calling setMenuEnabled.
 * onSideMenuClick maps a tapped view id to a screen or chat action and usually schedules the
 * drawer to close. A spinner choice goes through changeLanguage, whose answer is handled by
 * LanguageChangeResolver. The static selectionCount is shared across calls: populateSideMenu
 * resets it so that the spinner's first callback is skipped. setupSwitchToggle draws the
 * guest/host switch for the Rental model and redraws itself when the mode changes.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.transition.Transition;
import com.sydedex.HippoConfig;
import com.sydedex.MobileCampaignBuilder;
import com.mivalio.CatalogueActivity;
import com.mivalio.CheckOutActivity;
import com.mivalio.DynamicPagesActivity;
import com.mivalio.FavLocationActivity;
import com.mivalio.GiftCardActivity;
import com.mivalio.LoyalityPointsActivity;
import com.mivalio.NotificationActivity;
import com.mivalio.PaymentMethodActivity;
import com.mivalio.ProfileActivity;
import com.mivalio.ReferActivity;
import com.mivalio.SplashActivity;
import com.mivalio.TasksActivity;
import com.mivalio.WalletDetailsActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.models.LanguageStrings.LanguagesCode;
import com.mivalio.models.userdata.UserData;
import com.mivalio.modules.customerSubscription.CustomerSubscriptionActivity;
import com.mivalio.modules.reward.activity.RewardsActivity;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiParams;

import app.adapters.LanguageSpinnerAdapter;
import app.dialog.AlertDialogHelper;
import app.resource.DrawableRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class SideMenuHelper {

    // the spinner reports its initial selection once; only later selections change the language
    private static int selectionCount = 0;

    /**
     * Package-private access to the shared counter; writing it from outside changes whether the
     * next spinner callback is skipped or sends a language request.
     */
    static int getSelectionCount() {
        return selectionCount;
    }

    static void setSelectionCount(int selectionCount) {
        SideMenuHelper.selectionCount = selectionCount;
    }


    /**
     * The no-argument Handler posts to the calling thread's Looper, so this must run on a thread
     * with one, normally the UI thread. After 1500 ms the drawer closes without animation; the
     * activity must still hold a DrawerLayout with this id, or the lookup yields null and the cast
     * call fails.
     */
    public static void closeDrawerDelayed(Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((DrawerLayout) activity.findViewById(ViewIds.drawer_layout)).closeDrawer(GravityCompat.START, false);
            }
        }, 1500);
    }


    /**
     * There are three cases. A Rental business that has a logged-in user, or that requires login,
     * gets the full toggle. A Rental business without either gets only a visible row with no check
     * or listener. Every other model hides the row.
     */
    public static void setupSwitchToggle(Activity activity) {

        LinearLayout llToggleView = activity.findViewById(ViewIds.llToggleView);
        TextView tvToggleText = activity.findViewById(ViewIds.tvToggleText);
        // The default text is set before branching; both mode branches set it again.
        tvToggleText.setText(AppDataStore.getLocalizedString(activity, StringRes.switch_to_host));

        if (AppConfigUtils.getBusinessModelType().equalsIgnoreCase("Rental")
                && (!Dependencies.isGuestMode() || AppConfigUtils.isLoginRequired())) {
            llToggleView.setVisibility(View.VISIBLE);
            final RadioGroup toggle = activity.findViewById(ViewIds.rbToggle);
            // Mode 0 is treated as guest; any other value, such as 1, takes the host branch.
            int guest = Dependencies.getUserMode(activity);
            if (guest == 0) {//guest mode
                activity.findViewById(ViewIds.tvCatalog).setVisibility(View.GONE);
                activity.findViewById(ViewIds.llReferalEarnLayout).setVisibility(View.VISIBLE);
                // When this method is re-run from the listener below, that older listener is still
                // attached here, so clearCheck and check both reach it; its NO_ID and same-mode
                // guards stop a second recursion.
                toggle.clearCheck();
                tvToggleText.setText(AppDataStore.getLocalizedString(activity, StringRes.switch_to_host));
                toggle.check(ViewIds.rbGuest);
            } else {//host mode
                activity.findViewById(ViewIds.tvCatalog).setVisibility(View.VISIBLE);
                activity.findViewById(ViewIds.llReferalEarnLayout).setVisibility(View.GONE);
                tvToggleText.setText(AppDataStore.getLocalizedString(activity, StringRes.switch_to_guest));
                ((TextView) activity.findViewById(ViewIds.tvCatalog)).setText(AppDataStore.getLocalizedString(activity, StringRes.catalog));
                toggle.clearCheck();
                toggle.check(ViewIds.rbHost);
            }
            toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checks above come back here too: only a change of mode is stored.
                    int mode = checkedId == ViewIds.rbHost ? 1 : 0;
                    if (checkedId != View.NO_ID && mode != Dependencies.getUserMode(activity)) {
                        Dependencies.setUserMode(activity, mode);
                        // The recursive call redraws labels and row visibility and attaches a
                        // fresh listener in place of this one.
                        setupSwitchToggle(activity);
                    }
                }
            });

        } else if (AppConfigUtils.getBusinessModelType().equalsIgnoreCase("Rental")) {
            llToggleView.setVisibility(View.VISIBLE);
        } else {
            llToggleView.setVisibility(View.GONE);
        }
    }

    /**
     * The request carries the common parameters plus "language" set to the chosen code. The
     * platform name, a fixed "1.0.0" and the app version code are passed as call arguments. The
     * same activity is given to the resolver both as context and as the screen to refresh.
     */
    public static void changeLanguage(final Activity activity, final LanguagesCode languagesCode) {

        final ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(activity, null);
        requestBuilder.add("language", languagesCode.getLanguageCode());

        // enqueue returns at once; the stored language changes only when the resolver's success
        // callback runs.
        ApiClients.getApi(activity).languageChange("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap())
                .enqueue(new LanguageChangeResolver(activity, true, false, languagesCode, activity));
    }

    /**
     * In guest mode an overlay drawable is set as the frame's foreground and the toggle and menu
     * rows are disabled. When logged in, the foreground is cleared and the rows are enabled again,
     * so this can be called after each mode change.
     */
    public static void setMenuEnabled(Activity activity) {
        ((FrameLayout) activity.findViewById(ViewIds.frameOverlay)).setForeground(Dependencies.isGuestMode() ? ContextCompat.getDrawable(activity, DrawableRes.overlay_menu) : null);
        activity.findViewById(ViewIds.rbToggle).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.rbToggle).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.rbGuest).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.rbHost).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvCatalog).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvAllOrders).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvPaymentMethod).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvReferalAndEran).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvInbox).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvMyAddresses).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvFuguChat).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvFuguChatCampaigns).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvDynamicPage).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvLoyaltyPoint).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvWallet).setEnabled(!Dependencies.isGuestMode());
        activity.findViewById(ViewIds.tvGiftCard).setEnabled(!Dependencies.isGuestMode());
    }

    public static void populateSideMenu(final Activity activity, final UserData masterUserData) {
        // The reset comes before a new adapter is set, so the spinner's next initial report counts
        // as the first and is skipped.
        selectionCount = 0;
        // With no user data or no vendor details the whole body is skipped and the menu keeps
        // whatever it showed before.
        if (masterUserData != null && masterUserData.getData().getVendorDetails() != null) {


            ((TextView) activity.findViewById(ViewIds.tvChooseLanguage)).setHint(AppDataStore.getLocalizedString(activity, StringRes.choose_language));
            ((TextView) activity.findViewById(ViewIds.tvChooseLanguage)).setText(AppDataStore.getLocalizedString(activity, StringRes.choose_language));


            ((TextView) activity.findViewById(ViewIds.tvAllOrders)).setText(Utils.getOrderLabel(false, true));

            ((TextView) activity.findViewById(ViewIds.tvInbox)).setText(AppDataStore.getTerminology().getNotifications(true));


            ((TextView) activity.findViewById(ViewIds.tvWallet)).setText(AppDataStore.getTerminology().getWallet());


            ((TextView) activity.findViewById(ViewIds.tvGiftCard)).setText(AppDataStore.getTerminology().getGiftCard());


            ((TextView) activity.findViewById(ViewIds.tvMyAddresses)).setText(AppDataStore.getLocalizedString(activity, StringRes.my_addresses_v2).replace("ADDRESS_ADDRESS",AppDataStore.getTerminology().getAddress()));

            ((TextView) activity.findViewById(ViewIds.tvLoyaltyPoint)).setText(AppDataStore.getTerminology().getLoyaltyPoints());

            ((TextView) activity.findViewById(ViewIds.tvPaymentMethod)).setText(AppDataStore.getTerminology().getPayment(true));

            ((TextView) activity.findViewById(ViewIds.tvReferalAndEran)).setText(AppDataStore.getTerminology().getReferral(true));

            ((TextView) activity.findViewById(ViewIds.tvFuguChat)).setText(AppDataStore.getLocalizedString(activity, StringRes.chat_with_fugu));

            ((TextView) activity.findViewById(ViewIds.tvFuguChatCampaigns)).setText(AppDataStore.getTerminology().getAnnouncements());

            ((TextView) activity.findViewById(ViewIds.tvDynamicPage)).setText(AppDataStore.getTerminology().getDynamicPages());

            ((TextView) activity.findViewById(ViewIds.tvRewards)).setText(AppDataStore.getTerminology().getRewards());

            ((TextView) activity.findViewById(ViewIds.tvSubscription)).setText(AppDataStore.getLocalizedString(activity, StringRes.subscription_plan));

            final ImageView ivAvtar = activity.findViewById(ViewIds.ivAvtar);
            final View pbAvtar = activity.findViewById(ViewIds.pbAvtar);

            // Only guests in an app that does not require login get the generic profile. A guest
            // in a login-required app falls to the else branch and sees the vendor details.
            if (Dependencies.isGuestMode() && !AppConfigUtils.isLoginRequired()) {
                ((TextView) activity.findViewById(ViewIds.tvCustomerNameSideMenu)).setText(AppDataStore.getLocalizedString(activity,StringRes.guest_user));
                activity.findViewById(ViewIds.tvCustomerPhone).setVisibility(View.GONE);
                pbAvtar.setVisibility(View.GONE);
                ivAvtar.setImageResource(DrawableRes.ic_profile_img_placeholder);

            } else {
                ((TextView) activity.findViewById(ViewIds.tvCustomerNameSideMenu)).setText(masterUserData.getData().getVendorDetails().getFirstName());
                ((TextView) activity.findViewById(ViewIds.tvCustomerPhone)).setText(masterUserData.getData().getVendorDetails().getPhoneNo());
                // An empty phone hides the row; the value is dereferenced here, so it must not be
                // null.
                activity.findViewById(ViewIds.tvCustomerPhone).setVisibility(masterUserData.getData().getVendorDetails().getPhoneNo().isEmpty() ? View.GONE : View.VISIBLE);

                String vendorImage = masterUserData.getData().getVendorDetails().getVendorImage();
                // The progress view stays visible until the loader reports either outcome; each
                // callback below hides it. A null or empty URL skips loading and shows the
                // placeholder at once.
                if (vendorImage != null && !vendorImage.equals("")) {
                    pbAvtar.setVisibility(View.VISIBLE);

                    new ImageLoader.ImageLoaderBuilder(ivAvtar)
                            .source(vendorImage)
                            .centerCrop(true)
                            .placeholderId(DrawableRes.ic_profile_img_placeholder)
                            .transformation(new CircleCrop())
                            .listener(new ImageLoader.ImageLoadListener() {
                                @Override
                                public void onLoadFailed() {
                                    pbAvtar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResourceReadyInView(Object resource, Transition transition, ImageView imageView) {
                                    pbAvtar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    pbAvtar.setVisibility(View.GONE);
                                }
                            })
                            .build();

                } else {
                    pbAvtar.setVisibility(View.GONE);
                    ivAvtar.setImageResource(DrawableRes.ic_profile_img_placeholder);
                }
            }


            // The referral row needs referral status 1 and guest user mode 0; status 1 in host
            // mode still hides it.
            activity.findViewById(ViewIds.llReferalEarnLayout).setVisibility(masterUserData.getData().getReferral().getStatus() == 1 && Dependencies.getUserMode(activity) == 0 ?
                    View.VISIBLE : View.GONE);
            activity.findViewById(ViewIds.llLoyaltyPoint).setVisibility(AppConfigUtils.getLoyaltyEnable() == 1 ?
                    View.VISIBLE : View.GONE);
            activity.findViewById(ViewIds.llSubscriptionLayout).setVisibility(AppDataStore.getAppConfiguration().getIsCustomerSubscriptionEnabled() == 1 ?
                    View.VISIBLE : View.GONE);
            // Dynamic pages need both the active flag at 1 and at least one page; an empty list
            // hides the row even when the flag is on.
            activity.findViewById(ViewIds.llDynamicPageLayout).setVisibility(AppDataStore.getAppConfiguration().getIsDynamicPagesActive() == 1
                    && AppDataStore.getAppConfiguration().getDynamicPagesDetails().size() > 0 ?
                    View.VISIBLE : View.GONE);
            activity.findViewById(ViewIds.llFuguChatLayout).setVisibility((AppConfigUtils.isFuguChatEnabled() && Dependencies.getUserMode(activity) == 0) ?
                    View.VISIBLE : View.GONE);
            activity.findViewById(ViewIds.llWallet).setVisibility(PaymentMethods.hasInAppWallet() ?
                    View.VISIBLE : View.GONE);

            // Either the app-wide flag or the vendor flag shows rewards; the vendor flag is read
            // from the stored user data, not from the masterUserData argument.
            activity.findViewById(ViewIds.llRewardsLayout).setVisibility(AppConfigUtils.isRewardActive() || AppDataStore.getUserData().getData().getVendorDetails().getIsRewardActive() ?
                    View.VISIBLE : View.GONE);

            // Gift cards show only when they are activated and an in-app wallet payment method
            // exists.
            activity.findViewById(ViewIds.llGiftCard).setVisibility((AppDataStore.getAppConfiguration().getIsGiftCardActivated() == 1 && PaymentMethods.hasInAppWallet()) ?
                    View.VISIBLE : View.GONE);


            // The language row appears only in guest mode with two or more languages; with two
            // languages and a logged-in user it stays hidden.
            activity.findViewById(ViewIds.llChooseLanguage).setVisibility(Dependencies.isGuestMode() && AppConfigUtils.getLanguages().size() > 1 ? View.VISIBLE : View.GONE);

            // Payment methods show when there is at least one direct method id or a Paytm method.
            activity.findViewById(ViewIds.llPaymentMethodLayout).setVisibility((PaymentMethods.getDirectMethodIds().size() > 0 || PaymentMethods.hasPaytmMethod()) ?
                    View.VISIBLE : View.GONE);

            final TextView tvChooseLanguage = activity.findViewById(ViewIds.tvChooseLanguage);
            // With no stored language the label keeps the "choose language" text set above.
            if (AppDataStore.getLanguageCode2() != null)
                tvChooseLanguage.setText(AppDataStore.getLanguageCode2().getLanguageDisplayName());
            final Spinner spinner = activity.findViewById(ViewIds.spinnerChooseLanguage);
            final LanguageSpinnerAdapter dataAdapter =
                new LanguageSpinnerAdapter(activity, android.R.layout.simple_spinner_item, AppConfigUtils.getLanguages());

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            // The index is found in the configuration's language list but applied to a spinner
            // backed by AppConfigUtils.getLanguages(). Both lists must be in the same order, e.g. a match
            // at i = 2 selects adapter item 2. With no match the spinner stays on item 0.
            for (int i = 0; i < AppDataStore.getAppConfiguration().getLanguages().size(); i++) {
                if (AppDataStore.getLanguageCode2() != null
                        && AppDataStore.getAppConfiguration().getLanguages().get(i).getLanguageCode().equalsIgnoreCase(AppDataStore.getLanguageCode2().getLanguageCode())) {
                    spinner.setSelection(i);
                    break;
                }
            }
            // The selection above is applied before this listener is attached; the spinner still
            // reports its current item to it once, which the counter absorbs.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // For example, after populateSideMenu the count is 0. The spinner's initial
                    // report raises it to 1 and does nothing. A user's pick raises it to 2, and
                    // only then is a request sent.
                    selectionCount++;
                    if (selectionCount > 1) {

                        LanguagesCode languagesCode = (LanguagesCode) adapterView.getItemAtPosition(i);
                        changeLanguage(activity, languagesCode);
                        // The label changes at once, before the server answers; if the request
                        // fails, the label keeps the new name while the retry dialog is shown.
                        tvChooseLanguage.setText(languagesCode.getLanguageDisplayName());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Called last so that guest-mode disabling also covers rows made visible above.
            setMenuEnabled(activity);
        }
    }

    /**
     * Rapid repeat clicks are dropped first. With no network a dialog is shown and no row acts,
     * including the language row. Ids not matched below do nothing.
     */
    public static void onSideMenuClick(View v, final Activity activity) {
        if (!Utils.isClickAllowed()) return;
        if (!Utils.isNetworkAvailable(activity)) {
            new AlertDialogHelper.AlertBuilder(activity)
                    .setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again))
                    .build()
                    .show();

            return;
        }
        int id = v.getId();
        if (id == ViewIds.llChooseLanguage) {
            // The spinner is opened by code; the pick arrives in the listener set in
            // populateSideMenu.
            activity.findViewById(ViewIds.spinnerChooseLanguage).performClick();
        } else if (id == ViewIds.tvInbox) {
            final Bundle bundle = new Bundle();
            ActivityNavigator.startActivityOptionalFinish(activity, NotificationActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvAllOrders) {
            final Bundle bundle = new Bundle();
            ActivityNavigator.startActivityOptionalFinish(activity, TasksActivity.class, bundle, false);
        } else if (id == ViewIds.tvWallet) {
            final Bundle bundle = new Bundle();
            ActivityNavigator.startActivityOptionalFinish(activity, WalletDetailsActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvGiftCard) {
            final Bundle bundle = new Bundle();
            ActivityNavigator.startActivityOptionalFinish(activity, GiftCardActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvPaymentMethod) {
            final Bundle bundle = new Bundle();
            ActivityNavigator.startActivityOptionalFinish(activity, PaymentMethodActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvReferalAndEran) {
            final Bundle bundle = new Bundle();
            ActivityNavigator.startActivityOptionalFinish(activity, ReferActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvLoyaltyPoint) {
            final Bundle bundle = new Bundle();
            ActivityNavigator.startActivityOptionalFinish(activity, LoyalityPointsActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvDynamicPage) {
            final Bundle bundle = new Bundle();
            ActivityNavigator.startActivityOptionalFinish(activity, DynamicPagesActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvRewards) {
            final Bundle bundle = new Bundle();
            ActivityNavigator.startActivityOptionalFinish(activity, RewardsActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvSubscription) {
            final Bundle bundle = new Bundle();
            // The extra tells the subscription screen it was opened from the side menu.
            bundle.putBoolean("fromSideMenu", true);
            ActivityNavigator.startActivityOptionalFinish(activity, CustomerSubscriptionActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvMyAddresses) {
            final Bundle bundle = new Bundle();
            // The extra tells the address screen it was opened from the account area.
            bundle.putBoolean("from_account_screen", true);
            ActivityNavigator.startActivityOptionalFinish(activity, FavLocationActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvFuguChat) {
            // Chat is set up with the current user before the conversation list opens under the
            // localized "support" title.
            Utils.initHippoChat(activity, AppDataStore.getUserData(), true, 1);
            HippoConfig.getInstance().showConversations(activity, AppDataStore.getLocalizedString(activity, StringRes.support));
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvFuguChatCampaigns) {
            Utils.initHippoChat(activity, AppDataStore.getUserData(), false, 1);
            // The campaigns screen is titled with the terminology's announcements word.
            MobileCampaignBuilder mobileCampaignBuilder = new MobileCampaignBuilder.Builder()
                    .setNotificationTitle(AppDataStore.getTerminology().getAnnouncements())
                    .build();
            HippoConfig.getInstance().openMobileCampaigns(activity, mobileCampaignBuilder);
        } else if (id == ViewIds.rlProfileLayout) {
            // A guest in an app that does not require login is sent to sign in. Everyone else
            // opens the profile for result with request code 537, which the host activity receives
            // in onActivityResult.
            if (Dependencies.isGuestMode() && !AppConfigUtils.isLoginRequired()) {
                // The guest flag is cleared before SplashActivity starts, and nothing here sets it
                // back if the user returns without signing in.
                Dependencies.setGuestMode(false);
                Bundle bundle = new Bundle();
                // Every login option, social, OTP, WhatsApp or plain sign-in, routes through
                // SplashActivity.
                if (AppConfigUtils.isFacebookRequired() || AppConfigUtils.isGoogleRequired() || AppConfigUtils.isOtpRequired() || AppConfigUtils.isVendorOtpLoginSignup() || AppConfigUtils.isHippoWhatsappLoginToggle()) {
                    // The extra is keyed by the CheckOutActivity class name and set to true; the
                    // result returns with request code 543.
                    bundle.putBoolean(CheckOutActivity.class.getName(), true);
                    ActivityNavigator.startActivityForResult(activity, SplashActivity.class, 543, bundle);
                } else {
                    bundle.putBoolean(CheckOutActivity.class.getName(), true);
                    ActivityNavigator.startActivityForResult(activity, SplashActivity.class, 543, bundle);
                }
            } else {
                ActivityNavigator.startActivityForResultOptionalFinish(activity, ProfileActivity.class,
                        537, new Bundle(), false);
            }
            closeDrawerDelayed(activity);
        } else if (id == ViewIds.tvCatalog) {
            Bundle bundle = new Bundle();
            // The catalogue row is shown only in host mode by setupSwitchToggle.
            ActivityNavigator.startActivityOptionalFinish(activity, com.mivalio.CatalogueActivity.class, bundle, false);
            closeDrawerDelayed(activity);
        }

    }
}
