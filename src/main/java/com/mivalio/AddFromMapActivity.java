/*
 * Builds an address form in code. onCreate fixes the coordinates once: from the "latitude" and
 * "longitude" extras, otherwise from the last known location, otherwise 0.0. It then adds four
 * inputs to llMain, prefilled from the intent, followed by a submit button. On submit, only the
 * address is required. The point is stored through LocationHelper and returned with the text
 * fields, and the coordinates cannot be changed on this screen.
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
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import location.LocationHelper;

/**
 * Sets a delivery address by hand: the address, house or flat details, postal code and a label, at
 * the device's current point (or the point the caller passed in "latitude"/"longitude"). The
 * result (request 538) carries latitude, longitude, address, label, flat, landmark and postalcode.
 */
public class AddFromMapActivity extends BaseActivity implements View.OnClickListener {
    private EditText addressInput, flatInput, postalCodeInput, labelInput;
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_add_from_map);
        mActivity = this;
        Location location = LocationHelper.getLastKnownLocation(this);
        // The default is worked out before the extra is read. For example, with no "latitude"
        // extra and a last fix at 12.9, latitude becomes 12.9; with neither, it is 0.0.
        latitude = getIntent().getDoubleExtra("latitude", location != null ? location.getLatitude() : 0.0);
        longitude = getIntent().getDoubleExtra("longitude", location != null ? location.getLongitude() : 0.0);
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.select_location));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        addressInput = addInput(main, AppDataStore.getLocalizedString(this, StringRes.delivery_address), getIntent().getStringExtra("address"));
        flatInput = addInput(main, AppDataStore.getLocalizedString(this, StringRes.additional_info), getIntent().getStringExtra("flat"));
        postalCodeInput = addInput(main, AppDataStore.getLocalizedString(this, StringRes.pincode), getIntent().getStringExtra("postalcode"));
        // The postal code field opens a numeric keyboard, so only digits are typed there.
        postalCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The inputs appear in the order they are added: address, flat details, postal code, then
        // label.
        labelInput = addInput(main, AppDataStore.getLocalizedString(this, StringRes.name), getIntent().getStringExtra("label"));
        Button save = new Button(this);
        // A button made in code has no id, so it is given ViewIds.btnSubmit for onClick to tell it
        // apart from rlBack.
        save.setId(ViewIds.btnSubmit);
        save.setText(AppDataStore.getLocalizedString(this, StringRes.submit));
        save.setOnClickListener(this);
        main.addView(save);
    }

    /**
     * A null value leaves the field empty with only its hint showing. Each input is appended at
     * the end of the parent, so the call order sets the on-screen order.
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
            // The text is trimmed first, so an address of only spaces counts as empty. The
            // ADDRESS_ADDRESS placeholder in the message is replaced with the app's word for
            // address.
            if (address.isEmpty()) {
                Utils.showMessage(this, AppDataStore.getLocalizedString(this, StringRes.please_enter_delivery_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
                return;
            }
            // These are the coordinates fixed in onCreate; they are stored before the result is
            // set.
            Location location = new Location("Location");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            LocationHelper.saveLocation(this, location);
            Intent data = new Intent();
            data.putExtra("latitude", latitude);
            data.putExtra("longitude", longitude);
            data.putExtra("address", address);
            // Label, flat and postal code are optional and may come back as empty strings.
            data.putExtra("label", labelInput.getText().toString().trim());
            data.putExtra("flat", flatInput.getText().toString().trim());
            // There is no landmark input; the caller's value is passed back, or "" when absent, so
            // the result always holds the key.
            data.putExtra("landmark", getIntent().getStringExtra("landmark") != null ? getIntent().getStringExtra("landmark") : "");
            data.putExtra("postalcode", postalCodeInput.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
