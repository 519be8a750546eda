package com.mivalio;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sydedex.langs.Restring;
import com.mivalio.agentListing.AgentData;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.checkoutTemplate.CheckoutTemplateActivity;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.scheduleTimeSlots.merchantTimeSlots.MerchantTimeSlotData;
import com.mivalio.models.scheduleTimeSlots.merchantTimeSlots.MerchantTimeSlots;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;
import app.adapters.CartCheckoutAdapter;
import datepicker.DatePickerFragment;
import app.dialog.AccountReviewFragment;
import app.dialog.AlertDialogHelper;
import app.dialog.TimeSlotDialogFragment;
import location.LocationHelper;
import app.resource.StringRes;
import app.resource.ViewIds;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

// Checkout screen: slot and date handling, storefront lookup, address selection
// and the activity result callbacks.
public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {

    private LinearLayout pickDropLayout;
    private LinearLayout addressLayout;
    private TextView homeDeliveryLabel;
    private ImageView pickDropIcon;
    private TextView addressText;
    private MerchantTimeSlots merchantTimeSlots;
    private boolean hasLoadedCatalogue;
    private RadioButton pickDropRadio;
    private LinearLayout contentLayout;
    private EditText addressInput;
    private EditText couponEditText;
    private boolean isCartEmpty;
    private ArrayList dates;
    private Date startDate;
    private Date pickupDate;
    private Date deliveryDate;
    private EditText notesInput;
    private Datum storefrontData;
    public Dialog loadingDialog;
    private CheckBox sameAddressCheckBox;
    private TextView addressText2;
    private ArrayList templateList;
    private boolean checkoutTemplateEnabled;
    private double totalAmount;
    private TextView deliveryAddressText2;
    private TextView emailText;
    private String subscriptionStartDate;
    private String subscriptionStartTime;
    private String subscriptionEndDate;
    private String subscriptionEndAfter;
    private ArrayList activeDays;
    private boolean isSubscriptionCount;
    private TextView paymentText;
    private boolean isAddressValid;
    private Date selectedDate;
    private Map extraFields;
    private ShimmerFrameLayout shimmerLayout;
    private EditText couponInput;
    private LinearLayout selfPickupLayout;
    private LinearLayout tipLayout;
    private RecyclerView cartList;
    private String tag = CheckOutActivity.class.getSimpleName();
    private boolean isDeliveryAddressPending;
    private boolean isBillingAddressPending;
    private int deliveryType;
    private Double pickupLatitude;
    private Double pickupLongitude;
    private Double deliveryLatitude;
    private Double deliveryLongitude;
    private String pickupAddress;
    private String flatNumber;
    private String landmark;
    private String postalCode;
    private int serviceTime;
    private Integer deliverySlotId;
    private Double minimumOrderAmount;
    private boolean isWalletEnabled;
    private int itemCount;
    private double freeDeliveryAmount;
    private int agentId;
    private boolean templateResultReceived;
    private boolean slotPicked;

    /**
     * On success the slot holder is always replaced with a new one, and the address is made
     * non-editable even when the slot list is empty. On failure only the shimmer is stopped.
     */
    public ResponseResolver<BaseModel> createSlotsResolver() {
        return new ResponseResolver<BaseModel>(mActivity, Boolean.TRUE, Boolean.TRUE) {
            @Override
            public void failure(ApiError error, BaseModel model) {
                CheckOutActivity activity = CheckOutActivity.this;
                activity.stopShimmerAnimation(CheckOutActivity.getShimmerLayout(activity));
            }

            @Override
            public void success(BaseModel model) {
                CheckOutActivity.setMerchantTimeSlots(CheckOutActivity.this, new MerchantTimeSlots());
                CheckOutActivity.getMerchantTimeSlots(CheckOutActivity.this).setData(model.toResponseModel(MerchantTimeSlotData.class));
                if (CheckOutActivity.getMerchantTimeSlots(CheckOutActivity.this).getData().getSlots().isEmpty()) {
                    CheckOutActivity activity = CheckOutActivity.this;
                    Utils.showMessage(activity, Restring.getString(activity, StringRes.no_slots_available));
                }
                CheckOutActivity.setAddressEditable(CheckOutActivity.this, false);
            }
        };
    }

    public void fetchStorefrontDetails(int userId) {
        // Without a last known location, 0.0, 0.0 is sent. The language is added only when one has
        // been selected.
        Location location = LocationHelper.getLastLocation(mActivity);
        ApiParams.Builder builder = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());
        builder.add("latitude", location != null ? location.getLatitude() : 0.0)
                .add("longitude", location != null ? location.getLongitude() : 0.0);
        builder.add("user_id", userId);
        if (AppDataStore.getSelectedLanguage() != null) {
            builder.add("language", AppDataStore.getSelectedLanguage().getLanguageCode());
        }
        ApiClients.getApi(mActivity)
                .getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, Boolean.FALSE, Boolean.FALSE) {
            // Failures are ignored, so the total text keeps whatever visibility it had.
            @Override
            public void failure(ApiError error, BaseModel model) {}

            @Override
            public void success(BaseModel model) {
                CityStorefrontsModel storefrontsModel = new CityStorefrontsModel();
                // A parse error is only logged, and storefrontsModel then has no data. datum
                // becomes null and the total text is hidden.
                try {
                    Datum[] datums = model.toResponseModel(Datum[].class);
                    storefrontsModel.setData(new ArrayList(Arrays.asList(datums)));
                } catch (Exception e) {
                    Utils.logException(e);
                }
                Datum datum = storefrontsModel.getData() != null && !storefrontsModel.getData().isEmpty()
                        ? (Datum) storefrontsModel.getData().get(0) : null;
                // When free delivery is enabled, a null toggle falls back to free_delivery_amount.
                // A non-zero toggle is used as the amount, and a zero toggle hides the text.
                if (datum != null && datum.getIsFreeDeliveryEnabled() == 1 && datum.getFree_delivery_toggle() == null) {
                    CheckOutActivity.setOrderAmount(CheckOutActivity.this, datum.getFree_delivery_amount());
                    CheckOutActivity.getTotalText(CheckOutActivity.this)
                            .setText("(Free Delivery, if order value is more than \n "
                            + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(datum.getPaymentSettings()))
                            + Utils.formatAmount(CheckOutActivity.getCartTotalAmount(CheckOutActivity.this)) + ")");
                    // The free-delivery line is shown only while the cart total is above 0.
                    if (CheckOutActivity.getCartTotalAmount(CheckOutActivity.this) > 0.0) {
                        CheckOutActivity.getTotalText(CheckOutActivity.this).setVisibility(View.VISIBLE);
                    } else {
                        CheckOutActivity.getTotalText(CheckOutActivity.this).setVisibility(View.GONE);
                    }
                } else if (datum != null && datum.getIsFreeDeliveryEnabled() == 1
                        && datum.getFree_delivery_toggle() != null
                        && datum.getFree_delivery_toggle().doubleValue() != 0.0) {
                    CheckOutActivity.setOrderAmount(CheckOutActivity.this, datum.getFree_delivery_toggle());
                    CheckOutActivity.getTotalText(CheckOutActivity.this)
                            .setText("(Free Delivery, if order value is more than \n "
                            + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(datum.getPaymentSettings()))
                            + Utils.formatAmount(CheckOutActivity.getCartTotalAmount(CheckOutActivity.this)) + ")");
                    if (CheckOutActivity.getCartTotalAmount(CheckOutActivity.this) > 0.0) {
                        CheckOutActivity.getTotalText(CheckOutActivity.this).setVisibility(View.VISIBLE);
                    } else {
                        CheckOutActivity.getTotalText(CheckOutActivity.this).setVisibility(View.GONE);
                    }
                } else {
                    CheckOutActivity.getTotalText(CheckOutActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns "" when the input is blank, so nothing is sent as a start date. Otherwise it
     * converts from the display date format to "yyyy-MM-dd HH:mm:ss".
     */
    public String getStartDateForServer() {
        if (addressInput.getText().toString().trim().isEmpty()) {
            return "";
        }
        if (Dependencies.isSlotRangeEnabled()) {
            // The input holds "start-end"; only the start is sent.
            String[] parts = addressInput.getText().toString().trim().split("-");
            return DateFormatter.getInstance()
                    .convertFormat(parts[0], AppConfigUtils.getDisplayDateFormat(), "yyyy-MM-dd HH:mm:ss");
        }
        return DateFormatter.getInstance()
                .convertFormat(addressInput.getText().toString().trim(), AppConfigUtils.getDisplayDateFormat(), "yyyy-MM-dd HH:mm:ss");
    }

    public void openFavouriteLocations() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, FavLocationActivity.class);
        intent.putExtra("MERCHANT_ID", "" + storefrontData.getStorefrontUserId());
        // IS_SELF_PICKUP is true only for deliveryType 2. The merchant id is sent as a string.
        bundle.putBoolean("IS_SELF_PICKUP", deliveryType == 2);
        intent.putExtras(bundle);
        // Results for 538 are read by the shared address branch of onActivityResult.
        startActivityForResult(intent, 538);
    }

    public void openFavouriteLocationsForAddress() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, FavLocationActivity.class);
        intent.putExtra("MERCHANT_ID", "" + storefrontData.getStorefrontUserId());
        bundle.putBoolean("IS_SELF_PICKUP", deliveryType == 2);
        intent.putExtras(bundle);
        // Results for 1004 go to the delivery or the pickup address, depending on
        // isDeliveryAddressPending.
        startActivityForResult(intent, 1004);
    }

    public void openAddFromMap() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, AddFromMapActivity.class);
        intent.putExtras(bundle);
        // Uses the same request code as the favourites screen, so a map pick is handled like a
        // favourite location.
        startActivityForResult(intent, 538);
    }

    // Past dates are rejected only for app types 21 and 22.
    public boolean isDateAllowed(int year, int month, int day) {
        int appType = AppConfigUtils.appType;
        boolean allowed = true;
        if (appType == 21 || appType == 22) {
            // selected keeps the current clock time and is built just after now. A date equal to
            // today is therefore not before now and is allowed. MONTH is zero-based, as in
            // Calendar.
            Calendar now = Calendar.getInstance();
            Calendar selected = Calendar.getInstance();
            selected.set(Calendar.YEAR, year);
            selected.set(Calendar.MONTH, month);
            selected.set(Calendar.DAY_OF_MONTH, day);
            if (selected.before(now)) {
                allowed = false;
            }
        }
        return allowed;
    }

    // Whether the given time on the selected start or pickup date is not in the past.
    public boolean isTimeAllowed(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis((isCartEmpty ? startDate : pickupDate).getTime());
        selected.set(Calendar.HOUR_OF_DAY, hour);
        selected.set(Calendar.MINUTE, minute);
        return !selected.before(now);
    }

    public void showDatePicker() {
        Utils.hideKeyboard(this, addressInput);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setListener(this);
        // The picker's minimum is the current moment, so past days cannot be picked.
        datePickerFragment.setMinDate(System.currentTimeMillis());
        datePickerFragment.show(getSupportFragmentManager(), tag);
    }

    void proceedToCheckout() {
        // With checkout templates on and none filled yet, the template screen opens, but only if
        // isOrderValid passes. Its 1001 result stores templateList, so the next call skips this
        // branch.
        if (checkoutTemplateEnabled && templateList == null) {
            if (isOrderValid()) {
                startActivityForResult(new Intent(this, CheckoutTemplateActivity.class), 1001);
            }
        } else {
            // The network is checked before the minimum order, so an offline user sees only the
            // connection message.
            if (!Utils.isNetworkAvailable(this)) {
                new AlertDialogHelper.AlertBuilder(this).message(getStrings(StringRes.no_internet_try_again)).build().show();
                return;
            }
            if (minimumOrderAmount > Dependencies.getCartTotal()) {
                // The string resource must contain the "ORDER_ORDER" and "123" tokens, or the
                // label and amount will not appear.
                Utils.showMessage(mActivity,
                        getStrings(StringRes.minimumOrderAmountIs)
                        .replace("ORDER_ORDER", Utils.getOrderLabel(Boolean.TRUE, Boolean.FALSE))
                        .replace("123",
                        Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + AppConfigUtils.formatCurrency(Utils.formatAmount(minimumOrderAmount.doubleValue()))));
                return;
            }
            if (isOrderValid()) {
                submitTask();
            }
        }
    }

    @Override
    public void onDateSelected(Date selectedDate, Map extraFields) {
        isAddressValid = true;
        this.selectedDate = selectedDate;
        this.extraFields = extraFields;
        addressInput.setText(DateFormatter.getInstance().format(selectedDate, AppConfigUtils.getDisplayDateFormat()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.selectedDate);
        // The end time is the picked start plus 30 minutes, for example a 10:00 pick shows 10:30
        // in the second field.
        calendar.add(Calendar.MINUTE, 30);
        Date endTime = calendar.getTime();
        couponEditText.setText(DateFormatter.getInstance().format(endTime, AppConfigUtils.getDisplayDateFormat()));
        emailText.setText(Restring.getString(this, StringRes.slot) + " "
                + DateFormatter.getInstance().format(selectedDate, AppConfigUtils.getDisplayDateFormat()));
        ((TextView) findViewById(ViewIds.tvProceedToPay)).performClick();
        slotPicked = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request codes 538 and 585 fall through to the shared address handling below.
            // Every other code either returns inside its own branch or is handled by the 534
            // branch at the end.
            if (requestCode != 534) {
                if (requestCode != 538) {
                    if (requestCode == 544) {
                        if (resultCode == RESULT_OK) {
                            if (data.hasExtra("productCatalogueData")) {
                                com.mivalio.models.ProductCatalogueData.Datum productData = (com.mivalio.models.ProductCatalogueData.Datum) data.getSerializableExtra("productCatalogueData");
                            }
                            // Reloads with false. The cart adapter is rebuilt even when the result
                            // is not RESULT_OK.
                            loadCheckoutData(false);
                            if (data.hasExtra("item_position")) {
                                data.getIntExtra("item_position", 0);
                            }
                        }
                        cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.getCartItems()));
                        return;
                    }
                    if (requestCode == 549) {
                        if (resultCode == RESULT_OK) {
                            // With slot ranges the text is written as "start-end", the form
                            // getStartDateForServer splits. A missing "date" or "endDate" extra
                            // gives a time 1 ms before the epoch.
                            if (Dependencies.isSlotRangeEnabled()) {
                                Date fromDate = new Date();
                                Date toDate = new Date();
                                fromDate.setTime(data.getLongExtra("date", -1L));
                                toDate.setTime(data.getLongExtra("endDate", -1L));
                                serviceTime = data.getIntExtra("service_time", 0);
                                // A non-empty cart shows the range in the second field. An empty
                                // cart shows it in the main input, reveals contentLayout and keeps
                                // the end as deliveryDate.
                                if (!isCartEmpty) {
                                    couponEditText.setText(DateFormatter.getInstance()
                                            .format(fromDate, AppConfigUtils.getDisplayDateFormat()) + "-"
                                            + DateFormatter.getInstance()
                                            .format(toDate, AppConfigUtils.getTimePattern()));
                                    return;
                                }
                                contentLayout.setVisibility(View.VISIBLE);
                                addressInput.setText(DateFormatter.getInstance()
                                        .format(fromDate, AppConfigUtils.getDisplayDateFormat()) + "-"
                                        + DateFormatter.getInstance()
                                        .format(toDate, AppConfigUtils.getTimePattern()));
                                deliveryDate = toDate;
                                return;
                            }
                            // Kitchen slots carry only a start time. They mark the input valid and
                            // update the slot label.
                            if (data.getBooleanExtra("kitchen_slots", false)) {
                                isAddressValid = true;
                                Date date = new Date();
                                date.setTime(data.getLongExtra("date", -1L));
                                addressInput.setText(DateFormatter.getInstance()
                                        .format(date, AppConfigUtils.getDisplayDateFormat()));
                                emailText.setText(Restring.getString(this, StringRes.slot) + " "
                                        + DateFormatter.getInstance()
                                        .format(date, AppConfigUtils.getDisplayDateFormat()));
                                return;
                            }
                            Date fromDate = new Date();
                            Date toDate = new Date();
                            fromDate.setTime(data.getLongExtra("date", -1L));
                            toDate.setTime(data.getLongExtra("endDate", -1L));
                            // Without ranges only the start is shown: in the main input for an
                            // empty cart, otherwise in the second field.
                            if (isCartEmpty) {
                                addressInput.setText(DateFormatter.getInstance()
                                        .format(fromDate, AppConfigUtils.getDisplayDateFormat()));
                                return;
                            }
                            couponEditText.setText(DateFormatter.getInstance().format(fromDate, AppConfigUtils.getDisplayDateFormat()));
                        }
                        return;
                    }
                    if (requestCode == 578) {
                        if (resultCode != RESULT_OK && activeDays == null || data == null) {
                            return;
                        }
                        // Each subscription field is replaced, so an extra absent from data
                        // becomes null, or false for isSubscriptionCount.
                        subscriptionStartDate = data.getStringExtra("startDate");
                        subscriptionStartTime = data.getStringExtra("startTime");
                        subscriptionEndDate = data.getStringExtra("endDate");
                        subscriptionEndAfter = data.getStringExtra("endAfter");
                        isSubscriptionCount = data.getBooleanExtra("isSubscriptionCount", false);
                        activeDays = (ArrayList) data.getSerializableExtra("selectedDays");
                        return;
                    }
                    if (requestCode == 583) {
                        updateProceedButtonText();
                        cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.getCartItems()));
                        // The scroll is posted so it runs after the new adapter has been laid out.
                        // Scrolling before layout would have no effect.
                        cartList.post(new Runnable() {
                            @Override
                            public void run() {
                                CheckOutActivity.getScrollView(CheckOutActivity.this).scrollTo(0, 0);
                            }
                        });
                        return;
                    }
                    if (requestCode == 588) {
                        if (resultCode == RESULT_OK) {
                            // agentId falls back to 0 when the extra is absent. The agent's name
                            // is shown in couponInput.
                            agentId = data.getIntExtra("agent_id", 0);
                            AgentData agentData = (AgentData) data.getSerializableExtra("agentData");
                            couponInput.setText(agentData.getName());
                        }
                        return;
                    }
                    // Reloads with true and rebuilds the cart whatever the result code.
                    if (requestCode == 591) {
                        loadCheckoutData(true);
                        cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.getCartItems()));
                        return;
                    }
                    if (requestCode == 1004) {
                        if (resultCode == RESULT_OK) {
                            // A pending delivery address takes this result, and the flag is
                            // cleared so the next 1004 result goes to pickup. flat, landmark and
                            // postalCode are shared, so the last address picked always overwrites
                            // them.
                            if (isDeliveryAddressPending) {
                                deliveryAddressText2.setText(data.getStringExtra("address"));
                                flatNumber = data.getStringExtra("flat");
                                landmark = data.getStringExtra("landmark");
                                postalCode = data.getStringExtra("postalcode");
                                deliveryLatitude = data.getDoubleExtra("latitude", 0.0);
                                deliveryLongitude = data.getDoubleExtra("longitude", 0.0);
                                isDeliveryAddressPending = false;
                                return;
                            }
                            if (data != null) {
                                addressText.setText(data.getStringExtra("address"));
                                flatNumber = data.getStringExtra("flat");
                                landmark = data.getStringExtra("landmark");
                                postalCode = data.getStringExtra("postalcode");
                                pickupLatitude = data.getDoubleExtra("latitude", 0.0);
                                pickupLongitude = data.getDoubleExtra("longitude", 0.0);
                                return;
                            }
                        }
                        return;
                    }
                    // 585 skips this whole block and so reaches the shared address handling
                    // further down. 586 only rebuilds the cart, and only on RESULT_OK.
                    if (requestCode != 585) {
                        if (requestCode != 586) {
                            if (requestCode != 1001) {
                                // Code 1002 updates only the pickup text and the shared flat,
                                // landmark and postal code fields. Coordinates are left unchanged.
                                if (requestCode != 1002 || resultCode != RESULT_OK) {
                                    return;
                                }
                                pickupAddress = data.getStringExtra("address");
                                flatNumber = data.getStringExtra("flat");
                                landmark = data.getStringExtra("landmark");
                                postalCode = data.getStringExtra("postalcode");
                                addressText.setText(pickupAddress);
                                updateProceedButtonText();
                                return;
                            }
                            // The flag is set even when the template screen was cancelled.
                            templateResultReceived = true;
                            if (resultCode == RESULT_OK && data.hasExtra("EXTRA_TEMPLATE_LIST")) {
                                // Once templateList is non-null, proceedToCheckout no longer
                                // reopens the template screen and goes straight to the network and
                                // minimum-order checks.
                                updatePaymentSummary(templateList = (ArrayList) data.getSerializableExtra("EXTRA_TEMPLATE_LIST"));
                                updateProceedButtonText();
                                // Nothing extra to pay for the templates: continue straight away.
                                if (calculateTemplateCost(templateList) <= 0.0) {
                                    findViewById(ViewIds.tvProceedToPay).performClick();
                                    return;
                                }
                            }
                            return;
                        }
                        if (resultCode == RESULT_OK) {
                            updateProceedButtonText();
                            cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.getCartItems()));
                        }
                        return;
                    }
                } else {
                    // For 538 the proceed label and the flat, landmark and postal code fields are
                    // updated before the result code is checked. A cancelled result therefore
                    // still reads from data.
                    boolean isAddressChosen = PreferenceStore.getInstance(this).getBoolean("isSavedAddressChosen", false);
                    if (!canUseStaticAddress()) {
                        if (isAddressChosen) {
                            ((TextView) findViewById(ViewIds.tvProceedToPay))
                                    .setText(BaseActivity.getStrings(this, StringRes.proceed));
                        } else {
                            ((TextView) findViewById(ViewIds.tvProceedToPay))
                                    .setText(BaseActivity.getStrings(this, StringRes.save_delivery_address));
                        }
                    }
                    flatNumber = data.getStringExtra("flat");
                    landmark = data.getStringExtra("landmark");
                    postalCode = data.getStringExtra("postalcode");
                }
                // Shared by 538 and 585. If billing is pending and the catalogue is loaded, the
                // pickup and billing fields are filled. If billing is pending but the catalogue is
                // not loaded, only the delivery fields are filled and the pending flag stays set.
                // Without a pending billing address, the catalogue flag alone picks pickup or
                // delivery.
                if (resultCode == RESULT_OK) {
                    if (isBillingAddressPending) {
                        if (hasLoadedCatalogue) {
                            pickupAddress = data.getStringExtra("address");
                            flatNumber = data.getStringExtra("flat");
                            landmark = data.getStringExtra("landmark");
                            postalCode = data.getStringExtra("postalcode");
                            addressText2.setText(data.getStringExtra("address"));
                            addressText.setText(data.getStringExtra("address"));
                            // Missing coordinate extras become 0.0 rather than leaving the
                            // previous value.
                            pickupLatitude = data.getDoubleExtra("latitude", 0.0);
                            pickupLongitude = data.getDoubleExtra("longitude", 0.0);
                            isBillingAddressPending = false;
                            // With the same-address box ticked, delivery mirrors the pickup text
                            // and coordinates just set.
                            if (sameAddressCheckBox.isChecked()) {
                                deliveryAddressText2.setText(addressText.getText().toString());
                                deliveryLatitude = pickupLatitude;
                                deliveryLongitude = pickupLongitude;
                            }
                        } else {
                            deliveryAddressText2.setText(data.getStringExtra("address"));
                            deliveryLatitude = data.getDoubleExtra("latitude", 0.0);
                            deliveryLongitude = data.getDoubleExtra("longitude", 0.0);
                        }
                    } else if (hasLoadedCatalogue) {
                        pickupAddress = data.getStringExtra("address");
                        flatNumber = data.getStringExtra("flat");
                        landmark = data.getStringExtra("landmark");
                        postalCode = data.getStringExtra("postalcode");
                        addressText.setText(data.getStringExtra("address"));
                        pickupLatitude = data.getDoubleExtra("latitude", 0.0);
                        pickupLongitude = data.getDoubleExtra("longitude", 0.0);
                        if (sameAddressCheckBox.isChecked()) {
                            deliveryAddressText2.setText(addressText.getText().toString());
                            deliveryLatitude = pickupLatitude;
                            deliveryLongitude = pickupLongitude;
                        }
                    } else {
                        deliveryAddressText2.setText(data.getStringExtra("address"));
                        deliveryLatitude = data.getDoubleExtra("latitude", 0.0);
                        deliveryLongitude = data.getDoubleExtra("longitude", 0.0);
                    }
                }
            } else if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                ActivityNavigator.finishWithBackTransition(this);
            } else if (resultCode == RESULT_CANCELED) {
                Utils.showMessage(mActivity, data.getExtras().getString("BillBreakdownError"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
