package com.mivalio;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.UnitType;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.subscription.Days;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.utility.Utils;
import app.dialog.AccountReviewFragment;
import app.dialog.TimeSlotDialogFragment;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {
    private ImageView iconImageView;
    private TextView enterPickupMain;
    private RadioButton pickDropRadio;
    private TextView pickupPhoneCodeText;
    private EditText firstNameInput;
    private EditText couponInput;
    private EditText emailField;
    private Datum storefrontData;
    private EditText phoneInput;
    private CheckBox sameAsPickupCheckBox;
    private long addressEditText;
    private TextView customPickupPhoneCodeText;
    private EditText customPickupNameInput;
    private EditText customPickupEmailInput;
    private boolean flagEnabled;
    private EditText customPickupPhoneInput;
    private TextView deliveryAddressText;
    private TextView deliveryCountryCodeView;
    private String addressLine1;
    private String checkoutTemplateEnabled2;
    private EditText deliveryNameInput;
    private String addressLine2;
    private EditText deliveryEmailInput;
    private String deliveryDateString;
    private EditText deliveryPhoneInput;
    private ArrayList<Days> activeDays;
    private int deliveryType;
    private Double pickupLatitude;
    private Double pickupLongitude;
    private Double deliveryLatitude;
    private Double deliveryLongitude;
    private String pickupAddress;
    private boolean hasSavedPaymentMethod;
    private double cartTotal;
    private int agentId;

    /**
     * Builds the checkout request from the form fields, the cart and the stored configuration.
     * Some keys are added more than once, so the value the request carries depends on how
     * RequestBuilder2 handles a repeated key.
     */
    private ApiParams.RequestBuilder2 buildCheckoutRequest() {
        int workflow = AppDataStore.getConfiguration().getWorkFlow();
        Integer zero = 0;
        // workflows 3 and 4 are sent as layout type 0
        if (workflow == 3 || workflow == 4) {
            workflow = 0;
        }

        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());

        params.add("is_scheduled", 1);

        params.add("has_delivery", zero).add("has_pickup", 1);
        params.add("job_pickup_address", enterPickupMain.getText().toString()).add("job_pickup_email", emailField.getText().toString().trim())
                .add("job_pickup_phone", pickupPhoneCodeText.getText().toString() + phoneInput.getText().toString())
                .add("job_pickup_latitude", pickupLatitude)
                .add("job_pickup_longitude", pickupLongitude)
                .add("job_pickup_name", firstNameInput.getText().toString().trim());

        // For delivery type 3 the stored pickupAddress goes out as the custom pickup address.
        if(deliveryType == 3){
            params.add("custom_pickup_address", pickupAddress);
        }

        if(deliveryType == 3){
            // This adds job_pickup_address a second time, with the delivery address text, after
            // the pickup field's value was added above.
            params.add("job_pickup_address", deliveryAddressText.getText().toString());
            params.add("custom_pickup_latitude", deliveryLatitude);
            params.add("custom_pickup_longitude", deliveryLongitude);
            params.add("custom_pickup_name", customPickupNameInput.getText().toString().trim());
            params.add("custom_pickup_email", customPickupEmailInput.getText().toString().trim());
            // An empty phone field sends "" so the country code is not sent on its own.
            if(customPickupPhoneInput.getText().toString().trim().isEmpty()) {
                params.add("custom_pickup_phone", "");
            }
            else{
                params.add("custom_pickup_phone", customPickupPhoneCodeText.getText().toString() + customPickupPhoneInput.getText().toString());
            }
        }

        // Reads the first cart product without a size check, so the cart must not be empty when
        // this runs. The first product's storefront decides how both datetimes are sent.
        if (Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 2){
            params.add("job_pickup_datetime", getDeliveryDateTime());
            params.add("job_delivery_datetime", getDeliveryDateTime());
        }
        else{
            // An empty scheduled time means the order is for now. The current device time is then
            // sent as "yyyy-MM-dd HH:mm:ss" instead of the ISO scheduled time.
            if(getDeliveryDateTime().equals("")){
                params.add("job_pickup_datetime", com.mivalio.utility.DateFormatter.getInstance().format(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
            }else {
                params.add("job_pickup_datetime", getScheduledTimeIso());
            }
        }

        //if delivery exists
        if (Dependencies.isDeliveryEnabled()) {
            // This applies whenever delivery is enabled, whatever the business type, so it follows
            // the job_delivery_datetime added above for business type 2.
            params.add("job_delivery_datetime", getScheduledTimeIso());
            // When checked, every delivery field is copied from the pickup inputs and coordinates,
            // and the separate delivery inputs are ignored.
            if(sameAsPickupCheckBox.isChecked())
            {
                params.add("job_delivery_address", enterPickupMain.getText().toString());
                params.add("job_delivery_latitude", pickupLatitude);
                params.add("job_delivery_longitude", pickupLongitude);
                params.add("job_delivery_name", firstNameInput.getText().toString().trim());
                params.add("job_delivery_email", emailField.getText().toString().trim());
                params.add("job_delivery_phone", pickupPhoneCodeText.getText().toString() + phoneInput.getText().toString());
            }
            else{
                params.add("job_delivery_address", deliveryAddressText.getText().toString());
                params.add("job_delivery_latitude", deliveryLatitude);
                params.add("job_delivery_longitude", deliveryLongitude);
                params.add("job_delivery_name", deliveryNameInput.getText().toString().trim());
                params.add("job_delivery_email", deliveryEmailInput.getText().toString().trim());

                params.add("job_delivery_phone", deliveryCountryCodeView.getText().toString() + deliveryPhoneInput.getText().toString());
            }
        }

        params.add("currency_id", Utils.getCurrencyId());

        // The storefront's own currency symbol takes priority. The global symbol is used only when
        // the payment settings or their symbol are null.
        if(storefrontData.getPaymentSettings() != null && storefrontData.getPaymentSettings().getSymbol() != null){
            params.add("currency_symbol", storefrontData.getPaymentSettings().getSymbol());
        }
        else{
            params.add("currency_symbol", Utils.getCurrencySymbol());
        }

        if (deliveryType == 2) {
            params.add("self_pickup", 1);
        }

        // Self pickup replaces the pickup coordinates with the storefront's location, again adding
        // job_pickup_latitude and job_pickup_longitude a second time.
        if (deliveryType == 2) {
            params.add("job_pickup_latitude", storefrontData.getLatitude())
                    .add("job_pickup_longitude", storefrontData
                            .getLongitude());
        }

        // The stored id is sent only when a saved method exists and the id is nonzero. Otherwise 0
        // is sent.
        if (hasSavedPaymentMethod && addressEditText != 0) {
            params.add("payment_method", addressEditText);
        } else {
            params.add("payment_method", zero);
        }

        if (pickDropRadio.isChecked()) {

            params.add("occurrence_count", deliveryDateString);
            params.add("start_schedule", addressLine1);
            params.add("end_schedule", addressLine2);
            // The stored schedule time is parsed as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" and sent as
            // "HH:mm", so that string must keep that format.
            params.add("schedule_time", com.mivalio.utility.DateFormatter.getInstance().convertFormat(checkoutTemplateEnabled2, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "HH:mm"));
            JSONArray array = new JSONArray();
            // Only days that are both active and selected are sent. A null list sends "[]".
            if (activeDays != null) {
                for (int i = 0; i < activeDays.size(); ++i) {
                    if (activeDays.get(i).isActive()) {
                        if (activeDays.get(i).isSelected()) {
                            array.put(activeDays.get(i).getDayId());
                        }
                    }
                }
            }
            // Sent as a JSON string, e.g. selected day ids 1 and 3 give "[1,3]".
            params.add("day_array", array.toString());

            params.add("is_recurring_enabled", "1");
        } else {
            params.add("is_recurring_enabled", "0");
        }

        addPickupTemplateParams(params, AppDataStore.getUserData().getData().getUserOptions());

        try {
            if (Dependencies.getCartProducts().size() > 0) {
                final ArrayList<com.mivalio.models.ProductCatalogueData.Datum> products = Dependencies.getCartProducts();
                JSONArray productArray = new JSONArray();
                for (int index = 0; index < products.size(); ++index) {
                    // A product with no selected-item list is sent once with its own quantity and
                    // total. Otherwise one entry is sent per selected item.
                    if (products.get(index).getItemSelectedList().size() == 0) {
                        JSONObject productObject = new JSONObject();
                        productObject.put("product_id", products.get(index).getProductId());
                        productObject.put("unit_price", products.get(index).getPrice());
                        productObject.put("quantity", products.get(index).getSelectedQuantity());
                        productObject.put("total_price", products.get(index).getTotalPrice());
                        productObject.put("return_enabled", products.get(index).getIsReturn());

                        if (products.get(index).getStorefrontData().getBusinessType() == 2) {
                            productObject.put("start_time", com.mivalio.utility.DateFormatter.getInstance().format(products.get(index).getProductStartDate(), "yyyy-MM-dd HH:mm:ss"));
                            // end_time is left out only when pdOrAppointment is 1, the unit type
                            // is FIXED and enableTookanAgent is 0.
                            if (products.get(index).getStorefrontData().getPdOrAppointment() != 1
                                    || !(UnitType.fromValue(products.get(index).getUnitType()) == UnitType.FIXED && products.get(index).getEnableTookanAgent() == 0))
                            {
                                productObject.put("end_time", com.mivalio.utility.DateFormatter.getInstance().format(products.get(index).getProductEndDate(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                        productObject.put("customizations", new JSONArray());

                        //adding template to request products direct checkout
                        if (products.get(index).getIsProductTemplateEnabled() == 1 && products.get(index).getQuestionnaireTemplate() != null) {
                            Gson gson = new GsonBuilder().create();
                            JsonArray templateJsArray = gson
                                    .toJsonTree(products.get(index).getQuestionnaireTemplate())
                                    .getAsJsonArray();
                            // The Gson tree is turned into text and reparsed because
                            // JSONObject.put needs an org.json array. getAsJsonArray throws if the
                            // template does not serialize to an array.
                            productObject.put("template", new JSONArray(String.valueOf(templateJsArray)));
                        }

                        //update agent details in params
                        if(products.get(index).isAgentSelected())
                        {
                            productObject.put("agent_id", products.get(index).getSelectedAgentId());

                        }

                        productArray.put(productObject);

                    } else {
                        for (int innerIndex = 0; innerIndex < products.get(index).getItemSelectedList().size(); ++innerIndex) {
                            JSONObject innerProductObject = new JSONObject();
                            innerProductObject.put("product_id", products.get(index).getProductId());
                            innerProductObject.put("unit_price", products.get(index).getPrice());
                            innerProductObject.put("quantity", products.get(index).getItemSelectedList().get(innerIndex).getQuantity());
                            // The line total is computed here instead of read from the product,
                            // e.g. price 2.5 with quantity 4 gives 10.
                            innerProductObject.put("total_price", products.get(index).getPrice() * products.get(index).getItemSelectedList().get(innerIndex).getQuantity());
                            innerProductObject.put("return_enabled", products.get(index).getIsReturn());
                            if (products.get(index).getStorefrontData().getBusinessType() == 2) {
                                innerProductObject.put("start_time", com.mivalio.utility.DateFormatter.getInstance().format(products.get(index).getProductStartDate(), "yyyy-MM-dd HH:mm:ss"));
                                if (products.get(index).getStorefrontData().getPdOrAppointment() != 1
                                        || !(UnitType.fromValue(products.get(index).getUnitType()) == UnitType.FIXED && products.get(index).getEnableTookanAgent() == 0))
                                {
                                    innerProductObject.put("end_time", com.mivalio.utility.DateFormatter.getInstance().format(products.get(index).getProductEndDate(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            }

                            JSONArray customizationArray = new JSONArray();
                            // Each chosen option becomes its own entry with quantity 1 and total
                            // equal to its unit price, whatever the item quantity.
                            for (int k = 0; k < products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().size(); ++k) {
                                for (int l = 0; l < products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().size(); ++l) {

                                    JSONObject customizationObject = new JSONObject();
                                    customizationObject.put("cust_id", products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().get(l));
                                    customizationObject.put("name", products.get(index).getItemSelectedList().get(innerIndex).getCustomizeText(products.get(index), products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().get(l)));
                                    customizationObject.put("unit_price", products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomisationUnitPrice(products.get(index), products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().get(l)));
                                    customizationObject.put("quantity", 1);
                                    customizationObject.put("total_price", products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomisationUnitPrice(products.get(index), products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().get(l)));

                                    customizationArray.put(customizationObject);

                                }
                            }

                            //adding template to request products catalog
                            if (products.get(index).getIsProductTemplateEnabled() == 1 && products.get(index).getQuestionnaireTemplate() != null) {
                                Gson gsonBuilder = new GsonBuilder().create();
                                JsonArray templateJsonArray = gsonBuilder
                                        .toJsonTree(products.get(index).getQuestionnaireTemplate())
                                        .getAsJsonArray();
                                innerProductObject.put("template", new JSONArray(String.valueOf(templateJsonArray)));
                            }

                            //update agent details in params
                            if(products.get(index).isAgentSelected())
                            {
                                innerProductObject.put("agent_id", products.get(index).getSelectedAgentId());
                            }
                            innerProductObject.put("customizations", customizationArray);

                            productArray.put(innerProductObject);
                        }
                    }

                    // This checks the first cart product on every pass of the loop, so
                    // tookan_agent_id is added once per product when the condition holds. It is
                    // added only when agentId is positive.
                    if (Dependencies.getCartProducts().size() > 0 &&
                            Dependencies.getCartProducts().get(0).getStorefrontData().isOrderAgentShedulingEnabled() &&
                            Dependencies.getCartProducts().get(0).getStorefrontData().getPdOrAppointment() == 3 &&
                            Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 2) {
                        if (agentId > 0) {
                            params.add("tookan_agent_id", agentId);
                        }
                    }
                }
                // The products array is added only after the whole loop finishes.
                params.add("products", productArray);
            }
        } catch (JSONException e) { }

                // layout_type uses the workflow after workflows 3 and 4 were mapped to 0.
                params.add("job_description", couponInput.getText().toString())
                .add("auto_assignment", 1)
                .add("layout_type", workflow)
                .add("timezone", Dependencies.getTimezone())
                .add("domain_name", AppDataStore.getConfiguration().getDomainName())
                .add("vertical", com.mivalio.utility.AppConfigUtils.getVertical())
                .add("is_app_product_tax_enabled", 1);

        return params;
    }


}
