/*
 * Walks a user through up to four onboarding steps, each a fragment in a pager: phone OTP, email
 * verification, a signup template and a subscription plan. navigateToNextStep reads the stored
 * user data and app configuration and shows the first step that is still unmet. It is public, so
 * it can be run again to re-check the current data. When no step is left, it either returns a
 * result to the screen that launched this one or opens the home screen. onCreate reads the launch
 * flags before building the pager and navigating, because the first navigation already depends on
 * them.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.otp.EmailVerificationFragment;
import app.otp.OtpFragment;
import app.otp.SignupTemplateFragment;
import app.otp.SubscriptionFragment;
import app.resource.LayoutRes;
import app.resource.ViewIds;
import app.ui.adapters.TabbedFragmentPagerAdapter;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.customviews.NonSwipeableViewPager;
import com.mivalio.models.userdata.SignupTemplateData;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.SessionNavigator;
import com.mivalio.utility.Utils;

public class RegistrationOnboardingActivity extends BaseActivity implements View.OnClickListener{

    public NonSwipeableViewPager viewPager;
    public TabbedFragmentPagerAdapter pagerAdapter;
    /**
     * These indexes must match the order in which initViews adds the fragments. Every cast on
     * pagerAdapter.getItem in this class relies on that order.
     */
    public int phoneVerificationPage = 0, emailVerificationPage = 1, signupTemplatePage = 2, subscriptionPage = 3;

    public boolean fromProfile, fromCheckout;
    private RelativeLayout backLayout;

    private void initViews() {
        backLayout = findViewById(ViewIds.rlBack);
        backLayout.setVisibility(View.GONE);
        viewPager = findViewById(ViewIds.viewPager);
        pagerAdapter = new TabbedFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new OtpFragment(), "");
        pagerAdapter.addFragment(new EmailVerificationFragment(), "");
        pagerAdapter.addFragment(new SignupTemplateFragment(), "");
        pagerAdapter.addFragment(new SubscriptionFragment(), "");
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 covers the other three pages from any position, so no
        // step's fragment is torn down while moving between steps.
        viewPager.setOffscreenPageLimit(4);

        Utils.setOnClickListener(this, backLayout);
    }

    public void setTemplateProgress(int progress) {
        ((SignupTemplateFragment) pagerAdapter.getItem(signupTemplatePage)).setProgress(progress);
    }

    /**
     * Steps are checked in a fixed order and the first match wins. Phone comes first, when OTP is
     * required and isPhoneVerified is 0. Email comes next, when the setting equals 1 and
     * isEmailVerified is 0. For example, with OTP required, phone verified (1) and email required
     * (1) but unverified (0), the email page is shown. The template and subscription steps are
     * skipped for profile launches.
     */
    public void navigateToNextStep() {
        if(AppConfigUtils.isOtpRequired() && AppDataStore.getUserData().getData().getVendorDetails().getIsPhoneVerified() == 0) {
            viewPager.setCurrentItem(phoneVerificationPage);
        } else if (AppConfigUtils.getEmailVerificationRequired() == 1 && AppDataStore.getUserData().getData().getVendorDetails().getIsEmailVerified() == 0) {
            viewPager.setCurrentItem(emailVerificationPage);
        } else if (!fromProfile &&
                AppDataStore.getUserData().getData().getVendorDetails().getRegistrationStatus() != 1 &&
                AppDataStore.getUserData().getData().getSignupTemplateData() != null &&
                !AppDataStore.getUserData().getData().getSignupTemplateData().isEmpty()){

            // The template is loaded before its page becomes current.
            if(pagerAdapter.getItem(signupTemplatePage) instanceof SignupTemplateFragment) {
                ((SignupTemplateFragment) pagerAdapter.getItem(signupTemplatePage)).loadTemplate();
            }
            viewPager.setCurrentItem(signupTemplatePage);
        } else if(!fromProfile &&
                    AppDataStore.getAppConfiguration().getIsSubscriptionEnabled() == 1 &&
                    AppDataStore.getUserData().getData().getVendorDetails().getSubscriptionPlan().get(0).getPaid() == 0){
            // Reached when subscriptions are enabled (1) and the first plan in the vendor's plan
            // list has paid 0. Here the page is switched before the plans are loaded, the reverse
            // of the template branch.
            viewPager.setCurrentItem(subscriptionPage);

            if(pagerAdapter.getItem(subscriptionPage) instanceof SubscriptionFragment) {
                ((SubscriptionFragment) pagerAdapter.getItem(subscriptionPage)).loadSubscriptionPlans();
            }
        } else {
            // Every step is satisfied. A profile launch gets a bare RESULT_OK, a checkout launch
            // gets its own extras back plus the current UserData, and any other launch goes to the
            // home screen.
            if (fromProfile) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (fromCheckout) {
                Bundle extras = getIntent().getExtras();
                extras.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                Intent intent = new Intent();
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                SessionNavigator.openHomeScreen(AppDataStore.getUserData(), mActivity);
            }
        }
    }

    public void showSignupTemplate(SignupTemplateData data) {
        ((SignupTemplateFragment) pagerAdapter.getItem(signupTemplatePage)).setTemplateData(data);
    }

    /**
     * Every result goes to both the template and subscription fragments, whatever its code.
     * Request 552 with RESULT_OK also clears the login-in-progress flag and finishes, returning
     * the launch extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((SignupTemplateFragment) pagerAdapter.getItem(signupTemplatePage)).onActivityResult(requestCode, resultCode, data);
        ((SubscriptionFragment) pagerAdapter.getItem(subscriptionPage)).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 552 && resultCode == RESULT_OK) {
            Dependencies.loginInProgress = false;
            Bundle extras = getIntent().getExtras();
            Intent intent = new Intent();
            intent.putExtras(extras);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // From the profile the press is swallowed and the activity stays open, because
        // super.onBackPressed is never called. From anywhere else it finishes with code 10 rather
        // than RESULT_OK, and the launch extras are returned together with the current UserData.
        if(!fromProfile){
            Utils.showMessage(mActivity,"");
            Bundle extras = getIntent().getExtras();
            extras.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
            Intent intent = new Intent();
            intent.putExtras(extras);
            setResult(10, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ViewIds.rlBack){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_registration_onboarding);
        mActivity = this;
        // Both flags default to false when the extra is absent, which is treated as a fresh
        // sign-up that ends on the home screen.
        fromCheckout = getIntent().getBooleanExtra("is_login_from_checkout", false);
        fromProfile = getIntent().getBooleanExtra("is_onboarding_from_profile", false);
        initViews();
        navigateToNextStep();
    }
}
