/*
 * Fetches the user's loyalty-points record from the API when the screen is created and fills a
 * collapsing-header layout from the first entry of the response. It also offers a bottom sheet
 * that lists the reward conditions. onCreate binds the views and sets the action bar, attaches the
 * scroll listener, then starts the request. The success callback stores the result in
 * pointsDetails and calls setData, and tapping the reward-conditions link builds the sheet from
 * that same stored record. Labels use the configurable terms for loyalty points and order from
 * AppDataStore's terminology.
 */
package com.mivalio;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.loyalty_points.PointsData;
import com.mivalio.models.loyalty_points.PointsDetails;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.StyleRes;
import app.resource.ViewIds;

public class LoyalityPointsActivity extends BaseActivity implements View.OnClickListener {

    private TextView minimumPoints, equalTo, loyaltyText, points, amountPoints, pointsValue, loyaltyTotal, rewardConditions, nextOrderText, pointsExpiry;
    /**
     * Replaced by a new bottom sheet on each tap of the reward-conditions link.
     */
    private Dialog rewardConditionsDialog;
    private LinearLayout loyaltyPointLayout;
    /**
     * Stays null until the first successful response, so everything that reads it runs only after
     * fetchLoyaltyPoints has succeeded.
     */
    private PointsDetails pointsDetails;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private TextView heading;
    private ImageView backButton;
    private RelativeLayout mainLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Shown as the toolbar title only while the app bar is fully collapsed.
     */
    private String collapsedTitle;

    private void bindViews() {
        appBar = findViewById(ViewIds.appBar);
        collapsingToolbar = findViewById(ViewIds.collapsingToolbar);
        heading = findViewById(ViewIds.tvHeading);
        mainLayout = findViewById(ViewIds.rlMainLayout);
        equalTo = findViewById(ViewIds.tvEqualTo);
        loyaltyTotal = findViewById(ViewIds.tvLoyaltyTotal);
        minimumPoints = findViewById(ViewIds.tvMinimumPoints);
        amountPoints = findViewById(ViewIds.tvAmountPoints);

        nextOrderText = findViewById(ViewIds.tvNextOrderText);
        // The localized sentence holds the placeholder tokens LOYALTYPOINTS_LOYALTYPOINTS and
        // ORDER_ORDER, which are swapped for the configured terms.
        nextOrderText.setText(getStrings(StringRes.use_this_loyalty_points_on_your_next_order)
                .replace("LOYALTYPOINTS_LOYALTYPOINTS", AppDataStore.getTerminology().getLoyaltyPoints())
                .replace("ORDER_ORDER", AppDataStore.getTerminology().getOrder()));
        backButton = findViewById(ViewIds.ivBack);
        backButton.setOnClickListener(this);

        rewardConditions = findViewById(ViewIds.tvRewardConditions);
        rewardConditions.setText(getStrings(StringRes.reward_conditions));
        // The underline flag is ORed into the existing paint flags so other flags already set on
        // the text view are kept.
        rewardConditions.setPaintFlags(rewardConditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rewardConditions.setOnClickListener(this);

        pointsValue = findViewById(ViewIds.tvPointsValue);
        points = findViewById(ViewIds.tvPoints);

        loyaltyText = findViewById(ViewIds.tvLoyaltyText);
        loyaltyText.setText(AppDataStore.getTerminology().getLoyaltyPoints());

        pointsExpiry = findViewById(ViewIds.tvPointsExpiry);
        loyaltyPointLayout = findViewById(ViewIds.llLoyaltyPoint);
        heading.setText(AppDataStore.getTerminology().getLoyaltyPoints());
        collapsedTitle = AppDataStore.getTerminology().getLoyaltyPoints();

        toolbar = findViewById(ViewIds.toolbar);
        // Must run before setTitleOfLayout's listener fires, because that listener reads
        // getSupportActionBar().
        setSupportActionBar(toolbar);
    }

    private void fetchLoyaltyPoints() {
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2();
        // The access token is sent only when one is stored and non-empty; the two vendor
        // identifiers are always sent.
        if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
            builder.add("access_token", Dependencies.getAccessToken(mActivity));
        }
        builder.add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        builder.add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
        ApiClients.getApi(this).getLoyaltyPoints("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel response) {
                // The response body is an array of PointsData wrapped in a new PointsDetails;
                // setData and the bottom sheet read only element 0.
                pointsDetails = new PointsDetails();
                PointsData[] pointsData = response.toResponseModel(PointsData[].class);
                pointsDetails.setData(new ArrayList<>(Arrays.asList(pointsData)));
                setData();
            }

            // On failure nothing is shown and pointsDetails stays null, so the reward-conditions
            // link then does nothing.
            @Override
            public void failure(ApiError error, BaseModel response) {
            }
        });
    }

    private void showRewardConditions() {
        // A tap that arrives before the data has loaded is ignored.
        if (pointsDetails == null) {
            return;
        }
        rewardConditionsDialog = new BottomSheetDialog(this, StyleRes.BottomSheetDialogTheme);
        View parentView = getLayoutInflater().inflate(LayoutRes.layout_reward_conditions, null);
        rewardConditionsDialog.setContentView(parentView);
        rewardConditionsDialog.show();
        TextView condition1 = rewardConditionsDialog.findViewById(ViewIds.tvCondition1);

        // The first condition line is filled only when the list has at least one entry.
        if (pointsDetails.getData() != null && pointsDetails.getData().size() > 0) {
            condition1.setText("• " + getStrings(StringRes.minimum) + " " + AppDataStore.getTerminology().getOrder() + " " + getStrings(StringRes.amount_required_text) + " " + AppDataStore.getTerminology().getLoyaltyPoints() + " " + getStrings(StringRes.is_text) + " " + (AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + " " + (pointsDetails.getData().get(0).getMinAmount()))));
        }

        TextView condition2 = rewardConditionsDialog.findViewById(ViewIds.tvCondition2);
        TextView condition3 = rewardConditionsDialog.findViewById(ViewIds.tvCondition3);
        TextView condition4 = rewardConditionsDialog.findViewById(ViewIds.tvCondition4);
        TextView condition5 = rewardConditionsDialog.findViewById(ViewIds.tvCondition5);
        TextView condition6 = rewardConditionsDialog.findViewById(ViewIds.tvCondition6);
        TextView condition7 = rewardConditionsDialog.findViewById(ViewIds.tvCondition7);
        TextView close = rewardConditionsDialog.findViewById(ViewIds.tvClose);
        close.setText(AppDataStore.getLocalizedString(mActivity, StringRes.close));

        // The expiry condition is made visible only when the balance is non-zero; otherwise it
        // keeps whatever visibility the layout gives it.
        if (pointsDetails.getData().get(0).getPoints().intValue() != 0) {
            condition2.setVisibility(View.VISIBLE);
            condition2.setText("• " + AppDataStore.getTerminology().getLoyaltyPoints() + " " + getStrings(StringRes.expire_case_text) + " " + pointsDetails.getData().get(0).getExpiryLimit() + " " + getStrings(StringRes.dayss));
        }
        condition3.setText("• " + AppDataStore.getTerminology().getLoyaltyPoints() + " " + getStrings(StringRes.usage_text));
        condition4.setText("• " + getStrings(StringRes.tAndC_change_anytime_text));
        // Builds a line such as "• Maximum 20% cart value …" from getMaxUsable, with the percent
        // sign added here.
        condition5.setText("• " + getStrings(StringRes.maximum_text) + " " + pointsDetails.getData().get(0).getMaxUsable() + "% " + getStrings(StringRes.cart_value_text) + " " + AppDataStore.getTerminology().getLoyaltyPoints());
        condition6.setText("• " + getStrings(StringRes.maximum_text) + " " + pointsDetails.getData().get(0).getMaxEarning() + " " + AppDataStore.getTerminology().getLoyaltyPoints() + " " + getStrings(StringRes.earned_per_order) + " " + AppDataStore.getTerminology().getOrder() + ".");
        condition7.setText("• " + getStrings(StringRes.minimum) + " " + AppDataStore.getTerminology().getOrder() + " " + getStrings(StringRes.amount_for_earning) + " " + AppDataStore.getTerminology().getLoyaltyPoints() + " " + getStrings(StringRes.is_text) + " " + (AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + " " + (pointsDetails.getData().get(0).getMinEarningCriteria()))));
        // Close only dismisses the sheet; a later tap builds a fresh one.
        close.setOnClickListener(view -> rewardConditionsDialog.dismiss());
        rewardConditionsDialog.show();
    }

    private void setData() {
        // Every value on the main screen comes from the first PointsData entry.
        loyaltyTotal.setText(pointsDetails.getData().get(0).getPoints() + " " + AppDataStore.getTerminology().getLoyaltyPoints());
        amountPoints.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + pointsDetails.getData().get(0).getValueCriteria()));
        pointsValue.setText("" + pointsDetails.getData().get(0).getValuePoint());
        // The literal 10 here is the same point count used as the multiplier on the next line, so
        // the two labels read as spending an amount to get 10 points.
        points.setText(getStrings(StringRes.get_text) + " " + "10");
        // The amount needed for 10 points is computed in int arithmetic before widening to double,
        // so the fraction is dropped. For example, rateCriteria 25 and ratePoint 3 give 250 / 3 =
        // 83, shown as 83.0 before formatting.
        double amountPoint = (pointsDetails.getData().get(0).getRateCriteria().intValue() * 10) / pointsDetails.getData().get(0).getRatePoint().intValue();
        minimumPoints.setText(getStrings(StringRes.purchase_of_text) + " " + AppConfigUtils.formatCurrency(((Utils.getCurrencySymbol() + Utils.formatAmount(amountPoint)))));
        // An expiry notice is set only when the balance is non-zero and a history list exists. It
        // uses the available points and expiry date of the first history item.
        if (pointsDetails.getData().get(0).getPoints().intValue() != 0 && pointsDetails.getData().get(0).getLoyaltyPointHistory() != null) {
            // The expiry date is parsed as an ISO UTC timestamp and reformatted with
            // OUTPUT_DATE_FORMAT; a null date is passed to the formatter as an empty string.
            pointsExpiry.setText(pointsDetails.getData().get(0).getLoyaltyPointHistory().get(0).getAvailablePoints() + " " + AppDataStore.getTerminology().getLoyaltyPoints() + " " + getStrings(StringRes.expiring_text) + " " +
                    DateFormatter.getInstance().formatDate(pointsDetails.getData().get(0).getLoyaltyPointHistory().get(0).getExpiryDate() != null ? pointsDetails.getData().get(0).getLoyaltyPointHistory().get(0).getExpiryDate() : "", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConstants.OUTPUT_DATE_FORMAT));
        }
    }

    /**
     * Switches the header between its expanded and collapsed looks as the app bar scrolls.
     */
    private void setTitleOfLayout() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i2) {
                // The vertical offset is zero or negative, so its absolute value equals the total
                // scroll range exactly when the bar is fully collapsed. For example, an offset of
                // -300 with a range of 300 counts as collapsed.
                if (Math.abs(i2) - appBarLayout.getTotalScrollRange() == 0) {
                    collapsingToolbar.setTitle(collapsedTitle);
                    // When collapsed, the expanded header is hidden and the action bar's up arrow
                    // is shown in place of the layout's own back image.
                    mainLayout.setVisibility(View.GONE);

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                    }
                } else {
                    // At any offset short of fully collapsed, the title is cleared and the header
                    // with its back image returns.
                    collapsingToolbar.setTitle("");
                    mainLayout.setVisibility(View.VISIBLE);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The view id decides the action: the reward-conditions text opens the sheet and the back
        // image leaves the screen.
        int viewId = view.getId();
        if (viewId == ViewIds.tvRewardConditions) {
            showRewardConditions();
        } else if (viewId == ViewIds.ivBack) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.layout_loyality_points);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations so the
        // collapsing header can draw under the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Views must be bound before the scroll listener and the network callback, because both
        // write to these fields.
        bindViews();
        setTitleOfLayout();
        // The request is started last so its callback always finds the views bound.
        fetchLoyaltyPoints();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow that is enabled only while the header is collapsed; the
        // event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
