/*
 * Shows the stores available for the host screen's delivery mode, business category and filters,
 * each store grouped with its products, and keeps those products in step with the shared cart.
 * onViewCreated sets the delivery defaults, binds the views, wires the collapsing toolbar, works
 * out the delivery modes, then loads categories and filters. A category load (or a mode change,
 * banner or wishlist broadcast) calls loadStorefronts, whose callback collects stores page by
 * page. It then calls requestProducts, and bindProductGroups merges cart state into the product
 * groups before building a new adapter. Most state lives on the host, which is cast to
 * MerchantListingActivity throughout, and in the cart list held by Dependencies; every request and
 * view step needs the activity field set first.
 */
package merchant;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.mivalio.HomeActivity;
import com.mivalio.MyApplication;
import com.mivalio.WishListActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontNavigator;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.filter.FilterActivity;
import com.mivalio.filter.model.Data;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.businessCategoriesData.Result;
import com.mivalio.models.userdata.UserData;
import com.mivalio.modules.merchantlisting.MerchantListingActivity;
import com.mivalio.modules.merchantlisting.model.MerchantProduct;
import com.mivalio.modules.merchantlisting.model.MerchantProductData;
import listeners.StorefrontCallback;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.LineDividerDecoration;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import app.adapters.BusinessCategoryAdapter;
import app.dialog.AlertDialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.OptionsDialog;
import app.orderhistory.RestaurantListAdapter;
import app.otp.BaseFragment;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * One onClick serves every view registered with this fragment and branches on the view id. The
 * host activity must be a MerchantListingActivity, because nearly every method casts it to that
 * class to read or write pickupMode, category ids, coordinates and filters.
 */
public class MerchantListFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * filterLayoutRecycler is bound to the store list view and shows the store/product groups.
     * adminCategoryRecycler shows the horizontal business-category row. exploreRecycler is bound,
     * but its view is hidden in bindViews.
     */
    private RecyclerView filterLayoutRecycler, exploreRecycler, adminCategoryRecycler;

    // Self Pick-up, Home Delivery, Pick and Drop
    private LinearLayout selfPickupDeliveryLayout, pickAndDropLayout, homeDeliveryLayout, selfPickupLayout, loadMoreLayout;
    private CoordinatorLayout coordinator;
    private DilatingDotsProgressBar bannerProgress;
    private RelativeLayout bannerLayout;
    private RelativeLayout pickupView, deliveryView, pickAndDropView, customOrderLayout, savedCartLayout;
    Bundle extras = new Bundle();
    private Button goToLocationButton;
    private NestedScrollView scrollView;
    Toolbar toolbar;
    private View shadowView;

    private RestaurantListAdapter storeAdapter;
    /**
     * Vertical manager of the store list. Its child count, item count and first visible position
     * drive the paging check in setupListeners. loadBusinessCategories uses a local of the same
     * name for its own horizontal manager.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Holds the latest page-0 response, and later pages are appended to it. It stays null until
     * the first successful store load, and the view-cart click does nothing while it is null.
     */
    private CityStorefrontsModel storefrontsModel;
    /**
     * Set when the custom order screen is opened, so that result code 550 goes to the checkout
     * flow instead of plain checkout. It is reset once used.
     */
    boolean customOrderOpened = false;
    /**
     * Raw list of Datum that mirrors storefrontsModel's data across pages. Its size is the skip
     * offset for the next page, and requestProducts reads its first entry.
     */
    private List storefronts = new ArrayList();

    private ImageView appLogo, filterIcon, mapIcon, deleteCartIcon, toolbarImage, bannerImage,
            homeDeliveryIcon, selfPickupIcon, pickAndDropIcon, closeBottomIcon;

    private LinearLayout noStoresLayout;
    public TextView addressText;
    TextView deliveryOptionText;
    private TextView noStorefrontText, viewCartText, savedCartText, bannerLabel,
            businessCategoryText, exploreText, headerText, customOrderButtonText, selfPickupText, homeDeliveryText,
            pickAndDropText;
    /**
     * hasMore gates infinite scroll. It is cleared when a page request starts, and set again when
     * a page returns 50 or more stores or when the request fails.
     */
    private boolean addressEmpty, hasMore = true;
    private LinearLayout filterLayout;
    private CardView categoryCard;
    private String deliveryTypeTitle = "Delivery Type";

    /**
     * Mirrors pickupMode after a delivery-mode click. As the click branches show, 1 is home
     * delivery, 2 is self pickup and 3 is pick and drop.
     */
    private int deliveryMethod = 1;

    private CollapsingToolbarLayout collapsingToolbar;

    private AppBarLayout appBar;

    private RelativeLayout mainLayout, parentLayout, orderView;

    private Activity activity;
    /**
     * Width of the custom-order button text, captured once after the first layout pass. It stays 0
     * until then.
     */
    private int scrollWidth;
    /**
     * While true, the next category response selects its first category and reloads stores from
     * page 0, and the flag is then cleared. A filter result sets it again so the reload happens
     * once more.
     */
    private boolean refreshPending = true;

    private RecyclerView ongoingOrdersRecycler;
    /**
     * The groups last bound to the list, kept so that a cart change, deletion or return from
     * checkout can rebind them without a new request.
     */
    private ArrayList productGroups = new ArrayList();

    /**
     * Loads the filter settings and shows the filter views when filters are enabled.
     */
    private void loadFilters() {
        // Asks for the marketplace's filter settings. Its result only decides whether the filter
        // icon and filter bar are shown.
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2();
        params.add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        ApiClients.getApi(activity).getFilters("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),
                params.build().getMap()).enqueue(new ResponseResolver(activity, false, true) {
            @Override
            public void success(BaseModel model) {
                Data response = model.toResponseModel(Data.class);
                // When filters are on, the full filter list goes to the host's appliedFilters,
                // which the filter icon click then passes to FilterActivity.
                if (response.getIsFiltersEnabled() == 1) {
                    ((MerchantListingActivity) activity).appliedFilters = response.getResult();
                    filterIcon.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                } else {
                    filterIcon.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                }

            }

            // A failed filter request changes nothing, so the icon and bar keep the visibility
            // they were inflated with.
            @Override
            public void failure(ApiError error, BaseModel model) {

            }
        });
    }

    /**
     * Loads the business categories into the category recycler view.
     */
    private void loadBusinessCategories(int layoutType) {
        // layoutType is passed straight to BusinessCategoryAdapter. Every call shown passes 1.
        UserData userData = AppDataStore.getUserData();
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2();
        params.add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        params.add("version", "2");
        // A null pickup coordinate is sent as 0.0, so the request always carries a latitude and
        // longitude.
        params.add("latitude", ((MerchantListingActivity) activity).pickupLatitude != null ? ((MerchantListingActivity) activity).pickupLatitude : 0.0);
        params.add("longitude", ((MerchantListingActivity) activity).pickupLongitude != null ? ((MerchantListingActivity) activity).pickupLongitude : 0.0);

        // vendor_id is added only when the user data, its data and vendor details all exist and an
        // access token is present and non-empty.
        if (userData != null) {
            if (userData.getData() != null && userData.getData().getVendorDetails() != null) {
                if (Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
                    params.add("vendor_id", userData.getData().getVendorDetails().getVendorId());
                }
            }
        }
        // When the host shows a parent business category, the request carries category_type 1 and
        // that parent id, so the result is scoped to the parent.
        if (((MerchantListingActivity) activity).parentBusinessCategory) {
            // Admin Category Present or NOT
            params.add("category_type", 1);
            params.add("parent_category_id", ((MerchantListingActivity) activity).parentBusinessCategoryId);
        }
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }

        ApiClients.getApi(activity).getBusinessCategories("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),
                params.build().getMap()).enqueue(new ResponseResolver(activity, false, false) {
            @Override
            public void success(BaseModel model) {
                com.mivalio.models.businessCategoriesData.Data response = model.toResponseModel(com.mivalio.models.businessCategoriesData.Data.class);
                // downloadImages is the list actually shown. It starts as a copy of the whole
                // result, and custom-order categories are taken out of it when the custom-order
                // feature is off.
                ArrayList<Result> downloadImages = new ArrayList<>();
                // Only the first "all" category gets the fixed image address as its icon and
                // 200x200 thumbnail. The break stops at that first match.
                for (int i = 0; i < response.getResult().size(); i++) {
                    if (response.getResult().get(i).getIs_all_category() == 1) {
                        response.getResult().get(i).setIcon("https://cdn.example/images/all-categories-261x261.jpg");
                        if (response.getResult().get(i).getThumb_list() != null) {
                            response.getResult().get(i).getThumb_list().set_200x200("https://cdn.example/images/all-categories-261x261.jpg");
                        }
                        break;
                    }
                }
                downloadImages.addAll(response.getResult());
                for (int i = 0; i < response.getResult().size(); i++) {
                    // The "all" category's id is adopted only when the host has no category yet,
                    // meaning the id is null or 0.
                    if (response.getResult().get(i).getIs_all_category() == 1 && (((MerchantListingActivity) activity).businessCategoryId == null || ((MerchantListingActivity) activity).businessCategoryId == 0)) {
                        ((MerchantListingActivity) activity).businessCategoryId = response.getResult().get(i).getId();
                        ((MerchantListingActivity) activity).isAllBusinessCategory = true;
                    }
                    // Removal uses only downloadImages, matched by id. The response list keeps the
                    // entry, so the first-item selection below can still pick it.
                    if (!AppConfigUtils.isCustomOrderActive()) {
                        if (response.getResult().get(i).getIsCustomOrderActive() == 1) {
                            for (int j = 0; j < downloadImages.size(); j++) {
                                if (Objects.equals(response.getResult().get(i).getId(), downloadImages.get(j).getId())) {
                                    downloadImages.remove(j);
                                }
                            }
                        }
                    }
                }
                // On a pending refresh, the first raw result (not the filtered list) is marked
                // selected and becomes the category, and page 0 is loaded. For example, results
                // [all id 5, food id 9] give businessCategoryId 5 and isAllBusinessCategory true,
                // so loadStorefronts sends no business_category_id.
                if (refreshPending && !response.getResult().isEmpty()) {
                    response.getResult().get(0).setSelected(true);
                    if (response.getResult().get(0).getIs_all_category() == 1) {
                        ((MerchantListingActivity) activity).isAllBusinessCategory = true;
                    } else {
                        ((MerchantListingActivity) activity).isAllBusinessCategory = false;
                    }
                    ((MerchantListingActivity) activity).businessCategoryId = response.getResult().get(0).getId();
                    loadStorefronts(0);
                    refreshPending = false;
                }

                // The adapter gets the current category id so it can mark that entry. It is built
                // after the selection above, so it sees the updated id.
                BusinessCategoryAdapter businessCategoryAdapter = new BusinessCategoryAdapter(activity, downloadImages, ((MerchantListingActivity) activity).businessCategoryId,
                        layoutType,
                        new BusinessCategoryAdapter.OnCategoryClickListener() {
                            @Override
                            public void onCategoryClick(int position, Result item, boolean isAllBusinessCategory) {
                                Bundle bundle = new Bundle();
                                bundle.putString("category_id", item.getId() + "");
                                MyApplication.getInstance().logEvent(AnalyticsEvent.BUSINESS_CATEGORY_CLICK, bundle);
                                if (item.getIsCustomOrderActive() == 1) {
                                    customOrderLayout.performClick();
                                } else {
                                    ((MerchantListingActivity) activity).isAllBusinessCategory = isAllBusinessCategory;
                                    ((MerchantListingActivity) activity).businessCategoryId = item.getId();

                                    // Saved filters are dropped when the clicked category differs
                                    // from the one the first saved filter belongs to, so old
                                    // filters don't apply to a new category.
                                    if (((MerchantListingActivity) activity).savedFilters != null) {
                                        if (((MerchantListingActivity) activity).businessCategoryId != ((com.mivalio.filter.model.Result) ((MerchantListingActivity) activity).savedFilters.get(0)).getBusinessCategoryId()) {
                                            ((MerchantListingActivity) activity).savedFilters = null;
                                        }
                                    }

                                    loadStorefronts(0);
                                }
                            }
                        });
                // Visibility is set first from the raw results and then decided again from the
                // shown list. The row is hidden when the list is empty, or when its only entry is
                // the "all" category.
                if (response.getResult().size() > 0) {
                    adminCategoryRecycler.setVisibility(View.VISIBLE);
                } else {
                    adminCategoryRecycler.setVisibility(View.GONE);
                }
                adminCategoryRecycler.setAdapter(businessCategoryAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                adminCategoryRecycler.setLayoutManager(layoutManager);
                // The row scrolls back to the start whenever a new adapter replaces the old one.
                adminCategoryRecycler.scrollToPosition(0);
                if (downloadImages.size() > 0) {
                    adminCategoryRecycler.setVisibility(View.VISIBLE);
                    if (downloadImages.size() == 1 && downloadImages.get(0).getIs_all_category() == 1) {
                        adminCategoryRecycler.setVisibility(View.GONE);
                    }
                } else {
                    adminCategoryRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel model) {
                // A failed category request hides the row. No category is chosen, so no store load
                // follows from this path.
                adminCategoryRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets up infinite scroll on the store list and measures the custom-order button once. It
     * needs both views, so bindViews calls it after binding them.
     */
    private void setupListeners() {
        // Recycler View
        filterLayoutRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can trigger the next page.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Paging starts once the last item is on screen. For example, 10 visible
                    // children with the first at 45 and 55 items in total gives 55 >= 55. hasMore
                    // is cleared first, so scroll events during the one-second delay and the
                    // request don't start a second page.
                    if (hasMore && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        hasMore = false;
                        loadMoreLayout.setVisibility(View.VISIBLE);
                        // The next page starts after the stores already listed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadStorefronts(storefronts.size());
                            }
                        }, 1000);
                    }
                }
            }
        });

        // The listener removes itself on its first call and reads the width only after layout.
        // Before layout the width would be 0.
        ViewTreeObserver vto = customOrderButtonText.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    customOrderButtonText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    scrollWidth = customOrderButtonText.getWidth();
                }
            });
        }
    }

    /**
     * Maps the configured default delivery method 2, 4 or 8 to pickupMode 1, 2 or 3. Any other
     * value leaves the host's pickupMode as it was, and applyDeliveryModes may still change it
     * later.
     */
    private void applyDeliveryDefaults() {
        // addressEmpty is true when the stored access token is empty.
        addressEmpty = Dependencies.getAccessToken(getActivity()).isEmpty();
        switch (AppDataStore.getAppConfiguration().getDefaultDeliveryMethod()) {
            case 2:
                ((MerchantListingActivity) activity).pickupMode = 1;
                break;
            case 4:
                ((MerchantListingActivity) activity).pickupMode = 2;
                break;
            case 8:
                ((MerchantListingActivity) activity).pickupMode = 3;
                break;
        }
        Dependencies.setSelectedDeliveryMode(((MerchantListingActivity) activity).pickupMode);
        // Unless messages are suppressed, a success message is shown in preference to a failure
        // message, and at most one of them appears.
        if (extras != null && (!Dependencies.isMessageSuppressed())) {
            if (extras.getString("success_message") != null) {
                Utils.showMessage(activity, extras.getString("success_message"));
            } else if (extras.getString("failure_message") != null) {
                Utils.showMessage(activity, extras.getString("failure_message"));
            }
        }
    }

    /**
     * skipList is captured so that the callback knows whether to replace the list (0) or append a
     * later page.
     */
    private ResponseResolver createStorefrontCallback(int skipList) {
        return new ResponseResolver(activity, false, true) {
            @Override
            public void success(BaseModel model) {
                CityStorefrontsModel response = new CityStorefrontsModel();
                // A body that doesn't parse as a Datum array is ignored here, so setData is never
                // called on this response model.
                try {
                    Datum[] storeFronts = model.toResponseModel(Datum[].class);
                    response.setData(new ArrayList<>(Arrays.asList(storeFronts)));
                } catch (Exception ignored) {
                }

                MyApplication.getInstance().logEvent(AnalyticsEvent.FETCH_RESTAURANT_LISTING, new Bundle());

                // Page 0 replaces both storefrontsModel and storefronts. A later page is appended
                // to both, keeping them the same length.
                if (skipList == 0) {
                    storefrontsModel = response;
                    storefronts.clear();
                    storefronts.addAll(storefrontsModel.getData());
                } else {
                    ArrayList<Datum> dataRestaurants = new ArrayList<>();
                    dataRestaurants.addAll(storefrontsModel.getData());
                    dataRestaurants.addAll(response.getData());
                    storefrontsModel.setData(dataRestaurants);
                    storefronts.addAll(response.getData());
                }
                loadMoreLayout.setVisibility(View.GONE);
                // The threshold matches the limit of 50 sent in loadStorefronts. A page of 50
                // means more may follow, while a page of 37 ends paging.
                if (response.getData().size() >= 50) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // With no stores, the no-stores message is shown and the loading dialog is closed
                // here. Otherwise requestProducts closes it.
                if (storefronts.size() == 0) {
                    noStoresLayout.setVisibility(View.VISIBLE);
                    updateNoStoresMessage();
                    goToLocationButton.setVisibility(View.GONE);
                    filterLayoutRecycler.setVisibility(View.GONE);
                    LoadingDialog.dismiss();
                } else {
                    Log.e("MERCHANT LISt", "HERE");
                    ArrayList<Integer> listOfStoreIds = new ArrayList<>();
                    // Ids are taken from every page loaded so far, not only the new one, so the
                    // product request covers the whole list. The first id also becomes the nearest
                    // store.
                    for (int i = 0; i < storefronts.size(); i++) {
                        listOfStoreIds.add(((Datum) storefronts.get(i)).getStorefrontUserId());
                    }
                    requestProducts(listOfStoreIds);
                }
                if (response.getData().size() > 0) {
                    for (int i = 0; i < response.getData().size(); i++) {
                        // When the cart belongs to a store in this page, every cart item gets that
                        // store's fresh data, and any everyday flag it had is carried over to the
                        // new object.
                        if (Dependencies.getCartProducts().size() > 0) {
                            if (response.getData().get(i).getStorefrontUserId().equals(Dependencies.getCartProducts().get(0).getUserId())) {
                                for (int m = 0; m < Dependencies.getCartProducts().size(); m++) {
                                    boolean everyDayEnabled = Dependencies.getCartProducts().get(m).getStorefrontData().isEverydayFlow();
                                    Dependencies.getCartProducts().get(m).setStorefrontData(response.getData().get(i));
                                    if (everyDayEnabled)
                                        Dependencies.getCartProducts().get(m).getStorefrontData().setEverydayFlow(true);
                                }
                            }
                        }

                        // When both self pickup and home delivery are on, each store records the
                        // chosen mode, which openMerchant later reads to pick the self-pickup
                        // minimum. Otherwise the store gets 0 and the mode is stored app-wide.
                        if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
                            response.getData().get(i).setSelectedPickupMode(((MerchantListingActivity) activity).pickupMode);
                        } else {
                            response.getData().get(i).setSelectedPickupMode(0);
                            MyApplication.getInstance().setSelectedPickupMode(((MerchantListingActivity) activity).pickupMode);
                        }
                    }
                }
            }

            @Override
            public void failure(ApiError error, BaseModel model) {
                LoadingDialog.dismiss();
                if (storeAdapter == null) {
                    noStoresLayout.setVisibility(View.VISIBLE);
                    updateNoStoresMessage();
                }
                hasMore = true;
                loadMoreLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Fetches the products of all listed stores.
     */
    private void requestProducts(ArrayList<Integer> listOfStoreIds) {
        ApiParams.RequestBuilder2 productRequestParams = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        productRequestParams.add("parent_category_id", ((MerchantListingActivity) activity).parentBusinessCategoryId);
        productRequestParams.add("business_category_id", ((MerchantListingActivity) activity).businessCategoryId);
        productRequestParams.add("user_ids", listOfStoreIds);
        productRequestParams.add("neareset_store_id", listOfStoreIds.get(0));
        productRequestParams.add("limit", 30);
        ApiClients.getApi(activity).getProductsForBusinessCategory("ANDROID",
                "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), productRequestParams.build().getMap()).
                enqueue(new ResponseResolver(activity, false, true) {
                    @Override
                    public void success(BaseModel model) {
                        LoadingDialog.dismiss();
                        MerchantProductData response = model.toResponseModel(MerchantProductData.class);
                        final ArrayList<MerchantProduct> merchantProducts = response.getMerchantProducts();
                        // An everyday group is built when the response has everyday products. It
                        // goes in at index 0 with the first store's id, and its storefront data is
                        // a clone of the first listed store, so the everyday flags don't touch the
                        // listed store.
                        boolean everyDayGroupAdded = false;
                        ArrayList<com.mivalio.models.ProductCatalogueData.Datum> map = response.getEverydayUserProducts();
                        if (map != null && !response.getEverydayUserProducts().isEmpty()) {
                            MerchantProduct productGroup = new MerchantProduct();
                            productGroup.setStoreId(listOfStoreIds.get(0));
                            productGroup.setStoreName("Everyday Easy");
                            productGroup.setProducts(response.getEverydayUserProducts());

                            Datum datum = new Datum();
                            try {
                                datum = (Datum) ((Datum) storefronts.get(0)).clone();
                            } catch (CloneNotSupportedException e) {
                                // A failed clone is rethrown unchecked, so the success handler
                                // stops before any group is bound.
                                throw new RuntimeException(e);
                            }
                            datum.setEverydayFlow(true);
                            datum.setEverydayStoreDisplay(true);
                            datum.setProductLayoutType(4);
                            productGroup.setStorefrontData(datum);

                            // Each everyday product points at the cloned store data.
                            // bindProductGroups later reads this storefront data from every
                            // product.
                            for (int k = 0; k < productGroup.getProducts().size(); k++) {
                                productGroup.getProducts().get(k).setStorefrontData(productGroup.getStorefrontData());
                            }
                            everyDayGroupAdded = true;
                            merchantProducts.add(0, productGroup);
                        }
                        if (merchantProducts != null && !merchantProducts.isEmpty()) {
                            // the everyday group at index 0 is skipped for the first storefront only
                            int startIndex = everyDayGroupAdded ? 1 : 0;
                            for (int k = 0; k < storefronts.size(); k++) {
                                for (int i = startIndex; i < merchantProducts.size(); i++) {
                                    // Each group whose store id matches a listed store gets that
                                    // store as its data with layout type 4, and its products are
                                    // pointed at the same object.
                                    if (((Datum) storefronts.get(k)).getStorefrontUserId().equals(merchantProducts.get(i).getStoreId())) {
                                        ((Datum) storefronts.get(k)).setProductLayoutType(4);
                                        merchantProducts.get(i).setStorefrontData((Datum) storefronts.get(k));
                                        for (int j = 0; j < merchantProducts.get(i).getProducts().size(); j++) {
                                            merchantProducts.get(i).getProducts().get(j).setStorefrontData(merchantProducts.get(i).getStorefrontData());
                                        }
                                    }
                                }
                                startIndex = 0;
                            }
                            // productGroups keeps the bound groups so they can be rebound after
                            // cart or checkout changes.
                            productGroups.clear();
                            productGroups.addAll(merchantProducts);
                            bindProductGroups(merchantProducts);
                        } else {
                            // With no groups, the list is hidden and the no-stores layout shown,
                            // but its message text is not updated here.
                            filterLayoutRecycler.setVisibility(View.GONE);
                            noStoresLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(ApiError error, BaseModel model) {
                        // A failed product request only closes the loading dialog, so the list
                        // keeps whatever it showed before.
                        LoadingDialog.dismiss();

                    }
                });

    }

    /**
     * Fetches one store by user id and hands the first result to the callback. An empty or
     * unparsable result, or a failed request, never calls the callback. Coordinates are sent only
     * when the host is a NavigationActivity.
     */
    private void fetchStorefront(int userId, final StorefrontCallback callback) {
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        if (activity instanceof NavigationActivity) {
            params.add("latitude", ((NavigationActivity) activity).latitude != null ? ((NavigationActivity) activity).latitude : 0.0);
            params.add("longitude", ((NavigationActivity) activity).longitude != null ? ((NavigationActivity) activity).longitude : 0.0);
        }
        params.add("user_id", userId);
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(activity).getSingleMarketplaceStorefronts("ANDROID",
                "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver(activity, true, true) {

            @Override
            public void success(BaseModel model) {
                CityStorefrontsModel storefrontsModel = new CityStorefrontsModel();
                try {
                    Datum[] storeFronts = model.toResponseModel(Datum[].class);

                    storefrontsModel.setData(new ArrayList<>(Arrays.asList(storeFronts)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This return is also the path for a parse failure, since the model's data is then
                // never set.
                if (storefrontsModel.getData() == null || storefrontsModel.getData().isEmpty()) {
                    return;
                }
                callback.onStorefrontFetched(storefrontsModel.getData().get(0));
            }

            @Override
            public void failure(ApiError error, BaseModel model) {

            }
        });
    }

    /**
     * Same request as fetchStorefront, but the first store found goes straight to openMerchant.
     * Nothing happens when no store comes back or the request fails.
     */
    private void fetchStorefrontById(int userId) {
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        if (activity instanceof NavigationActivity) {
            params.add("latitude", ((NavigationActivity) activity).latitude != null ? ((NavigationActivity) activity).latitude : 0.0);
            params.add("longitude", ((NavigationActivity) activity).longitude != null ? ((NavigationActivity) activity).longitude : 0.0);
        }
        params.add("user_id", userId);
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(activity).getSingleMarketplaceStorefronts("ANDROID",
                "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver(activity, true, true) {

            @Override
            public void success(BaseModel model) {
                CityStorefrontsModel storefrontsModel = new CityStorefrontsModel();
                try {
                    Datum[] storeFronts = model.toResponseModel(Datum[].class);
                    storefrontsModel.setData(new ArrayList<>(Arrays.asList(storeFronts)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (storefrontsModel.getData() == null || storefrontsModel.getData().isEmpty()) {
                    return;
                }
                openMerchant(storefrontsModel.getData().get(0));
            }

            @Override
            public void failure(ApiError error, BaseModel model) {

            }
        });
    }

    /**
     * Initialising Views.
     */
    private void bindViews(View view) {

        customOrderButtonText = view.findViewById(ViewIds.tvCustomOrderButton);
        mainLayout = view.findViewById(ViewIds.rlMainLayout);
        toolbarImage = view.findViewById(ViewIds.toolbarImage);
        headerText = view.findViewById(ViewIds.tvHeader);
        bannerImage = view.findViewById(ViewIds.ivBanner);
        collapsingToolbar = view.findViewById(ViewIds.collapsingToolbar);
        // The collapsed toolbar uses the theme colour as its scrim.
        collapsingToolbar.setContentScrimColor(ContextCompat.getColor(activity, ColorRes.colorNewTheme));
        bannerLabel = view.findViewById(ViewIds.tvBannerLabel);
        view.findViewById(ViewIds.llSearch).setVisibility(View.GONE);
        businessCategoryText = view.findViewById(ViewIds.tvBusinessCategory);
        exploreText = view.findViewById(ViewIds.tvExplore);
        scrollView = view.findViewById(ViewIds.mScrollView);
        filterLayout = view.findViewById(ViewIds.llFilterView);
        categoryCard = view.findViewById(ViewIds.card_view);
        deliveryOptionText = view.findViewById(ViewIds.deliveryOptionTV);
        addressText = view.findViewById(ViewIds.addressTV);
        // Recycler View
        filterLayoutRecycler = view.findViewById(ViewIds.rvRestaurantsList);
        selfPickupDeliveryLayout = view.findViewById(ViewIds.llSelfPickupDelivery);

        loadMoreLayout = view.findViewById(ViewIds.llLoadMoreView);

        bannerLayout = view.findViewById(ViewIds.rlBanner);
        bannerProgress = view.findViewById(ViewIds.pbBanner);
        noStoresLayout = view.findViewById(ViewIds.llNoStoresAvailable);
        goToLocationButton = view.findViewById(ViewIds.btnGoToLocationActivity);
        noStorefrontText = view.findViewById(ViewIds.tvNoStorefrontFound);
        // Toolbar
        toolbar = view.findViewById(ViewIds.toolbar);

        // view cart
        viewCartText = view.findViewById(ViewIds.tvViewCart);
        savedCartLayout = view.findViewById(ViewIds.rlSavedCart);
        savedCartText = view.findViewById(ViewIds.tvLabelItemsSavedInCart);
        // ITEMS_ITEMS and CART_CART in the localized text are replaced with the configured
        // terminology. refreshTexts repeats this on each resume.
        savedCartText.setText(AppDataStore.getLocalizedString(activity, StringRes.you_have_item_saved_your_cart).replace("ITEMS_ITEMS", AppDataStore.getTerminology().getItems(false)).replace("CART_CART", AppDataStore.getTerminology().getCart(false)));
        deleteCartIcon = view.findViewById(ViewIds.ivDeleteCart);

        filterIcon = view.findViewById(ViewIds.filterIV);
        mapIcon = view.findViewById(ViewIds.ivMapView);
        customOrderLayout = view.findViewById(ViewIds.rlCustomOrder);
        appLogo = view.findViewById(ViewIds.tvAppLogo);
        pickAndDropLayout = view.findViewById(ViewIds.llPickAndDrop);
        parentLayout = view.findViewById(ViewIds.rlParent);
        shadowView = view.findViewById(ViewIds.viewShadow);
        orderView = view.findViewById(ViewIds.llOrderView);
        closeBottomIcon = view.findViewById(ViewIds.ivCloseBottom);
        ongoingOrdersRecycler = view.findViewById(ViewIds.rvOngoingOrders);
        // The ongoing-orders list gets a layout manager but no adapter in this class.
        ongoingOrdersRecycler.setLayoutManager(new LinearLayoutManager(activity));

        mapIcon.setVisibility(View.GONE);

        toolbar.setNavigationIcon(DrawableRes.button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        customOrderLayout.setVisibility(View.GONE);

        // The banner progress shows only when banners are enabled, while the banner itself starts
        // hidden.
        bannerProgress.setVisibility(AppConfigUtils.isBannersEnabled() ? View.VISIBLE : View.GONE);
        bannerLayout.setVisibility(View.GONE);

        pickupView = view.findViewById(ViewIds.rlPickup);
        deliveryView = view.findViewById(ViewIds.rlDeliveryView);
        pickAndDropView = view.findViewById(ViewIds.rlPickAndDropView);

        homeDeliveryIcon = view.findViewById(ViewIds.ivHomedelivery);
        selfPickupIcon = view.findViewById(ViewIds.ivSelfPickup);
        pickAndDropIcon = view.findViewById(ViewIds.ivPickAndDrop);


        selfPickupDeliveryLayout = view.findViewById(ViewIds.llSelfPickupDelivery);

        homeDeliveryText = view.findViewById(ViewIds.tvHomeDelivery);
        homeDeliveryText.setText(AppDataStore.getTerminology().getHomeDelivery());
        selfPickupText = view.findViewById(ViewIds.tvSelfPickup);
        selfPickupText.setText(AppDataStore.getTerminology().getSelfPickup());
        homeDeliveryLayout = view.findViewById(ViewIds.llHomeDelivery);
        selfPickupLayout = view.findViewById(ViewIds.llSelfPickup);
        pickAndDropText = view.findViewById(ViewIds.tvPickAndDrop);
        pickAndDropText.setText(AppDataStore.getTerminology().getPickupAndDrop());

        // Every delivery-mode layout, label and icon, plus the toolbar image, goes through this
        // fragment's onClick. That is why both a layout id and a text id map to the same branch
        // there.
        Utils.setOnClickListener(this, homeDeliveryLayout, selfPickupLayout, pickAndDropLayout, homeDeliveryText,
                pickAndDropText, selfPickupText, homeDeliveryIcon, pickAndDropIcon, selfPickupIcon,
                view.findViewById(ViewIds.toolbarImage));

        adminCategoryRecycler = view.findViewById(ViewIds.rvAdminCategory);
        exploreRecycler = view.findViewById(ViewIds.rvExplore);

        coordinator = view.findViewById(ViewIds.coordinator);

        // The category row shows only when business categories are enabled and the host has a
        // parent category. This is the same condition under which setData loads categories.
        adminCategoryRecycler.setVisibility(AppConfigUtils.isBusinessCategoryEnabled() && ((MerchantListingActivity) activity).parentBusinessCategory ? View.VISIBLE : View.GONE);
        layoutManager = new LinearLayoutManager(activity);
        filterLayoutRecycler.setLayoutManager(layoutManager);
        // Auto-measure plus a non-fixed size lets the list resize as groups are added inside the
        // scroll view.
        layoutManager.setAutoMeasureEnabled(true);
        filterLayoutRecycler.setItemAnimator(new DefaultItemAnimator());
        filterLayoutRecycler.addItemDecoration(new LineDividerDecoration(activity));
        filterLayoutRecycler.setHasFixedSize(false);
        // The address hint's ADDRESS_ADDRESS placeholder is replaced with the configured address
        // term.
        addressText.setHint(AppDataStore.getLocalizedString(activity, StringRes.text_select_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));

        appBar = view.findViewById(ViewIds.appBar);
        // setupListeners and setClickListeners need the views bound above, so they must stay after
        // the findViewById calls.
        setupListeners();
        setClickListeners();
        businessCategoryText.setText(AppDataStore.getLocalizedString(activity, StringRes.business_categories));

        // The business-category heading, the explore list, its heading and both divider lines are
        // always hidden in this layout.
        businessCategoryText.setVisibility(View.GONE);
        view.findViewById(ViewIds.rvExplore).setVisibility(View.GONE);
        view.findViewById(ViewIds.tvExplore).setVisibility(View.GONE);
        view.findViewById(ViewIds.lineExplore).setVisibility(View.GONE);
        view.findViewById(ViewIds.lineBusinessCat).setVisibility(View.GONE);

    }

    /**
     * The saved-cart bar shows only when the cart is non-empty and its first item's store allows
     * multiple products in a single cart.
     */
    private void updateCartVisibility() {
        if (Dependencies.getCartProducts().size() > 0) {
            savedCartLayout.setVisibility(Dependencies.getCartProducts().get(0).getStorefrontData().getMultipleProductInSingleCart() == 1 ? View.VISIBLE : View.GONE);
        } else {
            savedCartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the tapped store the app's current store, by user id and minimum order. It then opens
     * either the store details screen or the store catalogue. A null store does nothing.
     */
    private void openStorefront(Datum data, int pos) {
        if (data == null) {
            return;
        }
        MyApplication.getInstance().trackEvent(AnalyticsEvent.RESTAURANT_CLICK, data.getStoreName() + "");
        MyApplication.getInstance().logEvent(AnalyticsEvent.RESTAURANT_CLICK, data.getStoreName() + "");

        AppDataStore.getUserData().getData().getVendorDetails().setUserId(data.getStorefrontUserId());
        AppDataStore.getUserDataDatum().setUserId(data.getStorefrontUserId());
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(data.getMerchantMinimumOrder());
        // When the details page is enabled, HomeActivity opens with request code 547 and the
        // store, its position and the pickup location. That code is handled in onActivityResult
        // alongside 546.
        if (AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("storefront_data", data);
            bundle.putInt("storefront_data_item_pos", pos);
            bundle.putDouble("pickup_latitude", ((MerchantListingActivity) activity).pickupLatitude);
            bundle.putDouble("pickup_longitude", ((MerchantListingActivity) activity).pickupLongitude);
            bundle.putString("pickup_address", ((MerchantListingActivity) activity).pickupAddress);
            bundle.putString("admin_catalogue_selected_categories", "");
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 547);
            ActivityTransitions.applyBackwardTransition(activity);
        } else {
            String pickupAddressForStore = ((MerchantListingActivity) activity).pickupAddress;
            double latitude = ((MerchantListingActivity) activity).pickupLatitude;
            double longitude = ((MerchantListingActivity) activity).pickupLongitude;

            // Before the catalogue opens, cart items from this store take the store's current
            // data, keeping any everyday flag they had.
            if (Dependencies.getCartProducts().size() > 0) {
                if (data.getStorefrontUserId().equals(Dependencies.getCartProducts().get(0).getUserId())) {
                    for (int m = 0; m < Dependencies.getCartProducts().size(); m++) {
                        boolean everyDayEnabled = Dependencies.getCartProducts().get(m).getStorefrontData().isEverydayFlow();
                        Dependencies.getCartProducts().get(m).setStorefrontData(data);
                        if (everyDayEnabled) Dependencies.getCartProducts().get(m).getStorefrontData().setEverydayFlow(true);
                    }
                }
            }

            // The store's latitude and longitude arrive as values parsed with Double.valueOf, and
            // the pickup location is sent as the second point.
            StorefrontNavigator.openStoreCatalogue(activity, data.getStoreName(),
                    data.getLogo(), new LatLng(Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongitude())), new LatLng(latitude, longitude), pickupAddressForStore,
                    data, "", null, false,
                    0, true, true);
        }
    }

    /**
     * this method do the logic which is used to show home delivery , self pickup and pick and drop
     */
    private void applyDeliveryModes() {

        // Check for pick and drop enable
        boolean isPickAndDrop = (AppDataStore.getUserDataDatum().getPickupAndDrop() == 1 ? true : false);

        // Together these four tests mean "at least two of self pickup, home delivery and pick and
        // drop are enabled". In that case the mode selector is shown.
        if ((AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && isPickAndDrop) ||
                (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) ||
                (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && isPickAndDrop) ||
                (AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && isPickAndDrop)) {

            // A mode of 0 becomes home delivery (1) before the checks below, so some mode is
            // always selected while the selector shows.
            if (((MerchantListingActivity) activity).pickupMode == 0) {
                ((MerchantListingActivity) activity).pickupMode = 1;
            }
            selfPickupDeliveryLayout.setVisibility(View.VISIBLE);
            // Self Pick-up, Home Delivery and Pick and Drop Visible
            if ((AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && isPickAndDrop)) {

                pickAndDropLayout.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                homeDeliveryLayout.setVisibility(View.VISIBLE);
            } else if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {// self pickup and home delivery
                // Each two-mode case moves a mode that isn't offered to one that is. Self pickup
                // with home delivery turns 3 into 1, self pickup with pick and drop turns 1 into
                // 2, and home delivery with pick and drop turns 2 into 1.
                if (((MerchantListingActivity) activity).pickupMode == 3) {
                    ((MerchantListingActivity) activity).pickupMode = 1;
                }
                pickAndDropLayout.setVisibility(View.GONE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                homeDeliveryLayout.setVisibility(View.VISIBLE);
            } else if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && isPickAndDrop) { // self pickup and pick and drop
                if (((MerchantListingActivity) activity).pickupMode == 1) {
                    ((MerchantListingActivity) activity).pickupMode = 2;
                }
                pickAndDropLayout.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                homeDeliveryLayout.setVisibility(View.GONE);
            } else if (AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && isPickAndDrop) { // home delivery and pick and drop
                if (((MerchantListingActivity) activity).pickupMode == 2) {
                    ((MerchantListingActivity) activity).pickupMode = 1;
                }
                pickAndDropLayout.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.GONE);
                homeDeliveryLayout.setVisibility(View.VISIBLE);
            }
            updateDeliveryModeViews();
        } else {
            // With one mode enabled, pickupMode becomes that mode and the selector is hidden. With
            // none enabled, pickupMode is left unchanged.
            if (AppDataStore.getUserDataDatum().getSelfPickup() == 1) { // self pickup is checked
                ((MerchantListingActivity) activity).pickupMode = 2;
            } else if (AppDataStore.getUserDataDatum().getHomeDelivery() == 1) { // home delivery is checked
                ((MerchantListingActivity) activity).pickupMode = 1;
            } else if (isPickAndDrop) { // pick and drop checked
                ((MerchantListingActivity) activity).pickupMode = 3;
            }
            selfPickupDeliveryLayout.setVisibility(View.GONE);
        }
        // The final mode is published to both Dependencies and the application, so later requests
        // and screens see the same choice.
        Dependencies.setSelectedDeliveryMode(((MerchantListingActivity) activity).pickupMode);
        MyApplication.getInstance().setSelectedPickupMode(((MerchantListingActivity) activity).pickupMode);
    }

    /**
     * itmes setting click listners here
     */
    private void setClickListeners() {
        addressText.setOnClickListener(this);
        goToLocationButton.setOnClickListener(this);
        viewCartText.setOnClickListener(this);
        savedCartLayout.setOnClickListener(this);
        customOrderLayout.setOnClickListener(this);
        deleteCartIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        mapIcon.setOnClickListener(this);
    }

    /**
     * Sets the three delivery icons for the selected mode. A configured remote icon always wins;
     * otherwise the selected mode gets its active drawable and the others get inactive ones. The
     * remote image is the same for either state, so only the error and fallback drawables differ.
     * A mode outside 1 to 3 changes nothing here.
     */
    private void loadDeliveryIcons(int pickupMode) {
        if (pickupMode == 2) {
            if (AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image() != null && !AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(selfPickupIcon).source(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image())
                        .fitCenter(true).errorId(DrawableRes.ic_pickup_active).fallbackId(DrawableRes.ic_pickup_active).build();
            } else {
                selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pickup_active));
            }
            if (AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image() != null && !AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(homeDeliveryIcon).source(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image())
                        .fitCenter(true).errorId(DrawableRes.ic_home_delivery_inactive).fallbackId(DrawableRes.ic_home_delivery_inactive).build();
            } else {
                homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_home_delivery_inactive));
            }
            if (AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image() != null && !AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(pickAndDropIcon).source(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image())
                        .fitCenter(true).errorId(DrawableRes.ic_pick_drop_unselected).fallbackId(DrawableRes.ic_pick_drop_unselected).build();
            } else {
                pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pick_drop_unselected));
            }
        } else if (pickupMode == 3) {
            if (AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image() != null && !AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(pickAndDropIcon).source(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image())
                        .fitCenter(true).errorId(DrawableRes.ic_pick_drop_selected).fallbackId(DrawableRes.ic_pick_drop_selected).build();
            } else {
                pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pick_drop_selected));
            }
            if (AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image() != null && !AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(selfPickupIcon).source(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image())
                        .fitCenter(true).errorId(DrawableRes.ic_pickup_inactive).fallbackId(DrawableRes.ic_pickup_inactive).build();
            } else {
                selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pickup_inactive));
            }
            if (AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image() != null && !AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(homeDeliveryIcon).source(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image())
                        .fitCenter(true).errorId(DrawableRes.ic_home_delivery_inactive).fallbackId(DrawableRes.ic_home_delivery_inactive).build();
            } else {
                homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_home_delivery_inactive));
            }
        } else if (pickupMode == 1) {
            if (AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image() != null && !AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(homeDeliveryIcon).source(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image())
                        .fitCenter(true).errorId(DrawableRes.ic_home_delivery_active).fallbackId(DrawableRes.ic_home_delivery_active).build();
            } else {
                homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_home_delivery_active));
            }
            if (AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image() != null && !AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(pickAndDropIcon).source(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image())
                        .fitCenter(true).errorId(DrawableRes.ic_pick_drop_unselected).fallbackId(DrawableRes.ic_pick_drop_unselected).build();
            } else {
                pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pick_drop_unselected));
            }

            if (AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image() != null && !AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(selfPickupIcon).source(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image())
                        .fitCenter(true).errorId(DrawableRes.ic_pickup_inactive).fallbackId(DrawableRes.ic_pickup_inactive).build();
            } else {
                selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pickup_inactive));
            }
        }
    }

    private void updateNoStoresMessage() {

        // When both self pickup and home delivery are on, home delivery (1) gets the text
        // suggesting a change of mode or location, and any other mode gets the self-pickup text.
        // If neither mode is on, the text is left unchanged.
        if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
            if (((MerchantListingActivity) activity).pickupMode == 1) {
                noStorefrontText.setText(AppDataStore.getLocalizedString(activity, StringRes.change_DeliveryMode_or_location).replace("SELFPICKUP_SELFPICKUP", AppDataStore.getTerminology().getSelfPickup()));
            } else {
                noStorefrontText.setText(AppDataStore.getLocalizedString(activity, StringRes.stores_not_available_selfPickup).replace("SELFPICKUP_SELFPICKUP", AppDataStore.getTerminology().getSelfPickup()).replace("STORE_STORE", AppDataStore.getTerminology().getStore(false)));
            }
        } else if (AppDataStore.getUserDataDatum().getSelfPickup() == 1) {
            noStorefrontText.setText(AppDataStore.getLocalizedString(activity, StringRes.stores_not_available_selfPickup).replace("SELFPICKUP_SELFPICKUP", AppDataStore.getTerminology().getSelfPickup()).replace("STORE_STORE", AppDataStore.getTerminology().getStore(false)));
        } else if (AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
            noStorefrontText.setText(AppDataStore.getLocalizedString(activity, StringRes.no_restaurants_found_please_change_your_location));
        }
    }

    /**
     * Merges cart state into each product and shows the groups in a new adapter. Every product
     * must already carry storefront data, which requestProducts sets.
     */
    private void bindProductGroups(ArrayList<MerchantProduct> merchantProducts) {
        for (int k = 0; k < merchantProducts.size(); k++) {
            ArrayList<com.mivalio.models.ProductCatalogueData.Datum> products = merchantProducts.get(k).getProducts();
            for (int i = 0; i < products.size(); i++) {

                // With an empty cart, each product's quantity and selected items are reset.
                // Deleting the cart and rebinding therefore clears the counts on screen.
                if (Dependencies.getCartProducts().size() == 0) {
                    products.get(i).setSelectedQuantity(0);
                    products.get(i).setItemSelectedList(new ArrayList<>());
                }
                products.get(i).getStorefrontData().setProductLayoutType(4);
                products.get(i).setFormId(AppDataStore.getUserDataDatum().getFormId());
                products.get(i).setVendorId(AppDataStore.getUserData().getData().getVendorDetails().getVendorId());

                // A product matches a cart entry only when both the store and the product id
                // agree. The product copies the entry's quantity, dates, surge, selections and
                // payment settings, and then replaces that entry, so the cart and the list hold
                // the same object.
                for (int j = 0; j < Dependencies.getCartProducts().size(); j++) {
                    if (merchantProducts.get(k).getStoreId().equals(Dependencies.getCartProducts().get(j)
                            .getStorefrontData().getStorefrontUserId())) {
                        if (products.get(i).getProductId().equals(Dependencies.getCartProducts().get(j).getProductId())) {
                            products.get(i).setSelectedQuantity(Dependencies.getCartProducts().get(j).getSelectedQuantity());
                            products.get(i).setProductStartDate(Dependencies.getCartProducts().get(j).getProductStartDate());
                            products.get(i).setProductEndDate(Dependencies.getCartProducts().get(j).getProductEndDate());
                            products.get(i).setSurgeAmount(Dependencies.getCartProducts().get(j).getSurgeAmount());
                            products.get(i).setItemSelectedList(Dependencies.getCartProducts().get(j).getItemSelectedList());
                            products.get(i).setPaymentSettings(Dependencies.getCartProducts().get(j).getPaymentSettings());
                            Dependencies.getCartProducts().set(j, products.get(i));
                        }
                    }
                }
            }
            merchantProducts.get(k).setProducts(products);
        }

        MerchantProductAdapter merchantAdapter = new MerchantProductAdapter(activity, merchantProducts, new MerchantProductAdapter.Listener() {
            @Override
            public void onCartUpdated() {
                // After an adapter cart change, the saved-cart bar depends on cart size alone,
                // unlike updateCartVisibility, which also checks the multiple-product flag.
                savedCartLayout.setVisibility(Dependencies.getCartProducts().size() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onStorefrontClick(int position, Datum storefrontData) {
                openStorefront(storefrontData, position);
            }
        });
        filterLayoutRecycler.setAdapter(merchantAdapter);
        filterLayoutRecycler.setVisibility(View.VISIBLE);
        // Showing the list always hides the no-stores layout, so both are never visible after a
        // bind.
        noStoresLayout.setVisibility(View.GONE);
    }

    /**
     * Refreshes the localized texts.
     */
    private void refreshTexts() {
        // Called on resume and from setUserVisibleHint, so that texts follow any language change
        // made while away.
        viewCartText.setText(AppDataStore.getLocalizedString(activity, StringRes.view));
        updateNoStoresMessage();
        goToLocationButton.setText(AppDataStore.getLocalizedString(activity, StringRes.select_location));
        savedCartText.setText(AppDataStore.getLocalizedString(activity, StringRes.you_have_item_saved_your_cart).replace("ITEMS_ITEMS", AppDataStore.getTerminology().getItems(false)).replace("CART_CART", AppDataStore.getTerminology().getCart(false)));
    }

    /**
     * Setting App Bar Collapsing feature
     */
    private void setupToolbarCollapse() {
        // toolbar collapse logic
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as collapsed only when the offset equals the full scroll range.
                // With a range of 300, an offset of -300 shows the category title and toolbar
                // image, while -120 restores the header layout.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    // Collapsed
                    collapsingToolbar.setTitle(((MerchantListingActivity) activity).businessCategoryName);
                    mainLayout.setVisibility(View.GONE);
                    toolbarImage.setVisibility(View.VISIBLE);
                } else {
                    collapsingToolbar.setTitle("");
                    mainLayout.setVisibility(View.VISIBLE);
                    toolbarImage.setVisibility(View.INVISIBLE);
                }
            }
        });
        headerText.setText(((MerchantListingActivity) activity).businessCategoryName);
        // The category image is cropped to a circle, and the placeholder shows while it loads and
        // if it fails.
        new ImageLoader.ImageLoaderBuilder(bannerImage)
                .source(((MerchantListingActivity) activity).businessCategoryImage)
                .errorId(DrawableRes.ic_image_placeholder)
                .placeholderId(DrawableRes.ic_image_placeholder).transformation(new CircleCrop()).build();
    }

    /**
     * this is screen load data method
     */
    private void setData() {
        // Categories are loaded only for a parent category with the feature on. Otherwise the
        // first store load comes from reloadStorefronts or another trigger, not from here.
        addressText.setText(((MerchantListingActivity) activity).pickupAddress);

        // categories
        if (AppConfigUtils.isBusinessCategoryEnabled() && ((MerchantListingActivity) activity).parentBusinessCategory) {
            loadBusinessCategories(1);
        }
    }

    /**
     * With a banner, stores always reload. Without one, a parent-category screen doesn't reload
     * here, because its loads follow category selection instead.
     */
    public void reloadStorefronts() {
        if (((MerchantListingActivity) activity).banner != null) {
            loadStorefronts(0);
        } else {
            if (!((MerchantListingActivity) activity).parentBusinessCategory) {
                loadStorefronts(0);
            }
        }
    }

    public void loadStorefronts(int skipList) {

        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());

        params.add("city_id", "");
        params.add("city_name", "");
        // As in the category request, a null pickup coordinate is sent as 0.0.
        params.add("latitude", ((MerchantListingActivity) activity).pickupLatitude != null ? ((MerchantListingActivity) activity).pickupLatitude : 0.0);
        params.add("longitude", ((MerchantListingActivity) activity).pickupLongitude != null ? ((MerchantListingActivity) activity).pickupLongitude : 0.0);
        params.add("search_text", "");
        params.add("vendor_id", 32877);

        // Remove User ID from the common params
        if (params.build().getMap().containsKey("user_id"))
            params.build().getMap().remove("user_id");
        // A banner limits the list to its linked merchants.
        if (((MerchantListingActivity) activity).banner != null) {
            params.add("user_ids", ((MerchantListingActivity) activity).banner.getLinkedMerchants());
        }
        // Exactly one of the three flags is 1 for modes 1 to 3. For example, pickupMode 2 sends 0,
        // 1, 0, and mode 0 sends all zeros.
        params.add("home_delivery", ((MerchantListingActivity) activity).pickupMode == 1 ? 1 : 0);
        params.add("self_pickup", ((MerchantListingActivity) activity).pickupMode == 2 ? 1 : 0);
        params.add("pick_and_drop", ((MerchantListingActivity) activity).pickupMode == 3 ? 1 : 0);

        params.add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId());

        // The admin-category list sends no paging, category, language or filter values and shows
        // no loading dialog. The whole list arrives in one response, so no later page is asked.
        if (AppDataStore.getUserData().getData().getAdminCategoryEnabled() == 1) {
            // With admin categories on, a request for a later page only hides the load-more row.
            // hasMore stays false, so scrolling asks for nothing more.
            if (skipList != 0) {
                loadMoreLayout.setVisibility(View.GONE);
                return;
            }
            ApiClients.getApi(activity).getAdminMerchantList("ANDROID", "1.0.0",
                    String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(createStorefrontCallback(skipList));
        } else {
            // A specific category sends its id. The "all" category sends only the parent id, so
            // the server returns stores across the parent.
            if (((MerchantListingActivity) activity).businessCategoryId != null && (!((MerchantListingActivity) activity).isAllBusinessCategory)) {
                params.add("business_category_id", ((MerchantListingActivity) activity).businessCategoryId);
            }
            if (((MerchantListingActivity) activity).businessCategoryId != null) {
                params.add("parent_category_id", ((MerchantListingActivity) activity).parentBusinessCategoryId);
            }
            // The selected filters go as a separate JSON argument, or as null when none are
            // selected.
            JSONObject filterParamsData = ((MerchantListingActivity) activity).hasSelectedFilters() ? ((MerchantListingActivity) activity).getSelectedFiltersJson() : null;
            if (AppDataStore.getLanguageCode2() != null) {
                params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
            }
            params.add("skip", skipList);
            // The limit of 50 pairs with the 50 threshold in createStorefrontCallback that decides
            // whether more pages follow.
            params.add("limit", 50);
            // The dialog shown here is closed by the callback on empty or failed results, or
            // otherwise by requestProducts.
            LoadingDialog.show(activity);
            ApiClients.getApi(activity).getMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap(), filterParamsData).enqueue(createStorefrontCallback(skipList));
        }
    }

    /**
     * Marks the selected delivery mode with accent text, its icon and its visible indicator view,
     * and shows the others as inactive. A mode outside 1 to 3 shows all three as inactive. It also
     * publishes the mode and sets each layout's selected state.
     */
    public void updateDeliveryModeViews() {
        if (((MerchantListingActivity) activity).pickupMode == 2) {

            Utils.setTextColor(activity, ColorRes.colorAccent, selfPickupText);
            loadDeliveryIcons(2);
            pickupView.setVisibility(View.VISIBLE);
            deliveryView.setVisibility(View.INVISIBLE);
            Utils.setTextColor(activity, ColorRes.primary_text_color, homeDeliveryText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, pickAndDropText);
            pickAndDropView.setVisibility(View.INVISIBLE);
        } else if (((MerchantListingActivity) activity).pickupMode == 1) {
            Utils.setTextColor(activity, ColorRes.colorAccent, homeDeliveryText);
            loadDeliveryIcons(1);
            Utils.setTextColor(activity, ColorRes.primary_text_color, selfPickupText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, pickAndDropText);
            pickupView.setVisibility(View.INVISIBLE);
            pickAndDropView.setVisibility(View.INVISIBLE);
            deliveryView.setVisibility(View.VISIBLE);
        } else if (((MerchantListingActivity) activity).pickupMode == 3) {
            Utils.setTextColor(activity, ColorRes.colorAccent, pickAndDropText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, homeDeliveryText);
            loadDeliveryIcons(3);
            Utils.setTextColor(activity, ColorRes.primary_text_color, selfPickupText);
            pickupView.setVisibility(View.INVISIBLE);
            deliveryView.setVisibility(View.INVISIBLE);
            pickAndDropView.setVisibility(View.VISIBLE);
        } else {
            Utils.setTextColor(activity, ColorRes.primary_text_color, homeDeliveryText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, pickAndDropText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, selfPickupText);
            homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_home_delivery_inactive));
            selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pickup_inactive));
            pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pick_drop_unselected));
            pickupView.setVisibility(View.INVISIBLE);
            deliveryView.setVisibility(View.INVISIBLE);
            pickAndDropView.setVisibility(View.INVISIBLE);
        }
        Dependencies.setSelectedDeliveryMode(((MerchantListingActivity) activity).pickupMode);
        homeDeliveryLayout.setSelected(((MerchantListingActivity) activity).pickupMode == 1);
        selfPickupLayout.setSelected(((MerchantListingActivity) activity).pickupMode == 2);
        pickAndDropLayout.setSelected(((MerchantListingActivity) activity).pickupMode == 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The whole handler sits in a try block, so a null intent or missing extras is only
        // printed instead of crashing the screen.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            Log.e("on activity result", "onActivityResult   restaurent list frag");
            switch (requestCode) {
                // 1547 is the code the wishlist screen is started with in onClick. Nothing is done
                // when it returns.
                case 1547:
                    break;
                case 540:
                case 551:
                    // A message extra is shown, a neutral message passes the result up and
                    // finishes the host, and the groups are then rebound so changed cart
                    // quantities appear.
                    if (resultCode == Activity.RESULT_OK) {
                        if (data.getExtras().getString("success_message") != null) {
                            Utils.showMessage(activity, data.getStringExtra("success_message"));
                        } else if (data.getExtras().getString("failure_message") != null) {
                            Utils.showMessage(activity, data.getStringExtra("failure_message"));
                        }
                        if (data.getExtras().getString("neutral_message") != null) {
                            activity.setResult(Activity.RESULT_OK, data);
                            ActivityNavigator.finishWithBackTransition(activity);
                        }
                        bindProductGroups(productGroups);
                    }
                    break;
                case 1001: {
                    // 1001 is the filter screen's code. New filters are stored, refreshPending is
                    // set, and the categories are reloaded, which reselects the first category and
                    // reloads stores. Without a parent category no reload follows here.
                    if (resultCode == Activity.RESULT_OK) {
                        ((MerchantListingActivity) activity).appliedFilters = data.getParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY_ALL");
                        ((MerchantListingActivity) activity).savedFilters = data.getParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY");
                        refreshPending = true;
                        if (AppConfigUtils.isBusinessCategoryEnabled() && ((MerchantListingActivity) activity).parentBusinessCategory) {
                            loadBusinessCategories(1);
                        }
                    }
                    break;
                }
                case 546:
                case 547:
                    // Returning from the store screens with a neutral message passes the same
                    // intent up and closes the host.
                    if (resultCode == Activity.RESULT_OK && data.getExtras().getString("neutral_message") != null) {
                        activity.setResult(Activity.RESULT_OK, data);
                        ActivityNavigator.finishWithBackTransition(activity);
                    }
                    break;
                case 550:
                    if (resultCode == Activity.RESULT_OK) {
                        // The flag chooses the checkout flow used for a custom order over plain
                        // checkout, and it is cleared afterwards.
                        if (customOrderOpened) {
                            ActivityNavigator.goToCheckoutFlow(activity, data.getExtras());
                            customOrderOpened = false;
                        } else {
                            ActivityNavigator.goToCheckout(activity, data.getExtras());
                        }
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar image acts as a back button, like the navigation icon.
        if (v.getId() == ViewIds.toolbarImage) {
            getActivity().onBackPressed();
        } else if (v.getId() == ViewIds.btnGoToLocationActivity || v.getId() == ViewIds.addressTV) {

        } else if (v.getId() == ViewIds.llHomeDelivery || v.getId() == ViewIds.tvHomeDelivery) {
            ((MerchantListingActivity) activity).pickupMode = 1;
            deliveryMethod = 1;
            MyApplication.getInstance().setSelectedPickupMode(deliveryMethod);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_method", homeDeliveryText.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.DELIVERY_MODE_CLICK, bundle);
            updateDeliveryModeViews();
            reloadStorefronts();
        } else if (v.getId() == ViewIds.llSelfPickup || v.getId() == ViewIds.tvSelfPickup) {
            ((MerchantListingActivity) activity).pickupMode = 2;
            deliveryMethod = 2;
            MyApplication.getInstance().setSelectedPickupMode(deliveryMethod);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_method", selfPickupText.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.DELIVERY_MODE_CLICK, bundle);
            updateDeliveryModeViews();
            reloadStorefronts();
        } else if (v.getId() == ViewIds.llPickAndDrop || v.getId() == ViewIds.tvPickAndDrop) {
            ((MerchantListingActivity) activity).pickupMode = 3;
            deliveryMethod = 3;
            MyApplication.getInstance().setSelectedPickupMode(deliveryMethod);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_method", pickAndDropText.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.DELIVERY_MODE_CLICK, bundle);
            updateDeliveryModeViews();
            reloadStorefronts();
        } else if (v.getId() == ViewIds.rlCustomOrder) {
            // The custom-order bundle has the same fields as openMerchant's checkout bundles,
            // without storefront_data and with isCustomOrder set.
            customOrderOpened = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
            bundle.putDouble("pickup_latitude", ((MerchantListingActivity) activity).pickupLatitude);
            bundle.putDouble("pickup_longitude", ((MerchantListingActivity) activity).pickupLongitude);
            bundle.putString("pickup_address", ((MerchantListingActivity) activity).pickupAddress);
            bundle.putString("flat", ((MerchantListingActivity) activity).title);
            bundle.putString("landmark", ((MerchantListingActivity) activity).merchantName);
            bundle.putString("postalcode", ((MerchantListingActivity) activity).merchantImage);
            bundle.putBoolean("isCustomOrder", true);
            ActivityNavigator.goToCheckoutFlow(activity, bundle);
        } else if (v.getId() == ViewIds.tvViewCart || v.getId() == ViewIds.rlSavedCart) {

            // The cart must be non-empty here, because its first item's user id is read. The
            // cart's store is looked up in the loaded stores, and fresh store data is fetched
            // either way before openMerchant runs.
            if (storefrontsModel != null) {
                boolean found = false;
                Integer userId = null;
                Datum data;
                for (int l = 0; l < storefrontsModel.getData().size(); l++) {
                    if (Dependencies.getCartProducts().get(0).getUserId().equals(storefrontsModel.getData().get(l).getStorefrontUserId())) {
                        data = storefrontsModel.getData().get(l);
                        userId = storefrontsModel.getData().get(l).getStorefrontUserId();
                        AppDataStore.getUserDataDatum().setUserId(Dependencies.getCartProducts().get(0).getUserId());
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // For a store not in the current list, openMerchant runs only if the fetched
                    // store can serve. Otherwise an alert explains that the cart will be deleted,
                    // and confirming it empties the cart and hides the bar.
                    fetchStorefront(Dependencies.getCartProducts().get(0).getUserId(), new StorefrontCallback() {
                        @Override
                        public void onStorefrontFetched(Datum storefront) {
                            if (storefront.getCanServe() == 1) {
                                openMerchant(storefront);
                            } else {
                                new AlertDialogHelper.AlertBuilder(activity)
                                        .setMessage(AppDataStore.getLocalizedString(activity, StringRes.this_cart_will_be_deleted))
                                        .setButtonText(AppDataStore.getLocalizedString(activity, StringRes.ok_text))
                                        .setCallback(new AlertDialogHelper.ResultCallback() {
                                            @Override
                                            public void onAction(int requestCode, Bundle bundle) {
                                                Dependencies.setCartProducts(new ArrayList<>());
                                                savedCartLayout.setVisibility(Dependencies.getCartProducts().size() > 0 ? View.VISIBLE : View.GONE);
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        }
                    });
                } else {
                    fetchStorefrontById(userId);
                }
            }
        } else if (v.getId() == ViewIds.ivWishlist) {
            Intent intent = new Intent(activity, WishListActivity.class);
            intent.putExtra("pickup_latitude", ((MerchantListingActivity) activity).pickupLatitude);
            intent.putExtra("pickup_longitude", ((MerchantListingActivity) activity).pickupLongitude);
            // The wishlist opens with code 1547, which onActivityResult ignores. List changes
            // arrive through the WISHLIST_CHANGE broadcast instead.
            activity.startActivityForResult(intent, 1547);
        } else if (v.getId() == ViewIds.ivDeleteCart) {
            // The cart term replaces the localized word for cart in the question. Confirming
            // empties the cart and rebinds, which resets every quantity through bindProductGroups.
            new OptionsDialog.Builder(activity)
                    .withMessage(AppDataStore.getLocalizedString(activity, StringRes.sure_to_delete_this_cart).replace(AppDataStore.getLocalizedString(activity, StringRes.cart), AppDataStore.getTerminology().getCart(false)))
                    .withListener(new OptionsDialog.ActionListener() {
                        @Override
                        public void performNegativeAction(int requestCode, Bundle data) {

                        }

                        @Override
                        public void performPositiveAction(int requestCode, Bundle data) {
                            Dependencies.setCartProducts(new ArrayList<>());
                            savedCartLayout.setVisibility(Dependencies.getCartProducts().size() > 0 ? View.VISIBLE : View.GONE);
                            bindProductGroups(productGroups);
                        }
                    }).create().showDialog();

        } else if (v.getId() == ViewIds.filterIV) {
            // The no-filters message appears only when the category is 0, no filters are applied
            // and none are saved. In every other case the filter screen opens with code 1001.
            if (((MerchantListingActivity) activity).businessCategoryId == 0 && ((MerchantListingActivity) activity).appliedFilters.isEmpty()) {
                if (((MerchantListingActivity) activity).savedFilters == null) {
                    Utils.showMessage(activity, getString(StringRes.no_filters_available));
                    return;
                }
            }
            Intent intent = new Intent(activity, FilterActivity.class);
            intent.putExtra("EXTRA_BUSINESS_CATEGORY_ID", ((MerchantListingActivity) activity).businessCategoryId);
            intent.putParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY_ALL", ((MerchantListingActivity) activity).appliedFilters);
            if (((MerchantListingActivity) activity).savedFilters != null) {
                intent.putParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY", ((MerchantListingActivity) activity).savedFilters);
            }
            getActivity().startActivityForResult(intent, 1001);
            ActivityTransitions.applySlideUp(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_merchant_product_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The wishlist receiver is registered in onResume and removed here, so broadcasts reach it
        // only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(wishlistReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(activity).registerReceiver(wishlistReceiver, new IntentFilter("WISHLIST_CHANGE"));
        // The saved-cart bar is updated after a 500 ms delay instead of at once.
        new Handler().postDelayed(() -> {
            updateCartVisibility();
        }, 500);
        refreshTexts();
    }

    /**
     * A WISHLIST_CHANGE broadcast reloads stores from page 0 after one second, dropping any extra
     * pages loaded before.
     */
    private BroadcastReceiver wishlistReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadStorefronts(0);
                }
            }, 1000);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity must be set first, because every later step casts or passes it.
        // setupToolbarCollapse needs appBar, and applyDeliveryModes needs the mode layouts, so
        // both must follow bindViews.
        activity = getActivity();
        applyDeliveryDefaults();
        bindViews(view);
        setupToolbarCollapse();
        applyDeliveryModes();
        setData();
        loadFilters();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before the views are bound, which is why savedCartLayout is null-checked
        // before use.
        super.setUserVisibleHint(isVisibleToUser);
        PreferenceStore preferences = PreferenceStore.getInstance(activity);
        int referenceId = preferences.getInt("ref_id", 0);
        // A stored payment reference triggers a payment-status request. A true status removes the
        // reference and empties the cart.
        if (referenceId != 0) {

            ApiParams.RequestBuilder2 request = new ApiParams.RequestBuilder2();
            request.add("reference_id", referenceId);

            ApiClients.getPaymentApi(activity).razorpayPaymentStatus("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), request.build().getMap()).enqueue(new ResponseResolver(activity, true, true) {
                @Override
                public void success(BaseModel model) {
                    LinkedTreeMap statusData = (LinkedTreeMap) model.getData();
                    if ((Boolean) statusData.get("status")) {
                        if (savedCartLayout != null) {
                            PreferenceStore.getInstance(activity).remove("ref_id");
                            Dependencies.setCartProducts(new ArrayList<>());
                            savedCartLayout.setVisibility(Dependencies.getCartProducts().size() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }

                @Override
                public void failure(ApiError error, BaseModel model) {

                }
            });
        } else {
            if (savedCartLayout != null) {
                // Without a pending payment, the bar follows the same rule as updateCartVisibility
                // and the texts are refreshed.
                savedCartLayout.setVisibility(Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getMultipleProductInSingleCart() == 1 ? View.VISIBLE : View.GONE);
                refreshTexts();
            }
        }
    }

    /**
     * Points every cart item at the given store, then sends the user to checkout when a minimum
     * isn't met or the order is ready. A null store does nothing.
     */
    public void openMerchant(Datum storefrontData) {
        if (storefrontData == null) {
            return;
        }
        double merchantMinimumOrder = storefrontData.getMerchantMinimumOrder();
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(storefrontData.getMerchantMinimumOrder());
        for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
            Dependencies.getCartProducts().get(i).setStorefrontData(storefrontData);
        }
        if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData() != null) {
            // With a cart, the minimum is the store's self-pickup amount when its mode is 2, and
            // the merchant minimum otherwise. For example, a minimum of 20 against a subtotal of
            // 15 opens checkout and returns.
            if (storefrontData.getSelectedPickupMode() == 2) {
                if (Dependencies.getCartProducts().get(0).getStorefrontData().getMinimumSelfPickupAmount() > Dependencies.getCartSubtotal()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                    bundle.putDouble("pickup_latitude", ((MerchantListingActivity) activity).pickupLatitude);
                    bundle.putDouble("pickup_longitude", ((MerchantListingActivity) activity).pickupLongitude);
                    bundle.putString("pickup_address", ((MerchantListingActivity) activity).pickupAddress);
                    bundle.putString("flat", ((MerchantListingActivity) activity).title);
                    bundle.putString("landmark", ((MerchantListingActivity) activity).merchantName);
                    bundle.putString("postalcode", ((MerchantListingActivity) activity).merchantImage);
                    bundle.putSerializable("storefront_data", storefrontData);
                    ActivityNavigator.goToCheckout(activity, bundle);
                    return;
                }
            } else {
                if (Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                    bundle.putDouble("pickup_latitude", ((MerchantListingActivity) activity).pickupLatitude);
                    bundle.putDouble("pickup_longitude", ((MerchantListingActivity) activity).pickupLongitude);
                    bundle.putString("pickup_address", ((MerchantListingActivity) activity).pickupAddress);
                    bundle.putString("flat", ((MerchantListingActivity) activity).title);
                    bundle.putString("landmark", ((MerchantListingActivity) activity).merchantName);
                    bundle.putString("postalcode", ((MerchantListingActivity) activity).merchantImage);
                    bundle.putSerializable("storefront_data", storefrontData);
                    ActivityNavigator.goToCheckout(activity, bundle);
                    return;
                }
            }
        } else if (merchantMinimumOrder > Dependencies.getCartSubtotal()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
            bundle.putDouble("pickup_latitude", ((MerchantListingActivity) activity).pickupLatitude);
            bundle.putDouble("pickup_longitude", ((MerchantListingActivity) activity).pickupLongitude);
            bundle.putString("pickup_address", ((MerchantListingActivity) activity).pickupAddress);
            bundle.putString("flat", ((MerchantListingActivity) activity).title);
            bundle.putString("landmark", ((MerchantListingActivity) activity).merchantName);
            bundle.putString("postalcode", ((MerchantListingActivity) activity).merchantImage);
            bundle.putSerializable("storefront_data", storefrontData);
            ActivityNavigator.goToCheckout(activity, bundle);
            return;
        }
        // Reached only with a cart in self-pickup mode whose pickup minimum is met but merchant
        // minimum isn't. For example, a pickup minimum of 10, a merchant minimum of 25 and a
        // subtotal of 15 open the storefront flow.
        if (merchantMinimumOrder > Dependencies.getCartSubtotal()) {
            StorefrontNavigator.openStorefrontFlow(activity, storefrontData.getStoreName(), storefrontData.getLogo(),
                    new LatLng(Double.valueOf(storefrontData.getLatitude()), Double.valueOf(storefrontData.getLongitude())), new LatLng(((MerchantListingActivity) activity).pickupLatitude, ((MerchantListingActivity) activity).pickupLongitude),
                    ((MerchantListingActivity) activity).pickupAddress, storefrontData, "", null, false,
                    0, true, false, true);
            return;
        }
        if (AppDataStore.getUserData() != null) {
            // Without a network connection, an alert is shown and checkout does not open.
            if (!Utils.isNetworkAvailable(activity)) {
                new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
                return;
            }
            boolean quantityGreaterThanZero = false;
            // At least one cart item needs a quantity above zero. Otherwise an alert asks for
            // products, with the product term substituted.
            for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                if (Dependencies.getCartProducts().get(i).getSelectedQuantity() > 0) {
                    quantityGreaterThanZero = true;
                }
            }
            if (!quantityGreaterThanZero) {
                new AlertDialogHelper.AlertBuilder(activity)
                        .setMessage(AppDataStore.getLocalizedString(activity, StringRes.choose_products_for_proceeding).replace(AppDataStore.getLocalizedString(activity, StringRes.product), AppDataStore.getTerminology().getProduct()))
                        .build()
                        .show();
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
            bundle.putDouble("pickup_latitude", ((MerchantListingActivity) activity).pickupLatitude);
            bundle.putDouble("pickup_longitude", ((MerchantListingActivity) activity).pickupLongitude);
            bundle.putString("pickup_address", ((MerchantListingActivity) activity).pickupAddress);
            bundle.putString("flat", ((MerchantListingActivity) activity).title);
            bundle.putString("landmark", ((MerchantListingActivity) activity).merchantName);
            bundle.putString("postalcode", ((MerchantListingActivity) activity).merchantImage);
            bundle.putSerializable("storefront_data", storefrontData);

            // Checkout gets the same bundle shape as the minimum-order paths above, including
            // storefront_data.
            ActivityNavigator.goToCheckout(activity, bundle);
        }
    }

}
