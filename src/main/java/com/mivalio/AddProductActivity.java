/*
 * onCreate builds the validator and then wires the views with localized text in which the app's
 * product word is inserted. A submit tap runs isInputValid and, only if that passes, addProduct.
 * addProduct builds the request from the common params, the user and form ids and the trimmed
 * inputs, and sends it. On success it shows the server message, sets RESULT_OK and starts
 * ListingActivity.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.FieldValidator;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Merchant side: adds one product (name, description, price) to the signed-in merchant's
 * catalogue. On success the server message is shown and the listing opens in its place.
 */
public class AddProductActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView headingView;
    private EditText nameInput;
    private EditText descriptionInput;
    private EditText priceInput;
    private Button submitButton;
    /**
     * Created in onCreate before any click can happen. checkEmpty returning true means the field
     * is empty, and validation stops there.
     */
    private FieldValidator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_add_product);
        mActivity = this;
        validator = new FieldValidator(this);
        initViews();
    }

    private void initViews() {
        String product = AppDataStore.getTerminology().getProduct();
        backLayout = findViewById(ViewIds.rlBack);
        headingView = findViewById(ViewIds.tvHeading);
        // The heading is the localized add-product text, a space, and the product word.
        headingView.setText(getStrings(StringRes.add_product_text) + " " + product);
        nameInput = findViewById(ViewIds.etName);
        // The PRODUCT_PRODUCT placeholder in the hint is replaced with the app's product word.
        nameInput.setHint(getStrings(StringRes.product_name).replace("PRODUCT_PRODUCT", product));
        descriptionInput = findViewById(ViewIds.etDescription);
        descriptionInput.setHint(getStrings(StringRes.description));
        priceInput = findViewById(ViewIds.etPrice);
        priceInput.setHint(getStrings(StringRes.price_text));
        submitButton = findViewById(ViewIds.btnSubmit);
        submitButton.setText(getStrings(StringRes.submit));
        Utils.setOnClickListener(this, backLayout, submitButton);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            finish();
        } else if (v.getId() == ViewIds.btnSubmit && isInputValid()) {
            addProduct();
        }
    }

    /**
     * The name and the price are required; the price must be a number of 0 or more.
     */
    private boolean isInputValid() {
        // The message is built inside out: the product word goes into product_name, and that text
        // goes into enter_terminology in place of TERMINOLOGY_TERMINOLOGY.
        if (validator.checkEmpty(nameInput, getStrings(StringRes.enter_terminology)
                .replace("TERMINOLOGY_TERMINOLOGY", getStrings(StringRes.product_name)
                        .replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct())))) {
            return false;
        }
        if (validator.checkEmpty(priceInput, getStrings(StringRes.amount_required_text))) {
            return false;
        }
        // getPrice returns -1 for text that is not a number, so "abc" fails here just as "-5"
        // does, while "0" and "12.50" pass.
        if (getPrice() < 0) {
            Utils.showMessage(mActivity, getStrings(StringRes.amount_required_text));
            return false;
        }
        return true;
    }

    /**
     * The entered price, or -1 when it is not a number.
     */
    private double getPrice() {
        try {
            return Double.parseDouble(priceInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // -1 is a marker that isInputValid treats as invalid; it is never sent, because
            // addProduct runs only after that check.
            return -1;
        }
    }

    private void addProduct() {
        // The common params come first, and the product fields are added on top of them.
        ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());
        requestBuilder.add("user_id", AppDataStore.getUserDataDatum().getUserId())
                .add("form_id", AppDataStore.getUserDataDatum().getFormId())
                .add("name", nameInput.getText().toString().trim())
                .add("description", descriptionInput.getText().toString().trim())
                .add("price", getPrice());

        // The platform, version and app version code are sent as plain strings next to the form
        // map.
        ApiClients.getApi(mActivity).addProduct("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        Utils.showMessage(mActivity, baseModel.getMessage());
                        // The result is set before the listing starts, so the caller receives
                        // RESULT_OK once this activity finishes.
                        setResult(RESULT_OK);
                        // The merchant goes on to the listing, which now holds the product.
                        ActivityNavigator.startActivityOptionalFinish(mActivity, ListingActivity.class, null, true);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }
}
