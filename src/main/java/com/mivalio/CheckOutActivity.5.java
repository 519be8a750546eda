package com.mivalio;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.ProductCatalogueData.ProductCatalogueData;
import com.mivalio.models.TimeSlotsResponseModel.TimeSlotsModelResponse;
import com.mivalio.models.UnavailableProductData.UnavailableProductData;
import com.mivalio.models.userdata.PaymentMethod;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.NoOpLogger;
import com.mivalio.utility.Utils;
import app.dialog.AccountReviewFragment;
import app.dialog.TimeSlotDialogFragment;
import app.dialog.UnavailableProductsDialog;
import app.resource.ViewIds;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {

    private LinearLayout addressLayout;
    private ImageView headerImage;
    private TimeSlotsModelResponse timeSlotsResponse;
    private Integer deliverySlotId;
    private boolean isScheduled;
    private ArrayList addresses;
    private Date deliveryDate;
    private Date scheduledDate;
    private TextView pickupPhoneCodeText;
    private Date pickupDate;
    private EditText couponInput;
    private Datum storefrontData;
    public Dialog loadingDialog;
    private long selectedTimeMillis;
    private ImageView homeDeliveryIcon;
    private TextView deliveryCountryCodeView;
    private ArrayList templateList;
    private Dialog alertDialog;
    private boolean isCartEmpty;
    private double totalAmount;
    private TextView totalText;
    private String addressLine1;
    private String addressLine2;
    private TextView addressText;
    private NestedScrollView scrollView;
    private ShimmerFrameLayout shimmerLayout;
    private TextView customPickupPhoneCodeText;
    private RelativeLayout cartBanner;
    private LinearLayout secondaryAddressLayout;
    private boolean hasPreviousJob;
    private int editJobId;
    private String tag = CheckOutActivity.class.getSimpleName();
    private boolean hasSavedPaymentMethod;
    private int deliveryType;
    private Double pickupLatitude, pickupLongitude;
    private Double deliveryLatitude, deliveryLongitude;
    private Integer selectedDeliveryMode;
    private Double minimumOrderAmount;
    private boolean checkoutTemplateEnabled;
    private int cartCount;
    private double cartTotal;
    private int bookingCount;

    /**
     * Checks with the server that the storefront serves the chosen locations; on failure,
     * lists the products that can't be delivered.
     */
    private void checkServingDistance() {
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2();

        // This reads the first cart item, so the cart must hold at least one item. Every cart item
        // is taken to belong to that item's storefront.
        params.add("user_id", ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartItems().get(0)).getStorefrontData().getStorefrontUserId())
                .add("job_pickup_latitude", pickupLatitude)
                .add("job_pickup_longitude", pickupLongitude)
                .add("access_token", Dependencies.getAccessToken(mActivity))
                .add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId())
                .add("dual_user_key", AppConfigUtils.getDualUserKey());


        // 3 is pick and drop
        if (deliveryType == 3) {
            // Only pick-and-drop sends delivery coordinates. Other delivery types send just the
            // pickup coordinates.
            params.add("pick_and_drop", 1);
            params.add("job_delivery_latitude", deliveryLatitude)
                    .add("job_delivery_longitude", deliveryLongitude);

        }

        // This adds access_token a second time, after the primary token, when a non-empty
        // secondary token exists. Which value the server sees depends on how the builder handles a
        // repeated key.
        if(Dependencies.getSecondaryAccessToken(mActivity)!=null && !Dependencies.getSecondaryAccessToken(mActivity).isEmpty())
            params.add("access_token", Dependencies.getSecondaryAccessToken(mActivity));

        // Pickup mode 2 is sent as self_pickup 1, and every other mode as 0.
        if (storefrontData.getSelectedPickupMode() == 2) {
            params.add("self_pickup", 1);
        } else {
            params.add("self_pickup", 0);
        }


        // prev_job_id goes only when editing an existing job with a positive id, and it is sent as
        // a string.
        if (hasPreviousJob && editJobId > 0) {
            params.add("prev_job_id", "" + editJobId);

        }

        ApiClients.getApi(this).validateServingDistance("ANDROID", "1.0.0", String.valueOf(Dependencies.getVersionCode()), params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
            @Override
            public void success(BaseModel responseModel) {
                CheckOutActivity.onServingDistanceValid(CheckOutActivity.this);
            }

            @Override
            public void failure(ApiError error, BaseModel o) {
                // Any exception while parsing the failure body is only logged, including when the
                // body is null. A missing or empty unavailable-products list also shows nothing to
                // the user.
                try {
                    UnavailableProductData unavailableProductData = o.toResponseModel(UnavailableProductData.class);
                    if (unavailableProductData.getUnavailableProducts() != null && unavailableProductData.getUnavailableProducts().size() > 0) {
                        new UnavailableProductsDialog(CheckOutActivity.this, unavailableProductData, mActivity, () -> {

                        }).show();

                    }

                } catch (Exception e) {
                    Utils.logException(e);
                }
            }
        });
    }

    /**
     * Static accessors take the activity explicitly. The network callbacks reach the activity's
     * fields through them.
     */
    static String getAddressLine1(CheckOutActivity activity) {
        return activity.addressLine1;
    }

    static String getAddressLine2(CheckOutActivity activity) {
        return activity.addressLine2;
    }

    static Datum getStorefrontData(CheckOutActivity activity) {
        return activity.storefrontData;
    }

    /**
     * Re-fetches the storefront's products for the cart's date and time, then copies the cart's
     * selections onto them and redraws the checkout.
     */
    private void refreshProducts() {


        ApiParams.RequestBuilder2 params = Dependencies.getCommonParamsBuilder(mActivity, AppDataStore.getUserData());

        // This falls back to "en" when no language is selected or the selected one has no code.
        if (AppDataStore.getSelectedLanguage()!= null && AppDataStore.getSelectedLanguage().getLanguageCode() != null)
            params.add("language", AppDataStore.getSelectedLanguage().getLanguageCode());
        else
            params.add("language", "en");
        // Only the first cart item decides the time sent. A flag of 0 sends the current time, and
        // any other value sends that item's preorder date and time.
        if (((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartItems().get(0)).getIsPreorderSelecetedForMenu() == 0) {
            params.add("date_time", DateFormatter.getInstance().getCurrentDateTime());
        } else {
            params.add("date_time", ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartItems().get(0)).getPreorderDateTime());
        }
        params.add("offset", 0);
        params.add("limit", 0);

        ApiClients.getApi(this).getSubcategory("ANDROID", "1.0.0", String.valueOf(Dependencies.getVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, true) {


                    @Override
                    public void failure(ApiError error, BaseModel data) {
                        // If the product refresh fails, the side-order section is hidden instead
                        // of showing stale items.
                        findViewById(ViewIds.llSideOrder).setVisibility(View.GONE);
                    }

                    @Override
                    public void success(BaseModel responseModel) {
                        ProductCatalogueData productCatalogueData = new ProductCatalogueData();
                        UserData data = AppDataStore.getUserData();
                        try {
                            com.mivalio.models.ProductCatalogueData.Datum[] datumArray = responseModel.toResponseModel(com.mivalio.models.ProductCatalogueData.Datum[].class);
                            productCatalogueData.setData(new ArrayList<com.mivalio.models.ProductCatalogueData.Datum>(Arrays.asList(datumArray)));
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                        for (int i = 0; i < productCatalogueData.getData().size(); i++) {
                            com.mivalio.models.ProductCatalogueData.Datum temp = (com.mivalio.models.ProductCatalogueData.Datum) productCatalogueData.getData().get(i);
                            temp.setStorefrontData(storefrontData);
                            temp.setFormId(AppDataStore.getUserDataDatum().getFormId());
                            temp.setVendorId(data.getData().getVendorDetails().getVendorId());
                            // carry the cart's selections over to the fetched products
                            for (int j = 0; j < Dependencies.getCartItems().size(); j++) {
                                com.mivalio.models.ProductCatalogueData.Datum shoppingCart = (com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartItems().get(j);
                                if (temp.getProductId().equals(shoppingCart.getProductId())) {
                                    temp.setSelectedQuantity(shoppingCart.getSelectedQuantity());
                                    temp.setProductStartDate(shoppingCart.getProductStartDate());
                                    temp.setSurgeAmount(shoppingCart.getSurgeAmount());
                                    temp.setPaymentSettings(shoppingCart.getPaymentSettings());
                                    temp.setProductEndDate(shoppingCart.getProductEndDate());
                                }
                            }
                        }
                        // The list is cleared and refilled in place rather than swapped for a new
                        // one. The checkout is reloaded before the options adapter is told the
                        // data changed.
                        CheckOutActivity.getItemsList(CheckOutActivity.this).clear();
                        CheckOutActivity.getItemsList(CheckOutActivity.this).addAll(productCatalogueData.getData());
                        CheckOutActivity.reloadCheckout(CheckOutActivity.this);
                        CheckOutActivity.getOptionsRecyclerView(CheckOutActivity.this).getAdapter().notifyDataSetChanged();



                    }
                });
    }

    static NestedScrollView getScrollView(CheckOutActivity activity) {
        return activity.scrollView;
    }

    private String getCurrencyText() {
        return Utils.toDisplayString(Dependencies.getCurrency());
    }

    static ArrayList getTemplateList(CheckOutActivity activity) {
        return activity.templateList;
    }

    /**
     * This assumes a non-empty cart and takes the user id from its first item.
     */
    private int getCartUserId() {
        return ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartItems().get(0)).getUserId();
    }

    static TimeSlotsModelResponse getTimeSlotsResponse(CheckOutActivity activity) {
        return activity.timeSlotsResponse;
    }

    /**
     * Fetches the payment methods for the current user and vendor, stores them on the user data,
     * then reveals the checkout content.
     */
    private void loadPaymentMethods() {

        HashMap<String, String> map = new HashMap<String, String>();
        // Unlike the serving-distance check, this sends only one token. The secondary token takes
        // precedence whenever it is non-empty.
        if(Dependencies.getSecondaryAccessToken(mActivity)!=null && !Dependencies.getSecondaryAccessToken(mActivity).isEmpty())
            map.put("access_token", Dependencies.getSecondaryAccessToken(mActivity));
        else
            map.put("access_token", Dependencies.getAccessToken(mActivity));
        // The map holds only strings, so numeric ids are concatenated onto "".
        map.put("marketplace_user_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        map.put("user_id", "" + AppDataStore.getUserDataDatum().getUserId());
        map.put("vendor_id",""+ AppDataStore.getUserData().getData().getVendorDetails().getVendorId());

        if (AppDataStore.getSelectedLanguage()!= null) {
            map.put("language", AppDataStore.getSelectedLanguage().getLanguageCode());
        } else {
            map.put("language", "en");
        }
        ApiClients.getApi(mActivity).getPaymentMethods("ANDROID", "1.0.0", String.valueOf(Dependencies.getVersionCode()), map)
                .enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {


                    @Override
                    public void failure(ApiError error, BaseModel data) {

                    }

                    @Override
                    public void success(BaseModel responseModel) {
                        NoOpLogger.logDebug("payment......", "payment");
                        // Only the success path swaps the shimmer placeholder for the scrollable
                        // content.
                        CheckOutActivity.getShimmerLayout(CheckOutActivity.this).setVisibility(View.GONE);
                        CheckOutActivity.getScrollView(CheckOutActivity.this).setVisibility(View.VISIBLE);
                        TypeToken<List<PaymentMethod>> token = new TypeToken<List<PaymentMethod>>() {
                        };
                        ArrayList<PaymentMethod> arrayList = new ArrayList<>();
                        // This round-trips the untyped response data through JSON so Gson can
                        // build typed PaymentMethod objects. The list created on the line above is
                        // discarded.
                        arrayList = new Gson().fromJson(new Gson().toJson(responseModel.data), token.getType());
                        NoOpLogger.logDebug("payment......", "payment");
                        // The payment-method cache is cleared before the fresh list is stored, so
                        // cached entries don't outlive the update.
                        PaymentMethods.clearCache();
                        AppDataStore.getUserDataDatum().setPaymentMethods(arrayList);

                      CheckOutActivity.setFieldsEnabled(CheckOutActivity.this, false);

                    }
                });
    }

    static TextView getAddressText(CheckOutActivity activity) {
        return activity.addressText;
    }

    /**
     * Opens the static address picker with the current address list.
     */
    private void openAddressSelection() {
        Intent intent = new Intent(this, SelectStaticAddressActivity.class);
        Bundle bundle = new Bundle();
        // The list is stored through a raw ArrayList, so every element must be Parcelable or
        // bundling fails at runtime.
        bundle.putParcelableArrayList("EXTRA_ADDRESS_LIST", addresses);
        intent.putExtras(bundle);
        // The chosen address comes back through onActivityResult under request code 585.
        startActivityForResult(intent, 585);
    }

    static TextView getTotalText(CheckOutActivity activity) {
        return activity.totalText;
    }

    static TextView getCustomPickupPhoneCodeText(CheckOutActivity activity) {
        return activity.customPickupPhoneCodeText;
    }

    static TextView getDeliveryCountryCodeView(CheckOutActivity activity) {
        return activity.deliveryCountryCodeView;
    }

    static TextView getPickupPhoneCodeText(CheckOutActivity activity) {
        return activity.pickupPhoneCodeText;
    }

}
