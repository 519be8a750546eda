/*
 * Shows the user's referral code and message, copies the code to the clipboard when it is tapped,
 * and shares a referral link through several channels. onCreate sets up the Facebook SDK, the
 * callback manager and the share dialog, binds the views, reads the referral code, fills the text,
 * and builds shareUrl last. The three app-specific share methods show an alert instead of sharing
 * when the code is null or empty; shareViaMore does not check. onActivityResult passes results to
 * callbackManager so the Facebook share flow can complete.
 */
package com.mivalio;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.Utils;

import app.dialog.AlertDialogHelper;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class ReferActivity extends BaseActivity implements View.OnClickListener {

    TextView referralCodeText;
    TextView howItWorksText;
    TextView referMessageText;
    TextView headerText;
    RelativeLayout backLayout;
    ImageView toolbarImage;
    ImageButton twitterButton;
    ImageButton whatsappButton;
    ImageButton facebookButton;
    ImageButton moreButton;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Null until the end of onCreate. It is either the server's smart URL or a share path built
     * from the domain, the language and the user ids.
     */
    private String shareUrl;
    /**
     * Replaced in onCreate by the value from the data store, which may be null; every reader
     * checks for null.
     */
    private String referralCode = "";

    public void copyReferralCode() {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        // This copies whatever the code view shows, and setData fills that view only when the code
        // is non-empty.
        ClipData clip = ClipData.newPlainText("referral", referralCodeText.getText().toString());
        clipboard.setPrimaryClip(clip);
        Utils.showMessage(mActivity, getStrings(StringRes.referral_code_copied_successfully));
    }

    public void shareViaMore() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the receiver description, a space, then shareUrl.
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppDataStore.getUserData().getData().getReferral().getReceiverDescription() + " " + shareUrl);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    public void shareOnFacebook() {
        // A missing or empty referral code shows an alert, and nothing is shared.
        if (referralCode == null || referralCode.isEmpty()) {
            new AlertDialogHelper.AlertBuilder(mActivity).setMessage(getStrings(StringRes.sorry_you_dont_have_referral_code)).build().show();
        } else {
            // When the dialog cannot show link content, the method returns with no message.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                // The post uses the receiver description as the quote and shareUrl as the link.
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setQuote(AppDataStore.getUserData().getData().getReferral().getReceiverDescription())
                        .setContentUrl(Uri.parse(shareUrl))
                        .build();
                shareDialog.show(linkContent);
            }
        }
    }

    public void shareOnTwitter() {
        if (referralCode == null || referralCode.isEmpty()) {
            new AlertDialogHelper.AlertBuilder(mActivity).setMessage(getStrings(StringRes.sorry_you_dont_have_referral_code)).build().show();
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Pinning the package makes startActivity throw ActivityNotFoundException when
                // that app is not installed, which the catch below handles.
                intent.setPackage("com.twitter.android");
                // Only the receiver description is sent here; unlike the other channels, shareUrl
                // is not appended.
                intent.putExtra(Intent.EXTRA_TEXT, AppDataStore.getUserData().getData().getReferral().getReceiverDescription());
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // The fallback opens the service's login page in WebViewActivity, passed through
                // the url_webview extra.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url_webview", "https://twitter.com/login");
                startActivity(intent);
                ActivityTransitions.applyBackwardTransition(mActivity);
            }

        }
    }

    public void shareOnWhatsapp() {
        if (referralCode == null || referralCode.isEmpty()) {
            new AlertDialogHelper.AlertBuilder(mActivity).setMessage(getStrings(StringRes.sorry_you_dont_have_referral_code)).build().show();
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                // The description and shareUrl are joined with a space, the same as in
                // shareViaMore.
                intent.putExtra(Intent.EXTRA_TEXT, AppDataStore.getUserData().getData().getReferral().getReceiverDescription() + " " +
                        shareUrl);
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // This channel has no web fallback; the user only sees an alert.
                new AlertDialogHelper.AlertBuilder(mActivity).setMessage(getStrings(StringRes.whatsapp_not_found_in_your_phone)).build().show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook SDK handle results from its share dialog, which is
        // registered through callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through ActivityNavigator so the back transition is applied; both the toolbar
        // image and the back layout lead here.
        ActivityNavigator.finishWithBackTransition(this);
    }

    @Override
    public void onClick(View v) {
        // When Utils.isClickAllowed returns false, the tap is dropped before any branch runs.
        if (!Utils.isClickAllowed()) {
            return;
        }
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.ibTwitter) {
            shareOnTwitter();
        } else if (v.getId() == ViewIds.ibWhatsapp) {
            shareOnWhatsapp();
        } else if (v.getId() == ViewIds.ibFacebook) {
            shareOnFacebook();
        } else if (v.getId() == ViewIds.ibMore) {

            shareViaMore();
        } else if (v.getId() == ViewIds.tvReferalCode) {
            copyReferralCode();
        } else if (v.getId() == ViewIds.toolbarImage) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_refer);
        mActivity = this;
        // These must exist before any share button can be tapped.
        // Its own provider starts the Facebook SDK where the host merges the SDK's manifest;
        // otherwise it starts here, before sharing needs it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        // Both are created before the click listeners are set, so shareOnFacebook always has a
        // dialog.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        twitterButton = (ImageButton) findViewById(ViewIds.ibTwitter);
        whatsappButton = (ImageButton) findViewById(ViewIds.ibWhatsapp);
        facebookButton = (ImageButton) findViewById(ViewIds.ibFacebook);
        moreButton = (ImageButton) findViewById(ViewIds.ibMore);
        toolbarImage = (ImageView) findViewById(ViewIds.toolbarImage);
        referralCodeText = (TextView) findViewById(ViewIds.tvReferalCode);
        howItWorksText = (TextView) findViewById(ViewIds.tvHowItWorks);
        howItWorksText.setText(getStrings(StringRes.how_it_works));
        ((TextView) findViewById(ViewIds.tvTapBoxMessage)).setText(getStrings(StringRes.tap_the_box_to_copy_the_referral_code));
        ((TextView) findViewById(ViewIds.tvShareOn)).setText(getStrings(StringRes.share_on));
        referMessageText = (TextView) findViewById(ViewIds.tvReferMessage);
        headerText = (TextView) findViewById(ViewIds.tvHeader);
        backLayout = (RelativeLayout) findViewById(ViewIds.rlBack);
        twitterButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        referralCodeText.setOnClickListener(this);
        howItWorksText.setOnClickListener(this);
        toolbarImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // The code must be read before setData, which uses it to fill the code view and to remove
        // it from the message.
        referralCode = AppDataStore.getUserData().getData().getVendorDetails().getReferralCode();
        setData();
        if (AppDataStore.getUserData().getData().getReferral().getSmarturlEnabled() == 1) {
            shareUrl = AppDataStore.getUserData().getData().getReferral().getSmartUrl();
        } else {
            shareUrl = "https://" + AppDataStore.getAppConfiguration().getDomainName() + "/" + AppDataStore.getLanguageCode2().getLanguageCode() + "/share/" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId() + "/" +
                    AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId();
        }
    }

    public void setData() {
        headerText.setText(AppDataStore.getTerminology().getReferral(true));

        // When there is no code, the view keeps the text it had from the layout.
        if (referralCode != null && !referralCode.isEmpty())
            referralCodeText.setText(referralCode);
        String str = AppDataStore.getUserData().getData().getReferral().getSenderDescription();
        // Every occurrence of the code is removed from the sender description. For example, "Use
        // ABC to join" with code ABC becomes "Use  to join". An empty code leaves the text
        // unchanged, and a null code skips this step.
        if (referralCode != null)
            str = str.replace(referralCode, "");
        referMessageText.setText(str);
    }
}
