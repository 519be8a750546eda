/*
 * Builds a profile form in code inside the layout's llMain container, fills it from the stored
 * vendor details, and saves it through editProfile. onCreate creates the name field, the email
 * field, a phone label and a save button, and sends both clicks to onClick. saveProfile checks the
 * fields locally before any request is made. Only a successful reply updates AppDataStore and
 * closes the screen, with the trimmed name as its result.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.userdata.Data;
import com.mivalio.models.userdata.UserData;
import com.mivalio.models.userdata.VendorDetails;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Edits the signed-in user's name and email; the phone number is shown. Saving sends them to the
 * account and returns (request 537) the new "name".
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate rather than taken from the layout; saveProfile reads their text when the
     * user saves.
     */
    private EditText nameInput, emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_profile_new);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.my_profile));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        // With no stored user, vendor stays null and every field is left empty.
        VendorDetails vendor = AppDataStore.getUserData() != null ? AppDataStore.getUserData().getData().getVendorDetails() : null;
        nameInput = new EditText(this);
        nameInput.setHint(AppDataStore.getLocalizedString(this, StringRes.enter_name));
        emailInput = new EditText(this);
        emailInput.setHint(AppDataStore.getLocalizedString(this, StringRes.enter_email));
        // The text class combined with the email variation gives an email keyboard, but the field
        // still accepts any text; the format is only checked on save.
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        TextView phoneText = new TextView(this);
        if (vendor != null) {
            // Joins the first and last name with one space and skips a null or empty last name.
            // For example, "Ana" and null give "Ana". A null first name with "Ruiz" gives " Ruiz",
            // which the trim below turns into "Ruiz".
            String name = vendor.getFirstName() != null ? vendor.getFirstName() : "";
            if (vendor.getLastName() != null && !vendor.getLastName().isEmpty()) {
                name = name + " " + vendor.getLastName();
            }
            nameInput.setText(name.trim());
            emailInput.setText(vendor.getEmail());
            phoneText.setText(vendor.getPhoneNo());
        }
        main.addView(nameInput);
        main.addView(emailInput);
        main.addView(phoneText);
        Button save = new Button(this);
        // The id lets onClick route this button, which is created at runtime, the same way as the
        // views from the layout.
        save.setId(ViewIds.btnSubmit);
        save.setText(AppDataStore.getLocalizedString(this, StringRes.save));
        save.setOnClickListener(this);
        main.addView(save);
    }

    private void saveProfile() {
        final String name = nameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        // The check runs after trimming, so a name made only of spaces counts as empty, and the
        // save stops with a message.
        if (name.isEmpty()) {
            Utils.showMessage(this, AppDataStore.getLocalizedString(this, StringRes.name_field_required));
            return;
        }
        if (!email.isEmpty() && !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Utils.showMessage(this, AppDataStore.getLocalizedString(this, StringRes.enter_valid_email));
            return;
        }
        // The common params built from the stored user are extended with the current access token
        // and both edited fields.
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        params.add("access_token", Dependencies.getAccessToken(this)).add("name", name).add("email", email);
        ApiClients.getApi(this).editProfile("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The reply is the saved user; it replaces the stored one.
                        UserData userData = AppDataStore.getUserData();
                        // Only the data part is swapped, so the stored UserData object itself is
                        // kept and saved again.
                        userData.setData(baseModel.toResponseModel(Data.class));
                        AppDataStore.setUserData(userData);
                        Intent data = new Intent();
                        // name is the final trimmed local value, so the caller receives what was
                        // sent, not a value read from the reply.
                        data.putExtra("name", name);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back control and the save button share this listener and are told apart by their
        // ids.
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnSubmit) {
            saveProfile();
        }
    }
}
