/*
 * A marketplace search screen whose text field drives two SearchResultsFragment tabs, products at
 * index 0 and stores at index 1, held in one pager. A summary bar follows the cart kept by
 * Dependencies and is refreshed on resume, on cart changes and on return from other screens.
 * Tapping the bar loads the cart's storefront from the API, and proceedToCheckout then checks the
 * minimum order, user data, network and selected quantities before opening checkout.
 * onActivityResult branches on request codes and copies the cart's quantities back onto the
 * displayed products through syncCartSelections. initViews takes the pickup point from the host
 * activity and must run before anything that touches the views.
 */
package com.mivalio.bottomNevigation.fragments;

import app.customfield.FieldTextFormatter;
import app.dialog.AlertDialogHelper;
import app.otp.BaseFragment;
import app.otp.SearchResultsFragment;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import app.ui.adapters.TabbedFragmentPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.bottomNevigation.activity.StoreSearchActivity;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import listeners.CartChangeListener;

/**
 * Handles its own button clicks and cart-change callbacks, and passes itself twice to each
 * SearchResultsFragment it creates.
 */
public class MarketplaceSearchFragment extends BaseFragment implements View.OnClickListener, CartChangeListener {
    /**
     * The host activity, captured in onViewCreated; API calls, messages, keyboard hiding and
     * navigation all go through it.
     */
    private Activity activity;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * The storefront from the latest successful fetchSingleStorefront response, the same object
     * passed on to proceedToCheckout.
     */
    private Datum storefrontDatum;
    private RelativeLayout searchBackLayout;
    private ImageView searchIcon, clearTextButton;
    private LinearLayout noProductsLayout, customOrderLayout;
    private TextView noProductsText, customOrderText1, customOrderText2;
    private Button restaurantsButton, dishesButton, customOrderButton;
    /**
     * These public views are found in initViews and written by updateCartSummary.
     */
    public TextView minOrderView, totalQuantityView, subTotalView;
    private RelativeLayout totalQuantityLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public EditText searchEditText;
    public ProgressBar loadingProgress;
    /**
     * Start at 0.0 and are replaced in initViews by the host activity's pickup point; they are
     * sent to the storefront API and put into checkout bundles.
     */
    public Double pickupLatitude = 0.0, pickupLongitude = 0.0;
    /**
     * If initialQuery is non-null when initViews runs, it is put into the search field after the
     * TextWatcher is attached, so a query of three or more characters starts a search at once.
     */
    public String pickupAddress = "", initialQuery = "", pendingText = "";
    /**
     * Pager index: 0 for the product tab, 1 for the store tab. It is written on page scroll and by
     * the two tab buttons, and restored whenever a query of three or more characters is typed.
     */
    public int currentPageIndex = 0;
    /**
     * Set when the custom order button is tapped; request code 550 reads it to choose
     * goToCheckoutFlow over goToCheckout, then clears it.
     */
    public boolean customOrderPending = false;
    boolean reloadPending = false;
    public TabbedFragmentPagerAdapter pagerAdapter;
    private Double selectedAmount = 0.0;
    /**
     * Starts as an empty model; syncCartSelections does nothing while this model or its data is
     * null.
     */
    private CityStorefrontsModel storefrontsModel = new CityStorefrontsModel();

    /**
     * The cart can change on other screens, so the bar is recomputed each time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCartSummary(true);
    }

    public MarketplaceSearchFragment() {
    }

    /**
     * Called as a CartChangeListener; the bar is shown only while the cart quantity is non-zero.
     */
    @Override
    public void onCartChanged() {
        updateCartSummary(true);
    }

    /**
     * Syncs the current cart selections with the store items displayed in the search results.
     * Resets quantities if the cart is empty, updates product selections from the cart,
     * and refreshes the search results fragments.
     *
     * @param singleResponse Optional updated product data to replace in store items.
     */
    public void syncCartSelections(com.mivalio.models.ProductCatalogueData.Datum singleResponse) {
        if (storefrontsModel != null && storefrontsModel.getData() != null) {
            // When the cart is empty, every product's count and chosen options are cleared first,
            // because the matching loop below only touches products found in the cart and would
            // leave old counts on the rest.
            if (Dependencies.getCartProducts().size() == 0) {
                for (int i = 0; i < storefrontsModel.getData().size(); i++) {
                    for (int j = 0; j < storefrontsModel.getData().get(i).getProductList().size(); j++) {
                        storefrontsModel.getData().get(i).getProductList().get(j).setSelectedQuantity(0);
                        storefrontsModel.getData().get(i).getProductList().get(j).setItemSelectedList(new ArrayList<>());
                    }
                }
            }
            // Each displayed product is compared by product id with every cart entry. On a match
            // it takes that entry's quantity, start and end dates and selected option list; for
            // example, a cart entry for id 7 with quantity 3 sets the displayed product with id 7
            // to 3.
            for (int i = 0; i < storefrontsModel.getData().size(); i++) {
                for (int j = 0; j < storefrontsModel.getData().get(i).getProductList().size(); j++) {
                    for (int k = 0; k < Dependencies.getCartProducts().size(); k++) {
                        if (storefrontsModel.getData().get(i).getProductList().get(j).getProductId().equals(Dependencies.getCartProducts().get(k).getProductId())) {
                            storefrontsModel.getData().get(i).getProductList().get(j).setSelectedQuantity(Dependencies.getCartProducts().get(k).getSelectedQuantity());
                            storefrontsModel.getData().get(i).getProductList().get(j).setProductStartDate(Dependencies.getCartProducts().get(k).getProductStartDate());
                            storefrontsModel.getData().get(i).getProductList().get(j).setProductEndDate(Dependencies.getCartProducts().get(k).getProductEndDate());
                            storefrontsModel.getData().get(i).getProductList().get(j).setItemSelectedList(Dependencies.getCartProducts().get(k).getItemSelectedList());
                            // Option entries with quantity 0 are dropped. l-- keeps the index on
                            // the element that slid into the removed slot: [2,0,0,1] loses index
                            // 1, index 1 holds 0 again and is rechecked, and the list ends as
                            // [2,1].
                            for (int l = 0; l < storefrontsModel.getData().get(i).getProductList().get(j).getItemSelectedList().size(); l++) {
                                if (storefrontsModel.getData().get(i).getProductList().get(j).getItemSelectedList().get(l).getQuantity() == 0) {
                                    storefrontsModel.getData().get(i).getProductList().get(j).getItemSelectedList().remove(l);
                                    l--;
                                }
                            }
                        }
                    }
                    // The returned product replaces the matching list entry outright, after the
                    // cart values were copied onto the old object, so only singleResponse's own
                    // values remain for that product.
                    if (singleResponse != null && storefrontsModel.getData().get(i).getProductList().get(j).getProductId().equals(singleResponse.getProductId())) {
                        storefrontsModel.getData().get(i).getProductList().set(j, singleResponse);
                    }
                }
            }

            // Each search tab is then told about the update and redrawn; the adapter check skips a
            // tab whose list has no adapter yet.
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = pagerAdapter.getItem(i);
                    if (fragment instanceof SearchResultsFragment) {
                        SearchResultsFragment searchFragment = (SearchResultsFragment) fragment;
                        searchFragment.updateProductSelection(singleResponse);
                        if (searchFragment.recyclerView.getAdapter() != null) {
                            searchFragment.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }


    /**
     * Loads the cart's storefront for the current pickup point and passes it to checkout. Null
     * coordinates are sent as 0. This method adds nothing on failure.
     */
    public void fetchSingleStorefront() {
        // user_id comes from the first cart entry, so the cart must hold at least one product when
        // this runs.
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        builder.add("latitude", pickupLatitude != null ? pickupLatitude : 0)
                .add("longitude", pickupLongitude != null ? pickupLongitude : 0)
                .add("user_id", Dependencies.getCartProducts().get(0).getUserId());
        // The language parameter is added only when a language code object is stored.
        if (AppDataStore.getLanguageCode2() != null)
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        // Platform, a fixed version string and the app's version code are passed as separate call
        // arguments beside the parameter map.
        ApiClients.getApi(activity).getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        CityStorefrontsModel responseModel = new CityStorefrontsModel();
                        // A response that cannot be parsed, or that holds no storefront, shows a
                        // message and does not go to checkout.
                        try {
                            Datum response[] = baseModel.toResponseModel(Datum[].class);
                            responseModel.setData(new ArrayList<>(Arrays.asList(response)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (responseModel.getData() == null || responseModel.getData().isEmpty()) {
                            Utils.showMessage(activity, AppDataStore.getTerminology().getStore() + " " + getString(StringRes.unable_deliver_text));
                            return;
                        }
                        // Only the first storefront in the response is used for checkout.
                        storefrontDatum = responseModel.getData().get(0);
                        proceedToCheckout(storefrontDatum);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    /**
     * Proceeds to checkout with the given store data.
     * Validates minimum order amount, user data, and ensures at least one product is selected.
     *
     * @param item Store data to proceed with.
     */
    private void proceedToCheckout(Datum item) {
        // With an empty cart nothing happens, and with no stored user data the method also ends
        // without any message.
        if (Dependencies.getCartProducts().size() > 0) {
            // The minimum is taken from the first cart entry's storefront, in full as the summary
            // line in updateCartSummary shows it.
            if (Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
                // The template's ORDER_ORDER and 123 placeholders become the order label and the
                // currency-prefixed amount; a minimum of 20 against a subtotal of 15 shows this
                // message with the formatted 20 and stops here.
                Utils.showMessage(activity, getString(StringRes.minimumOrderAmountIs).replace("ORDER_ORDER", Utils.getOrderLabel(true, false)).replace("123", Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder())));
            } else if (AppDataStore.getUserData() != null) {
                if (Utils.isNetworkAvailable(activity)) {

                    // The cart passes this check if any entry has a quantity above zero; the loop
                    // goes on after a hit, but the result is the same.
                    Boolean isValid = false;
                    for (int j = 0; j < Dependencies.getCartProducts().size(); j++) {
                        if (Dependencies.getCartProducts().get(j).getSelectedQuantity() > 0) {
                            isValid = true;
                        }
                    }

                    if (!isValid) {
                        new AlertDialogHelper.AlertBuilder(activity).setMessage(getString(StringRes.choose_product_to_proceed_further).replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct())).build().show();
                    } else {
                        // The bundle carries the user data, the chosen storefront, a from-search
                        // flag and the pickup point and address.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                        bundle.putSerializable("storefront_data", item);
                        bundle.putBoolean("FROMSEARCH", true);
                        bundle.putDouble("pickup_latitude", pickupLatitude);
                        bundle.putDouble("pickup_longitude", pickupLongitude);
                        bundle.putString("pickup_address", pickupAddress);
                        ActivityNavigator.goToCheckout(activity, bundle);
                    }
                } else {
                    new AlertDialogHelper.AlertBuilder(activity)
                            .setMessage(getString(StringRes.no_internet_try_again))
                            .build().show();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns on vector drawable loading from resources before the layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        View view = inflater.inflate(LayoutRes.activity_marketplace_search, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity must be stored before initViews, which reads the pickup fields from it.
        activity = getActivity();
        initViews(view);
    }

    /**
     * Initializes UI components and listeners.
     * Sets hints, click listeners, adapters, and TextWatchers for search input.
     *
     * @param view Root view of the fragment.
     */
    private void initViews(View view) {

        // Any host that is not a NavigationActivity is cast to StoreSearchActivity, so those are
        // the only two hosts this fragment can take.
        if (activity instanceof NavigationActivity) {
            pickupAddress = ((NavigationActivity) activity).address;
            pickupLatitude = ((NavigationActivity) activity).latitude;
            pickupLongitude = ((NavigationActivity) activity).longitude;
        } else {
            pickupAddress = ((StoreSearchActivity) activity).pickupAddress;
            pickupLatitude = (((StoreSearchActivity) activity).pickupLatitude);
            pickupLongitude = (((StoreSearchActivity) activity).pickupLongitude);

        }

        shimmerLayout = view.findViewById(ViewIds.shimmerLayout);

        searchIcon = view.findViewById(ViewIds.ivSearchMain);
        searchIcon.setVisibility(View.VISIBLE);
        searchBackLayout = view.findViewById(ViewIds.rlBack);
        searchEditText = view.findViewById(ViewIds.etSearch);
        searchEditText.setHint(AppDataStore.getLocalizedString(activity, StringRes.search));


        clearTextButton = view.findViewById(ViewIds.ivClearText);
        loadingProgress = view.findViewById(ViewIds.pbLoading);
        restaurantsButton = view.findViewById(ViewIds.btnRestaurants);
        dishesButton = view.findViewById(ViewIds.btnDishes);
        // Button labels, hints and empty-state texts come from the app's terminology and localized
        // strings, with placeholder tokens swapped for terms.
        restaurantsButton.setText(AppDataStore.getTerminology().getStore());
        dishesButton.setText(AppDataStore.getTerminology().getProduct());
        searchEditText.requestFocus();

        minOrderView = view.findViewById(ViewIds.tvMinOrderAmount);
        totalQuantityLayout = view.findViewById(ViewIds.rlTotalQuantity);
        totalQuantityView = view.findViewById(ViewIds.tvTotalQuantity);
        subTotalView = view.findViewById(ViewIds.tvSubTotal);


        tabLayout = view.findViewById(ViewIds.tabLayout);
        viewPager = view.findViewById(ViewIds.viewPager);
        // The tab strip is tied to the pager before the adapter is set; the tabs themselves are
        // added further down.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabbedFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The summary bar and the minimum-order line start hidden until updateCartSummary decides.
        Utils.setVisibility(View.GONE, totalQuantityLayout, minOrderView);
        Utils.setOnClickListener(this, clearTextButton, totalQuantityLayout, searchBackLayout);
        noProductsLayout = view.findViewById(ViewIds.llNoProductsFound);
        noProductsLayout.setVisibility(View.GONE);
        noProductsText = view.findViewById(ViewIds.tvNoProductsFound);
        noProductsText.setText(getString(StringRes.no_terminology_found).replace("TERMINOLOGY_TERMINOLOGY", AppDataStore.getTerminology().getProduct()));


        customOrderLayout = view.findViewById(ViewIds.llPlaceCustomOrder);
        customOrderText1 = view.findViewById(ViewIds.tvCustomOrderTextView1);
        customOrderText2 = view.findViewById(ViewIds.tvCustomOrderTextView2);
        customOrderButton = view.findViewById(ViewIds.btnCustomOrder);
        customOrderText1.setText(AppDataStore.getLocalizedString(activity, StringRes.could_not_found));
        String custom = AppDataStore.getLocalizedString(activity, StringRes.place_custom_order_per_requirement).replace("CUSTOMORDER_CUSTOMORDER", AppDataStore.getTerminology().getCustomOrder());
        // The custom order term is highlighted inside the message that already contains it.
        Spannable spannable = FieldTextFormatter.highlightText(activity, custom, AppDataStore.getTerminology().getCustomOrder());
        customOrderText2.setText(spannable);
        customOrderButton.setText(AppDataStore.getLocalizedString(activity, StringRes.place_custom_order).replace("CUSTOMORDER_CUSTOMORDER", AppDataStore.getTerminology().getCustomOrder()));
        Utils.setOnClickListener(this, customOrderButton, restaurantsButton, dishesButton);
        // The keyboard action only hides the keyboard and consumes the event; searches start from
        // the TextWatcher, not from this key.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {

            Utils.hideKeyboard(activity);
            return true;
        });

        // The product tab is added first, at index 0, and the store tab second, at index 1,
        // matching the indices the tab buttons switch to.
        SearchResultsFragment productResultsFragment = new SearchResultsFragment(false, this, this, activity);
        pagerAdapter.addFragment(productResultsFragment, AppDataStore.getTerminology().getProduct());

        SearchResultsFragment storeFragment = new SearchResultsFragment(true, this, this, activity);
        pagerAdapter.addFragment(storeFragment, AppDataStore.getTerminology().getStore());

        pagerAdapter.notifyDataSetChanged();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                Logger.logDebug("search string", "<<<<<<<<<<<" + s.toString());
                // Trimmed empty text hides the results and gives each search tab a fresh empty
                // model. updateNoProductsView runs before the search icon is made visible again,
                // so it still sees the icon as hidden when an earlier search hid it.
                if (s.toString().trim().isEmpty()) {
                    clearTextButton.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    updateNoProductsView();
                    loadingProgress.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);

                    if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                        for (int i = 0; i < pagerAdapter.getCount(); i++) {
                            Fragment fragment = pagerAdapter.getItem(i);
                            if (fragment instanceof SearchResultsFragment) {
                                SearchResultsFragment searchFragment = (SearchResultsFragment) fragment;
                                searchFragment.cityStorefrontsModel = new CityStorefrontsModel();
                            }
                        }
                    }
                } else if (s.toString().trim().length() < 3) {
                    clearTextButton.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                } else {
                    clearTextButton.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    noProductsLayout.setVisibility(View.GONE);
                    customOrderLayout.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    viewPager.setCurrentItem(currentPageIndex);
                    if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                        for (int i = 0; i < pagerAdapter.getCount(); i++) {
                            Fragment fragment = pagerAdapter.getItem(i);
                            if (!(fragment instanceof MarketplaceSearchFragment) && fragment instanceof SearchResultsFragment) {
                                searchIcon.setVisibility(View.GONE);
                                showShimmer(shimmerLayout);
                                SearchResultsFragment searchFragment = (SearchResultsFragment) fragment;
                                searchFragment.setSearchQuery(s.toString().trim());
                            }
                        }
                    }

                }


            }
        });
        // The page index is read from the pager on each scroll callback, so it tracks swipes as
        // well as button taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                currentPageIndex = viewPager.getCurrentItem();

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        if (initialQuery != null) {
            searchEditText.setText(initialQuery);
            // Puts the cursor after the inserted query.
            searchEditText.setSelection(searchEditText.length());
        }
    }

    /**
     * Shows and starts the shimmer given as a parameter, while hideShimmer always stops the
     * fragment's own shimmer layout.
     */
    public void showShimmer(ShimmerFrameLayout shimmer_view_container) {
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmer();

    }

    public void hideShimmer() {
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();

    }

    /**
     * Shows either the custom order prompt or the "no products" text, depending on whether
     * custom orders are active.
     */
    private void updateNoProductsView() {
        // The no-products layout is hidden here in both branches; only the text and the custom
        // order prompt differ.
        noProductsLayout.setVisibility(View.GONE);
        if (AppDataStore.getAppConfiguration().getIsCustomOrderActive() == 1) {
            // The prompt appears only while the search icon is not shown, that is, after a query
            // of three or more characters has hidden it; this method never hides the prompt, which
            // happens when a new query of that length is typed.
            if (!searchIcon.isShown()) {
                customOrderLayout.setVisibility(View.VISIBLE);
            }
            noProductsText.setVisibility(View.GONE);
        } else {
            noProductsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The keyboard is hidden on every result, whatever the request code.
        Utils.hideKeyboard(activity);
        switch (requestCode) {
            // For 540 and 569 the bar and product selections are refreshed first. On OK a success
            // or else a failure message is shown, the data is passed on as the host's result and
            // the screen closes; a cancel also closes it, and any other result code leaves it
            // open.
            case 540:
            case 569:
                updateCartSummary(true);
                syncCartSelections(null);
                if (resultCode == (Activity.RESULT_OK)) {
                    if (data.getExtras().getString("success_message") != null) {
                        Utils.showMessage(activity, data.getStringExtra("success_message"));
                    } else if (data.getExtras().getString("failure_message") != null) {
                        Utils.showMessage(activity, data.getStringExtra("failure_message"));
                    }
                    activity.setResult(Activity.RESULT_OK, data);
                    ActivityNavigator.finishWithBackTransition(activity);
                }
                if (resultCode == (Activity.RESULT_CANCELED)) {
                    ActivityNavigator.finishWithBackTransition(activity);
                }
                break;
            // For 544, 586 and 588 the returned product replaces its match. When its storefront's
            // multiple-product flag is 2 and the subtotal meets its minimum, for example 12
            // against 10, a simulated tap on the summary bar goes straight on to loading the
            // storefront and to checkout.
            case 544:
            case 586:
            case 588:

                if (resultCode == Activity.RESULT_OK) {
                    com.mivalio.models.ProductCatalogueData.Datum selectedProduct = null;
                    if (data.hasExtra("productCatalogueData"))
                        selectedProduct = (com.mivalio.models.ProductCatalogueData.Datum) data.getSerializableExtra("productCatalogueData");

                    syncCartSelections(selectedProduct);
                    if (selectedProduct != null && selectedProduct.getStorefrontData().getMultipleProductInSingleCart() == 2 && selectedProduct.getStorefrontData().getMerchantMinimumOrder() <= Dependencies.getCartSubtotal()) {
                        totalQuantityLayout.performClick();
                    }
                }
                break;
            // On OK with a message extra, the data is set as the host activity's result; any
            // exception is printed and ignored.
            case 547:
                try {
                    if (resultCode == Activity.RESULT_OK && (data != null && data.getExtras() != null
                            && data.getExtras().getString("success_message") != null
                            || data.getExtras().getString("failure_message") != null
                            || data.getExtras().getString("neutral_message") != null)) {
                        activity.setResult(Activity.RESULT_OK, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Same as the 544 group, except that the returned product's quantity is first raised
            // by one and it is added to the cart through Dependencies.addCartItem before the
            // resync.
            case 549:

                if (resultCode == Activity.RESULT_OK) {
                    com.mivalio.models.ProductCatalogueData.Datum selectedProduct = null;
                    if (data.hasExtra("productCatalogueData")) {
                        selectedProduct = (com.mivalio.models.ProductCatalogueData.Datum) data.getSerializableExtra("productCatalogueData");
                        selectedProduct.setSelectedQuantity(selectedProduct.getSelectedQuantity() + 1);
                        Dependencies.addCartItem(activity, selectedProduct);
                    }

                    syncCartSelections(selectedProduct);
                    if (selectedProduct != null && selectedProduct.getStorefrontData().getMultipleProductInSingleCart() == 2 && selectedProduct.getStorefrontData().getMerchantMinimumOrder() <= Dependencies.getCartSubtotal()) {
                        totalQuantityLayout.performClick();
                    }
                }
                break;
            // A custom order started from this screen goes on through goToCheckoutFlow; any other
            // OK result opens checkout with the returned extras.
            case 550:
                if (resultCode == Activity.RESULT_OK) {
                    if (customOrderPending) {
                        ActivityNavigator.goToCheckoutFlow(activity, data.getExtras());
                        customOrderPending = false;
                    } else {
                        Bundle bundle = data.getExtras();
                        ActivityNavigator.goToCheckout(activity, bundle);
                    }
                }

                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rlBack) {
            activity.onBackPressed();
        } else if (id == ViewIds.ivClearText) {
            // Clearing the text runs the TextWatcher's empty branch; then each search tab's
            // results are cleared and both tab buttons shown again.
            searchEditText.setText("");
            restaurantsButton.setVisibility(View.VISIBLE);
            dishesButton.setVisibility(View.VISIBLE);
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = pagerAdapter.getItem(i);
                    if (fragment instanceof SearchResultsFragment) {
                        SearchResultsFragment searchFragment = (SearchResultsFragment) fragment;
                        searchFragment.clearResults();
                    }
                }
            }
        } else if (id == ViewIds.btnRestaurants) {

            // The tapped button gets the filled background and white text, the other the light
            // background and theme colour, and the pager goes to the store tab at index 1.
            dishesButton.setBackgroundDrawable(getResources().getDrawable(DrawableRes.app_button_round_corners_newui_light));
            restaurantsButton.setBackgroundDrawable(getResources().getDrawable(DrawableRes.app_butto_round_corners_new_ui));
            restaurantsButton.setTextColor(ContextCompat.getColor(activity, ColorRes.white));
            dishesButton.setTextColor(ContextCompat.getColor(activity, ColorRes.colorNewTheme));
            ContextCompat.getColor(activity, ColorRes.colorNewTheme);
            viewPager.setCurrentItem(1);
            currentPageIndex = 1;
        } else if (id == ViewIds.btnDishes) {
            // Mirror of the store button: the product button is filled and the pager goes to index
            // 0.
            dishesButton.setBackgroundDrawable(getResources().getDrawable(DrawableRes.app_butto_round_corners_new_ui));
            restaurantsButton.setBackgroundDrawable(getResources().getDrawable(DrawableRes.app_button_round_corners_newui_light));
            dishesButton.setTextColor(ContextCompat.getColor(activity, ColorRes.white));
            restaurantsButton.setTextColor(ContextCompat.getColor(activity, ColorRes.colorNewTheme));
            viewPager.setCurrentItem(0);
            currentPageIndex = 0;
        } else if (id == ViewIds.btnCustomOrder) {
            // The flag is set before navigating so request code 550 can tell a custom order result
            // apart from a normal checkout result.
            customOrderPending = true;

            Bundle bundle = new Bundle();
            bundle.putDouble("pickup_latitude", pickupLatitude);
            bundle.putDouble("pickup_longitude", pickupLongitude);
            bundle.putString("pickup_address", pickupAddress);
            bundle.putBoolean("isCustomOrder", true);

            ActivityNavigator.goToCheckoutFlow(activity, bundle);

        } else if (id == ViewIds.rlTotalQuantity) {
            // A tap on the summary bar, real or simulated from onActivityResult, loads the
            // storefront and then runs the checkout checks.
            fetchSingleStorefront();
        }
    }

    /**
     * With false the bar is always hidden; with true it shows only while the cart quantity is
     * non-zero. The texts are updated in either case.
     */
    public void updateCartSummary(boolean shouldShowLayout) {
        if (shouldShowLayout) {
            totalQuantityLayout.setVisibility(Dependencies.getCartQuantity() == 0 ? View.GONE : View.VISIBLE);
        } else {
            totalQuantityLayout.setVisibility(View.GONE);
        }
        // Fills the checkout term, the quantity and the item word into the template; a quantity of
        // 1 uses the singular item term, 2 or more the plural.
        String quantityText = getString(StringRes.checkout_quantity_item)
                .replace("CHECKOUT_CHECKOUT", AppDataStore.getTerminology().getCheckout())
                .replace("123", Dependencies.getCartQuantity() + "")
                .replace("ITEM_ITEM", Dependencies.getCartQuantity() > 1 ? AppDataStore.getTerminology().getItems(false) : AppDataStore.getTerminology().getItem(false));
        Spannable itemSpannable = FieldTextFormatter.highlightText(activity, quantityText, AppDataStore.getTerminology().getCheckout().replace("123", Dependencies.getCartQuantity() + ""));

        totalQuantityView.setText(itemSpannable);
        subTotalView.setText(Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getCartSubtotal()));
        // When the user data hides prices and the subtotal is zero or less, the subtotal is hidden
        // and the quantity text centred. Otherwise the centring rule is removed with 0, because
        // layout params keep rules from earlier calls, and only vertical centring is applied.
        if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 && Dependencies.getCartSubtotal() <= 0) {
            subTotalView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) totalQuantityView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            totalQuantityView.setLayoutParams(layoutParams);
        } else {
            subTotalView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) totalQuantityView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            totalQuantityView.setLayoutParams(layoutParams);
        }
        // The minimum-order line uses the first cart entry's storefront minimum and shows only
        // while that minimum exceeds the subtotal and the bar is visible; a minimum of 25 against
        // 18 shows it.
        if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
            if (totalQuantityLayout.getVisibility() == View.VISIBLE) {
                minOrderView.setVisibility(View.VISIBLE);
            } else {
                minOrderView.setVisibility(View.GONE);
            }
            minOrderView.setText(getString(StringRes.minimumOrderAmount).replace("ORDER_ORDER", Utils.getOrderLabel(true, false)).replace("123", Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder())));
        } else {
            minOrderView.setVisibility(View.GONE);
        }
    }

    /**
     * When the pager makes this fragment visible, the cart bar is refreshed as it is in onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            updateCartSummary(true);
        }
    }

}
