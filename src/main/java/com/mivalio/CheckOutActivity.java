/*
 * Runs the checkout screen. onCreate shows a shimmer placeholder and starts loading payment
 * methods, and that call's callback runs loadCheckoutData. loadCheckoutData picks the storefront
 * from the intent or the first cart product, binds the form, and sets up the delivery mode,
 * schedule and side-order sections. The proceed button drives the rest through onClick: address
 * capture, time slot loading, the bill breakdown check, proceedToCheckout and isOrderValid, and
 * finally submitTask, which either creates the task or opens the payment screen. Child screens
 * report back through onActivityResult by request code and update shared fields such as addresses,
 * coordinates, templateList, picked times and subscription values, while static accessors let
 * anonymous listeners reach private state.
 */
package com.mivalio;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.adapters.CartCheckoutAdapter;
import app.adapters.SideOrderAdapter;
import app.countrypicker.CountryPickerAdapter;
import app.customfield.FieldTextFormatter;
import app.dialog.AccountReviewFragment;
import app.dialog.AlertDialogHelper;
import app.dialog.OptionsDialog;
import app.dialog.TimeSlotDialogFragment;
import app.dialog.UnavailableProductsDialog;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.StyleRes;
import app.resource.ViewIds;
import catalogue.OftenBoughtAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.mivalio.agentListing.AgentData;
import com.mivalio.agentListing.AgentListingCheckoutActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.ErrorCode;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.appdata.UnitType;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.cancellationPolicy.ViewCancellationPolicyActivity;
import com.mivalio.agentListing.AgentDetailActivity;
import com.mivalio.checkoutTemplate.model.CheckoutTemplateStatus;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.countryCodePicker.model.Country;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.ProductCatalogueData.ProductCatalogueData;
import com.mivalio.models.SendPaymentTask.SendPaymentForTask;
import com.mivalio.models.TimeSlotsResponseModel.TimeSlotsModelResponse;
import com.mivalio.models.UnavailableProductData.UnavailableProductData;
import com.mivalio.models.billbreakdown.BillBreakDowns;
import com.mivalio.models.billbreakdown.Data;
import com.mivalio.models.reqCatalogue.ReqError;
import com.mivalio.models.scheduleTimeSlots.merchantTimeSlots.MerchantTimeSlotData;
import com.mivalio.models.scheduleTimeSlots.merchantTimeSlots.MerchantTimeSlots;
import com.mivalio.models.staticAddressData.StaticAddressData;
import com.mivalio.models.subscription.Days;
import com.mivalio.models.userdata.Item;
import com.mivalio.models.userdata.PaymentMethod;
import com.mivalio.models.userdata.UserData;
import com.mivalio.models.userdata.UserOptions;
import com.mivalio.modules.merchantCatalog.activities.MerchantCatalogActivity;
import com.mivalio.modules.recurring.SubscriptionActivity;
import com.mivalio.plugin.MaterialEditText;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams.RequestBuilder2;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Logger;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;
import com.sydedex.langs.Restring;
import com.sydedex.utils.TimePickerFragment;
import countrypicker.CountryPickerDialog;
import datepicker.DatePickerFragment;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import location.LocationHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Checkout screen. It gathers schedule, address and delivery mode, shows totals and creates the
 * task through the laundry or the vendor endpoint.
 * <p>
 * It validates the contact, address and timing inputs before an order is placed, and handles its
 * own clicks, date and time picker results, time slot picks, the account review OK action, the
 * storefront lookup, address selection and the activity result callbacks. The cart in
 * Dependencies is read throughout, and most paths use its first product's storefront.
 */
public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener,
        TimeSlotDialogFragment.TimeSlotSelectListener {
    /**
     * contentLayout is the end date row (llEndDateSchedule), scheduleLayout is the start date row
     * (llStartDate), and addressLayout is the home-delivery option (llHomeDelivery).
     * updateScheduleUi and configureDeliveryOptions toggle their visibility, so check initViews2
     * for which view each field holds before reusing one.
     */
    private LinearLayout contentLayout, scheduleLayout, addressLayout;
    /**
     * pickupLayout is the grand-total row (rlTotallPrice) and additionalPriceLayout is the
     * template-cost row (rlAdditionalPrice). updatePaymentSummary is the only code here that makes
     * them visible, after checkout template answers exist.
     */
    private RelativeLayout pickupLayout, additionalPriceLayout;
    /**
     * freeDeliveryText is the free-delivery threshold line. additionalHeading and
     * additionalAmountText form the template cost row. headerText is the pick-and-drop option
     * label, though updateScheduleUi also writes the schedule-order term into it.
     * minimumOrderWarning is the side-order label (tvSideOrderLabel) that
     * updateMinimumOrderWarning shows or hides.
     */
    private TextView freeDeliveryText, savedPayText, additionalHeading, additionalAmountText, headerText, laundryText, minimumOrderWarning;
    /**
     * Holds kitchen or menu slots from the menuActive1 call, which showTimeSlotDialog(true) reads.
     * setCartTotal sets it back to null whenever the cart total changes, and
     * createTimeSlotsCallback sets it again on the next successful fetch.
     */
    private TimeSlotsModelResponse timeSlotsResponse;
    /**
     * Holds merchant slots from getStorefrontTimeSlots. createSlotsResolver stores them and
     * showTimeSlotDialog(false) hands them to the slot dialog.
     */
    private MerchantTimeSlots merchantTimeSlots;
    /**
     * homeDeliveryRadio is the schedule-later choice (rbSchedule), pickDropRadio is the subscribe
     * choice (rbSubscribe), and deliveryRadio is the order-now choice (rbInstant).
     * buildCheckoutRequest and isOrderValid read pickDropRadio.isChecked() to decide whether the
     * subscription fields and checks apply.
     */
    private RadioButton homeDeliveryRadio, pickDropRadio, deliveryRadio;
    /**
     * The select-agent row (llSelectAgent). updateAgentSchedulingVisibility shows it only when the
     * first cart storefront has agent scheduling on, pdOrAppointment 3 and business type 2.
     */
    private LinearLayout agentSchedulingLayout;
    /**
     * The confirm-address dialog built by showConfirmAddressDialog. Its buttons reach it through
     * getAlertDialog, and onResume dismisses it if it is still showing when the screen comes back.
     */
    private Dialog alertDialog;
    /**
     * The radio group holding the order-now, schedule-later and subscribe choices.
     * updateScheduleUi installs its change listener and hides it in most of its branches.
     */
    private RadioGroup deliveryModeGroup;
    /**
     * The mode chooser row (llSelfPickupDelivery). configureDeliveryOptions hides it when the
     * storefront offers at most one of self pickup, home delivery and pick and drop.
     */
    private LinearLayout addressLayout2;
    /**
     * The side-order adapter built in initViews2 over the cartItems list object itself.
     * refreshProducts therefore clears and refills that same list rather than assigning a new one.
     */
    private SideOrderAdapter checkoutAdapter;
    /**
     * Set from PaymentMethods.hasEnabledMethods in loadAppSettings. When true, submitTask hands
     * off to the payment path instead of creating the task directly, and buildCheckoutRequest may
     * send the default method id as payment_method.
     */
    private boolean hasSavedPaymentMethod;
    /**
     * 1 = home delivery, 2 = self pickup, 3 = pick and drop. The shown code uses 0 for no choice
     * made, which blocks checkout. Value 3 takes the address from addressText2, and values 1 and 3
     * can trigger the address popup.
     */
    private int deliveryType;
    /**
     * deliveryType2 holds the storefront's instant-task flag, deliveryMode its scheduled-task
     * flag, and agentRequirement its start/end-time flag (read only when the storefront comes from
     * the first cart product). All three are Integers compared with equals(1), and deliveryMode is
     * also auto-unboxed into bookingCount. loadCheckoutData must therefore set the first two
     * before updateScheduleUi or updateDeliveryOptions run.
     */
    private Integer deliveryType2, deliveryMode, agentRequirement = 0;
    /**
     * The map passed along with the last time slot pick. showTimeSlotDialog reads its header
     * (String), position (int) and date (Date) entries, so those casts need values of exactly
     * those types.
     */
    private Map extraFields;
    /**
     * The free-delivery threshold that loadCheckoutData sets from the storefront. setCartTotal
     * later overwrites it with the cart total itself.
     */
    private double freeDeliveryAmount;
    /**
     * updatePaymentSummary computes grandTotal as the template cost plus cartTotal, or plus the
     * Dependencies subtotal when cartTotal is not positive. cartTotal comes from setCartTotal and
     * is sent as the per-task cost in proceedToPayment().
     */
    private double grandTotal, cartTotal;
    /**
     * When true, the next proceed click only resets this flag to false and returns, without
     * running any checks.
     */
    private boolean isBackPressedBlocked;
    /**
     * Holds the often-bought dialog built by showOftenBoughtDialog. loadProductCatalogue dismisses
     * it if it is still showing and restores the saved product layout type before fetching again.
     */
    public Dialog loadingDialog;
    /**
     * The pickup or delivery address text. It comes from the pickup_address intent extra when that
     * is non-empty, else from the saved chosenAddress preference. Address results, the mode
     * branches of onClick and updateModeViews all overwrite it; self pickup replaces it with the
     * storefront's display address.
     */
    private String pickupAddress;
    /**
     * cartItems is the side-order product list shown in rvSideOrder. templateList holds the
     * checkout template answers returned by AgentDetailActivity (request 1001). It stays null
     * until then, which proceedToCheckout uses as the signal to ask for answers, and it is cleared
     * when the user switches to home delivery or self pickup.
     */
    private ArrayList cartItems = new ArrayList(), templateList;
    /**
     * Set only by fetchCheckoutTemplateStatus, and only to true when the server reports status 1.
     * A failed status call leaves it false.
     */
    private boolean checkoutTemplateEnabled;
    private boolean sideOrderRequired;
    /**
     * The product layout type saved by showOftenBoughtDialog before it forces 3 on the storefront.
     * The dialog's two buttons and loadProductCatalogue write it back.
     */
    private int productLayoutType;
    /**
     * The minimum subtotal for the current mode: the self pickup minimum when the selected pickup
     * mode is 2, otherwise the merchant minimum. proceedToCheckout unboxes it, so it must not be
     * null by the time proceed is pressed.
     */
    private Double minimumOrderAmount;
    /**
     * The storefront the order is placed with, chosen in loadCheckoutData. Most request building,
     * availability checks and currency formatting read it.
     */
    private Datum storefrontData;
    /**
     * The job being edited, read from edit_job_id only when is_edit_order is true. It is sent as
     * the previous job id only when it is greater than 0.
     */
    private int editJobId;
    /**
     * Pickup and delivery coordinates. Both pairs start from the pickup_latitude and
     * pickup_longitude extras, defaulting to 0.0, and address results replace them. validateInputs
     * and hasPickupLocation treat a value of 0 as no address chosen.
     */
    private Double pickupLatitude;
    private Double pickupLongitude;
    private Double deliveryLatitude;
    private Double deliveryLongitude;
    /**
     * Used as the fragment tag when the date and time pickers are shown.
     */
    private String tag = CheckOutActivity.class.getSimpleName();

    /**
     * The main address view (etAddress). Its text is sent as job_pickup_address and, with
     * same-as-pickup checked, as the delivery address too. For self pickup it holds the
     * storefront's display address and is disabled.
     */
    private TextView addressText;
    private TextView agentHeader;
    private TextView addressHeader;
    private TextView summaryText;
    /**
     * The cart header (tvCartHeader), showing the cart term and quantity. getEstimateText exposes
     * it so the side-order listener can refresh the count.
     */
    private TextView addressText3;
    private TextView dateTimeHeader;
    private TextView totalText;
    /**
     * The delivery address view (etDeliverAddress), used by pick and drop and by the separate
     * delivery contact. showConfirmAddressDialog displays its text when the mode is pick and drop.
     */
    private TextView deliveryAddressText2;
    /**
     * The start date/time field (etStartDateTime). It holds text in the app's display date format,
     * or a start-end range when slot ranges are on. getStartDateForServer converts it, and empty
     * text means no start has been chosen.
     */
    private EditText addressInput;
    /**
     * The end date/time field (etEndDateTimeSchedule), converted by getScheduledTimeIso.
     * onDateSelected fills it with the picked start plus 30 minutes.
     */
    private EditText couponEditText;
    /**
     * The time slot card (cvTimeSlot). Tapping it loads slots through loadTimeSlots.
     */
    private CardView summaryCard;
    /**
     * The select-agent field (etSelectAgent). Tapping it opens the agent listing with request 588.
     */
    private EditText notesInput;
    /**
     * The side-order list (rvSideOrder), bound to checkoutAdapter. refreshProducts notifies its
     * adapter after refilling cartItems.
     */
    private RecyclerView addressRecyclerView;
    private ImageView headerImage;
    /**
     * The edit-order flag from is_edit_order. When it is set, editJobId goes out with the bill
     * breakdown, serving distance and payment requests.
     */
    private boolean hasPreviousJob;
    private RecyclerView cartList;
    private NestedScrollView scrollView;
    /**
     * postalCode, flatNumber and landmark start from preferences in onCreate and are replaced by
     * address results. The payment screen receives them unless intent extras with the same keys
     * exist.
     */
    private String postalCode;
    private ImageView arrowIcon;
    /**
     * The start of the time slot picked in onDateSelected. Together with isAddressValid it tells
     * the proceed click that a slot exists and must be checked against the delivery plus
     * preparation time.
     */
    private Date selectedDate;
    private String addressLine1;
    private String addressLine2;
    private boolean isScheduled;

    /**
     * The request code for MakePaymentActivity. proceedToPayment() starts that screen with the
     * literal 534, and onActivityResult handles this code before all others.
     */
    private static final int REQUEST_MAKE_PAYMENT = 534;
    /**
     * The request code for the mandatory merchant catalogue opened by fetchBillBreakDown. Its
     * result clears requiredCataloguesConfirmed so the server checks the changed cart again.
     */
    private static final int REQ_MERCHANT_CATALOGUE = 583;

    private ImageView iconImageView;
    /**
     * The country code view for the main contact phone. buildCheckoutRequest puts its text in
     * front of the number, so +44 and 7700900 are sent as +447700900.
     */
    private TextView pickupPhoneCodeText;
    /**
     * The contact name (etUserName). isOrderValid rejects an empty trimmed value, and
     * setupUserDetailsSection shows the section when nothing was prefilled into it.
     */
    private EditText firstNameInput;
    /**
     * The special instructions field (etDescription), sent as job_description. The agent result
     * (request 588) also writes the chosen agent's name into it.
     */
    private EditText couponInput;
    /**
     * The contact email (etUserEmail). It is sent trimmed and, when non-empty, must pass
     * Utils.isValidEmail in isOrderValid.
     */
    private EditText emailField;
    private EditText phoneInput;
    /**
     * When checked, buildCheckoutRequest sends the main contact and address as the delivery
     * details. Address results also copy the pickup address and coordinates into the delivery
     * fields.
     */
    private CheckBox sameAsPickupCheckBox;
    /**
     * Holds the default payment method id from PaymentMethods.getDefaultMethodId. It is sent as
     * payment_method when hasSavedPaymentMethod is true and the id is non-zero (otherwise 0 is
     * sent), and it goes to the payment screen as VALUE_PAYMENT.
     */
    private long addressEditText;
    /**
     * customPickupPhoneCodeText, customPickupNameInput, customPickupEmailInput and
     * customPickupPhoneInput are the pick-and-drop pickup contact, sent as the custom_pickup_*
     * fields. Email and phone are optional, but validateInputs checks them when they are filled.
     */
    private TextView customPickupPhoneCodeText;
    private EditText customPickupNameInput;
    private EditText customPickupEmailInput;
    private boolean flagEnabled;
    private EditText customPickupPhoneInput;
    /**
     * The self pickup option label (tvSelfPickup). updateModeViews gives it the accent colour when
     * self pickup is chosen.
     */
    private TextView deliveryAddressText;
    /**
     * The delivery contact views for the separate delivery details. isOrderValid requires every
     * one of them when scheduling is on, the mode is pick and drop and same-as-pickup is
     * unchecked.
     */
    private TextView deliveryCountryCodeView;
    private EditText deliveryNameInput;
    private EditText deliveryEmailInput;
    private EditText deliveryPhoneInput;
    /**
     * The days returned by the subscription screen (request 578). Only entries that are both
     * active and selected reach day_array and hasValidDaySelection.
     */
    private ArrayList<Days> activeDays;
    /**
     * The agent chosen in the agent listing (request 588). When the first storefront uses agent
     * scheduling, the schedule screen requires it above 0 and buildCheckoutRequest sends it under
     * the agent id key.
     */
    private int agentId;

    /**
     * cancellationPolicyView opens the storefront's policy. addressText2 is the pick-and-drop
     * pickup address (etPickupAddress), which is checked in place of etAddress when deliveryType
     * is 3.
     */
    private TextView cancellationPolicyView, addressText2;
    private ImageView selfPickupIcon, homeDeliveryIcon;
    /**
     * 0 for an immediate order and 1 for a scheduled one, as the order-now and schedule-later
     * radios set it; some branches of updateScheduleUi copy deliveryMode into it instead.
     * isOrderValid reads 0 together with deliverySlotId 0 as ordering now, which fails while the
     * storefront is closed.
     */
    private int bookingCount;
    /**
     * 1 when subscribing is the active choice, 0 otherwise. It is an Integer compared with equals,
     * so it must never be null.
     */
    private Integer deliverySlotId = 0;
    /**
     * The minimum gap in minutes between pickup and delivery. It comes from the schedule screen's
     * service_time extra and is sent back to that screen when the end field is picked.
     */
    private int serviceTime;
    /**
     * Tracks which time field is being edited: true for the start/pickup field, false for the
     * end/delivery one. onClick sets it from the tapped field. parseSelectedDate, setTimeOfDay,
     * updateDateField, isTimeAllowed and the 549 result use it to choose pickupDate or
     * deliveryDate and the input to write. setSoonPickupTime and isOrderValid also write it.
     */
    private boolean isCartEmpty;
    /**
     * Set when a slot is picked, through onDateSelected or a kitchen slot result. With
     * selectedDate non-null it lets the proceed click go past loading slots again.
     */
    private boolean isAddressValid;
    private double totalAmount;
    /**
     * The placeholder shown from onCreate until loadPaymentMethods finishes, whether it succeeds
     * or fails.
     */
    private ShimmerFrameLayout shimmerLayout;
    /**
     * The static addresses loaded by loadStaticAddresses. It stays null until that call succeeds
     * and is handed to SelectStaticAddressActivity as a parcelable list.
     */
    private ArrayList addresses;

    /**
     * parseSelectedDate sets deliveryDate and pickupDate to midnight of the picked day, and
     * setTimeOfDay then gives them a time. Both stay null until a date is picked, and the 549
     * range result also sets deliveryDate to the range end.
     */
    private Date deliveryDate;
    private Date pickupDate;
    private long selectedTimeMillis;
    private RelativeLayout cartBanner;
    private LinearLayout secondaryAddressLayout;
    private Integer selectedDeliveryMode;
    /**
     * The raw delivery_method extra as readDeliveryMethodExtra read it.
     */
    private int cartCount;

    /**
     * dateTimeLayout is the select date/time block (llSelectDateTime). selfPickupLayout and
     * pickAndDropLayout are mode rows, addressLayout3 is the expandable cart list (llCartChild)
     * and prefilledLayout is the personal details section. pickAndDropLayout is bound in onCreate
     * because initViews2's click list needs it already set.
     */
    private LinearLayout dateTimeLayout, selfPickupLayout, addressLayout3, pickAndDropLayout, prefilledLayout;
    private TextView homeDeliveryLabel;
    /**
     * The grand total heading (tvTotalHeading).
     */
    private TextView addressNoteInput;
    /**
     * deliveryLayout (rlDeliveryView) and, below, pickupLayout2 (rlPickup) are per-option views
     * that updateModeViews makes visible only for home delivery and self pickup respectively.
     * Clicking either one selects its mode.
     */
    private RelativeLayout deliveryLayout;
    /**
     * The subtotal row (rlSubtotalPrice). setCartTotal hides it when product prices are hidden and
     * the total is 0 or less.
     */
    private RelativeLayout deliveryContainer;
    private ImageView pickDropIcon;
    /**
     * The subtotal amount (tvSubTotal), shown with the currency symbol. getCartTotalText reads it
     * back for the purchase analytics.
     */
    private TextView couponText;
    /**
     * The selected time slot label (tvSelectedTimeSlot). After a pick it is rewritten to the slot
     * word followed by the slot time.
     */
    private TextView emailText;
    /**
     * The cart header action (tvCartAction). It reads "clear" while the cart is expanded and shows
     * the total while it is collapsed. Clicking it offers to clear the cart only in the expanded
     * state.
     */
    private TextView clearCartAction;
    private RelativeLayout pickupLayout2;

    private ArrayList orderItems;
    private boolean isReorder;
    private String subscriptionStartDate;
    private String subscriptionEndDate;
    private String subscriptionTimeSlot;
    private boolean isSubscriptionSlotBased;
    private int selectedIndex;
    private boolean isProcessing;
    /**
     * Set once the user confirms the address in the confirm-address dialog, so that isOrderValid
     * does not show the dialog again.
     */
    private boolean deliveryPopupShown;

    private TextView agentNameText;
    /**
     * isPickupEnabled records whether the main country code row (true) or the custom pickup row
     * (false) opened the country picker. isBillingAddressPending marks a pick-and-drop pickup
     * address selection in progress for the shared address result handling.
     */
    private boolean isPickupEnabled;
    private boolean isBillingAddressPending;
    private boolean isSlotSelected;
    private String landmark;

    public Dialog dialog;
    /**
     * The free-delivery threshold stored by fetchStorefrontDetails and shown in the free-delivery
     * line.
     */
    private double orderAmount;
    private TextView infoText;
    private TextView detailText;
    private TextView titleText;
    private ImageView iconImage;
    private RelativeLayout bottomLayout;
    private LinearLayout mainLayout;
    private RecyclerView recyclerView;
    private boolean isAddressRequired;
    private String selectedValue;
    private int selectedPosition;
    private boolean isCheckoutStarted;
    private boolean isFirstAddressEdit;

    private LinearLayout pickDropLayout;
    /**
     * True when the address field tapped last was etAddress or etPickupAddress, false for
     * etDeliverAddress. The shared address result writes the pickup fields when true and the
     * delivery fields when false.
     */
    private boolean hasLoadedCatalogue;
    private ArrayList dates;
    private String subscriptionStartTime;
    private String subscriptionEndAfter;
    private boolean isSubscriptionCount;
    private TextView paymentText;
    private LinearLayout tipLayout;
    /**
     * Set through setEditing by the confirm-address change button. While it is set, the next 1004
     * result goes to the delivery address, after which it is cleared.
     */
    private boolean isDeliveryAddressPending;
    /**
     * The flat number sent to the payment screen. Address results replace it.
     */
    private String flatNumber;
    private boolean isWalletEnabled;
    private int itemCount;
    /**
     * Set on every template result (request 1001), whatever its result code.
     */
    private boolean templateResultReceived;
    /**
     * Set after onDateSelected has triggered the proceed click.
     */
    private boolean slotPicked;

    //Toolbar Data
    private TextView headerText2;
    /**
     * The home button (tvHome), which opens NavigationActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private TextView homeButton;
    /**
     * The pick-and-drop option view (rlPickAndDropView). updateModeViews makes it visible only for
     * pick and drop and for unknown mode values.
     */
    private RelativeLayout detailsLayout;
    private boolean isCountryPicking;
    /**
     * The proceed button text view. updateProceedButtonText looks it up again on every call.
     */
    private TextView proceedToPay;
    private LinearLayout llCartDetails;

    private TextView secondaryText;
    /**
     * Set once the bill breakdown has accepted the cart, so no mandatory catalogue is missing.
     */
    private boolean requiredCataloguesConfirmed;

    /**
     * Merges fetched catalogue products into the cart. Each product gets the current storefront,
     * form id and vendor id. A product whose id matches a cart entry takes that entry's quantity,
     * dates, surge amount, selected items and payment settings, and then replaces the entry in
     * Dependencies. The whole fetched list, not only the matches, is then offered in the
     * often-bought dialog, which is skipped when the list is empty.
     */
    private void applyCatalogueData(ProductCatalogueData catalogueData, int marketplaceUserId) {
        for (int i = 0; i < catalogueData.getData().size(); i++) {
            catalogueData.getData().get(i).setStorefrontData(storefrontData);
            catalogueData.getData().get(i).setFormId(AppDataStore.getUserDataDatum().getFormId());
            catalogueData.getData().get(i).setVendorId(AppDataStore.getUserData().getData().getVendorDetails().getVendorId());

            for (int j = 0; j < Dependencies.getCartProducts().size(); j++) {

                if (catalogueData.getData().get(i).getProductId().equals(Dependencies.getCartProducts().get(j).getProductId())) {
                    catalogueData.getData().get(i).setSelectedQuantity(Dependencies.getCartProducts().get(j).getSelectedQuantity());
                    catalogueData.getData().get(i).setProductStartDate(Dependencies.getCartProducts().get(j).getProductStartDate());
                    catalogueData.getData().get(i).setProductEndDate(Dependencies.getCartProducts().get(j).getProductEndDate());
                    catalogueData.getData().get(i).setSurgeAmount(Dependencies.getCartProducts().get(j).getSurgeAmount());
                    catalogueData.getData().get(i).setItemSelectedList(Dependencies.getCartProducts().get(j).getItemSelectedList());
                    catalogueData.getData().get(i).setPaymentSettings(Dependencies.getCartProducts().get(j).getPaymentSettings());
                    // Replacing the cart entry at its index keeps the cart order, so
                    // position-based views such as the cart adapter still line up with the cart.
                    Dependencies.getCartProducts().set(j, catalogueData.getData().get(i));
                }
            }
        }
        // A new list is passed to the dialog, but its elements are the same product objects that
        // may now sit in the cart.
        ArrayList catalogueItems = new ArrayList(catalogueData.getData());
        if (catalogueItems.size() > 0) {
            showOftenBoughtDialog(catalogueItems);
        }
    }

    /**
     * Static accessors and mutators like this one let the anonymous listeners and other classes in
     * the package reach the activity's private state through an instance.
     */
    static LinearLayout getAddressLayout2(CheckOutActivity activity) {
        return activity.addressLayout2;
    }

    /**
     * Loads the admin-defined static addresses for a user. Coordinates are sent only when
     * hasPickupLocation is true. On success the array becomes addresses, which
     * openAddressSelection passes on; a failure leaves addresses unchanged.
     */
    private void loadStaticAddresses(int userId) {

        UserData userData = AppDataStore.getUserData();
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        requestBuilder.add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId());
        requestBuilder.add("user_id", userId);
        requestBuilder.add("vendor_id", userData.getData().getVendorDetails().getVendorId());
        requestBuilder.add("access_token", Dependencies.getAccessToken(mActivity));
        requestBuilder.add("dual_user_key", AppConfigUtils.getDualUserKey());
        requestBuilder.add("language", "en");
        if (hasPickupLocation()) {
            requestBuilder.add("latitude", pickupLatitude);
            requestBuilder.add("longitude", pickupLongitude);
        }
        Call<BaseModel> call = ApiClients.getApi(this)
                .getStaticAddresses("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap());

        call.enqueue(new ResponseResolver(this, true, false) {

            @Override
            public void success(BaseModel baseModel) {
                // toResponseModel maps the response data onto an array. The ArrayList copy is the
                // type that putParcelableArrayList needs later.
                StaticAddressData[] staticAddressList = baseModel.toResponseModel(StaticAddressData[].class);
                CheckOutActivity.setItemList(CheckOutActivity.this, new ArrayList<>(Arrays.asList(staticAddressList)));
            }

            @Override
            public void failure(ApiError apiError, BaseModel baseModel) {
            }
        });
    }

    /**
     * Shows the side-order label while any side-order product has quantity 0, and hides it
     * otherwise. Quantities 2 and 0 show it; quantities 1 and 3, or an empty list, hide it. Every
     * entry must be a ProductCatalogueData.Datum for the cast.
     */
    private void updateMinimumOrderWarning() {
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

    /**
     * Sends the order once the checks have passed. The request map is built once and adjusted in
     * place. With an enabled payment method, self pickup goes straight to proceedToPayment and
     * every other mode runs checkServingDistance first. Without one, home delivery creates the
     * task here through the laundry or the vendor endpoint.
     */
    private void submitTask() {

        RequestBuilder2 builder = buildCheckoutRequest();

        HashMap<String, Object> createTaskData = builder.build().getMap();

        if (hasSavedPaymentMethod) {
            if (deliveryType == 2) {
                proceedToPayment();
            } else {
                checkServingDistance();
            }
        } else if (deliveryType == 1) {
            //if Schedule confirmed time is past time then update task sechedule time otherwise scheduled time will be sent
            if (createTaskData.containsKey("job_pickup_datetime") && DateFormatter.getInstance().parseDate((String) createTaskData.get("job_pickup_datetime"), "yyyy-MM-dd HH:mm:ss").before(Calendar.getInstance().getTime())) {
                // For example, a start of 10:00 that is sent at 10:07 goes out as 10:07, in the
                // same yyyy-MM-dd HH:mm:ss pattern.
                createTaskData.put("job_pickup_datetime", DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
            }

            if (checkoutTemplateEnabled && templateList != null) {
                // Gson serialises the template answers to a JSON array, and the array's string
                // form goes into the map.
                createTaskData.put("checkout_template", String.valueOf(new GsonBuilder().create().toJsonTree(templateList).getAsJsonArray()));
            }

            // The laundry flow has its own endpoint. The vendor endpoint also gets the app menu
            // flag as "1" or "0", and gets the multi-currency flag only when the app has
            // multi-currency enabled.
            if (Dependencies.isLaundryFlow()) {
                Call<BaseModel> createTask = ApiClients.getApi(this).
                        createTaskLaundry("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), createTaskData);
                // The callback gets the same map so that a success can pass the sent request on in
                // its result bundle.
                createTask.enqueue(createTaskCallback(createTaskData));
            } else {
                createTaskData.put("is_app_menu_enabled", AppConfigUtils.isMenuEnabled() ? "1" : "0");
                if (AppDataStore.getAppConfiguration().getIsMultiCurrencyEnabled() == 1) {
                    createTaskData.put("is_multi_currency_enabled_app", "1");
                }
                Call<BaseModel> call = ApiClients.getApi(this)
                        .createTaskViaVendor("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), createTaskData);
                call.enqueue(createTaskCallback(createTaskData));
            }
        }
    }

    static Dialog getAlertDialog(CheckOutActivity activity) {
        return activity.alertDialog;
    }

    /**
     * The callback for task creation. On success it logs purchase analytics, clears the cart
     * through ActivityNavigator.clearCart with a result bundle, returns RESULT_OK carrying that
     * bundle and finishes. requestParams, the map that was sent, is stored in the bundle under
     * MakePaymentActivity's class name. On failure it shows the unavailable products if the error
     * body lists any.
     */
    private ResponseResolver createTaskCallback(HashMap<String, Object> requestParams) {

        return new ResponseResolver(mActivity, true, true) {

            @Override
            public void success(BaseModel mwBaseModel) {
                Bundle bundle = new Bundle();
                if (!Dependencies.getAccessToken(CheckOutActivity.this.mActivity).isEmpty() && AppDataStore.getUserData() != null) {
                    bundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
                }
                if (Dependencies.getCartProducts().size() > 0) {
                    String items = "";
                    // Builds a comma-separated id list with no trailing separator: ids 5, 9 and 12
                    // give "5, 9, 12".
                    for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {

                        if (Dependencies.getCartProducts().size() - 1 == i) {
                            items = items + Dependencies.getCartProducts().get(i).getProductId();
                        } else {
                            items = items + Dependencies.getCartProducts().get(i).getProductId() + ", ";
                        }
                    }
                    bundle.putString("product_ids", items);
                    bundle.putString("cart_total", CheckOutActivity.getCartTotalText(CheckOutActivity.this));
                    // The merchant id comes from the first cart product's storefront only.
                    bundle.putString("merchant_id", "" + Dependencies.getCartProducts().get(0).getStorefrontData().getStorefrontUserId());
                }

                MyApplication.getInstance().logEvent(AnalyticsEvent.PURCHASE, bundle);
                MyApplication.getInstance().logEvent(AnalyticsEvent.PURCHASE, "" + CheckOutActivity.getCartTotalText(CheckOutActivity.this));
                Bundle bundle1 = new Bundle();
                bundle1.putString("neutral_message", "");
                bundle1.putString("success_message", mwBaseModel.getMessage());
                bundle1.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                bundle1.putSerializable(MakePaymentActivity.class.getName(), requestParams);
                ActivityNavigator.clearCart(CheckOutActivity.this.mActivity, bundle1);

                Intent intent2 = new Intent();
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtras(bundle1);
                setResult(Activity.RESULT_OK, intent2);
                // finish() does not return from this method, so the tip analytics below still run.
                finish();

                //Event For Analytics
                if (AppConfigUtils.getTipType() == 0) {
                    // Tip type 0 logs the tip event both as a bundle and as a plain value, tip
                    // type 1 logs only the bundle, and any other type logs nothing.
                    Bundle tipBundle = new Bundle();
                    if (!Dependencies.getAccessToken(CheckOutActivity.this.mActivity).isEmpty() && AppDataStore.getUserData() != null) {
                        tipBundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
                    }
                    tipBundle.putString("tip_type", "0");
                    MyApplication.getInstance().logEvent(AnalyticsEvent.TIP_PAYMENT, tipBundle);
                    MyApplication.getInstance().logEvent(AnalyticsEvent.TIP_PAYMENT, "0");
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

                    // A failure body that does not map to UnavailableProductData throws, and the
                    // exception is logged. A missing or empty product list shows nothing.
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

    /**
     * Shows the grand total including paid template answers. The cost comes from
     * calculateTemplateCost, and the base is cartTotal when positive, else the Dependencies
     * subtotal. For cartTotal 20 and cost 3 the total reads 23 with the currency symbol and
     * grandTotal becomes 23. For cartTotal 0, subtotal 15 and cost 0 it reads 15 and the
     * additional amount is blank. productList must hold Template objects.
     */
    private void updatePaymentSummary(ArrayList productList) {
        double additionalCost = calculateTemplateCost(productList);
        pickupLayout.setVisibility(View.VISIBLE);
        additionalPriceLayout.setVisibility(View.VISIBLE);

        if (additionalCost > 0) {
            additionalAmountText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(additionalCost)));
        } else {
            additionalAmountText.setText("");
        }

        if (cartTotal <= 0) {
            totalText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(
                    Dependencies.getCartSubtotal() + additionalCost)));
            grandTotal = additionalCost + Dependencies.getCartSubtotal();
        } else {
            totalText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(cartTotal + additionalCost)));
            grandTotal = additionalCost + cartTotal;
        }

        // The heading uses the additional-amount string when there is a cost and the
        // additional-info string otherwise, followed by an edit suffix in the primary colour.
        additionalHeading.setText(FieldTextFormatter.formatHeading(mActivity, additionalCost > 0 ? getStrings(StringRes.additional_amount) : getStrings(StringRes.additional_info),
                " (", getStrings(StringRes.edit), ")", ContextCompat.getColor(mActivity, ColorRes.colorPrimary)));
    }

    /**
     * Sets up the whole screen from the cart and the intent; an empty cart just finishes. The
     * storefront comes from the intent for FROMSEARCH, else from the first cart product (which
     * also triggers fetchStorefrontDetails and reads agentRequirement), else from the intent
     * alone. Each call re-runs initViews2 and the setup steps, so views, adapters and listeners
     * are rebound from the current state. Passing hideProgress true skips loadProductCatalogue, as
     * the often-bought buttons and the 591 result do, so the dialog is not offered again.
     */
    private void loadCheckoutData(boolean hideProgress) {
        if (Dependencies.getCartProducts().size() == 0) {
            finish();
            return;
        }
        if (getIntent().hasExtra("FROMSEARCH")) {
            storefrontData = (Datum) getIntent().getExtras().getSerializable("storefront_data");
            if (storefrontData == null) {
                storefrontData = Dependencies.getCartProducts().get(0).getStorefrontData();
            }
            // Mode 2 is self pickup, which has its own minimum. In this branch and the last one
            // the minimums come from the user data rather than from the storefront.
            if (storefrontData.getSelectedPickupMode() == 2)
                minimumOrderAmount = AppDataStore.getUserDataDatum().getMinimum_self_pickup_amount();
            else
                minimumOrderAmount = AppDataStore.getUserDataDatum().getMerchantMinimumOrder();
            deliveryType2 = storefrontData.getInstantTask();
            deliveryMode = storefrontData.getScheduledTask();
        } else if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData() != null) {
            storefrontData = Dependencies.getCartProducts().get(0).getStorefrontData();
            fetchStorefrontDetails(storefrontData.getStorefrontUserId());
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
        deliveryLatitude = getIntent().getDoubleExtra("pickup_latitude", 0.00);
        pickupLongitude = getIntent().getDoubleExtra("pickup_longitude", 0.00);
        deliveryLongitude = getIntent().getDoubleExtra("pickup_longitude", 0.00);
        hasPreviousJob = getIntent().getBooleanExtra("is_edit_order", false);
        if(hasPreviousJob) {
            editJobId = getIntent().getIntExtra("edit_job_id", 0);
        }

        // Initialize views and data
        initViews2();
        // Order matters here. initViews2, just before, binds the views the later steps write to.
        // configureDeliveryOptions picks deliveryType, readDeliveryMethodExtra may override it
        // from the intent, and updateModeViews then draws the chosen mode.
        loadAppSettings();
        configureDeliveryOptions();
        readDeliveryMethodExtra();
        updateModeViews();

        // With static addresses, the current address is cleared (except for self pickup) so the
        // user picks one from the list loaded for the cart's user.
        if (shouldUseStaticAddress()) {
            updateAddressHint();
            loadStaticAddresses(getCartUserId());
        }

        // fillPrefilledData2 may hide the personal details, and setupUserDetailsSection shows them
        // again if no name was filled in.
        fillPrefilledData2();
        setupUserDetailsSection();
        // setSoonPickupTime writes now plus 3 minutes into the start field. updateScheduleUi may
        // then clear or replace that value, depending on the storefront's instant, scheduled and
        // subscription flags.
        setSoonPickupTime();
        updateScheduleUi();
        updateAgentSchedulingVisibility();
        fetchCheckoutTemplateStatus();

        // This is the same condition initViews2 uses to decide whether the side-order section is
        // visible.
        if (AppConfigUtils.hasSideOrder() && AppDataStore.getAppConfiguration().getOnboardingBusinessType() != 804) {
            refreshProducts();
        }

        // Runs again here because updateScheduleUi may have changed deliveryType2 and
        // deliverySlotId since configureDeliveryOptions last called it.
        updateDeliveryOptions();
        if (!hideProgress) {
            loadProductCatalogue();
        }

            // When the toggle is null, the storefront's free_delivery_amount is the threshold;
            // when the toggle is non-zero, the toggle value is. For a null toggle and an amount of
            // 50, the text shows the currency symbol with 50 formatted and is visible. An amount
            // of 0, a toggle of 0 or a disabled flag hides the line.
            if (storefrontData != null && storefrontData.getIsFreeDeliveryEnabled() == 1 && storefrontData.getFree_delivery_toggle() ==null) {
                freeDeliveryAmount = storefrontData.getFree_delivery_amount();
                freeDeliveryText.setText("(" +"Free Delivery, if order value is more than \n "+
                        AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings())) + Utils.formatAmount(this.freeDeliveryAmount) + ")");
                // Set the visibility based on availability
                if (this.freeDeliveryAmount > 0) {
                    freeDeliveryText.setVisibility(View.VISIBLE);
                } else {
                    freeDeliveryText.setVisibility(View.GONE);
                }
            }else if (storefrontData != null && storefrontData.getIsFreeDeliveryEnabled() == 1 && storefrontData.getFree_delivery_toggle() !=null && storefrontData.getFree_delivery_toggle() !=0d) {
                    freeDeliveryAmount =storefrontData.getFree_delivery_toggle();
                    freeDeliveryText.setText("(" +"Free Delivery, if order value is more than \n "+
                            AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings())) + Utils.formatAmount(this.freeDeliveryAmount) + ")");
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

    /**
     * Checks the bill breakdown before proceeding; when a mandatory catalogue is missing,
     * the merchant catalogue is opened instead.
     */
    private void fetchBillBreakDown() {
        // Builds the same map as proceedToPayment(SendPaymentForTask), but with amount "0".
        HashMap<String, Object> params = buildCheckoutRequest().build().getMap();
        params.put("amount", "0");
        params.put("currency_id", Utils.getCurrencyId());
        // The pickup coordinates are also sent under the plain latitude and longitude keys.
        params.put("latitude", params.get("job_pickup_latitude"));
        params.put("longitude", params.get("job_pickup_longitude"));
        // user_id is replaced with the first cart product's seller id, but only when the common
        // params already carry user_id.
        if (Dependencies.getCartProducts().size() > 0 && params.containsKey("user_id")) {
            params.put("user_id", Dependencies.getCartProducts().get(0).getSellerId() + "");
        }
        if (templateList != null) {
            params.put("checkout_template", String.valueOf(new GsonBuilder().create().toJsonTree(templateList).getAsJsonArray()));
        }
        // customer_address falls back to the pickup address text when it is absent.
        if (!params.containsKey("customer_address") && params.containsKey("job_pickup_address")) {
            params.put("customer_address", params.get("job_pickup_address"));
        }
        Call<BaseModel> billBreakRequest = ApiClients.getApi(CheckOutActivity.this).getBillBreakDown("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params);
        billBreakRequest.enqueue(new ResponseResolver<BaseModel>(this.mActivity, true, false) {
            @Override
            public void failure(ApiError apiError, BaseModel t) {
                // Only the required-catalogue status opens the catalogue, and only when the parsed
                // error lists at least one category. Parse failures and all other errors show the
                // server message instead.
                if (apiError.getStatusCode() == ErrorCode.SHOW_REQUIRED_CATALOUGE.getStatusCode()) {
                    try {
                        ReqError reqError = (ReqError) apiError.parseBody(ReqError.class);
                        if (reqError.getMerchantCategoriesData() != null && reqError.getMerchantCategoriesData().getResult().size() > 0) {
                            Logger.logVerbose("ReqError", reqError.getMerchantCategoriesData().getResult().get(0).getDescription() + " error");
                            Location location = LocationHelper.getLastLocation(CheckOutActivity.this);
                            Serializable pickupLat = getStorefrontData(CheckOutActivity.this).getLatitude();
                            Serializable pickupLng = getStorefrontData(CheckOutActivity.this).getLongitude();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("storefront_data", getStorefrontData(CheckOutActivity.this));
                            bundle.putSerializable("date_time", "");
                            // The storefront's own coordinates are preferred, then the last known
                            // device location, then 0.0.
                            bundle.putSerializable("pickup_latitude", pickupLat == null ? (location == null ? 0.0 : location.getLatitude()) : pickupLat);
                            bundle.putSerializable("pickup_longitude", pickupLng == null ? (location == null ? 0.0 : location.getLongitude()) : pickupLng);
                            bundle.putSerializable("pickup_address", getSelectedAddress(CheckOutActivity.this));
                            bundle.putString("admin_catalogue_selected_categories", "");
                            bundle.putBoolean("is_from_mandatory", true);
                            bundle.putSerializable("reqCatalogue", reqError.getMerchantCategoriesData());
                            Intent intent = new Intent(CheckOutActivity.this, MerchantCatalogActivity.class);
                            intent.putExtras(bundle);
                            // Request 583. Its result resets requiredCataloguesConfirmed and
                            // rebinds the cart list.
                            startActivityForResult(intent, REQ_MERCHANT_CATALOGUE);
                        } else {
                            Utils.showMessage(mActivity, apiError.getMessage());
                        }
                    } catch (Exception e) {
                        Utils.logException(e);
                        Utils.showMessage(mActivity, apiError.getMessage());
                    }
                } else {
                    Utils.showMessage(mActivity, apiError.getMessage());
                }
            }

            @Override
            public void success(final BaseModel response) {
                // The flag is set before continuing, so later proceed clicks skip this call until
                // a 583 result clears it again.
                requiredCataloguesConfirmed = true;
                proceedToCheckout();
            }
        });
    }

    /**
     * Asks the user to confirm the delivery address before proceeding to pay.
     */
    private void showConfirmAddressDialog() {
        // A new Dialog is created on every call and kept in alertDialog, so the button listeners
        // and onResume can reach it.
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
        // Pick and drop asks the user to confirm the delivery address view; the other modes
        // confirm the main address.
        if (deliveryType == 3)
            tvAddress.setText(deliveryAddressText2.getText().toString());
        else {
            tvAddress.setText(addressText.getText().toString());
        }
        changeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For pick and drop, the next favourite-location result (1004) is sent to the
                // delivery address.
                if (getDeliveryType(CheckOutActivity.this) == 3) {
                    setEditing(CheckOutActivity.this, true);
                } else {
                    setEditing(CheckOutActivity.this, false);
                }
                // With no access token the map picker opens (538). With one, a static-address
                // storefront opens the static list (585) and any other storefront opens favourite
                // locations (1004).
                if (Dependencies.getAccessToken(mActivity) == null || Dependencies.getAccessToken(mActivity).isEmpty()) {
                    openAddFromMap();
                } else {
                    if (CheckOutActivity.canProceed(CheckOutActivity.this))
                        CheckOutActivity.refreshSummary(CheckOutActivity.this);
                    else
                        openFavouriteLocationsForAddress();
                }
                getAlertDialog(CheckOutActivity.this).dismiss();
            }
        });
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAlertDialog(CheckOutActivity.this).dismiss();

            }
        });

        confirmAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the popup as shown before re-clicking proceed lets isOrderValid pass the
                // popup check on this second run.
                getAlertDialog(CheckOutActivity.this).dismiss();
                setDeliveryPopupShown(CheckOutActivity.this, true);
                findViewById(ViewIds.tvProceedToPay).performClick();
            }
        });

        // The dialog spans the screen width and has a transparent window background, so the
        // layout's own shape shows.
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
        HashMap<String, Object> params = buildCheckoutRequest().build().getMap();
        // perTaskCost holds cartTotal as set by proceedToPayment(), and parsing it through Double
        // normalises it: "12.5" is sent as "12.5" and "12" as "12.0".
        params.put("amount", "" + Double.parseDouble(perFormTask.getData().getPerTaskCost() + ""));
        params.put("currency_id", Utils.getCurrencyId());
        params.put("latitude", params.get("job_pickup_latitude"));
        params.put("longitude", params.get("job_pickup_longitude"));
        // PREV_JOB_ID is added only when an order is being edited and its job id is positive.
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
        Call<BaseModel> billBreakRequest = ApiClients.getApi(CheckOutActivity.this).getBillBreakDown("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params);
        billBreakRequest.enqueue(new ResponseResolver<BaseModel>(mActivity, true, false) {
            @Override
            public void failure(final ApiError apiError, final BaseModel baseModel) {
                try{
                    // Only a failure whose data map carries debt_amount is handled here. After the
                    // alert's action, the debt is stored on the vendor details and
                    // UserDebtActivity opens with request code 532.
                    if (baseModel != null && baseModel.data instanceof LinkedTreeMap && ((LinkedTreeMap) baseModel.data).containsKey("debt_amount")) {
                        new AlertDialogHelper.AlertBuilder(mActivity).setMessage(apiError.getMessage()).setCallback(new AlertDialogHelper.ResultCallback() {
                            @Override
                            public void onAction(int actionRequestCode, Bundle data) {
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
                try {
                    billBreakDown.setData(response.toResponseModel(Data.class));
                } catch (Exception e) {
                    Utils.logException(e);
                }
                Bundle bundle = new Bundle();
                if (!Dependencies.getAccessToken(mActivity).isEmpty()) {
                    if (AppDataStore.getUserData() != null) {
                        bundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
                    }
                }
                MyApplication.getInstance().logEvent(AnalyticsEvent.GO_TO_PAYMENT, bundle);
                Bundle extraData = new Bundle();
                // VALUE_PAYMENT carries the default payment method id, read through
                // getSelectedSlotTime.
                extraData.putLong("VALUE_PAYMENT", getSelectedSlotTime(CheckOutActivity.this));
                // A fresh request map is built here, so it reflects the views as they are when the
                // breakdown returns.
                extraData.putSerializable(CheckOutActivity.class.getName(), getPaymentRequest(CheckOutActivity.this).build().getMap());
                if (isCheckoutTemplateEnabled(CheckOutActivity.this) && getTemplateList(CheckOutActivity.this) != null)
                    extraData.putSerializable("EXTRA_TEMPLATE_LIST", getTemplateList(CheckOutActivity.this));
                // The tip options and the previous delivery charge both come from the parsed
                // breakdown.
                extraData.putSerializable("tipOptionList", billBreakDown.getData().getTipOptionList());
                extraData.putString("old_delivery_charge", billBreakDown.getData().getDeliveryCharge());
                extraData.putBoolean("is_edit_order", getHasPreviousJob(CheckOutActivity.this));
                extraData.putString("flat", getFlatNumber(CheckOutActivity.this));//Flat
                extraData.putString("landmark", getReceiverName(CheckOutActivity.this));//Landmark
                extraData.putString("postalcode", getPostalCode(CheckOutActivity.this));
                // When editing, edit_job_id comes from editJobId through getDeliveryMode2.
                if (getHasPreviousJob(CheckOutActivity.this))
                    extraData.putInt("edit_job_id", getDeliveryMode2(CheckOutActivity.this));
                extraData.putParcelable("send_payment", perFormTask);
                extraData.putString("storename", getStorefrontData(CheckOutActivity.this).getStoreName());
                extraData.putInt("IS_LOYALTY_BLOCKED", getStorefrontData(CheckOutActivity.this).getLoyalty_point_benefit_blocked());
                Intent i = new Intent(mActivity, MakePaymentActivity.class);
                i.putExtras(extraData);
                startActivityForResult(i, REQUEST_MAKE_PAYMENT);
            }
        });

    }

    /**
     * Shown when the subscribe option is chosen but hasValidDaySelection fails. The negative
     * action leaves the screen as it is.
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
                        // Clicking the self pickup row runs its listener exactly as a user tap would.
                        getSelfPickupRadio(CheckOutActivity.this).performClick();
                    }
                })
                .create()
                .showDialog();
    }

    static String getPostalCode(CheckOutActivity checkOutActivity) {
        return checkOutActivity.postalCode;
    }

    /**
     * Builds the order request from the current screen state: contact and address views, times,
     * delivery details, currency, payment method, subscription fields, pickup custom fields, and
     * one JSON line per product or selected item. Every caller builds a new one, so the values
     * reflect the views at that moment. The cart must be non-empty because the first product's
     * storefront is read.
     */
    private ApiParams.RequestBuilder2 buildCheckoutRequest() {
        int workflow = AppDataStore.getAppConfiguration().getWorkFlow();
        Integer zero = 0;
        // workflows 3 and 4 are sent as layout type 0
        if (workflow == 3 || workflow == 4) {
            workflow = 0;
        }

        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());

        // is_scheduled, has_delivery and has_pickup are fixed values here. The delivery block
        // further down adds the job_delivery fields separately.
        params.add("is_scheduled", 1);

        params.add("has_delivery", zero).add("has_pickup", 1);
        // The phone is the code view text followed by the number, so +44 and 7700900 are sent as
        // +447700900.
        params.add("job_pickup_address", addressText.getText().toString()).add("job_pickup_email", emailField.getText().toString().trim())
                .add("job_pickup_phone", pickupPhoneCodeText.getText().toString() + phoneInput.getText().toString())
                .add("job_pickup_latitude", pickupLatitude)
                .add("job_pickup_longitude", pickupLongitude)
                .add("job_pickup_name", firstNameInput.getText().toString().trim());

        // For pick and drop, pickupAddress goes as custom_pickup_address and job_pickup_address is
        // added again from the delivery address view. The custom pickup coordinates use
        // deliveryLatitude and deliveryLongitude.
        if(deliveryType == 3){
            params.add("custom_pickup_address", pickupAddress);
        }

        if(deliveryType == 3){
            params.add("job_pickup_address", deliveryAddressText2.getText().toString());
            params.add("custom_pickup_latitude", deliveryLatitude);
            params.add("custom_pickup_longitude", deliveryLongitude);
            params.add("custom_pickup_name", customPickupNameInput.getText().toString().trim());
            params.add("custom_pickup_email", customPickupEmailInput.getText().toString().trim());
            // An empty custom phone is sent as an empty string rather than as the bare country
            // code.
            if(customPickupPhoneInput.getText().toString().trim().isEmpty()) {
                params.add("custom_pickup_phone", "");
            }
            else{
                params.add("custom_pickup_phone", customPickupPhoneCodeText.getText().toString() + customPickupPhoneInput.getText().toString());
            }
        }

        // Business type 2 sends the start as both the pickup and the delivery time. Any other type
        // turns an empty start into the current time.
        if (Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 2){
            params.add("job_pickup_datetime", getStartDateForServer());
            params.add("job_delivery_datetime", getStartDateForServer());
        }
        else{
            if(getStartDateForServer().equals("")){
                params.add("job_pickup_datetime", com.mivalio.utility.DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
            }else {
                params.add("job_pickup_datetime", getStartDateForServer());
            }
        }

        //if delivery exists
        if (Dependencies.isDeliveryEnabled()) {
            // With delivery enabled, the end field gives the delivery time. The delivery contact
            // is the main contact when same-as-pickup is checked, otherwise the separate delivery
            // views.
            params.add("job_delivery_datetime", getScheduledTimeIso());
            if(sameAsPickupCheckBox.isChecked())
            {
                params.add("job_delivery_address", addressText.getText().toString());
                params.add("job_delivery_latitude", pickupLatitude);
                params.add("job_delivery_longitude", pickupLongitude);
                params.add("job_delivery_name", firstNameInput.getText().toString().trim());
                params.add("job_delivery_email", emailField.getText().toString().trim());
                params.add("job_delivery_phone", pickupPhoneCodeText.getText().toString() + phoneInput.getText().toString());
            }
            else{
                params.add("job_delivery_address", deliveryAddressText2.getText().toString());
                params.add("job_delivery_latitude", deliveryLatitude);
                params.add("job_delivery_longitude", deliveryLongitude);
                params.add("job_delivery_name", deliveryNameInput.getText().toString().trim());
                params.add("job_delivery_email", deliveryEmailInput.getText().toString().trim());

                params.add("job_delivery_phone", deliveryCountryCodeView.getText().toString() + deliveryPhoneInput.getText().toString());
            }
        }

        params.add("currency_id", Utils.getCurrencyId());

        // The storefront's currency symbol wins when its payment settings carry one; otherwise the
        // app-wide symbol is used.
        if(storefrontData.getPaymentSettings() != null && storefrontData.getPaymentSettings().getSymbol() != null){
            params.add("currency_symbol", storefrontData.getPaymentSettings().getSymbol());
        }
        else{
            params.add("currency_symbol", Utils.getCurrencySymbol());
        }

        // Self pickup adds the flag and replaces the pickup coordinates with the storefront's own.
        if (deliveryType == 2) {
            params.add("self_pickup", 1);
        }

        if (deliveryType == 2) {
            params.add("job_pickup_latitude", storefrontData.getLatitude())
                    .add("job_pickup_longitude", storefrontData
                            .getLongitude());
        }

        // 0 is sent when no method is enabled or the default id is 0.
        if (hasSavedPaymentMethod && addressEditText != 0) {
            params.add("payment_method", addressEditText);
        } else {
            params.add("payment_method", zero);
        }

        // For the subscribe choice, the values from the last subscription result are sent.
        // schedule_time is reformatted from the ISO pattern to HH:mm, and day_array lists the ids
        // of active, selected days, so days 1, 3 and 5 give [1,3,5].
        if (pickDropRadio.isChecked()) {

            params.add("occurrence_count", subscriptionEndAfter);
            params.add("start_schedule", subscriptionStartDate);
            params.add("end_schedule", subscriptionEndDate);
            params.add("schedule_time", com.mivalio.utility.DateFormatter.getInstance().formatDate(subscriptionStartTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "HH:mm"));
            JSONArray array = new JSONArray();
            if (activeDays != null) {
                for (int i = 0; i < activeDays.size(); ++i) {
                    if (activeDays.get(i).isActive()) {
                        if (activeDays.get(i).isSelected()) {
                            array.put(activeDays.get(i).getDayId());
                        }
                    }
                }
            }
            params.add("day_array", array.toString());

            params.add("is_recurring_enabled", "1");
        } else {
            params.add("is_recurring_enabled", "0");
        }

        // The pickup custom fields are added only when the user data carries user options.
        addPickupTemplateParams(params, AppDataStore.getUserData().getData().getUserOptions());

        try {
            if (Dependencies.getCartProducts().size() > 0) {
                final ArrayList<com.mivalio.models.ProductCatalogueData.Datum> products = Dependencies.getCartProducts();
                JSONArray productArray = new JSONArray();
                // A product with no selected item list becomes one line with its own quantity and
                // total price. A product with selected items becomes one line per item, with a
                // total of unit price × item quantity. For price 4 and items of quantity 2 and 1,
                // the lines total 8 and 4.
                for (int index = 0; index < products.size(); ++index) {
                    if (products.get(index).getItemSelectedList().size() == 0) {
                        JSONObject productObject = new JSONObject();
                        productObject.put("product_id", products.get(index).getProductId());
                        productObject.put("unit_price", products.get(index).getPrice());
                        productObject.put("quantity", products.get(index).getSelectedQuantity());
                        productObject.put("total_price", products.get(index).getTotalPrice());
                        productObject.put("return_enabled", products.get(index).getIsReturn());

                        // Business type 2 sends start_time. It also sends end_time unless the
                        // storefront's pdOrAppointment is 1 and the product is a FIXED unit with
                        // the agent flag 0.
                        if (products.get(index).getStorefrontData().getBusinessType() == 2) {
                            productObject.put("start_time", com.mivalio.utility.DateFormatter.getInstance().formatDate(products.get(index).getProductStartDate(), "yyyy-MM-dd HH:mm:ss"));
                            if (products.get(index).getStorefrontData().getPdOrAppointment() != 1
                                    || !(UnitType.fromCode(products.get(index).getUnitType()) == UnitType.FIXED && products.get(index).getEnableTookanAgent() == 0))
                            {
                                productObject.put("end_time", com.mivalio.utility.DateFormatter.getInstance().formatDate(products.get(index).getProductEndDate(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                        productObject.put("customizations", new JSONArray());

                        //adding template to request products direct checkout
                        if (products.get(index).getIsProductTemplateEnabled() == 1 && products.get(index).getQuestionnaireTemplate() != null) {
                            // Gson turns the questionnaire template into a JsonArray, whose string
                            // form is parsed again into an org.json JSONArray.
                            Gson gson = new GsonBuilder().create();
                            JsonArray templateJsArray = gson
                                    .toJsonTree(products.get(index).getQuestionnaireTemplate())
                                    .getAsJsonArray();
                            productObject.put("template", new JSONArray(String.valueOf(templateJsArray)));
                        }

                        //update agent details in params
                        if(products.get(index).isAgentSelected())
                        {
                            // Only products with an agent selected carry their own agent id.
                            productObject.put("agent_id", products.get(index).getSelectedAgentId());

                        }

                        productArray.put(productObject);

                    } else {
                        for (int innerIndex = 0; innerIndex < products.get(index).getItemSelectedList().size(); ++innerIndex) {
                            JSONObject innerProductObject = new JSONObject();
                            innerProductObject.put("product_id", products.get(index).getProductId());
                            innerProductObject.put("unit_price", products.get(index).getPrice());
                            innerProductObject.put("quantity", products.get(index).getItemSelectedList().get(innerIndex).getQuantity());
                            innerProductObject.put("total_price", products.get(index).getPrice() * products.get(index).getItemSelectedList().get(innerIndex).getQuantity());
                            innerProductObject.put("return_enabled", products.get(index).getIsReturn());
                            if (products.get(index).getStorefrontData().getBusinessType() == 2) {
                                innerProductObject.put("start_time", com.mivalio.utility.DateFormatter.getInstance().formatDate(products.get(index).getProductStartDate(), "yyyy-MM-dd HH:mm:ss"));
                                if (products.get(index).getStorefrontData().getPdOrAppointment() != 1
                                        || !(UnitType.fromCode(products.get(index).getUnitType()) == UnitType.FIXED && products.get(index).getEnableTookanAgent() == 0))
                                {
                                    innerProductObject.put("end_time", com.mivalio.utility.DateFormatter.getInstance().formatDate(products.get(index).getProductEndDate(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            }

                            JSONArray customizationArray = new JSONArray();
                            // Each chosen option of each customisation group becomes its own line
                            // with quantity 1, so its total equals its unit price.
                            for (int k = 0; k < products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().size(); ++k) {
                                for (int l = 0; l < products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().size(); ++l) {

                                    JSONObject customizationObject = new JSONObject();
                                    customizationObject.put("cust_id", products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().get(l));
                                    customizationObject.put("name", products.get(index).getItemSelectedList().get(innerIndex).getCustomizeText(products.get(index), products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().get(l)));
                                    customizationObject.put("unit_price", products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomisationUnitPrice(products.get(index), products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().get(l)));
                                    customizationObject.put("quantity", 1);
                                    customizationObject.put("total_price", products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomisationUnitPrice(products.get(index), products.get(index).getItemSelectedList().get(innerIndex).getCustomizeItemSelectedList().get(k).getCustomizeOptions().get(l)));

                                    customizationArray.put(customizationObject);

                                }
                            }

                            //adding template to request products catalog
                            if (products.get(index).getIsProductTemplateEnabled() == 1 && products.get(index).getQuestionnaireTemplate() != null) {
                                Gson gsonBuilder = new GsonBuilder().create();
                                JsonArray templateJsonArray = gsonBuilder
                                        .toJsonTree(products.get(index).getQuestionnaireTemplate())
                                        .getAsJsonArray();
                                innerProductObject.put("template", new JSONArray(String.valueOf(templateJsonArray)));
                            }

                            //update agent details in params
                            if(products.get(index).isAgentSelected())
                            {
                                innerProductObject.put("agent_id", products.get(index).getSelectedAgentId());
                            }
                            innerProductObject.put("customizations", customizationArray);

                            productArray.put(innerProductObject);
                        }
                    }

                    // This check runs inside the product loop but tests only the first cart
                    // product's storefront, so the same agentId is added on every pass.
                    if (Dependencies.getCartProducts().size() > 0 &&
                            Dependencies.getCartProducts().get(0).getStorefrontData().isOrderAgentShedulingEnabled() &&
                            Dependencies.getCartProducts().get(0).getStorefrontData().getPdOrAppointment() == 3 &&
                            Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 2) {
                        if (agentId > 0) {
                            params.add("tookan_agent_id", agentId);
                        }
                    }
                }
                // If building any product JSON throws a JSONException, the catch skips this step
                // and no products entry is sent.
                params.add("products", productArray);
            }
        } catch (JSONException e) { }

                // job_description takes the special instructions text, and layout_type is the
                // workflow after the 3 and 4 adjustment.
                params.add("job_description", couponInput.getText().toString())
                .add("auto_assignment", 1)
                .add("layout_type", workflow)
                .add("timezone", Dependencies.getTimezone())
                .add("domain_name", AppDataStore.getAppConfiguration().getDomainName())
                .add("vertical", com.mivalio.utility.AppConfigUtils.getVerticalType())
                .add("is_app_product_tax_enabled", 1);

        return params;
    }

    /**
     * Offers related products from the catalogue fetch in a dialog that only its two buttons can
     * close. "View more" opens the merchant catalogue (591); "continue" reloads checkout without
     * another catalogue fetch. datumList must be non-empty, since its first item's storefront is
     * read.
     */
    private void showOftenBoughtDialog(ArrayList<com.mivalio.models.ProductCatalogueData.Datum> datumList) {
        // remember the layout type so it can be restored once the dialog is closed
        productLayoutType= datumList.get(0).getStorefrontData().getProductLayoutType();
        // While the dialog is up the first item's storefront uses layout type 3. Both buttons
        // write the saved layout type back through getStepIndex.
        datumList.get(0).getStorefrontData().setProductLayoutType(3);
        // The adapter's completion callback acts only when mActivity is a MerchantCatalogActivity.
        // In that case, with a single-cart mode of 2, it goes to checkout once the subtotal meets
        // the merchant minimum.
        OftenBoughtAdapter adapter = new OftenBoughtAdapter(mActivity, getSupportFragmentManager(), datumList, true, true, new OftenBoughtAdapter.OnActionListener() {
            @Override
            public void onActionComplete() {
                if (mActivity instanceof MerchantCatalogActivity) {
                    ((MerchantCatalogActivity) mActivity).refreshCart();
                    if (getStorefrontData(CheckOutActivity.this).getMultipleProductInSingleCart() == 2) {
                        if (getStorefrontData(CheckOutActivity.this).getMerchantMinimumOrder() <= Dependencies.getCartSubtotal())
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
        // Neither the back button nor an outside tap closes the dialog.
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
                getStorefrontData(CheckOutActivity.this).setProductLayoutType(getStepIndex(CheckOutActivity.this));
                Location location = LocationHelper.getLastKnownLocation(CheckOutActivity.this);
                Bundle bundle = new Bundle();

                Serializable latitude = getStorefrontData(CheckOutActivity.this).getLatitude();
                Serializable longitude = getStorefrontData(CheckOutActivity.this).getLongitude();
                    bundle.putSerializable("storefront_data", getStorefrontData(CheckOutActivity.this));
                    bundle.putSerializable("date_time", "");
                    // The storefront coordinates are preferred, then the last known location, then
                    // 0.0.
                    bundle.putSerializable("pickup_latitude", latitude == null ? (location != null ? location.getLatitude() : 0.0) : latitude);
                    bundle.putSerializable("pickup_longitude", longitude == null ? (location != null ? location.getLongitude() : 0.0) : longitude);
                bundle.putSerializable("pickup_address", getSelectedAddress(CheckOutActivity.this));
                    bundle.putString("admin_catalogue_selected_categories", "");
                    bundle.putBoolean("IS_OFTEN_BOUGHT", true);

                Intent intent = new Intent(CheckOutActivity.this, MerchantCatalogActivity.class);
                intent.putExtras(bundle);
                // Request 591 reloads checkout with loadCheckoutData(true) and rebinds the cart
                // list.
                startActivityForResult(intent, 591);


            }
        });

        loadingDialog.findViewById(ViewIds.tvContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                getStorefrontData(CheckOutActivity.this).setProductLayoutType(getStepIndex(CheckOutActivity.this));
               // Passing true skips loadProductCatalogue, so this dialog is not shown again. The
               // cart adapter is then rebuilt over the merged cart.
               loadCheckoutData(true);
                getCartRecyclerView(CheckOutActivity.this).setAdapter(new CartCheckoutAdapter(CheckOutActivity.this, Dependencies.getCartProducts()));
            }
        });
        loadingDialog.show();

    }

    static RadioButton getPickDropRadio(CheckOutActivity activity) {
        return activity.pickDropRadio;
    }

    /**
     * Fetches slots and opens the slot dialog. If any cart product has a non-zero menu id, the
     * menu endpoint is called with the product ids and a day id one less than DateFormatter's day
     * of week, and the kitchen slot callback runs. Otherwise today's merchant slots are fetched
     * for the first product's seller. The dialog's pick comes back through onDateSelected.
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
            params.put("day_id", DateFormatter.getInstance().getDayOfWeek() - 1);
            params.put("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
            // a single product id is sent twice
            if (productIds.size() == 1) {
                productIds.add(productIds.get(0));
            }
            ApiClients.getApi(this).menuActive1("ANDROID", "1.0.0", Dependencies.getAppVersionCode() + "", params, productIds)
                    .enqueue(createTimeSlotsCallback());
        } else {
            ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());
            requestBuilder.add("date", DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
            requestBuilder.add("user_id", Dependencies.getCartProducts().get(0).getSellerId());
            requestBuilder.add("new_flow", 1);
            ApiClients.getApi(mActivity).getStorefrontTimeSlots("ANDROID", "1.0.0", Dependencies.getAppVersionCode() + "", requestBuilder.build().getMap())
                    .enqueue(createSlotsResolver());
        }
    }

    /**
     * Applies the instant-order options when the storefront allows instant tasks. The order-now
     * radio is hidden when the chosen mode's availability flag is 0. isShown is false while the
     * view or any of its ancestors is hidden, so the checks below depend on the whole view
     * hierarchy.
     */
    private void updateDeliveryOptions() {
        if (deliveryType2.equals(1)) {
            if (deliveryType == 1 && storefrontData.getAvailableForHomeDelivery() == 0) {
                deliveryRadio.setVisibility(View.GONE);
            } else if (deliveryType == 2 && storefrontData.getAvailableForSelfPickup() == 0) {
                deliveryRadio.setVisibility(View.GONE);
            } else if (deliveryType == 3 && storefrontData.getAvailableForPickAndDrop() == 0) {
                deliveryRadio.setVisibility(View.GONE);
            } else {
                deliveryRadio.setVisibility(View.VISIBLE);
            }
            // This holds whenever deliveryType2 and deliveryMode are both 1. Order-now is checked
            // when both radios are shown, otherwise schedule-later is, and the start field is
            // cleared except for business type 2.
            if ((deliveryType2.equals(1) && deliveryMode.equals(1) && deliverySlotId.equals(1)) || (deliveryType2.equals(1) && deliveryMode.equals(1))) {
                if (deliveryRadio.isShown() && homeDeliveryRadio.isShown()) {
                    deliveryRadio.setChecked(true);
                    scheduleLayout.setVisibility(View.GONE);
                    bookingCount = 0;
                } else {
                    homeDeliveryRadio.setChecked(true);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    bookingCount = 1;
                }
                deliverySlotId = 0;
                if (Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() != 2) {
                    addressInput.setText("");
                }
            } else if (deliveryType2.equals(1) && deliverySlotId.equals(1)) {
                // Instant plus subscription: the start and end rows are hidden, order-now stays
                // visible and the subscribe radio gets its click handler.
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
     * Sums the cost of Single-Select and Multi-Select answers only. A Single-Select costing 2, a
     * Multi-Select costing 1.5 and a text answer costing 5 give 3.5. An empty list gives 0, and
     * every entry needs a non-null data type.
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
     * Reads the default payment method id and whether any method is enabled. On success,
     * loadPaymentMethods stores fresh methods before this runs.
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
     * Turns the user options into label/data pairs for pickup_meta_data, leaving out Table and
     * Checklist items. Image data, a list of strings, is sent as a JSON array string, so two names
     * give ["a.png","b.png"]. The subtotal label sends the cart total and task_details sends
     * Dependencies.getTaskDetails(); other labels send the data's toString. The switch has only a
     * default branch, so every item takes this path and its data must be non-null.
     */
    private JSONArray buildOptionsJson(UserOptions userOptions) {
        JSONArray optionsJsonArray = new JSONArray();
        for (Item item : userOptions.getItems()) {
            switch (item.getDataType()) {
                default:
                    JSONObject jsonObject = new JSONObject();
                    String data = item.getData().toString();
                    try {
                        if (item.getDataType().equalsIgnoreCase("Image") && !item.getData().toString().isEmpty()) {
                            JSONArray jsonArray = new JSONArray();
                            Iterator newData = (Iterator) ((ArrayList) item.getData()).iterator();
                            while (newData.hasNext()) {
                                jsonArray.put((String) newData.next());
                            }
                            data = jsonArray.toString();
                        }
                        if (!(item.getDataType().equalsIgnoreCase("Table") || item.getDataType().equalsIgnoreCase("Checklist"))) {
                            jsonObject.put("label", item.getLabel());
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
                        Utils.logException(e);
                    }
            }

        }
        return optionsJsonArray;
    }

    static int getDeliveryType(CheckOutActivity activity) {
        return activity.deliveryType;
    }

    /**
     * Fetches catalogue products related to the cart for the often-bought dialog. It returns at
     * once when there are no product ids, closes a dialog that is still showing, and sends at most
     * the first three ids, so [4, 8, 15, 16] sends [4, 8, 15]. The request is made only when the
     * user data's product view is 0. A last known location must exist, because its coordinates are
     * read directly.
     */
    private void loadProductCatalogue() {
        if (Dependencies.getProductIdsList().size() == 0)
            return;
        if (loadingDialog != null)
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                storefrontData.setProductLayoutType(productLayoutType);

            }
        Location location = LocationHelper.getLastKnownLocation(mActivity);
        ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());
        requestBuilder.add("point", location.getLatitude() + " " + location.getLongitude());
        requestBuilder.build().getMap().remove("user_id");
        requestBuilder.add("user_id", storefrontData.getStorefrontUserId());
        if (AppDataStore.getLanguageCode2() != null)
            requestBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        ArrayList<Integer> shoppingBasketIds = new ArrayList<>();
        if (Dependencies.getProductIdsList().size() < 3) {
            requestBuilder.add("product_ids_array", Dependencies.getProductIdsList());
        } else {
            for (int i = 0; i < 3; i++) {
                shoppingBasketIds.add(Dependencies.getProductIdsList().get(i));
            }
            requestBuilder.add("product_ids_array", shoppingBasketIds);
        }
        if (AppDataStore.getUserDataDatum().getProductView() == 0) {
            requestBuilder.add("is_preorder_selected_for_menu", Dependencies.isPreorderSelected());

            ApiClients.getApi(mActivity).getProductCatalogue("ANDROID", "1.0.0", Dependencies.getAppVersionCode() + "", requestBuilder.build().getMap())
                    .enqueue(new ResponseResolver(mActivity, true, true) {
                @Override
                public void success(BaseModel baseResponseModel) {
                    ProductCatalogueData productCatalogueData = new ProductCatalogueData();
                    try {
                        com.mivalio.models.ProductCatalogueData.Datum[] products = baseResponseModel.toResponseModel(com.mivalio.models.ProductCatalogueData.Datum[].class);
                        ArrayList<com.mivalio.models.ProductCatalogueData.Datum> myProducts = new ArrayList<>(Arrays.asList(products));
                        productCatalogueData.setData(myProducts);
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                    applyCatalogueData(productCatalogueData, 0);

                    Bundle bundle = new Bundle();
                    bundle.putString("merchant_id", getStorefrontData(CheckOutActivity.this).getStorefrontUserId() + "");
                    MyApplication.getInstance().logEvent(AnalyticsEvent.PRODUCT_SUCCESS, bundle);
                }

                @Override
                public void failure(ApiError apiError, BaseModel baseResponseModel) {
                    Bundle bundle = new Bundle();
                    bundle.putString("merchant_id", getStorefrontData(CheckOutActivity.this).getStorefrontUserId() + "");
                    MyApplication.getInstance().logEvent(AnalyticsEvent.PRODUCT_FAILURE, bundle);

                }
            });

        }

    }

    /**
     * Opens the slot picker with kitchen slots (true) or merchant slots (false). extraFields from
     * the last pick restore the header, position and date. last_time_slot is the last picked slot,
     * or now, in milliseconds, and the storefront's delivery and preparation minutes go along.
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
     * Address checks that run before the bill breakdown. Home delivery needs both pickup
     * coordinates non-zero. Pick and drop needs the pickup address text and coordinates plus the
     * delivery address and coordinates, and any custom pickup email or phone that was typed must
     * be valid. Self pickup always passes, and the first failure shows its message and returns
     * false.
     */
    private boolean validateInputs() {
        if (deliveryType == 1) {
            if (pickupLatitude == 0 || pickupLongitude == 0) {
                Utils.showMessage(CheckOutActivity.this, getStrings(StringRes.text_select_address));
                return false;
            }
        }
        if (deliveryType == 3) {
            if (TextUtils.isEmpty(addressText2.getText().toString()) || pickupLatitude == 0 || pickupLongitude == 0) {
                Utils.showMessage(CheckOutActivity.this, getStrings(StringRes.text_select_address));
                return false;
            }
            if (TextUtils.isEmpty(deliveryAddressText2.getText().toString().trim()) || deliveryLatitude == 0 || deliveryLongitude == 0) {
                Utils.showMessage(CheckOutActivity.this, getStrings(StringRes.please_enter_deliveryAddress).replace("DELIVERY_DELIVERY",
                        AppDataStore.getTerminology().getDelivery(true)));
                return false;
            }
            if (!TextUtils.isEmpty(customPickupEmailInput.getText().toString()) && !Utils.isValidEmail(customPickupEmailInput.getText().toString())) {
                Utils.showMessage(CheckOutActivity.this, getStrings(StringRes.enter_valid_email));
                return false;
            }
            if (!TextUtils.isEmpty(customPickupPhoneInput.getText().toString()) && !Utils.isValidPhone(
                    customPickupPhoneInput.getText().toString())) {
                Utils.showMessage(CheckOutActivity.this, getStrings(StringRes.enter_valid_phone));
                return false;
            }
        }
        return true;
    }

    static ArrayList getAddresses(CheckOutActivity activity) {
        return activity.addresses;
    }

    /**
     * On success, stores the kitchen slots and opens the kitchen slot dialog. On failure, shows an
     * alert whose retry calls loadTimeSlots again through refreshOrderOptions.
     */
    private Callback createTimeSlotsCallback() {
        return new ResponseResolver(mActivity, true, true) {
            @Override
            public void success(BaseModel timeSlotsModelResponse) {
                setTimeSlotsResponse(CheckOutActivity.this, new TimeSlotsModelResponse());
                getTimeSlotsResponse(CheckOutActivity.this).setData(timeSlotsModelResponse.toResponseModel(com.mivalio.models.TimeSlotsResponseModel.Data.class));
               showTimeSlotDialog(true);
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

    /**
     * Checks with the server that the storefront serves the chosen locations; on failure,
     * lists the products that can't be delivered.
     */
    private void checkServingDistance() {
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2();

        // The first cart product's storefront user and the pickup coordinates are always sent.
        params.add("user_id", ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData().getStorefrontUserId())
                .add("job_pickup_latitude", pickupLatitude)
                .add("job_pickup_longitude", pickupLongitude)
                .add("access_token", Dependencies.getAccessToken(mActivity))
                .add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId())
                .add("dual_user_key", AppConfigUtils.getDualUserKey());


        // 3 is pick and drop
        if (deliveryType == 3) {
            params.add("pick_and_drop", 1);
            params.add("job_delivery_latitude", deliveryLatitude)
                    .add("job_delivery_longitude", deliveryLongitude);

        }

        // A guest token, when present, is added as access_token after the regular one.
        if(Dependencies.getGuestAccessToken(mActivity)!=null && !Dependencies.getGuestAccessToken(mActivity).isEmpty())
            params.add("access_token", Dependencies.getGuestAccessToken(mActivity));

        // Self pickup is read from the storefront's selected pickup mode, which onClick and
        // readDeliveryMethodExtra keep equal to deliveryType.
        if (storefrontData.getSelectedPickupMode() == 2) {
            params.add("self_pickup", 1);
        } else {
            params.add("self_pickup", 0);
        }


        if (hasPreviousJob && editJobId > 0) {
            params.add("prev_job_id", "" + editJobId);

        }

        ApiClients.getApi(this).validateServingDistance("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
            @Override
            public void success(BaseModel responseModel) {
                // Only a served location continues to the payment screen.
                proceedToPayment();
            }

            @Override
            public void failure(ApiError error, BaseModel o) {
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
     * Loads the side-order products for rvSideOrder. It sends the current time, or the first cart
     * product's preorder time when preorder was selected. Fetched products get the storefront,
     * form id and vendor id and copy quantity, dates, surge and payment settings from matching
     * cart entries, but unlike applyCatalogueData the cart itself is left unchanged. A failure
     * hides the side-order section.
     */
    private void refreshProducts() {


        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());

        if (AppDataStore.getLanguageCode2()!= null && AppDataStore.getLanguageCode2().getLanguageCode() != null)
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        else
            params.add("language", "en");
        if (((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getIsPreorderSelecetedForMenu() == 0) {
            params.add("date_time", DateFormatter.getInstance().getCurrentDateString());
        } else {
            params.add("date_time", ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getPreorderDateTime());
        }
        params.add("offset", 0);
        params.add("limit", 0);

        ApiClients.getApi(this).getSubcategory("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {


                    @Override
                    public void failure(ApiError error, BaseModel data) {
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
                            for (int j = 0; j < Dependencies.getCartProducts().size(); j++) {
                                com.mivalio.models.ProductCatalogueData.Datum shoppingCart = (com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(j);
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
                        // one. The side-order label is updated before the options adapter is
                        // told the data changed.
                        CheckOutActivity.getCartItems(CheckOutActivity.this).clear();
                        CheckOutActivity.getCartItems(CheckOutActivity.this).addAll(productCatalogueData.getData());
                        updateMinimumOrderWarning();
                        CheckOutActivity.getAddressRecyclerView(CheckOutActivity.this).getAdapter().notifyDataSetChanged();



                    }
                });
    }

    static NestedScrollView getScrollView(CheckOutActivity activity) {
        return activity.scrollView;
    }

    private String getCurrencyText() {
        return Utils.toNonNullString(Utils.getCurrencySymbol());
    }

    static ArrayList getTemplateList(CheckOutActivity activity) {
        return activity.templateList;
    }

    /**
     * The user id of the first cart product, whose static addresses are loaded.
     */
    private int getCartUserId() {
        return ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getUserId();
    }

    static TimeSlotsModelResponse getTimeSlotsResponse(CheckOutActivity activity) {
        return activity.timeSlotsResponse;
    }

    /**
     * Loads the enabled payment methods before the screen is built, preferring the guest token
     * when one is present. Success replaces the cached methods in the user data. Both success and
     * failure swap the shimmer for the content and call loadCheckoutData(false), so checkout opens
     * even when this call fails, using whatever methods the user data already held.
     */
    private void loadPaymentMethods() {

        HashMap<String, Object> map = new HashMap<String, Object>();
        if(Dependencies.getGuestAccessToken(mActivity)!=null && !Dependencies.getGuestAccessToken(mActivity).isEmpty())
            map.put("access_token", Dependencies.getGuestAccessToken(mActivity));
        else
            map.put("access_token", Dependencies.getAccessToken(mActivity));
        map.put("marketplace_user_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        map.put("user_id", "" + AppDataStore.getUserDataDatum().getUserId());
        map.put("vendor_id",""+ AppDataStore.getUserData().getData().getVendorDetails().getVendorId());

        if (AppDataStore.getLanguageCode2()!= null) {
            map.put("language", AppDataStore.getLanguageCode2().getLanguageCode());
        } else {
            map.put("language", "en");
        }
        ApiClients.getApi(mActivity).getPaymentMethods("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), map)
                .enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {


                    @Override
                    public void failure(ApiError error, BaseModel data) {
                        CheckOutActivity.getShimmerLayout(CheckOutActivity.this).setVisibility(View.GONE);
                        CheckOutActivity.getScrollView(CheckOutActivity.this).setVisibility(View.VISIBLE);
                        loadCheckoutData(false);
                    }

                    @Override
                    public void success(BaseModel responseModel) {
                        Logger.logDebug("payment......", "payment");
                        // The shimmer placeholder is swapped for the scrollable content.
                        CheckOutActivity.getShimmerLayout(CheckOutActivity.this).setVisibility(View.GONE);
                        CheckOutActivity.getScrollView(CheckOutActivity.this).setVisibility(View.VISIBLE);
                        TypeToken<List<PaymentMethod>> token = new TypeToken<List<PaymentMethod>>() {
                        };
                        ArrayList<PaymentMethod> arrayList = new ArrayList<>();
                        // Gson converts the untyped response data to JSON and back, turning it
                        // into a typed PaymentMethod list.
                        arrayList = new Gson().fromJson(new Gson().toJson(responseModel.data), token.getType());
                        Logger.logDebug("payment......", "payment");
                        PaymentMethods.clearCache();
                        AppDataStore.getUserDataDatum().setPaymentMethods(arrayList);

                      loadCheckoutData(false);

                    }
                });
    }

    static TextView getAddressText(CheckOutActivity activity) {
        return activity.addressText;
    }

    /**
     * Opens the static address list with request 585, whose result follows the same address path
     * as 538.
     */
    private void openAddressSelection() {
        Intent intent = new Intent(this, SelectStaticAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRA_ADDRESS_LIST", addresses);
        intent.putExtras(bundle);
        startActivityForResult(intent, 585);
    }

    /**
     * Returns the free-delivery line (freeDeliveryText), which fetchStorefrontDetails rewrites.
     */
    static TextView getTotalText(CheckOutActivity activity) {
        return activity.freeDeliveryText;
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

	/**
	 * Binds every view of the checkout form, sets terminology texts and hints, and registers this
	 * activity as the click listener. It runs on each loadCheckoutData call, so pickupAddress and
	 * pickAndDropLayout must be set before it; the address view takes pickupAddress as its text.
	 */
	private void initViews2() {
		((TextView) (findViewById(ViewIds.tvHeader))).setText(AppDataStore.getTerminology().getCheckout());
		this.scrollView = (NestedScrollView) findViewById(ViewIds.svCheckout);
		updateProceedButtonText();

		Utils.setOnClickListener(this, findViewById(ViewIds.tvProceedToPay));
		pickupLayout2 = (RelativeLayout) findViewById(ViewIds.rlPickup);
		cartBanner = (RelativeLayout) findViewById(ViewIds.rlMainLayout);
		deliveryLayout = (RelativeLayout) findViewById(ViewIds.rlDeliveryView);

		this.addressHeader = (TextView) findViewById(ViewIds.tvAddressHeader);
		addressHeader.setText(AppDataStore.getTerminology().getDeliveryTo(true));
		addressLayout2 = (LinearLayout) findViewById(ViewIds.llSelfPickupDelivery);
		homeDeliveryLabel = (TextView) findViewById(ViewIds.tvHomeDelivery);
		homeDeliveryLabel.setText(AppDataStore.getTerminology().getHomeDelivery());

		deliveryAddressText = (TextView) findViewById(ViewIds.tvSelfPickup);
		deliveryAddressText.setText(AppDataStore.getTerminology().getSelfPickup());
		headerText = (TextView) findViewById(ViewIds.tvPickAndDrop);
		headerText.setText(AppDataStore.getTerminology().getPickupAndDrop());
		homeDeliveryIcon = (ImageView) findViewById(ViewIds.ivHomedelivery);
		selfPickupIcon = (ImageView) findViewById(ViewIds.ivSelfPickup);
		pickDropIcon = (ImageView) findViewById(ViewIds.ivPickAndDrop);
		summaryCard = (CardView) findViewById(ViewIds.cvTimeSlot);
		emailText = (TextView) findViewById(ViewIds.tvSelectedTimeSlot);
		emailText.setText(Restring.getString(this, StringRes.select_time_slot));
		summaryText = (TextView) findViewById(ViewIds.tvChangeSlot);

		this.addressText = (TextView) findViewById(ViewIds.etAddress);
		addressText.setHint(getStrings(StringRes.add_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
		agentSchedulingLayout = (LinearLayout) findViewById(ViewIds.llSelectAgent);
		this.agentHeader = (TextView) findViewById(ViewIds.tvAgentHeader);
		this.notesInput = (EditText) findViewById(ViewIds.etSelectAgent);
		this.addressLayout = (LinearLayout) findViewById(ViewIds.llHomeDelivery);
		this.selfPickupLayout = (LinearLayout) findViewById(ViewIds.llSelfPickup);
		this.addressText.setText(this.pickupAddress);

		// All these views share onClick, which tells them apart by id.
		View[] views = {
				findViewById(ViewIds.toolbarImage),
				addressLayout,
				selfPickupLayout,
				addressText,
				pickAndDropLayout,
				homeDeliveryLabel,
				deliveryAddressText,
				headerText,
				homeDeliveryIcon,
				pickDropIcon,
				selfPickupIcon,
				summaryCard
		};
		Utils.setOnClickListener(this, views);

		prefilledLayout = (LinearLayout) findViewById(ViewIds.llUserDetailsParentView);
		((TextView) findViewById(ViewIds.tvUserDetailsHeader)).setText(getStrings(StringRes.personal_details));
		((TextView) findViewById(ViewIds.tvUserNameLabel)).setText(getStrings(StringRes.name));
		this.firstNameInput = (EditText) findViewById(ViewIds.etUserName);
		firstNameInput.setHint(getStrings(StringRes.enter_name));
		// The cursor stays hidden until the field is touched. The touch listener then focuses the
		// field and returns false so normal touch handling still runs.
		firstNameInput.setCursorVisible(false);
		firstNameInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				getFirstNameInput(CheckOutActivity.this).requestFocus();
				getFirstNameInput(CheckOutActivity.this).requestFocusFromTouch();
				getFirstNameInput(CheckOutActivity.this).setCursorVisible(true);
				return false;
			}
		});
		((TextView) findViewById(ViewIds.tvUserEmailabel)).setText(getStrings(StringRes.email));
		// When Dependencies.getAccessToken returns a non-empty value, the ForGuestCheckout email setting
		// decides the marker: 1 or 2 adds "*", anything else sets the plain label. Otherwise
		// getSignupField2 values 2 or 0 add "*", and other values keep the label set just above.
		if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
			if (AppDataStore.getAppConfiguration().getEmailConfigForGuestCheckout() == 2 || AppDataStore.getAppConfiguration().getEmailConfigForGuestCheckout() == 1) {
				((TextView) findViewById(ViewIds.tvUserEmailabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.email), "*"));
			} else {
				((TextView) findViewById(ViewIds.tvUserEmailabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.email), ""));
			}
		} else {
			if (AppConfigUtils.getSignupField() == 2 || AppConfigUtils.getSignupField() == 0) {
				((TextView) findViewById(ViewIds.tvUserEmailabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.email), "*"));
			}
		}

		this.emailField = (EditText) findViewById(ViewIds.etUserEmail);
		emailField.setHint(getStrings(StringRes.enter_email));

		((TextView) findViewById(ViewIds.tvUserPhoneLabel)).setText(getStrings(StringRes.phone));
		// The phone label follows the same rules as the email label, using the phone configs.
		if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
			if (AppDataStore.getAppConfiguration().getPhoneConfigForGuestCheckout() == 2 || AppDataStore.getAppConfiguration().getPhoneConfigForGuestCheckout() == 1) {
				((TextView) findViewById(ViewIds.tvUserPhoneLabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.phone), "*"));
			} else {
				((TextView) findViewById(ViewIds.tvUserPhoneLabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.phone), ""));
			}
		} else {
			if (AppConfigUtils.getSignupField() == 2 || AppConfigUtils.getSignupField() == 0) {
				((TextView) findViewById(ViewIds.tvUserPhoneLabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.phone), "*"));
			}
		}
		this.pickupPhoneCodeText = (TextView) findViewById(ViewIds.tvUserCountryCode);
		pickupPhoneCodeText.setText(Utils.getDefaultCountryCode(mActivity));
		this.phoneInput = (EditText) findViewById(ViewIds.etUserPhoneNumber);
		phoneInput.setHint(getStrings(StringRes.enter_phone_number));
		Utils.setOnClickListener(this, findViewById(ViewIds.llUserCountryCode));

		// same as pickup
		sameAsPickupCheckBox = (CheckBox) findViewById(ViewIds.cbDeliverAddressSameAsPickup);
		// DELIVERY_DELIVERY and PICKUP_PICKUP are placeholders replaced with the app's own terms;
		// the other strings here use the same pattern.
		sameAsPickupCheckBox.setText(getStrings(StringRes.deliveryDetails_same_as_pickupDetails).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery()).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup()));

		((TextView) findViewById(ViewIds.tvPickupAddressHeader)).setText(getStrings(StringRes.pickupDetails).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true)));
		addressText2 = (TextView) findViewById(ViewIds.etPickupAddress);
		addressText2.setHint(getStrings(StringRes.add_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
		addressText2.setText("");
		// The watcher acts on etPickupAddress itself, because getEndDateView returns addressText2,
		// and clears that view's error once it holds text.
		addressText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				if (!getEndDateView(CheckOutActivity.this).getText().toString().isEmpty()) {
					getEndDateView(CheckOutActivity.this).setError(null);
				}
			}
		});
		((TextView) findViewById(ViewIds.tvPickupUserNameLabel)).setText(getStrings(StringRes.name));
		this.customPickupNameInput = (EditText) findViewById(ViewIds.etPickupUserName);
		customPickupNameInput.setHint(getStrings(StringRes.enter_name));
		((TextView) findViewById(ViewIds.tvPickupUserEmailLabel)).setText(getStrings(StringRes.email));
		this.customPickupEmailInput = (EditText) findViewById(ViewIds.etPickupUserEmail);
		customPickupEmailInput.setHint(getStrings(StringRes.enter_email));
		((TextView) findViewById(ViewIds.tvPickupUserPhoneLabel)).setText(getStrings(StringRes.phone));
		this.customPickupPhoneCodeText = (TextView) findViewById(ViewIds.tvPickupUserCountryCode);
		customPickupPhoneCodeText.setText(Utils.getDefaultCountryCode(mActivity));
		this.customPickupPhoneInput = (EditText) findViewById(ViewIds.etPickupUserPhoneNumber);
		customPickupPhoneInput.setHint(getStrings(StringRes.enter_phone_number));
		Utils.setOnClickListener(this, findViewById(ViewIds.etPickupAddress), findViewById(ViewIds.llPickupUserCountryCode));

		// deliver address
		((TextView) findViewById(ViewIds.tvDeliverAddressHeader)).setText(getStrings(StringRes.deliveryDetails).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
		this.deliveryAddressText2 = (TextView) findViewById(ViewIds.etDeliverAddress);
		deliveryAddressText2.setHint(getStrings(StringRes.add_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
		deliveryAddressText2.setText("");
		((TextView) findViewById(ViewIds.tvDeliveryUserNameLabel)).setText(getStrings(StringRes.name));
		this.deliveryNameInput = (EditText) findViewById(ViewIds.etDeliveryUserName);
		deliveryNameInput.setHint(getStrings(StringRes.enter_name));
		((TextView) findViewById(ViewIds.tvDeliveryUserEmailLabel)).setText(getStrings(StringRes.email));
		this.deliveryEmailInput = (EditText) findViewById(ViewIds.etDeliveryUserEmail);
		deliveryEmailInput.setHint(getStrings(StringRes.enter_email));
		((TextView) findViewById(ViewIds.tvDeliveryUserPhoneLabel)).setText(getStrings(StringRes.phone));
		this.deliveryCountryCodeView = (TextView) findViewById(ViewIds.tvDeliveryUserCountryCode);
		deliveryCountryCodeView.setText(Utils.getDefaultCountryCode(mActivity));
		this.deliveryPhoneInput = (EditText) findViewById(ViewIds.etDeliveryUserPhoneNumber);
		deliveryPhoneInput.setHint(getStrings(StringRes.enter_phone_number));
		Utils.setOnClickListener(this, findViewById(ViewIds.etDeliverAddress), findViewById(ViewIds.llDeliveryUserCountryCode));

		this.addressText3 = (TextView) findViewById(ViewIds.tvCartHeader);
		// For a quantity of 3, the header reads the cart term followed by (3).
		addressText3.setText(AppDataStore.getTerminology().getCart(true) + "(" + Dependencies.getCartQuantity() + ")");
		arrowIcon = (ImageView) findViewById(ViewIds.ibArrow);


		this.clearCartAction = (TextView) findViewById(ViewIds.tvCartAction);
		clearCartAction.setVisibility(View.VISIBLE);
		clearCartAction.setText(getStrings(StringRes.clear));
		clearCartAction.setPaintFlags(clearCartAction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		addressLayout3 = (LinearLayout) findViewById(ViewIds.llCartChild);

		cartList = (RecyclerView) findViewById(ViewIds.rvCart);

		cartList.setLayoutManager(new LinearLayoutManager(mActivity));
		// Nested scrolling is turned off so the cart list scrolls together with the outer
		// NestedScrollView.
		cartList.setNestedScrollingEnabled(false);

		// set cart adapter
		cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.getCartProducts()));
		// The scroll to the top is posted so it runs after the list has laid out.
		cartList.post(new Runnable() {
			@Override
			public void run() {
				getScrollView(CheckOutActivity.this).scrollTo(0, 0);
			}
		});

		deliveryContainer = (RelativeLayout) findViewById(ViewIds.rlSubtotalPrice);
		additionalPriceLayout = (RelativeLayout) findViewById(ViewIds.rlAdditionalPrice);
		pickupLayout = (RelativeLayout) findViewById(ViewIds.rlTotallPrice);

		this.addressNoteInput = (TextView) findViewById(ViewIds.tvTotalHeading);

		this.additionalHeading = (TextView) findViewById(ViewIds.tvAdditionalHeading);
		addressNoteInput.setText(getStrings(StringRes.total_product_text));

		this.additionalAmountText = (TextView) findViewById(ViewIds.tvAdditionalAmount);
		this.totalText = (TextView) findViewById(ViewIds.tvTotalAmount);

		((TextView) findViewById(ViewIds.tvSubtotalHeading)).setText(getStrings(StringRes.subtotal));
		this.couponText = (TextView) findViewById(ViewIds.tvSubTotal);
		Utils.setOnClickListener(this, findViewById(ViewIds.rlCartHeader), this.clearCartAction, additionalHeading);

		dateTimeLayout = (LinearLayout) findViewById(ViewIds.llSelectDateTime);
		this.dateTimeHeader = (TextView) findViewById(ViewIds.tvDateTimeHeader);
		dateTimeHeader.setText(getStrings(StringRes.checkout_select_date_time));
		agentHeader.setText(getStrings(StringRes.select_agent).replace("AGENT_AGENT", AppDataStore.getTerminology().getAgent()));
		deliveryModeGroup = (RadioGroup) findViewById(ViewIds.rgInstantSchedule);
		deliveryRadio = (RadioButton) findViewById(ViewIds.rbInstant);
		deliveryRadio.setText(getStrings(StringRes.text_order_now).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)));
		homeDeliveryRadio = (RadioButton) findViewById(ViewIds.rbSchedule);
		homeDeliveryRadio.setText(getStrings(StringRes.schedule_later));
		pickDropRadio = (RadioButton) findViewById(ViewIds.rbSubscribe);
		pickDropRadio.setText(AppDataStore.getTerminology().getSubscribe());
		scheduleLayout = (LinearLayout) findViewById(ViewIds.llStartDate);
		// addressInput, couponEditText and notesInput are cast to MaterialEditText for their
		// floating labels, so the layout must use that class for them.
		this.addressInput = (EditText) findViewById(ViewIds.etStartDateTime);
		addressInput.setHint(getStrings(StringRes.select_date_time));
		((MaterialEditText) addressInput).setFloatingLabelText(getStrings(StringRes.date_and_time));
		contentLayout = (LinearLayout) findViewById(ViewIds.llEndDateSchedule);
		this.couponEditText = (EditText) findViewById(ViewIds.etEndDateTimeSchedule);
		couponEditText.setHint(getStrings(StringRes.enter_terminology).replace("TERMINOLOGY_TERMINOLOGY", AppDataStore.getTerminology().getEndTime(false)));
		((MaterialEditText) couponEditText).setFloatingLabelText(AppDataStore.getTerminology().getEndTime(true));

		this.notesInput.setHint(getStrings(StringRes.select_agent).replace("AGENT_AGENT", AppDataStore.getTerminology().getAgent()));
		((MaterialEditText) notesInput).setFloatingLabelText(getStrings(StringRes.selected_agent).replace("AGENT_AGENT", AppDataStore.getTerminology().getAgent()));


		this.cancellationPolicyView = (TextView) findViewById(ViewIds.tvCancellationPolicy);

		this.minimumOrderWarning = (TextView) findViewById(ViewIds.tvSideOrderLabel);
		minimumOrderWarning.setText(getStrings(StringRes.you_may_also_like));

		Utils.setOnClickListener(this, addressInput, couponEditText, cancellationPolicyView, notesInput);

		((TextView) findViewById(ViewIds.tvNotesHeader)).setText(getStrings(StringRes.add_special_request));
		this.couponInput = (EditText) findViewById(ViewIds.etDescription);
		couponInput.setHint(BaseActivity.getStrings(mActivity, StringRes.special_instructions_hint));
		// A Scroller, a five-line limit and ScrollingMovementMethod let long instructions scroll
		// inside the field.
		couponInput.setScroller(new Scroller(this));
		couponInput.setMaxLines(5);
		couponInput.setVerticalScrollBarEnabled(true);
		couponInput.setMovementMethod(new ScrollingMovementMethod());
		// keep the parent from stealing the scroll gesture while the description field is touched
		couponInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == ViewIds.etDescription) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
				}
				return false;
			}
		});

		findViewById(ViewIds.llSideOrder).setVisibility((AppConfigUtils.hasSideOrder() && AppDataStore.getAppConfiguration().getOnboardingBusinessType() != 804) ? View.VISIBLE : View.GONE);
		addressRecyclerView = (RecyclerView) findViewById(ViewIds.rvSideOrder);

		// The adapter gets cartItems itself, which is why refreshProducts fills that list in
		// place.
		checkoutAdapter = new SideOrderAdapter(mActivity, getSupportFragmentManager(), this.cartItems, new SideOrderAdapter.SideOrderListener() {
			@Override
			public void onProductAdded(com.mivalio.models.ProductCatalogueData.Datum datum) {
				// The product goes into the cart before the refreshes below, so the list, the
				// header count and the side-order label all see the new item.
				Dependencies.addCartItem(mActivity, datum);
				getCartRecyclerView(CheckOutActivity.this).getAdapter().notifyDataSetChanged();
				getEstimateText(CheckOutActivity.this).setText(AppDataStore.getTerminology().getCart(true) + "(" + Dependencies.getCartQuantity() + ")");
				updateMinimumOrderWarning();
			}
		});
		// Side orders scroll horizontally.
		addressRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
		addressRecyclerView.setAdapter(checkoutAdapter);
	}

	/**
	 * Returns addressEditText, the default payment method id, which is sent to the payment screen
	 * as VALUE_PAYMENT.
	 */
	static long getSelectedSlotTime(CheckOutActivity activity) {
		return activity.addressEditText;
	}

	/**
	 * True when no cart product has its recurring flag at 0. An empty cart also gives true.
	 */
	private boolean isAllRecurringEnabled() {
		for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
			if (((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).getRecurring_enabled() == 0) {
				return false;
			}

		}
		return true;
	}

    // Static address is used for admin-delivered items when the app enables it, or for merchant items that have it set
    private boolean shouldUseStaticAddress() {
        int size = Dependencies.getCartProducts().size();
        boolean useStaticAddress = false;
        // An empty cart never uses static addresses.
        if (size > 0) {
            if (Dependencies.getCartProducts().get(0).isDeliveryByAdmin() && AppConfigUtils.isStaticAddressEnabled()) {
                return true;
            }
            if (!Dependencies.getCartProducts().get(0).isDeliveryByAdmin() && Dependencies.getCartProducts().get(0).isStaticAddressEnabled()) {
                useStaticAddress = true;
            }
        }
        return useStaticAddress;
    }

    // The first active, selected day decides: dates and the matching time must all be filled in
    private boolean hasValidDaySelection() {
        if (activeDays != null) {
            for (int i = 0; i < activeDays.size(); i++) {
                if (activeDays.get(i).isActive() && activeDays.get(i).isSelected()) {
                    if (TextUtils.isEmpty(subscriptionStartDate)) {
                        return false;
                    }
                    if (TextUtils.isEmpty(subscriptionEndDate)) {
                        return false;
                    }
                    if (isSubscriptionSlotBased) {
                        return !TextUtils.isEmpty(subscriptionTimeSlot);
                    }
                    return !TextUtils.isEmpty(subscriptionStartTime);
                }
            }
        }
        // A null list, or a list with no active selected day, counts as invalid.
        return false;
    }

    /**
     * Both values must be non-zero, so a latitude of 0.0 fails even when a longitude is set. The
     * Doubles are unboxed, so neither may be null.
     */
    private boolean hasPickupLocation() {
        return pickupLatitude.doubleValue() != 0.0 && pickupLongitude.doubleValue() != 0.0;
    }

    /**
     * Checks the whole form in a fixed order and stops at the first failure, showing its message
     * and usually focusing the field. Times are read through getStartDateForServer and
     * getScheduledTimeIso. It can also open the confirm-address dialog and return false, in which
     * case a confirmation re-clicks proceed. It returns true only when every check passes.
     */
    private boolean isOrderValid() {
        String fName = firstNameInput.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String phone = phoneInput.getText().toString();
        String fromTime = getStartDateForServer();
        String timeUPTo = getScheduledTimeIso();
        String address = addressText.getText().toString();
        // Pick and drop checks the pickup address view instead of the main address.
        if (deliveryType == 3) {
            address = addressText2.getText().toString().trim();
        }

        boolean isOpen = true;


        // For business type 1 without the agent flag, or with agentRequirement 1, an immediate
        // order (bookingCount 0, no subscription) is refused while the storefront is closed.
        if ((Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 1) && (Dependencies.getCartProducts().get(0).getStorefrontData().getEnableTookanAgent() == 0 || agentRequirement.equals(1))) {
            if ( bookingCount == 0 && deliverySlotId == 0 &&  Dependencies.getCartProducts().get(0).getStorefrontData().getIsStorefrontOpened() == 0 ) {isOpen = false; }

        }
        if(!isOpen){
            Utils.showMessage(this, getStrings(StringRes.store_currently_closed));
            return false;
        }

        // The message names both modes by replacing HOME_DELIVERY and TAKE_AWAY with the app's
        // terms.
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

        // Email is required under the same rules that put * on its label in initViews2.
        if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
            if ((AppDataStore.getAppConfiguration().getEmailConfigForGuestCheckout() == 2 || AppDataStore.getAppConfiguration().getEmailConfigForGuestCheckout() == 1) && TextUtils.isEmpty(email)) {
                Utils.showMessage(this, getStrings(StringRes.email_is_required));
                emailField.requestFocus();
                return false;
            }
        } else {
            if ((AppConfigUtils.getSignupField() == 2 || AppConfigUtils.getSignupField() == 0) && TextUtils.isEmpty(email)) {
                Utils.showMessage(this, getStrings(StringRes.email_is_required));
                emailField.requestFocus();
                return false;
            }
        }

        // An optional email that was typed must still be valid.
        if (!email.isEmpty() && !Utils.isValidEmail(email)) {

            Utils.showMessage(this, getStrings(StringRes.enter_valid_email));
            emailField.requestFocus();
            return false;
        }

        // Phone follows the same required and validity rules as email, using the phone configs.
        if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
            if ((AppDataStore.getAppConfiguration().getPhoneConfigForGuestCheckout() == 2 || AppDataStore.getAppConfiguration().getPhoneConfigForGuestCheckout() == 1) && TextUtils.isEmpty(phone)) {
                Utils.showMessage(this, getStrings(StringRes.error_enter_contact));
                phoneInput.requestFocus();
                return false;
            }
        } else {
            if ((AppConfigUtils.getSignupField() == 2 || AppConfigUtils.getSignupField() == 0) && TextUtils.isEmpty(phone)) {
                Utils.showMessage(this, getStrings(StringRes.error_enter_contact));
                phoneInput.requestFocus();
                return false;
            }
        }

        if (!phone.isEmpty() && !Utils.isValidPhone(phone)) {

            Utils.showMessage(this, getStrings(StringRes.enter_valid_phone));
            phoneInput.requestFocus();
            return false;
        }

        // The separate delivery contact (shown for pick and drop only) is checked only when
        // scheduling is on and "same as pickup" is unchecked. In that case its address, name, email and phone are all required
        // regardless of the email and phone configs above.
        if (Dependencies.isScheduleEnabled() && deliveryType == 3 && !sameAsPickupCheckBox.isChecked()) {
            if (TextUtils.isEmpty(deliveryAddressText2.getText().toString().trim())) {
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

        // With scheduling on, the start is required and strictly in the future. The end is
        // required, must be in the future and after the start, and the gap must reach serviceTime
        // minutes.
        if (Dependencies.isScheduleEnabled()) {
            if (TextUtils.isEmpty(fromTime)) {
                addressInput.requestFocus();
                Utils.showMessage(mActivity, getStrings(StringRes.pickup_dateTime_is_required).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true)));
                return false;
            }

            // The value from getStartDateForServer must parse as yyyy-MM-dd HH:mm:ss. The start must
            // be strictly later than now, because equality to the millisecond is also rejected.
            Date startTimeDate = DateFormatter.getInstance().parseDate(getStartDateForServer(), "yyyy-MM-dd HH:mm:ss");
            if (startTimeDate.before(Calendar.getInstance().getTime()) || startTimeDate.equals(Calendar.getInstance().getTime())) {
                addressInput.requestFocus();
                Utils.showMessage(this, getStrings(StringRes.invalid_selected_date));
                return false;
            }

            if (TextUtils.isEmpty(timeUPTo)) {
                couponEditText.requestFocus();
                Utils.showMessage(this, getStrings(StringRes.delivery_dateTime_is_required).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
                return false;
            } else {

                Date endTimeDate = DateFormatter.getInstance().parseDate(getScheduledTimeIso(), "yyyy-MM-dd HH:mm:ss");
                if (endTimeDate.before(Calendar.getInstance().getTime()) || endTimeDate.equals(Calendar.getInstance().getTime())) {
                    couponEditText.requestFocus();
                    Utils.showMessage(this, getStrings(StringRes.invalid_selected_date));
                    return false;
                }

                if (endTimeDate.before(startTimeDate) || endTimeDate.equals(startTimeDate)) {
                    couponEditText.requestFocus();
                    Utils.showMessage(this, getStrings(StringRes.errorText_deliveryTime_shouldBe_greater_than_pickupTime).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true)));
                    return false;
                }

                // The gap is measured in whole minutes from the start time and must be at least
                // serviceTime. For example, with a start of 10:00, serviceTime 30 and an end of
                // 10:20, the difference is 20, so the warning shows 10:30 as the earliest allowed
                // end.
                long difference = (endTimeDate.getTime() - startTimeDate.getTime()) / (60 * 1000);
                if (difference < serviceTime) {
                    Calendar createDateToShow = Calendar.getInstance();
                    createDateToShow.setTime(startTimeDate);
                    createDateToShow.add(Calendar.MINUTE, serviceTime);
                    Utils.showMessage(mActivity, getStrings(StringRes.please_select_deliverDate_after_date).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)).replace("DATE_DATE", DateFormatter.getInstance().formatDate(createDateToShow.getTime(), AppConfigUtils.getDisplayDateFormat())));
                    return false;
                }
            }
        } else {

            // Without scheduling, business type 2 with pdOrAppointment 3 needs a start. The
            // message uses the start-time term when an agent is involved.
            if (Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 2) {

                if (storefrontData.getPdOrAppointment() == 3 && TextUtils.isEmpty(fromTime)) {
                    addressInput.requestFocus();
                    if (agentRequirement.equals(1) || (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getEnableTookanAgent() == 1)) {
                        Utils.showMessage(this, getStrings(StringRes.startTime_is_required).replace("STARTTIME_STARTTIME", AppDataStore.getTerminology().getStartTime(true)));
                    } else {
                        Utils.showMessage(this, getStrings(StringRes.date_time_is_required));
                    }
                    return false;
                }
            } else {
                // A subscription (deliverySlotId 1) needs a complete day selection, and the error
                // dialog offers a switch to self pickup.
                if (pickDropRadio.isChecked() && deliverySlotId.equals(1) && !hasValidDaySelection()){
                    showSubscriptionError();
                    return false;
                }

                // Agent-based orders need a future start and a future end. These steps also write
                // isCartEmpty, which later picker callbacks use to choose the start or end field.
                if ((agentRequirement.equals(1)) || (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getEnableTookanAgent() == 1)) {

                    isCartEmpty = true;
                    Date startTimeDate = DateFormatter.getInstance().parseDate(getStartDateForServer(), "yyyy-MM-dd HH:mm:ss");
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
                        Date endTimeDate = DateFormatter.getInstance().parseDate(getScheduledTimeIso(), "yyyy-MM-dd HH:mm:ss");
                        if (endTimeDate.before(Calendar.getInstance().getTime()) || endTimeDate.equals(Calendar.getInstance().getTime())) {
                            couponEditText.requestFocus();
                            Utils.showMessage(this, getStrings(StringRes.errorText_endTime_should_greater_than_currentTime).replace("ENDTIME_ENDTIME", AppDataStore.getTerminology().getEndTime(true)));
                            return false;
                        }

                        // For a non-FIXED unit, the booked length must be a whole number of units.
                        // If getUnitDurationMillis returns one hour, 10:00 to 12:00 passes, while
                        // 10:00 to 12:30 leaves 30 minutes over and shows the alert.
                        if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 2 && UnitType.fromCode(Dependencies.getCartProducts().get(0).getUnitType()) != UnitType.FIXED) {
                            long requiredDurationMillis = UnitType.getUnitDurationMillis(Dependencies.getCartProducts().get(0).getUnitType(), Dependencies.getCartProducts().get(0).getUnit());
                            long actualDuration = DateFormatter.getInstance().parseDate(getScheduledTimeIso(), "yyyy-MM-dd HH:mm:ss").getTime()
                                    - DateFormatter.getInstance().parseDate(getStartDateForServer(), "yyyy-MM-dd HH:mm:ss").getTime();

                            if (actualDuration % requiredDurationMillis != 0) {
                                AlertDialogHelper dailog = new AlertDialogHelper.AlertBuilder(this)
                                        .setMessage(
                                                getStrings(StringRes.errorText_diff_bw_startTime_endTime_should_be_multiple_of)
                                                        .replace("STARTTIME_STARTTIME", AppDataStore.getTerminology().getStartTime(true))
                                                        .replace("ENDTIME_ENDTIME", AppDataStore.getTerminology().getEndTime(true))
                                                        .replace("UNITTYPE_UNITTYPE", UnitType.getUnitLabel(mActivity, Dependencies.getCartProducts().get(0).getUnit(), Dependencies.getCartProducts().get(0).getUnitType(), true))
                                        )
                                        .setButtonText(getStrings(StringRes.ok_text))
                                        .build();
                                dailog.show();
                                return false;
                            }

                        } else {
                            // FIXED units, and storefronts other than business type 2, only need
                            // the end to come after the start.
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


        // Shown when the config flag is 1, the user has not confirmed yet, scheduling is off and
        // the mode is home delivery or pick and drop. Returning false here waits for the dialog's
        // confirm button, which re-clicks proceed.
        if (AppDataStore.getAppConfiguration().getIsShowDeliveryPopup() == 1 && !deliveryPopupShown && !Dependencies.isScheduleEnabled() &&
                (deliveryType == 3 || deliveryType == 1)) {
            showConfirmAddressDialog();
            return false;
        }

        // With no subscription and no start, agent orders fail and a visible, empty start row
        // fails, but order-now passes. An instant order can therefore go out with an empty start,
        // which buildCheckoutRequest turns into the current time outside business type 2.
        if (!pickDropRadio.isChecked() && TextUtils.isEmpty(fromTime)) {
            addressInput.requestFocus();
            if ((agentRequirement.equals(1)) || (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getEnableTookanAgent() == 1)) {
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


            if (deliveryRadio.isChecked())
                return true;
            Utils.showMessage(this, getStrings(StringRes.date_time_is_required));
            return false;
        }

        return true;

    }

    /**
     * Installs the subscribe radio's click handler. A click needs an address first:
     * etPickupAddress for pick and drop, etAddress otherwise. It then builds a request map like
     * fetchBillBreakDown's and opens SubscriptionActivity with the current subscription values and
     * that map, using request 578.
     */
    private void setupSubscriptionButton() {
        pickDropRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckOutActivity.getDeliveryType(CheckOutActivity.this) == 3) {
                    if (TextUtils.isEmpty(CheckOutActivity.getPickupAddressText(CheckOutActivity.this).getText().toString())) {
                        Utils.showMessage(CheckOutActivity.this, getStrings(StringRes.please_enter_pickup_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(CheckOutActivity.getAddressText(CheckOutActivity.this).getText().toString())) {
                        Utils.showMessage(CheckOutActivity.this, getStrings(StringRes.please_enter_pickup_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
                        return;
                    }
                }

                HashMap<String, Object> hmFormData = CheckOutActivity.getPaymentRequest(CheckOutActivity.this).build().getMap();

                hmFormData.put("amount", "0");
                hmFormData.put("currency_id", Utils.getCurrencyId());
                // Ensure latitude and longitude are also sent for subscription creation
                hmFormData.put("latitude", hmFormData.get("job_pickup_latitude"));
                hmFormData.put("longitude", hmFormData.get("job_pickup_longitude"));
                // Ensure user_id is correctly set
                if (Dependencies.getCartProducts().size() > 0 && hmFormData.containsKey("user_id")) {
                    hmFormData.put("user_id", "" + ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getSellerId());
                }
                if (CheckOutActivity.getTemplateList(CheckOutActivity.this) != null) {
                    hmFormData.put("checkout_template", String.valueOf(new GsonBuilder().create().toJsonTree(CheckOutActivity.getTemplateList(CheckOutActivity.this)).getAsJsonArray()));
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
                CheckOutActivity.this.startActivityForResult(subscriptionIntent, 578);
            }
        });
    }

    static TextView getPickupAddressText(CheckOutActivity activity) {
        return activity.addressText2;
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

    /**
     * Opens the payment flow with the cart total as the per-task cost. MakePaymentActivity opens
     * directly with a freshly built request, except when tips are on, a default tip is on, the
     * minimum tip is 0 and the mode is not self pickup. In that one case the bill breakdown is
     * fetched first through proceedToPayment(SendPaymentForTask).
     */
    private void proceedToPayment() {
        buildCheckoutRequest().add("payment_method", "" + addressEditText).build();
        SendPaymentForTask sendFlutterPayment = new SendPaymentForTask();
        try {
            sendFlutterPayment.setData(new com.mivalio.models.SendPaymentTask.Data());
            // cartTotal is stored as a string, so 12.5 becomes "12.5".
            sendFlutterPayment.getData().setPerTaskCost(String.valueOf(cartTotal));
        } catch (Exception e) {
            Utils.logException(e);
        }

        if ((AppDataStore.getAppConfiguration().getTipEnableDisable()) != 1 || (AppDataStore.getAppConfiguration().getEnableDefaultTip()) != 1 || (AppDataStore.getAppConfiguration().getMinimumTip().doubleValue()) != 0.0 || deliveryType == 2) {
            Bundle bundle = new Bundle();
            if (!Dependencies.getAccessToken(mActivity).isEmpty() && AppDataStore.getUserData() != null) {
                bundle.putString("customer_id", "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
            }
            MyApplication.getInstance().logEvent(AnalyticsEvent.GO_TO_PAYMENT, bundle);
            Bundle bundle1 = new Bundle();
            bundle1.putLong("VALUE_PAYMENT", addressEditText);
            bundle1.putSerializable(CheckOutActivity.class.getName(), buildCheckoutRequest().build().getMap());
            if (checkoutTemplateEnabled) {
                if (templateList != null) {
                    bundle1.putSerializable("EXTRA_TEMPLATE_LIST", templateList);
                }
            }
            bundle1.putParcelable("send_payment", sendFlutterPayment);
            // IS_PD_FLOW and IS_SELF_PICKUP tell the payment screen which mode is in use.
            bundle1.putBoolean("IS_PD_FLOW", deliveryType == 3);
            bundle1.putBoolean("IS_SELF_PICKUP", deliveryType == 2);
            bundle1.putInt("IS_LOYALTY_BLOCKED", storefrontData.getLoyalty_point_benefit_blocked());
            bundle1.putBoolean("is_edit_order", hasPreviousJob);
            bundle1.putString("subtotal", Utils.formatAmount(cartTotal));
            bundle1.putString("storename", storefrontData.getStoreName());
            // Intent extras for flat, landmark and postal code take precedence over the fields set
            // by address results.
            bundle1.putString("flat", getIntent().getStringExtra("flat") != null ? getIntent().getStringExtra("flat") : flatNumber);
            bundle1.putString("landmark", getIntent().getStringExtra("landmark") != null ? getIntent().getStringExtra("landmark") : landmark);
            bundle1.putString("postalcode", getIntent().getStringExtra("postalcode") != null ? getIntent().getStringExtra("postalcode") : postalCode);
            if (hasPreviousJob) {
                bundle1.putInt("edit_job_id", editJobId);
            }
            Intent intent = new Intent(mActivity, MakePaymentActivity.class);
            intent.putExtras(bundle1);
            // 534 is REQUEST_MAKE_PAYMENT. An OK result passes its data back and closes checkout.
            startActivityForResult(intent, 534);
        } else {
            proceedToPayment(sendFlutterPayment);
        }
    }

    static EditText getCustomPickupPhoneInput(CheckOutActivity activity) {
        return activity.customPickupPhoneInput;
    }

    /**
     * Builds a new request on every call; nothing is cached.
     */
    static ApiParams.RequestBuilder2 getPaymentRequest(CheckOutActivity checkOutActivity) {
        return checkOutActivity.buildCheckoutRequest();
    }

    /**
     * Except for self pickup, the main address is cleared and gets the select-address hint, so the
     * user picks one from the static list.
     */
    private void updateAddressHint() {
        if (deliveryType != 2) {
            addressText.setHint(getStrings(StringRes.text_select_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
            addressText.setText("");
        }
    }

    static TextView getCouponText(CheckOutActivity activity) {
        return activity.couponText;
    }

    /**
     * The retry path for the slot request: it loads the slots again.
     */
    static void refreshOrderOptions(CheckOutActivity checkOutActivity) {
        checkOutActivity.loadTimeSlots();
    }

    /**
     * Chooses deliveryType and which mode rows show, based on the storefront's self pickup, home
     * delivery and pick-and-drop flags. With two or more modes, a row hides only when scheduled
     * tasks are off and its availability flag is not 1. deliveryType takes the mode saved in
     * Dependencies if that mode is offered, else a default: with self pickup and home delivery
     * offered and mode 3 saved, it becomes 1. With at most one mode, the chooser row is hidden.
     */
    private void configureDeliveryOptions() {
        if (storefrontData.getSelfPickup() == 1 && storefrontData.getHomeDelivery() == 1 && storefrontData.getIsPdFlow() ||
                storefrontData.getSelfPickup() == 1 && storefrontData.getHomeDelivery() == 1 ||
                storefrontData.getSelfPickup() == 1 && storefrontData.getIsPdFlow() ||
                storefrontData.getHomeDelivery() == 1 && storefrontData.getIsPdFlow()) {

            // When all three modes are offered, the saved mode is used as it is, including 0,
            // which updateModeViews shows as no choice.
            if (storefrontData.getSelfPickup() == 1 && storefrontData.getHomeDelivery() == 1 && storefrontData.getIsPdFlow()) {
                deliveryType = Dependencies.getSelectedDeliveryMode();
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
                if (Dependencies.getSelectedDeliveryMode() == 2 || Dependencies.getSelectedDeliveryMode() == 1) {
                    deliveryType = Dependencies.getSelectedDeliveryMode();
                } else {
                    deliveryType = 1;
                }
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
                addressLayout.setVisibility(View.GONE);
            } else if (storefrontData.getHomeDelivery() == 1 && storefrontData.getIsPdFlow()) {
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
            updateModeViews();
        } else {
            // With at most one mode, that mode is chosen. For self pickup or home delivery the
            // personal details are hidden too.
            if (storefrontData.getSelfPickup() == 1) {
                deliveryType = 2;
                addressLayout2.setVisibility(View.GONE);
                prefilledLayout.setVisibility(View.GONE);
            } else if (storefrontData.getHomeDelivery() == 1) {
                deliveryType = 1;
                addressLayout2.setVisibility(View.GONE);
                prefilledLayout.setVisibility(View.GONE);
            } else if (storefrontData.getIsPdFlow()) {
                deliveryType = 3;
            }
            addressLayout2.setVisibility(View.GONE);
        }
        // Re-applies the instant options for the chosen mode.
        updateDeliveryOptions();

    }

    static EditText getDeliveryNameInput(CheckOutActivity activity) {
        return activity.deliveryNameInput;
    }

    /**
     * Returns the cart total as a plain formatted number.
     */
    static String getUserDisplayText(CheckOutActivity activity) {
        return activity.getFormattedUserData();
    }

    // Agent scheduling is shown only when the first cart item's storefront allows it
    private void updateAgentSchedulingVisibility() {
        if (Dependencies.getCartProducts().size() > 0 && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts()
                .get(0)).getStorefrontData().isOrderAgentShedulingEnabled()
                && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData()
                .getPdOrAppointment() == 3
                && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData()
                .getBusinessType() == 2) {
            agentSchedulingLayout.setVisibility(View.VISIBLE);
        } else {
            agentSchedulingLayout.setVisibility(View.GONE);
        }
    }

    static EditText getFirstNameInput(CheckOutActivity activity) {
        return activity.firstNameInput;
    }

    /**
     * Opens the static address list.
     */
    static void refreshSummary(CheckOutActivity checkOutActivity) {
        checkOutActivity.openAddressSelection();
    }

    static EditText getDeliveryPhoneInput(CheckOutActivity activity) {
        return activity.deliveryPhoneInput;
    }

    /**
     * This returns the result of shouldUseStaticAddress.
     */
    static boolean canProceed(CheckOutActivity activity) {
        return activity.shouldUseStaticAddress();
    }

    /**
     * Prefills the start field with now plus 3 minutes, so 10:00 gives 10:03 in the display
     * format, and marks the start as the field being edited.
     */
    private void setSoonPickupTime() {

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 3);

        isCartEmpty = true;

        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
    }

    // Configures the instant, schedule and subscription options for the current storefront
    private void updateScheduleUi() {
        // Pickup and delivery flow: both rows are shown empty with pickup and delivery hints, the
        // chooser is hidden and bookingCount is 1.
        if (Dependencies.isPickupAndDeliveryFlow()) {
            bookingCount = 1;
            dateTimeLayout.setVisibility(View.VISIBLE);
            headerText.setText(AppDataStore.getTerminology().getScheduleOrder());
            deliveryModeGroup.setVisibility(View.GONE);
            scheduleLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            addressInput.setText("");
            couponEditText.setText("");
            addressInput.setHint(getStrings(StringRes.enter_pickup_date_and_time).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(false)));
            ((MaterialEditText) addressInput).setFloatingLabelText(getStrings(StringRes.pickup_date_and_time).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true)));
            couponEditText.setHint(getStrings(StringRes.enter_delivery_date_and_time).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(false)));
            ((MaterialEditText) couponEditText).setFloatingLabelText(getStrings(StringRes.delivery_date_and_time).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
        } else {
            // Outside business type 2, agent-based storefronts (agent flag 1 or agentRequirement
            // 1) show empty start and end rows using the start-time term. bookingCount is 0 with
            // the agent flag, otherwise deliveryMode.
            if (Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() != 2) {
                if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getEnableTookanAgent() == 1 || agentRequirement.equals(1)) {
                    if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getEnableTookanAgent() == 1) {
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
                    couponEditText.setText("");
                    addressInput.setHint(getStrings(StringRes.enter_terminology).replace("TERMINOLOGY_TERMINOLOGY", AppDataStore.getTerminology().getStartTime(false)));
                    ((MaterialEditText) addressInput).setFloatingLabelText(AppDataStore.getTerminology().getStartTime(true));
                } else {
                    // A closed storefront forces deliveryType2 to 0, so none of the instant
                    // options below apply.
                    deliveryType2 = (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getIsStorefrontOpened() == 0) ? 0 : deliveryType2;
                    // The subscribe option is offered only when the app, the storefront and every
                    // cart product allow recurring tasks.
                    if (AppConfigUtils.hasRecurringTask() && storefrontData.getRecurrinTask() == 1 && isAllRecurringEnabled()) {
                        deliverySlotId = 1;
                    } else {
                        deliverySlotId = 0;
                    }
                    contentLayout.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    addressInput.setHint(getStrings(StringRes.select_date_time));
                    ((MaterialEditText) addressInput).setFloatingLabelText(getStrings(StringRes.date_and_time));

                    // The branches, in order: instant + scheduled + subscription, instant +
                    // scheduled, instant + subscription, scheduled + subscription, scheduled only,
                    // instant only, subscription only, and none of them.
                    if (deliveryType2.equals(1) && deliveryMode.equals(1) && deliverySlotId.equals(1)) {
                        bookingCount = 0;
                        dateTimeLayout.setVisibility(View.GONE);
                        headerText.setText(AppDataStore.getTerminology().getScheduleOrder());
                        deliveryModeGroup.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 0);
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                        // With a preorder menu, the start is fixed to now or to the preorder time
                        // and made non-editable. A preorder time makes bookingCount 1.
                        if (AppConfigUtils.isPreorderMenuEnabled() &&
                                Dependencies.getCartProducts().get(0).getIsMenuEnabled() == 1 &&
                                Dependencies.getCartProducts().get(0).getPreorderDateTime() != null) {
                            if (Dependencies.getCartProducts().get(0).getIsPreorderSelecetedForMenu() == 0) {
                                addressInput.setText(DateFormatter.getInstance().
                                        toDisplayString(DateFormatter.getInstance().getCurrentDateString()));
                                bookingCount = 0;
                                dateTimeLayout.setVisibility(View.GONE);

                            } else {
                                addressInput.setText(DateFormatter.getInstance().toDisplayString(
                                        Dependencies.getCartProducts().get(0).getPreorderDateTime()));
                                bookingCount = 1;
                            }

                            Utils.makeNonEditable(addressInput);

                            deliveryModeGroup.setVisibility(View.GONE);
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
                                Dependencies.getCartProducts().get(0).getIsMenuEnabled() == 1 &&
                                Dependencies.getCartProducts().get(0).getPreorderDateTime() != null) {
                            if (Dependencies.getCartProducts().get(0).getIsPreorderSelecetedForMenu() == 0) {
                                addressInput.setText(DateFormatter.getInstance().
                                        toDisplayString(DateFormatter.getInstance().getCurrentDateString()));
                                bookingCount = 0;
                                dateTimeLayout.setVisibility(View.GONE);

                            } else {
                                addressInput.setText(DateFormatter.getInstance().toDisplayString(
                                        Dependencies.getCartProducts().get(0).getPreorderDateTime()));
                                bookingCount = 1;
                            }

                            Utils.makeNonEditable(addressInput);

                            deliveryModeGroup.setVisibility(View.GONE);
                            scheduleLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (deliveryType2.equals(1) && deliverySlotId.equals(1)) {
                        // Instant with subscription: order-now is checked, schedule-later is
                        // hidden and the start is set to now.
                        bookingCount = deliveryMode;
                        dateTimeLayout.setVisibility(View.GONE);
                        deliveryModeGroup.setVisibility(View.GONE);
                        homeDeliveryRadio.setVisibility(View.GONE);
                        deliveryRadio.setChecked(true);
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 0);
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                    } else if (deliveryMode.equals(1) && deliverySlotId.equals(1)) {
                        // Scheduled with subscription: the start row shows empty, schedule-later
                        // is checked and order-now is hidden.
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
                                Dependencies.getCartProducts().get(0).getIsMenuEnabled() == 1 &&
                                Dependencies.getCartProducts().get(0).getPreorderDateTime() != null) {
                            if (Dependencies.getCartProducts().get(0).getIsPreorderSelecetedForMenu() == 0) {
                                addressInput.setText(DateFormatter.getInstance().
                                        toDisplayString(DateFormatter.getInstance().getCurrentDateString()));
                            } else {
                                addressInput.setText(DateFormatter.getInstance().toDisplayString(
                                        Dependencies.getCartProducts().get(0).getPreorderDateTime()));
                            }

                            Utils.makeNonEditable(addressInput);
                        }

                    } else if (deliveryMode.equals(1)) {
                        // Scheduled only: the start row shows empty for the user to pick, unless a
                        // preorder menu fixes the start.
                        bookingCount = deliveryMode;
                        dateTimeLayout.setVisibility(View.GONE);
                        headerText.setText(AppDataStore.getTerminology().getScheduleOrder());
                        deliveryModeGroup.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.VISIBLE);
                        addressInput.setText("");

                        if (AppConfigUtils.isPreorderMenuEnabled() &&
                                Dependencies.getCartProducts().get(0).getIsMenuEnabled() == 1 &&
                                Dependencies.getCartProducts().get(0).getPreorderDateTime() != null) {
                            if (Dependencies.getCartProducts().get(0).getIsPreorderSelecetedForMenu() == 0) {
                                // Earliest allowed time is now plus the storefront's pre-booking buffer
                                try {
                                    Date date = new Date();
                                    Calendar c = Calendar.getInstance();
                                    c.add(Calendar.MINUTE, storefrontData.getPreBookingBuffer());
                                    date = c.getTime();
                                    String currentDate = DateFormatter.getInstance().formatDate(date);
                                    addressInput.setText(DateFormatter.getInstance().
                                            toDisplayString(currentDate));
                                } catch (ParseException e) {
                                    Utils.logException(e);
                                }
                            } else {
                                addressInput.setText(DateFormatter.getInstance().toDisplayString(
                                        Dependencies.getCartProducts().get(0).getPreorderDateTime()));
                            }

                            Utils.makeNonEditable(addressInput);
                        }

                    } else if (deliveryType2.equals(1)) {
                        // Instant only: the start is set to now.
                        bookingCount = deliveryMode;
                        dateTimeLayout.setVisibility(View.GONE);
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 0);
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                    } else if (deliverySlotId.equals(1)) {
                        // Subscription only: every row and radio except subscribe is hidden.
                        deliveryModeGroup.setVisibility(View.GONE);
                        dateTimeLayout.setVisibility(View.GONE);
                        deliveryRadio.setVisibility(View.GONE);
                        homeDeliveryRadio.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                        pickDropRadio.setVisibility(View.VISIBLE);
                        setupSubscriptionButton();
                    } else {
                        // None of them: the start is set to now.
                        bookingCount = deliveryMode;
                        dateTimeLayout.setVisibility(View.GONE);
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 0);
                        addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
                    }
                }
                // Replaces any earlier listener. Order-now sets bookingCount 0 and slot 0, puts
                // now in the start field and hides the start row. Schedule-later sets bookingCount
                // 1 and slot 0, clears the start and shows its row. Subscribe sets bookingCount 0
                // and slot 1, hides both rows and installs the subscribe click handler again.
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
                // Business type 2: the start is set to now, except with pdOrAppointment 3, where
                // it is cleared, the rows are hidden and bookingCount is 1.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, 0);
                addressInput.setText(DateFormatter.getInstance().formatDate(c.getTime(), AppConfigUtils.getDisplayDateFormat()));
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
        activity.updateMinimumOrderWarning();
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
        activity.applyCatalogueData(data, position);
    }

    // Maps the delivery_method extra to the storefront's pickup mode
    private void readDeliveryMethodExtra() {
        if (getIntent().hasExtra("delivery_method")) {
            cartCount = getIntent().getIntExtra("delivery_method", 0);
            // Extra value 2 maps to home delivery, 4 to self pickup and 8 to pick and drop. Any
            // other value, or no extra at all, keeps the deliveryType from
            // configureDeliveryOptions and still copies it to the storefront.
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
     * Called with a new cart total. It stores the total, drops the stored kitchen slots, makes the
     * free-delivery amount equal to the total, and shows the total as the subtotal and, while the
     * cart is collapsed, in the cart action. With prices hidden and a total of 0 or less, the
     * subtotal row (and a collapsed cart action) is hidden. Template costs are added again when
     * answers exist, and the proceed label is refreshed.
     */
    public void setCartTotal(double total) {
        cartTotal = total;
        timeSlotsResponse = null;
        freeDeliveryAmount = cartTotal;
        couponText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(cartTotal)));
        if (addressLayout3.getVisibility() == View.GONE) {
            clearCartAction.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) + Utils.formatAmount(cartTotal)));
        }

        addressText3.setText(AppDataStore.getTerminology().getCart(true) + "(" + Dependencies.getCartQuantity() + ")");

        if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 && cartTotal <= 0) {
            deliveryContainer.setVisibility(View.GONE);
            if (addressLayout3.getVisibility() == View.GONE) {
                clearCartAction.setVisibility(View.GONE);
            }
        } else {
            deliveryContainer.setVisibility(View.VISIBLE);
        }


        if (templateList != null) {
            updatePaymentSummary(templateList);
        }

        updateProceedButtonText();
    }

    /**
     * Set time picked by user
     */
    public void setTimeOfDay(int hourOfDay, int newMinute) {
        // pickupDate or deliveryDate must already hold the picked day, which onDateSet ensures
        // before opening the time picker. Only the hour and minute change, so a day parsed at
        // midnight with 14:30 becomes 14:30:00 on that day.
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
        if (!couponEditText.getText().toString().trim().isEmpty()) {
            // In the pickup and delivery flow the field may hold a range, and only the text before
            // the first dash is converted.
            if (Dependencies.isPickupAndDeliveryFlow()) {
                String startDateTime = couponEditText.getText().toString()
                        .trim().split("-")[0];
                string = DateFormatter.getInstance().formatDate(startDateTime, AppConfigUtils.getDisplayDateFormat(), "yyyy-MM-dd HH:mm:ss");
            } else {
                string = DateFormatter
                        .getInstance()
                        .formatDate(
                                couponEditText.getText().toString().trim(),
                                AppConfigUtils.getDisplayDateFormat(), "yyyy-MM-dd HH:mm:ss");
            }
        }
        return string;
    }

    /**
     * When prefill is on, fills the name as first and last name joined by a space, then the email
     * and the split phone. Value 2 also hides the personal details section, which
     * setupUserDetailsSection shows again if no name came through.
     */
    public void fillPrefilledData2() {
        if (AppDataStore.getUserDataDatum().getIsShowPrefilledData() != 0) {
            firstNameInput.setText(AppDataStore.getUserData().getData().getVendorDetails().getFirstName() + " "
                    + AppDataStore.getUserData().getData().getVendorDetails().getLastName());
            emailField.setText(AppDataStore.getUserData().getData().getVendorDetails().getEmail());
            fillPhoneFields(pickupPhoneCodeText, phoneInput);

            if (AppDataStore.getUserDataDatum().getIsShowPrefilledData() == 2) {
                prefilledLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The picked time arrives in onTimeSet.
     */
    public void showTimePicker() {
        TimePickerFragment timePickerDialog = new TimePickerFragment();
        timePickerDialog.setListener(this);
        timePickerDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Stores the merchant slots and opens the merchant slot dialog, showing a no-slots message
     * first when the list is empty. A failure only stops the shimmer.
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
                showTimeSlotDialog(false);
            }
        };
    }

    /**
     * Refreshes the storefront's free-delivery line from the server, using the last location or
     * 0.0. It applies the same threshold rules as loadCheckoutData but keeps the value in
     * orderAmount. Because the reply is asynchronous, it replaces what loadCheckoutData showed.
     * Errors are ignored.
     */
    public void fetchStorefrontDetails(int userId) {
        Location location = LocationHelper.getLastLocation(mActivity);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());
        builder.add("latitude", location != null ? location.getLatitude() : 0.0)
                .add("longitude", location != null ? location.getLongitude() : 0.0);
        builder.add("user_id", userId);
        if (AppDataStore.getLanguageCode2() != null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(mActivity)
                .getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, Boolean.FALSE, Boolean.FALSE) {
            @Override
            public void failure(ApiError error, BaseModel model) {}

            @Override
            public void success(BaseModel model) {
                CityStorefrontsModel storefrontsModel = new CityStorefrontsModel();
                try {
                    Datum[] datums = model.toResponseModel(Datum[].class);
                    storefrontsModel.setData(new ArrayList(Arrays.asList(datums)));
                } catch (Exception e) {
                    Utils.logException(e);
                }
                Datum datum = storefrontsModel.getData() != null && !storefrontsModel.getData().isEmpty()
                        ? (Datum) storefrontsModel.getData().get(0) : null;
                if (datum != null && datum.getIsFreeDeliveryEnabled() == 1 && datum.getFree_delivery_toggle() == null) {
                    CheckOutActivity.setOrderAmount(CheckOutActivity.this, datum.getFree_delivery_amount());
                    CheckOutActivity.getTotalText(CheckOutActivity.this)
                            .setText("(Free Delivery, if order value is more than \n "
                            + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(datum.getPaymentSettings()))
                            + Utils.formatAmount(CheckOutActivity.getOrderAmount(CheckOutActivity.this)) + ")");
                    // The free-delivery line is shown only while the threshold is above 0.
                    if (CheckOutActivity.getOrderAmount(CheckOutActivity.this) > 0.0) {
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
                            + Utils.formatAmount(CheckOutActivity.getOrderAmount(CheckOutActivity.this)) + ")");
                    if (CheckOutActivity.getOrderAmount(CheckOutActivity.this) > 0.0) {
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
     * Converts the start field from the display format to yyyy-MM-dd HH:mm:ss. An empty field
     * gives "", which callers read as no start.
     */
    public String getStartDateForServer() {
        if (addressInput.getText().toString().trim().isEmpty()) {
            return "";
        }
        if (Dependencies.isSlotRangeEnabled()) {
            // The input holds "start-end"; only the start is sent.
            String[] parts = addressInput.getText().toString().trim().split("-");
            return DateFormatter.getInstance()
                    .formatDate(parts[0], AppConfigUtils.getDisplayDateFormat(), "yyyy-MM-dd HH:mm:ss");
        }
        return DateFormatter.getInstance()
                .formatDate(addressInput.getText().toString().trim(), AppConfigUtils.getDisplayDateFormat(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Opens favourite locations with request 538, which takes the shared address result path;
     * IS_SELF_PICKUP tells the list the current mode.
     */
    public void openFavouriteLocations() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, FavLocationActivity.class);
        intent.putExtra("MERCHANT_ID", "" + storefrontData.getStorefrontUserId());
        bundle.putBoolean("IS_SELF_PICKUP", deliveryType == 2);
        intent.putExtras(bundle);
        startActivityForResult(intent, 538);
    }

    /**
     * Opens the same screen with request 1004, whose result honours isDeliveryAddressPending.
     */
    public void openFavouriteLocationsForAddress() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, FavLocationActivity.class);
        intent.putExtra("MERCHANT_ID", "" + storefrontData.getStorefrontUserId());
        bundle.putBoolean("IS_SELF_PICKUP", deliveryType == 2);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }

    /**
     * The map picker for users without an access token, with request 538.
     */
    public void openAddFromMap() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, AddFromMapActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 538);
    }

    // Past dates are rejected only for app types 21 and 22.
    public boolean isDateAllowed(int year, int month, int day) {
        int appType = AppConfigUtils.getVerticalType();
        boolean allowed = true;
        if (appType == 21 || appType == 22) {
            // selected is created after now and keeps the current time of day, so today never
            // compares before now and is allowed; any earlier day is rejected.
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
        // The stored date keeps its own seconds, which are 0 when it was parsed at midnight.
        // Picking 14:30 at 14:30:20 today therefore gives 14:30:00 and is rejected.
        selected.setTimeInMillis((isCartEmpty ? pickupDate : deliveryDate).getTime());
        selected.set(Calendar.HOUR_OF_DAY, hour);
        selected.set(Calendar.MINUTE, minute);
        return !selected.before(now);
    }

    /**
     * Hides the keyboard and opens the date picker with today as the earliest date; the result
     * arrives in onDateSet.
     */
    public void showDatePicker() {
        Utils.hideKeyboard(this, addressInput);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setListener(this);
        datePickerFragment.setMinDate(System.currentTimeMillis());
        datePickerFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * The final gate before ordering. With templates enabled but not yet answered, a valid form
     * opens the template screen (1001) instead. Otherwise it checks the network, then the minimum
     * order, then isOrderValid, and finally calls submitTask.
     */
    void proceedToCheckout() {
        if (checkoutTemplateEnabled && templateList == null) {
            if (isOrderValid()) {
                startActivityForResult(new Intent(this, AgentDetailActivity.class), 1001);
            }
        } else {
            if (!Utils.isNetworkAvailable(this)) {
                new AlertDialogHelper.AlertBuilder(this).setMessage(getStrings(StringRes.no_internet_try_again)).build().show();
                return;
            }
            // For a minimum of 20 and a subtotal of 15 the message is shown, with 123 replaced by
            // the currency symbol and the formatted minimum.
            if (minimumOrderAmount > Dependencies.getCartSubtotal()) {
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

    /**
     * Receives a picked slot. The start field gets the slot and the end field gets the slot plus
     * 30 minutes, so 10:00 gives 10:30. The slot label is updated, and the proceed click runs
     * again, this time past the slot check.
     */
    @Override
    public void onDateSelected(Date selectedDate, Map extraFields) {
        isAddressValid = true;
        this.selectedDate = selectedDate;
        this.extraFields = extraFields;
        addressInput.setText(DateFormatter.getInstance().formatDate(selectedDate, AppConfigUtils.getDisplayDateFormat()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.selectedDate);
        calendar.add(Calendar.MINUTE, 30);
        Date endTime = calendar.getTime();
        couponEditText.setText(DateFormatter.getInstance().formatDate(endTime, AppConfigUtils.getDisplayDateFormat()));
        emailText.setText(Restring.getString(this, StringRes.slot) + " "
                + DateFormatter.getInstance().formatDate(selectedDate, AppConfigUtils.getDisplayDateFormat()));
        ((TextView) findViewById(ViewIds.tvProceedToPay)).performClick();
        slotPicked = true;
    }

    /**
     * Dispatches child screen results by request code inside one try block, so any exception, such
     * as missing data, is printed and the result dropped. 534 returns or reports the payment. 538
     * and 585 share the address handling at the end, and the other codes are handled and returned
     * from within the chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != 534) {
                if (requestCode != 538) {
                    // 544: on OK, reloads checkout with a catalogue fetch; the cart list is
                    // rebound whatever the result.
                    if (requestCode == 544) {
                        if (resultCode == RESULT_OK) {
                            if (data.hasExtra("productCatalogueData")) {
                                com.mivalio.models.ProductCatalogueData.Datum productData = (com.mivalio.models.ProductCatalogueData.Datum) data.getSerializableExtra("productCatalogueData");
                            }
                            loadCheckoutData(false);
                            if (data.hasExtra("item_position")) {
                                data.getIntExtra("item_position", 0);
                            }
                        }
                        cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.getCartProducts()));
                        return;
                    }
                    // 549 comes from the schedule screen. With slot ranges, the range goes to the
                    // end field when the end was being edited, or to the start field, which also
                    // reveals the end row and sets deliveryDate to the range end. Kitchen slots
                    // write only the start. Otherwise the from date goes to the start or the end
                    // field.
                    if (requestCode == 549) {
                        if (resultCode == RESULT_OK) {
                            if (Dependencies.isSlotRangeEnabled()) {
                                Date fromDate = new Date();
                                Date toDate = new Date();
                                fromDate.setTime(data.getLongExtra("date", -1L));
                                toDate.setTime(data.getLongExtra("endDate", -1L));
                                serviceTime = data.getIntExtra("service_time", 0);
                                if (!isCartEmpty) {
                                    couponEditText.setText(DateFormatter.getInstance()
                                            .formatDate(fromDate, AppConfigUtils.getDisplayDateFormat()) + "-"
                                            + DateFormatter.getInstance()
                                            .formatDate(toDate, AppConfigUtils.getTimePattern()));
                                    return;
                                }
                                contentLayout.setVisibility(View.VISIBLE);
                                addressInput.setText(DateFormatter.getInstance()
                                        .formatDate(fromDate, AppConfigUtils.getDisplayDateFormat()) + "-"
                                        + DateFormatter.getInstance()
                                        .formatDate(toDate, AppConfigUtils.getTimePattern()));
                                deliveryDate = toDate;
                                return;
                            }
                            if (data.getBooleanExtra("kitchen_slots", false)) {
                                isAddressValid = true;
                                Date date = new Date();
                                date.setTime(data.getLongExtra("date", -1L));
                                addressInput.setText(DateFormatter.getInstance()
                                        .formatDate(date, AppConfigUtils.getDisplayDateFormat()));
                                emailText.setText(Restring.getString(this, StringRes.slot) + " "
                                        + DateFormatter.getInstance()
                                        .formatDate(date, AppConfigUtils.getDisplayDateFormat()));
                                return;
                            }
                            Date fromDate = new Date();
                            Date toDate = new Date();
                            fromDate.setTime(data.getLongExtra("date", -1L));
                            toDate.setTime(data.getLongExtra("endDate", -1L));
                            if (isCartEmpty) {
                                addressInput.setText(DateFormatter.getInstance()
                                        .formatDate(fromDate, AppConfigUtils.getDisplayDateFormat()));
                                return;
                            }
                            couponEditText.setText(DateFormatter.getInstance().formatDate(fromDate, AppConfigUtils.getDisplayDateFormat()));
                        }
                        return;
                    }
                    if (requestCode == 578) {
                        // Operator precedence makes this (not OK and activeDays null) or data
                        // null. A non-OK result that carries data therefore still updates the
                        // values once days have been chosen before.
                        if (resultCode != RESULT_OK && activeDays == null || data == null) {
                            return;
                        }
                        subscriptionStartDate = data.getStringExtra("startDate");
                        subscriptionStartTime = data.getStringExtra("startTime");
                        subscriptionEndDate = data.getStringExtra("endDate");
                        subscriptionEndAfter = data.getStringExtra("endAfter");
                        isSubscriptionCount = data.getBooleanExtra("isSubscriptionCount", false);
                        activeDays = (ArrayList) data.getSerializableExtra("selectedDays");
                        return;
                    }
                    if (requestCode == 583) {
                        // The cart changed in the merchant catalogue, so the server checks it again.
                        requiredCataloguesConfirmed = false;
                        updateProceedButtonText();
                        cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.getCartProducts()));
                        cartList.post(new Runnable() {
                            @Override
                            public void run() {
                                CheckOutActivity.getScrollView(CheckOutActivity.this).scrollTo(0, 0);
                            }
                        });
                        return;
                    }
                    // 588: the agent id is stored, and the agent's name is written into the
                    // special instructions field.
                    if (requestCode == 588) {
                        if (resultCode == RESULT_OK) {
                            agentId = data.getIntExtra("agent_id", 0);
                            AgentData agentData = (AgentData) data.getSerializableExtra("agentData");
                            couponInput.setText(agentData.getName());
                        }
                        return;
                    }
                    if (requestCode == 591) {
                        loadCheckoutData(true);
                        cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.getCartProducts()));
                        return;
                    }
                    // 1004 on OK: a pending delivery edit fills the delivery address and
                    // coordinates; otherwise the main address and the pickup coordinates are
                    // filled.
                    if (requestCode == 1004) {
                        if (resultCode == RESULT_OK) {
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
                    // For the remaining codes, 585 skips this block and reaches the shared address
                    // handling. 586 refreshes the label and the cart on OK, 1001 handles
                    // templates, 1002 stores the confirmed address on OK, and anything else is
                    // ignored.
                    if (requestCode != 585) {
                        if (requestCode != 586) {
                            if (requestCode != 1001) {
                                if (requestCode != 1002 || resultCode != RESULT_OK) {
                                    return;
                                }
                                // The confirmed address updates pickupAddress and etAddress only;
                                // the coordinates stay as they were.
                                pickupAddress = data.getStringExtra("address");
                                flatNumber = data.getStringExtra("flat");
                                landmark = data.getStringExtra("landmark");
                                postalCode = data.getStringExtra("postalcode");
                                addressText.setText(pickupAddress);
                                updateProceedButtonText();
                                return;
                            }
                            // On OK with answers, the summary is recomputed from the new list and
                            // the proceed label is refreshed.
                            templateResultReceived = true;
                            if (resultCode == RESULT_OK && data.hasExtra("EXTRA_TEMPLATE_LIST")) {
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
                            cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.getCartProducts()));
                        }
                        return;
                    }
                } else {
                    // For 538 the proceed label and the flat, landmark and postal code fields are
                    // updated before the result code is checked. A cancelled result that carries
                    // data therefore still reads from it.
                    boolean isAddressChosen = PreferenceStore.getInstance(this).getBoolean("isSavedAddressChosen", false);
                    if (!shouldUseStaticAddress()) {
                        if (isAddressChosen) {
                            ((TextView) findViewById(ViewIds.tvProceedToPay))
                                    .setText(BaseActivity.getStrings(this, StringRes.proceed));
                        } else {
                            ((TextView) findViewById(ViewIds.tvProceedToPay))
                                    .setText(BaseActivity.getStrings(this, StringRes.save_delivery_address));
                        }
                    }
                    if (data != null) {
                        flatNumber = data.getStringExtra("flat");
                        landmark = data.getStringExtra("landmark");
                        postalCode = data.getStringExtra("postalcode");
                    }
                }
                // Shared OK handling for 538 and 585. A pending pick-and-drop pickup writes the
                // address to both address views and the pickup coordinates when hasLoadedCatalogue
                // is true, or to the delivery fields otherwise. Without a pending pickup,
                // hasLoadedCatalogue alone chooses between pickup and delivery. Same-as-pickup
                // copies the pickup values into the delivery ones.
                if (resultCode == RESULT_OK) {
                    if (isBillingAddressPending) {
                        if (hasLoadedCatalogue) {
                            pickupAddress = data.getStringExtra("address");
                            flatNumber = data.getStringExtra("flat");
                            landmark = data.getStringExtra("landmark");
                            postalCode = data.getStringExtra("postalcode");
                            addressText2.setText(data.getStringExtra("address"));
                            addressText.setText(data.getStringExtra("address"));
                            pickupLatitude = data.getDoubleExtra("latitude", 0.0);
                            pickupLongitude = data.getDoubleExtra("longitude", 0.0);
                            isBillingAddressPending = false;
                            if (sameAsPickupCheckBox.isChecked()) {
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
                        if (sameAsPickupCheckBox.isChecked()) {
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
                // 534 with OK: the payment result is passed back and checkout closes. A cancelled
                // result shows its BillBreakdownError message.
                setResult(RESULT_OK, data);
                ActivityNavigator.finishWithBackTransition(this);
            } else if (resultCode == RESULT_CANCELED) {
                Utils.showMessage(mActivity, data.getExtras().getString("BillBreakdownError"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving clears the cart for storefronts whose single-cart mode is 2. It always returns
     * RESULT_OK with the user data.
     */
    @Override
    public void onBackPressed() {
        if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getMultipleProductInSingleCart() == 2) {
            Dependencies.clearCart();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(UserData.class.getName(), com.mivalio.appdata.AppDataStore.getUserData());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Handles every view registered with this listener, telling them apart by id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rlBack || id == ViewIds.toolbarImage) {
            onBackPressed();

        } else if (id == ViewIds.llPickAndDrop || id == ViewIds.tvPickAndDrop || id == ViewIds.rlPickAndDropView) {
            // Pick and drop keeps templateList, unlike the home delivery and self pickup choices.
            deliveryType = 3;
            storefrontData.setSelectedPickupMode(3);
            updateProceedButtonText();
            updateModeViews();
            updateDeliveryOptions();

        } else if (id == ViewIds.llHomeDelivery || id == ViewIds.tvHomeDelivery || id == ViewIds.rlDeliveryView) {
            // Home delivery clears the template answers and restores the address from the intent
            // or from the saved chosen address.
            if (templateList != null && templateList.size() > 0) {
                templateList.clear();
            }
            deliveryType = 1;
            storefrontData.setSelectedPickupMode(1);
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
            // Self pickup clears the template answers and shows the storefront's display address.
            if (templateList != null && templateList.size() > 0) {
                templateList.clear();
            }
            deliveryType = 2;
            storefrontData.setSelectedPickupMode(2);
            addressText.setText(storefrontData.getDisplayAddress());
            updateProceedButtonText();
            updateModeViews();
            updateDeliveryOptions();

        } else if (id == ViewIds.etAddress || id == ViewIds.etDeliverAddress) {
            // hasLoadedCatalogue records which field asked, so the result fills the pickup or the
            // delivery side; pick and drop also marks the pickup as pending. Users with an access
            // token get the static list or favourite locations; others get the map picker.
            hasLoadedCatalogue = id == ViewIds.etAddress;
            if (deliveryType == 3) {
                isBillingAddressPending = true;
            }
            if (!Utils.isNetworkAvailable(this)) {
                new AlertDialogHelper.AlertBuilder(this).setMessage(getStrings(StringRes.no_internet_try_again)).build().show();
                return;
            }

            MyApplication.getInstance().logEvent(AnalyticsEvent.ADD_ADDRESS, "");
            if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
                if (shouldUseStaticAddress())
                    openAddressSelection();
                else
                    openFavouriteLocations();
            } else {
                openAddFromMap();
            }

        } else if (id == ViewIds.etPickupAddress) {
            // isBillingAddressPending is set to true before the static-address test, so users with
            // an access token always get favourite locations from this field.
            isBillingAddressPending = true;
            hasLoadedCatalogue = true;
            if (!Utils.isNetworkAvailable(this)) {
                new AlertDialogHelper.AlertBuilder(this).setMessage(getStrings(StringRes.no_internet_try_again)).build().show();
                return;
            }
            MyApplication.getInstance().logEvent(AnalyticsEvent.ADD_ADDRESS, "");
            if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
                if (shouldUseStaticAddress() && !isBillingAddressPending)
                    openAddressSelection();
                else
                    openFavouriteLocations();
            } else {
                openAddFromMap();
            }

        } else if (id == ViewIds.llDeliveryUserCountryCode) {
            // With isCountryPicking false, isDeliveryEnabledFor returns true, so the picked code
            // goes to the delivery phone.
            isCountryPicking = false;
            Utils.hideKeyboard(this, phoneInput);

            CountryPickerDialog.create(this, new CountryPickerAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(Country country) {

                    if (isDeliveryEnabledFor(CheckOutActivity.this)) {
                        getDeliveryCountryCodeView(CheckOutActivity.this).setText(country.getCountryCode());
                        getDeliveryPhoneInput(CheckOutActivity.this).requestFocus();
                    } else {
                        getPickupPhoneCodeText(CheckOutActivity.this).setText(country.getCountryCode());
                        getPhoneInput(CheckOutActivity.this).requestFocus();
                    }

                   CountryPickerDialog.dismissDialog();
                }
            }).show();

        } else if (id == ViewIds.llUserCountryCode || id == ViewIds.llPickupUserCountryCode) {
            // The tapped row decides whether the main phone or the custom pickup phone gets the
            // code.
            isPickupEnabled = id == ViewIds.llUserCountryCode;

            Utils.hideKeyboard(this, phoneInput);

            CountryPickerDialog.create(this, new CountryPickerAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(Country country) {
                    if (isPickupRequiredFor(CheckOutActivity.this)) {
                        getPickupPhoneCodeText(CheckOutActivity.this).setText(country.getCountryCode());
                        getPhoneInput(CheckOutActivity.this).requestFocus();
                    } else {
                        getCustomPickupPhoneCodeText(CheckOutActivity.this).setText(country.getCountryCode());
                        getCustomPickupPhoneInput(CheckOutActivity.this).requestFocus();
                    }

                    CountryPickerDialog.dismissDialog();
                }
            }).show();

        } else if (id == ViewIds.rlCartHeader) {
            // Toggles the cart list. When collapsed, the action shows the total, unless prices are
            // hidden and the total is 0 or less.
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
                if ((com.mivalio.appdata.AppDataStore.getUserDataDatum().getShowProductPrice() == 0) && Double.valueOf(getFormattedUserData()) <= 0.0)
                    clearCartAction.setVisibility(View.GONE);
                else {
                    clearCartAction.setVisibility(View.VISIBLE);
                    clearCartAction.setText(Utils.getCurrencySymbol(storefrontData.getPaymentSettings()) +
                            Utils.formatAmount(cartTotal));
                }
            }

        } else if (id == ViewIds.tvCartAction) {
            // Clearing is offered only in the expanded state. Confirming empties the cart and
            // leaves through onBackPressed.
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
                                Dependencies.setCartProducts(new ArrayList<>());
                                onBackPressed();
                            }

                        }).create();
                optionsDialog.showDialog();
            }

        } else if (id == ViewIds.etStartDateTime || id == ViewIds.etEndDateTimeSchedule) {
            // Opens the right time picker for the tapped field. With scheduled orders, the end
            // needs a start first and the schedule screen opens (549). Agent-scheduling
            // storefronts need an agent chosen before that. Agent-requirement storefronts without
            // scheduled tasks or the agent flag use the date and time pickers instead.
            isCartEmpty = id == ViewIds.etStartDateTime;
            if (Dependencies.isScheduledOrder()) {

                if (isCartEmpty || (!getStartDateForServer().isEmpty())) {
                    Intent intent = new Intent(mActivity, ScheduleTimeActivity.class);
                    if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().isOrderAgentShedulingEnabled()) {
                        if (Dependencies.getCartProducts().get(0).getStorefrontData().getPdOrAppointment() == 3) {
                            if (Dependencies.getCartProducts().get(0).getStorefrontData().getBusinessType() == 2) {
                                if (agentId > 0) {
                                    intent.putExtra("is_agentSelected", true);
                                    intent.putExtra("agent_id", agentId);
                                } else {
                                    Utils.showErrorDialog(mActivity,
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
                    // The end picker gets the start time in the display date format. The start
                    // picker gets the ISO scheduled time.
                    intent.putExtra("selectedDate", !isCartEmpty ? addressInput.getText().toString().trim() : getScheduledTimeIso());
                    if (!isCartEmpty)
                        intent.putExtra("service_time", serviceTime);
                    startActivityForResult(intent, 549);
                } else {
                    Utils.showMessage(mActivity, getStrings(StringRes.pickup_dateTime_is_required).replace("PICKUP_PICKUP",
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
                                Utils.showMessage(mActivity,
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
                // picker gets getStartDateForServer() here.
                intent.putExtra("is_scheduling_from_checkout", true);
                intent.putExtra("selectedDate", !isCartEmpty ? getStartDateForServer() : getScheduledTimeIso());
                startActivityForResult(intent, 549);
            }

        } else if (id == ViewIds.tvProceedToPay) {
            // The proceed button. The click throttle or the blocked flag can swallow the click.
            // With a saved address, self pickup or static addresses, it checks that the store is
            // open, then either validates the picked slot and inputs or loads slots to pick from.
            // Otherwise it sends the user to confirm an address (1002).
            if (!Utils.isClickAllowed() || isBackPressedBlocked) {
                isBackPressedBlocked = false;
                return;
            }
            if (PreferenceStore.getInstance(getBaseContext()).getBoolean("isSavedAddressChosen", false) || deliveryType == 2 || shouldUseStaticAddress()) {
                if (Dependencies.getCartProducts().get(0).getStorefrontData().getIsStorefrontOpened() == 0) {
                    Utils.showMessage(this, getStrings(StringRes.store_currently_closed));
                } else if (isAddressValid && selectedDate != null) {
                    // A slot must end after now plus the delivery and preparation time. With 30
                    // and 15 minutes at 10:00 the limit is 10:45, so a 10:00 slot (ending 10:30)
                    // is refused and a 10:30 slot (ending 11:00) passes.
                    Calendar availableTime = Calendar.getInstance();
                    availableTime.add(Calendar.MINUTE, storefrontData.getDeliveryTime() + storefrontData.getOrderPreparationTime());
                    Calendar selectedTime = Calendar.getInstance();
                    selectedTime.setTime(selectedDate);
                    selectedTime.add(Calendar.MINUTE, 30);
                    if (availableTime.getTime().after(selectedTime.getTime())) {
                        Utils.showMessage(mActivity, getStrings(StringRes.select_time_should_between_available_time_slots));
                        return;
                    }
                    if (!validateInputs())
                        return;
                    // The bill breakdown runs until it has accepted the cart once; after that,
                    // proceedToCheckout is called directly.
                    if (!hasAllRequiredCatalogues())
                        fetchBillBreakDown();
                    else proceedToCheckout();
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
                // Home and work coordinates are stored as strings and parsed here, with a missing
                // value defaulting to "0".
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
            // Edits the template answers. Existing answers are passed in with the display flag set
            // to false.
            Intent intent = new Intent(this, AgentDetailActivity.class);
            if (templateList != null) {
                intent.putExtra("EXTRA_TEMPLATE_LIST", templateList);
                intent.putExtra("EXTRA_BOOLEAN_FOR_DISPLAY", false);
            }
            startActivityForResult(intent, 1001);

        } else if (id == ViewIds.tvCancellationPolicy) {
            // Shows the cancellation policy of the first cart product's storefront.
            Intent intent = new Intent(this, ViewCancellationPolicyActivity.class);
            intent.putExtra("STORE_ID", Dependencies.getCartProducts().get(0).getStorefrontData().getStorefrontUserId());
            startActivity(intent);

        } else if (id == ViewIds.etSelectAgent) {
            openAgentListing();

        } else if (id == ViewIds.cvTimeSlot) {
            loadTimeSlots();
        }
    }

    /**
     * Binds the views needed before the payment-method call, shows the shimmer and starts
     * loadPaymentMethods, whose callback builds the rest of the screen. The preference reads for
     * flat, landmark and postal code run in this method, so those fields are already set when the
     * callback arrives.
     */
    @Override
    protected void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(LayoutRes.activity_checkout);
        mActivity = this;

        headerText2 = (TextView) findViewById(ViewIds.tvHeader);
        headerImage = (ImageView) findViewById(ViewIds.toolbarImage);
        homeButton = (TextView) findViewById(ViewIds.tvHome);
        homeButton.setText(getStrings(StringRes.home));
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, NavigationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        detailsLayout = (RelativeLayout) findViewById(ViewIds.rlPickAndDropView);

        freeDeliveryText = (TextView) findViewById(ViewIds.tvFreeDeliveryHeader);
        pickAndDropLayout = (LinearLayout) findViewById(ViewIds.llPickAndDrop);
        shimmerLayout = findViewById(ViewIds.shimmerLayout);
        scrollView = findViewById(ViewIds.svCheckout);
        shimmerLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        loadPaymentMethods();
        flatNumber = PreferenceStore.getInstance(mActivity).getString("flat", "");
        landmark = PreferenceStore.getInstance(mActivity).getString("landmark", "");
        postalCode = PreferenceStore.getInstance(mActivity).getString("postalcode", "");
    }

    /**
     * A permitted date is stored as pickupDate or deliveryDate, and the time picker follows only
     * while the date picker is still shown. A rejected date reopens the date picker after the
     * alert.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        if (isDateAllowed(year, month, day)) {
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
                            showDatePicker();
                        }
                    }).build().show();
        }
    }

    /**
     * The toolbar home item leaves the screen the same way the back button does; super still runs
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Screen tracking runs first. A confirm-address dialog still open when the screen resumes is
     * dismissed.
     */
    @Override
    protected void onResume() {
        MyApplication.getInstance().trackScreen(getClass().getSimpleName());
        super.onResume();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

    }

    /**
     * If the picked time is valid it is stored and shown, otherwise an alert is shown that reopens the time picker.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (isTimeAllowed(hourOfDay, minute)) {
            setTimeOfDay(hourOfDay, minute);
            updateDateField();
        } else {
            new AlertDialogHelper.AlertBuilder(this).setMessage(getStrings(StringRes.invalid_selected_date)).setButtonText(getStrings(StringRes.ok_text))
                    .setCallback(new AlertDialogHelper.ResultCallback() {
                        @Override
                        public void onAction(int actionCode, Bundle messageBundle) {
                            CheckOutActivity.this.showTimePicker();
                        }
                    }).build().show();
        }
    }

    /**
     * Updates the views for the selected delivery type (0: none chosen, 1: home delivery, 2: self pickup)
     * and the minimum order amount that applies to it.
     */
    public void updateModeViews() {
        // No mode chosen: every icon is inactive, the detail sections and option views are hidden,
        // and the address stays tappable.
        if (deliveryType == 0) {
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, homeDeliveryLabel);
            homeDeliveryIcon.setImageDrawable(mActivity.getResources().getDrawable(DrawableRes.ic_home_delivery_inactive));
            pickDropIcon.setImageDrawable(mActivity.getResources().getDrawable(DrawableRes.ic_pick_drop_unselected));
            selfPickupIcon.setImageDrawable(mActivity.getResources().getDrawable(DrawableRes.ic_pickup_inactive));
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, deliveryAddressText);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, headerText);
            findViewById(ViewIds.llDeliveryDetailsParentView).setVisibility(View.GONE);
            findViewById(ViewIds.llPickupDetailsParentView).setVisibility(View.GONE);
            addressText.setVisibility(View.VISIBLE);
            addressText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_black, 0);
            detailsLayout.setVisibility(View.INVISIBLE);
            pickupLayout2.setVisibility(View.INVISIBLE);
            deliveryLayout.setVisibility(View.INVISIBLE);
        } else if (deliveryType == 2) {
            // Self pickup: the storefront address is shown as fixed text and copied to
            // pickupAddress and the delivery address, and the contact sections are hidden.
            Utils.setTextColor(mActivity, ColorRes.colorAccent, deliveryAddressText);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, homeDeliveryLabel);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, headerText);
            updateDeliveryIcons(2);
            pickupLayout2.setVisibility(View.VISIBLE);
            deliveryLayout.setVisibility(View.INVISIBLE);
            detailsLayout.setVisibility(View.INVISIBLE);
            addressHeader.setText(Utils.toStyledText(getStrings(StringRes.pickup_from).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true))));
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, addressText);
            addressText.setText(storefrontData.getDisplayAddress());
            pickupAddress = addressText.getText().toString();
            addressText.setEnabled(false);
            deliveryAddressText2.setText(pickupAddress);
            findViewById(ViewIds.llDeliveryDetailsParentView).setVisibility(View.GONE);
            findViewById(ViewIds.llPickupDetailsParentView).setVisibility(View.GONE);
            findViewById(ViewIds.llUserDetailsParentView).setVisibility(View.GONE);
            addressText.setVisibility(View.VISIBLE);
            addressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (deliveryType == 1) {
            // Home delivery: the address becomes editable, and the header says pickup or delivery
            // depending on the flow.
            Utils.setTextColor(mActivity, ColorRes.colorAccent, homeDeliveryLabel);
            updateDeliveryIcons(1);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, deliveryAddressText);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, headerText);
            pickupLayout2.setVisibility(View.INVISIBLE);
            detailsLayout.setVisibility(View.INVISIBLE);
            deliveryLayout.setVisibility(View.VISIBLE);
            findViewById(ViewIds.llDeliveryDetailsParentView).setVisibility(View.GONE);
            findViewById(ViewIds.llPickupDetailsParentView).setVisibility(View.GONE);
            findViewById(ViewIds.llUserDetailsParentView).setVisibility(View.GONE);
            addressText.setVisibility(View.VISIBLE);
            if (Dependencies.isPickupFlow())
                addressHeader.setText(Utils.toStyledText(getStrings(StringRes.pickup_from).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true))));
            else
                addressHeader.setText(AppDataStore.getTerminology().getDeliveryTo(true));
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, addressText);
            deliveryAddressText2.setText(pickupAddress);
            addressText.setEnabled(true);
            addressText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_black, 0);
        } else if (deliveryType == 3) {
            // Pick and drop: the pickup and delivery detail sections replace the main address, and
            // outside the pickup flow the contact is prefilled again.
            Utils.setTextColor(mActivity, ColorRes.colorAccent, headerText);
            updateDeliveryIcons(3);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, deliveryAddressText);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, homeDeliveryLabel);
            pickupLayout2.setVisibility(View.INVISIBLE);
            detailsLayout.setVisibility(View.VISIBLE);
            deliveryLayout.setVisibility(View.INVISIBLE);
            findViewById(ViewIds.llDeliveryDetailsParentView).setVisibility(View.VISIBLE);
            findViewById(ViewIds.llPickupDetailsParentView).setVisibility(View.VISIBLE);
            findViewById(ViewIds.llUserDetailsParentView).setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, addressText);
            addressText.setText(pickupAddress);
            addressText.setEnabled(true);
            addressText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_black, 0);
            if (!Dependencies.isPickupFlow()) {
                fillPrefilledData2();
                deliveryAddressText2.setText(pickupAddress);
            }
        } else {
            // Any other value gets a neutral layout with the pick-and-drop option view shown.
            Utils.setTextColor(mActivity, ColorRes.colorAccent, headerText);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, deliveryAddressText);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, homeDeliveryLabel);
            homeDeliveryIcon.setImageDrawable(mActivity.getResources().getDrawable(DrawableRes.ic_home_delivery_inactive));
            pickDropIcon.setImageDrawable(mActivity.getResources().getDrawable(DrawableRes.ic_pick_drop_unselected));
            selfPickupIcon.setImageDrawable(mActivity.getResources().getDrawable(DrawableRes.ic_pickup_inactive));
            deliveryLayout.setVisibility(View.INVISIBLE);
            pickupLayout2.setVisibility(View.INVISIBLE);
            detailsLayout.setVisibility(View.VISIBLE);
            if (Dependencies.isPickupFlow())
                addressHeader.setText(Utils.toStyledText(getStrings(StringRes.pickup_from).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true))));
            else
                addressHeader.setText(AppDataStore.getTerminology().getDeliveryTo(true));
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, addressText);
            addressText.setText(pickupAddress);
            deliveryAddressText2.setText(pickupAddress);
            addressText.setEnabled(true);
            findViewById(ViewIds.llDeliveryDetailsParentView).setVisibility(View.GONE);
            findViewById(ViewIds.llPickupDetailsParentView).setVisibility(View.GONE);
            addressText.setVisibility(View.VISIBLE);

            addressText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_black, 0);
        }
        // The same minimum-order rule as in loadCheckoutData; for example, mode 2 with a self
        // pickup minimum of 10 sets 10.
        if (Dependencies.getCartProducts().size() > 0 && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData() != null) {
            if (storefrontData.getSelectedPickupMode() == 2) {
                minimumOrderAmount = storefrontData.getMinimumSelfPickupAmount();
            } else
                minimumOrderAmount = storefrontData.getMerchantMinimumOrder();
        } else {
            if (storefrontData.getSelectedPickupMode() == 2) {
                minimumOrderAmount = AppDataStore.getUserDataDatum().getMinimum_self_pickup_amount();
            } else
                minimumOrderAmount = AppDataStore.getUserDataDatum().getMerchantMinimumOrder();
        }
    }

    /**
     * When the account review is acknowledged, returns RESULT_OK with empty messages and
     * is_admin_verification_required set, then closes.
     */
    @Override
    public void onOkClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("neutral_message", "");
        bundle.putString("success_message", "");
        bundle.putBoolean("is_admin_verification_required", true);

        Intent intent = new Intent();

        /* Add data to Intent */
        intent.putExtras(bundle);

        // Return data to original activity.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the agent list near the pickup coordinates; request 588 stores the choice.
     */
    public void openAgentListing() {
        Intent intent = new Intent(mActivity, AgentListingCheckoutActivity.class);
        intent.putExtra("pickup_latitude", pickupLatitude);
        intent.putExtra("pickup_longitude", pickupLongitude);
        startActivityForResult(intent, 588);
    }

    /**
     * Displays the selected date in its EditText.
     */
    public void updateDateField() {
        if (isCartEmpty)
            addressInput.setText(DateFormatter.getInstance().formatDate(pickupDate, AppConfigUtils.getDisplayDateFormat()));
        else
            couponEditText.setText(DateFormatter.getInstance().formatDate(deliveryDate, AppConfigUtils.getDisplayDateFormat()));
    }

    public void parseSelectedDate(int year, int monthOfYear, int dayOfMonth) {
        // Like updateDateField, this method uses isCartEmpty to choose between pickupDate and
        // deliveryDate. The two methods must stay in agreement.
        // monthOfYear is 0-based, as the date picker reports it.
        if (isCartEmpty)
            pickupDate = DateFormatter.getInstance().parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd");
        else
            deliveryDate = DateFormatter.getInstance().parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd");
    }

    /**
     * Mirrors the proceed click: with a saved address, self pickup or a usable static address the
     * button reads "proceed"; otherwise the delivery address has to be saved first.
     */
    private void updateProceedButtonText() {
        proceedToPay = (TextView) findViewById(ViewIds.tvProceedToPay);
        if (PreferenceStore.getInstance(this).getBoolean("isSavedAddressChosen", false) || deliveryType == 2 || shouldUseStaticAddress()) {
            proceedToPay.setText(getStrings(StringRes.proceed));
        } else {
            proceedToPay.setText(getStrings(StringRes.save_delivery_address));
        }
    }

    /**
     * The selected mode (1 home delivery, 2 self pickup, 3 pick and drop) gets its active icon and
     * the other two get their inactive ones.
     */
    private void updateDeliveryIcons(int mode) {
        homeDeliveryIcon.setImageDrawable(mActivity.getResources().getDrawable(mode == 1 ? DrawableRes.ic_home_delivery_active : DrawableRes.ic_home_delivery_inactive));
        selfPickupIcon.setImageDrawable(mActivity.getResources().getDrawable(mode == 2 ? DrawableRes.ic_pickup_active : DrawableRes.ic_pickup_inactive));
        pickDropIcon.setImageDrawable(mActivity.getResources().getDrawable(mode == 3 ? DrawableRes.ic_pick_drop_selected : DrawableRes.ic_pick_drop_unselected));
    }

    /**
     * The cart subtotal as a plain number, e.g. "12.50", so it can be parsed back with
     * Double.valueOf and sent as the "subtotal" pickup field.
     */
    private String getFormattedUserData() {
        return Utils.formatAmount(cartTotal);
    }

    /**
     * Splits the user's stored phone number into the country code view and the number field. If
     * splitting throws, the detected code is stripped from the text instead. A user without a
     * phone number leaves both views as they are.
     */
    private void fillPhoneFields(TextView codeView, EditText phoneView) {
        String number = AppDataStore.getUserData().getData().getVendorDetails().getPhoneNo();
        if (number == null || number.trim().isEmpty()) {
            return;
        }
        try {
            String[] parts = Utils.splitPhoneNumber(mActivity, number);
            codeView.setText(parts[0]);
            phoneView.setText(parts[1].replace("+", ""));
        } catch (Exception e) {
            String code = Utils.getCountryCode(mActivity, number.trim());
            codeView.setText(code);
            phoneView.setText(number.replace(code, "").replace("+", "").replace("-", " ").trim());
        }
    }

    /**
     * isOrderValid needs a name, so when nothing was prefilled into it the personal details
     * section is shown for the user to fill in. Prefilled details keep the visibility the mode
     * and prefill settings gave the section.
     */
    private void setupUserDetailsSection() {
        if (firstNameInput.getText().toString().trim().isEmpty()) {
            prefilledLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server whether checkout templates are on. Only a status of 1 enables them; a
     * failure leaves them off.
     */
    private void fetchCheckoutTemplateStatus() {
        UserData userData = AppDataStore.getUserData();
        // Both marketplace_user_id and user_id carry the marketplace user id, and type is 1.
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2()
                .add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId())
                .add("user_id", userData.getData().getVendorDetails().getMarketplaceUserId())
                .add("type", 1);
        ApiClients.getApi(mActivity).getCheckoutTemplateStatus("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, Boolean.FALSE, Boolean.FALSE) {
                    @Override
                    public void failure(ApiError error, BaseModel model) {
                    }

                    @Override
                    public void success(BaseModel model) {
                        CheckoutTemplateStatus checkoutTemplateStatus = model.toResponseModel(CheckoutTemplateStatus.class);
                        checkoutTemplateEnabled = checkoutTemplateStatus.getIsCheckoutTemplateEnabled() == 1;
                        updateProceedButtonText();
                    }
                });
    }

    /**
     * Adds the pickup custom fields: the template name and the label/data pairs from
     * buildOptionsJson. Nothing is added when the user data carries no user options.
     */
    private void addPickupTemplateParams(ApiParams.RequestBuilder2 params, UserOptions userOptions) {
        if (userOptions != null) {
            params.add("pickup_custom_field_template", userOptions.getTemplate())
                    .add("pickup_meta_data", buildOptionsJson(userOptions));
        }
    }

    /**
     * True once the bill breakdown has accepted the current cart. Until then the proceed click
     * asks the server, which reports any missing mandatory catalogue.
     */
    private boolean hasAllRequiredCatalogues() {
        return requiredCataloguesConfirmed;
    }

    /**
     * Stores the static addresses that loadStaticAddresses loaded.
     */
    static void setItemList(CheckOutActivity activity, ArrayList addresses) {
        activity.addresses = addresses;
    }

    /**
     * The cart total exactly as the subtotal view shows it, currency symbol included.
     */
    static String getCartTotalText(CheckOutActivity activity) {
        return activity.couponText.getText().toString();
    }

    /**
     * Returns pickupAddress, which the catalogue screens receive as pickup_address.
     */
    static String getSelectedAddress(CheckOutActivity activity) {
        return activity.pickupAddress;
    }

    /**
     * True sends the next favourite-location result (1004) to the delivery address instead of the
     * pickup address.
     */
    static void setEditing(CheckOutActivity activity, boolean isDeliveryAddress) {
        activity.isDeliveryAddressPending = isDeliveryAddress;
    }

    static void setDeliveryPopupShown(CheckOutActivity activity, boolean shown) {
        activity.deliveryPopupShown = shown;
    }

    /**
     * The self pickup row; clicking it selects self pickup through onClick.
     */
    static LinearLayout getSelfPickupRadio(CheckOutActivity activity) {
        return activity.selfPickupLayout;
    }

    static boolean isCheckoutTemplateEnabled(CheckOutActivity activity) {
        return activity.checkoutTemplateEnabled;
    }

    static String getFlatNumber(CheckOutActivity activity) {
        return activity.flatNumber;
    }

    /**
     * Returns landmark, which proceedToPayment(SendPaymentForTask) sends as the landmark extra.
     */
    static String getReceiverName(CheckOutActivity activity) {
        return activity.landmark;
    }

    /**
     * Returns editJobId, which is sent as edit_job_id.
     */
    static int getDeliveryMode2(CheckOutActivity activity) {
        return activity.editJobId;
    }

    /**
     * Returns the product layout type saved before the often-bought dialog forced 3.
     */
    static int getStepIndex(CheckOutActivity activity) {
        return activity.productLayoutType;
    }

    /**
     * Subscription values as the subscription screen last returned them (request code 578).
     */
    static ArrayList<Days> getSelectedDays(CheckOutActivity activity) {
        return activity.activeDays;
    }

    static String getStartDate(CheckOutActivity activity) {
        return activity.subscriptionStartDate;
    }

    static String getStartTime(CheckOutActivity activity) {
        return activity.subscriptionStartTime;
    }

    static String getEndDate(CheckOutActivity activity) {
        return activity.subscriptionEndDate;
    }

    static String getEndAfter(CheckOutActivity activity) {
        return activity.subscriptionEndAfter;
    }

    static boolean isSubscriptionCount(CheckOutActivity activity) {
        return activity.isSubscriptionCount;
    }

    /**
     * Returns addressText2, the pick-and-drop pickup address view.
     */
    static TextView getEndDateView(CheckOutActivity activity) {
        return activity.addressText2;
    }

    /**
     * Returns the cart header view.
     */
    static TextView getEstimateText(CheckOutActivity activity) {
        return activity.addressText3;
    }

    static void setBookingCount(CheckOutActivity activity, int count) {
        activity.bookingCount = count;
    }

    /**
     * Returns the start date row.
     */
    static LinearLayout getScheduleLayout(CheckOutActivity activity) {
        return activity.scheduleLayout;
    }

    /**
     * The end date row, hidden together with the start row when subscribing.
     */
    static LinearLayout getDeliveryLayout(CheckOutActivity activity) {
        return activity.contentLayout;
    }

    static void setMerchantTimeSlots(CheckOutActivity activity, MerchantTimeSlots merchantTimeSlots) {
        activity.merchantTimeSlots = merchantTimeSlots;
    }

    static void setOrderAmount(CheckOutActivity activity, double amount) {
        activity.orderAmount = amount;
    }

    /**
     * isCountryPicking is false while the delivery country code row is being picked.
     */
    static boolean isDeliveryEnabledFor(CheckOutActivity activity) {
        return !activity.isCountryPicking;
    }

    /**
     * Returns isPickupEnabled, which is true when the main country code row opened the picker.
     */
    static boolean isPickupRequiredFor(CheckOutActivity activity) {
        return activity.isPickupEnabled;
    }
}
