package com.mivalio;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sydedex.langs.Restring;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.plugin.MaterialEditText;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;
import java.util.ArrayList;

import app.adapters.CartCheckoutAdapter;
import app.adapters.SideOrderAdapter;
import app.customfield.FieldTextFormatter;
import app.dialog.AccountReviewFragment;
import app.dialog.TimeSlotDialogFragment;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Checkout screen. It receives clicks, date and time picks, the account review OK and time slot
 * choices through the listener interfaces it implements.
 */
public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {
	private RecyclerView cartList;
	private double cartTotal;
	private TextView minimumOrderWarning;
	private LinearLayout dateTimeLayout, addressLayout, selfPickupLayout, contentLayout, scheduleLayout, agentSchedulingLayout, addressLayout2, addressLayout3, pickAndDropLayout, prefilledLayout;
	private TextView dateTimeHeader, headerText, addressText, addressText2, addressText3, addressHeader, addressInput2, deliveryAddressText2, agentHeader;
	private TextView homeDeliveryLabel;
	private RadioButton homeDeliveryRadio;
	private TextView addressNoteInput;
	private RadioButton deliveryRadio;
	private TextView deliveryAddressText;
	private RelativeLayout additionalPriceLayout;
	private RelativeLayout deliveryLayout;
	private RelativeLayout pickupLayout;
	private RelativeLayout deliveryContainer;
	private TextView totalText;
	private TextView additionalAmountText;
	private String pickupAddress;
	private ImageView homeDeliveryIcon, pickDropIcon, selfPickupIcon;
	private EditText notesInput;
	private TextView couponText;
	private CardView summaryCard;
	private TextView emailText, deliveryCountryCodeView, pickupPhoneCodeText, customPickupPhoneCodeText;
	private TextView summaryText;
	private EditText addressInput;
	private NestedScrollView scrollView;
	private EditText couponEditText, couponInput, firstNameInput, emailField, phoneInput;
	private TextView cancellationPolicyView, additionalHeading;
	private EditText customPickupNameInput, customPickupEmailInput, customPickupPhoneInput, deliveryNameInput, deliveryEmailInput, deliveryPhoneInput;
	private RadioButton pickDropRadio;
	private long addressEditText;
	private RadioGroup deliveryModeGroup;
	private int serviceTime;
	private TextView clearCartAction;
	private ArrayList cartItems;
	private SideOrderAdapter checkoutAdapter;
	private ImageView arrowIcon;
	public Dialog loadingDialog;
	private RelativeLayout cartBanner, pickupLayout2;
	private RecyclerView addressRecyclerView;
	private int cartCount;
	private CheckBox sameAsPickupCheckBox;
	private boolean hasSavedPaymentMethod;

	/**
	 * Binds the checkout views and fills labels and hints from the terminology settings.
	 * pickupAddress must already be set, because it is copied into addressText below.
	 */
	private void initViews2() {
		((TextView) (findViewById(ViewIds.tvHeader))).setText(AppDataStore.getTerminology().getCheckout());
		this.scrollView = (NestedScrollView) findViewById(ViewIds.svCheckout);
		updateProceedButtonText();

		Utils.D0(this, findViewById(ViewIds.tvProceedToPay));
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
		// TextView treats a null text as empty, so an unset pickupAddress leaves the field blank.
		this.addressText.setText(this.pickupAddress);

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
		Utils.D0(this, views);

		prefilledLayout = (LinearLayout) findViewById(ViewIds.llUserDetailsParentView);
		((TextView) findViewById(ViewIds.tvUserDetailsHeader)).setText(getStrings(StringRes.personal_details));
		((TextView) findViewById(ViewIds.tvUserNameLabel)).setText(getStrings(StringRes.name));
		this.firstNameInput = (EditText) findViewById(ViewIds.etUserName);
		firstNameInput.setHint(getStrings(StringRes.enter_name));
		firstNameInput.setCursorVisible(false);
		// The name field never shows its own cursor. A touch moves focus and a visible cursor to
		// the view from getNoteInput. Returning false leaves the touch unconsumed, so normal
		// EditText handling still runs.
		firstNameInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				getNoteInput(CheckOutActivity.this).requestFocus();
				getNoteInput(CheckOutActivity.this).requestFocusFromTouch();
				getNoteInput(CheckOutActivity.this).setCursorVisible(true);
				return false;
			}
		});
		((TextView) findViewById(ViewIds.tvUserEmailabel)).setText(getStrings(StringRes.email));
		// When Dependencies.f returns a non-empty value, the ForGuestCheckout email setting
		// decides the marker: 1 or 2 adds "*", anything else sets the plain label. Otherwise
		// getSignupField2 values 2 or 0 add "*", and other values keep the label set just above.
		if (Dependencies.f(mActivity) != null && !Dependencies.f(mActivity).isEmpty()) {
			if (AppDataStore.getAppConfiguration().getEmailConfigForGuestCheckout() == 2 || AppDataStore.getAppConfiguration().getEmailConfigForGuestCheckout() == 1) {
				((TextView) findViewById(ViewIds.tvUserEmailabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.email), "*"));
			} else {
				((TextView) findViewById(ViewIds.tvUserEmailabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.email), ""));
			}
		} else {
			if (AppConfigUtils.getSignupField2() == 2 || AppConfigUtils.getSignupField2() == 0) {
				((TextView) findViewById(ViewIds.tvUserEmailabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.email), "*"));
			}
		}

		this.emailField = (EditText) findViewById(ViewIds.etUserEmail);
		emailField.setHint(getStrings(StringRes.enter_email));

		((TextView) findViewById(ViewIds.tvUserPhoneLabel)).setText(getStrings(StringRes.phone));
		// Same rule as the email label, driven by the ForGuestCheckout phone setting.
		if (Dependencies.f(mActivity) != null && !Dependencies.f(mActivity).isEmpty()) {
			if (AppDataStore.getAppConfiguration().getPhoneConfigForGuestCheckout() == 2 || AppDataStore.getAppConfiguration().getPhoneConfigForGuestCheckout() == 1) {
				((TextView) findViewById(ViewIds.tvUserPhoneLabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.phone), "*"));
			} else {
				((TextView) findViewById(ViewIds.tvUserPhoneLabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.phone), ""));
			}
		} else {
			if (AppConfigUtils.getSignupField2() == 2 || AppConfigUtils.getSignupField2() == 0) {
				((TextView) findViewById(ViewIds.tvUserPhoneLabel)).setText(FieldTextFormatter.formatLabel(mActivity, getStrings(StringRes.phone), "*"));
			}
		}
		this.pickupPhoneCodeText = (TextView) findViewById(ViewIds.tvUserCountryCode);
		pickupPhoneCodeText.setText(Utils.H(mActivity));
		this.phoneInput = (EditText) findViewById(ViewIds.etUserPhoneNumber);
		phoneInput.setHint(getStrings(StringRes.enter_phone_number));
		Utils.D0(this, findViewById(ViewIds.llUserCountryCode));

		// same as pickup
		sameAsPickupCheckBox = (CheckBox) findViewById(ViewIds.cbDeliverAddressSameAsPickup);
		// Both placeholder tokens are swapped for the configured terminology, so the checkbox text
		// follows renamed delivery and pickup terms.
		sameAsPickupCheckBox.setText(getStrings(StringRes.deliveryDetails_same_as_pickupDetails).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery()).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup()));

		((TextView) findViewById(ViewIds.tvPickupAddressHeader)).setText(getStrings(StringRes.pickupDetails).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true)));
		addressText2 = (TextView) findViewById(ViewIds.etPickupAddress);
		addressText2.setHint(getStrings(StringRes.add_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
		addressText2.setText("");
		// Once the view from getEndDateView has non-empty text, any pickup address edit clears its
		// error. While it is empty, the error stays.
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
		customPickupPhoneCodeText.setText(Utils.H(mActivity));
		this.customPickupPhoneInput = (EditText) findViewById(ViewIds.etPickupUserPhoneNumber);
		customPickupPhoneInput.setHint(getStrings(StringRes.enter_phone_number));
		Utils.D0(this, findViewById(ViewIds.etPickupAddress), findViewById(ViewIds.llPickupUserCountryCode));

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
		deliveryCountryCodeView.setText(Utils.H(mActivity));
		this.deliveryPhoneInput = (EditText) findViewById(ViewIds.etDeliveryUserPhoneNumber);
		deliveryPhoneInput.setHint(getStrings(StringRes.enter_phone_number));
		Utils.D0(this, findViewById(ViewIds.etDeliverAddress), findViewById(ViewIds.llDeliveryUserCountryCode));

		this.addressText3 = (TextView) findViewById(ViewIds.tvCartHeader);
		// The header is the cart term followed by the count in parentheses. For example, "Cart"
		// and a count of 3 give "Cart(3)". onProductAdded rebuilds it in the same format, so keep
		// the two in step.
		addressText3.setText(AppDataStore.getTerminology().getCart(true) + "(" + Dependencies.j() + ")");
		arrowIcon = (ImageView) findViewById(ViewIds.ibArrow);


		this.clearCartAction = (TextView) findViewById(ViewIds.tvCartAction);
		clearCartAction.setVisibility(View.VISIBLE);
		clearCartAction.setText(getStrings(StringRes.clear));
		// OR-ing keeps the existing paint flags and only adds the underline.
		clearCartAction.setPaintFlags(clearCartAction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		addressLayout3 = (LinearLayout) findViewById(ViewIds.llCartChild);

		cartList = (RecyclerView) findViewById(ViewIds.rvCart);

		cartList.setLayoutManager(new LinearLayoutManager(mActivity));
		// With nested scrolling off, the cart list scrolls together with the outer
		// NestedScrollView rather than on its own.
		cartList.setNestedScrollingEnabled(false);

		// set cart adapter
		cartList.setAdapter(new CartCheckoutAdapter(this, Dependencies.y()));
		// Posted so it runs after the current UI pass, once the adapter is attached. The outer
		// scroll view then returns to the top.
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
		Utils.D0(this, findViewById(ViewIds.rlCartHeader), this.clearCartAction, additionalHeading);

		dateTimeLayout = (LinearLayout) findViewById(ViewIds.llSelectDateTime);
		this.dateTimeHeader = (TextView) findViewById(ViewIds.tvDateTimeHeader);
		dateTimeHeader.setText(getStrings(StringRes.checkout_select_date_time));
		agentHeader.setText(getStrings(StringRes.select_agent).replace("AGENT_AGENT", AppDataStore.getTerminology().getAgent()));
		deliveryModeGroup = (RadioGroup) findViewById(ViewIds.rgInstantSchedule);
		deliveryRadio = (RadioButton) findViewById(ViewIds.rbInstant);
		deliveryRadio.setText(getStrings(StringRes.text_order_now).replace("ORDER_ORDER", Utils.w(true, true)));
		homeDeliveryRadio = (RadioButton) findViewById(ViewIds.rbSchedule);
		homeDeliveryRadio.setText(getStrings(StringRes.schedule_later));
		pickDropRadio = (RadioButton) findViewById(ViewIds.rbSubscribe);
		pickDropRadio.setText(AppDataStore.getTerminology().getSubscribe());
		scheduleLayout = (LinearLayout) findViewById(ViewIds.llStartDate);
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

		Utils.D0(this, addressInput, couponEditText, cancellationPolicyView, notesInput);

		((TextView) findViewById(ViewIds.tvNotesHeader)).setText(getStrings(StringRes.add_special_request));
		this.couponInput = (EditText) findViewById(ViewIds.etDescription);
		couponInput.setHint(BaseActivity.getStrings(mActivity, StringRes.special_instructions_hint));
		// The scroller, the five-line cap and ScrollingMovementMethod let longer instructions
		// scroll inside the field instead of growing it.
		couponInput.setScroller(new Scroller(this));
		couponInput.setMaxLines(5);
		couponInput.setVerticalScrollBarEnabled(true);
		couponInput.setMovementMethod(new ScrollingMovementMethod());
		// keep the parent from stealing the scroll gesture while the description field is touched
		couponInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the description field is touched, the parent may not intercept the
				// gesture, so vertical drags scroll the text. ACTION_MASK removes the pointer
				// index bits, so ACTION_UP is matched on every pointer. Releasing on ACTION_UP
				// hands scrolling back to the parent.
				if (v.getId() == ViewIds.etDescription) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
				}
				// Not consuming the event keeps normal EditText handling, including cursor
				// placement and text selection.
				return false;
			}
		});

		// Side orders show only when the config has them and the business type is not 804.
		// Otherwise the section is removed from layout.
		findViewById(ViewIds.llSideOrder).setVisibility((AppConfigUtils.hasSideOrder() && AppDataStore.getAppConfiguration().getOnboardingBusinessType() != 804) ? View.VISIBLE : View.GONE);
		addressRecyclerView = (RecyclerView) findViewById(ViewIds.rvSideOrder);

		// The adapter is built on this.cartItems, so that list is what the side order row shows.
		checkoutAdapter = new SideOrderAdapter(mActivity, getSupportFragmentManager(), this.cartItems, new SideOrderAdapter.SideOrderListener() {
			@Override
			public void onProductAdded(Datum datum) {
				// The product goes into the cart before the refreshes below, so the list, the
				// header count and the reload all see the new item.
				Dependencies.a(mActivity, datum);
				getCartRecyclerView(CheckOutActivity.this).getAdapter().notifyDataSetChanged();
				getEstimateText(CheckOutActivity.this).setText(AppDataStore.getTerminology().getCart(true) + "(" + Dependencies.j() + ")");
				reloadCheckout(CheckOutActivity.this);
			}
		});
		// Horizontal, so side orders appear as one scrolling row.
		addressRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
		addressRecyclerView.setAdapter(checkoutAdapter);
	}

	/**
	 * Static accessor, so code holding only the activity can read the private addressEditText
	 * value.
	 */
	static long getSelectedSlotTime(CheckOutActivity activity) {
		return activity.addressEditText;
	}

	/**
	 * Returns true only when every cart item has a non-zero recurring flag. An empty cart returns
	 * true. Each element is cast to Datum, so the list must hold only Datum objects.
	 */
	private boolean isAllRecurringEnabled() {
		for (int i = 0; i < Dependencies.y().size(); i++) {
			if (((Datum) Dependencies.y().get(i)).getRecurring_enabled() == 0) {
				return false;
			}

		}
		return true;
	}

}
