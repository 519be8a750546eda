/*
 * Builds a form in code inside llMain: four single-line inputs (address, flat details, numeric
 * postal code and name) and a confirm button, prefilled from the intent extras. The position comes
 * from the latitude and longitude extras, else the last known location, else 0.0. Confirming
 * checks that the address is not blank and packs the fields into a result Intent. It then either
 * saves the address to the account through addFavLocation before returning it, or returns it
 * directly. Both paths end in confirmAddress, which stores the position and the chosen flag and
 * finishes.
 */
package com.mivalio;

import android.content.Intent;
import android.location.Location;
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
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;

import app.resource.StringRes;
import app.resource.ViewIds;
import location.LocationHelper;

/**
 * Confirms the delivery address before an order goes on: the address found for the device's
 * position ("formattedAddress"), the house or flat details, postal code and a name. With
 * "isAddLocation" the address is saved to the account first. The result (request 1002) carries
 * address, flat, landmark, postalcode, label, latitude and longitude, and the address then counts
 * as chosen (preference "isSavedAddressChosen").
 */
public class ConfirmAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText addressInput, flatInput, postalCodeInput, labelInput;
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_from_map);
        mActivity = this;
        Location location = LocationHelper.getLastLocation(this);
        latitude = getIntent().getDoubleExtra("latitude", location != null ? location.getLatitude() : 0.0);
        longitude = getIntent().getDoubleExtra("longitude", location != null ? location.getLongitude() : 0.0);
        String address = getIntent().getStringExtra("formattedAddress");
        // Only a missing or empty formattedAddress is replaced, and only when a last location
        // exists. The lookup uses latitude and longitude, which may come from the extras rather
        // than from that location.
        if ((address == null || address.isEmpty()) && location != null) {
            address = LocationHelper.getAddress(this, latitude, longitude);
        }
        ((TextView) findViewById(ViewIds.tvHeading)).setText(getStrings(StringRes.delivery_address));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        addressInput = addInput(main, getStrings(StringRes.delivery_address), address);
        flatInput = addInput(main, getStrings(StringRes.additional_info), getIntent().getStringExtra("flat"));
        postalCodeInput = addInput(main, getStrings(StringRes.pincode), getIntent().getStringExtra("postalcode"));
        // The numeric keyboard limits what is typed, but the value is still read and sent as text.
        postalCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        labelInput = addInput(main, getStrings(StringRes.name), getIntent().getStringExtra("label"));
        Button confirm = new Button(this);
        confirm.setId(ViewIds.btnSubmit);
        confirm.setText(getStrings(StringRes.confirm));
        confirm.setOnClickListener(this);
        main.addView(confirm);
    }

    /**
     * Each input is appended to the parent in call order, so the order of the addInput calls in
     * onCreate sets the order of the form. A null value leaves only the hint.
     */
    private EditText addInput(LinearLayout parent, String hint, String value) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setSingleLine(true);
        if (value != null) {
            input.setText(value);
        }
        parent.addView(input);
        return input;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnSubmit) {
            String address = addressInput.getText().toString().trim();
            // A blank or whitespace-only address stops here. The ADDRESS_ADDRESS placeholder in
            // the message is replaced with the configured term for address.
            if (address.isEmpty()) {
                Utils.showMessage(this, getStrings(StringRes.please_enter_delivery_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
                return;
            }
            Intent data = new Intent();
            data.putExtra("latitude", latitude);
            data.putExtra("longitude", longitude);
            data.putExtra("address", address);
            data.putExtra("label", labelInput.getText().toString().trim());
            data.putExtra("flat", flatInput.getText().toString().trim());
            // landmark has no input of its own. It is passed through from the opening intent, or
            // is empty when absent, so the result never carries null for it.
            data.putExtra("landmark", getIntent().getStringExtra("landmark") != null ? getIntent().getStringExtra("landmark") : "");
            data.putExtra("postalcode", postalCodeInput.getText().toString().trim());
            // Saving needs both the flag and a non-empty access token. With the flag but an empty
            // token, the address is still returned; it is just not saved.
            if (getIntent().getBooleanExtra("isAddLocation", false) && !Dependencies.getAccessToken(this).isEmpty()) {
                saveAddress(data);
            } else {
                confirmAddress(data);
            }
        }
    }

    /**
     * Saves the confirmed address to the account's addresses, then returns it.
     */
    private void saveAddress(final Intent data) {
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        // The request uses different names from the result's extras: label is sent as name, flat
        // as house, and postalcode as postal_code.
        builder.add("access_token", Dependencies.getAccessToken(this))
                .add("address", data.getStringExtra("address"))
                .add("latitude", latitude)
                .add("longitude", longitude)
                .add("name", data.getStringExtra("label"))
                .add("house", data.getStringExtra("flat"))
                .add("landmark", data.getStringExtra("landmark"))
                .add("postal_code", data.getStringExtra("postalcode"));
        ApiClients.getApi(this).addFavLocation("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The address is returned only after the server accepts it.
                        confirmAddress(data);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        // On failure the screen stays open with the form intact, so confirming can
                        // be tried again.
                        Utils.showMessage(mActivity, error.getMessage());
                    }
                });
    }

    private void confirmAddress(Intent data) {
        // Wraps the coordinates in a Location so they can be passed to
        // LocationHelper.saveLocation; the provider name is only a label.
        Location location = new Location("Location");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationHelper.saveLocation(this, location);
        PreferenceStore.getInstance(this).putBoolean("isSavedAddressChosen", true);
        // setResult must run before finish for the caller to receive the data.
        setResult(RESULT_OK, data);
        finish();
    }
}
