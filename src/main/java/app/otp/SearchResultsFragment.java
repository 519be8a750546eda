/*
 * Searches the marketplace for one tab and lists the results, keeping product quantities in step
 * with the shared cart. setSearchQuery stores the query and, once the view exists, either clears
 * the list or calls search; a query set earlier is run from onViewCreated. search numbers each
 * request in requestCount, and a reply is shown only if its number is still the latest.
 * showResults turns the store array into a store list or a flattened product list; product edits
 * flow back to the cart through onProductsChanged, and cart changes made elsewhere come in through
 * updateProductSelection.
 */
package app.otp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.MarketplaceSearchActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.fragments.MarketplaceSearchFragment;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.ProductListAdapter;
import app.orderhistory.RestaurantListAdapter;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import listeners.CartChangeListener;

/**
 * One tab of the marketplace search: stores (isStoreSearch) or products. Each query from three
 * characters on is sent to the backend; the stores found (each with its matching products) are
 * kept in cityStorefrontsModel and listed here. Product quantities follow the shared cart.
 */
public class SearchResultsFragment extends BaseFragment {
    /**
     * Null until onViewCreated; setSearchQuery and clearResults use it to tell whether the view
     * exists yet.
     */
    public RecyclerView recyclerView;
    /**
     * Replaced on every result or clear, never edited in place; updateWishlist reads stores from
     * it by the position the store list shows.
     */
    public CityStorefrontsModel cityStorefrontsModel = new CityStorefrontsModel();
    /**
     * Chooses both the endpoint in search and the adapter in showResults; saved and restored
     * through the instance state.
     */
    private boolean isStoreSearch;
    /**
     * The parent search, which supplies pickup coordinates and has its shimmer hidden when results
     * arrive.
     */
    private MarketplaceSearchFragment searchFragment;
    private CartChangeListener cartChangeListener;
    private Activity activity;
    private TextView noResultText;
    private ProgressBar loadingBar;
    private String searchQuery = "";
    /**
     * Counts requests so that a reply to an older query does not replace newer results.
     */
    private int requestCount = 0;
    /**
     * The products of all returned stores in one list, rebuilt by showResults and the list the
     * product adapter shows.
     */
    private final ArrayList<com.mivalio.models.ProductCatalogueData.Datum> products = new ArrayList<>();
    private ProductListAdapter productsAdapter;

    /**
     * Used when the system re-creates the fragment; the tab kind, parent and activity are then
     * filled in by onCreate and onViewCreated.
     */
    public SearchResultsFragment() {
    }

    /**
     * Hosted directly by the activity: there is no parent and no cart listener, so cart changes
     * reach the activity's checkout bar instead.
     */
    public SearchResultsFragment(boolean isStoreSearch, MarketplaceSearchActivity activity) {
        this.isStoreSearch = isStoreSearch;
        this.activity = activity;
    }

    public SearchResultsFragment(boolean isStoreSearch, MarketplaceSearchFragment searchFragment, CartChangeListener cartChangeListener, Activity activity) {
        this.isStoreSearch = isStoreSearch;
        this.searchFragment = searchFragment;
        this.cartChangeListener = cartChangeListener;
        this.activity = activity;
    }

    /** Re-created by the system, the tab keeps its kind, and the search hosting it is its parent. */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isStoreSearch = savedInstanceState.getBoolean("is_store_search");
        }
        // A parent search is taken as both parent and cart listener only when the constructor gave
        // none.
        if (searchFragment == null && getParentFragment() instanceof MarketplaceSearchFragment) {
            searchFragment = (MarketplaceSearchFragment) getParentFragment();
            cartChangeListener = searchFragment;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_store_search", isStoreSearch);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_marketplace_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed after the no-argument constructor, which leaves activity null.
        if (activity == null) {
            activity = getActivity();
        }
        recyclerView = view.findViewById(ViewIds.rvListing);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        noResultText = view.findViewById(ViewIds.tvNoResultFound);
        loadingBar = view.findViewById(ViewIds.pbLoading);
        // Both stay hidden until a search starts.
        loadingBar.setVisibility(View.GONE);
        noResultText.setVisibility(View.GONE);
        // A query that arrived before the view existed is run now.
        if (searchQuery.length() >= 3) {
            search();
        }
    }

    /**
     * Runs a search for the trimmed query. Queries shorter than three characters only clear the
     * list.
     */
    public void setSearchQuery(String query) {
        // A null query counts as ""; for example "  ab " trims to "ab", two characters, which
        // clears the list instead of searching.
        searchQuery = query == null ? "" : query.trim();
        // Without a view the query is only stored; onViewCreated runs it once the view exists.
        if (recyclerView == null) {
            return;
        }
        if (searchQuery.length() < 3) {
            clearResults();
        } else {
            search();
        }
    }

    public void clearResults() {
        // Raising the counter makes any reply still in flight stale, so a late reply cannot refill
        // a list that was just cleared.
        requestCount++;
        cityStorefrontsModel = new CityStorefrontsModel();
        products.clear();
        // May run before the view exists, in which case only the data is reset.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            noResultText.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * The hosting activity's coordinate wins; otherwise the parent's boxed value is used when set,
     * else 0. getPickupLongitude picks the same way.
     */
    private double getPickupLatitude() {
        if (activity instanceof MarketplaceSearchActivity) {
            return ((MarketplaceSearchActivity) activity).pickupLatitude;
        } else if (searchFragment != null && searchFragment.pickupLatitude != null) {
            return searchFragment.pickupLatitude;
        }
        return 0;
    }

    private double getPickupLongitude() {
        if (activity instanceof MarketplaceSearchActivity) {
            return ((MarketplaceSearchActivity) activity).pickupLongitude;
        } else if (searchFragment != null && searchFragment.pickupLongitude != null) {
            return searchFragment.pickupLongitude;
        }
        return 0;
    }

    private void search() {
        // The number is captured by the callbacks. For example, "pizz" gets 1 and "pizza" gets 2;
        // if the reply for 1 arrives after 2 was sent, 1 differs from requestCount and that reply
        // is dropped.
        final int request = ++requestCount;
        loadingBar.setVisibility(View.VISIBLE);
        noResultText.setVisibility(View.GONE);
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        params.add("latitude", getPickupLatitude())
                .add("longitude", getPickupLongitude())
                .add("search_text", searchQuery)
                .add("offset", 0)
                .add("limit", 50);
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        // A date time is sent only when the host is the search activity and it has one.
        if (activity instanceof MarketplaceSearchActivity && ((MarketplaceSearchActivity) activity).getDateTime() != null) {
            params.add("date_time", ((MarketplaceSearchActivity) activity).getDateTime());
        }
        // One resolver serves both endpoints, since both replies are read as an array of stores.
        ResponseResolver<BaseModel> resolver = new ResponseResolver<BaseModel>(activity, false, false) {
            @Override
            public void success(BaseModel baseModel) {
                // Stale replies are dropped, and so are replies after the fragment left its host,
                // since showResults needs the views and the child fragment manager.
                if (request != requestCount || !isAdded()) {
                    return;
                }
                CityStorefrontsModel model = new CityStorefrontsModel();
                // A reply that cannot be read as a store array is shown as an empty result rather
                // than an error.
                try {
                    Datum[] stores = baseModel.toResponseModel(Datum[].class);
                    model.setData(new ArrayList<>(Arrays.asList(stores)));
                } catch (Exception e) {
                    model.setData(new ArrayList<Datum>());
                }
                cityStorefrontsModel = model;
                showResults();
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                if (request != requestCount || !isAdded()) {
                    return;
                }
                // A failed request also ends in the "nothing found" text.
                cityStorefrontsModel = new CityStorefrontsModel();
                cityStorefrontsModel.setData(new ArrayList<Datum>());
                showResults();
            }
        };
        if (isStoreSearch) {
            ApiClients.getApi(activity).getMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap(), null).enqueue(resolver);
        } else {
            ApiClients.getApi(activity).searchProducts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(resolver);
        }
    }

    private void showResults() {
        loadingBar.setVisibility(View.GONE);
        if (searchFragment != null) {
            searchFragment.hideShimmer();
        }
        // A model without data is treated as an empty list.
        ArrayList<Datum> stores = cityStorefrontsModel.getData() != null ? cityStorefrontsModel.getData() : new ArrayList<Datum>();
        if (isStoreSearch) {
            recyclerView.setAdapter(new RestaurantListAdapter(activity, stores, this));
            showEmpty(stores.isEmpty(), AppDataStore.getTerminology().getStore());
        } else {
            // Stores flatten in order; for example store A with products A1, A2 and store B with
            // B1 give rows A1, A2, B1.
            products.clear();
            for (Datum store : stores) {
                if (store.getProductList() == null) {
                    continue;
                }
                for (com.mivalio.models.ProductCatalogueData.Datum product : store.getProductList()) {
                    // Each product is tied to its store so onProductsChanged can tell whether it
                    // comes from the cart's store.
                    if (product.getStorefrontData() == null) {
                        product.setStorefrontData(store);
                    }
                    products.add(product);
                }
            }
            // Runs before the adapter is made so the rows open with the cart's quantities.
            syncWithCart(null);
            productsAdapter = new ProductListAdapter(activity, getChildFragmentManager(), products, new ProductListAdapter.TotalChangeListener() {
                @Override
                public void onTotalChanged(double total) {
                    onProductsChanged();
                }
            });
            // The adapter starts from the cart's current subtotal.
            productsAdapter.setTotal(Dependencies.getCartSubtotal());
            recyclerView.setAdapter(productsAdapter);
            showEmpty(products.isEmpty(), AppDataStore.getTerminology().getProduct());
        }
    }

    private void showEmpty(boolean empty, String term) {
        if (empty) {
            // The localized text's TERMINOLOGY_TERMINOLOGY token is replaced by the store or
            // product term.
            noResultText.setText(AppDataStore.getLocalizedString(activity, StringRes.no_terminology_found).replace("TERMINOLOGY_TERMINOLOGY", term));
            noResultText.setVisibility(View.VISIBLE);
        } else {
            noResultText.setVisibility(View.GONE);
        }
    }

    /**
     * Writes every listed product whose quantity differs from the cart into the cart. A product
     * of another store replaces the cart, since one order holds the products of one store.
     */
    private void onProductsChanged() {
        for (com.mivalio.models.ProductCatalogueData.Datum product : products) {
            int inCart = 0;
            // If the cart holds the id more than once, the last match gives the quantity.
            for (com.mivalio.models.ProductCatalogueData.Datum cartProduct : Dependencies.getCartProducts()) {
                if (cartProduct.getProductId() != null && cartProduct.getProductId().equals(product.getProductId())) {
                    inCart = cartProduct.getSelectedQuantity();
                }
            }
            // Only products whose listed quantity differs from the cart are written.
            if (inCart != product.getSelectedQuantity()) {
                // Applies when the product is being added, the cart is not empty, both store
                // records are known and the cart's first item is from another store user id.
                if (product.getSelectedQuantity() > 0 && Dependencies.getCartProducts().size() > 0
                        && product.getStorefrontData() != null && Dependencies.getCartProducts().get(0).getStorefrontData() != null
                        && !Dependencies.getCartProducts().get(0).getStorefrontData().getStorefrontUserId().equals(product.getStorefrontData().getStorefrontUserId())) {
                    Dependencies.clearCart();
                    // With the cart now empty, every other listed product drops to 0, so the rest
                    // of the loop finds no further differences. For example, with store A's item
                    // in the cart, setting B1 to 1 empties the cart, resets A's rows and then adds
                    // B1.
                    syncWithCart(product);
                }
                Dependencies.addCartItem(activity, product);
            }
        }
        // Listeners are told once, after the whole list was compared.
        notifyCartChanged();
    }

    private void notifyCartChanged() {
        if (cartChangeListener != null) {
            cartChangeListener.onCartChanged();
        } else if (activity instanceof MarketplaceSearchActivity) {
            ((MarketplaceSearchActivity) activity).updateCheckoutBar(true);
        }
    }

    /**
     * Copies the cart's quantities, dates and selections onto the listed products; a product not
     * in the cart goes back to 0. The given product, if any, keeps its own values.
     */
    private void syncWithCart(com.mivalio.models.ProductCatalogueData.Datum keep) {
        for (int i = 0; i < products.size(); i++) {
            com.mivalio.models.ProductCatalogueData.Datum product = products.get(i);
            if (product == keep) {
                continue;
            }
            com.mivalio.models.ProductCatalogueData.Datum cartProduct = null;
            // As in onProductsChanged, the last cart entry with the id wins.
            for (com.mivalio.models.ProductCatalogueData.Datum c : Dependencies.getCartProducts()) {
                if (c.getProductId() != null && c.getProductId().equals(product.getProductId())) {
                    cartProduct = c;
                }
            }
            if (cartProduct != null) {
                product.setSelectedQuantity(cartProduct.getSelectedQuantity());
                product.setProductStartDate(cartProduct.getProductStartDate());
                product.setProductEndDate(cartProduct.getProductEndDate());
                product.setItemSelectedList(cartProduct.getItemSelectedList());
            } else {
                // Only the quantity and selections are reset; the product's dates are left as they
                // were.
                product.setSelectedQuantity(0);
                product.setItemSelectedList(new ArrayList<>());
            }
        }
    }

    /**
     * Refreshes the quantities after the cart changed on another screen. A returned product
     * replaces the listed product with the same id.
     */
    public void updateProductSelection(com.mivalio.models.ProductCatalogueData.Datum product) {
        // The store tab has no product rows to refresh.
        if (isStoreSearch) {
            return;
        }
        if (product != null) {
            // Every listed product with that id is replaced; the listed store is kept when the new
            // one lacks it, as onProductsChanged needs it.
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getProductId() != null && products.get(i).getProductId().equals(product.getProductId())) {
                    if (product.getStorefrontData() == null) {
                        product.setStorefrontData(products.get(i).getStorefrontData());
                    }
                    products.set(i, product);
                }
            }
        }
        // The replaced product, too, then takes the cart's quantity.
        syncWithCart(null);
        // There is no adapter before the first product result.
        if (productsAdapter != null) {
            productsAdapter.setTotal(Dependencies.getCartSubtotal());
            productsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the store at position to the user's wishlist or removes it.
     */
    public void updateWishlist(boolean isWishlisted, int position) {
        // A position past the current store list, for instance after a newer search replaced it,
        // sends no request.
        if (cityStorefrontsModel.getData() == null || position >= cityStorefrontsModel.getData().size()) {
            return;
        }
        UserData userData = AppDataStore.getUserData();
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2();
        builder.add("is_wishlisted", isWishlisted ? 1 : 0)
                .add("domain_name", AppDataStore.getUserDataDatum().getDomainName())
                .add("dual_user_key", AppConfigUtils.getDualUserKey())
                .add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId())
                .add("user_id", cityStorefrontsModel.getData().get(position).getStorefrontUserId())
                .add("vendor_id", userData.getData().getVendorDetails().getVendorId())
                .add("access_token", Dependencies.getAccessToken(activity));
        if (AppDataStore.getLanguageCode2() != null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(activity).merchantWishlist("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, false, false) {
                    // On success nothing changes; the row keeps the state it already shows.
                    @Override
                    public void success(BaseModel baseModel) {
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        Utils.showMessage(activity, error.getMessage());
                        // Rebinding the row makes it redraw from its data; the adapter can be null
                        // if the list was cleared meanwhile.
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyItemChanged(position);
                        }
                    }
                });
    }
}
