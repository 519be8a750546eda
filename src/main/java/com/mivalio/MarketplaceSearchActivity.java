/*
 * Runs a two-tab search screen whose pages are SearchResultsFragment instances: one built with
 * true and titled with the store term, one built with false and titled with the product term.
 * Typed text reaches each fragment only once its trimmed length is at least three. Clearing it
 * hides the tabs, gives each fragment an empty CityStorefrontsModel and shows the no-results or
 * custom-order panel. A checkout bar reads cart quantity and subtotal from Dependencies, and
 * tapping it checks minimum order, network and selected quantities before opening checkout.
 * Results from launched screens are passed to the fragments through updateProductSelection, and
 * some of them finish this activity.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.fragments.MarketplaceSearchFragment;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import app.customfield.FieldTextFormatter;
import app.dialog.AlertDialogHelper;
import app.otp.SearchResultsFragment;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import app.ui.adapters.TabbedFragmentPagerAdapter;

/**
 * A single onClick handles the back header, the clear-text icon, the custom order button and the
 * checkout bar, all registered in initViews.
 */
public class MarketplaceSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Comes from the "date_time" extra and is read back only through getDateTime.
     */
    private String dateTime;
    /**
     * Set in onCreate from the "searched_string" extra, so it becomes null when that extra is
     * absent; initViews puts a non-null value into the search box.
     */
    public String searchedString = "";
    public String pendingSearch = "";
    public EditText searchEditText;
    /**
     * Holds the pager index last seen during scrolling, so applying a query of three or more
     * characters reopens the tab the user was on.
     */
    public int currentPageIndex = 0;
    public ProgressBar loadingBar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabbedFragmentPagerAdapter pagerAdapter;
    /**
     * Pickup coordinates default to 0.0 when the intent has no such extras; they are copied into
     * the custom order and checkout bundles built in onClick.
     */
    public Double pickupLatitude = 0.0;
    public Double pickupLongitude = 0.0;
    /**
     * Replaced in onCreate by the "pickup_address" extra, which is null when that extra is
     * missing.
     */
    public String pickupAddress = "";
    /**
     * Set when the custom order button is tapped. On request 550 it sends the result to
     * goToCheckoutFlow instead of goToCheckout, and is cleared there.
     */
    public boolean customOrderPending = false;
    private TextView customOrderText1, customOrderText2;
    private Button customOrderButton;
    private ImageView searchIcon, clearTextButton;
    private LinearLayout noProductsLayout;
    private TextView noProductsText;
    private ImageView backHeaderButton;
    private LinearLayout customOrderLayout;
    public TextView totalQuantityText;
    public TextView subTotalText, minOrderText;
    private RelativeLayout totalQuantityLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_marketplace_search_old);
        // Assigned before initViews because the view setup and listeners use mActivity for
        // localized strings, highlighting and hiding the keyboard.
        mActivity = MarketplaceSearchActivity.this;
        // The extras are read before initViews, because initViews ends by writing searchedString
        // into the search box, which starts a search at once.
        searchedString = getIntent().getStringExtra("searched_string");
        pickupAddress = getIntent().getStringExtra("pickup_address");
        pickupLatitude = getIntent().getDoubleExtra("pickup_latitude", 0.0);
        pickupLongitude = getIntent().getDoubleExtra("pickup_longitude", 0.0);
        dateTime = getIntent().getStringExtra("date_time");
        initViews();
    }

    public String getDateTime() {
        return dateTime;
    }

    private void initViews() {
        backHeaderButton = findViewById(ViewIds.rlBackHeader);
        searchIcon = findViewById(ViewIds.ivSearchMain);
        searchIcon.setVisibility(View.VISIBLE);
        searchEditText = findViewById(ViewIds.etSearch);
        searchEditText.setHint(getStrings(StringRes.search));
        clearTextButton = findViewById(ViewIds.ivClearText);
        loadingBar = findViewById(ViewIds.pbLoading);
        searchEditText.requestFocus();
        minOrderText = findViewById(ViewIds.tvMinOrderAmount);
        totalQuantityLayout = findViewById(ViewIds.rlTotalQuantity);
        totalQuantityText = findViewById(ViewIds.tvTotalQuantity);
        subTotalText = findViewById(ViewIds.tvSubTotal);
        tabLayout = findViewById(ViewIds.tabLayout);
        viewPager = findViewById(ViewIds.viewPager);
        // The pager stays hidden until a query of at least three characters is typed.
        viewPager.setVisibility(View.GONE);
        // The tabs are bound to the pager before the adapter is set, so they take their titles
        // from the fragments added to the adapter below.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabbedFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The checkout bar and the minimum order label start hidden; updateCheckoutBar decides
        // their visibility later from the cart.
        Utils.setVisibility(View.GONE, totalQuantityLayout, minOrderText);
        Utils.setOnClickListener(this, backHeaderButton, clearTextButton, totalQuantityLayout);
        noProductsLayout = findViewById(ViewIds.llNoProductsFound);
        noProductsLayout.setVisibility(View.VISIBLE);
        noProductsText = findViewById(ViewIds.tvNoProductsFound);
        // The placeholder token in the empty-result message is replaced by the configured product
        // term.
        noProductsText.setText(getStrings(StringRes.no_terminology_found).replace("TERMINOLOGY_TERMINOLOGY", AppDataStore.getTerminology().getProduct()));
        customOrderLayout = findViewById(ViewIds.llPlaceCustomOrder);
        customOrderText1 = findViewById(ViewIds.tvCustomOrderTextView1);
        customOrderText2 = findViewById(ViewIds.tvCustomOrderTextView2);
        customOrderButton = findViewById(ViewIds.btnCustomOrder);
        customOrderText1.setText(AppDataStore.getLocalizedString(mActivity, StringRes.could_not_found));
        // The custom order term replaces its placeholder token, and highlightText then marks that
        // term inside the sentence.
        String linkText = AppDataStore.getLocalizedString(mActivity, StringRes.place_custom_order_per_requirement).replace("CUSTOMORDER_CUSTOMORDER", AppDataStore.getTerminology().getCustomOrder());
        Spannable linkSpanned = FieldTextFormatter.highlightText(mActivity, linkText, AppDataStore.getTerminology().getCustomOrder());

        customOrderText2.setText(linkSpanned);
        customOrderButton.setText(AppDataStore.getLocalizedString(mActivity, StringRes.place_custom_order).replace("CUSTOMORDER_CUSTOMORDER", AppDataStore.getTerminology().getCustomOrder()));
        // The empty-state panel shows from the start, because no query has been run yet.
        updateNoProductsState();
        Utils.setOnClickListener(this, customOrderButton);
        // Any IME action only hides the keyboard and consumes the event; searching is driven by
        // the text watcher, not by the action key.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                Utils.hideKeyboard(mActivity);
                return true;
            }
        });
        // The order of addFragment fixes the tab indices: 0 is the store tab (true) and 1 is the
        // product tab (false). currentPageIndex refers to these indices.
        SearchResultsFragment marketplaceSearchFragment = new SearchResultsFragment(true, MarketplaceSearchActivity.this);
        pagerAdapter.addFragment(marketplaceSearchFragment, AppDataStore.getTerminology().getStore());
        SearchResultsFragment marketplaceSearchFragment2 = new SearchResultsFragment(false, MarketplaceSearchActivity.this);
        pagerAdapter.addFragment(marketplaceSearchFragment2, AppDataStore.getTerminology().getProduct());
        // Notifies the adapter so the pager and the tabs pick up the two pages just added.
        pagerAdapter.notifyDataSetChanged();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug("search string", "<<<<<<<<<<<" + s.toString());
                // Whitespace-only input such as "   " counts as empty and resets the screen to its
                // initial state.
                if (s.toString().trim().isEmpty()) {
                    clearTextButton.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    updateNoProductsState();
                    loadingBar.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                    // Each fragment gets a new, empty CityStorefrontsModel in place of the one it
                    // held, so the next query starts from no storefront data.
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getCount() > 0) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                                Fragment fragment = pagerAdapter.getItem(i);
                                if (fragment instanceof SearchResultsFragment) {
                                    CityStorefrontsModel cityStorefrontsModel = new CityStorefrontsModel();
                                    ((SearchResultsFragment) fragment).cityStorefrontsModel = cityStorefrontsModel;
                                }
                            }
                        }
                    }
                } else if (s.toString().trim().length() < 3) {
                    clearTextButton.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                } else {
                    clearTextButton.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    noProductsLayout.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    // Restores the tab recorded by the page listener before the query is sent.
                    viewPager.setCurrentItem(currentPageIndex);
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getCount() > 0) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                                Fragment fragment = pagerAdapter.getItem(i);
                                // Each SearchResultsFragment receives the trimmed text; for
                                // example "  shoes " is sent as "shoes".
                                if (!(fragment instanceof MarketplaceSearchFragment)) {
                                    if (fragment instanceof SearchResultsFragment) {
                                        ((SearchResultsFragment) fragment).setSearchQuery(s.toString().trim());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The only place currentPageIndex changes: it takes the pager's current item on
                // every scroll callback.
                currentPageIndex = viewPager.getCurrentItem();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setText fires afterTextChanged, so a preset query of three or more characters is
        // searched at once. setSelection then moves the cursor to the end of the text.
        if (searchedString != null) {
            searchEditText.setText(searchedString);
            searchEditText.setSelection(searchEditText.length());
        }
    }

    /**
     * Always shows the panel. When the configuration flag equals 1, the custom order section is
     * shown and the plain message hidden; otherwise only the message is made visible.
     */
    private void updateNoProductsState() {
        noProductsLayout.setVisibility(View.VISIBLE);
        if (AppDataStore.getAppConfiguration().getIsCustomOrderActive() == 1) {
            customOrderLayout.setVisibility(View.VISIBLE);
            noProductsText.setVisibility(View.GONE);
        } else {
            noProductsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the keyboard first for every request code, whatever the result.
        Utils.hideKeyboard(mActivity);
        switch (requestCode) {

            // Request codes 540 and 569 refresh the checkout bar first. If the pager is visible,
            // each fragment then gets updateProductSelection with productData, which is null here.
            case 540:
            case 569: {
                Datum productData = null;
                updateCheckoutBar(true);
                if (pagerAdapter != null) {
                    if (pagerAdapter.getCount() > 0) {

                        if (viewPager.getVisibility() == View.VISIBLE) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                                Fragment fragment = pagerAdapter.getItem(i);
                                if (fragment instanceof SearchResultsFragment) {
                                    ((SearchResultsFragment) fragment).updateProductSelection(productData);
                                }
                            }
                        }
                    }
                }
                // RESULT_OK (-1) with a success, failure or neutral message passes the same data
                // back to the caller and finishes. RESULT_CANCELED (0) finishes without setting a
                // result.
                if (resultCode == -1) {
                    if (data.getExtras().getString("success_message") != null || data.getExtras().getString("failure_message") != null || data.getExtras().getString("neutral_message") != null) {
                        mActivity.setResult(-1, data);
                        ActivityNavigator.finishWithBackTransition(mActivity);
                    }
                }
                if (resultCode == 0) {
                    ActivityNavigator.finishWithBackTransition(mActivity);
                }
            }
            break;

            // On RESULT_OK the returned product, or null when the extra is missing, goes to every
            // SearchResultsFragment.
            case 544:
            case 586:
            case 588: {
                if (resultCode == -1) {
                    Datum productCatalogueData = null;
                    if (data.hasExtra("productCatalogueData")) {
                        productCatalogueData = (Datum) data.getSerializableExtra("productCatalogueData");
                    }
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getCount() > 0) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                                Fragment fragment = pagerAdapter.getItem(i);
                                if (fragment instanceof SearchResultsFragment) {
                                    ((SearchResultsFragment) fragment).updateProductSelection(productCatalogueData);
                                }
                            }
                        }
                    }
                    // Opens checkout automatically when the product's storefront reports 2 for
                    // multiple products in one cart and the cart subtotal reaches its minimum
                    // order. For example, with a minimum of 100 and a subtotal of 120 the bar is
                    // clicked; with 80 nothing happens.
                    if (productCatalogueData != null && productCatalogueData.getStorefrontData().getMultipleProductInSingleCart() == 2 && (productCatalogueData.getStorefrontData().getMerchantMinimumOrder() <= Dependencies.getCartSubtotal())) {
                        // performClick goes through onClick, so the login, network and quantity
                        // checks there still apply.
                        totalQuantityLayout.performClick();
                    }
                }
            }
            break;

            // Passes the result on, like the 540 case, but leaves this activity open.
            case 547: {
                if (resultCode == -1) {
                    if (data.getExtras().getString("success_message") != null || data.getExtras().getString("failure_message") != null || data.getExtras().getString("neutral_message") != null) {
                        setResult(-1, data);
                    }
                }
            }
            break;
            case 549:
                if (resultCode == -1) {
                    Datum productCatalogueData = null;
                    if (data.hasExtra("productCatalogueData")) {
                        productCatalogueData = (Datum) data.getSerializableExtra("productCatalogueData");
                        // The returned product gets one more unit and is stored in the cart
                        productCatalogueData.setSelectedQuantity(productCatalogueData.getSelectedQuantity() + 1);
                        Dependencies.addCartItem(mActivity, productCatalogueData);
                    }
                    // Runs after addCartItem, so the fragments and the auto-checkout test below
                    // both see the cart with the added unit.
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getCount() > 0) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                                Fragment fragment = pagerAdapter.getItem(i);
                                if (fragment instanceof SearchResultsFragment) {
                                    ((SearchResultsFragment) fragment).updateProductSelection(productCatalogueData);
                                }
                            }

                        }
                    }
                    if (productCatalogueData != null && productCatalogueData.getStorefrontData().getMultipleProductInSingleCart() == 2 && (productCatalogueData.getStorefrontData().getMerchantMinimumOrder() <= Dependencies.getCartSubtotal())) {
                        totalQuantityLayout.performClick();
                    }
                }
                break;
            // On RESULT_OK the returned extras go to the checkout flow when a custom order was
            // started here, and to plain checkout otherwise.
            case 550:
                if (resultCode == RESULT_OK) {
                    if (customOrderPending) {
                        ActivityNavigator.goToCheckoutFlow(mActivity, data.getExtras());
                        customOrderPending = false;
                    } else {
                        ActivityNavigator.goToCheckout(mActivity, data.getExtras());
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty set of extras, so the caller always gets a non-null data
        // intent when leaving by back.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rlBackHeader) {
            onBackPressed();
        } else if (id == ViewIds.ivClearText) {
            // Clearing the text fires the watcher's empty branch, which hides the tabs and resets
            // the fragments.
            searchEditText.setText("");
        } else if (id == ViewIds.btnCustomOrder) {
            // The flag is set before launching, so a later result for request 550 is routed to
            // goToCheckoutFlow.
            customOrderPending = true;
            Bundle bundle = new Bundle();
            bundle.putDouble("pickup_latitude", pickupLatitude);
            bundle.putDouble("pickup_longitude", pickupLongitude);
            bundle.putString("pickup_address", pickupAddress);
            bundle.putBoolean("isCustomOrder",true);
            ActivityNavigator.goToCheckoutFlow(mActivity, bundle);
        } else if (id == ViewIds.rlTotalQuantity) {
            // With an empty cart the tap does nothing.
            if (Dependencies.getCartProducts().size() > 0) {
                // The minimum comes from the first cart product's storefront. For example, with a
                // minimum of 100 and a subtotal of 60, "123" in the message becomes the currency
                // symbol plus the formatted 100, and checkout is not opened.
                if (Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
                    // show minimum order amount limit message
                    Utils.showMessage(mActivity, getStrings(StringRes.minimumOrderAmountIs).replace("ORDER_ORDER", Utils.getOrderLabel(true, false))
                            .replace("123", Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder().doubleValue())));
                    return;
                } else {
                    // Without stored user data the tap has no effect.
                    if (AppDataStore.getUserData() != null) {
                        if (!Utils.isNetworkAvailable(mActivity)) {
                            new AlertDialogHelper.AlertBuilder(mActivity).setMessage(getStrings(StringRes.no_internet_try_again)).build().show();
                            return;
                        }
                        // Checkout needs at least one cart product with a selected quantity above
                        // zero; otherwise a dialog asks the user to choose a product.
                        Boolean checkouVisible = false;
                        for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                            if (Dependencies.getCartProducts().get(i).getSelectedQuantity() > 0) {
                                checkouVisible = true;
                            }
                        }
                        if (!checkouVisible) {
                            new AlertDialogHelper.AlertBuilder(mActivity)
                                    .setMessage(getStrings(StringRes.choose_product_to_proceed_further).replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct())).build().show();
                            return;
                        }
                        // The bundle carries the user data, the first cart product's storefront
                        // data and the pickup location received when this screen opened.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                        bundle.putSerializable("storefront_data", Dependencies.getCartProducts().get(0).getStorefrontData());
                        bundle.putDouble("pickup_latitude", pickupLatitude);
                        bundle.putDouble("pickup_longitude", pickupLongitude);
                        bundle.putString("pickup_address", pickupAddress);
                        ActivityNavigator.goToCheckout(mActivity, bundle);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the bar each time the screen returns to the foreground, so it matches the cart
        // held in Dependencies.
        updateCheckoutBar(true);
    }

    /**
     * With true the bar shows only when the cart quantity is non-zero; with false it is always
     * hidden. The text, subtotal and minimum label are rebuilt in both cases.
     */
    public void updateCheckoutBar(boolean checkoutVisibility) {

        if (checkoutVisibility) {
            totalQuantityLayout.setVisibility(Dependencies.getCartQuantity() == 0 ? View.GONE : View.VISIBLE);
        } else {
            totalQuantityLayout.setVisibility(View.GONE);

        }
        // The placeholders take the checkout term, the quantity and the item word. A quantity of 3
        // gives the plural item term; 1 or 0 gives the singular, because only values above 1 count
        // as plural.
        String linkText = getString(StringRes.checkout_quantity_item).replace("CHECKOUT_CHECKOUT", AppDataStore.getTerminology().getCheckout())
                .replace("123", Dependencies.getCartQuantity() + "")
                .replace("ITEM_ITEM", (Dependencies.getCartQuantity() > 1) ? AppDataStore.getTerminology().getItems(false) : AppDataStore.getTerminology().getItem(false));
        // The highlight target is the checkout term, so that term is emphasised inside the built
        // sentence.
        Spannable linkSpanned = FieldTextFormatter.highlightText(mActivity, linkText, AppDataStore.getTerminology().getCheckout().replace("123", Dependencies.getCartQuantity() + ""));
        totalQuantityText.setText(linkSpanned);

        // A non-empty cart formats the subtotal with the currency of the first cart product's
        // payment settings; otherwise the default currency symbol is used.
        if (Dependencies.getCartQuantity() != 0) {
            subTotalText.setText(Utils.getCurrencySymbol(Dependencies.getCartProducts().get(0).getPaymentSettings()) + Utils.formatAmount(Dependencies.getCartSubtotal()));
        } else {
            subTotalText.setText(Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getCartSubtotal()));
        }
        // When prices are hidden (flag 0) and the subtotal is zero or less, the subtotal is hidden
        // and the quantity text is centred. Otherwise addRule with 0 removes the centring and the
        // text is only centred vertically.
        if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 && Dependencies.getCartSubtotal() <= 0) {
            subTotalText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) totalQuantityText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            totalQuantityText.setLayoutParams(layoutParams);
        } else {
            subTotalText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) totalQuantityText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            totalQuantityText.setLayoutParams(layoutParams);
        }

        // The minimum label shows only while the bar is visible and the subtotal is below the
        // first product's storefront minimum; for example a minimum of 100 and a subtotal of 40.
        // Its text is set even when it stays hidden.
        if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
            if (totalQuantityLayout.getVisibility() == View.VISIBLE) {
                minOrderText.setVisibility(View.VISIBLE);
            } else {
                minOrderText.setVisibility(View.GONE);
            }
            minOrderText.setText(getStrings(StringRes.minimumOrderAmount).replace("ORDER_ORDER", Utils.getOrderLabel(true, false)).replace("123", Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder().doubleValue())));
        } else {
            minOrderText.setVisibility(View.GONE);
        }
    }

}
