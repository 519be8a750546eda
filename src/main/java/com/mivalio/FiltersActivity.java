/*
 * Shows a filter screen with a price range seekbar and one checklist view per filter group, built
 * from a Data object that either arrives in the launch intent or is fetched from the server. The
 * fields filterData, minPrice and maxPrice are shared by the seekbar listener, setData, the Clear
 * option and the back path, which returns them under the same extra keys createIntent uses.
 * onCreate must run initViews before reading the prices, and setData only runs once filterData is
 * present.
 */
package com.mivalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.customviews.FilterChecklistView;
import com.mivalio.customviews.customRangeBar.widgets.CrystalRangeSeekbar;
import com.mivalio.models.BaseModel;
import com.mivalio.models.ProductFilters.Data;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class FiltersActivity extends BaseActivity implements View.OnClickListener {
    private ScrollView filterScroll;
    private ImageView closeIcon;
    private TextView clearOption, heading, priceText, minRangeText, maxRangeText;
    private Button applyButton;
    private LinearLayout customFieldsLayout;
    private CrystalRangeSeekbar priceSeekbar;
    /**
     * Holds the filter groups shown as checklists; it is returned whole by onBackPressed, so it is
     * what carries the screen's filter state back to the caller.
     */
    private Data filterData;

    /**
     * The chosen price range; the pair 0/0 stands for no range chosen yet.
     */
    private int minPrice, maxPrice;
    /**
     * Replaced for each filter group in populateCustomFields, so only the last group's builder
     * stays referenced here.
     */
    private FilterChecklistView filterViewBuilder;

    /**
     * The three extra keys match those read in onCreate and written in onBackPressed, so a caller
     * can pass a previous result's values straight back in.
     */
    public static Intent createIntent(Context context, Data filterData, int minimumPrice, int maximumPrice) {
        Intent starter = new Intent(context, FiltersActivity.class);
        starter.putExtra("extra_filter_data", filterData);
        starter.putExtra("filter_min_price", minimumPrice);
        starter.putExtra("filter_max_price", maximumPrice);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_filters);
        mActivity = this;

        // Reads as null when the extra is absent, which sends onCreate to the server fetch.
        filterData = ((Data) getIntent().getSerializableExtra("extra_filter_data"));
        // The prices are read after initViews, as the seekbar reports its default range (0 - 100)
        // as soon as it gets its listener. A missing price extra reads as 0. A 0/0 pair means no
        // range was chosen, and setData then falls back to the full range from filterData.
        initViews();
        minPrice = getIntent().getIntExtra("filter_min_price", 0);
        maxPrice = getIntent().getIntExtra("filter_max_price", 0);
        // Opened without filter data, the screen fetches it first.
        if (filterData == null) {
            loadProductFilters();
        } else {
            setData();
        }
    }


    private void initViews() {
        closeIcon = findViewById(ViewIds.ivBack);
        closeIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableRes.ic_close, getTheme()));
        clearOption = findViewById(ViewIds.tvHeaderOption);
        clearOption.setText(getStrings(StringRes.clear));
        heading = findViewById(ViewIds.tvHeading);
        heading.setText(getStrings(StringRes.filters));

        applyButton = findViewById(ViewIds.btnApply);
        applyButton.setText(getStrings(StringRes.apply));
        ((TextView) findViewById(ViewIds.tvPriceRange)).setText(getStrings(StringRes.price_range));
        minRangeText = findViewById(ViewIds.tvMinRange);
        maxRangeText = findViewById(ViewIds.tvMaxRange);
        priceText = findViewById(ViewIds.tvPrice);
        customFieldsLayout = findViewById(ViewIds.llCustomFields);
        filterScroll = findViewById(ViewIds.svFilter);
        // Posting defers the scroll until after layout, so the filter list opens at its top.
        filterScroll.post(() -> filterScroll.smoothScrollTo(0, 0));

        priceSeekbar = findViewById(ViewIds.rangeSeekbar1);
        // The label follows every thumb move, but the range is stored only when not both ends are 0.
        // A move with both ends at 0 keeps the previous minPrice/maxPrice.
        priceSeekbar.setOnRangeSeekbarChangeListener((la, ra) -> {
            // The Rental business model adds the per and night strings after the range, e.g.
            // thumbs at 10 and 50 give symbol+10 - symbol+50 followed by those words.
            if (AppConfigUtils.getBusinessModelType().equalsIgnoreCase("Rental"))
                priceText.setText(Utils.getCurrencySymbol() + la + " - " + Utils.getCurrencySymbol() + ra + " " + getStrings(StringRes.per) + " " + getStrings(StringRes.night));
            else
                priceText.setText(Utils.getCurrencySymbol() + la + " - " + Utils.getCurrencySymbol() + ra);
            if (la.intValue() != 0 || ra.intValue() != 0) {
                minPrice = la.intValue();
                maxPrice = ra.intValue();
            }
        });
        // Clear and Apply both go through onClick, as does the back row registered below.
        Utils.setOnClickListener(this, clearOption, applyButton);
        findViewById(ViewIds.rlBack).setOnClickListener(this);
    }

    /**
     * Fetches the filter list from the server, when the screen opens without one and again when
     * Clear drops the selections held in filterData.
     */
    private void loadProductFilters() {
        ApiParams.RequestBuilder2 requestBuilderMain = new ApiParams.RequestBuilder2();
        // The access token is sent only when it is non-null and non-empty.
        if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
            requestBuilderMain.add("access_token", Dependencies.getAccessToken(mActivity));
        }
        // marketplace_user_id is added only when the whole chain of user data down to the vendor
        // details exists.
        if (AppDataStore.getUserData() != null && AppDataStore.getUserData().getData() != null && AppDataStore.getUserData().getData().getVendorDetails() != null)
            requestBuilderMain.add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        Dependencies.addCommonParams(requestBuilderMain, mActivity, AppDataStore.getUserData());
        ApiClients.getApi(mActivity).getProductFilters("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilderMain.build().getMap()).enqueue(new ResponseResolver(mActivity, true, true) {

            @Override
            public void success(BaseModel baseResponse) {
                try {
                    // Replaces filterData with the server's copy, which drops whatever selections
                    // the previous object held.
                    filterData = baseResponse.toResponseModel(Data.class);

                    // Each group is prepared through setAllowedValuesWithIsSelected before setData
                    // binds the views; any exception here, such as a null group list, is logged
                    // and setData is skipped.
                    for (int k = 0; k < filterData.getFilterAndValues().size(); k++) {
                        filterData.getFilterAndValues().get(k).setAllowedValuesWithIsSelected();
                    }

                    setData();
                } catch (Exception e) {
                    Utils.logException(e);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel baseResponse) {

            }
        });

    }

    /**
     * Sets the seekbar bounds first and then the thumb start values. With bounds 100 to 900, a
     * stored 0/0 pair becomes 100/900 with thumbs at both ends, while a stored 250/600 keeps the
     * thumbs at 250 and 600.
     */
    private void setData() {
        if (filterData != null) {
            minRangeText.setText(String.valueOf(filterData.getMinPrice()));
            maxRangeText.setText(String.valueOf(filterData.getMaxPrice()));
            priceSeekbar.setMinValue(filterData.getMinPrice());
            priceSeekbar.setMaxValue(filterData.getMaxPrice());

            if (minPrice == 0 && maxPrice == 0) {
                minPrice = filterData.getMinPrice();
                maxPrice = filterData.getMaxPrice();
                priceSeekbar.setMinStartValue(filterData.getMinPrice()).setMaxStartValue(filterData.getMaxPrice()).apply();
            } else {
                priceSeekbar.setMinStartValue(minPrice).setMaxStartValue(maxPrice).apply();
            }
            populateCustomFields();
        }
    }

    /**
     * Clearing the layout first keeps a reload after Clear from stacking a second set of
     * checklists; a null group list leaves the layout empty, and groups whose bind returns null
     * get no view.
     */
    private void populateCustomFields() {
        customFieldsLayout.removeAllViews();
        if (filterData.getFilterAndValues() == null)
            return;
        for (int i = 0; i < filterData.getFilterAndValues().size(); i++) {
            filterViewBuilder = new FilterChecklistView(this);
            View view = filterViewBuilder.bind(filterData.getFilterAndValues().get(i));
            if (view != null)
                customFieldsLayout.addView(view);
        }

    }

    /**
     * Back and Apply both end here, so the result code is always RESULT_OK. The launch intent is
     * reused as the result, with its three extras overwritten by the current values.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("extra_filter_data", filterData);
        intent.putExtra("filter_min_price", minPrice);
        intent.putExtra("filter_max_price", maxPrice);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Back row and Apply close with the current selections, while Clear resets the price and
        // reloads the filters.
        int i = v.getId();
        if (i == ViewIds.rlBack || i == ViewIds.btnApply) {
            onBackPressed();
        } else if (i == ViewIds.tvHeaderOption) {
            // Clear resets the price to the full bounds, when filters are loaded, before the reload.
            // Because these values are then non-zero, setData keeps them after the fresh filters arrive.
            if (filterData != null) {
                minPrice = filterData.getMinPrice();
                maxPrice = filterData.getMaxPrice();
                priceSeekbar.setMinStartValue(filterData.getMinPrice()).setMaxStartValue(filterData.getMaxPrice()).apply();
            }
            loadProductFilters();
        }
    }


}
