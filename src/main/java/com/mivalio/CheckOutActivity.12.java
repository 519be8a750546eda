package com.mivalio;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.core.widget.NestedScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivalio.agentListing.AgentListingCheckoutActivity;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;
import java.util.Date;

import app.dialog.AccountReviewFragment;
import app.dialog.AlertDialogHelper;
import app.dialog.TimeSlotDialogFragment;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class CheckOutActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AccountReviewFragment.OnOkListener, TimeSlotDialogFragment.TimeSlotSelectListener {
    private TextView headerText;
    private TextView deliveryAddressText, homeDeliveryLabel;
    private EditText couponEditText;
    private TextView secondaryText;
    private ImageView homeDeliveryIcon, pickDropIcon, selfPickupIcon;
    private RelativeLayout deliveryLayout, detailsLayout, pickupLayout2;
    private boolean isCartEmpty;
    private ShimmerFrameLayout shimmerLayout;
    private NestedScrollView scrollView;
    private int deliveryType;
    private Double pickupLatitude, pickupLongitude;
    private Double minimumOrderAmount;
    private TextView addressText, addressHeader, deliveryAddressText2;

    private EditText addressInput;
    private Date pickupDate, deliveryDate;
    private LinearLayout addressLayout2;
    private Datum storefrontData;
    private String pickupAddress;
    public Dialog loadingDialog;
    private Dialog alertDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The switch breaks after handling back navigation, so super still receives the
                // item.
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

    @Override
    protected void onResume() {
        MyApplication.getInstance().trackScreen(getClass().getSimpleName());
        super.onResume();
        // A dialog still showing on resume is dismissed, so it does not stay over the refreshed
        // screen.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

    }

    /**
     * If the picked time is valid it is stored and shown, otherwise an alert is shown that reopens the time picker.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // An invalid time never changes the stored date. Every action on the alert reopens the
        // picker, whatever the action code.
        if (isValidTime(hourOfDay, minute)) {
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
            Utils.setTextColor(mActivity, ColorRes.colorAccent, deliveryAddressText);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, homeDeliveryLabel);
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, headerText);
            updateDeliveryIcons(2);
            pickupLayout2.setVisibility(View.VISIBLE);
            deliveryLayout.setVisibility(View.INVISIBLE);
            detailsLayout.setVisibility(View.INVISIBLE);
            // "PICKUP_PICKUP" is a placeholder in the string resource, replaced with the
            // configured pickup terminology.
            addressHeader.setText(Utils.toStyledText(getStrings(StringRes.pickup_from).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true))));
            Utils.setTextColor(mActivity, ColorRes.primary_text_color, addressText);
            // Self pickup overwrites pickupAddress with the storefront's display address. Modes 1,
            // 3 and the fallback later show whatever pickupAddress holds at that moment.
            addressText.setText(storefrontData.getDisplayAddress());
            pickupAddress = addressText.getText().toString();
            // In self pickup the address comes from the store and cannot be edited, so the field
            // is disabled and its arrow drawable is removed below.
            addressText.setEnabled(false);
            deliveryAddressText2.setText(pickupAddress);
            findViewById(ViewIds.llDeliveryDetailsParentView).setVisibility(View.GONE);
            findViewById(ViewIds.llPickupDetailsParentView).setVisibility(View.GONE);
            findViewById(ViewIds.llUserDetailsParentView).setVisibility(View.GONE);
            addressText.setVisibility(View.VISIBLE);
            addressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (deliveryType == 1) {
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
            // Prefilled data is loaded only outside the pickup flow.
            if (!Dependencies.isPickupFlow()) {
                fillPrefilledData();
                deliveryAddressText2.setText(pickupAddress);
            }
        } else {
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
        // The minimum order amount is chosen by the storefront's selected pickup mode, not by
        // deliveryType. Mode 2 uses the self-pickup minimum and any other mode uses the merchant
        // minimum. Only the first product in the list is checked for storefront data.
        // storefrontData is dereferenced here for every deliveryType, so it must be set before
        // this method runs.
        if (Dependencies.getProductList().size() > 0 && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getProductList().get(0)).getStorefrontData() != null) {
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

    @Override
    public void onOkClicked() {
        // The caller reads these extras. The messages are deliberately empty, and admin
        // verification is always flagged as required.
        Bundle bundle = new Bundle();
        bundle.putString("neutral_message", "");
        bundle.putString("success_message", "");
        bundle.putBoolean("is_admin_verification_required", true);

        Intent intent = new Intent();

        /* Add data to Intent */
        intent.putExtras(bundle);

        // Return data to original activity.
        setResult(RESULT_OK, intent);
        // finish() comes after setResult so that the result is delivered to the caller.
        finish();
    }

    public void openAgentListing() {
        Intent intent = new Intent(mActivity, AgentListingCheckoutActivity.class);
        // Both coordinates are boxed Doubles, so putExtra takes the Serializable overload. A null
        // coordinate is passed through as null instead of failing on unboxing.
        intent.putExtra("pickup_latitude", pickupLatitude);
        intent.putExtra("pickup_longitude", pickupLongitude);
        // The listing's result returns to this activity with request code 588.
        startActivityForResult(intent, 588);
    }

    /**
     * Displays the selected date in its EditText.
     */
    public void updateDateField() {
        // When isCartEmpty is set, the pickup date goes into addressInput. Otherwise the delivery
        // date goes into couponEditText.
        if (isCartEmpty)
            addressInput.setText(DateFormatter.getInstance().format(pickupDate, AppConfigUtils.getDisplayDateFormat()));
        else
            couponEditText.setText(DateFormatter.getInstance().format(deliveryDate, AppConfigUtils.getDisplayDateFormat()));
    }

    public void parseSelectedDate(int year, int monthOfYear, int dayOfMonth) {
        // Like updateDateField, this method uses isCartEmpty to choose between pickupDate and
        // deliveryDate. The two methods must stay in agreement.
        if (isCartEmpty)
            pickupDate = DateFormatter.getInstance().parse(year + "-" + monthOfYear + "-" + dayOfMonth, AppConstants.DATE_FORMAT);
        else
            deliveryDate = DateFormatter.getInstance().parse(year + "-" + monthOfYear + "-" + dayOfMonth, AppConstants.DATE_FORMAT);
    }

}
