/*
 * Shows one store's products as a scrolling list, fetching them twenty at a time from the product
 * catalogue API and keeping each row's quantity equal to the shared cart held by Dependencies.
 * onViewCreated wires the list and a scroll listener and starts the first load. loadProducts
 * builds the request from the fragment arguments, the hosting activity's intent and the catalogue
 * screen's veg switch; on success it merges the page into productList, copies cart state onto it
 * and shows it. Quantity changes come back through the adapter's total listener to
 * onProductsChanged, which writes them to the cart, and onResume copies the cart back in case
 * another screen changed it. The loading and moreAvailable flags are set around each request and
 * read by the scroll listener, so scrolling starts no second request while one is pending or after
 * the last page.
 */
package com.mivalio.modules.merchantCatalog.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.fragments.StorefrontCatalogFragment;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.ProductFilters.AllowValue;
import com.mivalio.models.ProductFilters.Data;
import com.mivalio.models.ProductFilters.FilterAndValue;
import com.mivalio.modules.merchantCatalog.models.categories.Result;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.ProductListAdapter;
import app.otp.BaseFragment;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * One product page of a store's catalogue: the products of the category in the arguments
 * ("parentCategoryData", else the first of "parent_id", else the whole store), narrowed by
 * "search_text" when given and by the filters screen's price range and values ("min_price",
 * "max_price", "filter_data"), loaded page by page. Quantities follow
 * the shared cart, and every change is written to the cart and reported to the catalogue screen.
 */
public class MerchantCatalogFragment extends BaseFragment {
    /**
     * Each request asks for this many products, and a reply with fewer ends paging: 20 back means
     * scrolling may ask again, 13 back means it will not.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Every page loaded so far, in server order; its size is the offset of the next page, and this
     * class empties it only when a load from offset 0 succeeds. It is handed to the adapter when
     * that is built, and later pages are added here before the adapter is refreshed.
     */
    public ArrayList<com.mivalio.models.ProductCatalogueData.Datum> productList = new ArrayList<>();
    /**
     * Stays null until the first page of products has arrived.
     */
    public ProductListAdapter productsAdapter;
    /**
     * Set by the three-argument constructor or, when null, taken from getActivity() in
     * onViewCreated and loadProducts.
     */
    private Activity activity;
    /**
     * Null after the no-argument constructor; then the veg filter is never sent and the cart
     * summary and custom order visibility are not updated.
     */
    private StorefrontCatalogFragment catalogFragment;
    /**
     * A search page asks for the store's products without limiting them to the category.
     */
    private boolean isSearch;
    private RecyclerView productsRecycler;
    private LinearLayout noProductsLayout;
    private TextView noProductsText;
    private ProgressBar loadingBar;
    /**
     * True from the start of a request until its success or failure callback runs.
     */
    private boolean loading = false;
    /**
     * Becomes false once a page comes back shorter than PAGE_SIZE and stays so until a later load
     * returns a full page.
     */
    private boolean moreAvailable = true;

    /**
     * Leaves activity and catalogFragment null and isSearch false; activity is filled in later
     * from getActivity().
     */
    public MerchantCatalogFragment() {
    }

    public MerchantCatalogFragment(Activity activity, StorefrontCatalogFragment catalogFragment, boolean isSearch) {
        this.activity = activity;
        this.catalogFragment = catalogFragment;
        this.isSearch = isSearch;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_merchant_catalog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        productsRecycler = view.findViewById(ViewIds.rvProducts);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        productsRecycler.setLayoutManager(layoutManager);
        noProductsLayout = view.findViewById(ViewIds.llNoProductsFound);
        noProductsText = view.findViewById(ViewIds.tvNoProductsFound);
        // The localized text carries a TERMINOLOGY_TERMINOLOGY placeholder that is swapped for the
        // app's word for a product.
        noProductsText.setText(AppDataStore.getLocalizedString(activity, StringRes.no_terminology_found).replace("TERMINOLOGY_TERMINOLOGY", AppDataStore.getTerminology().getProduct()));
        loadingBar = view.findViewById(ViewIds.pbLoading);
        noProductsLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        // The next page is asked for when the last row comes into view.
        productsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll after the first page has arrived can page; with 20
                // products loaded, showing row 19 asks for offset 20. The loading check keeps
                // repeated scroll events from sending the same offset twice.
                if (dy > 0 && !loading && moreAvailable && productsAdapter != null
                        && layoutManager.findLastVisibleItemPosition() >= productList.size() - 1) {
                    // Paging runs without the loading bar.
                    loadProducts(false, productList.size());
                }
            }
        });
        // The adapter survives when only the view is recreated, so the loaded list is shown again
        // instead of fetched.
        if (productsAdapter != null) {
            showProducts();
        } else if (getArguments() != null && getArguments().getBoolean("HIT_PRODUCTS", true)) {
            loadProducts(true, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (productsAdapter != null) {
            syncWithCart();
            productsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the products from offset on. Offset 0 starts the list again; a larger offset appends
     * the next page.
     */
    public void loadProducts(boolean showLoader, final int offset) {
        if (activity == null) {
            activity = getActivity();
        }
        // Without arguments there is nothing to ask for; returning here leaves loading and the
        // loading bar untouched.
        if (activity == null || getArguments() == null) {
            return;
        }
        Bundle args = getArguments();
        // May be null: then user_id is not sent and products that lack storefront data stay
        // without it.
        Datum storefront = (Datum) args.getSerializable("storefront_data");
        Result category = (Result) args.getSerializable("parentCategoryData");
        loading = true;
        if (showLoader && loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        if (storefront != null) {
            params.add("user_id", storefront.getStorefrontUserId());
        }
        // A search page sends no category; otherwise the category object wins over the id list,
        // and of that list only the first id is used.
        if (!isSearch) {
            if (category != null) {
                params.add("parent_category_id", category.getCatalogueId());
            } else if (args.getIntegerArrayList("parent_id") != null && !args.getIntegerArrayList("parent_id").isEmpty()) {
                params.add("parent_category_id", args.getIntegerArrayList("parent_id").get(0));
            }
        }
        String searchText = args.getString("search_text");
        if (searchText != null && !searchText.isEmpty()) {
            params.add("search_text", searchText);
        }
        params.add("offset", offset).add("limit", PAGE_SIZE);
        // Missing pickup coordinates are sent as 0.
        params.add("latitude", args.getDouble("pickup_latitude", 0))
                .add("longitude", args.getDouble("pickup_longitude", 0));
        String dateTime = args.getString("date_time");
        if (dateTime != null && !dateTime.isEmpty()) {
            params.add("date_time", dateTime);
        }
        // menu_id comes from the hosting activity's intent, not from the arguments.
        if (activity.getIntent().hasExtra("menu_id")) {
            params.add("menu_id", activity.getIntent().getIntExtra("menu_id", 0));
        }
        if (catalogFragment != null && catalogFragment.vegFilterSwitch != null && catalogFragment.vegFilterSwitch.isChecked()) {
            params.add("is_veg", 1);
        }
        // The price range and the checked values of each filter, {"filter": ["value", ...]}, from
        // the catalogue's filters screen; 0 means no bound.
        params.add("min_price", args.getInt("min_price")).add("max_price", args.getInt("max_price"));
        // Example: a filter named Size with S and M checked and L unchecked gives
        // {"Size":["S","M"]}; a filter with nothing checked is left out, but the object is still
        // sent, possibly empty, whenever filter_data exists.
        Data filterData = (Data) args.getSerializable("filter_data");
        if (filterData != null) {
            JsonObject filters = new JsonObject();
            for (FilterAndValue filter : filterData.getFilterAndValues()) {
                JsonArray values = new JsonArray();
                for (AllowValue value : filter.getAllowedValuesWithIsSelected()) {
                    if (value.isChecked()) {
                        values.add(value.getDisplayName());
                    }
                }
                if (values.size() > 0) {
                    filters.add(filter.getDisplayName(), values);
                }
            }
            params.add("filters", filters);
        }
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        params.add("is_preorder_selected_for_menu", Dependencies.isPreorderSelected());
        ApiClients.getApi(activity).getProductCatalogue("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // Cleared before the isAdded check so a reply to a page already taken down
                        // still frees the flag.
                        loading = false;
                        // The page may have been taken down while the products were on their way.
                        if (!isAdded()) {
                            return;
                        }
                        ArrayList<com.mivalio.models.ProductCatalogueData.Datum> page = new ArrayList<>();
                        // A reply that cannot be read is logged and treated as an empty page: at
                        // offset 0 that clears the list and shows the empty message, and in both
                        // cases paging stops.
                        try {
                            page.addAll(Arrays.asList(baseModel.toResponseModel(com.mivalio.models.ProductCatalogueData.Datum[].class)));
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                        // Products missing storefront data get the store from the arguments, which
                        // onProductsChanged later compares with the cart's store.
                        for (com.mivalio.models.ProductCatalogueData.Datum product : page) {
                            if (product.getStorefrontData() == null) {
                                product.setStorefrontData(storefront);
                            }
                        }
                        if (offset == 0) {
                            productList.clear();
                        }
                        productList.addAll(page);
                        moreAvailable = page.size() >= PAGE_SIZE;
                        // Runs before the adapter is built or refreshed so the rows show cart
                        // quantities.
                        syncWithCart();
                        // Built once; its total callback routes every quantity change to
                        // onProductsChanged.
                        if (productsAdapter == null) {
                            productsAdapter = new ProductListAdapter(activity, getChildFragmentManager(), productList, new ProductListAdapter.TotalChangeListener() {
                                @Override
                                public void onTotalChanged(double total) {
                                    onProductsChanged();
                                }
                            });
                        }
                        productsAdapter.setTotal(Dependencies.getCartSubtotal());
                        // The catalogue screen is told the list size only while this page is
                        // resumed.
                        if (catalogFragment != null && isResumed()) {
                            catalogFragment.updateCustomOrderVisibility(productList.size());
                        }
                        showProducts();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        // The list, the next offset and moreAvailable are left as they were, so
                        // the next downward scroll to the end repeats the same request.
                        loading = false;
                        if (loadingBar != null) {
                            loadingBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Returns early if onViewCreated has not run. A freshly created RecyclerView has no adapter,
     * so the first call after any view creation attaches it and later calls only refresh it.
     */
    private void showProducts() {
        if (productsRecycler == null) {
            return;
        }
        loadingBar.setVisibility(View.GONE);
        if (productsRecycler.getAdapter() != productsAdapter) {
            productsRecycler.setAdapter(productsAdapter);
        } else {
            productsAdapter.notifyDataSetChanged();
        }
        noProductsLayout.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes each product whose quantity differs from the cart into the cart. A product of
     * another store empties the cart first, since one order holds the products of one store.
     */
    private void onProductsChanged() {
        // Example: the cart holds products of store A and the user raises a store B product from 0
        // to 1, so the cart is emptied and the B product added. Setting a quantity to 0 never
        // empties the cart, nor does a missing storefront on either side.
        for (com.mivalio.models.ProductCatalogueData.Datum product : productList) {
            com.mivalio.models.ProductCatalogueData.Datum cartProduct = findInCart(product);
            int inCart = cartProduct != null ? cartProduct.getSelectedQuantity() : 0;
            if (inCart != product.getSelectedQuantity()) {
                if (product.getSelectedQuantity() > 0 && !Dependencies.getCartProducts().isEmpty()
                        && Dependencies.getCartProducts().get(0).getStorefrontData() != null && product.getStorefrontData() != null
                        && !Dependencies.getCartProducts().get(0).getStorefrontData().getStorefrontUserId().equals(product.getStorefrontData().getStorefrontUserId())) {
                    Dependencies.clearCart();
                }
                // Called for any difference, including a drop to 0.
                Dependencies.addCartItem(activity, product);
            }
        }
        if (catalogFragment != null) {
            catalogFragment.updateCartSummary();
        }
    }

    /**
     * Linear search by product id returning the first cart entry with an equal id; cart entries
     * without an id never match.
     */
    private com.mivalio.models.ProductCatalogueData.Datum findInCart(com.mivalio.models.ProductCatalogueData.Datum product) {
        for (com.mivalio.models.ProductCatalogueData.Datum cartProduct : Dependencies.getCartProducts()) {
            if (cartProduct.getProductId() != null && cartProduct.getProductId().equals(product.getProductId())) {
                return cartProduct;
            }
        }
        return null;
    }

    /**
     * Gives each listed product the cart's quantity, dates and selections; products not in the
     * cart go back to 0.
     */
    private void syncWithCart() {
        // Products missing from the cart keep their start and end dates; only quantity and
        // selections are reset. Called on each page load and on resume.
        for (com.mivalio.models.ProductCatalogueData.Datum product : productList) {
            com.mivalio.models.ProductCatalogueData.Datum cartProduct = findInCart(product);
            if (cartProduct != null) {
                product.setSelectedQuantity(cartProduct.getSelectedQuantity());
                product.setProductStartDate(cartProduct.getProductStartDate());
                product.setProductEndDate(cartProduct.getProductEndDate());
                product.setItemSelectedList(cartProduct.getItemSelectedList());
            } else {
                product.setSelectedQuantity(0);
                product.setItemSelectedList(new ArrayList<>());
            }
        }
    }
}
