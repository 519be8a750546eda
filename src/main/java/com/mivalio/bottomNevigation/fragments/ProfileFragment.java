/*
 * Account-tab fragment that shows the user's name and picture, shows or hides menu rows based on
 * app configuration, payment methods and login state, and sends each tap to another screen or
 * action. onViewCreated captures the host activity, binds views through initViews, sets localized
 * labels, reads login state and then runs updateVisibility, which also starts an async
 * payment-methods request that may reveal the digital payment row. The loggedIn flag set by
 * updateLoginState is shared state: it controls the guest overlay, the name shown and whether
 * onClick navigates or asks the user to log in. Logout and account deletion go through
 * confirmation dialogs into API calls that clear the session only on success. The name is
 * refreshed by a broadcast receiver registered from onResume to onPause, by the profile screen's
 * result and whenever the tab becomes visible.
 */
package com.mivalio.bottomNevigation.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydedex.HippoConfig;
import com.sydedex.MobileCampaignBuilder;
import com.mivalio.CheckOutActivity;
import com.mivalio.DynamicPagesActivity;
import com.mivalio.EnquiresActivity;
import com.mivalio.FavLocationActivity;
import com.mivalio.GiftCardActivity;
import com.mivalio.LoyalityPointsActivity;
import com.mivalio.MyApplication;
import com.mivalio.TasksActivity;
import com.mivalio.NotificationActivity;
import com.mivalio.PaymentMethodActivity;
import com.mivalio.ProfileActivity;
import com.mivalio.ReferActivity;
import com.mivalio.SplashActivity;
import com.mivalio.WalletDetailsActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.appdata.PermissionManager;
import com.mivalio.models.BaseModel;
import com.mivalio.models.LanguageStrings.LanguagesCode;
import com.mivalio.models.userdata.PaymentMethod;
import com.mivalio.models.userdata.UserData;
import com.mivalio.models.userdata.VendorDetails;
import com.mivalio.modules.customerSubscription.CustomerSubscriptionActivity;
import com.mivalio.modules.reward.activity.RewardsActivity;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Logger;
import com.mivalio.utility.RoundCornersImageView;
import com.mivalio.utility.SideMenuHelper;
import com.mivalio.utility.Utils;

import dialog.ConfirmationDialog;
import app.dialog.OptionsDialog;
import app.dialog.PasswordDialog;
import app.otp.BaseFragment;
import app.adapters.LanguageSpinnerAdapter;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick serves every row registered in initViews. It dispatches on the clicked view's id, so
 * a new row needs both a listener registration and a branch there.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    private TextView customerNameText, viewProfileText, viewMoreText, digitalPaymentText, referEarnText,
            loyaltyPointsText, notificationsText, addressBookText, chatSupportText, offersPromosText,
            discountsLabel, walletLabel, giftCardLabel, subscriptionLabel, rewardsLabel, chooseLanguageLabel, deleteAccountLabel, logoutLabel, accountLabel, fuguCampaignsText;
    private LinearLayout moreLayout, digitalPaymentLayout, referEarnLayout, notificationsLayout, addressBookLayout, chatSupportLayout,
            offersPromosLayout, discountsLayout, walletLayout, giftCardLayout, subscriptionLayout,
            rewardsLayout, chooseLanguageLayout, deleteAccountLayout, logoutLayout, myProfileLayout, myOrdersLayout;
    private TextView myProfileLabel;
    private TextView myOrdersLabel;
    private RoundCornersImageView toolbarImage;
    /**
     * Starts as true but is overwritten by updateLoginState, which initViews calls before the
     * first updateProfileInfo. It is read by updateProfileInfo, updateVisibility, onActivityResult
     * and onClick.
     */
    private boolean loggedIn = true;
    /**
     * Assigned in onViewCreated before initViews runs, because almost every helper passes it to
     * AppDataStore, ApiClients or ActivityNavigator. It is null before that point, and
     * getHostActivity returns it as is.
     */
    private Activity activity;
    private VendorDetails vendorDetails;
    /**
     * Kept in a field so showDeleteConfirm can check isShowing before calling show.
     */
    private ConfirmationDialog dialog;
    /**
     * Set only by the spinner listener, and only from the second selection event on. It is read
     * back through getSelectedLanguage when the language change is requested.
     */
    private LanguagesCode selectedLanguage;
    private RelativeLayout parentLayout, profileRelativeLayout;
    /**
     * Counts spinner selection callbacks. initViews resets it to 0 just before it attaches the
     * listener, so the count starts fresh for each new view.
     */
    private int languageChangeCount = 0;
    private LinearLayout loyaltyPointLayout, fuguCampaignsLayout;
    private Spinner languageSpinner;
    /**
     * First step of the logout chain requestLogout, confirmLogout, logoutUser, vendorLogout. The
     * chain is static and depends only on the Activity passed in, not on fragment state.
     */
    private static void requestLogout(Activity activity) {
        confirmLogout(activity);
    }

    /**
     * Handles broadcasts with action "KEY" while the fragment is resumed and passes the "name"
     * extra to updateProfileInfo. A missing extra gives null, so the stored first and last name
     * are shown.
     */
    private BroadcastReceiver nameReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
          String name = intent.getStringExtra("name");
          updateProfileInfo(name);
      }
    };

    /**
     * Shows an options dialog with the localized logout question. The positive action starts the
     * server logout, and the negative action closes the dialog with no effect.
     */
    private static void confirmLogout(Activity activity) {
        new OptionsDialog.Builder(activity).withMessage(AppDataStore.getLocalizedString(activity, StringRes.sure_to_logout))
                .withListener(
                        new OptionsDialog.ActionListener() {
                            @Override
                            public void performPositiveAction(final int id, Bundle argument) {
                                logoutUser(activity);
                            }

                            @Override
                            public void performNegativeAction(int id, Bundle argument) {
                            }
                        }
                ).create().showDialog();
    }

    static void logoutUser(Activity activity) {
        vendorLogout(activity);
    }

    private static void vendorLogout(final Activity activity) {
        // The common request parameters are built from the stored user data, so that data must be
        // present when logout is confirmed.
        final ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        // The same platform string, fixed "1.0.0" value and app version code string are passed to
        // every API call in this fragment.
        ApiClients.getApi(activity).vendorLogout("ANDROID", "1.0.0",
                String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
                    @Override
                    public void success(BaseModel baseResponse) {
                        // The session is cleared only after the server confirms. The empty failure
                        // callback leaves the local session and screen unchanged.
                        Dependencies.clearSession(activity, false, "");
                        // The logout event goes to both tracking calls, as the other analytics
                        // points in onClick do.
                        MyApplication.getInstance().trackEvent(AnalyticsEvent.LOGOUT_USER, "");
                        MyApplication.getInstance().logEvent(AnalyticsEvent.LOGOUT_USER, "");

                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseResponse) {
                    }
                });
    }

    /**
     * The positive button ("yes") starts the deletion; the negative button ("no") does nothing.
     */
    private void showDeleteConfirm() {
        dialog = new ConfirmationDialog.Builder(activity)
                .setTitle(AppDataStore.getLocalizedString(activity, StringRes.delete_confirm_heading))
                .setMessage(AppDataStore.getLocalizedString(activity, StringRes.delete_confirm_msg))
                .setPositiveText(AppDataStore.getLocalizedString(activity, StringRes.yes_text))
                .setNegativeText(AppDataStore.getLocalizedString(activity, StringRes.no_text))
                .setCallback(
                        new ConfirmationDialog.Listener() {
                            @Override
                            public void performPositiveAction(int id, Bundle argument) {
                                // Users with the social-login flag equal to 1 have no password to
                                // confirm. deleteAccount gets a null sheet and an empty password,
                                // and so sends the is_social_login flag instead of a password.
                                if (AppDataStore.getUserData().getData().getVendorDetails().getIsSocialLogin() == 1) {
                                    deleteAccount(null, "");
                                } else {
                                    // All other users must enter their password in a bottom sheet.
                                    // Both the password and the sheet are passed on, so the sheet
                                    // can be closed once deletion succeeds.
                                    new PasswordDialog.Builder(getHostActivity(ProfileFragment.this))
                                            .withMessage(AppDataStore.getLocalizedString(getHostActivity(ProfileFragment.this), StringRes.enter_password_to_continue))
                                            .withPositiveText(AppDataStore.getLocalizedString(getHostActivity(ProfileFragment.this), StringRes.confirm))
                                            .withNegativeText(AppDataStore.getLocalizedString(getHostActivity(ProfileFragment.this), StringRes.cancel))
                                            .withListener(
                                                    new PasswordDialog.Listener() {

                                                        @Override
                                                        public void onPasswordEntered(int id, Bundle args, String password, BottomSheetDialog sheet) {
                                                            deleteAccount(sheet, password);
                                                        }

                                                        @Override
                                                        public void performNegativeAction(int id, Bundle argument) {

                                                        }
                                                    }
                                            ).create().show();
                                }
                            }

                            @Override
                            public void performNegativeAction(int id, Bundle argument) {

                            }
                        }
                ).create();

        // The dialog is shown only if it exists and is not already on screen.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Builds the delete request from the stored token, ids and current language code. The password
     * argument picks the mode and must not be null: an empty string sends is_social_login, and any
     * other value sends the trimmed password. For example, " abc " is sent as "abc", and a
     * password of only spaces passes the isEmpty check and is sent as "".
     */
    private void deleteAccount(final BottomSheetDialog sheet, final String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("access_token", Dependencies.getAccessToken(activity));
        map.put("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId() + "");
        map.put("user_id", AppDataStore.getUserDataDatum().getUserId() + "");
        map.put("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId() + "");
        // getLanguageCode2 is dereferenced without a check, so a current language must be set when
        // deletion runs.
        map.put("language", AppDataStore.getLanguageCode2().getLanguageCode());
        map.put("new_request", "1");
        if (password.isEmpty()) {
            map.put("is_social_login", "1");
        } else {
            map.put("password", password.trim());
        }
        ApiClients.getApi(activity)
                .customerDelete("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), map)
                .enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
                    @Override
                    public void success(BaseModel baseResponse) {

                        // On success the session is cleared first, then the localized confirmation
                        // is shown through the host activity, then the password sheet is closed if
                        // there is one. For social logins the sheet is null.
                        Dependencies.clearSession(getHostActivity(ProfileFragment.this), false, "");
                        Utils.showMessage(getHostActivity(ProfileFragment.this), AppDataStore.getLocalizedString(getHostActivity(ProfileFragment.this), StringRes.profile_deleted_success));
                        if (sheet != null) {
                            sheet.dismiss();
                        }
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseResponse) {
                        // On failure the server's error message is shown and the password sheet
                        // stays open, so the user can try again.
                        Utils.showMessage(getHostActivity(ProfileFragment.this), error.getMessage());
                    }
                });
    }

    /**
     * Requests the user's payment methods. It stores them in the user data and uses the result to
     * decide whether the digital payment row is visible. updateVisibility calls it only when the
     * user is logged in.
     */
    private void fetchPaymentMethods() {

        final HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", Dependencies.getAccessToken(activity));
        params.put("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId() + "");
        params.put("user_id", AppDataStore.getUserDataDatum().getUserId() + "");
        params.put("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId() + "");

        ApiClients.getApi(activity).
                getPaymentMethods("ANDROID", "1.0.0",
                        String.valueOf(Dependencies.getAppVersionCode()), params)
                .enqueue(new ResponseResolver<BaseModel>(activity, false, true) {
                    @Override
                    public void success(BaseModel baseResponse) {
                        Logger.logDebug("payment......", "payment");

                        TypeToken<List<PaymentMethod>> typeToken = new TypeToken<List<PaymentMethod>>() {
                        };
                        final Gson gson = new Gson();
                        // The loosely typed data field is turned back into JSON and parsed with
                        // the TypeToken. Gson then yields a typed list of PaymentMethod instead of
                        // generic maps.
                        final String json = gson.toJson(baseResponse.data);
                        final ArrayList<PaymentMethod> paymentGatewayRes = gson.fromJson(json, typeToken.getType());

                        Logger.logDebug("payment......", "payment");

                        // PaymentMethods' cache is cleared before the new list is stored and
                        // before getDirectMethodIds is read on the last line.
                        PaymentMethods.clearCache();

                        AppDataStore.getUserDataDatum().setPaymentMethods(paymentGatewayRes);

                        // The row appears only if at least one direct method id exists.
                        // updateVisibility hid it first, so it stays hidden while the request is
                        // pending, on failure and when the list yields no ids.
                        digitalPaymentLayout.setVisibility(PaymentMethods.getDirectMethodIds().size() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseResponse) {

                    }
                });
    }
    /**
     * Sets each menu row's visibility from app configuration, stored user data and loggedIn. The
     * view argument is needed only to reach the frame overlay at the end. loggedIn must already be
     * current, which is why onViewCreated calls updateLoginState first.
     */
    private void updateVisibility(View view){

            UserData userData= AppDataStore.getUserData();

        if (PaymentMethods.hasInAppWallet())
            walletLayout.setVisibility(View.VISIBLE);
        else
            walletLayout.setVisibility(View.GONE);

        // Refer and earn needs referral status 1 and must not be in guest mode. Either condition
        // failing hides it.
        if (userData.getData().getReferral().getStatus() == 1 && !Dependencies.isGuestMode()) {
            referEarnLayout.setVisibility(View.VISIBLE);
        } else {
            referEarnLayout.setVisibility(View.GONE);
        }

        // The gift card row needs both the gift card flag equal to 1 and an in-app wallet, so it
        // never shows without the wallet row.
        if (AppDataStore.getAppConfiguration().getIsGiftCardActivated() == 1 && PaymentMethods.hasInAppWallet()) {
            giftCardLayout.setVisibility(View.VISIBLE);
        } else {
            giftCardLayout.setVisibility(View.GONE);
        }

        // Hidden before the fetch, so a logged-out user, for whom no fetch runs, never sees the
        // digital payment row.
        digitalPaymentLayout.setVisibility(View.GONE);
        if (loggedIn) {
            fetchPaymentMethods();
        }
        if (AppConfigUtils.getLoyaltyEnable() == 1) {
            loyaltyPointLayout.setVisibility(View.VISIBLE);
       } else {
            loyaltyPointLayout.setVisibility(View.GONE);
         }
        // Rewards shows if either the app-level switch or the vendor's own reward flag is on.
        if(AppConfigUtils.isRewardActive() || AppDataStore.getUserData().getData().getVendorDetails().getIsRewardActive())
            rewardsLayout.setVisibility(View.VISIBLE);
        else
            rewardsLayout.setVisibility(View.GONE);
        // Chat support needs the chat feature and a non-guest user. The campaigns row on the next
        // line checks only the feature flag.
        if (AppConfigUtils.isFuguChatEnabled() && !Dependencies.isGuestMode()) {
            chatSupportLayout.setVisibility(View.VISIBLE);
        } else {
            chatSupportLayout.setVisibility(View.GONE);
        }
        fuguCampaignsLayout.setVisibility(AppConfigUtils.isFuguChatEnabled() ? View.VISIBLE : View.GONE);

        // The more row needs the dynamic pages flag equal to 1 and at least one configured page.
        // An empty page list hides it even when the flag is on.
        if (AppDataStore.getAppConfiguration().getIsDynamicPagesActive() == 1
                && AppDataStore.getAppConfiguration().getDynamicPagesDetails().size() > 0) {
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        subscriptionLayout.setVisibility(AppDataStore.getAppConfiguration().getIsCustomerSubscriptionEnabled() == 1 ? View.VISIBLE : View.GONE);
        // Logged-out users get the overlay drawable as the frame's foreground, drawn over the
        // menu. A null foreground removes it once the user is logged in.
        Drawable overlayDrawable = loggedIn ? null : ContextCompat.getDrawable(activity, DrawableRes.overlay_menu);
        view.findViewById(ViewIds.frameOverlay).setForeground(overlayDrawable);
    }

    /**
     * A non-null, non-empty access token means logged in, and the language chooser row is hidden.
     * With no token, guest mode is switched off, loggedIn becomes false and the chooser is shown.
     * The configuration check gives the same result in either branch.
     */
    private void updateLoginState() {
        // The null check comes first so a missing token does not throw on isEmpty.
        if (Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
            loggedIn = true;
            chooseLanguageLayout.setVisibility(View.GONE);
        } else {
            Dependencies.setGuestMode(false);
            if (!AppConfigUtils.isLoginRequired() || AppConfigUtils.isVendorOtpLoginSignup() || AppConfigUtils.isSocialLoginEnabled() || AppConfigUtils.isSignupAllowed() || AppConfigUtils.isOtpRequired()) {
                loggedIn = false;
                chooseLanguageLayout.setVisibility(View.VISIBLE);
            } else {
                loggedIn = false;
                chooseLanguageLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rows whose names the app configuration can rename take their text from the terminology
     * store. Fixed items use localized strings looked up through the host activity.
     */
    private void setLabels() {
        myProfileLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.my_profile));
        myOrdersLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.my_orders));
            digitalPaymentText.setText(AppDataStore.getTerminology().getPayment(true));
            referEarnText.setText(AppDataStore.getTerminology().getReferral(true));
            notificationsText.setText(AppDataStore.getTerminology().getNotifications(true));
            addressBookText.setText(AppDataStore.getLocalizedString(activity, StringRes.my_addresses));
            chatSupportText.setText(AppDataStore.getLocalizedString(activity, StringRes.chat_with_fugu));
            walletLabel.setText(AppDataStore.getTerminology().getWallet());
            giftCardLabel.setText(AppDataStore.getTerminology().getGiftCard());
            loyaltyPointsText.setText(AppDataStore.getTerminology().getLoyaltyPoints());
            loyaltyPointsText.setText(AppDataStore.getTerminology().getLoyaltyPoints());
            rewardsLabel.setText(AppDataStore.getTerminology().getRewards());
            subscriptionLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.subscription_plan));
            fuguCampaignsText.setText(AppDataStore.getTerminology().getAnnouncements());
            // The language label gets a hint rather than text.
            chooseLanguageLabel.setHint(AppDataStore.getLocalizedString(activity, StringRes.choose_language));
            deleteAccountLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.delete_account));
            logoutLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.logout));

    }
    /**
     * A null or empty name reloads first and last name from the stored vendor details. A non-empty
     * name (the edited one) is shown as it is. For logged-out users the guest label always
     * replaces it.
     */
    private void updateProfileInfo(String name){
        // Vendor details are re-read from the store on each call, so the picture and the fallback
        // name follow the latest saved data.
        vendorDetails = AppDataStore.getUserData().getData().getVendorDetails();
        // check if user has edited profile or not
        if(name == null || name.isEmpty()) {
            // The two names are joined with one space. A first name "Ana" with an empty last name
            // shows as "Ana " with a trailing space.
            customerNameText.setText(vendorDetails.getFirstName() + " " + vendorDetails.getLastName());
        } else {
            customerNameText.setText(name);
        }
        // This check runs after the name is set, so for logged-out users the guest label replaces
        // whatever name was chosen above.
        if (!loggedIn)
            customerNameText.setText(AppDataStore.getLocalizedString(activity, StringRes.guest_user));
        viewProfileText.setVisibility(View.GONE);
        viewProfileText.setText("0 Neucoins");
          String image = vendorDetails.getVendorImage();
        // Only a non-null, non-empty image source is loaded, cached, cropped to a circle and shown
        // with the placeholder until it arrives. The listener callbacks are empty, so a failed
        // load leaves the placeholder in place.
        if (image != null && !image.equals("")) {
            new ImageLoader.ImageLoaderBuilder(toolbarImage)
                    .placeholderId(DrawableRes.ic_person_placeholder).cache(true)
                    .source(vendorDetails.getVendorImage()).transformation(new CircleCrop())
                    .listener(
                            new ImageLoader.ImageLoadListener() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                }

                                @Override
                                public void onResourceReadyInView(Object resource, Transition transition, ImageView imageView) {

                                }

                                @Override
                                public void onLoadFailed() {

                                }
                            })
                    .build();
        } else {
            // With no image, the placeholder is set directly.
            toolbarImage.setImageResource(DrawableRes.ic_person_placeholder);
        }
    }
    /**
     * The profile row container, bound in initViews and registered for clicks with the other rows.
     */
    private LinearLayout profileLayout;


    /**
     * Binds every view, then sets a few labels, reads login state, fills the name and picture,
     * attaches click listeners and sets up the language spinner. The steps after binding rely on
     * the fields assigned above them, so binding must stay first.
     */
    private void initViews(View view) {
        parentLayout = (RelativeLayout)view.findViewById(ViewIds.parentCL);
        myProfileLabel = view.findViewById(ViewIds.tvMyProfile);
        myOrdersLabel = view.findViewById(ViewIds.tvMyOrders);
        myProfileLayout = view.findViewById(ViewIds.llMyProfileLayout);
        chooseLanguageLayout = view.findViewById(ViewIds.llChooseLanguage);
        myOrdersLayout = view.findViewById(ViewIds.llMyOrders);
        profileLayout = view.findViewById(ViewIds.llProfileLayout);
        digitalPaymentLayout = (LinearLayout) view.findViewById(ViewIds.llDigitalPaymentLayout);
        referEarnLayout = (LinearLayout) view.findViewById(ViewIds.llReferalEarnLayout);
        notificationsLayout = (LinearLayout) view.findViewById(ViewIds.llNotificationsLayout);
        addressBookLayout = (LinearLayout) view.findViewById(ViewIds.llAddressBookLayout);
        chatSupportLayout = (LinearLayout) view.findViewById(ViewIds.llChatSupportLayout);
        rewardsLayout = (LinearLayout) view.findViewById(ViewIds.llRewardsLayout);
        moreLayout = (LinearLayout) view.findViewById(ViewIds.llMoreLayout);
        offersPromosLayout = (LinearLayout) view.findViewById(ViewIds.llOffersPromosLayout);
        discountsLayout = (LinearLayout) view.findViewById(ViewIds.llDiscountsLayout);
        walletLayout = (LinearLayout) view.findViewById(ViewIds.llMyWallet);
        giftCardLayout = (LinearLayout) view.findViewById(ViewIds.llGiftCard);
        subscriptionLayout = view.findViewById(ViewIds.llSubscriptionLayout);
        deleteAccountLayout = view.findViewById(ViewIds.llDeleteAccount);
        logoutLayout = view.findViewById(ViewIds.llLogOut);
        customerNameText = (TextView) view.findViewById(ViewIds.tvCustomerName);
        accountLabel = view.findViewById(ViewIds.tvAccountLabel);
        toolbarImage = (RoundCornersImageView) view.findViewById(ViewIds.toolbarImage);
        viewProfileText = (TextView) view.findViewById(ViewIds.tvViewProfile);
        viewMoreText = (TextView) view.findViewById(ViewIds.tvViewMore);
        digitalPaymentText = (TextView) view.findViewById(ViewIds.tvDigitalPayment);
        referEarnText = (TextView) view.findViewById(ViewIds.tvReferAndEarn);
        loyaltyPointsText = (TextView) view.findViewById(ViewIds.tvLoyaltyPoints);
        notificationsText = (TextView) view.findViewById(ViewIds.tvNotifications);
        addressBookText = (TextView) view.findViewById(ViewIds.tvAddressBook);
        chatSupportText = (TextView) view.findViewById(ViewIds.tvChatSupport);
        offersPromosText = view.findViewById(ViewIds.tvOffersPromos);
        discountsLabel = view.findViewById(ViewIds.tvGetDiscounts);
        walletLabel = view.findViewById(ViewIds.tvWallet);
        giftCardLabel = view.findViewById(ViewIds.tvGiftCard);
        subscriptionLabel = view.findViewById(ViewIds.tvSubscription);
        rewardsLabel = view.findViewById(ViewIds.tvRewards);
        chooseLanguageLabel = view.findViewById(ViewIds.tvChooseLanguage);
        deleteAccountLabel = view.findViewById(ViewIds.tvDeleteAccount);
        logoutLabel = view.findViewById(ViewIds.tvLogout);
        loyaltyPointLayout = view.findViewById(ViewIds.llLoyaltyPoint);
        profileRelativeLayout = view.findViewById(ViewIds.profileRL);
        fuguCampaignsText = view.findViewById(ViewIds.tvFuguChatCampaigns);
        fuguCampaignsLayout = view.findViewById(ViewIds.llFuguChatCampaigns);
        languageSpinner = view.findViewById(ViewIds.spinnerChooseLanguage);



        accountLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.account_label));
        viewMoreText.setText(AppDataStore.getTerminology().getDynamicPages());
        // The language chooser label shows only when more than one language is configured. With
        // one language there is nothing to choose.
        chooseLanguageLabel.setVisibility(AppConfigUtils.getLanguages().size() > 1 ? View.VISIBLE : View.GONE);
        // Login state is read first, so loggedIn holds the current value here.
        updateLoginState();
        updateProfileInfo("");
        // The language label is included so that a guest's tap can open the spinner, as handled in
        // onClick's logged-out branch.
        Utils.setOnClickListener(this, profileRelativeLayout, loyaltyPointLayout, profileLayout, digitalPaymentLayout, referEarnLayout, notificationsLayout, addressBookLayout, chatSupportLayout, moreLayout, offersPromosLayout, discountsLayout, walletLayout, giftCardLayout, deleteAccountLayout, logoutLayout, rewardsLayout, subscriptionLayout, fuguCampaignsLayout, chooseLanguageLabel, myProfileLayout, myOrdersLayout);

        // The celebration and hamper requests the user sent.
        ((TextView) view.findViewById(ViewIds.tvEnquires)).setText(AppDataStore.getLocalizedString(activity, StringRes.enquires));
        // The enquiries row is registered on its own and gets its label here, not in setLabels.
        view.findViewById(ViewIds.llEnquires).setOnClickListener(this);

        // The adapter lists the languages from AppConfigUtils.getLanguages, the same list whose
        // size decided the label's visibility.
        ArrayAdapter<LanguagesCode> adapter = new LanguageSpinnerAdapter(
                activity, android.R.layout.simple_spinner_item, AppConfigUtils.getLanguages());

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapter);


        // The index found in the configuration's language list is applied to a spinner backed by
        // AppConfigUtils.getLanguages(). Both lists must have the same order. With no current language,
        // or no match, the spinner stays at position 0. The first match wins.
        for (int i = 0; i < AppDataStore.getAppConfiguration().getLanguages().size(); i++) {
            // If no current language code is stored, nothing is selected here and the spinner
            // keeps its default first item.
            if (AppDataStore.getLanguageCode2() != null) {
                if (AppDataStore.getAppConfiguration().getLanguages().get(i).getLanguageCode().equalsIgnoreCase(AppDataStore.getLanguageCode2().getLanguageCode())) {
                    languageSpinner.setSelection(i);
                    break;
                }
            }
        }

        // Reset here, before the listener is attached, so the programmatic selection above counts
        // as the first event.
        languageChangeCount = 0;
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, the setup selection fires first and makes the count 1, which is
                // ignored. The user's first real pick makes it 2 and triggers the change.
                ++languageChangeCount;
                // the first selection event comes from the initial setup and is ignored
                if (languageChangeCount > 1) {
                    // The item from the adapter is stored in selectedLanguage and read straight
                    // back through getSelectedLanguage for the change request, which goes through
                    // the host activity.
                    selectedLanguage = (LanguagesCode) parent.getItemAtPosition(position);
                    SideMenuHelper.changeLanguage(getHostActivity(ProfileFragment.this), getSelectedLanguage(ProfileFragment.this));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Static accessor used by the anonymous listeners and callbacks to reach the activity field.
     * It returns null until onViewCreated has run.
     */
    static Activity getHostActivity(ProfileFragment profileFragment) {
        return profileFragment.activity;
    }

    /**
     * Static accessor for the language chosen in the spinner. It returns null until the user has
     * made a real selection.
     */
    static LanguagesCode getSelectedLanguage(ProfileFragment profileFragment) {
        return profileFragment.selectedLanguage;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 537 is the request code used when onClick opens ProfileActivity. No other code is
        // handled here.
        switch (requestCode) {
            case 537:
                // Only a successful result is handled. Login state is re-read before the name is
                // used, and the returned Intent is expected to be non-null.
                if (resultCode == Activity.RESULT_OK) {
                    updateLoginState();
                    if(loggedIn) {
                        // A result without a "name" extra gives null, so updateProfileInfo falls
                        // back to the stored first and last name.
                        String name = data.getStringExtra("name");
                        updateProfileInfo(name);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Logged-in users get the full menu. Logged-out users can only start login, open the
        // language chooser or see the please-login message.
        if (loggedIn) {
            if (v.getId() == ViewIds.profileRL||v.getId() == ViewIds.llMyProfileLayout) {
                // Started for result with 537 so that onActivityResult can refresh login state and
                // the shown name when the profile screen returns.
                ActivityNavigator.startActivityForResultOptionalFinish(activity, ProfileActivity.class, 537, new Bundle(), false);
                MyApplication.getInstance().trackEvent(AnalyticsEvent.SIDE_MENU_PROFILE, "");
                MyApplication.getInstance().logEvent(AnalyticsEvent.SIDE_MENU_PROFILE, "");
            } else if (v.getId() == ViewIds.llDigitalPaymentLayout) {
                ActivityNavigator.startActivityOptionalFinish(activity, PaymentMethodActivity.class, new Bundle(), false);
                MyApplication.getInstance().trackEvent(AnalyticsEvent.SIDE_MENU_PAYMENTS, "");
                MyApplication.getInstance().logEvent(AnalyticsEvent.SIDE_MENU_PAYMENTS, "");
            } else if (v.getId() == ViewIds.llReferalEarnLayout) {
                ActivityNavigator.startActivityOptionalFinish(activity, ReferActivity.class, new Bundle(), false);
                MyApplication.getInstance().trackEvent(AnalyticsEvent.SIDE_MENU_REFEREARN, "");
                MyApplication.getInstance().logEvent(AnalyticsEvent.SIDE_MENU_REFEREARN, "");
            } else if (v.getId() == ViewIds.llNotificationsLayout) {
                ActivityNavigator.startActivityOptionalFinish(activity, NotificationActivity.class, new Bundle(), false);
            } else if (v.getId() == ViewIds.llAddressBookLayout) {
                // FavLocationActivity gets both flags marking that it was opened from the account
                // screen and the side menu.
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_account_screen", true);
                bundle.putBoolean("FROM_SIDE_MENU", true);
                ActivityNavigator.startActivityOptionalFinish(activity, FavLocationActivity.class, bundle, false);
            } else if (v.getId() == ViewIds.llChatSupportLayout) {
                // The chat SDK is set up with the current user data before HippoConfig opens the
                // conversation list under the localized support title.
                Utils.initHippoChat(activity, AppDataStore.getUserData(), true, 1);
                HippoConfig.getInstance().showConversations(activity, AppDataStore.getLocalizedString(activity, StringRes.support));
                MyApplication.getInstance().trackEvent(AnalyticsEvent.CHAT_SUPPORT, "");
                MyApplication.getInstance().logEvent(AnalyticsEvent.CHAT_SUPPORT, "");
            } else if (v.getId() == ViewIds.llMoreLayout) {
                final Bundle bundle = new Bundle();
                ActivityNavigator.startActivityOptionalFinish(activity, DynamicPagesActivity.class, bundle, false);
            } else if (v.getId() == ViewIds.llMyWallet) {
                ActivityNavigator.startActivityOptionalFinish(activity, WalletDetailsActivity.class, new Bundle(), false);
            } else if (v.getId() == ViewIds.llGiftCard) {
                ActivityNavigator.startActivityOptionalFinish(activity, GiftCardActivity.class, new Bundle(), false);
            } else if (v.getId() == ViewIds.llDeleteAccount) {
                showDeleteConfirm();
            } else if (v.getId() == ViewIds.llLogOut) {
                requestLogout(activity);
            } else if (v.getId() == ViewIds.llLoyaltyPoint) {
                ActivityNavigator.startActivityOptionalFinish(activity, LoyalityPointsActivity.class, new Bundle(), false);
            } else if (v.getId() == ViewIds.llRewardsLayout) {
                ActivityNavigator.startActivityOptionalFinish(activity, RewardsActivity.class, new Bundle(), false);
                MyApplication.getInstance().trackEvent(AnalyticsEvent.SIDE_MENU_REWARDS, "");
                MyApplication.getInstance().logEvent(AnalyticsEvent.SIDE_MENU_REWARDS, "");
            } else if (v.getId() == ViewIds.llOffersPromosLayout) {
                // The offers row opens the same RewardsActivity as the rewards row, but sends no
                // analytics events.
                ActivityNavigator.startActivityOptionalFinish(activity,RewardsActivity.class, new Bundle(), false);

            } else if (v.getId() == ViewIds.llSubscriptionLayout) {
                // CustomerSubscriptionActivity receives the fromSideMenu flag.
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromSideMenu" ,true);
                ActivityNavigator.startActivityOptionalFinish(activity, CustomerSubscriptionActivity.class, bundle, false);
            } else if (v.getId() == ViewIds.llDiscountsLayout) {
                Toast.makeText(activity, "Coming Soon!", Toast.LENGTH_SHORT).show();

            } else if (v.getId() == ViewIds.llFuguChatCampaigns) {
                // Chat is set up again, here with false as the third argument, before the
                // campaigns screen opens with the announcements title and the localized clear-all
                // text.
                Utils.initHippoChat(activity, AppDataStore.getUserData(), false, 1);
                MobileCampaignBuilder mobileCampaignBuilder = new MobileCampaignBuilder.Builder()
                        .setNotificationTitle(AppDataStore.getTerminology().getAnnouncements())
                        .setClearText(AppDataStore.getLocalizedString(activity, StringRes.clear_all))
                        .build();
                HippoConfig.getInstance().openMobileCampaigns(activity, mobileCampaignBuilder);
            } else if (v.getId() == ViewIds.llEnquires) {
                ActivityNavigator.startActivityOptionalFinish(activity, EnquiresActivity.class, new Bundle(), false);
            } else if (v.getId() == ViewIds.llMyOrders) {
                ActivityNavigator.startActivityOptionalFinish(activity, TasksActivity.class, new Bundle(), false);
            }
        } else {

            // For a guest, the profile rows start the login flow. The pending action is reset to
            // 0, guest mode is switched off and SplashActivity starts for result with request code
            // 543.
            if (v.getId() == ViewIds.profileRL || v.getId() == ViewIds.llMyProfileLayout) {
                Dependencies.setPendingAction(activity, 0);
                Dependencies.setGuestMode(false);
                Bundle bundle = new Bundle();
                // Both branches put the same extras and start the same activity, so the
                // configuration check does not change what happens.
                if (!AppConfigUtils.isLoginRequired() || AppConfigUtils.isVendorOtpLoginSignup() || AppConfigUtils.isSocialLoginEnabled() || AppConfigUtils.isSignupAllowed() || AppConfigUtils.isOtpRequired()) {
                    bundle.putBoolean(CheckOutActivity.class.getName(), true);
                    // hideGuestCheckout is set to false only when a guest access token exists.
                    // Otherwise the key is left out. getGuestAccessToken must return a non-null
                    // string.
                    if (!Dependencies.getGuestAccessToken(activity).isEmpty()) {
                        bundle.putBoolean("hideGuestCheckout", false);
                    }

                    ActivityNavigator.startActivityForResult(activity, SplashActivity.class, 543, bundle);
                } else {
                    bundle.putBoolean(CheckOutActivity.class.getName(), true);
                    if (!Dependencies.getGuestAccessToken(activity).isEmpty()) {
                        bundle.putBoolean("hideGuestCheckout", false);
                    }
                    ActivityNavigator.startActivityForResult(activity, SplashActivity.class, 543, bundle);
                }
            } else if (v.getId() == ViewIds.tvChooseLanguage) {
                // Tapping the label opens the spinner's dropdown. A pick then goes through the
                // selection listener set up in initViews.
                languageSpinner.performClick();
            } else {
                // Every other row shows the please-login message, resolved directly from Android
                // resources rather than through AppDataStore.
                Utils.showMessage(activity, activity.getString(StringRes.please_login));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(LayoutRes.fragment_profile_new_ui, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so the receiver is registered
        // only while the fragment is resumed. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        getContext().unregisterReceiver(nameReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered. The filter
        // matches only the action "KEY", which is what the sender must use.
        getContext().registerReceiver(nameReceiver, new IntentFilter("KEY"), Context.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity must be captured before initViews, because binding and label setup pass it
        // to AppDataStore and the adapters.
        activity = getActivity();
        initViews(view);
        setLabels();
        // Login state is read again just before updateVisibility, which uses loggedIn for the
        // payment fetch and the guest overlay.
        updateLoginState();
        updateVisibility(view);
    }

    /**
     * Refreshes the name and picture from the stored vendor details each time the tab is reported
     * visible, so edits made elsewhere show up on return.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateProfileInfo("");
        }
    }

}
