package app.otp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivalio.R;
import com.mivalio.RegistrationOnboardingActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.userdata.SignupTemplateData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

/**
 * Page 2 of RegistrationOnboardingActivity: the marketplace's signup form (the user's
 * signupTemplateData), one text field per shown template field, prefilled with its value. Submit
 * checks the required fields, sends the filled template with editProfile, marks the registration
 * complete and lets the host move on.
 */
public class SignupTemplateFragment extends BaseFragment implements View.OnClickListener {

    private Activity activity;
    private LinearLayout fieldsLayout;
    private ProgressBar progressBar;
    private ArrayList<SignupTemplateData> templateData = new ArrayList<>();
    /**
     * The input of each shown field, by the field's position in templateData; null for a hidden
     * field.
     */
    private final ArrayList<EditText> fieldInputs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_signup_template, container, false);
        activity = getActivity();
        fieldsLayout = inflatedView.findViewById(R.id.llTemplateFields);
        progressBar = inflatedView.findViewById(R.id.pbTemplateProgress);
        ((TextView) inflatedView.findViewById(R.id.tvSignupTemplateTitle)).setText(AppDataStore.getLocalizedString(activity, R.string.complete_your_profile));
        TextView submitView = inflatedView.findViewById(R.id.tvSubmitTemplate);
        submitView.setText(AppDataStore.getLocalizedString(activity, R.string.submit));
        Utils.setOnClickListener(this, submitView);
        showFields();
        return inflatedView;
    }

    /**
     * Takes the template from the stored user data and shows it.
     */
    public void loadTemplate() {
        templateData = new ArrayList<>();
        if (AppDataStore.getUserData() != null && AppDataStore.getUserData().getData().getSignupTemplateData() != null) {
            templateData.addAll(AppDataStore.getUserData().getData().getSignupTemplateData());
        }
        showFields();
    }

    /**
     * Puts data in place of the field with the same label (or adds it) and shows the form again.
     */
    public void setTemplateData(SignupTemplateData data) {
        readInputs();
        boolean replaced = false;
        for (int i = 0; i < templateData.size(); i++) {
            if (TextUtils.equals(templateData.get(i).getLabel(), data.getLabel())) {
                templateData.set(i, data);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            templateData.add(data);
        }
        showFields();
    }

    /**
     * Shows how far an upload for the form has got, 0 to 100; the bar is hidden at 0 and 100.
     */
    public void setProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
        progressBar.setProgress(progress);
    }

    /**
     * Before the page has a view this does nothing; the view shows the fields when it is made.
     */
    private void showFields() {
        if (fieldsLayout == null) {
            return;
        }
        fieldsLayout.removeAllViews();
        fieldInputs.clear();
        for (SignupTemplateData field : templateData) {
            if (!field.isShow()) {
                fieldInputs.add(null);
                continue;
            }
            TextView label = new TextView(activity);
            String name = TextUtils.isEmpty(field.getDisplayName()) ? field.getLabel() : field.getDisplayName();
            label.setText(Utils.toNonNullString(name) + (isRequired(field) ? " *" : ""));
            EditText input = new EditText(activity);
            input.setText(field.getData() == null ? "" : String.valueOf(field.getData()));
            input.setEnabled(!field.isReadOnly());
            fieldsLayout.addView(label);
            fieldsLayout.addView(input);
            fieldInputs.add(input);
        }
    }

    private static boolean isRequired(SignupTemplateData field) {
        return field.getRequired() != null && field.getRequired() == 1;
    }

    /**
     * Copies what the user typed into the template fields.
     */
    private void readInputs() {
        for (int i = 0; i < fieldInputs.size() && i < templateData.size(); i++) {
            if (fieldInputs.get(i) != null) {
                templateData.get(i).setData(fieldInputs.get(i).getText().toString().trim());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSubmitTemplate) {
            readInputs();
            for (int i = 0; i < fieldInputs.size() && i < templateData.size(); i++) {
                EditText input = fieldInputs.get(i);
                SignupTemplateData field = templateData.get(i);
                if (input != null && isRequired(field) && input.getText().toString().trim().isEmpty()) {
                    input.requestFocus();
                    String name = TextUtils.isEmpty(field.getDisplayName()) ? field.getLabel() : field.getDisplayName();
                    Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, R.string.itemName_is_required).replace("NAME_NAME", Utils.toNonNullString(name)));
                    return;
                }
            }
            submitTemplate();
        }
    }

    private void submitTemplate() {
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(activity, AppDataStore.getUserData())
                .add("access_token", Dependencies.getAccessToken(activity))
                .add("signup_template_data", new Gson().toJson(templateData));
        ApiClients.getApi(activity).editProfile("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The server accepted the form, so the registration counts as complete
                        // here as well.
                        AppDataStore.getUserData().getData().getVendorDetails().setRegistrationStatus(1);
                        if (activity instanceof RegistrationOnboardingActivity) {
                            ((RegistrationOnboardingActivity) activity).navigateToNextStep();
                        }
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }
}
