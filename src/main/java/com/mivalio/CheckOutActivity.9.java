package com.mivalio;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AccountReviewFragment;
import app.dialog.TimeSlotDialogFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.ProductCatalogueData.ProductCatalogueData;
import com.mivalio.models.TimeSlotsResponseModel.TimeSlotsModelResponse;
import com.mivalio.plugin.MaterialEditText;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import pickers.TimePickerFragment;
import app.resource.StringRes;
import app.resource.ViewIds;

public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {
    private RelativeLayout deliveryContainer;
    private LinearLayout contentLayout;
    private EditText addressInput;
    private EditText timeSlotInput;
    private LinearLayout prefilledLayout;
    private TextView pickupPhoneCodeText;
    private EditText firstNameInput;
    private EditText emailField;
    private Datum storefrontData;
    private EditText phoneInput;
    public Dialog dialog;
    private ArrayList templateList;
    private double orderAmount;
    private TextView infoText;
    private TextView addressText3;
    private TextView clearCartAction;
    private TextView couponText;
    private ShimmerFrameLayout shimmerLayout;
    private TextView summaryText;
    private TextView detailText;
    private TextView titleText;
    private ImageView iconImage;
    private RelativeLayout bottomLayout;
    private LinearLayout mainLayout;
    private LinearLayout addressLayout3;
    private RecyclerView recyclerView;
    private String tag = CheckOutActivity.class.getSimpleName();
    private boolean isAddressRequired;
    private int deliveryType;
    private String selectedValue;
    private double cartTotal;
    private double freeDeliveryAmount;
    private int selectedPosition;
    private int cartCount;
    private boolean isCheckoutStarted;
    private String addressText;
    private boolean isFirstAddressEdit;
    private boolean hasPreviousJob;
    private boolean isScheduled;
    private boolean isSlotSelected;
    private Map extraFields;
    private boolean isCartEmpty;
    private Date deliveryDate;
    private Date pickupDate;
    private TimeSlotsModelResponse timeSlotsResponse;
    private int bookingCount;
    private TextView headerText;
    private RadioGroup deliveryModeGroup;
    private RadioButton deliveryRadio;
    private RadioButton homeDeliveryRadio;
    private RadioButton pickDropRadio;
    private int agentId;


    private Integer agentRequirement;
    private Integer deliveryType2, deliveryMode, deliverySlotId;

    private LinearLayout dateTimeLayout, scheduleLayout;

    /**
     * Prefills the field with the current time plus 3 minutes in the display date format.
     */
    private void setSoonPickupTime() {

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 3);

        // Setting this flag makes setTimeOfDay apply the next picked hour and minute to pickupDate
        // rather than deliveryDate.
        isCartEmpty = true;

        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
    }


    // Configures the instant, schedule and subscription options for the current storefront
    private void updateScheduleUi() {
        // Pickup-and-delivery orders are always scheduled (bookingCount 1), and both the pickup
        // and delivery fields start empty.
        if (Dependencies.isPickupAndDeliveryFlow()) {
            bookingCount = 1;
            dateTimeLayout.setVisibility(View.VISIBLE);
            headerText.setText(AppDataStore.getTerminology().getScheduleOrder());
            deliveryModeGroup.setVisibility(View.GONE);
            scheduleLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            addressInput.setText("");
            timeSlotInput.setText("");
            // The placeholder token in the string resource is replaced with the storefront's own
            // terminology.
            addressInput.setHint(getStrings(StringRes.enter_pickup_date_and_time).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(false)));
            ((MaterialEditText) addressInput).setFloatingLabelText(getStrings(StringRes.pickup_date_and_time).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true)));
            timeSlotInput.setHint(getStrings(StringRes.enter_delivery_date_and_time).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(false)));
            ((MaterialEditText) timeSlotInput).setFloatingLabelText(getStrings(StringRes.delivery_date_and_time).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
        } else {
            // Business type 2 is handled in the final else; every other type goes through agent or
            // instant/schedule selection.
            if (Dependencies.getCatalogueList().get(0).getStorefrontData().getBusinessType() != 2) {
                // The && binds tighter than ||, so this is (catalogue non-empty and agent enabled)
                // or agentRequirement equal to 1; the requirement alone is enough to enter this
                // branch.
                if (Dependencies.getCatalogueList().size() > 0 && Dependencies.getCatalogueList().get(0).getStorefrontData().getEnableTookanAgent() == 1 || agentRequirement.equals(1)) {
                    // Agent bookings are always instant (0); when only agentRequirement matched,
                    // bookingCount follows deliveryMode.
                    if (Dependencies.getCatalogueList().size() > 0 && Dependencies.getCatalogueList().get(0).getStorefrontData().getEnableTookanAgent() == 1) {
                        bookingCount = 0;
                    } else {
                        bookingCount = deliveryMode;
                    }

                    dateTimeLayout.setVisibility(View.GONE);
                    headerText.setText(AppDataStore.getTerminology().getScheduleOrder());
                    deliveryModeGroup.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    addressInput.setText("");
                    timeSlotInput.setText("");
                    addressInput.setHint(getStrings(StringRes.enter_terminology).replace("TERMINOLOGY_TERMINOLOGY", AppDataStore.getTerminology().getStartTime(false)));
                    ((MaterialEditText) addressInput).setFloatingLabelText(AppDataStore.getTerminology().getStartTime(true));
                } else {
                    // A closed storefront forces deliveryType2 to 0, so every branch below that
                    // needs deliveryType2 equal to 1 is skipped.
                    deliveryType2 = (Dependencies.getCatalogueList().size() > 0 && Dependencies.getCatalogueList().get(0).getStorefrontData().getIsStorefrontOpened() == 0) ? 0 : deliveryType2;
                    // deliverySlotId is 1 only when the app allows recurring tasks, the storefront
                    // has them on and isAllRecurringEnabled() holds; otherwise it is 0.
                    if (AppConfigUtils.hasRecurringTask() && storefrontData.getRecurrinTask() == 1 && isAllRecurringEnabled()) {
                        deliverySlotId = 1;
                    } else {
                        deliverySlotId = 0;
                    }
                    contentLayout.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    addressInput.setHint(getStrings(StringRes.select_date_time));
                    ((MaterialEditText) addressInput).setFloatingLabelText(getStrings(StringRes.date_and_time));

                    // Branch order matters: combined flags are tested before single ones, so the
                    // most specific match wins. For example, deliveryType2=1, deliveryMode=1 and
                    // deliverySlotId=0 skip this branch and land in the next one.
                    if (deliveryType2.equals(1) && deliveryMode.equals(1) && deliverySlotId.equals(1)) {
                        bookingCount = 0;
                        dateTimeLayout.setVisibility(View.GONE);
                        headerText.setText(AppDataStore.getTerminology().getScheduleOrder());
                        deliveryModeGroup.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        // Adding 0 minutes leaves the calendar at the current time.
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 0);
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                        // The preorder check runs after the field is filled with the current time,
                        // so a menu preorder replaces it. If no preorder is selected the current
                        // date is shown; otherwise the preorder time is shown and bookingCount
                        // becomes 1.
                        if (AppConfigUtils.isPreorderMenuEnabled() &&
                                Dependencies.getCatalogueList().get(0).getIsMenuEnabled() == 1 &&
                                Dependencies.getCatalogueList().get(0).getPreorderDateTime() != null) {
                            if (Dependencies.getCatalogueList().get(0).getIsPreorderSelecetedForMenu() == 0) {
                                addressInput.setText(DateFormatter.getInstance().
                                        toDisplayString(DateFormatter.getInstance().getCurrentDateString()));
                                bookingCount = 0;
                                dateTimeLayout.setVisibility(View.GONE);

                            } else {
                                addressInput.setText(DateFormatter.getInstance().toDisplayString(
                                        Dependencies.getCatalogueList().get(0).getPreorderDateTime()));
                                bookingCount = 1;
                            }

                            // The preorder time is locked so the user cannot change it here.
                            Utils.makeNonEditable(addressInput);

                            deliveryModeGroup.setVisibility(View.GONE);
                            // This re-shows scheduleLayout, which was hidden above, so the locked
                            // preorder time stays visible.
                            scheduleLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (deliveryType2.equals(1) && deliveryMode.equals(1)) {
                        bookingCount = 0;
                        dateTimeLayout.setVisibility(View.GONE);
                        headerText.setText(AppDataStore.getTerminology().getScheduleOrder());
                        deliveryModeGroup.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        pickDropRadio.setVisibility(View.GONE);

                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 0);
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));

                        if (AppConfigUtils.isPreorderMenuEnabled() &&
                                Dependencies.getCatalogueList().get(0).getIsMenuEnabled() == 1 &&
                                Dependencies.getCatalogueList().get(0).getPreorderDateTime() != null) {
                            if (Dependencies.getCatalogueList().get(0).getIsPreorderSelecetedForMenu() == 0) {
                                addressInput.setText(DateFormatter.getInstance().
                                        toDisplayString(DateFormatter.getInstance().getCurrentDateString()));
                                bookingCount = 0;
                                dateTimeLayout.setVisibility(View.GONE);

                            } else {
                                addressInput.setText(DateFormatter.getInstance().toDisplayString(
                                        Dependencies.getCatalogueList().get(0).getPreorderDateTime()));
                                bookingCount = 1;
                            }

                            Utils.makeNonEditable(addressInput);

                            deliveryModeGroup.setVisibility(View.GONE);
                            scheduleLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (deliveryType2.equals(1) && deliverySlotId.equals(1)) {
                        bookingCount = deliveryMode;
                        dateTimeLayout.setVisibility(View.GONE);
                        deliveryModeGroup.setVisibility(View.GONE);
                        homeDeliveryRadio.setVisibility(View.GONE);
                        deliveryRadio.setChecked(true);
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 0);
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                    } else if (deliveryMode.equals(1) && deliverySlotId.equals(1)) {
                        bookingCount = deliveryMode;
                        dateTimeLayout.setVisibility(View.GONE);
                        headerText.setText(AppDataStore.getTerminology().getScheduleOrder());
                        deliveryModeGroup.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.VISIBLE);
                        addressInput.setText("");
                        deliveryRadio.setVisibility(View.GONE);
                        homeDeliveryRadio.setVisibility(View.VISIBLE);
                        homeDeliveryRadio.setChecked(true);

                        if (AppConfigUtils.isPreorderMenuEnabled() &&
                                Dependencies.getCatalogueList().get(0).getIsMenuEnabled() == 1 &&
                                Dependencies.getCatalogueList().get(0).getPreorderDateTime() != null) {
                            if (Dependencies.getCatalogueList().get(0).getIsPreorderSelecetedForMenu() == 0) {
                                addressInput.setText(DateFormatter.getInstance().
                                        toDisplayString(DateFormatter.getInstance().getCurrentDateString()));
                            } else {
                                addressInput.setText(DateFormatter.getInstance().toDisplayString(
                                        Dependencies.getCatalogueList().get(0).getPreorderDateTime()));
                            }

                            Utils.makeNonEditable(addressInput);
                        }

                    } else if (deliveryMode.equals(1)) {
                        bookingCount = deliveryMode;
                        dateTimeLayout.setVisibility(View.GONE);
                        headerText.setText(AppDataStore.getTerminology().getScheduleOrder());
                        deliveryModeGroup.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.VISIBLE);
                        addressInput.setText("");

                        if (AppConfigUtils.isPreorderMenuEnabled() &&
                                Dependencies.getCatalogueList().get(0).getIsMenuEnabled() == 1 &&
                                Dependencies.getCatalogueList().get(0).getPreorderDateTime() != null) {
                            if (Dependencies.getCatalogueList().get(0).getIsPreorderSelecetedForMenu() == 0) {
                                // Earliest allowed time is now plus the storefront's pre-booking buffer
                                try {
                                    Date date = new Date();
                                    Calendar c = Calendar.getInstance();
                                    // Example: a buffer of 30 shows a time 30 minutes from now.
                                    c.add(Calendar.MINUTE, storefrontData.getPreBookingBuffer());
                                    date = c.getTime();
                                    String currentDate = DateFormatter.getInstance().formatIso(date);
                                    addressInput.setText(DateFormatter.getInstance().
                                            toDisplayString(currentDate));
                                } catch (ParseException e) {
                                    Utils.logException(e);
                                }
                            } else {
                                addressInput.setText(DateFormatter.getInstance().toDisplayString(
                                        Dependencies.getCatalogueList().get(0).getPreorderDateTime()));
                            }

                            Utils.makeNonEditable(addressInput);
                        }

                    } else if (deliveryType2.equals(1)) {
                        bookingCount = deliveryMode;
                        dateTimeLayout.setVisibility(View.GONE);
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 0);
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                    } else if (deliverySlotId.equals(1)) {
                        deliveryModeGroup.setVisibility(View.GONE);
                        dateTimeLayout.setVisibility(View.GONE);
                        deliveryRadio.setVisibility(View.GONE);
                        homeDeliveryRadio.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                        pickDropRadio.setVisibility(View.VISIBLE);
                        setupSubscriptionButton();
                    } else {
                        bookingCount = deliveryMode;
                        dateTimeLayout.setVisibility(View.GONE);
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 0);
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                    }
                }
                // This listener is registered for every non-type-2 storefront, even when the group
                // is hidden, so later radio changes still update bookingCount and the selected
                // slot.
                deliveryModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (i == ViewIds.rbInstant) {
                            setBookingCount(CheckOutActivity.this, 0);
                            setSelectedSlot(CheckOutActivity.this, 0);
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.MINUTE, 0);
                            getAddressInput(CheckOutActivity.this).setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                            getScheduleLayout(CheckOutActivity.this).setVisibility(View.GONE);
                        } else if (i == ViewIds.rbSchedule) {
                            setBookingCount(CheckOutActivity.this, 1);
                            setSelectedSlot(CheckOutActivity.this, 0);
                            getAddressInput(CheckOutActivity.this).setText("");
                            getScheduleLayout(CheckOutActivity.this).setVisibility(View.VISIBLE);
                        } else if (i == ViewIds.rbSubscribe) {
                            setBookingCount(CheckOutActivity.this, 0);
                            setSelectedSlot(CheckOutActivity.this, 1);
                            getScheduleLayout(CheckOutActivity.this).setVisibility(View.GONE);
                            getDeliveryLayout(CheckOutActivity.this).setVisibility(View.GONE);
                            invokeSetupSubscriptionButton(CheckOutActivity.this);
                        }
                    }
                });
            } else {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, 0);
                addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                // For pdOrAppointment 3, the current time written just above is cleared again and
                // the booking becomes scheduled; dateTimeLayout ends up hidden.
                if (storefrontData.getPdOrAppointment() == 3) {
                    bookingCount = 1;
                    deliveryModeGroup.setVisibility(View.GONE);
                    dateTimeLayout.setVisibility(View.VISIBLE);
                    dateTimeLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    addressInput.setText("");
                } else {
                    bookingCount = 0;
                    dateTimeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Package-level static accessors expose private fields and methods of an activity instance to
     * code outside this class.
     */
    static EditText getPhoneInput(CheckOutActivity activity) {
        return activity.phoneInput;
    }

    static void invokeSetupSubscriptionButton(CheckOutActivity activity) {
        activity.setupSubscriptionButton();
    }

    static String getSelectedValue(CheckOutActivity activity) {
        return activity.selectedValue;
    }

    static void invokeRefreshCheckout(CheckOutActivity activity) {
        activity.refreshCheckout();
    }

    static double getOrderAmount(CheckOutActivity activity) {
        return activity.orderAmount;
    }

    static void invokeUpdateProceedButtonText(CheckOutActivity activity) {
        activity.updateProceedButtonText();
    }

    static boolean getHasPreviousJob(CheckOutActivity activity) {
        return activity.hasPreviousJob;
    }

    static void invokeApplyProductCatalogue(CheckOutActivity activity, ProductCatalogueData data, int position) {
        activity.applyProductCatalogue(data, position);
    }

    // Maps the delivery_method extra to the storefront's pickup mode
    private void readDeliveryMethodExtra() {
        // The extra is stored in cartCount and mapped to a pickup mode: 2 gives 1, 4 gives 2 and 8
        // gives 3. Any other value, or a missing extra, keeps the current deliveryType.
        if (getIntent().hasExtra("delivery_method")) {
            cartCount = getIntent().getIntExtra("delivery_method", 0);
            switch (cartCount) {
                case 2:
                    deliveryType = 1;
                    storefrontData.setSelectedPickupMode(deliveryType);
                    break;
                case 4:
                    deliveryType = 2;
                    storefrontData.setSelectedPickupMode(deliveryType);
                    break;
                case 8:
                    deliveryType = 3;
                    storefrontData.setSelectedPickupMode(deliveryType);
                    break;
                default:
                    storefrontData.setSelectedPickupMode(deliveryType);
                    break;
            }
        } else {
            storefrontData.setSelectedPickupMode(deliveryType);
        }
    }

    /**
     * Stores a new cart total. Any cached time slot response is dropped and freeDeliveryAmount is
     * reset to the same total.
     */
    public void setCartTotal(double total) {
        cartTotal = total;
        timeSlotsResponse = null;
        freeDeliveryAmount = cartTotal;
        couponText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(cartTotal)));
        // clearCartAction only shows the total while addressLayout3 is hidden.
        if (addressLayout3.getVisibility() == View.GONE) {
            clearCartAction.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(cartTotal)));
        }

        addressText3.setText(AppDataStore.getTerminology().getCart(true) + "(" + Dependencies.getCartCount() + ")");

        // With prices hidden and a total of zero or less, the delivery container is hidden; a
        // negative total is treated like zero.
        if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 && cartTotal <= 0) {
            deliveryContainer.setVisibility(View.GONE);
            if (addressLayout3.getVisibility() == View.GONE) {
                clearCartAction.setVisibility(View.GONE);
            }
        } else {
            deliveryContainer.setVisibility(View.VISIBLE);
        }


        // The payment summary is refreshed only after a template list has been set.
        if (templateList != null) {
            updatePaymentSummary(templateList);
        }

        // This runs last so the button text reflects the values updated above.
        updateProceedButtonText();
    }

    /**
     * Set time picked by user
     */
    public void setTimeOfDay(int hourOfDay, int newMinute) {
        // isCartEmpty selects which date is edited. The date part, seconds and milliseconds of the
        // existing value are kept, and only the hour and minute change. The Date is changed in
        // place, so it must be non-null, and any holder of the same instance sees the new time.
        if (isCartEmpty) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(pickupDate.getTime());
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, newMinute);
            pickupDate.setTime(c.getTimeInMillis());

        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(deliveryDate.getTime());
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, newMinute);
            deliveryDate.setTime(c.getTimeInMillis());
        }

    }

    /**
     * Returns the entered delivery date and time as "yyyy-MM-dd HH:mm:ss", or an empty string.
     */
    public String getScheduledTimeIso() {
        String string = "";
        if (!timeSlotInput.getText().toString().trim().isEmpty()) {
            if (Dependencies.isPickupAndDeliveryFlow()) {
                // In this flow the field holds a range, so only the text before the first hyphen
                // is converted as the start time.
                String startDateTime = timeSlotInput.getText().toString()
                        .trim().split("-")[0];
                string = DateFormatter.getInstance().convertFormat(startDateTime, AppConfigUtils.getDisplayDateFormat(), "yyyy-MM-dd HH:mm:ss");
            } else {
                string = DateFormatter
                        .getInstance()
                        .convertFormat(
                                timeSlotInput.getText().toString().trim(),
                                AppConfigUtils.getDisplayDateFormat(), "yyyy-MM-dd HH:mm:ss");
            }
        }
        return string;
    }

    public void fillPrefilledData2() {
        // A value of 0 leaves the fields empty. Any other value fills the name, email and phone,
        // and 2 also hides the prefilled section.
        if (AppDataStore.getUserDataDatum().getIsShowPrefilledData() != 0) {
            // First and last name are joined with a single space.
            firstNameInput.setText(AppDataStore.getUserData().getData().getVendorDetails().getFirstName() + " "
                    + AppDataStore.getUserData().getData().getVendorDetails().getLastName());
            emailField.setText(AppDataStore.getUserData().getData().getVendorDetails().getEmail());
            fillPhoneFields(pickupPhoneCodeText, phoneInput);

            if (AppDataStore.getUserDataDatum().getIsShowPrefilledData() == 2) {
                prefilledLayout.setVisibility(View.GONE);
            }
        }
    }


    public void showTimePicker() {
        // This activity is the picker's listener, and tag is used as the fragment tag.
        TimePickerFragment timePickerDialog = new TimePickerFragment();
        timePickerDialog.setListener(this);
        timePickerDialog.show(getSupportFragmentManager(), tag);
    }


}
