package com.mivalio;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.ProductCatalogueData.ProductCatalogueData;
import com.mivalio.models.TimeSlotsResponseModel.Data;
import com.mivalio.models.TimeSlotsResponseModel.TimeSlotsModelResponse;
import com.mivalio.models.scheduleTimeSlots.merchantTimeSlots.MerchantTimeSlots;
import com.mivalio.models.userdata.Item;
import com.mivalio.models.userdata.UserOptions;
import com.mivalio.modules.merchantCatalog.activities.MerchantCatalogActivity;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import app.adapters.CartCheckoutAdapter;
import catalogue.OftenBoughtAdapter;
import app.dialog.AccountReviewFragment;
import app.dialog.AlertDialogHelper;
import app.dialog.TimeSlotDialogFragment;
import location.LocationHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;

import app.resource.ViewIds;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.StyleRes;

public class CheckOutActivity extends BaseActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {

    public Dialog loadingDialog;

    private String tag = CheckOutActivity.class.getSimpleName();
    private RadioButton pickDropRadio, homeDeliveryRadio;
    private LinearLayout scheduleLayout, addressLayout, contentLayout;
    private LinearLayout addressLayout2;
    private TextView totalText, cancellationPolicyView, summaryText, deliveryAddressText2, addressText2, addressText3, minimumOrderWarning;
    private RadioButton deliveryRadio;
    private EditText couponEditText;
    private ImageView selfPickupIcon, homeDeliveryIcon, headerImage;
    private NestedScrollView scrollView;
    private Double deliveryLatitude, deliveryLongitude, pickupLatitude, pickupLongitude;
    private EditText customPickupEmailInput;
    private EditText customPickupPhoneInput;
    private Double minimumOrderAmount;
    private EditText addressInput;
    private RecyclerView cartList;
    private RecyclerView addressRecyclerView;
    private ArrayList cartItems, activeDays;
    private int deliveryType;
    private int bookingCount;
    private Integer deliveryType2;
    private Integer agentRequirement;
    private Integer deliverySlotId;
    private Datum storefrontData;
    private TimeSlotsModelResponse timeSlotsResponse;
    private MerchantTimeSlots merchantTimeSlots;
    private Date selectedDate;
    private Date scheduledDate;
    private int serviceTime;
    private boolean isCartEmpty;
    private boolean isAddressValid;

    private double totalAmount;
    private double cartTotal;
    private Integer deliveryMode;
    private long addressEditText;
    private boolean hasSavedPaymentMethod;
    private ShimmerFrameLayout shimmerLayout;
    private Map extraFields;
    private ArrayList addresses;
    private boolean isBackPressedBlocked;
    private int productLayoutType;
    private boolean checkoutTemplateEnabled;
    private int editJobId;

    /**
     * datumList must not be empty; the first element supplies the storefront whose layout type is
     * changed.
     */
    private void showOftenBoughtDialog(ArrayList<com.mivalio.models.ProductCatalogueData.Datum> datumList) {
        // remember the layout type so it can be restored once the dialog is closed
        productLayoutType= datumList.get(0).getStorefrontData().getProductLayoutType();
        // While the dialog is up the first item's storefront uses layout type 3. Both buttons
        // write getStepIndex's value back, not the saved one.
        datumList.get(0).getStorefrontData().setProductLayoutType(3);
        OftenBoughtAdapter adapter = new OftenBoughtAdapter(mActivity, getSupportFragmentManager(), datumList, true, true, new OftenBoughtAdapter.OnActionListener() {
            @Override
            public void onActionComplete() {
                if (mActivity instanceof MerchantCatalogActivity) {
                    ((MerchantCatalogActivity) mActivity).refreshCart();
                    // Checkout opens automatically only when the host is a
                    // MerchantCatalogActivity, getMultipleProductInSingleCart() is 2 and the cart
                    // subtotal has reached the merchant minimum.
                    if (getStorefront(CheckOutActivity.this).getMultipleProductInSingleCart() == 2) {
                        if (getStorefront(CheckOutActivity.this).getMerchantMinimumOrder() <= Dependencies.getCartSubtotal())
                            ((MerchantCatalogActivity) mActivity).goToCheckout();

                    }
                }
            }
        });

        loadingDialog = new Dialog(mActivity);
        loadingDialog.setContentView(LayoutRes.dialog_often_bought);

        Window window = loadingDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getAttributes().windowAnimations = StyleRes.CustomDialog;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The dialog cannot be dismissed by back or by touching outside it, so only the two
        // buttons close it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        TextView tvViewMore, tvHeading, tvContinue;
        tvViewMore = loadingDialog.findViewById(ViewIds.tvViewMore);
        tvHeading = loadingDialog.findViewById(ViewIds.tvDialogHeading);
        tvContinue = loadingDialog.findViewById(ViewIds.tvContinue);
        tvHeading.setText(getStrings(mActivity, StringRes.did_you_also_want));
        tvViewMore.setText(getStrings(mActivity, StringRes.view_more));
        tvContinue.setText(getStrings(mActivity, StringRes.text_continue_to_checkout));
        RecyclerView recyclerView = loadingDialog.findViewById(ViewIds.rvOftenBought);
        recyclerView.setAdapter(adapter);
        loadingDialog.findViewById(ViewIds.tvViewMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                getStorefront(CheckOutActivity.this).setProductLayoutType(getStepIndex(CheckOutActivity.this));
                Location location = LocationHelper.getLastKnownLocation(CheckOutActivity.this);
                Bundle bundle = new Bundle();

                Serializable latitude = getStorefront(CheckOutActivity.this).getLatitude();
                Serializable longitude = getStorefront(CheckOutActivity.this).getLongitude();
                    bundle.putSerializable("storefront_data", getStorefront(CheckOutActivity.this));
                    bundle.putSerializable("date_time", "");
                    // A null storefront coordinate falls back to the last known location, then to
                    // 0.0 if there is none.
                    bundle.putSerializable("pickup_latitude", latitude == null ? (location != null ? location.getLatitude() : 0.0) : latitude);
                    bundle.putSerializable("pickup_longitude", longitude == null ? (location != null ? location.getLongitude() : 0.0) : longitude);
                bundle.putSerializable("pickup_address", getSelectedAddress(CheckOutActivity.this));
                    bundle.putString("admin_catalogue_selected_categories", "");
                    bundle.putBoolean("IS_OFTEN_BOUGHT", true);

                Intent intent = new Intent(CheckOutActivity.this, MerchantCatalogActivity.class);
                intent.putExtras(bundle);
                // The request code 591 is what identifies this launch when the result comes back.
                startActivityForResult(intent, 591);


            }
        });

        loadingDialog.findViewById(ViewIds.tvContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                getStorefront(CheckOutActivity.this).setProductLayoutType(getStepIndex(CheckOutActivity.this));
               setFieldsEnabled(CheckOutActivity.this, true);
                // The adapter is rebuilt from the current cart so that items added from the dialog
                // appear.
                getCartRecyclerView(CheckOutActivity.this).setAdapter(new CartCheckoutAdapter(CheckOutActivity.this, Dependencies.getCartProducts()));
            }
        });
        loadingDialog.show();

    }

    static RadioButton getPickDropRadio(CheckOutActivity activity) {
        return activity.pickDropRadio;
    }

    /**
     * The cart must not be empty, since the first product supplies the seller id. If any product
     * has a non-null, non-zero menu id, menu time slots are fetched; otherwise storefront time
     * slots are fetched for today.
     */
    private void loadTimeSlots() {
        boolean menuId = false;
        ArrayList<Integer> productIds = new ArrayList();
        for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
            productIds.add(Dependencies.getCartProducts().get(i).getProductId());

            if (Dependencies.getCartProducts().get(i).getMenuID() != null && Dependencies.getCartProducts().get(i).getMenuID() != 0) {
                menuId = true;
            }
        }
        if (menuId) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
            params.put("user_id", Dependencies.getCartProducts().get(0).getSellerId());
            params.put("user_type", "2");
            params.put("access_token", Dependencies.getAccessToken(mActivity));
            // day_id is one less than getDayOfWeek() returns: 3 is sent as 2.
            params.put("day_id", DateFormatter.getInstance().getDayOfWeek() - 1);
            params.put("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
            // a single product id is sent twice
            if (productIds.size() == 1) {
                productIds.add(productIds.get(0));
            }
            ApiClients.getApi(this).menuActive1("ANDROID", "1.0.0", Dependencies.getAppVersionCode() + "", params, productIds)
                    .enqueue(createTimeSlotsCallback());
        } else {
            ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParamsBuilder(mActivity, AppDataStore.getUserData());
            // Uses the device's current date and default time zone, formatted as yyyy-MM-dd.
            requestBuilder.add("date", DateFormatter.getInstance().format(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
            requestBuilder.add("user_id", Dependencies.getCartProducts().get(0).getSellerId());
            requestBuilder.add("new_flow", 1);
            ApiClients.getApi(mActivity).getStorefrontTimeSlots("ANDROID", "1.0.0", Dependencies.getAppVersionCode() + "", requestBuilder.build().getMap())
                    .enqueue(createSlotsResolver());
        }
    }

    /**
     * Acts only when deliveryType2 is 1. deliveryType2, deliveryMode and deliverySlotId must not
     * be null, since equals is called on them.
     */
    private void updateDeliveryOptions() {
        if (deliveryType2.equals(1)) {
            // Delivery types 1, 2 and 3 are checked against getAvailableForHomeDelivery,
            // getAvailableForSelfPickup and getAvailableForPickAndDrop respectively; a flag of 0
            // hides deliveryRadio.
            if (deliveryType == 1 && storefrontData.getAvailableForHomeDelivery() == 0) {
                deliveryRadio.setVisibility(View.GONE);
            } else if (deliveryType == 2 && storefrontData.getAvailableForSelfPickup() == 0) {
                deliveryRadio.setVisibility(View.GONE);
            } else if (deliveryType == 3 && storefrontData.getAvailableForPickAndDrop() == 0) {
                deliveryRadio.setVisibility(View.GONE);
            } else {
                deliveryRadio.setVisibility(View.VISIBLE);
            }
            // The second alternative already covers the first, and deliveryType2 is 1 here, so
            // this branch runs whenever deliveryMode is 1, whatever deliverySlotId holds.
            if ((deliveryType2.equals(1) && deliveryMode.equals(1) && deliverySlotId.equals(1)) || (deliveryType2.equals(1) && deliveryMode.equals(1))) {
                // isShown is true only if the view and all its ancestors are visible and attached,
                // so this reflects the visibility set just above as well as the enclosing layouts.
                if (deliveryRadio.isShown() && homeDeliveryRadio.isShown()) {
                    deliveryRadio.setChecked(true);
                    scheduleLayout.setVisibility(View.GONE);
                    bookingCount = 0;
                } else {
                    homeDeliveryRadio.setChecked(true);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    bookingCount = 1;
                }
                // deliverySlotId is reset to 0 here, so the slot-1 branch below only runs on a
                // later call if something sets it back to 1.
                deliverySlotId = 0;
                // The address is kept only when the first cart product's business type is 2.
                if (Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() != 2) {
                    addressInput.setText("");
                }
            } else if (deliveryType2.equals(1) && deliverySlotId.equals(1)) {
                bookingCount = 0;
                deliverySlotId = 1;
                scheduleLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                deliveryRadio.setVisibility(View.VISIBLE);
                setupSubscriptionButton();
            }
        }
    }

    static RecyclerView getCartRecyclerView(CheckOutActivity activity) {
        return activity.cartList;
    }

    /**
     * Only Single-Select and Multi-Select templates count, matched case-sensitively. Costs 10
     * (Single-Select), 5 (Multi-Select) and 3 (any other type) give 15. An empty list gives 0.
     */
    private double calculateTemplateCost(ArrayList<Template> allTemplates) {
        double totalTemplateCost = 0;
        for (int i = 0; i < allTemplates.size(); i++) {
            Template template = allTemplates.get(i);
            if (template.getDataType().equals("Single-Select") || template.getDataType().equals("Multi-Select")) {
                totalTemplateCost = totalTemplateCost + template.getCost();
            }
        }
        return totalTemplateCost;
    }

    /**
     * addressEditText holds the default payment method id.
     */
    private void loadAppSettings() {
        addressEditText = PaymentMethods.getDefaultMethodId();
        hasSavedPaymentMethod = PaymentMethods.hasEnabledMethods();

    }

    static RecyclerView getAddressRecyclerView(CheckOutActivity activity) {
        return activity.addressRecyclerView;
    }

    static ArrayList getCartItems(CheckOutActivity activity) {
        return activity.cartItems;
    }

    /**
     * The switch has only a default case, so every item takes the same path. Item data must not be
     * null, since toString is called on it.
     */
    private JSONArray buildOptionsJson(UserOptions userOptions) {
        JSONArray optionsJsonArray = new JSONArray();
        for (Item item : userOptions.getItems()) {
            switch (item.getDataType()) {
                default:
                    JSONObject jsonObject = new JSONObject();
                    String data = item.getData().toString();
                    try {
                        // An empty image list still prints as "[]", so it passes this check and is
                        // sent as the string "[]". A list holding "a" and "b" is sent as the
                        // string ["a","b"]; the data must be a list of Strings or the cast fails.
                        if (item.getDataType().equalsIgnoreCase("Image") && !item.getData().toString().isEmpty()) {
                            JSONArray jsonArray = new JSONArray();
                            Iterator newData = (Iterator) ((ArrayList) item.getData()).iterator();
                            while (newData.hasNext()) {
                                jsonArray.put((String) newData.next());
                            }
                            data = jsonArray.toString();
                        }
                        // Table and Checklist items are dropped from the output entirely, not sent
                        // with empty data.
                        if (!(item.getDataType().equalsIgnoreCase("Table") || item.getDataType().equalsIgnoreCase("Checklist"))) {
                            jsonObject.put("label", item.getLabel());
                            // The labels are compared case-insensitively, so "Subtotal" and
                            // "TASK_DETAILS" are also replaced by computed values.
                            if (item.getLabel().equalsIgnoreCase("subtotal")) {
                                jsonObject.put("data", getFormattedUserData());
                            } else if (item.getLabel().equalsIgnoreCase("task_details")) {
                                jsonObject.put("data", Dependencies.getTaskDetails());
                            } else {
                                jsonObject.put("data", data);
                            }
                            optionsJsonArray.put(jsonObject);
                        }
                    } catch (JSONException e) {
                        Utils.printStackTrace(e);
                    }
            }

        }
        return optionsJsonArray;
    }

    static int getDeliveryType(CheckOutActivity activity) {
        return activity.deliveryType;
    }

    private void loadProductCatalogue() {
        if (Dependencies.getProductIdsList().size() == 0)
            return;
        // Closing a showing often-bought dialog here writes the layout type saved when it opened
        // back onto storefrontData.
        if (loadingDialog != null)
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                storefrontData.setProductLayoutType(productLayoutType);

            }
        Location location = LocationHelper.getLastKnownLocation(mActivity);
        ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParamsBuilder(mActivity, AppDataStore.getUserData());
        // The point is latitude and longitude separated by one space. getLastKnownLocation must
        // return a location here, or this line throws.
        requestBuilder.add("point", location.getLatitude() + " " + location.getLongitude());
        // The common user_id is removed first so that the storefront's user id replaces it.
        requestBuilder.remove("user_id");
        requestBuilder.add("user_id", storefrontData.getStorefrontUserId());
        if (AppDataStore.getLanguageCode2() != null)
            requestBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        ArrayList<Integer> shoppingBasketIds = new ArrayList<>();
        // At most the first three product ids are sent: with 5 ids in the list, only the first 3
        // go out. Fewer than 3 are sent as they are.
        if (Dependencies.getProductIdsList().size() < 3) {
            requestBuilder.add("product_ids_array", Dependencies.getProductIdsList());
        } else {
            for (int i = 0; i < 3; i++) {
                shoppingBasketIds.add(Dependencies.getProductIdsList().get(i));
            }
            requestBuilder.add("product_ids_array", shoppingBasketIds);
        }
        // The catalogue request is made only when getProductView() is 0; otherwise this method
        // only dismisses the dialog.
        if (AppDataStore.getUserDataDatum().getProductView() == 0) {
            requestBuilder.add("is_preorder_selected_for_menu", Dependencies.isPreorderSelectedForMenu());

            ApiClients.getApi(mActivity).getProductCatalogue("ANDROID", "1.0.0", Dependencies.getAppVersionCode() + "", requestBuilder.build().getMap())
                    .enqueue(new ResponseResolver(mActivity, true, true) {
                @Override
                public void success(BaseModel baseResponseModel) {
                    ProductCatalogueData productCatalogueData = new ProductCatalogueData();
                    // If parsing fails, an empty ProductCatalogueData is still passed to
                    // setProductCatalogue, and success is still logged.
                    try {
                        com.mivalio.models.ProductCatalogueData.Datum[] products = baseResponseModel.toResponseModel(com.mivalio.models.ProductCatalogueData.Datum[].class);
                        ArrayList<com.mivalio.models.ProductCatalogueData.Datum> myProducts = new ArrayList<>(Arrays.asList(products));
                        productCatalogueData.setData(myProducts);
                    } catch (Exception e) {
                        Utils.printStackTrace(e);
                    }
                    setProductCatalogue(CheckOutActivity.this, productCatalogueData, 0);

                    Bundle bundle = new Bundle();
                    bundle.putString("merchant_id", getStorefront(CheckOutActivity.this).getStorefrontUserId() + "");
                    MyApplication.getInstance().logEvent(AnalyticsEvent.PRODUCT_SUCCESS, bundle);
                }

                @Override
                public void failure(ApiError apiError, BaseModel baseResponseModel) {
                    Bundle bundle = new Bundle();
                    bundle.putString("merchant_id", getStorefront(CheckOutActivity.this).getStorefrontUserId() + "");
                    MyApplication.getInstance().logEvent(AnalyticsEvent.PRODUCT_FAILURE, bundle);

                }
            });

        }

    }

    /**
     * The dialog is fed timeSlotsResponse when isKitchenTime is true and merchantTimeSlots
     * otherwise; the one used must not be null. If extraFields is set, it must hold "header",
     * "position" and "date", or the unboxing and casts fail.
     */
    private void showTimeSlotDialog(boolean isKitchenTime) {

        Bundle bundle = new Bundle();
        if (isKitchenTime)
            bundle.putSerializable("time_slots", timeSlotsResponse.getData());
        else
            bundle.putSerializable("time_slots", merchantTimeSlots.getData());
        if (extraFields != null) {
            bundle.putString("header", (String) extraFields.get("header"));
            bundle.putInt("position", (int) extraFields.get("position"));
            bundle.putSerializable("date", (Date) extraFields.get("date"));
        }
        // Passed as epoch milliseconds, using the current time when no date has been selected yet.
        bundle.putLong("last_time_slot", (selectedDate != null ? selectedDate : Calendar.getInstance().getTime()).getTime());
        bundle.putLong("last_time_slot", (selectedDate != null ? selectedDate : Calendar.getInstance().getTime()).getTime());
        bundle.putInt("deli_time", storefrontData.getDeliveryTime());
        bundle.putInt("prep_time", storefrontData.getOrderPreparationTime());
        bundle.putBoolean("is_kitchen_time", isKitchenTime);
        TimeSlotDialogFragment timeSlotDialogFragment = new TimeSlotDialogFragment();
        timeSlotDialogFragment.setArguments(bundle);
        timeSlotDialogFragment.show(getSupportFragmentManager(), "TimeSlotDialogFragment");

    }

    static ShimmerFrameLayout getShimmerLayout(CheckOutActivity activity) {
        return activity.shimmerLayout;
    }

    /**
     * The checks run in order, and the first failure shows its message and returns false. Delivery
     * types other than 1 and 3 always pass.
     */
    private boolean validateInputs() {
        if (deliveryType == 1) {
            // The coordinates are unboxed, so they must not be null here; 0 on either axis counts
            // as no address chosen.
            if (pickupLatitude == 0 || pickupLongitude == 0) {
                Utils.snackBar(CheckOutActivity.this, getStrings(StringRes.text_select_address));
                return false;
            }
        }
        if (deliveryType == 3) {
            if (TextUtils.isEmpty(addressText2.getText().toString()) || pickupLatitude == 0 || pickupLongitude == 0) {
                Utils.snackBar(CheckOutActivity.this, getStrings(StringRes.text_select_address));
                return false;
            }
            if (TextUtils.isEmpty(deliveryAddressText2.getText().toString().trim()) || deliveryLatitude == 0 || deliveryLongitude == 0) {
                // The DELIVERY_DELIVERY placeholder in the message is replaced with the configured
                // term for delivery.
                Utils.snackBar(CheckOutActivity.this, getStrings(StringRes.please_enter_deliveryAddress).replace("DELIVERY_DELIVERY",
                        AppDataStore.getTerminology().getDelivery(true)));
                return false;
            }
            // Email and phone are optional: each is validated only when it is not empty.
            if (!TextUtils.isEmpty(customPickupEmailInput.getText().toString()) && !Utils.isEmailValid(customPickupEmailInput.getText().toString())) {
                Utils.snackBar(CheckOutActivity.this, getStrings(StringRes.enter_valid_email));
                return false;
            }
            if (!TextUtils.isEmpty(customPickupPhoneInput.getText().toString()) && !Utils.isPhoneValid(
                    customPickupPhoneInput.getText().toString())) {
                Utils.snackBar(CheckOutActivity.this, getStrings(StringRes.enter_valid_phone));
                return false;
            }
        }
        return true;
    }

    static ArrayList getAddresses(CheckOutActivity activity) {
        return activity.addresses;
    }

    /**
     * On success the stored response is replaced by a new object before its data is set. On
     * failure the alert's retry button calls refreshOrderOptions.
     */
    private Callback createTimeSlotsCallback() {
        return new ResponseResolver(mActivity, true, true) {
            @Override
            public void success(BaseModel timeSlotsModelResponse) {
                setTimeSlotsResponse(CheckOutActivity.this, new TimeSlotsModelResponse());
                getTimeSlots(CheckOutActivity.this).setData(timeSlotsModelResponse.toResponseModel(Data.class));
               setAddressEditable(CheckOutActivity.this, true);
            }

            @Override
            public void failure(ApiError apiError, BaseModel baseResponseModel) {
                new AlertDialogHelper.AlertBuilder(CheckOutActivity.this.mActivity).setMessage(apiError.getMessage()).setButtonText(CheckOutActivity.this.getStrings(StringRes.retry_text)).setCallback(new AlertDialogHelper.ResultCallback() {
                    @Override
                    public void onAction(int action, Bundle b) {
                      refreshOrderOptions(CheckOutActivity.this);
                    }
                }).build().show();
            }
        };
    }


}
