/*
 * Runs the phone-verification step: the user types a code split across six fields, focus moves
 * forward and back as fields fill and empty, and the joined code is sent to a verify endpoint.
 * onCreateView first stores the host activity, then initViews finds the views and fills in
 * localized text, and then bindTextWatchers attaches the per-field listeners; the later steps read
 * the activity field and the view fields, so this order matters. Clicks go through onClick, which
 * checks the network and then validates and submits, asks for a resend, or changes the number. The
 * shared dialog field holds the change-number dialog so that requestPhoneChange's callbacks can
 * dismiss it.
 */
package app.otp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivalio.MyApplication;
import com.mivalio.RegistrationOnboardingActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.countryCodePicker.model.Country;
import com.mivalio.models.BaseModel;
import com.mivalio.models.OTPResponseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import countrypicker.CountryPickerDialog;
import app.countrypicker.CountryPickerAdapter;
import app.dialog.AlertDialogHelper;
import retrofit2.Call;

/**
 * This class is responsible for showing OTP verification screen.
 */

public class OtpFragment extends Fragment implements View.OnClickListener {

    /**
     * Edit text OTP.
     */
    private EditText otpField1, otpField2, otpField3, otpField4, otpField5, otpField6;

    /**
     * Back layout.
     */
    private RelativeLayout backLayout;

    /**
     * OTP number layout.
     */
    private LinearLayout otpNumberLayout;

    /**
     * Text view for phone number displaying.
     */
    private TextView messageView;

    /**
     * Activity instance.
     */
    private Activity activity;
    /**
     * The change-number dialog currently held, or null before one is first opened.
     * showChangeNumberDialog replaces it, and the callbacks in requestPhoneChange dismiss it or
     * use its window.
     */
    private Dialog dialog;


    /**
     * Rest api call to change phone number.
     *
     * @param phoneNumber changed phone number
     */
    private void requestPhoneChange(String phoneNumber) {
        // Starts from the common parameters for the stored user, then adds the token, the new
        // number and the vendor id read from the stored vendor details.
        ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        requestBuilder
                .add("access_token", Dependencies.getAccessToken(activity))
                .add("phone_no", phoneNumber)
                .add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
        // If no language is stored, "en" is sent. The resend and verify requests use the same
        // fallback.
        if (AppDataStore.getLanguageCode2() != null) {
            requestBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        } else {
            requestBuilder.add("language", "en");
        }

        // The call is enqueued, so it runs asynchronously, and success or failure is delivered
        // later through the ResponseResolver callbacks below.
        Call<BaseModel> call = ApiClients.getApi(activity).changePhoneNumber("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap());
        call.enqueue(new ResponseResolver<BaseModel>(activity, true, false) {
            @Override
            public void success(BaseModel mBaseModel) {
                // The dialog is closed before the screen is updated, so the new message and the
                // cleared fields are visible underneath.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Writes the new number into the stored vendor details so that the next line, and
                // any later reads, show it.
                AppDataStore.getUserData().getData().getVendorDetails().setPhoneNo(phoneNumber);
                // Replaces the token "123" in the localized template with the new number. Unlike
                // initViews, no newline is put before the number here.
                messageView.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.verify_phone_message).replace("123", AppDataStore.getUserData().getData().getVendorDetails().getPhoneNo()));
                // Clears all six fields and refocuses the first, so the user starts typing the
                // code again from the beginning.
                Utils.setTextToAll("", otpField1, otpField2, otpField3, otpField4, otpField5, otpField6);
                otpField1.requestFocus();
                new AlertDialogHelper.AlertBuilder(activity).setMessage(mBaseModel.getMessage()).build().show();
                MyApplication.getInstance().trackEvent(AnalyticsEvent.OTP_CHANGE_NUMBER, "");
                MyApplication.getInstance().logEvent(AnalyticsEvent.OTP_CHANGE_NUMBER, "");
            }

            @Override
            public void failure(final ApiError error, BaseModel baseModel) {
                // The keyboard is hidden first, through the dialog's phone field when a dialog
                // exists. The alert is then posted 100 ms later on a Handler, so it appears after
                // the keyboard has been dismissed.
                if (dialog != null) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    Utils.hideKeyboard(activity, dialog.findViewById(app.resource.ViewIds.etPhoneNumber));
                } else {
                    Utils.hideKeyboard(activity);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialogHelper.AlertBuilder(activity).setMessage(error.getMessage()).build().show();
                    }
                }, 100);
            }
        });
    }

    /**
     * Showing dialog for changing mobile number.
     */
    private void showChangeNumberDialog() {
        // Any earlier dialog is dismissed and dropped, so the field only ever refers to one
        // change-number dialog.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new Dialog(activity, app.resource.StyleRes.NotificationDialogTheme);
            dialog.setContentView(app.resource.LayoutRes.custom_dialog_view_change_number);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The dialog sits at the bottom of the screen, spans the full width and wraps its
            // content in height.
            layoutParams.gravity = Gravity.BOTTOM;
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setAttributes(layoutParams);
            // The back button can cancel the dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            final EditText etCountryCode = (EditText) dialog.findViewById(app.resource.ViewIds.etCountryCode);
            final EditText etPhoneNumber = (EditText) dialog.findViewById(app.resource.ViewIds.etPhoneNumber);
            etPhoneNumber.setHint(AppDataStore.getLocalizedString(activity, app.resource.StringRes.enter_phone_number));
            // DigitsKeyListener.getInstance() accepts only the digits 0 to 9, so no sign, decimal
            // point or spaces can be typed into the number.
            etPhoneNumber.setKeyListener(DigitsKeyListener.getInstance());
            final Button btnCancel = (Button) dialog.findViewById(app.resource.ViewIds.btnCancel);
            btnCancel.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.cancel));
            final Button btnDone = (Button) dialog.findViewById(app.resource.ViewIds.btnDone);
            btnDone.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.submit));

            // The country code starts with the default from Utils and can be changed through the
            // picker below.
            etCountryCode.setText(Utils.getDefaultCountryCode(activity));

            // Tapping the code field hides the keyboard and opens the country picker. A selection
            // writes the country's code into the field and closes the picker through its static
            // dismissDialog.
            etCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hideKeyboard(activity);
                    CountryPickerDialog.create(activity, new CountryPickerAdapter.OnCountrySelectedListener() {
                        @Override
                        public void onCountrySelected(Country country) {
                            etCountryCode.setText(country.getCountryCode());
                            CountryPickerDialog.dismissDialog();
                        }
                    }).show();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog, then hides the keyboard 100 ms later, after the dialog
                    // has gone.
                    dialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.hideKeyboard(activity);
                        }
                    }, 100);

                }
            });

            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is only one check, so counter ends up as either 0 or 1, and focus is
                    // true exactly when counter is 1.
                    int counter = 0;
                    boolean focus = false;
                    View view = null;
                    // Despite its name, this holds the full number: the code, a space, then the
                    // digits. For example, "1" and "5550100" give "1 5550100", and this string is
                    // what gets sent, while validation looks only at the digits.
                    String countryCode = etCountryCode.getText().toString() + " " + etPhoneNumber.getText().toString();
                    String contactNo = etPhoneNumber.getText().toString();
                    // An empty field shows the "enter contact" error, and a non-empty number that
                    // Utils.isValidPhone rejects shows the "valid phone" error. In either case the
                    // field gets focus and no request is made.
                    if (TextUtils.isEmpty(contactNo) || !Utils.isValidPhone(contactNo)) {
                        view = etPhoneNumber;
                        etPhoneNumber.setError(TextUtils.isEmpty(contactNo) ? AppDataStore.getLocalizedString(activity, app.resource.StringRes.error_enter_contact) : AppDataStore.getLocalizedString(activity, app.resource.StringRes.enter_valid_phone));
                        counter = 1;
                        focus = true;
                    }
                    if (focus) {
                        view.requestFocus();
                    }
                    if (counter == 0) {
                        requestPhoneChange(countryCode);
                    }
                }
            });

            // The soft keyboard is forced on just before the dialog is shown, so the user can type
            // the number straight away.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            // If show throws BadTokenException because the activity's window is gone, the
            // exception is swallowed and no dialog appears. The dialog field still refers to the
            // unshown dialog.
            dialog.show();
        } catch (WindowManager.BadTokenException ignored) {

        }
    }

    /**
     * Requesting the OTP to be sent again.
     */
    private void requestOtpResend() {
        // Sends only the common parameters, the token, the vendor id and the language. No number
        // is sent, so the resend goes to whatever the server holds for this vendor.
        ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        requestBuilder.add("access_token", Dependencies.getAccessToken(activity));
        requestBuilder.add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
        if (AppDataStore.getLanguageCode2() != null) {
            requestBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        } else {
            requestBuilder.add("language", "en");
        }
        Call<BaseModel> call;
        // A dual-user setting of 0 selects the standard endpoint, and any other value selects the
        // dual-user one. submitOtp makes the same choice.
        if (AppConfigUtils.getDualUserEnable() == 0) {
            call = ApiClients.getApi(activity).resendOTP("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap());
        } else {
            call = ApiClients.getApi(activity).dualUserResendOTP("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap());
        }
        call.enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
            @Override
            public void success(BaseModel mBaseModel) {

                // Clearing the fields fires each watcher's empty-text branch, which moves focus
                // backwards. Requesting focus on the first field afterwards settles it there.
                Utils.setTextToAll("", otpField1, otpField2, otpField3, otpField4, otpField5, otpField6);
                otpField1.requestFocus();
                new AlertDialogHelper.AlertBuilder(activity).setMessage(mBaseModel.getMessage()).build().show();

            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {

            }
        });
    }

    /**
     * Validating whether all the six fields are not empty.
     */
    private void validateOtpFields() {
        // The fields are checked from the sixth down to the first, and each empty one overwrites
        // focusView, so focus lands on the lowest-numbered empty field. For example, if fields 2
        // and 5 are empty, field 2 gets focus. Whenever cancel is true, focusView is non-null, and
        // submitOtp runs only when all six fields have text.
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(otpField6.getText().toString())) {
            focusView = otpField6;
            cancel = true;
        }
        if (TextUtils.isEmpty(otpField5.getText().toString())) {
            focusView = otpField5;
            cancel = true;
        }
        if (TextUtils.isEmpty(otpField4.getText().toString())) {
            focusView = otpField4;
            cancel = true;
        }
        if (TextUtils.isEmpty(otpField3.getText().toString())) {
            focusView = otpField3;
            cancel = true;
        }
        if (TextUtils.isEmpty(otpField2.getText().toString())) {
            focusView = otpField2;
            cancel = true;
        }
        if (TextUtils.isEmpty(otpField1.getText().toString())) {
            focusView = otpField1;
            cancel = true;
        }
        if (cancel) {
            Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, app.resource.StringRes.verification_code_field_required));
            focusView.requestFocus();
        } else {
            submitOtp();
        }


    }

    /**
     * Submitting otp for verification.
     */
    private void submitOtp() {
        // Joins the six texts in field order, so "1","2","3","4","5","6" gives "123456". This code
        // does not limit how many characters each field holds.
        String otp = otpField1.getText().toString() + otpField2.getText().toString() + otpField3.getText().toString() + otpField4.getText().toString() + otpField5.getText().toString() + otpField6.getText().toString();
        ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        requestBuilder
                .add("otp", otp)
                .add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId())
                .add("access_token", Dependencies.getAccessToken(activity));
        if (AppDataStore.getLanguageCode2() != null) {
            requestBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        } else {
            requestBuilder.add("language", "en");
        }

        Call<BaseModel> call;
        if (AppConfigUtils.getDualUserEnable() == 0) {
            call = ApiClients.getApi(activity).verifyOTP("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap());
        } else {
            call = ApiClients.getApi(activity).dualUserVerifyOTP("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap());
        }
        call.enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
            @Override
            public void success(BaseModel mBaseModel) {
                // If converting the response throws, the exception is logged and execution carries
                // on. The stored phone number is replaced only when the parsed data is present.
                OTPResponseModel model = new OTPResponseModel();
                try {
                    model.setData(mBaseModel.toResponseModel(OTPResponseModel.Data.class));

                } catch (Exception e) {
                    Utils.logException(e);
                }
                if (model.getData() != null)
                    AppDataStore.getUserData().getData().getVendorDetails().setPhoneNo(model.getData().getPhoneNumber());
                // The phone is marked verified on any successful response, whether or not the data
                // could be parsed.
                AppDataStore.getUserData().getData().getVendorDetails().setIsPhoneVerified(1);
                // Only a RegistrationOnboardingActivity host is moved on to its next step. Other
                // hosts stay on this screen.
                if (activity instanceof RegistrationOnboardingActivity)
                    ((RegistrationOnboardingActivity) activity).navigateToNextStep();
                MyApplication.getInstance().trackEvent(AnalyticsEvent.OTP_VERIFY_SUCCESS, "");
                MyApplication.getInstance().logEvent(AnalyticsEvent.OTP_VERIFY_SUCCESS, "");
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                // On a failed verification, this method only records the failure in analytics.
                MyApplication.getInstance().trackEvent(AnalyticsEvent.OTP_VERIFY_FAILURE, "");
                MyApplication.getInstance().logEvent(AnalyticsEvent.OTP_VERIFY_FAILURE, "");
            }
        });
    }

    /**
     * Binding text watchers to each edit text.
     */
    public void bindTextWatchers() {
        // Must run after initViews, because the fields are null until then. Each field gets a
        // watcher that moves focus when its text changes and a key listener that handles backspace
        // in an empty field.
        otpField1.addTextChangedListener(new OtpTextWatcher(otpField1));
        otpField2.addTextChangedListener(new OtpTextWatcher(otpField2));
        otpField3.addTextChangedListener(new OtpTextWatcher(otpField3));
        otpField4.addTextChangedListener(new OtpTextWatcher(otpField4));
        otpField5.addTextChangedListener(new OtpTextWatcher(otpField5));
        otpField6.addTextChangedListener(new OtpTextWatcher(otpField6));

        otpField1.setOnKeyListener(new OtpKeyListener(otpField1));
        otpField2.setOnKeyListener(new OtpKeyListener(otpField2));
        otpField3.setOnKeyListener(new OtpKeyListener(otpField3));
        otpField4.setOnKeyListener(new OtpKeyListener(otpField4));
        otpField5.setOnKeyListener(new OtpKeyListener(otpField5));
        otpField6.setOnKeyListener(new OtpKeyListener(otpField6));
    }

    /**
     * Reads the activity field, so it must run after onCreateView has set that field.
     */
    public void initViews(View inflatedView) {
        otpField1 = (EditText) inflatedView.findViewById(app.resource.ViewIds.etOTP1);
        otpField2 = (EditText) inflatedView.findViewById(app.resource.ViewIds.etOTP2);
        otpField3 = (EditText) inflatedView.findViewById(app.resource.ViewIds.etOTP3);
        otpField4 = (EditText) inflatedView.findViewById(app.resource.ViewIds.etOTP4);
        otpField5 = (EditText) inflatedView.findViewById(app.resource.ViewIds.etOTP5);
        otpField6 = (EditText) inflatedView.findViewById(app.resource.ViewIds.etOTP6);
        backLayout = (RelativeLayout) inflatedView.findViewById(app.resource.ViewIds.rlBack);
        otpNumberLayout = (LinearLayout) inflatedView.findViewById(app.resource.ViewIds.otpnumberLL);
        messageView = (TextView) inflatedView.findViewById(app.resource.ViewIds.tvOTPMessage);
        String phoneNumber;
        // In the from-profile flow, the screen shows the updated number and the change-number link
        // is relabelled with the cancel-step text. Otherwise it shows the stored number with the
        // change-number label.
        if (activity instanceof RegistrationOnboardingActivity && ((RegistrationOnboardingActivity) activity).fromProfile) {
            phoneNumber = AppDataStore.getUserData().getData().getVendorDetails().getUpdatedPhoneNo();
            ((TextView) inflatedView.findViewById(app.resource.ViewIds.tvChangeNumber)).setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.cancel_step_onboarding));
        } else {
            phoneNumber = AppDataStore.getUserData().getData().getVendorDetails().getPhoneNo();
            ((TextView) inflatedView.findViewById(app.resource.ViewIds.tvChangeNumber)).setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.change_number));
        }
        // The token "123" in the template is replaced by a newline followed by the number, so the
        // number appears on its own line.
        messageView.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.verify_phone_message).replace("123", "\n " + phoneNumber));
        ((TextView) inflatedView.findViewById(app.resource.ViewIds.tvVerifyMobile)).setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.verify_mobile));
        ((TextView) inflatedView.findViewById(app.resource.ViewIds.tvVerify)).setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.verify));
        ((TextView) inflatedView.findViewById(app.resource.ViewIds.tvResendOTP)).setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.resend_otp));
        // All four views share this fragment as their click listener, and onClick tells them apart
        // by view id.
        Utils.setOnClickListener(this,
                backLayout,
                inflatedView.findViewById(app.resource.ViewIds.tvResendOTP),
                inflatedView.findViewById(app.resource.ViewIds.tvChangeNumber),
                inflatedView.findViewById(app.resource.ViewIds.rlDoneOTP));
    }

    @Override
    public void onClick(View v) {
        // Every action requires a network connection. Without one, only the "no internet" alert is
        // shown.
        if (Utils.isNetworkAvailable(activity)) {
            if (v.getId() == app.resource.ViewIds.rlDoneOTP) {
                validateOtpFields();
            } else if (v.getId() == app.resource.ViewIds.tvResendOTP) {
                requestOtpResend();
            } else if (v.getId() == app.resource.ViewIds.tvChangeNumber) {
                // In the from-profile flow, this link marks the phone as verified and moves to the
                // next step without sending any code. Otherwise it opens the change-number dialog.
                if (activity instanceof RegistrationOnboardingActivity && ((RegistrationOnboardingActivity) activity).fromProfile) {
                    AppDataStore.getUserData().getData().getVendorDetails().setIsPhoneVerified(1);
                    ((RegistrationOnboardingActivity) activity).navigateToNextStep();
                } else {
                    showChangeNumberDialog();
                }
            }
        } else {
            new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, app.resource.StringRes.no_internet_try_again)).build().show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached to the container. The activity is stored
        // before initViews and bindTextWatchers, because both of them read it.
        View inflatedView = inflater.inflate(app.resource.LayoutRes.fragment_otp_, container, false);
        activity = getActivity();
        initViews(inflatedView);
        bindTextWatchers();
        return inflatedView;
    }

    /**
     * Text watcher class for handling the view and focus according to the field text.
     */
    private class OtpTextWatcher implements TextWatcher {
        /**
         * The field this watcher serves. Its view id decides which neighbouring field receives
         * focus.
         */
        private EditText editText;

        private OtpTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Whenever text is changed on these six edit texts.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text moves focus to the next field. Text in the sixth field instead clears
            // focus, hides the keyboard and runs validation, which submits automatically once all
            // six fields are filled. Emptied text moves focus back one field, and the first field
            // has no field before it.
            if (s.length() >= 1) {
                int id = editText.getId();
                if (id == app.resource.ViewIds.etOTP1) {
                    otpField2.requestFocus();
                } else if (id == app.resource.ViewIds.etOTP2) {
                    otpField3.requestFocus();
                } else if (id == app.resource.ViewIds.etOTP3) {
                    otpField4.requestFocus();
                } else if (id == app.resource.ViewIds.etOTP4) {
                    otpField5.requestFocus();
                } else if (id == app.resource.ViewIds.etOTP5) {
                    otpField6.requestFocus();
                } else if (id == app.resource.ViewIds.etOTP6) {
                    otpField6.clearFocus();
                    Utils.hideKeyboard(activity);
                    validateOtpFields();
                }
            } else if (s.length() == 0) {
                int id = editText.getId();
                if (id == app.resource.ViewIds.etOTP2) {
                    otpField1.requestFocus();
                } else if (id == app.resource.ViewIds.etOTP3) {
                    otpField2.requestFocus();
                } else if (id == app.resource.ViewIds.etOTP4) {
                    otpField3.requestFocus();
                } else if (id == app.resource.ViewIds.etOTP5) {
                    otpField4.requestFocus();
                } else if (id == app.resource.ViewIds.etOTP6) {
                    otpField5.requestFocus();
                }
            }
        }
    }

    /**
     * OnKeyListener class for handling the cursor when the delete button is pressed.
     */
    private class OtpKeyListener implements View.OnKeyListener {
        /**
         * The field this listener serves. Its id selects which previous field receives focus.
         */
        private EditText editText;

        private OtpKeyListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // When delete is pressed in a field that is already empty (whitespace counts as empty
            // after trim), focus moves to the previous field. This lets backspace walk back across
            // empty fields, a case the text watcher does not cover because the text does not
            // change. The first field has no branch.
            int id = editText.getId();
            if (id == app.resource.ViewIds.etOTP2) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField2.getText().toString().trim().length() == 0) {
                        otpField1.requestFocus();
                    }
                }
            } else if (id == app.resource.ViewIds.etOTP3) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField3.getText().toString().trim().length() == 0) {
                        otpField2.requestFocus();
                    }
                }
            } else if (id == app.resource.ViewIds.etOTP4) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField4.getText().toString().trim().length() == 0) {
                        otpField3.requestFocus();
                    }
                }
            } else if (id == app.resource.ViewIds.etOTP5) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField5.getText().toString().trim().length() == 0) {
                        otpField4.requestFocus();
                    }
                }
            } else if (id == app.resource.ViewIds.etOTP6) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpField6.getText().toString().trim().length() == 0) {
                        otpField5.requestFocus();
                    }
                }
            }
            // Returns false, so the key event is not consumed and the EditText still handles the
            // deletion in the normal way.
            return false;
        }
    }
}
