package com.mivalio;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.cancellationPolicy.ViewCancellationPolicyActivity;
import com.mivalio.checkoutTemplate.CheckoutTemplateActivity;
import com.mivalio.countryCodePicker.model.Country;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;
import com.mivalio.utility.PreferenceStore;

import app.dialog.AccountReviewFragment;
import app.dialog.AlertDialogHelper;
import app.dialog.OptionsDialog;
import app.dialog.TimeSlotDialogFragment;
import app.countrypicker.CountryPickerAdapter;
import countrydialog.CountryPickerDialog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Checkout screen that handles its own clicks, date and time picker results, the account review OK
 * action and time slot picks. The cart in Dependencies is read throughout, and most paths use its
 * first product's storefront.
 */
public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
        AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {
    private String tag = CheckOutActivity.class.getSimpleName();
    //Toolbar Data
    private TextView headerText2;
    private ImageView headerImage;
    private TextView homeButton;
    private RelativeLayout detailsLayout;
    private TextView totalText;
    private LinearLayout pickAndDropLayout;
    private RelativeLayout pickupLayout;
    private RelativeLayout deliveryContainer;
    private LinearLayout addressLayout2, addressLayout3;
    private EditText addressInput2;
    private TextView addressText;
    private TextView clearCartAction;
    private Integer deliveryMode, agentRequirement;
    private double cartTotal;
    private EditText phoneInput;
    private EditText customPickupNameInput;
    private CheckBox sameAsPickupCheckBox;
    private boolean isCartEmpty;
    private TextView headerText;
    private TextView addressHeader;
    private TextView additionalHeading;
    private ArrayList templateList;
    private boolean checkoutTemplateEnabled;
    private boolean isCountryPicking;
    private TextView proceedToPay;
    public Dialog loadingDialog;
    private boolean isPickupEnabled;
    private LinearLayout llCartDetails;
    private Date scheduledDate;
    private Date selectedDate;
    private NestedScrollView scrollNestedView;
    private ImageView arrowIcon;
    private double totalAmount;
    private Dialog alertDialog;
    private boolean isAddressValid;
    private boolean hasLoadedCatalogue;
    private boolean isScheduled;
    private int serviceTime;
    private boolean isBackPressedBlocked;
    private int agentId;
    private boolean isBillingAddressPending;
    private String pickupAddress, landmark, flat, postalCode;
    private ShimmerFrameLayout shimmerLayout;
    private Datum storefrontData;
    // 1 = home delivery, 2 = self pickup, 3 = pick and drop
    private int deliveryType;
    private boolean deliveryPopupShown;
    private int selectedIndex;

    @Override
    public void onBackPressed() {
        // When the first product's storefront has getMultipleProductInSingleCart() equal to 2, the
        // cart is cleared on leaving. The size check keeps get(0) from failing on an empty cart.
        if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getMultipleProductInSingleCart() == 2) {
            Dependencies.clearCart();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(UserData.class.getName(), com.mivalio.appdata.AppDataStore.getUserData());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result is always RESULT_OK and carries the current user data under the UserData
        // class name, including after the cart has been cleared.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Several ids map to each action, so tapping the label, the container or the row all behave
     * the same.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rlBack || id == ViewIds.toolbarImage) {
            onBackPressed();

        } else if (id == ViewIds.llPickAndDrop || id == ViewIds.tvPickAndDrop || id == ViewIds.rlPickAndDropView) {
            // The local mode and the storefront's selected mode are both set before the three view
            // refreshes run, in the same order as the other two modes.
            deliveryType = 3;
            storefrontData.setSelectedPickupMode(3);
            updateProceedButtonText();
            updateModeViews();
            updateDeliveryOptions();

        } else if (id == ViewIds.llHomeDelivery || id == ViewIds.tvHomeDelivery || id == ViewIds.rlDeliveryView) {
            // Switching to home delivery or self pickup discards any filled checkout template
            // entries. Pick and drop keeps them.
            if (templateList != null && templateList.size() > 0) {
                templateList.clear();
            }
            deliveryType = 1;
            storefrontData.setSelectedPickupMode(1);
            // A non-empty "pickup_address" extra wins. Otherwise the saved "chosenAddress"
            // preference is used. When that is null the text stays empty and the hint shows.
            if (!(getIntent().getStringExtra("pickup_address") != null && !getIntent().getStringExtra("pickup_address").isEmpty())) {
                pickupAddress = PreferenceStore.getInstance(this).getString("chosenAddress", null);
            } else {
                pickupAddress = getIntent().getStringExtra("pickup_address");
            }
            addressText.setText(pickupAddress);
            addressText.setHint(getStrings(StringRes.add_address_v2).replace("ADDRESS_ADDRESS",
                    com.mivalio.appdata.AppDataStore.getTerminology().getAddress()));

            updateProceedButtonText();
            updateModeViews();
            updateDeliveryOptions();

        } else if (id == ViewIds.llSelfPickup || id == ViewIds.tvSelfPickup || id == ViewIds.rlPickup) {
            if (templateList != null && templateList.size() > 0) {
                templateList.clear();
            }
            deliveryType = 2;
            storefrontData.setSelectedPickupMode(2);
            // Self pickup shows the store's display address instead of the customer's.
            addressText.setText(storefrontData.getDisplayAddress());
            updateProceedButtonText();
            updateModeViews();
            updateDeliveryOptions();

        } else if (id == ViewIds.etAddress || id == ViewIds.etDeliverAddress) {
            // hasLoadedCatalogue records which field was tapped: true for etAddress, false for
            // etDeliverAddress.
            hasLoadedCatalogue = id == ViewIds.etAddress;
            if (deliveryType == 3) {
                isBillingAddressPending = true;
            }
            // Without a network only the alert is shown. Nothing is logged and no screen opens.
            if (!Utils.isNetworkAvailable(this)) {
                new AlertDialogHelper.AlertBuilder(this).setMessage(getStrings(StringRes.no_internet_try_again)).build().show();
                return;
            }

            MyApplication.getInstance().logEvent(AnalyticsEvent.ADD_ADDRESS);
            // With saved addresses the user chooses from them. With none the map opens directly.
            if (Dependencies.getSavedAddresses(mActivity) != null && !Dependencies.getSavedAddresses(mActivity).isEmpty()) {
                if (canUseStaticAddress())
                    openAddressSelection();
                else
                    openFavLocation();
            } else {
                openAddFromMap();
            }

        } else if (id == ViewIds.etPickupAddress) {
            isBillingAddressPending = true;
            hasLoadedCatalogue = true;
            if (!Utils.isNetworkAvailable(this)) {
                new AlertDialogHelper.AlertBuilder(this).setMessage(getStrings(StringRes.no_internet_try_again)).build().show();
                return;
            }
            MyApplication.getInstance().logEvent(AnalyticsEvent.ADD_ADDRESS);
            if (Dependencies.getSavedAddresses(mActivity) != null && !Dependencies.getSavedAddresses(mActivity).isEmpty()) {
                if (canUseStaticAddress() && !isBillingAddressPending)
                    openAddressSelection();
                else
                    openFavLocation();
            } else {
                openAddFromMap();
            }

        } else if (id == ViewIds.llDeliveryUserCountryCode) {
            // Each country picker writes the chosen code into one of two text views and moves
            // focus to the field paired with it.
            isCountryPicking = false;
            Utils.hideKeyboard(this, phoneInput);

            CountryPickerDialog.newInstance(this, new CountryPickerAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(Country country) {

                    if (isDeliveryEnabledFor(CheckOutActivity.this)) {
                        getTitleText(CheckOutActivity.this).setText(country.getCountryCode());
                        getDeliveryPhoneInput(CheckOutActivity.this).requestFocus();
                    } else {
                        getPaymentText(CheckOutActivity.this).setText(country.getCountryCode());
                        getTimeInput(CheckOutActivity.this).requestFocus();
                    }

                   CountryPickerDialog.dismiss();
                }
            }).show();

        } else if (id == ViewIds.llUserCountryCode || id == ViewIds.llPickupUserCountryCode) {
            // isPickupEnabled records which of the two country code rows was tapped, true for
            // llUserCountryCode.
            isPickupEnabled = id == ViewIds.llUserCountryCode;

            Utils.hideKeyboard(this, phoneInput);

            CountryPickerDialog.newInstance(this, new CountryPickerAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(Country country) {
                    if (isPickupRequiredFor(CheckOutActivity.this)) {
                        getTitleText(CheckOutActivity.this).setText(country.getCountryCode());
                        getDeliveryPhoneInput(CheckOutActivity.this).requestFocus();
                    } else {
                        getPaymentText(CheckOutActivity.this).setText(country.getCountryCode());
                        getTimeInput(CheckOutActivity.this).requestFocus();
                    }

                    CountryPickerDialog.dismiss();
                }
            }).show();

        } else if (id == ViewIds.rlCartHeader) {
            // This toggles the cart details. When expanded, the action reads "clear", the arrow
            // turns 180 degrees and the action is enabled. When collapsed, the action is disabled
            // and shows the cart total.
            if (addressLayout3.getVisibility() == View.GONE) {
                addressLayout3.setVisibility(View.VISIBLE);
                clearCartAction.setVisibility(View.VISIBLE);
                clearCartAction.setText(getStrings(StringRes.clear));
                arrowIcon.setRotation(180);
                clearCartAction.setEnabled(true);
            } else {
                addressLayout3.setVisibility(View.GONE);
                arrowIcon.setRotation(0);
                clearCartAction.setEnabled(false);
                // The total is hidden only when product prices are off and the formatted value is
                // zero or less. getFormattedUserData must return a numeric string here, or
                // Double.valueOf throws.
                if ((com.mivalio.appdata.AppDataStore.getUserDataDatum().getShowProductPrice().intValue() == 0) && Double.valueOf(getFormattedUserData()) <= 0.0)
                    clearCartAction.setVisibility(View.GONE);
                else {
                    clearCartAction.setVisibility(View.VISIBLE);
                    clearCartAction.setText(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) +
                            Utils.formatAmount(cartTotal));
                }
            }

        } else if (id == ViewIds.tvCartAction) {
            // Clearing works only while the details are expanded. When collapsed, the same view
            // shows the total and a tap does nothing.
            if (addressLayout3.getVisibility() == View.VISIBLE) {
                OptionsDialog optionsDialog = new OptionsDialog.Builder(mActivity).
                        withMessage(getStrings(StringRes.sure_to_clear_cart).replace("CART_CART",
                                com.mivalio.appdata.AppDataStore.getTerminology().getCart())).
                        withListener(new OptionsDialog.ActionListener() {
                            @Override
                            public void performNegativeAction(int purpose, Bundle backpack) {

                            }

                            @Override
                            public void performPositiveAction(int purpose, Bundle backpack) {
                                // The cart is replaced with an empty list before leaving.
                                // onBackPressed then skips its own clear, because the size is
                                // zero, and still returns RESULT_OK.
                                Dependencies.setCartProducts(new ArrayList<>());
                                onBackPressed();
                            }

                        }).create();
                optionsDialog.show();
            }

        } else if (id == ViewIds.etStartDateTime || id == ViewIds.etEndDateTimeSchedule) {
            // Here isCartEmpty holds whether the start field was tapped, not whether the cart is
            // empty.
            isCartEmpty = id == ViewIds.etStartDateTime;
            if (Dependencies.isScheduledOrder()) {

                // For scheduled orders the start time can always be picked. The end time can be
                // picked only once a delivery date and time exist; otherwise a toast asks for the
                // pickup time first.
                if (isCartEmpty || (!getDeliveryDateTime().isEmpty())) {
                    Intent intent = new Intent(mActivity, ScheduleTimeActivity.class);
                    // For stores with agent scheduling, pd-or-appointment 3 and business type 2,
                    // an agent must be chosen (agentId > 0) before the schedule screen opens.
                    // Otherwise the method returns without opening it.
                    if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().isOrderAgentShedulingEnabled()) {
                        if (Dependencies.getCartProducts().get(0).getStorefrontData().getPdOrAppointment() == 3) {
                            if (Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 2) {
                                if (agentId > 0) {
                                    intent.putExtra("is_agentSelected", true);
                                    intent.putExtra("agent_id", agentId);
                                } else {
                                    Utils.showAlert(mActivity,
                                            getStrings(StringRes.please_select_agent).replace("AGENT_AGENT", com.mivalio.appdata.AppDataStore.getTerminology().getAgent()));

                                    return;
                                }

                            }
                        }

                    }
                    if (deliveryType == 2) {
                        intent.putExtra("IS_SELF_PICKUP", 1);
                    } else if (storefrontData.getHomeDelivery() == 0) {
                        storefrontData.getIsPdFlow();
                    }
                    intent.putExtra("is_start_time", isCartEmpty);
                    // The end picker gets scheduledDate in the display date format. The start
                    // picker gets the ISO scheduled time.
                    intent.putExtra("selectedDate", !isCartEmpty ? DateFormatter.getInstance().formatDate(scheduledDate, com.mivalio.utility.AppConfigUtils.getDisplayDateFormat()) : getScheduledTimeIso());
                    // service_time is sent only for the end picker.
                    if (!isCartEmpty)
                        intent.putExtra("service_time", serviceTime);
                    // Request code 549 identifies the schedule screen's result.
                    startActivityForResult(intent, 549);
                } else {
                    Utils.showToast(mActivity, getStrings(StringRes.pickup_dateTime_is_required).replace("PICKUP_PICKUP",
                            com.mivalio.appdata.AppDataStore.getTerminology().getPickup(true)));
                }
            } else if (agentRequirement.equals(1) && deliveryMode.equals(0) && !(Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getEnableTookanAgent() == 1)) {
                showDatePicker();
            } else {
                Intent intent = new Intent(mActivity, ScheduleTimeActivity.class);
                if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().isOrderAgentShedulingEnabled()) {
                    if (Dependencies.getCartProducts().get(0).getStorefrontData().getPdOrAppointment() == 3) {
                        if (Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 2) {
                            if (agentId > 0) {
                                intent.putExtra("is_agentSelected", true);
                                intent.putExtra("agent_id", agentId);
                            } else {
                                Utils.showToast(mActivity,
                                        getStrings(StringRes.please_select_agent).replace("AGENT_AGENT", com.mivalio.appdata.AppDataStore.getTerminology().getAgent()));
                                return;
                            }

                        }
                    }

                }

                if (deliveryType == 2) {
                    intent.putExtra("IS_SELF_PICKUP", 1);
                }
                intent.putExtra("is_start_time", isCartEmpty);
                // Only this unscheduled path marks the request as coming from checkout. The end
                // picker gets getDeliveryDateTime() here, not scheduledDate.
                intent.putExtra("is_scheduling_from_checkout", true);
                intent.putExtra("selectedDate", !isCartEmpty ? getDeliveryDateTime() : getScheduledTimeIso());
                startActivityForResult(intent, 549);
            }

        } else if (id == ViewIds.tvProceedToPay) {
            // A blocked tap also clears isBackPressedBlocked, so that flag swallows exactly one
            // tap.
            if (!Utils.isCheckoutAllowed() || isBackPressedBlocked) {
                isBackPressedBlocked = false;
                return;
            }
            // Payment goes ahead only with a chosen saved address, self pickup or a usable static
            // address. Otherwise the confirm address screen opens with request code 1002.
            if (PreferenceStore.getInstance(getBaseContext()).getBoolean("isSavedAddressChosen", false) || deliveryType == 2 || canUseStaticAddress()) {
                // This assumes the cart holds at least one product.
                if (Dependencies.getCartProducts().get(0).getStorefrontData().getIsStorefrontOpened() == 0) {
                    Utils.showToast(this, getStrings(StringRes.store_currently_closed));
                } else if (isAddressValid && selectedDate != null) {
                    // The earliest allowed time is now plus delivery time plus preparation time,
                    // in minutes. The selected time gets 30 minutes of grace. For example, at
                    // 12:00 with 20 + 25 minutes the earliest is 12:45. Picking 12:10 gives 12:40
                    // and is rejected. Picking 12:15 gives 12:45, which is not after the earliest,
                    // so it passes.
                    Calendar availableTime = Calendar.getInstance();
                    availableTime.add(Calendar.MINUTE, storefrontData.getDeliveryTime() + storefrontData.getOrderPreparationTime());
                    Calendar selectedTime = Calendar.getInstance();
                    selectedTime.setTime(selectedDate);
                    selectedTime.add(Calendar.MINUTE, 30);
                    if (availableTime.getTime().after(selectedTime.getTime())) {
                        Utils.showToast(mActivity, getStrings(StringRes.select_time_should_between_available_time_slots));
                        return;
                    }
                    // The bill breakdown is fetched while required catalogues are missing. Payment
                    // starts only once they are all present and validateInputs() passes.
                    if (!hasAllRequiredCatalogues())
                        fetchBillBreakDown();
                    else if (validateInputs()) proceedToPay();
                } else {
                    loadTimeSlots();
                }
            } else {
                Bundle bundleDataForAddLocation = new Bundle();
                bundleDataForAddLocation.putSerializable(UserData.class.getName(), com.mivalio.appdata.AppDataStore.getUserData());
                bundleDataForAddLocation.putBoolean("isAddLocation", true);
                bundleDataForAddLocation.putBoolean("isHomeAdded", PreferenceStore.getInstance(this).getBoolean("isHomeAdded", false));
                bundleDataForAddLocation.putBoolean("isWorkAdded", PreferenceStore.getInstance(this).getBoolean("isWorkAdded", false));
                bundleDataForAddLocation.putBoolean("isHomeUpdate", false);
                bundleDataForAddLocation.putBoolean("isWorkUpdate", false);
                bundleDataForAddLocation.putBoolean("isOtherUpdate", false);
                // Coordinates are stored as strings. Missing ones default to "0", giving 0,0, and
                // a non-numeric value makes parseDouble throw.
                Double homeLatitude = Double.parseDouble(PreferenceStore.getInstance(getApplicationContext()).getString("homeLatitude", "0"));
                Double homeLongitude = Double.parseDouble(PreferenceStore.getInstance(getApplicationContext()).getString("homeLongitude", "0"));
                bundleDataForAddLocation.putParcelable("homeLatlng", new LatLng(homeLatitude, homeLongitude));
                Double workLatitude = Double.parseDouble(PreferenceStore.getInstance(getApplicationContext()).getString("workLatitude", "0"));
                Double workLongitude = Double.parseDouble(PreferenceStore.getInstance(getApplicationContext()).getString("workLongitude", "0"));
                bundleDataForAddLocation.putParcelable("workLatlng", new LatLng(workLatitude, workLongitude));
                bundleDataForAddLocation.putString("formattedAddress", addressText.getText().toString());
                bundleDataForAddLocation.putInt("locationType", 2);
                bundleDataForAddLocation.putInt("otherListSize", PreferenceStore.getInstance(getApplicationContext()).getInt("otherLocationListSize", 0));
                Intent intent = new Intent(this, ConfirmAddressActivity.class);
                intent.putExtras(bundleDataForAddLocation);
                intent.putExtra("callingActivityName", "CheckoutActivity");
                startActivityForResult(intent, 1002);

            }

        } else if (id == ViewIds.tvAdditionalHeading) {
            Intent intent = new Intent(this, CheckoutTemplateActivity.class);
            // The template list is passed only when non-null. The template screen always opens,
            // with request code 1001.
            if (templateList != null) {
                intent.putExtra("EXTRA_TEMPLATE_LIST", templateList);
                intent.putExtra("EXTRA_BOOLEAN_FOR_DISPLAY", false);
            }
            startActivityForResult(intent, 1001);

        } else if (id == ViewIds.tvCancellationPolicy) {
            Intent intent = new Intent(this, ViewCancellationPolicyActivity.class);
            // This uses the first cart product's store, so the cart must not be empty.
            intent.putExtra("STORE_ID", Dependencies.getCartProducts().get(0).getStorefrontData().getStorefrontUserId());
            startActivity(intent);

        } else if (id == ViewIds.etSelectAgent) {
            openAgentListing();

        } else if (id == ViewIds.cvTimeSlot) {
            loadTimeSlots();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(LayoutRes.activity_checkout);
        // mActivity is set before any listener that uses it can run.
        mActivity = this;

        headerText2 = (TextView) findViewById(ViewIds.tvHeader);
        headerImage = (ImageView) findViewById(ViewIds.toolbarImage);
        homeButton = (TextView) findViewById(ViewIds.tvHome);
        homeButton.setText(getStrings(StringRes.home));
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, NavigationActivity.class);
                // If NavigationActivity is already in the task, CLEAR_TOP removes the activities
                // above it, including this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        detailsLayout = (RelativeLayout) findViewById(ViewIds.rlPickAndDropView);

        totalText = (TextView) findViewById(ViewIds.tvFreeDeliveryHeader);
        pickAndDropLayout = (LinearLayout) findViewById(ViewIds.llPickAndDrop);
        shimmerLayout = findViewById(ViewIds.shimmerLayout);
        scrollNestedView = findViewById(ViewIds.svCheckout);
        // The shimmer is shown and the content hidden before loadPaymentMethods() is called.
        shimmerLayout.setVisibility(View.VISIBLE);
        scrollNestedView.setVisibility(View.GONE);
        loadPaymentMethods();
        // Fields that were never saved default to an empty string.
        flat = PreferenceStore.getInstance(mActivity).getString("flat", "");
        landmark = PreferenceStore.getInstance(mActivity).getString("landmark", "");
        postalCode = PreferenceStore.getInstance(mActivity).getString("postalcode", "");
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // month is zero-based, as DatePickerDialog reports it. The time picker follows only while
        // the date picker is still shown.
        if (isValidDate(year, month, day)) {
            parseSelectedDate(year, month, day);
            if (datePicker.isShown()) {
                showTimePicker();
            }
        } else {
            new AlertDialogHelper.AlertBuilder(CheckOutActivity.this)
                    .setMessage(getStrings(StringRes.invalid_selected_date))
                    .setButtonText(getStrings(StringRes.ok_text))
                    .setCallback(new AlertDialogHelper.ResultCallback() {
                        @Override
                        public void onAction(int i, Bundle bundle) {
                            // An invalid date reopens the date picker after OK, so the user is
                            // asked again until a valid date is chosen.
                            showDatePicker();
                        }
                    }).build().show();
        }
    }
}
