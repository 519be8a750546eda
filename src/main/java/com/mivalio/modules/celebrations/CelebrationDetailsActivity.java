/*
 * Shows a fixed information screen for a celebration: the heading comes from the header_name
 * intent extra and the rest of the text from string resources. The request-callback button opens
 * CelebrationFormActivity at once when an access token exists; otherwise it starts SplashActivity
 * for result with request code 543, and onActivityResult opens the same form only on RESULT_OK.
 * header_name is passed on to the form in both paths.
 */
package com.mivalio.modules.celebrations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.mivalio.BaseActivity;
import com.mivalio.CheckOutActivity;
import com.mivalio.SplashActivity;
import com.mivalio.appdata.Dependencies;
import com.mivalio.utility.ActivityNavigator;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class CelebrationDetailsActivity extends BaseActivity {
    private AppCompatButton callbackButton;
    private AppCompatTextView subheading2Text;
    private AppCompatTextView subheadingText;
    private AppCompatTextView descriptionText;
    private AppCompatTextView bulletsText;
    private AppCompatTextView headingText;

    private void initViews() {
        headingText = findViewById(ViewIds.tvHeading);
        subheadingText = findViewById(ViewIds.tvSubheading);
        subheading2Text = findViewById(ViewIds.tvSubheading2);
        descriptionText = findViewById(ViewIds.tvDescription);
        bulletsText = findViewById(ViewIds.tvDescBullets);
        headingText = findViewById(ViewIds.tvHeading);
        callbackButton = findViewById(ViewIds.btnCallback);
    }

    /**
     * Takes a View only so it can serve as the click listener through a method reference; going
     * through the dispatcher lets registered back callbacks receive the event.
     */
    private void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void setData(){
        headingText.setText(getIntent().getStringExtra("header_name"));
        subheadingText.setText(getStrings(StringRes.keeping_you));
        subheading2Text.setText(getStrings(StringRes.connected));
        descriptionText.setText(getStrings(StringRes.celebration_desc));
        bulletsText.setText(getStrings(StringRes.celebrate_desc_cont));
        callbackButton.setText(getStrings(StringRes.request_callback));

        findViewById(ViewIds.rlBack).setOnClickListener(this::goBack);

        callbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty access token is treated as not signed in.
                if ((Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity)
                        .isEmpty()) ) {
                    Intent intent = new Intent(mActivity, CelebrationFormActivity.class);
                    intent.putExtra("header_name", getIntent().getStringExtra("header_name"));
                    startActivity(intent);
                }
                else {
                    // Before the sign-in flow, pending action 0 and guest checkout off are stored,
                    // and the bundle carries a true flag keyed by CheckOutActivity's class name;
                    // hideGuestCheckout is added as false only when a guest token already exists.
                    Dependencies.setPendingAction(mActivity, 0);
                    Dependencies.setGuestCheckout(false);
                    Bundle b = new Bundle();
                    b.putBoolean(CheckOutActivity.class.getName(), true);
                    if (!Dependencies.getGuestAccessToken(mActivity).isEmpty())
                        b.putBoolean("hideGuestCheckout",false);
                    // Request code 543 must match the check in onActivityResult, or the form never
                    // opens after sign-in.
                    ActivityNavigator.startActivityForResult(mActivity, SplashActivity.class, 543, b);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 543) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(mActivity, CelebrationFormActivity.class);
                intent.putExtra("header_name", getIntent().getStringExtra("header_name"));
                startActivity(intent);
            }
            else {
                // Any result other than RESULT_OK turns guest checkout on and opens no form.
                Dependencies.setGuestCheckout(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews finds the views, and initViews must run before
        // setData uses them.
        setContentView(LayoutRes.activity_celebration_details);
        initViews();
        setData();
    }
}
