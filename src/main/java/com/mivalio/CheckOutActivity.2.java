package com.mivalio;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.ErrorCode;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.SendPaymentTask.SendPaymentForTask;
import com.mivalio.models.billbreakdown.BillBreakDowns;
import com.mivalio.models.billbreakdown.Data;
import com.mivalio.models.reqCatalogue.ReqError;
import com.mivalio.modules.merchantCatalog.activities.MerchantCatalogActivity;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.NoOpLogger;
import com.mivalio.utility.Utils;

import app.dialog.AccountReviewFragment;
import app.dialog.AlertDialogHelper;
import app.dialog.OptionsDialog;
import app.dialog.TimeSlotDialogFragment;
import location.LocationHelper;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;

public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {

    private String tag = CheckOutActivity.class.getSimpleName();

    private Datum storefrontData;
    private LinearLayout addressLayout2;
    private TextView addressText;
    private TextView agentHeader;
    private TextView addressHeader;
    private TextView summaryText;
    private TextView addressText3;
    private TextView dateTimeHeader;
    private TextView totalText;
    private TextView deliveryAddressText2;
    private LinearLayout addressLayout;
    private EditText addressInput;
    private EditText couponEditText;
    private CardView summaryCard;
    private EditText notesInput;
    private int deliveryType;
    private RadioButton homeDeliveryRadio;
    private RecyclerView addressRecyclerView;
    private Dialog alertDialog;
    private boolean checkoutTemplateEnabled;
    private ArrayList templateList;
    private Integer agentRequirement;
    private ImageView headerImage;
    private boolean hasPreviousJob;
    private int editJobId;
    public Dialog loadingDialog;
    private RecyclerView cartList;

    private NestedScrollView scrollView;
    private String postalCode;

    private ImageView arrowIcon;
    private RelativeLayout additionalPriceLayout;
    private LinearLayout contentLayout;


    private Date selectedDate;
    private String addressLine1;
    private String addressLine2;
    private String pickupAddress;
    private Double pickupLongitude;


    private Date scheduledDate;
    private boolean isScheduled;

    /**
     * Request codes tell apart results coming back from the payment screen and the merchant
     * catalogue.
     */
    private static final int REQUEST_MAKE_PAYMENT = 534;
    private static final int REQ_MERCHANT_CATALOGUE = 583;


    /**
     * Checks the bill breakdown before proceeding; when a mandatory catalogue is missing,
     * the merchant catalogue is opened instead.
     */
    private void fetchBillBreakDown() {
        HashMap<String, String> params = buildCheckoutRequest().build().getMap();
        // This call only validates the order, so the amount is sent as zero.
        params.put("amount", "0");
        params.put("currency_id", Utils.getCurrencyId());
        // latitude and longitude copy the pickup values; if the request lacks them, the keys are
        // stored with null values.
        params.put("latitude", params.get("job_pickup_latitude"));
        params.put("longitude", params.get("job_pickup_longitude"));
        // user_id is replaced with the first cart item's seller id only when the request already
        // carries a user_id; it is never added.
        if (Dependencies.getCartProducts().size() > 0 && params.containsKey("user_id")) {
            params.put("user_id", Dependencies.getCartProducts().get(0).getSellerId() + "");
        }
        if (templateList != null) {
            // The template list is sent as a JSON array string, e.g. "[{...},{...}]".
            params.put("checkout_template", String.valueOf(new GsonBuilder().create().toJsonTree(templateList).getAsJsonArray()));
        }
        // customer_address falls back to the pickup address only when the request has none of its
        // own.
        if (!params.containsKey("customer_address") && params.containsKey("job_pickup_address")) {
            params.put("customer_address", params.get("job_pickup_address"));
        }
        // Platform and version are sent as fixed values.
        Call<BaseModel> billBreakRequest = ApiClients.getApi(CheckOutActivity.this).getBillBreakDown("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppId()), params);
        billBreakRequest.enqueue(new ResponseResolver<BaseModel>(this.mActivity, true, false) {
            @Override
            public void failure(ApiError apiError, BaseModel t) {
                // Only this status code can send the user to the merchant catalogue; every other
                // failure just shows the server message.
                if (apiError.getStatusCode() == ErrorCode.SHOW_REQUIRED_CATALOUGE.getStatusCode()) {
                    try {
                        ReqError reqError = (ReqError) apiError.parseBody(ReqError.class);
                        // An empty or absent category list falls back to the plain error message
                        // instead of opening an empty catalogue.
                        if (reqError.getMerchantCategoriesData() != null && reqError.getMerchantCategoriesData().getResult().size() > 0) {
                            NoOpLogger.logVerbose("ReqError", reqError.getMerchantCategoriesData().getResult().get(0).getDescription() + " error");
                            Location location = LocationHelper.getLastLocation(CheckOutActivity.this);
                            Serializable pickupLat = getStorefront(CheckOutActivity.this).getLatitude();
                            Serializable pickupLng = getStorefront(CheckOutActivity.this).getLongitude();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("storefront_data", getStorefront(CheckOutActivity.this));
                            bundle.putSerializable("date_time", "");
                            // Pickup coordinates fall back from the storefront value to the last
                            // known device location, then to 0.0 when neither exists.
                            bundle.putSerializable("pickup_latitude", pickupLat == null ? (location == null ? 0.0 : location.getLatitude()) : pickupLat);
                            bundle.putSerializable("pickup_longitude", pickupLng == null ? (location == null ? 0.0 : location.getLongitude()) : pickupLng);
                            bundle.putSerializable("pickup_address", getSelectedAddress(CheckOutActivity.this));
                            bundle.putString("admin_catalogue_selected_categories", "");
                            bundle.putBoolean("is_from_mandatory", true);
                            bundle.putSerializable("reqCatalogue", reqError.getMerchantCategoriesData());
                            Intent intent = new Intent(CheckOutActivity.this, MerchantCatalogActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQ_MERCHANT_CATALOGUE);
                        } else {
                            Utils.showMessage(mActivity, apiError.getErrorMessage());
                        }
                    } catch (Exception e) {
                        Utils.logException(e);
                        Utils.showMessage(mActivity, apiError.getErrorMessage());
                    }
                } else {
                    Utils.showMessage(mActivity, apiError.getErrorMessage());
                }
            }

            @Override
            public void success(final BaseModel response) {
                // Only a successful validation moves on to payment.
                proceedToPay();
            }
        });
    }

    /**
     * Asks the user to confirm the delivery address before proceeding to pay.
     */
    private void showConfirmAddressDialog() {
        alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(LayoutRes.dialog_confirm_address);
        alertDialog.setCanceledOnTouchOutside(true);
        final Button changeAdd = alertDialog.findViewById(ViewIds.btnChangeAddress);
        final Button confirmAdd = alertDialog.findViewById(ViewIds.btnConfirmAddress);
        final TextView delAddHeader = alertDialog.findViewById(ViewIds.tvDeliveryAddressHeader);
        final TextView deliveryingTo = alertDialog.findViewById(ViewIds.tvDeliveringTo);
        changeAdd.setText(AppDataStore.getLocalizedString(this, StringRes.change));
        confirmAdd.setText(AppDataStore.getLocalizedString(this, StringRes.confirm));
        delAddHeader.setText(AppDataStore.getLocalizedString(this, StringRes.delivery_address).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery()));
        deliveryingTo.setText(AppDataStore.getLocalizedString(this, StringRes.delivering_to));
        final TextView tvAddress = alertDialog.findViewById(ViewIds.tvAddress);
        final ImageView ivCloseDialog = alertDialog.findViewById(ViewIds.ivCloseDialog);
        // Delivery mode 3 reads the address from the second delivery address view; all other modes
        // use the main address text.
        if (deliveryType == 3)
            tvAddress.setText(deliveryAddressText2.getText().toString());
        else {
            tvAddress.setText(addressText.getText().toString());
        }
        changeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDeliveryMode(CheckOutActivity.this) == 3) {
                    setEditing(CheckOutActivity.this, true);
                } else {
                    setEditing(CheckOutActivity.this, false);
                }
                // Without an access token the address is picked from the map; signed-in users
                // either refresh the summary or choose a saved location.
                if (Dependencies.getAccessToken(mActivity) == null || Dependencies.getAccessToken(mActivity).isEmpty()) {
                    openAddFromMap();
                } else {
                    if (CheckOutActivity.canProceed(CheckOutActivity.this))
                        CheckOutActivity.refreshSummary(CheckOutActivity.this);
                    else
                        openFavLocationForAddress();
                }
                getProgressDialog(CheckOutActivity.this).dismiss();
            }
        });
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProgressDialog(CheckOutActivity.this).dismiss();

            }
        });

        confirmAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProgressDialog(CheckOutActivity.this).dismiss();
                // The popup is marked as shown before the proceed button is clicked again, so that
                // handler runs with the flag already set.
                setDeliveryPopupShown(CheckOutActivity.this, true);
                findViewById(ViewIds.tvProceedToPay).performClick();
            }
        });

        // Full width with a transparent window background lets the layout's own shape show instead
        // of the default dialog frame.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();

    }

    static Double getPaymentAmount(CheckOutActivity checkOutActivity) {
        return checkOutActivity.pickupLongitude;
    }

    /**
     * Fetches the bill breakdown for the task and opens the payment screen.
     */
    private void proceedToPayment(final SendPaymentForTask perFormTask) {
        HashMap<String, String> params = buildCheckoutRequest().build().getMap();
        // Parsing through Double normalises the cost, e.g. "12" is sent as "12.0"; a non-numeric
        // cost throws before any request is made.
        params.put("amount", "" + Double.parseDouble(perFormTask.getData().getPerTaskCost() + ""));
        params.put("currency_id", Utils.getCurrencyId());
        params.put("latitude", params.get("job_pickup_latitude"));
        params.put("longitude", params.get("job_pickup_longitude"));
        // PREV_JOB_ID is sent only when editing an earlier job with a positive id.
        if (hasPreviousJob && editJobId > 0) {
            params.put("PREV_JOB_ID", editJobId + "");
        }
        if (Dependencies.getCartProducts().size() > 0 && params.containsKey("user_id")) {
            params.put("user_id", Dependencies.getCartProducts().get(0).getSellerId() + "");
        }
        if (templateList != null) {
            params.put("checkout_template", String.valueOf(new GsonBuilder().create().toJsonTree(templateList).getAsJsonArray()));
        }
        if (!params.containsKey("customer_address") && params.containsKey("job_pickup_address")) {
            params.put("customer_address", params.get("job_pickup_address"));
        }
        Call<BaseModel> billBreakRequest = ApiClients.getApi(CheckOutActivity.this).getBillBreakDown("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppId()), params);
        billBreakRequest.enqueue(new ResponseResolver<BaseModel>(mActivity, true, false) {
            @Override
            public void failure(final ApiError apiError, final BaseModel baseModel) {
                try{
                    // Only a failure whose data holds debt_amount shows a dialog here; other
                    // failures show nothing from this handler.
                    if (((LinkedTreeMap) baseModel.data).containsKey("debt_amount")) {
                        new AlertDialogHelper.AlertBuilder(mActivity).setMessage(apiError.getErrorMessage()).setCallback(new AlertDialogHelper.ResultCallback() {
                            @Override
                            public void onAction(int actionRequestCode, Bundle data) {
                                // The debt amount is stored on the user before opening the debt
                                // screen, with request code 532.
                                AppDataStore.getUserData().getData().getVendorDetails().setDebtAmount(Double.parseDouble(((LinkedTreeMap) baseModel.data).get("debt_amount").toString()));
                                Bundle bundle = new Bundle();
                                ActivityNavigator.startActivityForResultOptionalFinish(mActivity, UserDebtActivity.class, 532, bundle, false);
                            }
                        }).build().show();
                    }
                }catch (WindowManager.BadTokenException e){
                    onBackPressed();
                }
            }

            @Override
            public void success(final BaseModel response) {
                BillBreakDowns billBreakDown = new BillBreakDowns();
                // A parse failure is logged and the flow still goes on to build the payment
                // screen.
                try {
                    billBreakDown.setData(response.toResponseModel(Data.class));
                } catch (Exception e) {
                    Utils.logException(e);
                }
                Bundle bundle = new Bundle();
                // customer_id is added to the analytics event only for a signed-in user whose data
                // is loaded.
                if (!Dependencies.getAccessToken(mActivity).isEmpty()) {
                    if (AppDataStore.getUserData() != null) {
                        bundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
                    }
                }
                MyApplication.getInstance().logEvent(AnalyticsEvent.GO_TO_PAYMENT, bundle);
                Bundle extraData = new Bundle();
                extraData.putLong("VALUE_PAYMENT", getSelectedSlotTime(CheckOutActivity.this));
                extraData.putSerializable(CheckOutActivity.class.getName(), getPaymentRequest(CheckOutActivity.this).build().getMap());
                // The template list is passed only when templates are enabled and the list exists.
                if (isCheckoutTemplateEnabled(CheckOutActivity.this) && getCartItems(CheckOutActivity.this) != null)
                    extraData.putSerializable("EXTRA_TEMPLATE_LIST", getCartItems(CheckOutActivity.this));
                extraData.putSerializable("tipOptionList", billBreakDown.getData().getTipOptionList());
                extraData.putString("old_delivery_charge", billBreakDown.getData().getDeliveryCharge());
                extraData.putBoolean("is_edit_order", isPhoneEditableFor(CheckOutActivity.this));
                extraData.putString("flat", getFlatNumber(CheckOutActivity.this));//Flat
                extraData.putString("landmark", getReceiverName(CheckOutActivity.this));//Landmark
                extraData.putString("postalcode", getPostalCode(CheckOutActivity.this));
                // edit_job_id is set under the same condition as is_edit_order, so the two extras
                // always appear together.
                if (isPhoneEditableFor(CheckOutActivity.this))
                    extraData.putInt("edit_job_id", getDeliveryMode2(CheckOutActivity.this));
                extraData.putParcelable("send_payment", perFormTask);
                extraData.putString("storename", getStorefront(CheckOutActivity.this).getStoreName());
                extraData.putInt("IS_LOYALTY_BLOCKED", getStorefront(CheckOutActivity.this).getLoyalty_point_benefit_blocked());
                Intent i = new Intent(mActivity, MakePaymentActivity.class);
                i.putExtras(extraData);
                // The payment screen reports back under REQUEST_MAKE_PAYMENT.
                startActivityForResult(i, REQUEST_MAKE_PAYMENT);
            }
        });

    }

    /**
     * Offers a switch to self pickup; the negative action leaves the current choice unchanged.
     */
    private void showSubscriptionError() {
        new OptionsDialog.Builder(mActivity)
                .withMessage(BaseActivity.getStrings(mActivity, StringRes.error_subscription))
                .withListener(new OptionsDialog.ActionListener() {
                    @Override
                    public void performNegativeAction(int actionRequestCode, Bundle data) {
                    }

                    @Override
                    public void performPositiveAction(int actionRequestCode, Bundle data) {
                        // Clicking the radio button runs its listener exactly as a user tap would.
                        getSelfPickupRadio(CheckOutActivity.this).performClick();
                    }
                })
                .create()
                .show();
    }

    static String getPostalCode(CheckOutActivity checkOutActivity) {
        return checkOutActivity.postalCode;
    }

}
