package com.mivalio;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.gson.GsonBuilder;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.SendPaymentTask.SendPaymentForTask;
import com.mivalio.models.TimeSlotsResponseModel.TimeSlotsModelResponse;
import com.mivalio.modules.recurring.SubscriptionActivity;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.utility.Utils;
import app.dialog.AccountReviewFragment;
import app.dialog.TimeSlotDialogFragment;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import app.resource.StringRes;

public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {

    private String tag = CheckOutActivity.class.getSimpleName();
    private LinearLayout pickAndDropLayout, selfPickupLayout, addressLayout, addressLayout2, prefilledLayout;
    private Integer agentRequirement;
    private RadioButton pickDropRadio;
    private EditText notesInput, addressInput, customPickupPhoneInput, firstNameInput, deliveryNameInput, deliveryEmailInput, deliveryPhoneInput;
    private TextView addressText, addressText2, addressText3, clearCartAction, pickupAddressText,
            couponText, agentHeader, additionalHeading, additionalAmountText, agentNameText;
    private double cartTotal;
    private boolean isPickupEnabled;
    private Datum storefrontData;
    private Date pickupDate, deliveryDate, selectedDate;
    private LinearLayout dateTimeLayout;
    private Integer deliverySlotId;
    private long paymentMethodValue;
    private Map extraFields;
    private String postalCode;
    private String flat;
    private Dialog alertDialog;
    private boolean isAddressValid;

    private boolean isBillingAddressPending;

    private TimeSlotsModelResponse timeSlotsResponse;
    private LinearLayout agentSchedulingLayout;
    private boolean isSlotSelected;
    public Dialog loadingDialog;
    private ArrayList templateList;
    private boolean checkoutTemplateEnabled;
    private String landmark;
    private boolean hasPreviousJob;
    private int editJobId;
    private int deliveryType;
    private Integer deliveryMode;

    private void setupSubscriptionButton() {
        pickDropRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 is pick-and-drop, so that flow needs a pickup address. Every other type
                // needs the delivery address. Both branches show the same pickup-address message.
                if (CheckOutActivity.getDeliveryType(CheckOutActivity.this) == 3) {
                    if (TextUtils.isEmpty(CheckOutActivity.getPickupAddressText(CheckOutActivity.this).getText().toString())) {
                        Utils.showToast(CheckOutActivity.this, getStrings(StringRes.please_enter_pickup_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(CheckOutActivity.getDeliveryAddressText(CheckOutActivity.this).getText().toString())) {
                        Utils.showToast(CheckOutActivity.this, getStrings(StringRes.please_enter_pickup_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
                        return;
                    }
                }

                // The subscription request starts from the same builder the payment flow uses, so
                // it carries the same checkout fields.
                HashMap<String, String> hmFormData = CheckOutActivity.getPaymentRequest(CheckOutActivity.this).build().getMap();

                // Nothing is charged when the subscription is created, so the amount is fixed at
                // zero.
                hmFormData.put("amount", "0");
                hmFormData.put("currency_id", Utils.getCurrencyId());
                // Ensure latitude and longitude are also sent for subscription creation
                hmFormData.put("latitude", hmFormData.get("job_pickup_latitude"));
                hmFormData.put("longitude", hmFormData.get("job_pickup_longitude"));
                // Ensure user_id is correctly set
                if (Dependencies.getSelectedProducts().size() > 0 && hmFormData.containsKey("user_id")) {
                    hmFormData.put("user_id", "" + ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getSelectedProducts().get(0)).getSellerId());
                }
                if (CheckOutActivity.getCheckoutTemplate(CheckOutActivity.this) != null) {
                    // The template is sent as a JSON array string. Gson's getAsJsonArray throws if
                    // the template does not serialize to an array.
                    hmFormData.put("checkout_template", String.valueOf(new GsonBuilder().create().toJsonTree(CheckOutActivity.getCheckoutTemplate(CheckOutActivity.this)).getAsJsonArray()));
                }

                // Alias job_pickup_address to customer_address if customer_address is missing
                if (!hmFormData.containsKey("customer_address") && hmFormData.containsKey("job_pickup_address")) {
                    hmFormData.put("customer_address", hmFormData.get("job_pickup_address"));
                }

                Intent subscriptionIntent = new Intent(CheckOutActivity.this.mActivity, SubscriptionActivity.class);
                subscriptionIntent.putExtra("selectedDays", CheckOutActivity.getSelectedDays(CheckOutActivity.this));
                subscriptionIntent.putExtra("startDate", CheckOutActivity.getStartDate(CheckOutActivity.this));
                subscriptionIntent.putExtra("startTime", CheckOutActivity.getStartTime(CheckOutActivity.this));
                subscriptionIntent.putExtra("endDate", CheckOutActivity.getEndDate(CheckOutActivity.this));
                subscriptionIntent.putExtra("endAfter", CheckOutActivity.getEndAfter(CheckOutActivity.this));
                subscriptionIntent.putExtra("hashMap", hmFormData);
                subscriptionIntent.putExtra("isSubscriptionCount", CheckOutActivity.isSubscriptionCount(CheckOutActivity.this));
                // Request code 578 keeps this result apart from the payment screen's 534.
                CheckOutActivity.this.startActivityForResult(subscriptionIntent, 578);
            }
        });
    }

    /**
     * These static accessors let the anonymous listener and other classes in the package reach
     * private fields of a given activity.
     */
    static TextView getPickupAddressText(CheckOutActivity activity) {
        return activity.pickupAddressText;
    }

    static void setSelectedSlot(CheckOutActivity activity, Integer slot) {
        activity.deliverySlotId = slot;
    }

    static EditText getAddressInput(CheckOutActivity activity) {
        return activity.addressInput;
    }

    static void setTimeSlotsResponse(CheckOutActivity activity, TimeSlotsModelResponse timeSlotsResponse) {
        activity.timeSlotsResponse = timeSlotsResponse;
    }

    private void proceedToPayment() {
        buildCheckoutRequest().add("payment_method", "" + paymentMethodValue).build();
        SendPaymentForTask sendFlutterPayment = new SendPaymentForTask();
        try {
            sendFlutterPayment.setData(new com.mivalio.models.SendPaymentTask.Data());
            sendFlutterPayment.getData().setPerTaskCost(String.valueOf(cartTotal));
        } catch (Exception e) {
            Utils.printStackTrace(e);
        }

        // The payment screen is skipped only when tips are enabled, the default tip is on, the
        // minimum tip is zero and the order is not self pickup (type 2). In that one case the
        // default tip path runs instead.
        if ((AppDataStore.getAppConfiguration().getTipEnableDisable()) != 1 || (AppDataStore.getAppConfiguration().getEnableDefaultTip()) != 1 || (AppDataStore.getAppConfiguration().getMinimumTip().doubleValue()) != 0.0 || deliveryType == 2) {
            Bundle bundle = new Bundle();
            // The customer id is logged only for a signed-in user with loaded user data; otherwise
            // the event goes out with an empty bundle.
            if (!Dependencies.getAccessToken(mActivity).isEmpty() && AppDataStore.getUserData() != null) {
                bundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
            }
            MyApplication.getInstance().logEvent(AnalyticsEvent.GO_TO_PAYMENT, bundle);
            Bundle bundle1 = new Bundle();
            bundle1.putLong("VALUE_PAYMENT", paymentMethodValue);
            // The request map is rebuilt here and passed to the payment screen as a serializable
            // map.
            bundle1.putSerializable(CheckOutActivity.class.getName(), buildCheckoutRequest().build().getMap());
            // The template list is attached only when the checkout template is enabled and a list
            // exists.
            if (checkoutTemplateEnabled) {
                if (templateList != null) {
                    bundle1.putSerializable("EXTRA_TEMPLATE_LIST", templateList);
                }
            }
            bundle1.putParcelable("send_payment", sendFlutterPayment);
            // The payment screen gets the mode as flags: 3 means pick-and-drop and 2 means self
            // pickup.
            bundle1.putBoolean("IS_PD_FLOW", deliveryType == 3);
            bundle1.putBoolean("IS_SELF_PICKUP", deliveryType == 2);
            bundle1.putInt("IS_LOYALTY_BLOCKED", storefrontData.getLoyalty_point_benefit_blocked());
            bundle1.putBoolean("is_edit_order", hasPreviousJob);
            bundle1.putString("subtotal", Utils.formatAmount(cartTotal));
            bundle1.putString("storename", storefrontData.getStoreName());
            // Values passed in the launching intent take precedence over the ones held by this
            // activity.
            bundle1.putString("flat", getIntent().getStringExtra("flat") != null ? getIntent().getStringExtra("flat") : flat);
            bundle1.putString("landmark", getIntent().getStringExtra("landmark") != null ? getIntent().getStringExtra("landmark") : landmark);
            bundle1.putString("postalcode", getIntent().getStringExtra("postalcode") != null ? getIntent().getStringExtra("postalcode") : postalCode);
            // The edit job id is sent only when an existing order is being edited.
            if (hasPreviousJob) {
                bundle1.putInt("edit_job_id", editJobId);
            }
            Intent intent = new Intent(mActivity, MakePaymentActivity.class);
            intent.putExtras(bundle1);
            startActivityForResult(intent, 534);
        } else {
            proceedWithDefaultTip(sendFlutterPayment);
        }
    }

    static EditText getCustomPickupPhoneInput(CheckOutActivity activity) {
        return activity.customPickupPhoneInput;
    }

    static ApiParams.RequestBuilder2 getPaymentRequest(CheckOutActivity checkOutActivity) {
        return checkOutActivity.buildCheckoutRequest();
    }

    private void updateAddressHint() {
        // Self pickup (type 2) has no delivery address, so its hint and text are left alone.
        if (deliveryType != 2) {
            addressText.setHint(getStrings(StringRes.text_select_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
            addressText.setText("");
        }
    }

    static TextView getCouponText(CheckOutActivity activity) {
        return activity.couponText;
    }

    /**
     * This reloads the time slots.
     */
    static void refreshOrderOptions(CheckOutActivity checkOutActivity) {
        checkOutActivity.loadTimeSlots();
    }

    private void configureDeliveryOptions() {
        // This is true when at least two of self pickup, home delivery and pick-and-drop are
        // enabled. With one or none enabled, the else branch picks the only mode.
        if (storefrontData.getSelfPickup() == 1 && storefrontData.getHomeDelivery() == 1 && storefrontData.getIsPdFlow() ||
                storefrontData.getSelfPickup() == 1 && storefrontData.getHomeDelivery() == 1 ||
                storefrontData.getSelfPickup() == 1 && storefrontData.getIsPdFlow() ||
                storefrontData.getHomeDelivery() == 1 && storefrontData.getIsPdFlow()) {

            // With all three modes enabled, the saved mode is used as is, without checking it
            // against the enabled modes.
            if (storefrontData.getSelfPickup() == 1 && storefrontData.getHomeDelivery() == 1 && storefrontData.getIsPdFlow()) {
                deliveryType = Dependencies.getSelectedDeliveryMode();
                // deliveryMode must be set before this runs, because a null value throws on
                // equals. When it is 1, every layout stays visible whatever the availability flags
                // say.
                if (!deliveryMode.equals(1) && storefrontData.getAvailableForHomeDelivery() != 1) {
                    Utils.setVisibility(View.GONE, addressLayout);
                } else {
                    Utils.setVisibility(View.VISIBLE, addressLayout);
                }
                if (!deliveryMode.equals(1) && storefrontData.getAvailableForPickAndDrop() != 1) {
                    Utils.setVisibility(View.GONE, pickAndDropLayout);
                } else {
                    Utils.setVisibility(View.VISIBLE, pickAndDropLayout);
                }
                if (!deliveryMode.equals(1) && storefrontData.getAvailableForSelfPickup() != 1) {
                    Utils.setVisibility(View.GONE, selfPickupLayout);
                } else {
                    Utils.setVisibility(View.VISIBLE, selfPickupLayout);
                }
            } else if (storefrontData.getSelfPickup() == 1 && storefrontData.getHomeDelivery() == 1) {
                // A saved mode is kept only if it is one of the two enabled ones; otherwise home
                // delivery (1) is the default.
                if (Dependencies.getSelectedDeliveryMode() == 2 || Dependencies.getSelectedDeliveryMode() == 1) {
                    deliveryType = Dependencies.getSelectedDeliveryMode();
                } else {
                    deliveryType = 1;
                }
                // Pick-and-drop is not offered in this combination, so its layout is hidden
                // regardless of flags.
                pickAndDropLayout.setVisibility(View.GONE);
                if (!deliveryMode.equals(1) && storefrontData.getAvailableForHomeDelivery() != 1) {
                    Utils.setVisibility(View.GONE, addressLayout);
                } else {
                    Utils.setVisibility(View.VISIBLE, addressLayout);
                }
                if (!deliveryMode.equals(1) && storefrontData.getAvailableForSelfPickup() != 1) {
                    Utils.setVisibility(View.GONE, selfPickupLayout);
                } else {
                    Utils.setVisibility(View.VISIBLE, selfPickupLayout);
                }
            } else if (storefrontData.getSelfPickup() == 1 && storefrontData.getIsPdFlow()) {
                // A saved mode other than self pickup or pick-and-drop falls back to self pickup
                // (2).
                if (Dependencies.getSelectedDeliveryMode() == 2 || Dependencies.getSelectedDeliveryMode() == 3) {
                    deliveryType = Dependencies.getSelectedDeliveryMode();
                } else {
                    deliveryType = 2;
                }
                if (!deliveryMode.equals(1) && storefrontData.getAvailableForSelfPickup() != 1) {
                    Utils.setVisibility(View.GONE, selfPickupLayout);
                } else {
                    Utils.setVisibility(View.VISIBLE, selfPickupLayout);
                }
                if (!deliveryMode.equals(1) && storefrontData.getAvailableForPickAndDrop() != 1) {
                    Utils.setVisibility(View.GONE, pickAndDropLayout);
                } else {
                    Utils.setVisibility(View.VISIBLE, pickAndDropLayout);
                }
                // Home delivery is not offered here, so the address layout is hidden.
                addressLayout.setVisibility(View.GONE);
            } else if (storefrontData.getHomeDelivery() == 1 && storefrontData.getIsPdFlow()) {
                // A saved mode other than home delivery or pick-and-drop falls back to home
                // delivery (1).
                if (Dependencies.getSelectedDeliveryMode() == 1 || Dependencies.getSelectedDeliveryMode() == 3) {
                    deliveryType = Dependencies.getSelectedDeliveryMode();
                } else {
                    deliveryType = 1;
                }
                selfPickupLayout.setVisibility(View.GONE);
                if (!deliveryMode.equals(1) && storefrontData.getAvailableForHomeDelivery() != 1) {
                    Utils.setVisibility(View.GONE, addressLayout);
                } else {
                    Utils.setVisibility(View.VISIBLE, addressLayout);
                }
                if (!deliveryMode.equals(1) && storefrontData.getAvailableForPickAndDrop() != 1) {
                    Utils.setVisibility(View.GONE, pickAndDropLayout);
                } else {
                    Utils.setVisibility(View.VISIBLE, pickAndDropLayout);
                }
            }
            /* When the availability flags allow only one mode, that mode is selected. */
            if (storefrontData.getHomeDelivery() == 0 &&
                    storefrontData.getSelfPickup() == 1 &&
                    !storefrontData.getIsPdFlow() &&
                    storefrontData.getAvailableForSelfPickup() == 1 &&
                    storefrontData.getAvailableForPickAndDrop() == 0 &&
                    storefrontData.getAvailableForHomeDelivery() == 0) {
                deliveryType = 2;
            } else if (storefrontData.getHomeDelivery() == 1 &&
                    storefrontData.getSelfPickup() == 0 &&
                    !storefrontData.getIsPdFlow() &&
                    storefrontData.getAvailableForSelfPickup() == 0 &&
                    storefrontData.getAvailableForPickAndDrop() == 0 &&
                    storefrontData.getAvailableForHomeDelivery() == 1) {
                deliveryType = 1;
            } else if (storefrontData.getHomeDelivery() == 0 &&
                    storefrontData.getSelfPickup() == 0 &&
                    storefrontData.getIsPdFlow() &&
                    storefrontData.getAvailableForSelfPickup() == 0 &&
                    storefrontData.getAvailableForPickAndDrop() == 1 &&
                    storefrontData.getAvailableForHomeDelivery() == 0) {
                deliveryType = 3;
            }
            // This runs after deliveryType is settled so the views match the chosen mode.
            updateModeViews();
        } else {
            // Priority is self pickup, then home delivery, then pick-and-drop. If none is enabled,
            // deliveryType keeps its previous value.
            if (storefrontData.getSelfPickup() == 1) {
                deliveryType = 2;
                // prefilledLayout is hidden for self pickup and home delivery but left as is for
                // pick-and-drop.
                addressLayout2.setVisibility(View.GONE);
                prefilledLayout.setVisibility(View.GONE);
            } else if (storefrontData.getHomeDelivery() == 1) {
                deliveryType = 1;
                addressLayout2.setVisibility(View.GONE);
                prefilledLayout.setVisibility(View.GONE);
            } else if (storefrontData.getIsPdFlow()) {
                deliveryType = 3;
            }
            // The second address layout is hidden in every single-mode case.
            addressLayout2.setVisibility(View.GONE);
        }
        // This runs in both branches, after the delivery type has been decided.
        updateDeliveryOptions();

    }

    static EditText getDeliveryNameInput(CheckOutActivity activity) {
        return activity.deliveryNameInput;
    }

    static String getUserDisplayText(CheckOutActivity activity) {
        return activity.getFormattedUserData();
    }

    // Agent scheduling is shown only when the first cart item's storefront allows it
    private void updateAgentSchedulingVisibility() {
        if (Dependencies.getSelectedProducts().size() > 0 && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getSelectedProducts()
                .get(0)).getStorefrontData().isOrderAgentShedulingEnabled()
                && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getSelectedProducts().get(0)).getStorefrontData()
                .getPdOrAppointment().intValue() == 3
                && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getSelectedProducts().get(0)).getStorefrontData()
                .getBusinessType().intValue() == 2) {
            agentSchedulingLayout.setVisibility(View.VISIBLE);
        } else {
            agentSchedulingLayout.setVisibility(View.GONE);
        }
    }

    static EditText getFirstNameInput(CheckOutActivity activity) {
        return activity.firstNameInput;
    }

    /**
     * This opens address selection.
     */
    static void refreshSummary(CheckOutActivity checkOutActivity) {
        checkOutActivity.openAddressSelection();
    }

    static EditText getDeliveryPhoneInput(CheckOutActivity activity) {
        return activity.deliveryPhoneInput;
    }

    /**
     * This returns the result of canUseStaticAddress.
     */
    static boolean canProceed(CheckOutActivity activity) {
        return activity.canUseStaticAddress();
    }
}
