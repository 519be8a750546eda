/*
 * Runs the checkout screen for a custom order. onViewCreated reads options from the host
 * activity's intent, binds and labels the views, loads payment settings, sets up the schedule and
 * pickup sections, and asks the server whether a checkout template is enabled. Addresses, date
 * slots and template answers come back through onActivityResult and are stored in fields that
 * buildOrderRequest reads later. A tap on the proceed view runs the network, login, verification
 * and input checks in that order. submitOrder then sends a quotation request, opens the payment
 * screen, or creates the task directly. The templates list and templateIndex are shared by
 * rendering, validation, result routing and submission.
 */
package com.mivalio.bottomNevigation.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.mivalio.AddFromMapActivity;
import com.mivalio.CheckOutActivity;
import com.mivalio.CheckOutCustomActivity;
import com.mivalio.FavLocationActivity;
import com.mivalio.MakePaymentActivity;
import com.mivalio.MyApplication;
import com.mivalio.ScheduleTimeActivity;
import com.mivalio.SplashActivity;
import com.mivalio.TaskDetailsActivity;
import com.mivalio.UserDebtActivity;
import com.mivalio.WebViewActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.agentListing.AgentDetailActivity;
import com.mivalio.checkoutTemplate.model.CheckoutTemplateStatus;
import com.mivalio.checkoutTemplate.model.Data;
import com.mivalio.checkoutTemplate.model.Option;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.countryCodePicker.model.Country;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.SendPaymentTask.SendPaymentForTask;
import com.mivalio.models.appConfiguration.CustomOrderPage;
import com.mivalio.models.appConfiguration.DynamicPagesDetails;
import com.mivalio.models.payViaHippo.CreateCustomOrderData;
import com.mivalio.models.userdata.Item;
import com.mivalio.models.userdata.UserData;
import com.mivalio.models.userdata.UserOptions;
import com.mivalio.models.userpages.UserPagesData;
import com.mivalio.plugin.MaterialEditText;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;
import com.sydedex.utils.filepicker.FileUtils;

import app.otp.BaseFragment;
import app.countrypicker.CountryPickerAdapter;
import countrypicker.CountryPickerDialog;
import app.customfield.CheckboxFieldView;
import app.customfield.ChecklistFieldView;
import app.customfield.CustomFieldImage;
import app.customfield.DocumentField;
import app.customfield.FieldTextFormatter;
import app.customfield.TextTemplateView;
import app.dialog.AccountReviewFragment;
import app.dialog.AlertDialogHelper;
import payment.PaymentMethod2;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view it registers through Utils.setOnClickListener. It also
 * acts as the OK listener of the account review dialog, so that dialog can end the host activity
 * through onOkClicked.
 */
public class CustomCheckoutFragment extends BaseFragment implements View.OnClickListener, AccountReviewFragment.OnOkListener {
    private RelativeLayout mainLayout;
    private ImageView toolbarImage;
    private LinearLayout layoutCustomAddress;
    private LinearLayout llDeliveryAddress;
    private LinearLayout llUserName;
    private LinearLayout llUserEmail;
    private LinearLayout llUserPhone;
    private TextView pickupAddressText;
    private TextView userPickupAddressText;
    private TextView proceedToPayText;
    private EditText etUserName;
    private EditText etDescription;
    private EditText etUserEmail;
    private EditText etUserPhone;
    private TextView etAddress;
    private Toolbar toolbar;
    private TextView tvUserCountryCode;
    private LinearLayout dateTimeLayout;
    private LinearLayout startDateLayout;
    private EditText etStartDateTime;
    private LinearLayout endDateLayout;
    private EditText etEndDateTime;
    private Activity activity;
    private Dialog confirmDialog;
    private TextView dynamicPageText;
    private RadioGroup rgInstantSchedule;
    private TextView tvDateTimeHeader;
    private CustomOrderPage customOrderPage;
    private CardView cvPickupOptions;

    private RelativeLayout rlAdditionalPrice;
    private CardView cvAdditionalPriceParent;
    private TextView tvAdditionalHeading;
    private TextView tvAdditionalAmount;
    /**
     * Last total that showAdditionalAmount computed for the select templates. It stays 0 until
     * that method runs with a positive or zero total.
     */
    private double additionalAmount = 0;

    private TextView tvCustomFieldsHeading;
    private CardView cvCustomFields;
    private LinearLayout llCustomFieldsParent;
    private LinearLayout llCustomFields;
    /**
     * False until the status request in loadCheckoutTemplateStatus succeeds, so a proceed tap
     * before that response is handled as if no template exists.
     */
    private boolean hasCheckoutTemplate;
    /**
     * Raw list of Template objects. It stays null until loadCheckoutTemplate fills it or the
     * template screen returns it under request code 1001; several branches read null as "no
     * answers collected yet".
     */
    private ArrayList templates;
    /**
     * Position in templates of the field that last started a document or image pick. It defaults
     * to 0 and changes only through setSelectedTemplate.
     */
    private int templateIndex;
    private TextView tvAddressHeader;
    private RadioGroup rgPickupType;
    private RadioButton rbAnywhere;
    private RadioButton rbCustom;
    private LinearLayout llCustomPickupFields;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    /**
     * Title shown in the collapsing toolbar only while the app bar is fully collapsed.
     */
    private String checkoutTitle;

    /**
     * Address handed in by the intent, or empty when absent. fillAddressFields puts it in the
     * delivery field, or in the customer pickup field in the laundry flow.
     */
    private String pickupAddress = "";
    /**
     * Records which address view opened the picker, so the shared request code 538 result is
     * written to the pickup fields or the delivery fields.
     */
    private boolean isPickupAddress;
    private LinearLayout layoutPickupAddress;
    /**
     * Address details shared by the pickup and delivery pickers: whichever address was picked last
     * overwrites all three. They come from intent extras first, so they are null when the intent
     * lacks them.
     */
    private String flat = "", landmark = "", postalCode = "";
    /**
     * Once true, validateInputs stops showing the confirm-address dialog. It is set by the
     * dialog's confirm button and by any return from the template screen.
     */
    private boolean deliveryPopupShown = false;
    private CheckBox cbDeliverAddressSameAsPickup;
    /**
     * Delivery coordinates start from the intent's pickup_latitude and pickup_longitude extras.
     * Each one falls back to 0.0 when its extra is missing.
     */
    private Double pickupLatitude = 0.0, pickupLongitude = 0.0, deliveryLatitude = 0.0, deliveryLongitude = 0.0;
    /**
     * Customer pickup coordinates used only in the laundry flow. They are filled by the request
     * code 701 picker and copied to delivery when the same-address box is checked.
     */
    private double customerPickupLatitude, customerPickupLongitude;
    /**
     * Follows the pickup radio group and is true at start. When it is true, the pickup name, email
     * and phone are sent as empty strings and the custom order calls add is_pickup_anywhere.
     */
    private boolean isPickupAnywhere = true;
    /**
     * Default payment method from PaymentMethods. buildOrderRequest sends it only when the order
     * is prepaid and the value is not 0.
     */
    private long paymentMethodId;
    /**
     * True when the pickup slot view opened the scheduler, false for the delivery view. It tells
     * the request code 549 result which field to fill.
     */
    private boolean isStartTime;
    /**
     * End of the chosen laundry pickup slot. validateInputs measures the service-time gap from
     * this value, not from the parsed pickup text.
     */
    private Date pickupDate;
    /**
     * True when PaymentMethods reports any enabled method. It sends submitOrder to the payment
     * screen instead of creating the task here.
     */
    private boolean isPrepaid = false;
    /**
     * Signed-in user's phone as digits with the country part, built once by setCustomerPhone and
     * sent as customer_phone.
     */
    private String customerPhone;
    private boolean isCustomOrder = true;
    /**
     * Sent as is_scheduled; setupScheduleAndPages sets it to 1 for the laundry flow, otherwise it
     * stays 0.
     */
    private int isScheduled = 0;
    /**
     * Minimum minutes between the end of the pickup slot and delivery, returned by the scheduler.
     * It is also passed back to the scheduler when the delivery slot is picked.
     */
    private int serviceTime = 0;
    private Datum storefrontData;
    /**
     * Read from app configuration in onViewCreated. When true, templates render inline; when
     * false, they are collected on AgentDetailActivity through request code 1001.
     */
    private boolean isCustomCheckoutOnSingleScreen = true, isMerchantLevel = false;

    /**
     * Fills a country code view and a national number view from one phone string. If splitting
     * throws for any reason, it falls back to a detected country code and strips that code, '+'
     * signs and hyphens from the number. For example, "+44-20-7946" with a detected code of "+44"
     * becomes "-20-7946", then " 20 7946" after the replacements, then "20 7946" after trimming.
     */
    private void setPhoneParts(TextView codeView, EditText nationalNumberView, String number) {
        try {
            String[] parts = Utils.splitPhoneNumber(activity, number);
            codeView.setText(parts[0]);
            nationalNumberView.setText(parts[1].replace("+", ""));
        } catch (Exception e) {
            String code = Utils.getCountryCode(activity, number.trim());
            codeView.setText(code);
            nationalNumberView.setText(number.replace(code, "").replace("+", "").replace("-", " ").trim());
        }
    }
    /**
     * Picks the proceed label. The template-first wording applies while the template screen still
     * has to be visited; otherwise the label depends on whether payment is prepaid. A quotation
     * setup without a hold amount then overrides either label with the submit text. It runs once
     * while the views are bound, before the payment settings and template status are known, and
     * again when the status arrives.
     */
    private void updateProceedButton(View root) {
        if (hasCheckoutTemplate && templates == null && !isCustomCheckoutOnSingleScreen) {
            ((TextView) root.findViewById(ViewIds.tvProceedToPay))
                    .setText(AppDataStore.getLocalizedString(activity, StringRes.proceed));
        } else if (isPrepaid) {
            proceedToPayText.setText(AppDataStore.getTerminology().getProceedToPay(true));
        } else {
            proceedToPayText.setText(AppDataStore.getLocalizedString(activity, StringRes.place_order)
                    .replace("ORDER_ORDER", Utils.getOrderLabel(true, true)));
        }
        if (AppConfigUtils.isCustomQuotationEnabled() && !AppConfigUtils.isHoldAmountActive())
            proceedToPayText.setText(AppDataStore.getLocalizedString(activity, StringRes.submit));
    }

    private void setupCollapsingListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is negative while collapsing, so full collapse is when its absolute
                // value equals the total scroll range. For example, a range of 300 and an offset
                // of -300 give 0: the title appears and the main layout hides.
                if ((Math.abs(i) - appBarLayout.getTotalScrollRange()) == 0) {
                    collapsingToolbar.setTitle(checkoutTitle);
                    mainLayout.setVisibility(View.GONE);
                    // The back navigation icon is swapped only when both the landing page and
                    // custom orders are on. In that case the collapsed state gets a back action.
                    if (AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 1 && AppConfigUtils.isCustomOrderActive()) {
                        toolbar.setNavigationIcon(DrawableRes.button);
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().onBackPressed();
                            }
                        });
                    }

                } else {
                    collapsingToolbar.setTitle("");
                    mainLayout.setVisibility(View.VISIBLE);
                    if (AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 1 && AppConfigUtils.isCustomOrderActive()) {
                        // While expanded, the navigation icon is replaced with a transparent
                        // resource so only the main layout's own header shows.
                        toolbar.setNavigationIcon(ColorRes.transparent);

                    }
                }
            }
        });
    }
    /**
     * Shows the typed delivery address for confirmation before the order goes out. Change reopens
     * the address picker and leaves the popup flag false, so the dialog appears again on the next
     * proceed. Confirm marks the popup as shown and replays the proceed tap.
     */
    private void showConfirmAddressDialog() {
        confirmDialog = new Dialog(activity);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(LayoutRes.dialog_confirm_address);
        confirmDialog.setCanceledOnTouchOutside(true);
        Button btnChangeAddress = confirmDialog.findViewById(ViewIds.btnChangeAddress);
        Button btnConfirmAddress = confirmDialog.findViewById(ViewIds.btnConfirmAddress);
        TextView tvDeliveryAddressHeader = confirmDialog.findViewById(ViewIds.tvDeliveryAddressHeader);
        TextView tvDeliveringTo = confirmDialog.findViewById(ViewIds.tvDeliveringTo);
        btnChangeAddress.setText(AppDataStore.getLocalizedString(activity,StringRes.change));
        btnConfirmAddress.setText(AppDataStore.getLocalizedString(activity,StringRes.confirm));
        tvDeliveryAddressHeader.setText(AppDataStore.getLocalizedString(activity,StringRes.delivery_address));
        tvDeliveringTo.setText(AppDataStore.getLocalizedString(activity,StringRes.delivering_to));
        TextView tvAddress = confirmDialog.findViewById(ViewIds.tvAddress);
        ImageView ivCloseDialog = confirmDialog.findViewById(ViewIds.ivCloseDialog);
        tvAddress.setText(etAddress.getText().toString());
        btnChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressPicker();
                confirmDialog.dismiss();
            }
        });
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The flag must be set before the replayed click. Otherwise validateInputs would
                // open this dialog again and the order would never proceed.
                deliveryPopupShown = true;
                proceedToPayText.performClick();
            }
        });
        // The window size and transparent background are applied after setContentView, so the
        // dialog's own layout supplies the card look at full width.
        confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.show();
    }

    /**
     * Loads the payment state used later by buildOrderRequest and submitOrder. It runs after
     * bindViews, so the proceed label set during binding still sees isPrepaid as false.
     */
    private void loadPaymentSettings(View root)
    {
        paymentMethodId = PaymentMethods.getDefaultMethodId();
        isPrepaid = PaymentMethods.hasEnabledMethods();

    }
    /**
     * Checks the answers of each template in order and stops at the first failure, showing one
     * message for it. A passing Multi-Select template is also rewritten: its data becomes the
     * checked display names and its cost becomes the sum of the checked options. For this reason
     * it must run before the templates are serialized for submission.
     */
    private boolean validateCustomTemplates()
    {
        boolean isVaild = true;
        String errorMessage = "";
        // With no templates loaded there is nothing to check, so the order is treated as valid.
        if(templates == null)
            return isVaild;
        for (int j = 0; j < templates.size(); j++) {
            Template template = (Template) templates.get(j);
            // Text-like types, checkbox and the date variants only need non-empty data when they
            // are required. The check uses the data's string form.
            if (template.getDataType().equals("Checkbox")
                    || template.getDataType().equals("Number")
                    || template.getDataType().equals("Email")
                    || template.getDataType().equals("Telephone")
                    || template.getDataType().equals("URL")
                    || template.getDataType().equals("Date")
                    || template.getDataType().equals("Date-Future")
                    || template.getDataType().equals("Date-Past")
                    || template.getDataType().equals("Date-Today")
                    || template.getDataType().equals("Date-Time")
                    || template.getDataType().equals("Datetime-Future")
                    || template.getDataType().equals("Datetime-Past")
                    || template.getDataType().equals("Text")) {
                if (template.isRequired() && template.getData().toString().isEmpty()) {
                    isVaild = false;
                    errorMessage = AppDataStore.getLocalizedString(activity,StringRes.enter)+ AppDataStore.getLocalizedString(activity,StringRes.empty_space) +template.getDisplayName();
                    break;
                }
                // Telephone answers are only written to the debug log here. Their format is not
                // checked.
                if(template.getDataType().equals("Telephone"))
                {
                    Logger.logDebug("PHONE======",template.getValue().toString());
                }
            } else if (template.getDataType().equals("Single-Select")) {
                if (template.isRequired() && template.getData().toString().isEmpty()) {
                    errorMessage = AppDataStore.getLocalizedString(activity,StringRes.Select_terminology)
                            .replace("TERMINOLOGY_TERMINOLOGY", template.getDisplayName());
                    isVaild = false;
                    break;
                }
            }
            else if(template.getDataType().equals("Multi-Select"))
            {

                // Reads the checked flags and the options as parallel lists, so the i-th checked
                // entry takes the i-th option's cost. For example, options costing 2.0 and 3.5
                // with both checked give a cost of 5.5 and data holding both display names.
                boolean valid  = false;
                ArrayList itemsList = new ArrayList();
                double cost = 0.0;
                if(template.getAllowedValuesWithIsSelected() != null) {
                    for (int i = 0; i < template.getAllowedValuesWithIsSelected().size(); i++) {
                        if (template.getAllowedValuesWithIsSelected().get(i).isChecked()) {
                            cost += ((Option) template.getOption().get(i)).getCost();
                            itemsList.add(template.getAllowedValuesWithIsSelected().get(i).getDisplayName());
                            valid = true;
                        }

                    }
                }
                // The failure check runs before the data and cost are written back, so a failing
                // template keeps its previous data and cost.
                if(template.isRequired() && !valid)
                {
                    isVaild = false;
                    errorMessage = AppDataStore.getLocalizedString(activity,StringRes.select_atleast_one) + AppDataStore.getLocalizedString(activity,StringRes.empty_space) +template.getDisplayName();
                    break;
                }
                template.setData(itemsList);
                template.setCost(cost);

            }
            else if(template.getDataType().equals("Image"))
            {
                // Image and Document answers hold lists, and an empty list prints as "[]", so both
                // an empty string and "[]" count as nothing selected.
                if(template.isRequired())
                {
                    if(template.getData().toString().isEmpty() ||
                            template.getData().toString().equals("[]"))
                    {
                        errorMessage = AppDataStore.getLocalizedString(activity,StringRes.select_atleast_one_image_for) +AppDataStore.getLocalizedString(activity,StringRes.empty_space) +template.getDisplayName();
                        isVaild = false;
                        break;
                    }
                }
            }
            else if(template.getDataType().equals("Document"))
            {
                if(template.isRequired())
                {
                    if( template.getData().toString().isEmpty() ||
                            template.getData().toString().equals("[]"))
                    {
                        errorMessage = AppDataStore.getLocalizedString(activity,StringRes.select_atleast_one_document_for) +AppDataStore.getLocalizedString(activity,StringRes.empty_space) +template.getDisplayName();
                        isVaild = false;
                        break;
                    }
                }
            }
        }
        // Only the first failing template's message is shown, because the loop breaks as soon as
        // one fails.
        if(!isVaild)
        {
            Utils.showMessage(activity,errorMessage);
        }
        return isVaild;
    }

    /**
     * Opens the saved-locations screen under request code 538. The result goes to the pickup or
     * delivery fields depending on isPickupAddress at the moment it returns.
     */
    public void openAddressPicker() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, FavLocationActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 538);
    }

    /**
     * Adds the pickup template and its metadata only when the stored user data has user options.
     * The metadata is built from the userOptions argument, which each caller takes from that same
     * store.
     */
    private void addPickupCustomFields(ApiParams.RequestBuilder2 builder, UserOptions userOptions) {
        if (AppDataStore.getUserData().getData().getUserOptions() != null) {
            builder.add("pickup_custom_field_template", AppDataStore.getUserData().getData().getUserOptions().getTemplate())
                    .add("pickup_meta_data", buildPickupMetaData(userOptions));
        }
    }

    /**
     * Quotation path: it marks the order with is_custom_order 2 (the direct path uses 1) and sends
     * the payment method as unaccounted. The laundry flow and the vendor flow use different
     * endpoints. Both reply to createTaskResolver, which opens the created task.
     */
    private void submitCustomOrder(HashMap params) {
        if (isCustomOrder) {
            if (isPickupAnywhere) {
                params.put("is_pickup_anywhere", "1");
            }
        }
        if (isCustomOrder) {
            params.put("is_custom_order", "2");
        }
        if (templates != null) {
            // Gson turns the whole template list into a JSON array, and that array is sent as a
            // single string parameter.
            params.put("checkout_template", "" + new GsonBuilder().create().toJsonTree(templates).getAsJsonArray());
        }
        // Replaces whatever payment_method buildOrderRequest had put in the map.
        params.put("payment_method", String.valueOf(PaymentMethod2.UNACCOUNTED.value));
        if (Dependencies.isLaundryFlow()) {
            ApiClients.getApi(activity).createTaskLaundryCustom("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params).enqueue(createTaskResolver());
        } else {
            if (AppDataStore.getAppConfiguration().getIsMultiCurrencyEnabled() == 1) {
                params.put("is_multi_currency_enabled_app", "1");
            }
            // org.json drops a key whose value is null, so a missing flat, landmark or postal code
            // is left out of the object rather than sent empty. For example, only a postal code
            // gives an object with just postal_code.
            org.json.JSONObject addressJson = new JSONObject();
            try {
                addressJson.put("house", flat);
                addressJson.put("landmark", landmark);
                addressJson.put("postal_code", postalCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("address_obj", addressJson+"");
            ApiClients.getApi(activity).createTaskViaVendorCustom("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params).enqueue(createTaskResolver());
        }

    }

    /**
     * Fetches the template definitions with the marketplace user id as both user parameters. On
     * success it replaces templates, renders them inline and shows the section. A failure is
     * ignored, so the section stays hidden and templates stays null.
     */
    private void loadCheckoutTemplate() {
        UserData userData = AppDataStore.getUserData();
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2()
                .add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId());
        builder.add("user_id", userData.getData().getVendorDetails().getMarketplaceUserId());
        builder.add("type", 1);
        ApiClients.getApi(activity).getCheckoutTemplate("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap()).
                enqueue(new ResponseResolver(activity, true, true) {
                    @Override
                    public void failure(ApiError error, BaseModel body) {
                    }

                    @Override
                    public void success(BaseModel model) {
                        Data data = model.toResponseModel(Data.class);
                        templates = data.getTemplate();
                        renderTemplates(templates);
                        llCustomFieldsParent.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Asks whether a checkout template is enabled. The proceed label is refreshed either way; the
     * definitions are fetched right away only in single-screen mode, and otherwise they are
     * fetched later on the template screen.
     */
    private void loadCheckoutTemplateStatus(View rootView) {
        UserData userData = AppDataStore.getUserData();
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2()
                .add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId())
                .add("user_id", userData.getData().getVendorDetails().getMarketplaceUserId())
                .add("type", 1);
        ApiClients.getApi(activity).getCheckoutTemplateStatus("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap()).
                enqueue(new ResponseResolver(activity, true, true) {
                    @Override
                    public void failure(ApiError error, BaseModel body) {
                    }

                    @Override
                    public void success(BaseModel model) {
                        CheckoutTemplateStatus checkoutTemplateStatus = model.toResponseModel(CheckoutTemplateStatus.class);
                        hasCheckoutTemplate = checkoutTemplateStatus.getIsCheckoutTemplateEnabled() == 1;
                        updateProceedButton(rootView);
                        if (hasCheckoutTemplate && isCustomCheckoutOnSingleScreen) {
                            loadCheckoutTemplate();
                        }
                    }
                });
    }
    /**
     * Builds the request once and then takes one of three paths: quotation without a hold amount
     * for a non-merchant order, the payment screen for prepaid orders, or direct task creation.
     * The prepaid path does not use these params, because goToPayment builds its own.
     */
    private void submitOrder()
    {
        HashMap params = buildOrderRequest().build().getMap();
        if (AppConfigUtils.isCustomQuotationEnabled() && !AppConfigUtils.isHoldAmountActive() && !isMerchantLevel)
            submitCustomOrder(params);
        else if(isPrepaid)
        {
            goToPayment();
        }
        else
        {
            // A pickup time that has already passed while the user was on this screen is moved up
            // to now before the order is created; an order without a pickup time is left as it is.
            if (params.containsKey("job_pickup_datetime") && !TextUtils.isEmpty((String) params.get("job_pickup_datetime")) && DateFormatter.getInstance().parseDate((String) params.get("job_pickup_datetime"), "yyyy-MM-dd HH:mm:ss").before(Calendar.getInstance().getTime())) {
                params.put("job_pickup_datetime", DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
            }
            // Templates are attached only when the server reported them enabled and answers exist.
            if (hasCheckoutTemplate) {
                if (templates != null) {
                    params.put("checkout_template", "" + new GsonBuilder().create().toJsonTree(templates).getAsJsonArray());
                }
            }
            // Direct creation sends is_custom_order 1, which replaces the string value already in
            // the map. It uses paymentResolver, which returns the request params to the caller.
            if (isCustomOrder) {
                params.put("is_custom_order", "1");
                if (isPickupAnywhere) {
                    params.put("is_pickup_anywhere", "1");
                }
                if (Dependencies.isLaundryFlow()) {
                    ApiClients.getApi(activity).createTaskLaundryCustom("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params).enqueue(paymentResolver(params));
                } else {
                    // The multi-currency marker is added only on the vendor endpoint, not on the
                    // laundry one.
                    if (AppDataStore.getAppConfiguration().getIsMultiCurrencyEnabled() == 1) {
                        params.put("is_multi_currency_enabled_app", "1");
                    }
                    // Same address object as in submitCustomOrder, built from the flat, landmark
                    // and postal code of the last picked address.
                    org.json.JSONObject addressJson = new JSONObject();
                    try {
                        addressJson.put("house", flat);
                        addressJson.put("landmark", landmark);
                        addressJson.put("postal_code", postalCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("address_obj", addressJson + "");
                    ApiClients.getApi(activity).createTaskViaVendorCustom("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params).enqueue(paymentResolver(params));
                }
            }

        }
    }
    /**
     * Response handler for the quotation path. On success it opens the created task under request
     * code 582, and onActivityResult closes this screen when that task screen returns a result. On
     * failure it reacts only when the error body's data map has a debt_amount entry.
     */
    private ResponseResolver createTaskResolver() {
        return new ResponseResolver(activity, true, true) {
            @Override
            public void failure(ApiError error, BaseModel body) {
                try {
                    // Gson decodes an untyped JSON body into a LinkedTreeMap, so the map check
                    // guards the cast before debt_amount is read.
                    if (body != null && body.data instanceof LinkedTreeMap && ((LinkedTreeMap) body.data).containsKey("debt_amount")) {
                        new AlertDialogHelper.AlertBuilder(activity).setMessage(error.getMessage()).setCallback(new AlertDialogHelper.ResultCallback() {
                            @Override
                            public void onAction(int requestCode, Bundle data) {
                                // The stored debt is updated from the error body before
                                // UserDebtActivity opens under request code 532. The string form
                                // of the number is parsed, so a value like 12.5 is stored as 12.5.
                                AppDataStore.getUserData().getData().getVendorDetails().setDebtAmount(Double.parseDouble(((LinkedTreeMap)body.data).get("debt_amount").toString()));
                                Bundle bundle=new Bundle();
                                ActivityNavigator.startActivityForResultOptionalFinish(activity,UserDebtActivity.class,532,bundle,false);
                            }
                        }).build().show();
                    }
                } catch (WindowManager.BadTokenException ignored) {
                }
            }

            @Override
            public void success(BaseModel model) {
                CreateCustomOrderData object = model.toResponseModel(CreateCustomOrderData.class);
                Bundle bundle = new Bundle();
                // The job id from the response is converted to an int for the task screen, and
                // "from" 1 is passed along with it.
                bundle.putInt("job_id", Integer.valueOf(object.getJobId()));
                bundle.putInt("from", 1);
                Intent intent = new Intent(activity, TaskDetailsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 582);
            }
        };
    }
    /**
     * Handler for direct creation. It logs a purchase event, clears the cart, and finishes the
     * host activity with RESULT_OK. The result carries the server message, the user data and the
     * request params.
     */
    private ResponseResolver paymentResolver(HashMap params) {
        return new ResponseResolver(activity, true, true) {
            @Override
            public void failure(ApiError error, BaseModel body) {

            }

            @Override
            public void success(BaseModel model) {
                Bundle bundle = new Bundle();
                // customer_id is added only for a signed-in user, meaning one with a non-empty
                // access token and stored user data.
                if (!Dependencies.getAccessToken(activity).isEmpty() && AppDataStore.getUserData() != null) {
                    bundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
                }
                // Product ids are joined with ", " and no separator after the last one; for
                // example, ids 7, 9 and 12 give "7, 9, 12". The merchant id is taken from the
                // first cart product only.
                if (Dependencies.getCartProducts().size() > 0) {
                    String product_ids = "";
                    for (int x = 0; x < Dependencies.getCartProducts().size(); x++) {
                        if (Dependencies.getCartProducts().size() - 1 == x) {
                            product_ids = product_ids + ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(x)).getProductId();
                        } else {
                            product_ids = product_ids + ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(x)).getProductId() + ", ";
                        }
                    }
                    bundle.putString("product_ids", product_ids);
                    bundle.putString("cart_total", getCartTotalText());
                    bundle.putString("merchant_id", "" + ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData().getStorefrontUserId());
                }
                MyApplication.getInstance().logEvent(AnalyticsEvent.PURCHASE, bundle);
                MyApplication.getInstance().logEvent(AnalyticsEvent.PURCHASE, getCartTotalText());

                Bundle bundle2 = new Bundle();
                // An empty neutral_message is still non-null. Callers that check for that key
                // treat the result as a completed order.
                bundle2.putString("neutral_message", "");
                bundle2.putString("success_message", model.getMessage());
                bundle2.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                bundle2.putSerializable(MakePaymentActivity.class.getName(), params);
                ActivityNavigator.clearCart(activity, bundle2);
                Intent intent = new Intent();
                intent.putExtras(bundle2);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        };
    }

    /**
     * Shows the cost card for select templates. In single-screen mode it appears only when the
     * total is positive; in multi-screen mode it always appears so the heading can reopen the
     * template screen. A zero total leaves the amount blank and switches the heading from
     * "additional amount" to "additional info".
     */
    private void showAdditionalAmount(ArrayList templates)
    {
      // This local total hides the field of the same name until it is copied into the field a few
      // steps down.
      double additionalAmount = calculateTemplateCost(templates);
      if((isCustomCheckoutOnSingleScreen && additionalAmount >0) || !isCustomCheckoutOnSingleScreen)
      {
          if(additionalAmount>0) {
              if(isMerchantLevel) {
                  // At merchant level the currency symbol comes from the storefront's payment
                  // settings, and otherwise from the app default.
                  tvAdditionalAmount.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + "" + Utils.formatAmount(additionalAmount)));
              } else
              {
                  tvAdditionalAmount.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(additionalAmount)));
              }

          }
          else
          {
              tvAdditionalAmount.setText("");
          }
          cvAdditionalPriceParent.setVisibility(View.VISIBLE);
          this.additionalAmount = additionalAmount;
          tvAdditionalHeading.setText(FieldTextFormatter.formatHeading(activity,additionalAmount>0 ? AppDataStore.getLocalizedString(activity, StringRes.additional_amount) : AppDataStore.getLocalizedString(activity, StringRes.additional_info),
                  " (",AppDataStore.getLocalizedString(activity, StringRes.edit),")", ContextCompat.getColor(activity,ColorRes.colorPrimary)));
      }
    }
    /**
     * Builds the order parameters from the common params plus the screen's fields. Workflow values
     * 3 and 4 are sent as layout_type 0, and any other value is sent unchanged.
     */
    private ApiParams.RequestBuilder2 buildOrderRequest() {
        int orderType = AppDataStore.getUserDataDatum().getWorkFlow();
        Integer paymentMethodId2 = 0;
        if (orderType == 3 || orderType == 4) {
            orderType = 0;
        }
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        builder.add("has_delivery", 1)
                .add("has_pickup", 1)

                .add("job_pickup_address", pickupAddressText.getText().toString())
        .add("customer_email", AppDataStore.getUserData().getData().getVendorDetails().getEmail().trim())
        .add("customer_phone", customerPhone)
        .add("longitude", deliveryLongitude)
        .add("latitude", deliveryLatitude)
                .add("customer_username", AppDataStore.getUserData().getData().getVendorDetails().getFirstName()
                        + " " + AppDataStore.getUserData().getData().getVendorDetails().getLastName())
                .add("customer_address", etAddress.getText().toString())
                .add("job_pickup_email", AppDataStore.getAppConfiguration().getCustomOrderEmail() == 0 || isPickupAnywhere ? "" : etUserEmail.getText().toString())
                .add("job_pickup_phone", AppDataStore.getAppConfiguration().getCustomOrderPhone() == 0 || isPickupAnywhere ? "" : (tvUserCountryCode.getText().toString() + etUserPhone.getText().toString()))
                .add("job_pickup_name", AppDataStore.getAppConfiguration().getCustomOrderName() == 0 || isPickupAnywhere ? "" : etUserName.getText().toString())
                .add("job_pickup_latitude", pickupLatitude)
                .add("job_pickup_longitude", pickupLongitude)
                .add("is_scheduled", isScheduled);
        // Only the laundry flow sends the picked slots and the separate customer pickup address
        // and coordinates. The slot strings are already converted to the server date pattern by
        // the two getters.
        if(Dependencies.isLaundryFlow())
        {
            builder.add("job_pickup_datetime", getPickupDateTime())
                    .add("job_delivery_datetime", getDeliveryDateTime())
                    .add("customer_pickup_address",userPickupAddressText.getText().toString())
                    .add("customer_pickup_latitude",customerPickupLatitude)
                    .add("customer_pickup_longitude",customerPickupLongitude);
        }
        else
        {
            builder.add("job_pickup_datetime", DateFormatter.getInstance().formatDate("",AppConfigUtils.getDisplayDateFormat(),"yyyy-MM-dd HH:mm:ss"))
                    .add("job_delivery_datetime", DateFormatter.getInstance().formatDate("",AppConfigUtils.getDisplayDateFormat(),"yyyy-MM-dd HH:mm:ss"));
        }
        builder.add("currency_id", Utils.getCurrencyId());
        builder.add("is_custom_order", "1");
        // user_id is left out at merchant level, where the storefront supplies the context
        // instead.
        if(!isMerchantLevel)
        builder.add("user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());

        // The chosen method is sent only for a prepaid order with a non-zero id; every other case
        // sends 0.
        if(isPrepaid && paymentMethodId!=0)
            builder.add("payment_method", paymentMethodId);
        else
            builder.add("payment_method", paymentMethodId2);
        builder.add("currency_id",Utils.getCurrencyId());

        if(isPrepaid && paymentMethodId!=0)
            builder.add("payment_method", paymentMethodId);
        else
            builder.add("payment_method", paymentMethodId2);

        addPickupCustomFields(builder,AppDataStore.getUserData().getData().getUserOptions());


        builder.add("job_description", etDescription.getText().toString())
                .add("auto_assignment", 1)
                .add("layout_type", orderType)
                .add("timezone", Dependencies.getTimezone())
                .add("domain_name", AppDataStore.getUserDataDatum().getDomainName())
                .add("vertical", AppConfigUtils.getVerticalType());
        // The product tax flag is added only for a non-custom, non-laundry order.
        if (!isCustomOrder && !Dependencies.isLaundryFlow()) {
            builder.add("is_app_product_tax_enabled", 1);
        }
        return builder;
    }

    /**
     * Routes results by request code: document and image picks to the selected template field,
     * payment and task results to closing the screen, and address and slot pickers to their
     * fields. Template lists come back from the template screen, and a login return replays the
     * proceed tap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DocumentField documentField = null;
        CustomFieldImage imageView = null;
        switch (requestCode) {
            case 499:
                if (resultCode == Activity.RESULT_OK) {
                    // Document results go to the field at templateIndex, so setSelectedTemplate
                    // must have pointed at it before the pick started.
                    documentField = getDocumentTemplateView();
                    if (documentField != null) {
                        try {
                            Logger.logDebug("doc", "doc");
                            Uri selectedUri = data.getData();
                            String selectedPath = FileUtils.getPath(activity, selectedUri);
                            documentField.setSelectedFile(new File(selectedPath));
                        } catch (Exception e) {
                            Utils.logException(e);
                            Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.could_not_read_file));
                        }
                    }
                }
                break;
            // Payment (534) and task (582) results end the screen only when the extras carry a
            // neutral_message, even an empty one. That result is passed on unchanged as the host
            // activity's own result.
            case 534:
            case 582:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    final String takenName = extras.getString("neutral_message");
                    if (takenName != null) {
                        activity.setResult(Activity.RESULT_OK, data);
                        ActivityNavigator.finishWithBackTransition(activity);
                    }
                }
                break;
            // Shared by the saved-locations picker and the map picker. The flat, landmark and
            // postal code are overwritten in both cases, so they always describe the address
            // picked last.
            case 538:
                if (resultCode == Activity.RESULT_OK) {
                    if (isPickupAddress) {
                        pickupAddressText.setText(data.getStringExtra("address"));
                        pickupLatitude = data.getDoubleExtra("latitude", 0.0d);
                        pickupLongitude = data.getDoubleExtra("longitude", 0.0d);
                        flat = data.getStringExtra("flat");
                        landmark = data.getStringExtra("landmark");
                        postalCode = data.getStringExtra("postalcode");
                    } else {
                        etAddress.setText(data.getStringExtra("address"));
                        deliveryLatitude = data.getDoubleExtra("latitude", 0.0d);
                        deliveryLongitude = data.getDoubleExtra("longitude", 0.0d);
                        flat = data.getStringExtra("flat");
                        landmark = data.getStringExtra("landmark");
                        postalCode = data.getStringExtra("postalcode");
                    }
                }
                break;
            // Slot extras are milliseconds, with -1 used when they are missing.
            case 549:
                if (resultCode == Activity.RESULT_OK) {
                    if(Dependencies.isLaundryFlow())
                    {
                        Date customStartDateTime = new Date();
                        Date customEndDateTime = new Date();
                        customStartDateTime.setTime(data.getLongExtra("date", -1));
                        customEndDateTime.setTime(data.getLongExtra("endDate", -1));
                        serviceTime = data.getIntExtra("service_time", 0);
                        if (!isStartTime) {
                            // A slot is shown as the start in the display date format, a hyphen,
                            // then the end in the time pattern. The date getters split on that
                            // hyphen, so the display date format must not contain one.
                            etEndDateTime.setText(DateFormatter.getInstance().formatDate(customStartDateTime, AppConfigUtils.getDisplayDateFormat()) + "-" + DateFormatter.getInstance().formatDate(customEndDateTime, AppConfigUtils.getTimePattern()));
                        }
                        else
                        {
                            // The delivery slot row appears once a pickup slot exists. pickupDate
                            // keeps the slot's end for the service-time check.
                            endDateLayout.setVisibility(View.VISIBLE);
                            etStartDateTime.setText(DateFormatter.getInstance().formatDate(customStartDateTime, AppConfigUtils.getDisplayDateFormat()) + "-" + DateFormatter.getInstance().formatDate(customEndDateTime, AppConfigUtils.getTimePattern()));
                            pickupDate = customEndDateTime;
                        }
                        // This break is needed because the laundry branch ends here; without it,
                        // control would continue into the non-laundry handling.
                        break;
                    }
                    else
                    {
                        // Outside the laundry flow, only the start instant is shown, in the
                        // display date format, in whichever field opened the picker.
                        if (data != null) {
                            Date customStartDateTime = new Date();
                            Date customEndDateTime = new Date();
                            customStartDateTime.setTime(data.getLongExtra("date", -1));
                            customEndDateTime.setTime(data.getLongExtra("endDate", -1));

                            if (isStartTime) {
                                etStartDateTime.setText(DateFormatter.getInstance().formatDate(customStartDateTime, AppConfigUtils.getDisplayDateFormat()));
                            }
                            else
                            {
                                etEndDateTime.setText(DateFormatter.getInstance().formatDate(customStartDateTime,AppConfigUtils.getDisplayDateFormat()));
                            }
                        }
                        break;
                    }
                }
                break;
            case 1001:
                // Any return from the template screen, even a cancel, marks the address popup as
                // shown.
                deliveryPopupShown = true;
                if(resultCode == Activity.RESULT_OK && data.hasExtra("EXTRA_TEMPLATE_LIST"))
                {
                    // Answers edited on the template screen replace the whole list, and the cost
                    // card is recalculated from them.
                    templates = (ArrayList) data.getSerializableExtra("EXTRA_TEMPLATE_LIST");
                    showAdditionalAmount(templates);
                }
                break;
            case 550:
                if (resultCode == Activity.RESULT_OK) {
                    // The login screen returned successfully, so the proceed tap is replayed and
                    // resumes the checkout where it stopped.
                    proceedToPayText.performClick();
                }
                break;
            case 701:
                if (resultCode == Activity.RESULT_OK) {
                    userPickupAddressText.setText(data.getStringExtra("address"));
                    customerPickupLatitude = data.getDoubleExtra("latitude", 0.0d);
                    customerPickupLongitude = data.getDoubleExtra("longitude", 0.0d);
                    // Passing false re-copies a newly picked pickup address into delivery when the
                    // box is checked, without clearing a typed delivery address when it is not.
                    applySameAsPickup(false);
                }
                break;
            case 4567:
            case 4568:
                // Image results and the permission result below go to the field at templateIndex.
                // Nothing happens if that template is not an image field.
                imageView = getImageTemplateView();
                if (imageView != null) {
                    imageView.pickerHelper.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.toolbarImage) {
            activity.onBackPressed();
        }
        else if (viewId == ViewIds.etAddress || viewId == ViewIds.etPickupAddress) {
            // Remembers which address view was tapped before the picker opens, because both share
            // request code 538.
            isPickupAddress = viewId == ViewIds.etPickupAddress;
            if(!Utils.isNetworkAvailable(activity))
            {
                AlertDialogHelper.AlertBuilder alertDialogBuilder = new AlertDialogHelper.AlertBuilder(this);
                alertDialogBuilder.setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again));
                alertDialogBuilder.build().show();
            }
            else {
                MyApplication.getInstance().logEvent(AnalyticsEvent.ADD_ADDRESS, "");
                // Guest users go straight to the map picker instead of the saved-locations list.
                if(Dependencies.isGuestMode())
                {
                    openAddFromMap();
                }
                else
                {
                    openAddressPicker();
                }
            }
            return;
        } else if(viewId == ViewIds.llUserCountryCode)
        {
            Utils.hideKeyboard(activity, etUserPhone);
            CountryPickerDialog.create(activity, new CountryPickerAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(Country country) {
                    tvUserCountryCode.setText(country.getCountryCode());
                    etUserPhone.requestFocus();
                    CountryPickerDialog.dismissDialog();
                }
            }).show();
        }
         else if (viewId == ViewIds.etStartDateTime || viewId == ViewIds.etEndDateTimeSchedule) {
            // Only the laundry flow opens the scheduler; in other flows these date taps have no
            // further effect.
            isStartTime = viewId == ViewIds.etStartDateTime;
            if(Dependencies.isLaundryFlow())
            {
                // A delivery slot cannot be chosen until a pickup slot exists, because the
                // scheduler needs pickupDate and the service time.
                if(!isStartTime && getPickupDateTime().isEmpty())
                {
                    Utils.showMessage(activity,AppDataStore.getLocalizedString(activity, StringRes.pickup_dateTime_is_required).replace("PICKUP_PICKUP",AppDataStore.getTerminology().getPickup(true)));
                    return;
                }
                Intent intent = new Intent(activity, ScheduleTimeActivity.class);
                intent.putExtra("is_start_time",isStartTime);
                // For delivery the scheduler gets the pickup slot end. For pickup it gets the
                // current delivery value in the server pattern, or an empty string.
                intent.putExtra("selectedDate",!isStartTime?DateFormatter.getInstance().formatDate(pickupDate,AppConfigUtils.getDisplayDateFormat()):getDeliveryDateTime());
                if(!isStartTime)
                {
                    intent.putExtra("service_time",serviceTime);
                }
                intent.putExtra("isCustomOrder", isCustomOrder);
                startActivityForResult(intent, 549);
            }

        }
        else if (viewId == ViewIds.tvProceedToPay) {
            // In multi-screen mode, the first proceed tap opens the template screen under request
            // code 1001. Once answers come back templates is no longer null, so the next tap goes
            // on to the checks below.
            if (hasCheckoutTemplate && templates == null && !isCustomCheckoutOnSingleScreen) {
                Intent intent = new Intent(activity, AgentDetailActivity.class);
                intent.putExtra("isCustomOrder", true);
                intent.putExtra("storefront_data", storefrontData);
                intent.putExtra("isCustomOrderMerchantLevel", isMerchantLevel);
                startActivityForResult(intent, 1001);
                return;
            }
            if(!Utils.isNetworkAvailable(activity))
            {
                AlertDialogHelper.AlertBuilder alertDialogBuilder = new AlertDialogHelper.AlertBuilder(this);
                alertDialogBuilder.setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again));
                alertDialogBuilder.build().show();
            }
            else if (!AppConfigUtils.isLoginRequired() && (Dependencies.getAccessToken(activity) == null || Dependencies.getAccessToken(activity).isEmpty())) {
                Dependencies.setLoginRequired(false);
                Intent intent = null;
                if (AppConfigUtils.isFacebookRequired() || AppConfigUtils.isInstagramRequired() || AppConfigUtils.isGoogleRequired() || AppConfigUtils.isVendorOtpLoginSignup()) {
                    intent = new Intent(activity, SplashActivity.class);
                } else {
                    intent = new Intent(activity, SplashActivity.class);
                }
                intent.putExtra(CheckOutActivity.class.getName(), true);
                activity.startActivityForResult(intent, 550);
                ActivityTransitions.applyBackwardTransition(activity);
                return;
            }

            else if( AppConfigUtils.isCustomerVerificationRequired())
            {
                // Customers awaiting verification see the review dialog instead of placing an
                // order; its OK button runs onOkClicked.
                AccountReviewFragment.getInstance(this).show(getFragmentManager(), "ADMIN_VERIFICATION");
            }
            else if(validateInputs() && validateCustomTemplates())
             {
                submitOrder();
            }
        }
        else if (viewId == ViewIds.tvCustomOrderPage) {
            // The page link does nothing when no custom order page is configured.
            if (customOrderPage != null)
                openUserPage(customOrderPage.getRoute());
        }
        else if (viewId == ViewIds.etUserPickupAddress)
        {
            openPickupLocationPicker();
        }
        else if(viewId == ViewIds.tvAdditionalHeading)
        {
            // The additional-amount heading acts as an edit link only in multi-screen mode. It
            // reopens the template screen with the current answers when they exist.
            if(!isCustomCheckoutOnSingleScreen) {
                Intent intent = new Intent(activity, AgentDetailActivity.class);
                if (templates != null) {
                    intent.putExtra("EXTRA_TEMPLATE_LIST", templates);
                    intent.putExtra("isCustomOrder", true);
                    intent.putExtra("storefront_data", storefrontData);
                    intent.putExtra("isCustomOrderMerchantLevel", isMerchantLevel);
                    intent.putExtra("EXTRA_BOOLEAN_FOR_DISPLAY",false);
                }
                startActivityForResult(intent, 1001);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the checkout layout only. All binding waits for onViewCreated, which has the
        // activity reference.
        return inflater.inflate(LayoutRes.activity_custom_checkout_new, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CustomFieldImage customFieldImage = null;
        switch (requestCode) {
            // Permission results for image picking are forwarded to the image field at
            // templateIndex.
            case 1900:
                customFieldImage = getImageTemplateView();
                if (customFieldImage != null) {
                    customFieldImage.pickerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
        }
    }

    /**
     * Returns the delivery slot in the server pattern, or an empty string when nothing is chosen.
     * In the laundry flow, only the text before the first hyphen, the start date and time, is
     * parsed.
     */
    public String getDeliveryDateTime()
    {
        if(etEndDateTime.getText().toString().trim().isEmpty())
        {
            return "";
        }
        if(Dependencies.isLaundryFlow())
        {
            String value = etEndDateTime.getText().toString().trim();
            String values[] = value.split("-");
            return DateFormatter.getInstance().formatDate(values[0],AppConfigUtils.getDisplayDateFormat(),"yyyy-MM-dd HH:mm:ss");
        }
        else
        {
            return DateFormatter.getInstance().formatDate(etEndDateTime.getText().toString().trim(),AppConfigUtils.getDisplayDateFormat(),"yyyy-MM-dd HH:mm:ss");
        }

    }
    /**
     * Same conversion as getDeliveryDateTime but for the pickup field. validateInputs and
     * buildOrderRequest both rely on the empty-string result when nothing is chosen.
     */
    public String getPickupDateTime()
    {
        if(etStartDateTime.getText().toString().trim().isEmpty())
        {
            return "";
        }
        if(Dependencies.isLaundryFlow())
        {
            String value = etStartDateTime.getText().toString().trim();
            String values[] = value.split("-");
            return DateFormatter.getInstance().formatDate(values[0],AppConfigUtils.getDisplayDateFormat(),"yyyy-MM-dd HH:mm:ss");
        }
        else
        {
            return DateFormatter.getInstance().formatDate(etStartDateTime.getText().toString().trim(),AppConfigUtils.getDisplayDateFormat(),"yyyy-MM-dd HH:mm:ss");
        }

    }
    /**
     * Requests the admin page for the route in the current language. The first page returned is
     * opened as HTML in the web view screen; an empty list or a failed request opens nothing.
     */
    public void openUserPage(String route) {
        ApiParams.RequestBuilder2 b = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        b.add("is_admin_page", 1);
        b.add("route", route);
        b.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        b.add("user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());

        ApiClients.getApi(activity)
                .getUserPages("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), b.build().getMap())
                .enqueue(new ResponseResolver(activity, true, true) {
                    @Override
                    public void success(BaseModel model) {
                        UserPagesData data = model.toResponseModel(UserPagesData.class);
                        if (data.getTemplateData().size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("header_webview", ((DynamicPagesDetails) data.getTemplateData().get(0)).getName());
                            bundle.putString("url_webview", ((DynamicPagesDetails) data.getTemplateData().get(0)).getTemplateData());
                            bundle.putBoolean("isHTML", true);
                            ActivityNavigator.startActivityOptionalFinish(activity, WebViewActivity.class, bundle, false);
                        }
                    }

                    @Override
                    public void failure(ApiError error, BaseModel body) {

                    }
                });
    }

    /**
     * Sets up the laundry layout and the optional custom order page link, then the pickup options.
     * The laundry flow always schedules: it hides the instant or scheduled choice, shows both slot
     * fields, and adds the same-address checkbox.
     */
    private void setupScheduleAndPages()
    {
        if(Dependencies.isLaundryFlow())
        {
            isScheduled = 1;
            dateTimeLayout.setVisibility(View.VISIBLE);
            tvDateTimeHeader.setText(AppDataStore.getTerminology().getScheduleOrder());
            rgInstantSchedule.setVisibility(View.GONE);
            startDateLayout.setVisibility(View.VISIBLE);
            endDateLayout.setVisibility(View.VISIBLE);
            etStartDateTime.setText("");
            etEndDateTime.setText("");
            etStartDateTime.setHint(AppDataStore.getLocalizedString(activity, StringRes.enter_pickup_date_and_time).replace("PICKUP_PICKUP",AppDataStore.getTerminology().getPickup(false)));
            ((MaterialEditText) etStartDateTime).setFloatingLabelText(AppDataStore.getLocalizedString(activity, StringRes.pickup_date_and_time).replace("PICKUP_PICKUP",AppDataStore.getTerminology().getPickup(true)));
            etEndDateTime.setHint(AppDataStore.getLocalizedString(activity, StringRes.enter_delivery_date_and_time).replace("DELIVERY_DELIVERY",AppDataStore.getTerminology().getDelivery(false)));
            ((MaterialEditText) etEndDateTime).setFloatingLabelText(AppDataStore.getLocalizedString(activity, StringRes.delivery_date_and_time).replace("DELIVERY_DELIVERY",AppDataStore.getTerminology().getDelivery(true)));
            layoutPickupAddress.setVisibility(View.VISIBLE);
            cbDeliverAddressSameAsPickup.setVisibility(View.VISIBLE);
            cbDeliverAddressSameAsPickup.setText(AppDataStore.getLocalizedString(activity, StringRes.deliveryDetails_same_as_pickupDetails).replace("DELIVERY_DELIVERY",AppDataStore.getTerminology().getDelivery()).replace("PICKUP_PICKUP",AppDataStore.getTerminology().getPickup()));

            cbDeliverAddressSameAsPickup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A change of the checkbox clears the delivery address when it is unchecked,
                    // by passing toggleUI as true.
                    applySameAsPickup(true);
                }
            });
        }
        customOrderPage = AppConfigUtils.getCustomOrderPage();
        if (AppDataStore.getAppConfiguration().getIsDynamicPagesActive() == 1) {
            if (customOrderPage != null) {
                // The link appears only when dynamic pages are active and a custom order page is
                // configured.
                dynamicPageText.setVisibility(View.VISIBLE);
                dynamicPageText.setText(underlineText(customOrderPage.getName()));
            }
        }
        setupPickupOptions();

    }
    /**
     * Picks the pickup mode from configuration. With both modes enabled the user chooses. With
     * only anywhere enabled it is forced and the options card is hidden; otherwise custom pickup
     * is forced. Checking a radio fires the group listener, which updates isPickupAnywhere and
     * shows the pickup fields.
     */
    private void setupPickupOptions()
    {
        if(AppDataStore.getAppConfiguration().getIsAnywhereRequired() == 1 && AppDataStore.getAppConfiguration().getIsCustomRequired() == 1)
        {
            rgPickupType.setVisibility(View.VISIBLE);
            tvAddressHeader.setVisibility(View.VISIBLE);
        }
        else
        {
            if(AppDataStore.getAppConfiguration().getIsAnywhereRequired() == 1)
            {
                rbAnywhere.setChecked(true);
                tvAddressHeader.setVisibility(View.GONE);
                cvPickupOptions.setVisibility(View.GONE);
            }
            else
            {
                rbCustom.setChecked(true);
                rgPickupType.setVisibility(View.GONE);
                tvAddressHeader.setVisibility(View.VISIBLE);
            }
        }
        if(storefrontData!=null)
        {
            // A storefront switches to custom pickup and prefills its name. The email and phone
            // are prefilled only when merchant phones are displayed, and the address and
            // coordinates only when merchant addresses are displayed.
            rgPickupType.check(ViewIds.rbCustom);
            etUserName.setText(storefrontData.getStoreName());
            if(AppDataStore.getUserDataDatum().getDisplayMerchantPhone() == 1) {
                etUserEmail.setText(storefrontData.getEmail());
                setPhoneParts(tvUserCountryCode, etUserPhone, storefrontData.getPhone());
            }
            if(AppDataStore.getAppConfiguration().getDisplayMerchantAddress() == 1)
            {
                pickupAddressText.setText(storefrontData.getAddress());
                pickupLatitude = Double.valueOf(storefrontData.getLatitude());
                pickupLongitude = Double.valueOf(storefrontData.getLongitude());
            }
        }
        // Merchant level runs last, so it overrides the storefront's custom choice with anywhere
        // and hides the custom address block.
        if(isMerchantLevel)
        {
            rbAnywhere.setChecked(true);
            layoutCustomAddress.setVisibility(View.GONE);
        }
    }
    /**
     * When the box is checked, it copies the customer pickup address and coordinates into delivery
     * and hides the delivery input. The clearing branch runs only for an actual checkbox change; a
     * new pickup pick passes false and leaves a typed delivery address in place.
     */
    private void applySameAsPickup(boolean toggleUI) {
        // code to disable delivery address setting when the two addresses are same
        if (cbDeliverAddressSameAsPickup.isChecked()) {
            etAddress.setText(userPickupAddressText.getText().toString());
            deliveryLatitude = customerPickupLatitude;
            deliveryLongitude = customerPickupLongitude;
            llDeliveryAddress.setVisibility(View.GONE);
        } else if (toggleUI) {
            etAddress.setText("");
            deliveryLatitude = 0.0d;
            deliveryLongitude = 0.0d;
            llDeliveryAddress.setVisibility(View.VISIBLE);
        }
    }
    private void fillAddressFields()
    {
        // The intent's address pre-fills delivery in the normal flow and the customer pickup field
        // in the laundry flow.
        if(!Dependencies.isLaundryFlow())
            etAddress.setText(pickupAddress);
        else
        {
            userPickupAddressText.setText(pickupAddress);
        }
    }
    private void setCustomerPhone()
    {
        // Joins the two parts returned by the split, removing '+' only from the second. If the
        // split throws, the fallback keeps only the national part, with the detected code removed,
        // '+' stripped and hyphens turned into spaces.
        try {
            String parts[] = Utils.splitPhoneNumber(activity, AppDataStore.getUserData().getData().getVendorDetails().getPhoneNo());
            customerPhone = parts[0] + parts[1].replace("+", "");
        } catch (Exception e) {
            String ccc = Utils.getCountryCode(activity, AppDataStore.getUserData().getData().getVendorDetails().getPhoneNo().trim());
            customerPhone = AppDataStore.getUserData().getData().getVendorDetails().getPhoneNo().replace(ccc, "").replace("+", "").replace("-", " ").trim();
        }
    }
    /**
     * Underlines the whole text. If building the span throws, the error is logged and null is
     * returned.
     */
    public Spannable underlineText(final String textToUnderline) {
        Spannable mSpanableText = null;
        try {
            mSpanableText = new SpannableString(textToUnderline);
            mSpanableText.setSpan(new UnderlineSpan(), 0, textToUnderline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Utils.logException(e);
        }
        return mSpanableText;
    }

    /**
     * Opens the saved-locations screen for the laundry customer pickup address; its result comes
     * back under request code 701.
     */
    private void openPickupLocationPicker() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, FavLocationActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 701);

    }


    /**
     * Called through the host before a field starts a document or image pick, so that the result
     * reaches that field.
     */
    public void setSelectedTemplate(Template template) {
        // The list is searched with equals; a template not in the list leaves templateIndex
        // unchanged.
        if (templates != null && templates.indexOf(template) >= 0) {
            templateIndex = templates.indexOf(template);
        }
    }

    /**
     * Returns the view bound to the template at templateIndex when it is a document field,
     * otherwise null. An empty or null list also gives null.
     */
    private DocumentField getDocumentTemplateView() {
        DocumentField documentField = null;
        if (templates != null && !templates.isEmpty()) {
            Object container = ((Template) templates.get(templateIndex)).getView();
            if (container instanceof DocumentField) {
                documentField = (DocumentField) container;
            }
        }
        return documentField;
    }

    /**
     * Same lookup as getDocumentTemplateView, but for image fields; it is used by image pick and
     * permission results.
     */
    private CustomFieldImage getImageTemplateView() {
        CustomFieldImage fieldImage = null;
        if (templates != null && !templates.isEmpty()) {
            Object container = ((Template) templates.get(templateIndex)).getView();
            if (container instanceof CustomFieldImage) {
                fieldImage = (CustomFieldImage) container;
            }
        }
        return fieldImage;
    }

    /**
     * Finds and labels every view, sets their click and touch handlers, fills addresses and the
     * customer phone, and attaches the collapse listener. It uses the activity field, so
     * onViewCreated must set that field before calling it.
     */
    private void bindViews(View view) {
         toolbarImage = view.findViewById(ViewIds.toolbarImage);
        // The toolbar image is hidden only when custom ordering is active, the landing page is
        // off, and no storefronts are enabled.
        if (AppConfigUtils.isCustomOrderActive() && AppDataStore.getAppConfiguration().getIsLandingPageEnable()==0 && AppDataStore.getAppConfiguration().getEnabledMarketplaceStorefront().size() == 0) {
            toolbarImage.setVisibility(View.GONE);
        } else {
            toolbarImage.setVisibility(View.VISIBLE);
        }
        toolbar = view.findViewById(ViewIds.toolbar);
        if (AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 1 && AppConfigUtils.isCustomOrderActive()) {
            toolbar.setNavigationIcon(DrawableRes.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
        mainLayout = view.findViewById(ViewIds.rlMainLayout);
        collapsingToolbar = view.findViewById(ViewIds.collapsingToolbar);
        collapsingToolbar.setContentScrimColor(ContextCompat.getColor(activity,ColorRes.colorNewTheme));
        appBar = view.findViewById(ViewIds.appBar);
        ((TextView)view.findViewById(ViewIds.tvHeader)).setText(AppDataStore.getTerminology().getCheckout());
        checkoutTitle = AppDataStore.getTerminology().getCheckout();
        pickupAddressText = view.findViewById(ViewIds.etPickupAddress);
        userPickupAddressText = view.findViewById(ViewIds.etUserPickupAddress);
        proceedToPayText = view.findViewById(ViewIds.tvProceedToPay);
        dynamicPageText = view.findViewById(ViewIds.tvCustomOrderPage);
        layoutCustomAddress = view.findViewById(ViewIds.llAddressCustom);
        // Sets the first label from the state known at this point. isPrepaid and
        // hasCheckoutTemplate are still false here, so the label is refreshed when the template
        // status arrives.
        updateProceedButton(view);
        Utils.setOnClickListener(CustomCheckoutFragment.this, view.findViewById(ViewIds.toolbarImage), proceedToPayText, dynamicPageText);

        tvAddressHeader = view.findViewById(ViewIds.tvAddressHeader);
        tvAddressHeader.setText(AppDataStore.getLocalizedString(activity, StringRes.store_options).replace("STORE_STORE",AppDataStore.getTerminology().getPickup(true)));
        etAddress = view.findViewById(ViewIds.etAddress);
        etAddress.setHint(AppDataStore.getLocalizedString(activity, StringRes.add_address_v2).replace("ADDRESS_ADDRESS",AppDataStore.getTerminology().getAddress()));
        pickupAddressText.setHint(AppDataStore.getLocalizedString(activity, StringRes.add_address_v2).replace("ADDRESS_ADDRESS",AppDataStore.getTerminology().getAddress()));
        userPickupAddressText.setHint(AppDataStore.getLocalizedString(activity, StringRes.add_address_v2).replace("ADDRESS_ADDRESS",AppDataStore.getTerminology().getAddress()));
        // Both address views are bound just above, which this call needs before it can write the
        // intent address.
        fillAddressFields();

        dateTimeLayout = view.findViewById(ViewIds.llSelectDateTime);
        ((TextView)view.findViewById(ViewIds.tvUserDetailsHeader)).setText(AppDataStore.getTerminology().getDeliveryTo(true));
        ((TextView)view.findViewById(ViewIds.tvUserPickupDetailsHeader)).setText(AppDataStore.getTerminology().getPickupFrom(true));
        ((TextView)view.findViewById(ViewIds.tvUserNameLabel)).setText(AppDataStore.getLocalizedString(activity, StringRes.name));
        llUserName = view.findViewById(ViewIds.llUserNameLayout);
        etUserName = view.findViewById(ViewIds.etUserName);
        etUserName.setHint(AppDataStore.getLocalizedString(activity, StringRes.enter_name));
        // The name field's cursor stays hidden until the first touch, which focuses the field and
        // shows the cursor. Returning false lets the normal touch handling continue.
        etUserName.setCursorVisible(false);
        etUserName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etUserName.requestFocus();
                etUserName.requestFocusFromTouch();
                etUserName.setCursorVisible(true);
                return false;
            }
        });

        ((TextView)view.findViewById(ViewIds.tvUserEmailabel)).setText(AppDataStore.getLocalizedString(activity, StringRes.email));
        llUserEmail = view.findViewById(ViewIds.llUserEmailLayout);
        etUserEmail = view.findViewById(ViewIds.etUserEmail);
        etUserEmail.setHint(AppDataStore.getLocalizedString(activity, StringRes.enter_email));
        ((TextView)view.findViewById(ViewIds.tvUserPhoneLabel)).setText(AppDataStore.getLocalizedString(activity, StringRes.phone));
        tvUserCountryCode = view.findViewById(ViewIds.tvUserCountryCode);
        tvUserCountryCode.setText(Utils.getDefaultCountryCode(activity));
        llUserPhone = view.findViewById(ViewIds.llUserPhoneLayout);
        etUserPhone = view.findViewById(ViewIds.etUserPhoneNumber);
        etUserPhone.setHint(AppDataStore.getLocalizedString(activity, StringRes.enter_phone_number));
        Utils.setOnClickListener(CustomCheckoutFragment.this, view.findViewById(ViewIds.llUserCountryCode));


        llCustomFieldsParent = view.findViewById(ViewIds.llCustomFieldsParent);
        llCustomFields = view.findViewById(ViewIds.llCustomFields);
        tvCustomFieldsHeading = view.findViewById(ViewIds.tvCustomFieldsHeading);
        tvCustomFieldsHeading.setText(AppDataStore.getTerminology().getCheckoutTemplate());
        cvCustomFields = view.findViewById(ViewIds.cvCustomFields);

        cvAdditionalPriceParent = view.findViewById(ViewIds.cvAdditionalPriceParent);
        rlAdditionalPrice = view.findViewById(ViewIds.rlAdditionalPrice);
        tvAdditionalHeading = view.findViewById(ViewIds.tvAdditionalHeading);
        tvAdditionalAmount = view.findViewById(ViewIds.tvAdditionalAmount);
        rgPickupType = view.findViewById(ViewIds.rgPickupType);
        rbAnywhere = view.findViewById(ViewIds.rbAnywhere);
        rbAnywhere.setText(AppDataStore.getTerminology().getAnywhere());
        rbCustom = view.findViewById(ViewIds.rbCustom);
        llCustomPickupFields = view.findViewById(ViewIds.llCustomPickupFields);
        rbCustom.setText(AppDataStore.getTerminology().getCustom());

        // Anywhere hides the pickup contact fields. Custom shows each field unless its
        // configuration flag is 0, and adds a "*" to the label when the flag is 1; for example, an
        // email flag of 2 shows the field with no star.
        rgPickupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rbAnywhere.getId()) {
                    llCustomPickupFields.setVisibility(View.GONE);
                    isPickupAnywhere = true;
                } else {
                    llCustomPickupFields.setVisibility(View.VISIBLE);
                    llUserName.setVisibility(AppDataStore.getAppConfiguration().getCustomOrderName() == 0 ? View.GONE : View.VISIBLE);
                    Spannable label = FieldTextFormatter.formatLabel(activity, AppDataStore.getLocalizedString(activity, StringRes.name), AppDataStore.getAppConfiguration().getCustomOrderName() == 1 ? "*" : "");
                    ((TextView) view.findViewById(ViewIds.tvUserNameLabel)).setText(label);
                    llUserEmail.setVisibility(AppDataStore.getAppConfiguration().getCustomOrderEmail() == 0 ? View.GONE : View.VISIBLE);
                    label = FieldTextFormatter.formatLabel(activity, AppDataStore.getLocalizedString(activity, StringRes.email), AppDataStore.getAppConfiguration().getCustomOrderEmail() == 1 ? "*" : "");
                    ((TextView) view.findViewById(ViewIds.tvUserEmailabel)).setText(label);
                    llUserPhone.setVisibility(AppDataStore.getAppConfiguration().getCustomOrderPhone() == 0 ? View.GONE : View.VISIBLE);
                    label = FieldTextFormatter.formatLabel(activity, AppDataStore.getLocalizedString(activity, StringRes.phone), AppDataStore.getAppConfiguration().getCustomOrderPhone() == 1 ? "*" : "");
                    ((TextView) view.findViewById(ViewIds.tvUserPhoneLabel)).setText(label);
                    isPickupAnywhere = false;
                }
            }
        });

        dateTimeLayout = view.findViewById(ViewIds.llSelectDateTime);
        tvDateTimeHeader = view.findViewById(ViewIds.tvDateTimeHeader);
        tvDateTimeHeader.setText(AppDataStore.getLocalizedString(activity, StringRes.checkout_select_date_time));
        rgInstantSchedule = view.findViewById(ViewIds.rgInstantSchedule);
        startDateLayout = view.findViewById(ViewIds.llStartDate);
        etStartDateTime = view.findViewById(ViewIds.etStartDateTime);
        etStartDateTime.setHint(AppDataStore.getLocalizedString(activity, StringRes.select_date_time));
        ((MaterialEditText) etStartDateTime).setFloatingLabelText(AppDataStore.getLocalizedString(activity, StringRes.date_and_time));
        endDateLayout = view.findViewById(ViewIds.llEndDateSchedule);
        etEndDateTime = view.findViewById(ViewIds.etEndDateTimeSchedule);
        etEndDateTime.setHint(AppDataStore.getLocalizedString(activity, StringRes.enter_terminology).replace("TERMINOLOGY_TERMINOLOGY",AppDataStore.getTerminology().getEndTime(false)));
        ((MaterialEditText) etEndDateTime).setFloatingLabelText(AppDataStore.getTerminology().getEndTime(true));
        // Each of these views sends taps to onClick, where its view id picks the action.
        Utils.setOnClickListener(this, etAddress, pickupAddressText, userPickupAddressText, etStartDateTime, etEndDateTime, tvAdditionalHeading);
        ((TextView) view.findViewById(ViewIds.tvNotesHeader)).setText(AppDataStore.getTerminology().getYourOrderDescription());
        etDescription = view.findViewById(ViewIds.etDescription);
        etDescription.setHint(AppDataStore.getTerminology().getEnterDescriptionHere());
        // The description scrolls inside itself after five lines, instead of growing.
        etDescription.setScroller(new Scroller(activity));
        etDescription.setMaxLines(5);
        etDescription.setVerticalScrollBarEnabled(true);
        etDescription.setMovementMethod(new ScrollingMovementMethod());
        // Keeps the parent from taking touches while a finger is on the description, so the text
        // scrolls rather than the page. Interception is allowed again on ACTION_UP.
        etDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
            if (view.getId() == ViewIds.etDescription) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        }
        });
        // phone number
        setCustomerPhone();

        layoutPickupAddress = view.findViewById(ViewIds.layoutPickupAddress);
        llDeliveryAddress = view.findViewById(ViewIds.layoutDeliveryAddress);
        cbDeliverAddressSameAsPickup = view.findViewById(ViewIds.cbDeliverAddressSameAsPickup);
        cvPickupOptions = view.findViewById(ViewIds.cvPickupOptions);
    // Attached last, once the app bar, collapsing toolbar, main layout and toolbar are all bound.
    setupCollapsingListener();
    }
    /**
     * Checks the inputs in a fixed order and shows the first problem it finds. The order is:
     * description, then the custom pickup contacts and store address, then laundry addresses and
     * slots or the delivery address. Last comes the one-time address confirmation. A pickup
     * contact flag of 0 skips that field, 1 requires it, and any other value checks the format
     * only when the field is filled.
     */
    private boolean validateInputs() {
        String customerName = etUserName.getText().toString().trim();
        String customerEmail = etUserEmail.getText().toString().trim();
        String customerPhone = etUserPhone.getText().toString();
        String customerDeliveryAddressText = etAddress.getText().toString();
        String customerPickupAddressText = pickupAddressText.getText().toString();
        String userPickupAddress = userPickupAddressText.getText().toString();
        String etDescriptionText = etDescription.getText().toString().trim();
        String startDateTime = getPickupDateTime();
        String endDateTime = getDeliveryDateTime();
        if (TextUtils.isEmpty(etDescriptionText )) {
            Utils.showMessage(activity,AppDataStore.getLocalizedString(activity, StringRes.check_description_text));
            return false;
        } else if (llCustomPickupFields.getVisibility() == View.VISIBLE) {
                 if(AppDataStore.getAppConfiguration().getCustomOrderName() == 1 && TextUtils.isEmpty(customerName))
                {
                    Utils.showMessage(activity,AppDataStore.getLocalizedString(activity,StringRes.please_enter_pickup_name));
                    return false;
                }
                if(AppDataStore.getAppConfiguration().getCustomOrderEmail() !=0) {
                    if (AppDataStore.getAppConfiguration().getCustomOrderEmail() == 1 && TextUtils.isEmpty(customerEmail)) {
                        Utils.showMessage(CustomCheckoutFragment.this.activity, AppDataStore.getLocalizedString(activity, StringRes.email_is_required));
                        etUserEmail.requestFocus();
                        return false;
                    }
                    else if (AppDataStore.getAppConfiguration().getCustomOrderEmail() ==1 || !TextUtils.isEmpty(customerEmail)) {
                        if (!Utils.isValidEmail(customerEmail)) {
                            Utils.showMessage(CustomCheckoutFragment.this.activity, AppDataStore.getLocalizedString(activity, StringRes.enter_valid_email));
                            etUserEmail.requestFocus();
                            return false;
                        }
                    }
                }
            if(AppDataStore.getAppConfiguration().getCustomOrderPhone() !=0) {
                if (AppDataStore.getAppConfiguration().getCustomOrderPhone() ==1 && TextUtils.isEmpty(customerPhone)) {
                    Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.error_enter_contact));
                    etUserPhone.requestFocus();
                    return false;
                }
                else if (AppDataStore.getAppConfiguration().getCustomOrderPhone() ==1 || !TextUtils.isEmpty(customerPhone)) {
                    if (!Utils.isValidPhone(customerPhone)) {
                        Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.enter_valid_phone));
                        etUserPhone.requestFocus();
                        return false;
                    }
                }
            }
            // A custom pickup always needs the store address, whatever the contact flags are.
            if (TextUtils.isEmpty(customerPickupAddressText)) {
                Utils.showMessage(activity,AppDataStore.getLocalizedString(activity,StringRes.pls_enter_store_address));
                return false;
            }
        }
        if (Dependencies.isLaundryFlow()) {
            if(TextUtils.isEmpty(userPickupAddress))
            {
                Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.please_enter_pickup_address_v2).replace("ADDRESS_ADDRESS",AppDataStore.getTerminology().getAddress()));
                return false;
            }
            else if(TextUtils.isEmpty(customerDeliveryAddressText))
            {
                Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.please_enter_delivery_address_v2).replace("ADDRESS_ADDRESS",AppDataStore.getTerminology().getAddress()));
                return false;
            }
            else if (TextUtils.isEmpty(startDateTime)) {
                etStartDateTime.requestFocus();
                Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.pickup_dateTime_is_required).replace("PICKUP_PICKUP",AppDataStore.getTerminology().getPickup(true)));
                return false;
            }
            else
            {
                // The pickup slot start must be strictly after the current time, and the delivery
                // start must be too.
                Date pickupDateTime = DateFormatter.getInstance().parseDate(getPickupDateTime(), "yyyy-MM-dd HH:mm:ss");
                if (pickupDateTime.before(Calendar.getInstance().getTime()) || pickupDateTime.equals(Calendar.getInstance().getTime())) {
                    etStartDateTime.requestFocus();
                    Utils.showMessage(this.activity, AppDataStore.getLocalizedString(activity, StringRes.invalid_selected_date));
                    return false;
                }
                else if(TextUtils.isEmpty(endDateTime))
                {
                    etEndDateTime.requestFocus();
                    Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.delivery_dateTime_is_required).replace("DELIVERY_DELIVERY",AppDataStore.getTerminology().getDelivery(true)));
                    return false;
                }
                else
                {
                    Date deliveryDateTime = DateFormatter.getInstance().parseDate(getDeliveryDateTime(), "yyyy-MM-dd HH:mm:ss");
                    if (deliveryDateTime.before(Calendar.getInstance().getTime()) || deliveryDateTime.equals(Calendar.getInstance().getTime())) {
                        etEndDateTime.requestFocus();
                        Utils.showMessage(this.activity, AppDataStore.getLocalizedString(activity, StringRes.invalid_selected_date));
                        return false;
                    }
                    else if(deliveryDateTime.before(pickupDateTime) || deliveryDateTime.equals(pickupDateTime))
                    {
                        etEndDateTime.requestFocus();
                        Utils.showMessage(this.activity, AppDataStore.getLocalizedString(activity, StringRes.errorText_deliveryTime_shouldBe_greater_than_pickupTime).replace("DELIVERY_DELIVERY",AppDataStore.getTerminology().getDelivery(true)).replace("PICKUP_PICKUP",AppDataStore.getTerminology().getPickup(true)));
                        return false;
                    }
                    else
                    {
                        // The gap is in minutes, from the end of the pickup slot to the delivery
                        // start. For example, a pickup slot ending at 10:00 and delivery at 11:30
                        // give 90; with a service time of 120, the message suggests delivery after
                        // 12:00.
                        long difference = (deliveryDateTime.getTime()
                                 - pickupDate.getTime())
                                 / (1000 * 60);
                        if(difference<serviceTime)
                        {
                            Calendar customCalendar = Calendar.getInstance();
                            customCalendar.setTime(pickupDate);
                            customCalendar.add(Calendar.MINUTE, serviceTime);
                            Utils.showMessage(this.activity, AppDataStore.getLocalizedString(activity, StringRes.please_select_deliverDate_after_date).replace("DELIVERY_DELIVERY",AppDataStore.getTerminology().getDelivery(true)).replace("DATE_DATE",DateFormatter.getInstance().formatDate(customCalendar.getTime(),AppConfigUtils.getDisplayDateFormat())));
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                }
            }
        }
        else if (TextUtils.isEmpty(customerDeliveryAddressText)) {
            Utils.showMessage(activity,AppDataStore.getLocalizedString(activity,StringRes.please_enter_deliveryAddress).replace("DELIVERY_DELIVERY",AppDataStore.getTerminology().getDelivery(true)));
            return false;
        }
        // A configured delivery popup stops the first attempt and shows the confirm dialog. Its
        // confirm button sets the flag and replays the tap, so the second attempt passes.
        if(AppDataStore.getAppConfiguration().getIsShowDeliveryPopup() ==1 && !deliveryPopupShown && !Dependencies.isLaundryFlow())
        {
            showConfirmAddressDialog();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the inline template section, one widget per template chosen by data type. Types not
     * listed are skipped without a widget. Image and document widgets are told whether they are
     * the last template in the list.
     */
    private void renderTemplates(ArrayList templates)
    {
        llCustomFields.removeAllViews();
        for (int i = 0; i < templates.size(); i++) {
            Template template = (Template) templates.get(i);
            switch (template.getDataType()) {
                case "Checkbox":
                case "Single-Select":
                    CheckboxFieldView checkboxFieldView = new CheckboxFieldView(activity, false);
                    llCustomFields.addView(checkboxFieldView.bindTemplate(template));
                    break;

                case "Multi-Select":
                    // Builds the checked-state list for a Multi-Select before rendering.
                    // validateCustomTemplates reads that list later, and it stays null if this
                    // step is skipped.
                    template.setAllowedValuesWithIsSelected();
                    ChecklistFieldView checklistField = new ChecklistFieldView(activity);
                    llCustomFields.addView(checklistField.renderChecklist(template, false));
                    break;
                case "Number":
                case "Telephone":
                case "URL":
                case "Date":
                case "Text":
                case "Email":
                case "Date-Future":
                case "Datetime-Past":
                case "Datetime-Future":
                case "Date-Today":
                case "Date-Past":
                case "Date-Time":
                    Logger.logDebug(i + "=====" + template.getDataType(), template.getData().toString());
                    TextTemplateView textTemplateView = new TextTemplateView(activity, false);
                    llCustomFields.addView(textTemplateView.bindTemplate(template));
                    break;

                case "Image":

                    CustomFieldImage customFieldImage = new CustomFieldImage(activity, i == templates.size() - 1, false);
                    llCustomFields.addView(customFieldImage.bindTemplate(template));
                    break;

                case "Document":
                    DocumentField customFieldDocument = new DocumentField(activity, i == templates.size() - 1, false);
                    llCustomFields.addView(customFieldDocument.bindTemplate(template));
                    break;
            }
        }
    }
    private void goToPayment() {
        // builds the request once more with the payment method as text; the result is not used
        buildOrderRequest().add("payment_method", "" + paymentMethodId).build();
        // The payment screen gets a payment summary whose per-task cost is always 0.0 here.
        SendPaymentForTask SendPaymentForTask = new SendPaymentForTask();
        try {
            SendPaymentForTask.setData(new com.mivalio.models.SendPaymentTask.Data());
            SendPaymentForTask.getData().setPerTaskCost(String.valueOf(0.0));
        } catch (Exception e) {
            Utils.logException(e);
        }
        Bundle bundle_gtm = new Bundle();
        if (!Dependencies.getAccessToken(activity).isEmpty() && AppDataStore.getUserData() != null) {
            bundle_gtm.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
        }
        MyApplication.getInstance().logEvent(AnalyticsEvent.GO_TO_PAYMENT, bundle_gtm);

        Bundle bundle = new Bundle();

        // The payment screen receives the chosen method, the pickup mode and the custom-order
        // flag, plus merchant data when the storefront has a user id.
        bundle.putLong("VALUE_PAYMENT", paymentMethodId);
        bundle.putBoolean("isPickupAnywhere",isPickupAnywhere);
        bundle.putBoolean("isCustomOrder",isCustomOrder);
        if(storefrontData!=null && storefrontData.getStorefrontUserId() != null) {
            bundle.putBoolean("isCustomOrderMerchantLevel",isMerchantLevel);
            bundle.putString("merchantUserId", storefrontData.getStorefrontUserId() + "");
            bundle.putSerializable("merchantPaymentMethods", (Serializable) storefrontData.getPaymentMethods());
        } else
        {
            // Without a storefront user id, the merchant-level flag is sent as false even when
            // isMerchantLevel is true.
            bundle.putBoolean("isCustomOrderMerchantLevel",false);
        }
        if(hasCheckoutTemplate)
        {
            if(templates != null)
                bundle.putSerializable("EXTRA_TEMPLATE_LIST",templates);
        }
        // A fresh request map is built for the payment screen, so it reflects the fields as they
        // are at this moment.
        bundle.putSerializable(CheckOutCustomActivity.class.getName(), buildOrderRequest().build().getMap());
        bundle.putParcelable("send_payment", SendPaymentForTask);
        bundle.putString("flat", flat);
        bundle.putString("landmark", landmark);
        bundle.putString("postalcode", postalCode);
        Intent intent = new Intent(activity, MakePaymentActivity.class);
        intent.putExtras(bundle);
        // Started under request code 534; a result carrying neutral_message closes this screen.
        startActivityForResult(intent, 534);
    }

    /**
     * Adds the cost of each Single-Select and Multi-Select template and ignores all other types.
     * For example, a single-select costing 4.0 and a multi-select costing 5.5 give 9.5.
     * Multi-Select costs are the ones last set by validateCustomTemplates or by the template
     * screen.
     */
    private double calculateTemplateCost(ArrayList templates)
    {
        double cost = 0;
        for (int j = 0; j < templates.size(); j++) {
            Template template = (Template) templates.get(j);
            if (template.getDataType().equals("Single-Select") || template.getDataType().equals("Multi-Select")) {
                cost +=template.getCost();
            }
        }
        return cost;
    }

    /**
     * Turns each pickup option item into a label and data object, skipping Table and Checklist
     * items. The label subtotal gets the cart total, the label task_details gets the stored task
     * details, and any other label gets the item's data as text.
     */
    private JSONArray buildPickupMetaData(UserOptions userOptions)
    {
        JSONArray dataArray = new JSONArray();
        for (Item item : userOptions.getItems()) {
            String value = "";
            switch (item.getDataType()) {

                case "Image":
                    break;
            }
            JSONObject dataObject = new JSONObject();

            value = item.getData().toString();


            try {
                // Image data is a list of strings re-encoded as a JSON array string. An empty list
                // prints as "[]", which is not empty, so it is still sent as "[]".
                if (item.getDataType().equalsIgnoreCase("Image"))
                {
                    if (!(item.getData().toString()).isEmpty()) {
                        JSONArray jsonArray2 = new JSONArray();
                        for (String key : (ArrayList<String>) item.getData()) {
                            jsonArray2.put(key);
                        }
                        value = jsonArray2.toString();
                    }
                }
                if(!item.getDataType().equalsIgnoreCase("Table") && !item.getDataType().equalsIgnoreCase("Checklist")) {
                    dataObject.put("label", item.getLabel());
                    if (item.getLabel().equalsIgnoreCase("subtotal")) {
                        dataObject.put("data", getCartTotalText());
                    }
                    else if(item.getLabel().equalsIgnoreCase("task_details"))
                    {
                        dataObject.put("data", Dependencies.getTaskDetails());
                    }
                    else
                    {
                        dataObject.put("data", value);
                    }
                    dataArray.put(dataObject);
                }
            } catch (org.json.JSONException e) {
                Utils.logException(e);
            }
        }
        return dataArray;
    }

    private String getCartTotalText()
    {
        // Cart subtotal formatted by Utils; the same text is used for analytics and the subtotal
        // metadata.
        return Utils.formatAmount(Dependencies.getCartSubtotal());
    }

    /**
     * Map picker for guest users. It shares request code 538 with the saved-locations picker, so
     * both results land in the same branch.
     */
    public void openAddFromMap() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, AddFromMapActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 538);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every later step uses this activity reference, so it is assigned before anything else.
        activity = getActivity();
        isCustomCheckoutOnSingleScreen = AppDataStore.getAppConfiguration().getCustomCheckoutTemplateOnSingleScreen() == 1;
        // Intent options: custom order is on and merchant level is off when the extras are
        // missing.
        isCustomOrder=activity.getIntent().getBooleanExtra("isCustomOrder",true);
        isMerchantLevel =activity.getIntent().getBooleanExtra("isCustomOrderMerchantLevel",false);
        pickupAddress = activity.getIntent().getStringExtra("pickup_address") != null ? activity.getIntent().getStringExtra("pickup_address") : "";
        deliveryLatitude = activity.getIntent().getDoubleExtra("pickup_latitude",0.0);
        deliveryLongitude = activity.getIntent().getDoubleExtra("pickup_longitude",0.0);
        flat =activity.getIntent().getStringExtra("flat");
        landmark =activity.getIntent().getStringExtra("landmark");
        postalCode = activity.getIntent().getStringExtra("postalcode");
        storefrontData =(Datum) activity.getIntent().getSerializableExtra("storefront_data");
        // The order matters: the views are bound first, then payment settings, schedule and pickup
        // options, and finally the asynchronous template status.
        bindViews(view);
        loadPaymentSettings(view);
        setupScheduleAndPages();
        loadCheckoutTemplateStatus(view);
    }
    @Override
    public void onOkClicked() {
        Bundle bundle2 = new Bundle();
        bundle2.putString("neutral_message", "");
        bundle2.putString("success_message", "");
        bundle2.putBoolean("is_admin_verification_required", true);
        Intent intent = new Intent();
        intent.putExtras(bundle2);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();


    }
}
