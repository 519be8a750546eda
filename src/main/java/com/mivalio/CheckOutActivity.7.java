package com.mivalio;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import app.adapters.SideOrderAdapter;
import app.dialog.AccountReviewFragment;
import app.dialog.AlertDialogHelper;
import app.dialog.TimeSlotDialogFragment;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.UnitType;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.scheduleTimeSlots.merchantTimeSlots.MerchantTimeSlots;
import com.mivalio.models.subscription.Days;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.resource.StringRes;

/**
 * This is the checkout screen. It validates the contact, address and timing inputs before an order
 * is placed, and receives date, time, time-slot and account-review callbacks.
 */
public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {


    private TextView addressText;
    private RadioButton deliveryRadio;
    private MerchantTimeSlots merchantTimeSlots;
    private RadioButton homeDeliveryRadio;
    private RadioButton pickDropRadio;
    private LinearLayout scheduleLayout;
    private EditText addressInput;
    private EditText couponEditText;
    private boolean isCartEmpty;
    private ArrayList cartItems;
    private Date scheduledDate;
    private EditText firstNameInput;
    private EditText emailField;
    private Datum storefrontData;
    private EditText phoneInput;
    private CheckBox sameAsPickupCheckBox;
    private TextView addressText2;
    private ArrayList orderItems;
    private boolean isReorder;
    private SideOrderAdapter checkoutAdapter;
    private double cartTotal;
    private TextView deliveryAddressText;
    private TextView summaryText;
    private String subscriptionStartDate;
    private CardView summaryCard;
    private String subscriptionEndDate;
    private EditText deliveryNameInput;
    private String subscriptionTime;
    private EditText deliveryEmailInput;
    private String subscriptionTimeSlot;
    private EditText deliveryPhoneInput;
    private ArrayList<Days> subscriptionDays;
    private boolean isSubscriptionSlotBased;
    private int selectedIndex;
    private boolean isProcessing;
    /**
     * The shown code uses 0 for no choice made, which blocks checkout. Value 3 takes the address
     * from addressText2, and values 1 and 3 can trigger the address popup.
     */
    private int deliveryType;
    private Double pickupLatitude;
    private Double pickupLongitude;
    private Double deliveryLatitude;
    private Double deliveryLongitude;
    private String pickupAddress;
    private int serviceTime;
    private Integer agentRequirement;
    private Integer deliverySlotId;
    private int bookingCount;
    private ArrayList templateList;
    private double totalAmount;
    private double freeDeliveryAmount;
    private boolean deliveryPopupShown;

    // Static address is used for admin-delivered items when the app enables it, or for merchant items that have it set
    private boolean shouldUseStaticAddress() {
        // Only the first catalogue item is consulted, and an empty catalogue returns false. An
        // admin-delivered item with the admin setting off falls through to false, because the
        // merchant check requires non-admin delivery.
        int size = Dependencies.getCatalogueItems().size();
        boolean useStaticAddress = false;
        if (size > 0) {
            if (Dependencies.getCatalogueItems().get(0).isDeliveryByAdmin() && AppConfigUtils.isAdminStaticAddressEnabled()) {
                return true;
            }
            if (!Dependencies.getCatalogueItems().get(0).isDeliveryByAdmin() && Dependencies.getCatalogueItems().get(0).isStaticAddressEnabled()) {
                useStaticAddress = true;
            }
        }
        return useStaticAddress;
    }

    // The first active, selected day decides: dates and the matching time must all be filled in
    private boolean hasValidDaySelection() {
        // A null list, or one with no day both active and selected, returns false. Days after the
        // first matching one are never examined.
        if (subscriptionDays != null) {
            for (int i = 0; i < subscriptionDays.size(); i++) {
                if (subscriptionDays.get(i).isActive() && subscriptionDays.get(i).isSelected()) {
                    if (TextUtils.isEmpty(subscriptionStartDate)) {
                        return false;
                    }
                    if (TextUtils.isEmpty(subscriptionEndDate)) {
                        return false;
                    }
                    // Slot-based subscriptions need a chosen slot, while the others need a time.
                    // The dates are required in both cases.
                    if (isSubscriptionSlotBased) {
                        return !TextUtils.isEmpty(subscriptionTimeSlot);
                    }
                    return !TextUtils.isEmpty(subscriptionTime);
                }
            }
        }
        return false;
    }

    /**
     * Both coordinates must be non-null, because unboxing a null Double throws. Either value being
     * exactly 0.0 counts as no pickup location.
     */
    private boolean hasPickupLocation() {
        return pickupLatitude.doubleValue() != 0.0 && pickupLongitude.doubleValue() != 0.0;
    }

    /**
     * This runs the checkout checks in a fixed order. The first failure shows its message, often
     * moves focus to the offending field, and returns false. True lets the order proceed. The
     * method also updates isCartEmpty and can open the address-confirmation dialog.
     */
    private boolean isOrderValid() {
        String fName = firstNameInput.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String phone = phoneInput.getText().toString();
        String fromTime = getDeliveryDateTime();
        String timeUPTo = getScheduledTimeIso();
        String address = addressText.getText().toString();
        // For delivery type 3 the address is read from the second address view and trimmed.
        // Otherwise the first view is used as is.
        if (deliveryType == 3) {
            address = addressText2.getText().toString().trim();
        }

        boolean isOpen = true;


        // The closed-store check applies only to business type 1 when the agent is disabled or
        // agentRequirement is 1. The store counts as closed only if there are no bookings,
        // deliverySlotId is 0 and the storefront reports not opened. Both Integer fields must be
        // non-null here.
        if ((Dependencies.getCatalogueItems().get(0).getStorefrontData().getBusinessType() == 1) && (Dependencies.getCatalogueItems().get(0).getStorefrontData().getEnableTookanAgent() == 0 || agentRequirement.equals(1))) {
            if ( bookingCount == 0 && deliverySlotId == 0 &&  Dependencies.getCatalogueItems().get(0).getStorefrontData().getIsStorefrontOpened() == 0 ) {isOpen = false; }

        }
        if(!isOpen){
            Utils.showMessage(this, getStrings(StringRes.store_currently_closed));
            return false;
        }

        if (deliveryType == 0) {
            Utils.showMessage(this, getStrings(StringRes.choose_either_home_delivery_or_self_pickup).replace("HOME_DELIVERY", AppDataStore.getTerminology().getHomeDelivery()).replace("TAKE_AWAY", AppDataStore.getTerminology().getSelfPickup()));

            return false;
        } else if (TextUtils.isEmpty(address)) {
            Utils.showMessage(this, getStrings(StringRes.please_enter_pickup_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
            return false;
        } else if (TextUtils.isEmpty(fName)) {
            Utils.showMessage(this, getStrings(StringRes.please_enter_pickup_name));
            return false;
        }

        // With an access token, the email rule comes from the guest-checkout email config, where 1
        // or 2 makes it required. Without a token it comes from signup field 2, where 0 or 2 makes
        // it required.
        if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
            if ((AppDataStore.getAppConfiguration().getEmailConfigForGuestCheckout() == 2 || AppDataStore.getAppConfiguration().getEmailConfigForGuestCheckout() == 1) && TextUtils.isEmpty(email)) {
                Utils.showMessage(this, getStrings(StringRes.email_is_required));
                emailField.requestFocus();
                return false;
            }
        } else {
            if ((AppConfigUtils.getSignupField2() == 2 || AppConfigUtils.getSignupField2() == 0) && TextUtils.isEmpty(email)) {
                Utils.showMessage(this, getStrings(StringRes.email_is_required));
                emailField.requestFocus();
                return false;
            }
        }

        // The format is checked only when something was typed, so an optional email left blank
        // passes.
        if (!email.isEmpty() && !Utils.isValidEmail(email)) {

            Utils.showMessage(this, getStrings(StringRes.enter_valid_email));
            emailField.requestFocus();
            return false;
        }

        if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
            if ((AppDataStore.getAppConfiguration().getPhoneConfigForGuestCheckout() == 2 || AppDataStore.getAppConfiguration().getPhoneConfigForGuestCheckout() == 1) && TextUtils.isEmpty(phone)) {
                Utils.showMessage(this, getStrings(StringRes.error_enter_contact));
                phoneInput.requestFocus();
                return false;
            }
        } else {
            if ((AppConfigUtils.getSignupField2() == 2 || AppConfigUtils.getSignupField2() == 0) && TextUtils.isEmpty(phone)) {
                Utils.showMessage(this, getStrings(StringRes.error_enter_contact));
                phoneInput.requestFocus();
                return false;
            }
        }

        // As with email, a blank optional phone skips the format check.
        if (!phone.isEmpty() && !Utils.isValidPhone(phone)) {

            Utils.showMessage(this, getStrings(StringRes.enter_valid_phone));
            phoneInput.requestFocus();
            return false;
        }

        // The separate delivery contact is checked only when scheduling is on and "same as pickup"
        // is unchecked. In that case its address, name, email and phone are all required
        // regardless of the email and phone configs above.
        if (Dependencies.isScheduleEnabled() && !sameAsPickupCheckBox.isChecked()) {
            if (TextUtils.isEmpty(deliveryAddressText.getText().toString().trim())) {
                Utils.showMessage(this, getStrings(StringRes.please_enter_deliveryAddress).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
                return false;
            } else if (TextUtils.isEmpty(deliveryNameInput.getText().toString().trim())) {

                Utils.showMessage(this, getStrings(StringRes.please_enter_pickup_name));
                deliveryNameInput.requestFocus();
                return false;
            } else if (TextUtils.isEmpty(deliveryEmailInput.getText().toString().trim())) {
                Utils.showMessage(this, getStrings(StringRes.email_is_required));
                deliveryEmailInput.requestFocus();
                return false;
            } else if (!Utils.isValidEmail(deliveryEmailInput.getText().toString().trim())) {
                Utils.showMessage(this, getStrings(StringRes.enter_valid_email));
                deliveryEmailInput.requestFocus();
                return false;
            } else if (TextUtils.isEmpty(deliveryPhoneInput.getText().toString().trim())) {
                Utils.showMessage(this, getStrings(StringRes.error_enter_contact));
                deliveryPhoneInput.requestFocus();
                return false;
            } else if (!Utils.isValidPhone(deliveryPhoneInput.getText().toString().trim())) {
                Utils.showMessage(this, getStrings(StringRes.enter_valid_phone));
                deliveryPhoneInput.requestFocus();
                return false;
            }
        }

        if (Dependencies.isScheduleEnabled()) {
            if (TextUtils.isEmpty(fromTime)) {
                addressInput.requestFocus();
                Utils.showMessage(mActivity, getStrings(StringRes.pickup_dateTime_is_required).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true)));
                return false;
            }

            // The value from getDeliveryDateTime must parse as yyyy-MM-dd HH:mm:ss. The start must
            // be strictly later than now, because equality to the millisecond is also rejected.
            Date startTimeDate = DateFormatter.getInstance().parse(getDeliveryDateTime(), "yyyy-MM-dd HH:mm:ss");
            if (startTimeDate.before(Calendar.getInstance().getTime()) || startTimeDate.equals(Calendar.getInstance().getTime())) {
                addressInput.requestFocus();
                Utils.showMessage(this, getStrings(StringRes.invalid_selected_date));
                return false;
            }

            // The end time is read from getScheduledTimeIso in the same yyyy-MM-dd HH:mm:ss format
            // as the start.
            if (TextUtils.isEmpty(timeUPTo)) {
                couponEditText.requestFocus();
                Utils.showMessage(this, getStrings(StringRes.delivery_dateTime_is_required).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
                return false;
            } else {

                Date endTimeDate = DateFormatter.getInstance().parse(getScheduledTimeIso(), "yyyy-MM-dd HH:mm:ss");
                if (endTimeDate.before(Calendar.getInstance().getTime()) || endTimeDate.equals(Calendar.getInstance().getTime())) {
                    couponEditText.requestFocus();
                    Utils.showMessage(this, getStrings(StringRes.invalid_selected_date));
                    return false;
                }

                // The end must be strictly after the start, so an equal start and end is refused.
                if (endTimeDate.before(startTimeDate) || endTimeDate.equals(startTimeDate)) {
                    couponEditText.requestFocus();
                    Utils.showMessage(this, getStrings(StringRes.errorText_deliveryTime_shouldBe_greater_than_pickupTime).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true)));
                    return false;
                }

                // The gap is measured in whole minutes from scheduledDate, not from the parsed
                // start time, and must be at least serviceTime. For example, with scheduledDate
                // 10:00, serviceTime 30 and an end of 10:20, the difference is 20, so the warning
                // shows 10:30 as the earliest allowed end.
                long difference = (endTimeDate.getTime() - scheduledDate.getTime()) / (60 * 1000);
                if (difference < serviceTime) {
                    Calendar createDateToShow = Calendar.getInstance();
                    createDateToShow.setTime(scheduledDate);
                    createDateToShow.add(Calendar.MINUTE, serviceTime);
                    Utils.showWarning(mActivity, getStrings(StringRes.please_select_deliverDate_after_date).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)).replace("DATE_DATE", DateFormatter.getInstance().format(createDateToShow.getTime(), AppConfigUtils.getDisplayDateFormat())));
                    return false;
                }
            }
        } else {

            // Without scheduling, business type 2 only needs a start time when getPdOrAppointment
            // is 3. The message wording depends on whether an agent is involved.
            if (Dependencies.getCatalogueItems().get(0).getStorefrontData().getBusinessType() == 2) {

                if (storefrontData.getPdOrAppointment() == 3 && TextUtils.isEmpty(fromTime)) {
                    addressInput.requestFocus();
                    if (agentRequirement.equals(1) || (Dependencies.getCatalogueItems().size() > 0 && Dependencies.getCatalogueItems().get(0).getStorefrontData().getEnableTookanAgent() == 1)) {
                        Utils.showMessage(this, getStrings(StringRes.startTime_is_required).replace("STARTTIME_STARTTIME", AppDataStore.getTerminology().getStartTime(true)));
                    } else {
                        Utils.showMessage(this, getStrings(StringRes.date_time_is_required));
                    }
                    return false;
                }
            } else {
                // A pick-and-drop order with deliverySlotId 1 needs a complete subscription day
                // selection: dates, plus a slot or a time.
                if (pickDropRadio.isChecked() && deliverySlotId.equals(1) && !hasValidDaySelection()){
                    showSubscriptionError();
                    return false;
                }

                // The isCartEmpty flag is set true before the start-time checks and cleared only
                // once an end time is present. A return at the start-time or missing-end-time step
                // leaves it true.
                if ((agentRequirement.equals(1)) || (Dependencies.getCatalogueItems().size() > 0 && Dependencies.getCatalogueItems().get(0).getStorefrontData().getEnableTookanAgent() == 1)) {

                    isCartEmpty = true;
                    Date startTimeDate = DateFormatter.getInstance().parse(getDeliveryDateTime(), "yyyy-MM-dd HH:mm:ss");
                    if (startTimeDate.before(Calendar.getInstance().getTime()) || startTimeDate.equals(Calendar.getInstance().getTime())) {
                        addressInput.requestFocus();
                        Utils.showMessage(this, getStrings(StringRes.errorText_startTime_should_greater_than_currentTime).replace("STARTTIME_STARTTIME", AppDataStore.getTerminology().getStartTime(true)));
                        return false;
                    }

                    if (TextUtils.isEmpty(timeUPTo)) {
                        couponEditText.requestFocus();
                        Utils.showMessage(this, getStrings(StringRes.endTime_is_required).replace("ENDTIME_ENDTIME", AppDataStore.getTerminology().getEndTime(true)));
                        return false;
                    } else {
                        isCartEmpty = false;
                        Date endTimeDate = DateFormatter.getInstance().parse(getScheduledTimeIso(), "yyyy-MM-dd HH:mm:ss");
                        if (endTimeDate.before(Calendar.getInstance().getTime()) || endTimeDate.equals(Calendar.getInstance().getTime())) {
                            couponEditText.requestFocus();
                            Utils.showMessage(this, getStrings(StringRes.errorText_endTime_should_greater_than_currentTime).replace("ENDTIME_ENDTIME", AppDataStore.getTerminology().getEndTime(true)));
                            return false;
                        }

                        if (Dependencies.getCatalogueItems().size() > 0 && Dependencies.getCatalogueItems().get(0).getStorefrontData().getBusinessType() == 2 && UnitType.parseUnitType(Dependencies.getCatalogueItems().get(0).getUnitType()) != UnitType.FIXED) {
                            long requiredDurationMillis = UnitType.getUnitDurationMillis(Dependencies.getCatalogueItems().get(0).getUnitType(), Dependencies.getCatalogueItems().get(0).getUnit());
                            long actualDuration = DateFormatter.getInstance().parse(getScheduledTimeIso(), "yyyy-MM-dd HH:mm:ss").getTime()
                                    - DateFormatter.getInstance().parse(getDeliveryDateTime(), "yyyy-MM-dd HH:mm:ss").getTime();

                            if (actualDuration % requiredDurationMillis != 0) {
                                AlertDialogHelper dailog = new AlertDialogHelper.AlertBuilder(this)
                                        .setMessage(
                                                getStrings(StringRes.errorText_diff_bw_startTime_endTime_should_be_multiple_of)
                                                        .replace("STARTTIME_STARTTIME", AppDataStore.getTerminology().getStartTime(true))
                                                        .replace("ENDTIME_ENDTIME", AppDataStore.getTerminology().getEndTime(true))
                                                        .replace("UNITTYPE_UNITTYPE", UnitType.formatUnitLabel(mActivity, Dependencies.getCatalogueItems().get(0).getUnit(), Dependencies.getCatalogueItems().get(0).getUnitType(), true))
                                        )
                                        .setButtonText(getStrings(StringRes.ok_text))
                                        .build();
                                dailog.show();
                                return false;
                            }

                        } else {
                            if (endTimeDate.before(startTimeDate) || endTimeDate.equals(startTimeDate)) {
                                couponEditText.requestFocus();
                                Utils.showMessage(this, getStrings(StringRes.errorText_startTime_shouldBe_less_than_endTime).replace("STARTTIME_STARTTIME", AppDataStore.getTerminology().getStartTime(true)).replace("ENDTIME_ENDTIME", AppDataStore.getTerminology().getEndTime(true)));
                                return false;
                            }
                        }

                    }
                }
            }
        }


        // This returns false so checkout pauses on the address-confirmation dialog. It fires only
        // for delivery types 1 and 3 without scheduling, and is skipped once deliveryPopupShown is
        // true.
        if (AppDataStore.getAppConfiguration().getIsShowDeliveryPopup() == 1 && !deliveryPopupShown && !Dependencies.isScheduleEnabled() &&
                (deliveryType == 3 || deliveryType == 1)) {
            showConfirmAddressDialog();
            return false;
        }

        // When pick-drop is not chosen and no start time exists, agent-based orders fail and a
        // visible schedule with an empty input fails. Otherwise only a checked delivery radio lets
        // the order through.
        if (!pickDropRadio.isChecked() && TextUtils.isEmpty(fromTime)) {
            addressInput.requestFocus();
            if ((agentRequirement.equals(1)) || (Dependencies.getCatalogueItems().size() > 0 && Dependencies.getCatalogueItems().get(0).getStorefrontData().getEnableTookanAgent() == 1)) {
                Utils.showMessage(this, getStrings(StringRes.startTime_is_required).replace("STARTTIME_STARTTIME", AppDataStore.getTerminology().getStartTime(true)));
                return false;
            }
            if (scheduleLayout.isShown() && addressInput.getText().toString().isEmpty()) {
                Utils.showMessage(this, getStrings(StringRes.date_time_is_required));
                return false;
            }


            if (deliveryRadio.isShown() && homeDeliveryRadio.isShown() && pickDropRadio.isShown() && deliveryRadio.isChecked()) {
                return true;
            }


            // A checked delivery radio allows checkout without a start time, whichever radios are
            // visible.
            if (deliveryRadio.isChecked())
                return true;
            Utils.showMessage(this, getStrings(StringRes.date_time_is_required));
            return false;
        }

        return true;

    }

}
