/*
 * Collects an email or phone number, sends it to the server's forgot-password call, and on success
 * opens OTPActivity for the code step. The visibility of countryCodeLayout is the shared state
 * that decides phone versus email: the text watcher sets it, and the request, the analytics bundle
 * and the OTP intent all read it. When OTPActivity returns RESULT_OK under request code 555, this
 * screen passes its own launch extras up as its result and finishes. A collapsing toolbar swaps
 * between the large form header and a titled bar.
 */
package com.mivalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.countryCodePicker.model.Country;
import com.mivalio.models.BaseModel;
import com.mivalio.plugin.MaterialEditText;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.FieldValidator;
import com.mivalio.utility.Utils;

import app.countrypicker.CountryPickerAdapter;
import countrypicker.CountryPickerDialog;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {


    private MaterialEditText emailField;
    private FieldValidator validator;
    private View loginForm;
    private TextView countryCodeText;
    private LinearLayout countryCodeLayout;
    private View errorIcon;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout mainLayout;
    private Toolbar toolbar;
    /**
     * Final field, so the same id registers the click listener and is matched again in onClick.
     */
    private final int backButtonId = ViewIds.ivBack;

    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        setContentView(LayoutRes.activity_forgot_password);
        mActivity = this;
        validator = new FieldValidator(this);
        emailField = findViewById(ViewIds.email);
        errorIcon = findViewById(ViewIds.vErrorIcon);
        appBar = findViewById(ViewIds.appBar);
        collapsingToolbar = findViewById(ViewIds.collapsingToolbar);
        mainLayout = findViewById(ViewIds.rlMainLayout);
        toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        countryCodeLayout = findViewById(ViewIds.llCountryCode);
        countryCodeText = findViewById(ViewIds.tvCountryCode);
        // The default country code is shown until a prefilled number or the picker replaces it.
        countryCodeText.setText(Utils.getDefaultCountryCode(this));
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView view, final int id, final KeyEvent keyevent) {
                // The keyboard's Done action submits like the send-link row; other actions are
                // left to the default handling.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                }
                return false;
            }
        });
        emailField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // A string that passes validatePhoneString shows the country-code selector unless
                // the app is email-only; this visibility later chooses between the phone and email
                // fields in the request.
                countryCodeLayout.setVisibility(validator.validatePhoneString(s.toString()) && !Dependencies.isEmailOnly() ?
                        View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        findViewById(ViewIds.rlSendLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        loginForm = findViewById(ViewIds.login_form);
        // Email-only mode asks for an email alone; otherwise the hint invites either form.
        emailField.setHint(getStrings(Dependencies.isEmailOnly() ? StringRes.your_email : StringRes.your_email_or_phone));
        emailField.setFloatingLabelText(getStrings(Dependencies.isEmailOnly() ? StringRes.your_email : StringRes.your_email_or_phone));
        ((TextView) findViewById(ViewIds.tvForgotPassword)).setText(getStrings(StringRes.forgot_password));

        ((TextView) findViewById(ViewIds.tvForgotPasswordMessage)).setText(getStrings(StringRes.forgot_password_message));
        ((TextView) findViewById(ViewIds.tvSubmit)).setText(getStrings(StringRes.submit));
        // The back icon and the country-code selector are both handled in onClick.
        Utils.setOnClickListener(this, findViewById(backButtonId), countryCodeLayout);
        RelativeLayout emailLayout = findViewById(ViewIds.rlEmail);
        // Prefills from the email_or_phone extra; setting the text fires the watcher, which shows
        // or hides the country-code selector for the prefilled value.
        if (getIntent().getStringExtra("email_or_phone") != null) {

            if (validator.validatePhoneString(getIntent().getStringExtra("email_or_phone"))) {
                try {
                    // splitPhoneNumber is read as code then number, with any plus sign stripped
                    // from the number.
                    String countryCodeArr[] = Utils.splitPhoneNumber(mActivity, getIntent().getStringExtra("email_or_phone"));

                    countryCodeText.setText(countryCodeArr[0]);
                    emailField.setText(countryCodeArr[1].replace("+", ""));
                } catch (Exception e) {
                    // Fallback when splitting throws: removes the code, then plus signs, turns
                    // dashes into spaces and trims, e.g. "+1-555-0100" with code "+1" becomes "555
                    // 0100".
                    String countryCode = Utils.getCountryCode(mActivity, getIntent().getStringExtra("email_or_phone").trim());
                    countryCodeText.setText(countryCode);
                    emailField.setText(getIntent().getStringExtra("email_or_phone").trim().replace(countryCode, "").replace("+", "").replace("-", " ").trim());
                }
            } else {
                emailField.setText(getIntent().getStringExtra("email_or_phone"));
            }
        }
        setTitleOfLayout();
    }

    /**
     * The request is sent only after validateInput passes, so invalid input never reaches the
     * server.
     */
    private void submit() {
        if (validateInput()) {
            sendResetRequest();
        }
    }

    /**
     * The entered text is captured once as a final value for the callbacks, while the callbacks
     * read the selector visibility and code text again when the response arrives.
     */
    private void sendResetRequest() {
        final String email = emailField.getText().toString();
        ApiParams.RequestBuilder2 requestBuilderMain = new ApiParams.RequestBuilder2();
        // Falls back to "en" when no language is stored.
        if (AppDataStore.getLanguageCode2() != null)
            requestBuilderMain.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        else
            requestBuilderMain.add("language", "en");
        if (countryCodeLayout.getVisibility() == View.VISIBLE) {
            // Phone requests send the code and number joined by one space, e.g. code "+1" and
            // "5550100" give "+1 5550100".
            requestBuilderMain.add("phone", countryCodeText.getText().toString().trim() + " " + email);
        } else
            requestBuilderMain.add("email", email);
        requestBuilderMain.add("marketplace_reference_id", Dependencies.getMarketplaceReferenceId());

        ApiClients.getApi(this).forgotPassword("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilderMain.build().getMap()).enqueue(new ResponseResolver(mActivity, true, true) {

            @Override
            public void success(final BaseModel baseResponse) {
                Bundle bundle = new Bundle();
                if (countryCodeLayout.getVisibility() == View.VISIBLE) {
                    bundle.putString("email/phone_number", countryCodeText.getText().toString().trim() + " " + email);
                } else
                    bundle.putString("email/phone_number", email);
                MyApplication.getInstance().logEvent(AnalyticsEvent.FORGOT_PASSWORD_SUCCESS, bundle);
                Intent intent = new Intent(mActivity, OTPActivity.class);
                // The flag and the phone or email extra are set to match the request that was just
                // sent.
                intent.putExtra("OPEN_OTP_FOR_FORGOT_PASSWORD", true);
                if (countryCodeLayout.getVisibility() == View.VISIBLE) {
                    intent.putExtra("phone", countryCodeText.getText().toString().trim() + " " + email);
                } else
                    intent.putExtra("email", email);
                // Request code 555 is matched in onActivityResult.
                startActivityForResult(intent, 555);
            }

            @Override
            public void failure(final ApiError error, BaseModel baseResponse) {
                Bundle bundle = new Bundle();
                if (countryCodeLayout.getVisibility() == View.VISIBLE) {

                    bundle.putString("email/phone_number", countryCodeText.getText().toString().trim() + " " + email);
                } else
                    bundle.putString("email/phone_number", email);
                MyApplication.getInstance().logEvent(AnalyticsEvent.FORGOT_PASSWORD_FAILURE, bundle);
            }
        });

    }

    /**
     * Email-only mode checks for an email with its own error text; otherwise validateEmailOrPhone
     * accepts either form.
     */
    Boolean validateInput() {
        if (Dependencies.isEmailOnly()) {
            if (!this.validator.validateEmail(this.emailField, getStrings(StringRes.enter_valid_email))) {
                return false;
            }
        } else {
            if (!this.validator.validateEmailOrPhone(this.emailField)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The back press, the back icon and the toolbar home button all close through this one path.
     */
    private void closeScreen() {
        ActivityNavigator.finishWithBackTransition(this);
    }

    private void setTitleOfLayout() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offSet) {
                // Offset runs from 0 when expanded to minus the total scroll range when fully
                // collapsed, so with a range of 300 only an offset of -300 counts as collapsed and
                // -120 takes the expanded branch.
                if (Math.abs(offSet) - appBarLayout.getTotalScrollRange() == 0) {
                    //Collapsed
                    collapsingToolbar.setTitle(getStrings(StringRes.forgot_password));
                    // When collapsed, the title and up arrow replace the form header.
                    mainLayout.setVisibility(View.GONE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                    }
                } else {
                    //Expanded
                    collapsingToolbar.setTitle("");
                    mainLayout.setVisibility(View.VISIBLE);

                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The home arrow is routed to onBackPressed, and super is still called afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public void onClick(final View v) {
        // Clicks are dropped while Utils.isClickAllowed reports false.
        if (!Utils.isClickAllowed())
            return;
        if (v.getId() == backButtonId) {
            closeScreen();
        } else if (v.getId() == ViewIds.llCountryCode) {
            Utils.hideKeyboard(this);
            // The picked country's code replaces the shown code, and the dialog is closed through
            // its static dismissDialog.
            CountryPickerDialog.create(ForgotPasswordActivity.this, new CountryPickerAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(Country country) {
                    countryCodeText.setText(country.getCountryCode());
                    CountryPickerDialog.dismissDialog();
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 555:
                if (resultCode == Activity.RESULT_OK) {
                    // This screen's own launch extras, not the OTP screen's data, are copied into
                    // the result; a result other than RESULT_OK leaves this screen open.
                    Bundle bundle = getIntent().getExtras();
                    Intent intent = new Intent();
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
