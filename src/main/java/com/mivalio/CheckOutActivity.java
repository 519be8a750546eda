package com.mivalio;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import app.adapters.SideOrderAdapter;
import app.customfield.FieldTextFormatter;
import app.dialog.AccountReviewFragment;
import app.dialog.TimeSlotDialogFragment;
import app.dialog.UnavailableProductsDialog;
import app.resource.ColorRes;
import app.resource.StringRes;
import com.google.gson.GsonBuilder;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.ProductCatalogueData.ProductCatalogueData;
import com.mivalio.models.TimeSlotsResponseModel.TimeSlotsModelResponse;
import com.mivalio.models.UnavailableProductData.UnavailableProductData;
import com.mivalio.models.scheduleTimeSlots.merchantTimeSlots.MerchantTimeSlots;
import com.mivalio.models.staticAddressData.StaticAddressData;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClient;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams.RequestBuilder2;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Call;

/**
 * Checkout screen. It gathers schedule, address and delivery mode, shows totals and creates the
 * task through the laundry or the vendor endpoint.
 */
public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener,
        TimeSlotDialogFragment.TimeSlotSelectListener {

    private LinearLayout contentLayout, scheduleLayout, addressLayout;
    private RelativeLayout pickupLayout, additionalPriceLayout;
    private TextView freeDeliveryText, savedPayText, additionalHeading, addressInput2, additionalAmountText, headerText, laundryText, minimumOrderWarning;
    private TimeSlotsModelResponse timeSlotsResponse;
    private MerchantTimeSlots merchantTimeSlots;
    private RadioButton homeDeliveryRadio, pickDropRadio, deliveryRadio;
    private LinearLayout agentSchedulingLayout;
    private Dialog alertDialog;
    private RadioGroup deliveryModeGroup;
    private LinearLayout addressLayout2;
    private SideOrderAdapter checkoutAdapter;
    private boolean hasSavedPaymentMethod;
    private int deliveryType;
    private Integer deliveryType2, deliveryMode, agentRequirement;
    private Map extraFields;
    private double freeDeliveryAmount;
    private double grandTotal, cartTotal;
    private boolean isBackPressedBlocked;
    public Dialog loadingDialog;
    private String pickupAddress;

    private ArrayList cartItems, templateList;
    private boolean checkoutTemplateEnabled;
    private boolean sideOrderRequired;
    private int productLayoutType;
    private Double minimumOrderAmount;
    private Datum storefrontData;
    private int editJobId;
    private boolean isEditOrder;

    private Double pickupLatitude;
    private Double pickupLongitude;
    private Double deliveryLatitude;
    private Double deliveryLongitude;
    private String tag = CheckOutActivity.class.getSimpleName();

    /**
     * Refreshes cart items from a new catalogue response and stamps each catalogue item with the
     * storefront, form and vendor ids. The often-bought dialog opens only when the catalogue
     * returned at least one item.
     */
    private void applyCatalogueData(ProductCatalogueData catalogueData, int marketplaceUserId) {
        for (int i = 0; i < catalogueData.getData().size(); i++) {
            catalogueData.getData().get(i).setStorefrontData(storefrontData);
            catalogueData.getData().get(i).setFormId(AppDataStore.getUserDataDatum().getFormId());
            catalogueData.getData().get(i).setVendorId(AppDataStore.getUserData().getData().getVendorDetails().getVendorId());

            for (int j = 0; j < Dependencies.getSelectedProducts().size(); j++) {

                // Only products already in the cart are merged. Catalogue products with no
                // matching selection keep their own quantity and dates.
                if (catalogueData.getData().get(i).getProductId().equals(Dependencies.getSelectedProducts().get(j).getProductId())) {
                    catalogueData.getData().get(i).setSelectedQuantity(Dependencies.getSelectedProducts().get(j).getSelectedQuantity());
                    catalogueData.getData().get(i).setProductStartDate(Dependencies.getSelectedProducts().get(j).getProductStartDate());
                    catalogueData.getData().get(i).setProductEndDate(Dependencies.getSelectedProducts().get(j).getProductEndDate());
                    catalogueData.getData().get(i).setSurgeAmount(Dependencies.getSelectedProducts().get(j).getSurgeAmount());
                    catalogueData.getData().get(i).setItemSelectedList(Dependencies.getSelectedProducts().get(j).getItemSelectedList());
                    catalogueData.getData().get(i).setPaymentSettings(Dependencies.getSelectedProducts().get(j).getPaymentSettings());
                    // Replace the cart entry with the fresh catalogue object, so later reads of
                    // the selected products see the new catalogue fields plus the cart-side values
                    // copied in just above. If the same product id appears twice in the selection,
                    // both entries end up pointing at this one object.
                    Dependencies.getSelectedProducts().set(j, catalogueData.getData().get(i));
                }
            }
        }
        ArrayList catalogueItems = new ArrayList(catalogueData.getData());
        if (catalogueItems.size() > 0) {
            showOftenBoughtDialog(catalogueItems);
        }
    }

    /**
     * Static accessors like this expose private state to other classes in the package.
     */
    static LinearLayout getAddressLayout2(CheckOutActivity activity) {
        return activity.addressLayout2;
    }

    private void loadStaticAddresses(int userId) {

        UserData userData = AppDataStore.getUserData();
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        requestBuilder.add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId());
        requestBuilder.add("user_id", userId);
        requestBuilder.add("vendor_id", userData.getData().getVendorDetails().getVendorId());
        requestBuilder.add("access_token", Dependencies.getAccessToken(mActivity));
        requestBuilder.add("dual_user_key", AppConfigUtils.getDualUserKey());
        requestBuilder.add("language", "en");
        // Coordinates are sent only when a pickup location exists, so the server gets the address
        // list without a location filter otherwise.
        if (hasPickupLocation()) {
            requestBuilder.add("latitude", pickupLatitude);
            requestBuilder.add("longitude", pickupLongitude);
        }
        Call<BaseModel> call = ApiClient.getApi(this)
                .getStaticAddresses("ANDROID", "1.0.0", String.valueOf(Dependencies.getReferenceId()), requestBuilder.build().getMap());

        call.enqueue(new ResponseResolver(this, true, false) {

            @Override
            public void success(BaseModel baseModel) {
                StaticAddressData[] staticAddressList = baseModel.toResponseModel(StaticAddressData[].class);
                // The server array is copied into a new list before it is handed to the activity.
                // A failed request leaves the current list untouched.
                CheckOutActivity.setItemList(CheckOutActivity.this, new ArrayList<>(Arrays.asList(staticAddressList)));
            }

            @Override
            public void failure(ApiError apiError, BaseModel baseModel) {
            }
        });
    }

    private void updateMinimumOrderWarning() {
        // The warning shows as soon as any cart item has quantity 0. An empty cart or one with all
        // quantities set hides it.
        for (int i = 0; i < cartItems.size(); i++) {
            if (((com.mivalio.models.ProductCatalogueData.Datum) cartItems.get(i)).getSelectedQuantity() == 0) {
                minimumOrderWarning.setVisibility(View.VISIBLE);
                return;
            }
        }
        minimumOrderWarning.setVisibility(View.GONE);
    }

    static LinearLayout getAgentSchedulingLayout(CheckOutActivity activity) {
        return activity.agentSchedulingLayout;
    }

    private void submitTask() {

        RequestBuilder2 builder = buildCheckoutRequest();

        HashMap<String, Object> createTaskData = builder.build().getMap();

        // With a saved payment method, deliveryType 2 goes to payment and any other type goes to
        // the serving-distance check. Without one, a task is created here only when deliveryType
        // is 1.
        if (hasSavedPaymentMethod) {
            if (deliveryType == 2) {
                proceedToPayment();
            } else {
                checkServingDistance();
            }
        } else if (deliveryType == 1) {
            //if Schedule confirmed time is past time then update task sechedule time otherwise scheduled time will be sent
            if (createTaskData.containsKey("job_pickup_datetime") && DateFormatter.getInstance().parseDate((String) createTaskData.get("job_pickup_datetime"), "yyyy-MM-dd HH:mm:ss").before(Calendar.getInstance().getTime())) {
                createTaskData.put("job_pickup_datetime", DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
            }

            if (checkoutTemplateEnabled && templateList != null) {
                // The template list is sent as a JSON array string, not as nested map entries.
                createTaskData.put("checkout_template", String.valueOf(new GsonBuilder().create().toJsonTree(templateList).getAsJsonArray()));
            }

            if (Dependencies.isLaundryFlow()) {
                Call<BaseModel> createTask = ApiClient.getApi(this).
                        createTaskLaundry("ANDROID", "1.0.0", String.valueOf(Dependencies.getReferenceId()), createTaskData);
                createTask.enqueue(createTaskCallback(createTaskData));
            } else {
                // The vendor path sends the app-menu flag as "1" or "0". The multi-currency flag
                // is sent only when enabled; otherwise the key is absent.
                createTaskData.put("is_app_menu_enabled", AppConfigUtils.isAppMenuEnabled() ? "1" : "0");
                if (AppDataStore.getAppConfiguration().getIsMultiCurrencyEnabled() == 1) {
                    createTaskData.put("is_multi_currency_enabled_app", "1");
                }
                Call<BaseModel> call = ApiClient.getApi(this)
                        .createTaskViaVendor("ANDROID", "1.0.0", String.valueOf(Dependencies.getReferenceId()), createTaskData);
                call.enqueue(createTaskCallback(createTaskData));
            }
        }
    }

    static Dialog getAlertDialog(CheckOutActivity activity) {
        return activity.alertDialog;
    }

    private ResponseResolver createTaskCallback(HashMap<String, Object> requestParams) {

        return new ResponseResolver(mActivity, true, true) {

            @Override
            public void success(BaseModel mwBaseModel) {
                Bundle bundle = new Bundle();
                if (!Dependencies.getAccessToken(CheckOutActivity.this.mActivity).isEmpty() && AppDataStore.getUserData() != null) {
                    bundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
                }
                if (Dependencies.getSelectedProducts().size() > 0) {
                    String items = "";
                    for (int i = 0; i < Dependencies.getSelectedProducts().size(); i++) {

                        if (Dependencies.getSelectedProducts().size() - 1 == i) {
                            items = items + Dependencies.getSelectedProducts().get(i).getProductId();
                        } else {
                            // Product ids are joined with ", " and have no trailing separator.
                            // Example: ids 5 and 9 give "5, 9".
                            items = items + Dependencies.getSelectedProducts().get(i).getProductId() + ", ";
                        }
                    }
                    bundle.putString("product_ids", items);
                    // The analytics total is the same text that is shown on screen, so it carries
                    // the display formatting.
                    bundle.putString("cart_total", CheckOutActivity.getCartTotalText(CheckOutActivity.this));
                    // The merchant is taken from the first selected product only.
                    bundle.putString("merchant_id", "" + Dependencies.getSelectedProducts().get(0).getStorefrontData().getStorefrontUserId());
                }

                MyApplication.getInstance().logEvent(AnalyticsEvent.PURCHASE, bundle);
                MyApplication.getInstance().logEventValue(AnalyticsEvent.PURCHASE, "" + CheckOutActivity.getCartTotalText(CheckOutActivity.this));
                Bundle bundle1 = new Bundle();
                bundle1.putString("neutral_message", "");
                bundle1.putString("success_message", mwBaseModel.getMessage());
                bundle1.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                bundle1.putSerializable(MakePaymentActivity.class.getName(), requestParams);
                // The cart is cleared before the result is set. The request map travels in the
                // result bundle under the MakePaymentActivity key.
                ActivityNavigator.clearCart(CheckOutActivity.this.mActivity, bundle1);

                Intent intent2 = new Intent();
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtras(bundle1);
                setResult(Activity.RESULT_OK, intent2);
                finish();

                //Event For Analytics
                if (AppConfigUtils.getTipType() == 0) {
                    Bundle tipBundle = new Bundle();
                    if (!Dependencies.getAccessToken(CheckOutActivity.this.mActivity).isEmpty() && AppDataStore.getUserData() != null) {
                        tipBundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
                    }
                    tipBundle.putString("tip_type", "0");
                    MyApplication.getInstance().logEvent(AnalyticsEvent.TIP_PAYMENT, tipBundle);
                    MyApplication.getInstance().logEventValue(AnalyticsEvent.TIP_PAYMENT, "0");
                } else if (AppConfigUtils.getTipType() == 1) {
                    Bundle tipBundle = new Bundle();
                    if (!Dependencies.getAccessToken(CheckOutActivity.this.mActivity).isEmpty() && AppDataStore.getUserData() != null) {
                        tipBundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
                    }
                    tipBundle.putString("tip_type", "1");
                    MyApplication.getInstance().logEvent(AnalyticsEvent.TIP_PAYMENT, tipBundle);
                }
            }

            @Override
            public void failure(ApiError apiError, BaseModel mwBaseModel) {
                try {

                    // A failure body is read as an unavailable-products list. The dialog appears
                    // only when that list is non-empty, and any parse error is just logged.
                    UnavailableProductData unavailableProductData = mwBaseModel.toResponseModel(UnavailableProductData.class);
                    if (unavailableProductData.getUnavailableProducts() != null && unavailableProductData.getUnavailableProducts().size() > 0) {
                        UnavailableProductsDialog unavailableProductsDialog = new UnavailableProductsDialog(CheckOutActivity.this, unavailableProductData, CheckOutActivity.this.mActivity, () -> {
                        });
                        unavailableProductsDialog.show();
                    }
                } catch (Exception e) {
                    Utils.logException(e);
                }
            }
        };
    }

    static MerchantTimeSlots getMerchantTimeSlots(CheckOutActivity activity) {
        return activity.merchantTimeSlots;
    }

    private void updatePaymentSummary(ArrayList productList) {
        double additionalCost = calculateTemplateCost(productList);
        pickupLayout.setVisibility(View.VISIBLE);
        additionalPriceLayout.setVisibility(View.VISIBLE);

        // An additional cost of zero or less shows empty text rather than a formatted zero amount.
        if (additionalCost > 0) {
            additionalAmountText.setText(AppConfigUtils.formatCurrencyText(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(additionalCost)));
        } else {
            additionalAmountText.setText("");
        }

        // If the cart total is zero or negative, the product total from Dependencies is used
        // instead. Example: cartTotal 0, product total 40, additional 5 gives a grand total of 45.
        if (cartTotal <= 0) {
            addressInput2.setText(AppConfigUtils.formatCurrencyText(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(
                    Dependencies.getProductTotal() + additionalCost)));
            grandTotal = additionalCost + Dependencies.getProductTotal();
        } else {
            addressInput2.setText(AppConfigUtils.formatCurrencyText(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(cartTotal + additionalCost)));
            grandTotal = additionalCost + cartTotal;
        }

        additionalHeading.setText(FieldTextFormatter.appendColoredText(mActivity, additionalCost > 0 ? getStrings(StringRes.additional_amount) : getStrings(StringRes.additional_info),
                " (", getStrings(StringRes.edit), ")", ContextCompat.getColor(mActivity, ColorRes.colorPrimary)));
    }

    private void loadCheckoutData(boolean hideProgress) {
        if (Dependencies.getSelectedProducts().size() == 0) {
            finish();
        }
        // The storefront comes from one of three sources. A "FROMSEARCH" launch uses the intent
        // extra, falling back to the first cart product's storefront. Otherwise the first cart
        // product's storefront is used and refetched. Failing both, the intent extra is used.
        // agentRequirement is set only in the second branch.
        if (getIntent().hasExtra("FROMSEARCH")) {
            storefrontData = (Datum) getIntent().getExtras().getSerializable("storefront_data");
            if (storefrontData == null) {
                storefrontData = Dependencies.getSelectedProducts().get(0).getStorefrontData();
            }
            // Pickup mode 2 uses the self-pickup minimum. Every other mode uses the merchant
            // minimum order.
            if (storefrontData.getSelectedPickupMode() == 2)
                minimumOrderAmount = AppDataStore.getUserDataDatum().getMinimum_self_pickup_amount();
            else
                minimumOrderAmount = AppDataStore.getUserDataDatum().getMerchantMinimumOrder();
            deliveryType2 = storefrontData.getInstantTask();
            deliveryMode = storefrontData.getScheduledTask();
        } else if (Dependencies.getSelectedProducts().size() > 0 && Dependencies.getSelectedProducts().get(0).getStorefrontData() != null) {
            storefrontData = Dependencies.getSelectedProducts().get(0).getStorefrontData();
            fetchStorefront(storefrontData.getStorefrontUserId());
            if (storefrontData.getSelectedPickupMode() == 2)
                minimumOrderAmount = storefrontData.getMinimumSelfPickupAmount();
            else
                minimumOrderAmount = storefrontData.getMerchantMinimumOrder();
            deliveryType2 = storefrontData.getInstantTask();
            deliveryMode = storefrontData.getScheduledTask();
            agentRequirement = storefrontData.getIsStartEndTimeEnable();
        } else {
            storefrontData = (Datum) getIntent().getExtras().getSerializable("storefront_data");
            if (storefrontData.getSelectedPickupMode() == 2)
                minimumOrderAmount = AppDataStore.getUserDataDatum().getMinimum_self_pickup_amount();
            else
                minimumOrderAmount = AppDataStore.getUserDataDatum().getMerchantMinimumOrder();
            deliveryType2 = AppDataStore.getUserDataDatum().getInstantTask();
            deliveryMode = AppDataStore.getUserDataDatum().getScheduledTask();
        }

        // Pickup address from the intent, else the saved chosen address
        if (getIntent().getStringExtra("pickup_address") != null && !getIntent().getStringExtra("pickup_address").isEmpty()) {
            pickupAddress = getIntent().getStringExtra("pickup_address");
        } else {
            pickupAddress = PreferenceStore.getInstance(this).getString("chosenAddress", null);
        }
        pickupLatitude = getIntent().getDoubleExtra("pickup_latitude", 0.00);
        // Both coordinate pairs are read from the same pickup extras, so delivery starts equal to
        // pickup. A missing extra gives 0.0, not null.
        deliveryLatitude = getIntent().getDoubleExtra("pickup_latitude", 0.00);
        pickupLongitude = getIntent().getDoubleExtra("pickup_longitude", 0.00);
        deliveryLongitude = getIntent().getDoubleExtra("pickup_longitude", 0.00);
        isEditOrder = getIntent().getBooleanExtra("is_edit_order", false);
        // editJobId is read only for edit orders and defaults to 0 when the extra is missing.
        if(isEditOrder) {
            editJobId = getIntent().getIntExtra("edit_job_id", 0);
        }

        // Initialize views and data
        initViews2();
        loadAppSettings();
        configureDeliveryOptions();
        readDeliveryMethodExtra();
        updateModeViews();

        if (shouldLoadStaticAddresses()) {
            updateAddressHint();
            loadStaticAddresses(getUserId2());
        }

        fillPrefilledData2();
        setupUserDetailsSection();
        setSoonPickupTime();
        updateScheduleUi();
        updateAgentSchedulingVisibility();
        fetchCheckoutTemplateStatus();

        if (AppConfigUtils.hasSideOrder() && AppDataStore.getAppConfiguration().getOnboardingBusinessType() != 804) {
            refreshProducts();
        }

        updateDeliveryOptions();
        // The product catalogue is fetched only when the caller did not ask to hide progress.
        if (!hideProgress) {
            loadProductCatalogue();
        }

            // A null toggle means the free-delivery threshold comes from free_delivery_amount. A
            // non-null, non-zero toggle becomes the threshold itself. A toggle of exactly 0 falls
            // through to the else and hides the text.
            if (storefrontData != null && storefrontData.getIsFreeDeliveryEnabled() == 1 && storefrontData.getFree_delivery_toggle() ==null) {
                freeDeliveryAmount = storefrontData.getFree_delivery_amount();
                freeDeliveryText.setText("(" +"Free Delivery, if order value is more than \n "+
                        AppConfigUtils.formatCurrencyText(Utils.getCurrencySymbol(storefrontData.getPaymentSettings())) + Utils.formatAmount(this.freeDeliveryAmount) + ")");
                // Set the visibility based on availability
                if (this.freeDeliveryAmount > 0) {
                    freeDeliveryText.setVisibility(View.VISIBLE);
                } else {
                    freeDeliveryText.setVisibility(View.GONE);
                }
            }else if (storefrontData != null && storefrontData.getIsFreeDeliveryEnabled() == 1 && storefrontData.getFree_delivery_toggle() !=null && storefrontData.getFree_delivery_toggle() !=0d) {
                    freeDeliveryAmount =storefrontData.getFree_delivery_toggle();
                    freeDeliveryText.setText("(" +"Free Delivery, if order value is more than \n "+
                            AppConfigUtils.formatCurrencyText(Utils.getCurrencySymbol(storefrontData.getPaymentSettings())) + Utils.formatAmount(this.freeDeliveryAmount) + ")");
                    // Set the visibility based on availability
                    if (this.freeDeliveryAmount > 0) {
                        freeDeliveryText.setVisibility(View.VISIBLE);
                    } else {
                        freeDeliveryText.setVisibility(View.GONE);
                    }
            } else {
                freeDeliveryText.setVisibility(View.GONE);
            }

        }

    static Double getPickupLatitude(CheckOutActivity activity) {
        return activity.pickupLatitude;
    }

    }
