/*
 * Runs the home feed of the storefront marketplace. It binds the screen, settles on a place to
 * show, and then loads banners, two category grids, filters, ongoing orders and a paged storefront
 * list through network calls. Nearly every request reads the coordinates, address, delivery type
 * and category filters kept as fields on the host NavigationActivity, and several flows write
 * those fields back, so the host must be that activity. onViewCreated fixes the order: arguments,
 * views, location, data, celebrations, filters. Location fixes flow through onLocationChanged and
 * fetchAddressFromLocation into saved locations or a reverse geocode until a picked address sets
 * addressPicked. Taps are routed by view id through onClick.
 */
package com.mivalio.bottomNevigation.fragments;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.mivalio.HomeActivity;
import com.mivalio.MyApplication;
import com.mivalio.WebViewActivity;
import com.mivalio.WishListActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PermissionManager;
import com.mivalio.appdata.StorefrontNavigator;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.bottomNevigation.activity.StoreSearchActivity;
import com.mivalio.filter.FilterActivity;
import com.mivalio.filter.model.Data;
import com.mivalio.mapfiles.MapUtils;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.OnGoingOrdersData.OnGoingOrderDataV2;
import com.mivalio.models.OnGoingOrdersData.RatingData;
import com.mivalio.models.bannersData.Banner;
import com.mivalio.models.bannersData.BannersData;
import com.mivalio.models.businessCategoriesData.Result;
import com.mivalio.models.favLocations.FavouriteLocations;
import com.mivalio.models.favLocations.Locations;
import com.mivalio.models.favLocations.LocationsModel;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.models.taskdetails.TaskDetails;
import com.mivalio.models.userdata.UserData;
import com.mivalio.modules.celebrations.CelebrationDetailsActivity;
import com.mivalio.modules.celebrations.HampersActivity;
import com.mivalio.modules.celebrations.model.GetCelebrate;
import com.mivalio.modules.celebrations.model.StaticLists;
import com.mivalio.modules.merchantlisting.MerchantListingActivity;
import com.mivalio.rating.activity.RatingsActivity;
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
import com.mivalio.utility.Logger;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.ScannerActivity;
import com.mivalio.utility.Utils;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import app.adapters.BusinessCategoryAdapter;
import app.adapters.OngoingOrdersAdapter;
import app.adapters.OngoingOrdersPagerAdapter;
import app.dialog.AlertDialogHelper;
import app.dialog.OptionsDialog;
import app.otp.BaseFragment;
import app.adapters.BannerPagerAdapter;
import app.orderhistory.RestaurantListAdapter;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import celebration.ui.CelebrationsAdapter;

import listeners.BannerListener;

import location.LocationHelper;
import location.LocationSettingsHelper;
import location.LocationTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Besides handling taps, the fragment receives banner taps from the BannerPagerAdapter it builds
 * in fetchBanners and location fixes from the LocationTracker it builds in startLocationFlow,
 * because it passes itself to both.
 */
public class RestaurantListNavigationFragment extends BaseFragment implements View.OnClickListener, BannerListener, LocationTracker.LocationUpdateListener {

    private RelativeLayout parentRl, orderViewRl, savedCartRl, customOrderRl, bannerRl, ongoingOrderRl, deliveryViewRl;
    private CardView cardView;
    private ImageView appLogo, curvedBgIcon, closeBottomIcon, deleteCartIcon, filterIcon, mapViewIcon, qrScanIcon, wishlistIcon;
    /**
     * Shows the current place in one of several forms: a picked label, a saved location name, a
     * reverse geocoded address, the host address or a saved fallback address. Whichever write
     * comes last wins unless addressPicked blocks the automatic ones.
     */
    public TextView addressText;
    private Button goToLocationButton;
    private RecyclerView ongoingOrdersList, restaurantsList, exploreList, adminCategoryList, celebrationsList;
    private LinearLayout filterLayout, noStoresLayout, loadMoreLayout, pickAndDropLayout, indicatorsLayout, homeDeliveryLayout, selfPickupLayout;
    private RestaurantListAdapter storefrontsAdapter;
    /**
     * Adapter of the expanded bottom list of ongoing orders. It is rebuilt on each successful
     * fetchOngoingOrders, after the order list has been reversed.
     */
    private OngoingOrdersAdapter ongoingOrdersAdapter;
    /**
     * Pager adapter for the ongoing order strip, with the orders plus an optional rating page. It
     * is replaced on each successful fetch, and a rating result with code 101 notifies it after
     * pendingRating is cleared.
     */
    private OngoingOrdersPagerAdapter ongoingOrderAdapter;
    /**
     * Layout manager of the storefront list. The bottom-of-scroll listener in attachScrollListener
     * reads its child count, item count and first visible position to decide when to request the
     * next page.
     */
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private NestedScrollView scrollView;
    /**
     * Drives banner auto-rotation. It is cancelled at the start of every fetchBanners call, again
     * before a new schedule, and in onDestroy, so at most one rotation schedule stays active.
     */
    private Timer bannerTimer;
    private AppBarLayout appBarLayout;
    private TextView customOrderButton, cartItemsText, noStorefrontText, homeDeliveryText, pickAndDropText, selfPickupText;
    private TextView viewCartText, businessCategoryLabel, bannerLabel, exploreLabel, celebrationsLabel;
    TextView deliveryOptionText;
    LinearLayout deliveryOptionLayout;
    PopupWindow popupWindow;
    Toolbar toolbar;
    private View shadowView, celebrationsLine;
    private CoordinatorLayout coordinatorLayout;
    private ViewPager ongoingOrderPager;
    private LinearLayout ongoingIndicatorLayout, selfPickupDeliveryLayout;
    Bundle navigationArgs = new Bundle();
    private ViewPager bannerPager;
    private DilatingDotsProgressBar bannerProgress;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Created on the first startLocationFlow that passes the permission and location service
     * checks. Later calls restart its updates instead of building another, and onDestroy stops it.
     */
    private LocationTracker locationHelper;
    /**
     * Set once an address comes back from the picker, so later location updates keep it.
     */
    private boolean addressPicked = false;
    private AppCompatEditText searchEditText;

    /**
     * customOrderPending is set when the custom order entry is tapped. It decides whether a result
     * with code 550 opens the checkout flow or plain checkout, and it is cleared after the
     * checkout flow opens.
     */
    boolean customOrderPending = false, pendingDeliveryChange = false, wasLoggedOut = false;
    /**
     * Holds the loaded storefronts in list order. It stays null until the host passes a model or
     * the first page arrives. onBannerClick checks for null before searching it, and
     * toggleWishlist and result code 569 index it by list position.
     */
    private CityStorefrontsModel storefrontsModel;
    /**
     * Width animators for the custom order button. showAnimator shrinks the button to 0 when the
     * scroll reaches the bottom, and hideAnimator grows it back to targetWidth. Each one cancels
     * the other before starting, so the two never run together.
     */
    private ValueAnimator showAnimator, hideAnimator;
    /**
     * Banner rotation timing in milliseconds: the first switch comes 4000 ms after the banners
     * load, then one switch every 8000 ms.
     */
    final long bannerDelay = 4000;
    final long bannerInterval = 8000;
    /**
     * The same list object is handed to every RestaurantListAdapter the callback builds. The
     * callback clears it or appends to it before it notifies the adapter, so those steps must stay
     * in that order.
     */
    private List storefrontList = new ArrayList();
    /**
     * Full width of the custom order button, read once after the first layout. hideAnimator grows
     * the button back to this width.
     */
    private int targetWidth;
    /**
     * Gates bottom-of-scroll paging. The scroll listener sets it false while a page request is
     * pending. The storefront callback sets it true only after a full page of 25, and false after
     * a short page. A failed request sets it true again so that the next scroll retries.
     */
    private boolean canLoadMore = true;
    private boolean isGuestUser;
    /**
     * Ongoing orders from the last successful fetch. It is reversed in place before the list
     * adapter gets it, and together with pendingRating it sets the number of indicator dots.
     */
    private ArrayList ongoingOrders = new ArrayList();
    private Activity activity;
    /**
     * The last completed order still waiting for a rating, or null. When present, the pager shows
     * an extra page, and with any ongoing order the indicator shows two dots.
     */
    private RatingData pendingRating;
    private RelativeLayout pickupRl, pickAndDropViewRl;
    private String deliveryTypeLabel = "Delivery Type";
    private ImageView homeDeliveryIcon, selfPickupIcon, pickAndDropIcon;
    /**
     * Set by the three delivery mode taps (1, 2 or 3) and sent as selectedPickupMode to the store
     * search. It starts at 1 and is separate from the host deliveryType, which setupDeliveryModes
     * may change without touching this field.
     */
    private int selectedPickupMode = 1;
    private LinearLayoutCompat instagramLayout;

    /**
     * Asks whether secondary filters are enabled for the marketplace user. It expects stored user
     * data with vendor details, because it reads the user id without null checks. A failure leaves
     * the filter views as the layout set them.
     */
    private void fetchFilters() {
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2()
                .add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());

        // Every request in this fragment passes the same platform, app version string and numeric
        // version code as its first three arguments, followed by the form map built from the
        // request builder.
        Call call = ApiClients.getApi(activity).getFilters("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap());
        call.enqueue(new ResponseResolver(activity, false, true) {
            @Override
            public void success(BaseModel baseModel) {
                Data apiResponse = baseModel.toResponseModel(Data.class);

                // Only a flag of exactly 1 publishes the returned filters to the host
                // secondaryFilters, which the filter tap later reads, and shows both filter views.
                // Any other value hides them.
                if(apiResponse.getIsFiltersEnabled() == 1) {
                    ((NavigationActivity) activity).secondaryFilters = apiResponse.getResult();
                    filterIcon.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                } else {
                    filterIcon.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {

            }
        });
    }

    /**
     * Loads the banners for the current place and delivery mode, then starts auto-rotation when
     * there is more than one banner. It runs on first load, on refresh, after an address is picked
     * and after a pick and drop tap.
     */
    private void fetchBanners() {
        // A rotation left from an earlier fetch would keep moving the pager while the new adapter
        // is being set, so it is stopped first.
        if(bannerTimer != null) {
            bannerTimer.cancel();
        }

        UserData userData = AppDataStore.getUserData();

        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2();
        // The host coordinates may still be null before any location is resolved, so 0.0 is sent
        // in their place.
        builder.add("latitude",((NavigationActivity) activity).latitude != null ? ((NavigationActivity) activity).latitude : 0.0);
        builder.add("longitude",((NavigationActivity) activity).longitude != null ? ((NavigationActivity) activity).longitude : 0.0);

        // A non-empty guest token takes precedence and brings its own vendor id from Dependencies.
        // Only without a guest token does the regular access token go in.
        if(Dependencies.getGuestAccessToken(activity) != null && !Dependencies.getGuestAccessToken(activity).isEmpty()){
            builder.add("access_token",Dependencies.getGuestAccessToken(activity));
            builder.add("vendor_id",Dependencies.getVendorId(activity));
        }else if(Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()){
            builder.add("access_token",Dependencies.getAccessToken(activity));
        }

        // With full user data, marketplace_user_id is sent. vendor_id is added from the user data
        // only when a regular access token is also present.
        if (userData != null && userData.getData() != null && userData.getData().getVendorDetails() != null) {
            if(Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty())
                builder.add("vendor_id",userData.getData().getVendorDetails().getVendorId());

            builder.add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId());
        }
        // Maps the host delivery type to the server's delivery_method: 1 sends 0, 3 sends 2, and
        // anything else, including 2 and an unset 0, sends 1. For example, after a pick and drop
        // tap deliveryType is 3 and the request carries delivery_method 2.
        if(((NavigationActivity) activity).deliveryType == 1){
            builder.add("delivery_method",0);
        }else if(((NavigationActivity) activity).deliveryType == 3){
            builder.add("delivery_method",2);
        }else{
            builder.add("delivery_method",1);
        }

        Call call = ApiClients.getApi(activity).getBanners("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap());
        call.enqueue(new ResponseResolver(activity, false, false) {
            @Override
            public void success(BaseModel baseModel) {
                BannersData bannersData = baseModel.toResponseModel(BannersData.class);

                // The adapter gets both the image URL list and the full model, so a tapped page
                // can be resolved back to its Banner for onBannerClick. The progress dots are
                // hidden in both branches.
                if (bannersData.getBanner().size() > 0) {
                    ArrayList<String> bannerList = new ArrayList<>();

                    for (Banner model : bannersData.getBanner()) {
                        bannerList.add(model.getImage());
                    }

                    bannerAdapter = new BannerPagerAdapter(activity, RestaurantListNavigationFragment.this, bannerList, bannersData);
                    bannerPager.setAdapter(bannerAdapter);
                    bannerRl.setVisibility(View.VISIBLE);
                    bannerProgress.setVisibility(View.GONE);
                    bannerProgress.hideNow();

                    //Updating indicators of current banner index
                    drawBannerIndicators(0, indicatorsLayout);

                } else {
                    bannerRl.setVisibility(View.GONE);
                    bannerProgress.setVisibility(View.GONE);
                    bannerProgress.hideNow();
                }


                // Pull-to-refresh starts several fetches at once, and whichever finishes first
                // stops the spinner. The later checks then find it already stopped.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                // Rotation is scheduled only for two or more banners. With a single banner no
                // timer starts, and drawBannerIndicators hides the dots.
                if(bannersData.getBanner().size() > 1) {
                    // A Handler created in this callback is bound to the looper of the thread that
                    // runs the callback. Posting to it moves the page change off the Timer's own
                    // background thread.
                    final Handler handler = new Handler();
                    // Moves to the next banner, wrapping around at the end
                    final Runnable rotate = new Runnable() {
                        public void run() {
                            // Moves to the next page and wraps at the end. With 3 banners the
                            // pages go 0, 1, 2, 0; at index 2 (size minus 1) the next item is 0,
                            // otherwise current plus 1, and the move is animated.
                            bannerPager.setCurrentItem(bannerPager.getCurrentItem() == bannerAdapter.getImageUrls().size() - 1 ? 0 : bannerPager.getCurrentItem() + 1, true);
                        }
                    };
                    if (bannerTimer != null) {
                        bannerTimer.cancel();
                    }
                    // schedule(task, 4000, 8000) fires first after bannerDelay and then every
                    // bannerInterval until cancel.
                    bannerTimer = new Timer();
                    bannerTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(rotate);
                        }
                    }, bannerDelay, bannerInterval);
                }
            }

            // On failure the banner area keeps whatever visibility it had; only the refresh
            // spinner is stopped.
            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Loads the business categories for the explore grid, shown two per row. viewType is passed
     * through to BusinessCategoryAdapter, and the callers here pass 0. Taps update the host
     * category state before routing to custom order, a single nearest store, or a merchant list.
     */
    private void fetchBusinessCategories(final int viewType) {
        UserData userData = AppDataStore.getUserData();

        ApiParams.RequestBuilder2 builder2 = new ApiParams.RequestBuilder2();
        // version 2 and category_type 0 are fixed request values. Latitude and longitude fall back
        // to 0.0 when the host has none yet.
        builder2.add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        builder2.add("version", "2");
        builder2.add("latitude", ((NavigationActivity) activity).latitude!= null ? ((NavigationActivity)activity).latitude : 0.0);
        builder2.add("longitude", ((NavigationActivity) activity).longitude!= null ? ((NavigationActivity)activity).longitude : 0.0);
        if (userData != null && userData.getData() != null && userData.getData().getVendorDetails() != null && Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
            builder2.add("vendor_id", userData.getData().getVendorDetails().getVendorId());
        }
        builder2.add("category_type" , 0);
        if (AppDataStore.getLanguageCode2() != null) {
            builder2.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        Call call = ApiClients.getApi(activity).getBusinessCategories("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder2.build().getMap());
        call.enqueue(new ResponseResolver(activity, false, false) {
            @Override
            public void success(BaseModel baseModel) {
                com.mivalio.models.businessCategoriesData.Data apiResponse = baseModel.toResponseModel(com.mivalio.models.businessCategoriesData.Data.class);
                // Keeps only entries whose all-category flag is 0. The custom-order pass below
                // then removes entries from this filtered list by id.
                ArrayList<Result> result = new ArrayList<>();
                for (int i=0; i<apiResponse.getResult().size() ; i++){
                    if(((Result)apiResponse.getResult().get(i)).getIs_all_category() == 0){
                        result.add(((Result)apiResponse.getResult().get(i)));
                    }
                }

                // Without custom order support, custom order categories are dropped
                for (int i=0; i<apiResponse.getResult().size() ; i++){
                    if (!AppConfigUtils.isMarketplaceEnabled()){
                        if (((Result)apiResponse.getResult().get(i)).getIsCustomOrderActive() == 1){
                            for (int j=0;j<result.size();j++){
                                if(((Result)apiResponse.getResult().get(i)).getId() == result.get(j).getId()){
                                    result.remove(j);
                                }
                            }
                        }
                    }
                }

                // The host's primaryFilters is passed in as the current selection. A tap
                // overwrites it with the tapped id, or 0 when the adapter reports no result, and
                // stores isDefault as the host showDefaultTabs. fetchStorefronts later reads both.
                BusinessCategoryAdapter businessCategoryAdapter = new BusinessCategoryAdapter(activity, result, ((NavigationActivity) activity).primaryFilters, viewType, new BusinessCategoryAdapter.OnCategoryClickListener() {
                    @Override
                    public void onCategoryClick(int position, Result result, boolean isDefault) {

                        ((NavigationActivity) activity).showDefaultTabs = isDefault;

                        if(result != null){
                            ((NavigationActivity) activity).primaryFilters = result.getId();
                        } else {
                            ((NavigationActivity) activity).primaryFilters = 0;
                        }

                        // Routing order: a custom-order category goes to the checkout flow with
                        // the host place; otherwise a nearby-stores category calls
                        // openStoreCatalogueAtLocationFlow, which fetches one store and opens it;
                        // anything else opens the merchant list for this category.
                        if (result != null && result.getIsCustomOrderActive() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());

                            bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
                            bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
                            bundle.putString("pickup_address", ((NavigationActivity) activity).address);
                            bundle.putString("flat", ((NavigationActivity) activity).flat);
                            bundle.putString("landmark", ((NavigationActivity) activity).landmark);
                            bundle.putString("postalcode", ((NavigationActivity) activity).postalCode);
                            bundle.putBoolean("isCustomOrder", true);
                            ActivityNavigator.goToCheckoutFlow(activity, bundle);
                        } else if(result != null && result.getGetNearbyStores() == 1){
                            openStoreCatalogueAtLocationFlow();
                        } else {
                            // The merchant list gets the host place, the category id, name and
                            // icon, the host delivery type as selectedPickupMode, and the host
                            // showDefaultTabs value just stored as isAllBusinessCategory.
                            Intent intent = new Intent(activity, MerchantListingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());

                            bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
                            bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
                            bundle.putString("pickup_address", ((NavigationActivity) activity).address);
                            bundle.putString("flat", ((NavigationActivity) activity).flat);
                            bundle.putString("landmark", ((NavigationActivity) activity).landmark);
                            bundle.putString("postalcode", ((NavigationActivity) activity).postalCode);
                            bundle.putInt("businessCategoryId", result.getId());
                            bundle.putInt("selectedPickupMode", ((NavigationActivity) activity).deliveryType);
                            bundle.putString("businessCategoryName", result.getName());
                            bundle.putString("businessCategoryImage", result.getIcon());
                            bundle.putBoolean("isAllBusinessCategory", ((NavigationActivity) activity).showDefaultTabs);

                            intent.putExtras(bundle);
                            startActivity(intent);
                            ActivityTransitions.applyForwardTransition(activity);
                        }
                    }
                });

                // Visibility is first set from the raw response size and then set again below from
                // the filtered list, so the filtered count decides. For example, 3 raw entries of
                // which 1 remains leaves the grid visible.
                if(apiResponse.getResult().size()>0) {
                    exploreList.setVisibility(View.VISIBLE);
                }else{
                    exploreList.setVisibility(View.GONE);
                }
                exploreList.setAdapter(businessCategoryAdapter);

                // A new two-column grid manager is set on each load, and the list scrolls back to
                // the first item.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                exploreList.setLayoutManager(gridLayoutManager);
                exploreList.scrollToPosition(0);

                if(swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                if(result.size() > 0) {
                    exploreList.setVisibility(View.VISIBLE);

                    if (result.size() == 1) {
                        if (result.get(0).getIs_all_category() == 1) {
                            exploreList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    exploreList.setVisibility(View.GONE);
                }
            }

            // On failure the admin category grid is hidden and the refresh spinner stopped.
            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {
                adminCategoryList.setVisibility(View.GONE);

                if(swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Loads the parent categories for the admin grid, shown three per row. A tap stores the tapped
     * id as the host parentCategoryId and opens the merchant list in parent-category mode.
     */
    private void fetchMainBusinessCategories(final int viewType) {
        UserData userData = AppDataStore.getUserData();

        ApiParams.RequestBuilder2 builder2 = new ApiParams.RequestBuilder2();
        builder2.add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        builder2.add("latitude", ((NavigationActivity) activity).latitude != null ? ((NavigationActivity)activity).latitude : 0.0);
        builder2.add("longitude", ((NavigationActivity) activity).longitude != null ? ((NavigationActivity)activity).longitude : 0.0);
        if (userData != null && userData.getData() != null && userData.getData().getVendorDetails() != null && Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
            builder2.add("vendor_id", userData.getData().getVendorDetails().getVendorId());
        }

        if (AppDataStore.getLanguageCode2() != null) {
            builder2.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        Call call = ApiClients.getApi(activity).getMainBusinessCategories("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder2.build().getMap());
        call.enqueue(new ResponseResolver(activity, false, false) {
            @Override
            public void success(BaseModel baseModel) {
                com.mivalio.models.businessCategoriesData.Data apiResponse = baseModel.toResponseModel(com.mivalio.models.businessCategoriesData.Data.class);
                // Works on a copy of the response list so that entries can be removed while the
                // response is read by index. Entries flagged as all-category are removed from the
                // copy by id.
                ArrayList<Result> localList = new ArrayList<>();
                localList.addAll(apiResponse.getResult());

                // The "all categories" entry is not shown here
                for (int i=0 ; i<apiResponse.getResult().size() ; i++){
                    if(((Result)apiResponse.getResult().get(i)).getIs_all_category() == 1){
                        for(int j=0 ; j<localList.size() ; j++){
                            if(((Result)apiResponse.getResult().get(i)).getId() == ((Result)localList.get(j)).getId()){
                                localList.remove(j);
                            }
                        }
                    }
                }

                // The host parentCategoryId is passed as the current selection. The tap listener
                // below overwrites it before opening the merchant list.
                BusinessCategoryAdapter businessCategoryAdapter = new BusinessCategoryAdapter(activity, localList, ((NavigationActivity) activity).parentCategoryId, viewType, new BusinessCategoryAdapter.OnCategoryClickListener() {
                    @Override
                    public void onCategoryClick(int position, Result result, boolean isDefault) {

                        if(result != null){
                            ((NavigationActivity) activity).parentCategoryId = result.getId();
                        } else {
                            ((NavigationActivity) activity).parentCategoryId = 0;
                        }

                        Intent intent = new Intent(activity, MerchantListingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());

                        bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
                        bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
                        bundle.putString("pickup_address", ((NavigationActivity) activity).address);
                        bundle.putString("flat", ((NavigationActivity) activity).flat);
                        bundle.putString("landmark", ((NavigationActivity) activity).landmark);
                        bundle.putString("postalcode", ((NavigationActivity) activity).postalCode);
                        bundle.putInt("parentBusinessCategoryId", result.getId());
                        bundle.putInt("selectedPickupMode", ((NavigationActivity) activity).deliveryType);
                        bundle.putString("businessCategoryName", result.getName());
                        bundle.putString("businessCategoryImage", result.getIcon());
                        bundle.putBoolean("isParentBusinessCategory", true);

                        // Only the last tile adds show_merchant_list. With 6 tiles, tapping
                        // position 5 (size 6 minus 1) sets the flag, while positions 0 to 4 do
                        // not.
                        if(position==localList.size()-1){
                            bundle.putBoolean("show_merchant_list", true);
                        }

                        intent.putExtras(bundle);
                        startActivity(intent);
                        ActivityTransitions.applyForwardTransition(activity);
                    }
                });

                if(apiResponse.getResult().size()>0) {
                    adminCategoryList.setVisibility(View.VISIBLE);
                }else{
                    adminCategoryList.setVisibility(View.GONE);
                }
                adminCategoryList.setAdapter(businessCategoryAdapter);

                // Three columns, and the grid is scrolled back to the start on every load.
                // Visibility is settled by the filtered list size below.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                adminCategoryList.setLayoutManager(gridLayoutManager);
                adminCategoryList.scrollToPosition(0);

                if(swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                if(localList.size() > 0) {
                    adminCategoryList.setVisibility(View.VISIBLE);

                    if (localList.size() == 1) {
                        if (localList.get(0).getIs_all_category() == 1) {
                            adminCategoryList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    adminCategoryList.setVisibility(View.GONE);
                }
            }

            // Unlike the explore grid's failure, this one stops the refresh spinner without
            // checking whether it is running.
            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {
                swipeRefresh.setRefreshing(false);
                adminCategoryList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks both location permissions through PermissionManager, which may show the rationale and
     * request them. Returns false when they are not yet granted.
     */
    private boolean checkLocationPermission() {
        String[] perms = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        String permsRationale = getString(StringRes.please_grant_permission_location_text);
        // Request code 1 must match the case in onRequestPermissionsResult, which restarts
        // startLocationFlow once the first permission is granted.
        int locationRequestCode = 1;
        return PermissionManager.getInstance().checkPermissions(activity, perms, permsRationale, locationRequestCode);
    }


    // Shrinks the custom order button when the page is scrolled to the bottom and restores it otherwise
    private void attachScrollListener() {
        // The listener is attached only while the observer is alive. It waits for the first layout
        // so the button has a real width to save as targetWidth.
        ViewTreeObserver viewTreeObserver = customOrderButton.getViewTreeObserver();
        if(viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Removing itself on the first call makes the width capture and the scroll
                    // listener registration below run once per bindViews.
                    customOrderButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    targetWidth = customOrderButton.getWidth();

                    scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                        @Override
                        public void onScrollChanged() {
                            // The scroll view's last child is its content. diff is the distance
                            // from the viewport bottom to the content bottom. With content ending
                            // at 2400 px, a view height of 800 and a scrollY of 1600, diff is 2400
                            // − (800 + 1600) = 0, which counts as the bottom.
                            View view = scrollView.getChildAt(scrollView.getChildCount() - 1);

                            int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                            if (diff == 0) {
                                // At the bottom, paging needs the visible child count plus the
                                // first visible position to reach the item count. For example, 25
                                // children from position 0 with 25 items gives 25 ≥ 25, so the
                                // next page is requested.
                                int numItems = layoutManager.getChildCount();
                                int totalItems = layoutManager.getItemCount();
                                int scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                                if (canLoadMore) {
                                    if (numItems + scrollOutItems >= totalItems) {
                                        // Clearing the flag before the delayed request keeps
                                        // further scroll events at the bottom from queueing
                                        // duplicate page requests. The storefront callback sets it
                                        // again from the page size.
                                        canLoadMore = false;
                                        loadMoreLayout.setVisibility(View.VISIBLE);
                                        // The next page starts after the stores already listed.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // After one second the request skips the stores
                                                // already listed. With 25 listed, it asks for 25
                                                // starting at offset 25.
                                                fetchStorefronts(storefrontList.size(), 25);
                                            }
                                        }, 1000);
                                    }
                                }
                            }

                            // The same bottom test drives the button width. At the bottom it
                            // shrinks to 0 from its current measured width, and away from the
                            // bottom it grows back to targetWidth. A new animator starts only when
                            // one of the same direction is not already running.
                            if (diff == 0) {
                                if (hideAnimator != null && hideAnimator.isRunning()) {
                                    hideAnimator.cancel();
                                }

                                if (showAnimator == null || !showAnimator.isRunning()) {
                                    showAnimator = ValueAnimator.ofInt(customOrderButton.getMeasuredWidth(), 0);
                                    showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                            int val = (Integer) valueAnimator.getAnimatedValue();
                                            ViewGroup.LayoutParams layoutParams = customOrderButton.getLayoutParams();
                                            layoutParams.width = val;
                                            customOrderButton.setLayoutParams(layoutParams);
                                        }
                                    });
                                    showAnimator.setDuration(180);
                                    showAnimator.start();

                                }
                            } else {
                                if (showAnimator != null && showAnimator.isRunning()) {
                                    showAnimator.cancel();
                                }

                                if (hideAnimator == null || !hideAnimator.isRunning()) {
                                    // Starting from the current measured width lets a reversal
                                    // mid-animation continue from where the cancelled animator
                                    // left the button.
                                    hideAnimator = ValueAnimator.ofInt(customOrderButton.getMeasuredWidth(), targetWidth);
                                    hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                            int val = (Integer) valueAnimator.getAnimatedValue();
                                            ViewGroup.LayoutParams layoutParams = customOrderButton.getLayoutParams();
                                            layoutParams.width = val;
                                            customOrderButton.setLayoutParams(layoutParams);
                                        }
                                    });
                                    hideAnimator.setDuration(180);
                                    hideAnimator.start();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Finds every view, applies localized and terminology-based texts, and sets visibility from
     * app configuration. It then registers the refresh, pager, scroll and click listeners, and
     * settles the delivery mode through setupDeliveryModes. It must run before any fetch, because
     * the callbacks write into these views.
     */
    private void bindViews(View view) {
        searchEditText = (AppCompatEditText) view.findViewById(ViewIds.etSearch);
        searchEditText.setHint(AppDataStore.getLocalizedString(activity, StringRes.search));
        bannerLabel = view.findViewById(ViewIds.tvBannerLabel);
        businessCategoryLabel = view.findViewById(ViewIds.tvBusinessCategory);
        exploreLabel = view.findViewById(ViewIds.tvExplore);
        celebrationsLabel = view.findViewById(ViewIds.tvCelebrations);
        celebrationsLine = view.findViewById(ViewIds.lineCeleb);
        celebrationsList = view.findViewById(ViewIds.rvCelebrations);
        instagramLayout = view.findViewById(ViewIds.llInstagram);

        scrollView = view.findViewById(ViewIds.mScrollView);

        qrScanIcon = view.findViewById(ViewIds.ivQRScan);
        wishlistIcon = view.findViewById(ViewIds.ivWishlist);
        filterLayout = view.findViewById(ViewIds.llFilterView);
        indicatorsLayout = view.findViewById(ViewIds.llIndicators);

        cardView = (CardView) view.findViewById(ViewIds.card_view);
        curvedBgIcon =  view.findViewById(ViewIds.ivCurvedBg);

        deliveryOptionLayout = view.findViewById(ViewIds.llDeliveryOption);
        deliveryOptionText = view.findViewById(ViewIds.deliveryOptionTV);

        addressText = (TextView) view.findViewById(ViewIds.addressTV);
        restaurantsList = (RecyclerView) view.findViewById(ViewIds.rvRestaurantsList);
        selfPickupDeliveryLayout = (LinearLayout) view.findViewById(ViewIds.llSelfPickupDelivery);
        loadMoreLayout = (LinearLayout) view.findViewById(ViewIds.llLoadMoreView);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(ViewIds.swipeRefreshLayout);

        bannerPager = (ViewPager) view.findViewById(ViewIds.pagerBanner);
        bannerRl = (RelativeLayout) view.findViewById(ViewIds.rlBanner);
        bannerProgress = (DilatingDotsProgressBar) view.findViewById(ViewIds.pbBanner);
        noStoresLayout = (LinearLayout) view.findViewById(ViewIds.llNoStoresAvailable);
        goToLocationButton = (Button) view.findViewById(ViewIds.btnGoToLocationActivity);
        noStorefrontText = (TextView) view.findViewById(ViewIds.tvNoStorefrontFound);
        ongoingOrderRl = (RelativeLayout) view.findViewById(ViewIds.ongoingorderRL);
        ongoingOrderPager = (ViewPager) view.findViewById(ViewIds.ongoing_order_pager);
        toolbar = (Toolbar) view.findViewById(ViewIds.toolbar);
        ongoingIndicatorLayout = (LinearLayout) view.findViewById(ViewIds.onGoingTaskIndicatorLL);

        customOrderButton = (TextView) view.findViewById(ViewIds.tvCustomOrderButton);
        customOrderButton.setText(AppDataStore.getTerminology().getCustomOrder());
        viewCartText = view.findViewById(ViewIds.tvViewCart);
        savedCartRl = view.findViewById(ViewIds.rlSavedCart);
        cartItemsText = (TextView) view.findViewById(ViewIds.tvLabelItemsSavedInCart);
        // ITEMS_ITEMS and CART_CART in the localized string are replaced with the configured terms
        // for items and cart. refreshLabels applies the same text again later.
        cartItemsText.setText(AppDataStore.getLocalizedString(activity, StringRes.you_have_item_saved_your_cart).replace("ITEMS_ITEMS", AppDataStore.getTerminology().getItems(false)).replace("CART_CART", AppDataStore.getTerminology().getCart(false)));
        deleteCartIcon = (ImageView) view.findViewById(ViewIds.ivDeleteCart);
        filterIcon = (ImageView) view.findViewById(ViewIds.filterIV);
        mapViewIcon = (ImageView) view.findViewById(ViewIds.ivMapView);
        customOrderRl = view.findViewById(ViewIds.rlCustomOrder);

        appLogo = (ImageView) view.findViewById(ViewIds.tvAppLogo);

        pickAndDropLayout = (LinearLayout) view.findViewById(ViewIds.llPickAndDrop);
        parentRl = (RelativeLayout) view.findViewById(ViewIds.rlParent);
        shadowView = view.findViewById(ViewIds.viewShadow);
        orderViewRl = (RelativeLayout) view.findViewById(ViewIds.llOrderView);
        closeBottomIcon = (ImageView) view.findViewById(ViewIds.ivCloseBottom);
        ongoingOrdersList = (RecyclerView) view.findViewById(ViewIds.rvOngoingOrders);
        ongoingOrdersList.setLayoutManager(new LinearLayoutManager(activity));

        // The map view icon starts hidden here, although its tap handler is still registered in
        // setClickListeners.
        mapViewIcon.setVisibility(View.GONE);

        // The wishlist icon shows only for a signed-in user with merchant wishlist enabled. The
        // saved-locations call here passes false, so its success handler returns without touching
        // the place.
        if(Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty() && AppDataStore.getAppConfiguration().getIsMerchantWishlistEnabled() == 1) {
            fetchFavLocations(false);
            wishlistIcon.setVisibility(View.VISIBLE);
        } else {
            wishlistIcon.setVisibility(View.GONE);
        }

        // A back arrow is added only when the landing page is enabled in a marketplace setup, and
        // it forwards to the host's back handling.
        if(AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 1 && AppConfigUtils.isMarketplaceEnabled()) {
            toolbar.setNavigationIcon(DrawableRes.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        // The custom order entry shows only in a marketplace. At least one of home delivery or
        // pick and drop must have both its flags set to 1, and marketplace delivery must be
        // available. Every other combination hides it.
        if(AppConfigUtils.isMarketplaceEnabled()) {
            if ((AppDataStore.getAppConfiguration().getHomeDelivery() == 1 && AppDataStore.getAppConfiguration().getHomeDeliveryNew() == 1) ||
                    (AppDataStore.getAppConfiguration().getPickupAndDrop() == 1 && AppDataStore.getAppConfiguration().getPickDropNew() == 1)) {
                if (AppDataStore.getAppConfiguration().getIsMarketPlaceDeliveryAvailabile() == 1) {
                    customOrderRl.setVisibility(View.VISIBLE);
                } else {
                    customOrderRl.setVisibility(View.GONE);
                }
            } else {
                customOrderRl.setVisibility(View.GONE);
            }
        } else {
            customOrderRl.setVisibility(View.GONE);
        }

        // Banner loading dots run only when banners are enabled. fetchBanners hides them once a
        // response arrives, whether or not it has banners.
        if(AppConfigUtils.isBannersEnabled()) {
            bannerProgress.setVisibility(View.VISIBLE);
            bannerProgress.showNow();
        } else {
            bannerProgress.setVisibility(View.GONE);
            bannerProgress.hideNow();
        }

        // The celebrations row, its label and its divider are visible regardless of configuration;
        // setupCelebrations fills the row.
        celebrationsLabel.setVisibility(View.VISIBLE);
        celebrationsList.setVisibility(View.VISIBLE);
        celebrationsLine.setVisibility(View.VISIBLE);

        bannerRl.setVisibility(AppConfigUtils.isBannersEnabled() ? View.VISIBLE : View.GONE);

        pickupRl = view.findViewById(ViewIds.rlPickup);
        deliveryViewRl = view.findViewById(ViewIds.rlDeliveryView);
        pickAndDropViewRl =  view.findViewById(ViewIds.rlPickAndDropView);
        homeDeliveryIcon = (ImageView) view.findViewById(ViewIds.ivHomedelivery);
        selfPickupIcon = (ImageView) view.findViewById(ViewIds.ivSelfPickup);
        pickAndDropIcon = (ImageView) view.findViewById(ViewIds.ivPickAndDrop);
        selfPickupDeliveryLayout = (LinearLayout) view.findViewById(ViewIds.llSelfPickupDelivery);
        homeDeliveryText = view.findViewById(ViewIds.tvHomeDelivery);
        homeDeliveryText.setText(AppDataStore.getTerminology().getHomeDelivery());
        selfPickupText = view.findViewById(ViewIds.tvSelfPickup);
        selfPickupText.setText(AppDataStore.getTerminology().getSelfPickup());
        homeDeliveryLayout = view.findViewById(ViewIds.llHomeDelivery);
        selfPickupLayout = view.findViewById(ViewIds.llSelfPickup);
        qrScanIcon = view.findViewById(ViewIds.ivQRScan);
        pickAndDropText = view.findViewById(ViewIds.tvPickAndDrop);
        pickAndDropText.setText(AppDataStore.getTerminology().getPickupAndDrop());

        Utils.setOnClickListener(this, homeDeliveryLayout, selfPickupLayout, pickAndDropLayout, homeDeliveryText, pickAndDropText, selfPickupText, qrScanIcon, homeDeliveryIcon, pickAndDropIcon, selfPickupIcon, wishlistIcon,searchEditText);

        // Sizes the banner pager to the full screen width with a 2.1 aspect ratio
        bannerPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once after the first layout, when the window display can be measured, and
                // then removes itself.
                bannerPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                // getRealSize gives the full physical width. On platforms without that method the
                // NoSuchMethodError falls back to getSize.
                try {
                    display.getRealSize(size);
                } catch (NoSuchMethodError err) {
                    display.getSize(size);
                }
                int widthPx = size.x;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.width = widthPx;
                // The height is the width divided by 2.1 and cut to an int. A 1080 px wide screen
                // gives 1080 / 2.1 = 514.28, so 514 px.
                params.height = (int) (float) (widthPx / 2.1);
                bannerPager.setLayoutParams(params);
                // 35 px side padding with clipping off draws the neighbouring pages inside the
                // padding. Together with the 12 px page margin this leaves the next and previous
                // banners partly visible.
                bannerPager.setPadding(35,0,35,0);
                bannerPager.setClipToPadding(false);
                bannerPager.setPageMargin(12);
            }
        });
        adminCategoryList = (RecyclerView) view.findViewById(ViewIds.rvAdminCategory);
        exploreList = (RecyclerView) view.findViewById(ViewIds.rvExplore);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(ViewIds.coordinator);

        // Both category grids start visible or hidden from the same configuration switch. The
        // fetch callbacks then refine each grid's visibility from its results.
        adminCategoryList.setVisibility(AppConfigUtils.isBusinessCategoryEnabled() ? View.VISIBLE : View.GONE);
        exploreList.setVisibility(AppConfigUtils.isBusinessCategoryEnabled() ? View.VISIBLE : View.GONE);
        // This manager is the one the scroll listener reads for paging, so it must be set before
        // attachScrollListener runs below.
        layoutManager = new LinearLayoutManager(activity);
        restaurantsList.setLayoutManager(layoutManager);
        // Auto-measure lets the list take its content height inside the nested scroll view. Paging
        // then depends on the outer scroll reaching the bottom, not on scrolling the list itself.
        layoutManager.setAutoMeasureEnabled(true);
        restaurantsList.setItemAnimator(new DefaultItemAnimator());
        restaurantsList.addItemDecoration(new LineDividerDecoration(activity));
        restaurantsList.setHasFixedSize(false);

        // ADDRESS_ADDRESS in the hint is replaced with the configured term for address.
        addressText.setHint(AppDataStore.getLocalizedString(activity, StringRes.text_select_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));

        appBarLayout = (AppBarLayout) view.findViewById(ViewIds.appbar);
        // Pull-to-refresh reloads categories, banners, ongoing orders and the storefront list.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(AppConfigUtils.isBusinessCategoryEnabled()) {
                    fetchBusinessCategories(0);
                }
                if(AppConfigUtils.isBusinessCategoryEnabled()) {
                    fetchMainBusinessCategories(2);
                }
                if(AppConfigUtils.isBannersEnabled()) {
                    fetchBanners();
                }
                // Ongoing orders refresh only for a signed-in user with a non-empty access token.
                // Guests are handled in onResume instead.
                if(AppDataStore.getUserData() != null && Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
                    fetchOngoingOrders(AppDataStore.getUserData());
                }
                // A refresh always reloads the storefronts from offset 0 with a page of 25, which
                // replaces the list in the callback.
                fetchStorefronts(0, 25);
            }
        });
        // These calls need the views found above. setupDeliveryModes may also change the host
        // deliveryType, which the first storefront and banner requests then read.
        setBannerPageListener();
        setOngoingPageListener();
        attachScrollListener();
        setClickListeners();
        setupDeliveryModes();

        // Each section label gets a trailing space after its localized text.
        bannerLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.banner_label)+" ");
        businessCategoryLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.business_categories)+" ");
        exploreLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.explore_label)+" ");
        celebrationsLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.celebrate_label)+" ");

        // The footer link opens a fixed external web page through Utils.openUrl.
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openUrl(activity, "https://www.instagram.com/sampleshop/");
            }
        });


        instagramLayout.setVisibility(View.VISIBLE);
        view.findViewById(ViewIds.llFooterText).setVisibility(View.VISIBLE);
    }

    /**
     * The saved cart bar shows only when the cart has products and the first product's store
     * allows several products in a single cart (flag 1). An empty cart or a flag of 0 hides it.
     */
    private void updateSavedCartVisibility() {
        savedCartRl.setVisibility(Dependencies.getCartProducts().size() > 0 && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData().getMultipleProductInSingleCart() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a tapped store. Both paths first log the tap and write the store's user id and minimum
     * order into the shared user data. Everyday stores, or setups with the merchant details page
     * turned off, go straight to the catalogue; otherwise a details screen opens.
     */
    private void openStorefront(Datum storefrontData, int position) {
        if(storefrontData == null) {
            return;
        }

        MyApplication.getInstance().trackEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + storefrontData.getStoreName());
        MyApplication.getInstance().logEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + storefrontData.getStoreName());

        // The store's user id goes into both the vendor details and the user data record, and its
        // minimum order is recorded too.
        AppDataStore.getUserData().getData().getVendorDetails().setUserId(storefrontData.getStorefrontUserId());

        AppDataStore.getUserDataDatum().setUserId(storefrontData.getStorefrontUserId());
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(storefrontData.getMerchantMinimumOrder());

        // The catalogue opens directly when the store is flagged for everyday display or the
        // merchant details page setting is not 1. The single-store flow sets that flag on purpose
        // so that it always lands here.
        if (storefrontData.isEverydayStoreDisplay() || AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() != 1) {

            Double locationLatitude = ((NavigationActivity) activity).latitude;
            Double locationLongitude = ((NavigationActivity) activity).longitude;
            String locationText = ((NavigationActivity) activity).address;

            // Keeps the saved cart in sync with the opened storefront
            if (Dependencies.getCartProducts().size() > 0 && storefrontData.getStorefrontUserId().equals(((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getUserId())) {

                for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                    // setStorefrontData replaces the item's store record, so each item's everyday
                    // flow flag is read first and set again on the new record when it was true.
                    boolean flow = ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).getStorefrontData().isEverydayFlow();
                    ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).setStorefrontData(storefrontData);
                    if (flow) {
                        ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).getStorefrontData().setEverydayFlow(true);
                    }
                }
            }

            // The catalogue gets the store's coordinates and the host's current place, along with
            // the host primaryFilters.
            StorefrontNavigator.openStoreCatalogue(this.activity, storefrontData.getStoreName(), storefrontData.getLogo(), new LatLng(Double.valueOf(storefrontData.getLatitude()), Double.valueOf(storefrontData.getLongitude())), new LatLng(locationLatitude, locationLongitude), locationText, storefrontData, "", ((NavigationActivity) activity).primaryFilters, false, 0, true, true);
        } else {
            // The details screen receives the store record and its list position so that a result
            // with code 569 can put an updated record back at that index.
            Bundle bundle = new Bundle();
            bundle.putSerializable("storefront_data", storefrontData);
            bundle.putInt("storefront_data_item_pos", position);

            bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
            bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
            bundle.putString("pickup_address", ((NavigationActivity) activity).address);
            bundle.putString("admin_catalogue_selected_categories", "");


            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtras(bundle);
            // Started through the host activity with code 547, which this fragment's
            // onActivityResult lists among the ignored codes.
            getActivity().startActivityForResult(intent, 547);
            ActivityTransitions.applyForwardTransition(activity);

        }
    }

    /**
     * Static because it only touches its activity argument and the static dialog field. It
     * requests camera plus either media or storage permissions, depending on the platform level,
     * with request code 1900.
     */
    private static void requestCameraPermission(final Activity activity) {

        // When no rationale is due for any of the three permissions, the request goes straight to
        // the system. Otherwise an explanation dialog comes first, and its OK button makes the
        // same request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // From API 33 the media image and video permissions replace the external storage pair.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(activity, cameraMediaPermissions, 1900);
            } else {
                ActivityCompat.requestPermissions(activity, cameraStoragePermissions, 1900);
            }
            return;
        }

        // A dialog still showing from an earlier call is dismissed so that only one is up at a
        // time.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.please_grant_permission_to_access_camera) : permissionMessage)
                .setPositiveButton(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.ok_text) : "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.requestPermissions(activity, cameraMediaPermissions, 1900);
                        } else {
                            ActivityCompat.requestPermissions(activity, cameraStoragePermissions, 1900);
                        }
                    }
                })
                .setNegativeButton(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.cancel) : "CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionDialog.dismiss();
                    }
                });
        permissionDialog = builder.create();
        // The dismiss listener clears the static field only if it still points to this dialog. An
        // older dialog closing late cannot null out a newer one.
        permissionDialog.setOnDismissListener(dialog -> {
            if (permissionDialog == dialog) {
                permissionDialog = null;
            }
        });
        permissionDialog.show();
    }

    /**
     * Chooses the empty-store message from the modes enabled in user data and the selected host
     * mode. SELFPICKUP_SELFPICKUP and STORE_STORE are filled with configured terms. With neither
     * mode enabled the text is left as it was.
     */
    private void updateEmptyStoreText() {
        // With both modes enabled, home delivery selected (1) suggests changing mode or location,
        // and any other selection says no store offers self pickup.
        if(AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
            if (((NavigationActivity) activity).deliveryType == 1) {
                noStorefrontText.setText(AppDataStore.getLocalizedString(activity, StringRes.change_DeliveryMode_or_location).replace("SELFPICKUP_SELFPICKUP", AppDataStore.getTerminology().getSelfPickup()));
            } else {
                noStorefrontText.setText(AppDataStore.getLocalizedString(activity, StringRes.stores_not_available_selfPickup).replace("SELFPICKUP_SELFPICKUP", AppDataStore.getTerminology().getSelfPickup()).replace("STORE_STORE", AppDataStore.getTerminology().getStore(false)));
            }
        } else if(AppDataStore.getUserDataDatum().getSelfPickup() == 1) {
            // Only self pickup enabled gives the self pickup message. Only home delivery enabled
            // asks to change the location.
            noStorefrontText.setText(AppDataStore.getLocalizedString(activity, StringRes.stores_not_available_selfPickup).replace("SELFPICKUP_SELFPICKUP", AppDataStore.getTerminology().getSelfPickup()).replace("STORE_STORE", AppDataStore.getTerminology().getStore(false)));
        }else if(AppDataStore.getUserDataDatum().getHomeDelivery() == 1){
            noStorefrontText.setText(AppDataStore.getLocalizedString(activity, StringRes.no_restaurants_found_please_change_your_location));
        }

    }

    /**
     * Reapplies the localized texts for the view cart label, the empty-store message, the location
     * button and the saved cart line. It runs on resume and when the fragment becomes visible.
     */
    private void refreshLabels() {
        viewCartText.setText(AppDataStore.getLocalizedString(activity, StringRes.view));
        updateEmptyStoreText();
        goToLocationButton.setText(AppDataStore.getLocalizedString(activity, StringRes.select_location));
        cartItemsText.setText(AppDataStore.getLocalizedString(activity, StringRes.you_have_item_saved_your_cart).replace("ITEMS_ITEMS", AppDataStore.getTerminology().getItems(false)).replace("CART_CART", AppDataStore.getTerminology().getCart(false)));
    }

    /**
     * Asked for below API 33; cameraMediaPermissions replaces this set from API 33 on.
     */
    private static String[] cameraStoragePermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] cameraMediaPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    private static String permissionMessage = "Permissions are required for camera & storage.";
    /**
     * Static, so one explanation dialog is tracked across all fragment instances. Its dismiss
     * listener clears the field.
     */
    private static AlertDialog permissionDialog;

    /**
     * Redraws the banner dots whenever a page is selected, by a swipe or by the rotation timer.
     */
    private void setBannerPageListener() {
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                drawBannerIndicators(position, indicatorsLayout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Redraws the ongoing order dots when the pager page changes.
     */
    private void setOngoingPageListener() {
        ongoingOrderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                drawOngoingIndicators(position, ongoingIndicatorLayout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the banner dots from scratch: 8 dp squares with a 13 dp bottom margin, the selected
     * page in the accent drawable. For example, with 4 banners and position 2 the third dot is
     * accented. It needs bannerAdapter to be set already.
     */
    private void drawBannerIndicators(int position, LinearLayout linearLayout){
        // Forcing left-to-right keeps dot order matching page order under right-to-left locales.
        linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        // One banner or none hides the dots entirely, which matches the single-banner case where
        // no rotation is scheduled.
        if(bannerAdapter.getImageUrls().size() <= 1) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();

            int noOfItemsInList = bannerAdapter.getImageUrls().size();
            int drawableHeight = Utils.dpToPx(activity, 8.0F);
            int drawableWidth = drawableHeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(drawableWidth, drawableHeight);
            layoutParams.bottomMargin = Utils.dpToPx(activity, 13.0F);

            for (int i = 0; i < noOfItemsInList; i++) {
                View dot = new View(activity);
                dot.setLayoutParams(layoutParams);

                // The current item gets the filled accent dot
                if (i == position) {
                    dot.setBackgroundResource(DrawableRes.switcher_filled_accent);
                } else {
                    dot.setBackgroundResource(DrawableRes.switcher_filled);
                }

                linearLayout.addView(dot);
            }
        }
    }

    /**
     * The number of dots comes from the data, not from the adapter: 2 when a rating is pending and
     * at least one order is ongoing, 1 with orders only, and 0 otherwise. A pending rating with no
     * ongoing order therefore gives 0 dots.
     */
    private void drawOngoingIndicators(int position, LinearLayout linearLayout){
        linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        int noOfDots = 0;

        if(pendingRating!=null && ongoingOrders.size()>0){
            noOfDots = 2;
        } else if(ongoingOrders.size()>0){
            noOfDots = 1;
        }

        // Fewer than two dots hides the row. Otherwise it is rebuilt with 6 dp dots and the
        // current page accented.
        if(noOfDots == 0 || noOfDots == 1) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();

            int noOfItemsInList = noOfDots;
            int drawableHeight = Utils.dpToPx(activity, 6.0F);
            int drawableWidth = drawableHeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(drawableWidth, drawableHeight);

            for (int i = 0; i < noOfItemsInList; i++) {
                View dot = new View(activity);
                dot.setLayoutParams(layoutParams);

                // The current item gets the filled accent dot
                if (i == position) {
                    dot.setBackgroundResource(DrawableRes.switcher_filled_accent);
                } else {
                    dot.setBackgroundResource(DrawableRes.switcher_filled);
                }

                linearLayout.addView(dot);
            }
        }
    }

    /**
     * Routes these views to onClick, which tells them apart by view id. The delivery mode views
     * are wired earlier in bindViews.
     */
    private void setClickListeners() {
        addressText.setOnClickListener(this);
        goToLocationButton.setOnClickListener(this);
        viewCartText.setOnClickListener(this);
        savedCartRl.setOnClickListener(this);
        customOrderRl.setOnClickListener(this);
        deleteCartIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        mapViewIcon.setOnClickListener(this);
    }

    // Shows the delivery mode switcher when more than one mode is enabled and picks a valid mode
    private void setupDeliveryModes() {
        // Mode 1 is home delivery, 2 is self pickup and 3 is pick and drop, as set by the mode
        // taps in onClick.
        boolean pickAndDropEnabled = AppDataStore.getUserDataDatum().getPickupAndDrop() == 1;

        // The switcher appears when at least two of the three modes are enabled. Each pair check
        // also covers the case where all three are enabled.
        if ((AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && pickAndDropEnabled)
                || (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1)
                || (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && pickAndDropEnabled)
                || (AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && pickAndDropEnabled)) {
            // An unset host mode (0) defaults to home delivery before the pair-specific
            // corrections below.
            if (((NavigationActivity) activity).deliveryType == 0) {
                ((NavigationActivity) activity).deliveryType = 1;
            }
            selfPickupDeliveryLayout.setVisibility(View.VISIBLE);

            if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && pickAndDropEnabled) {
                pickAndDropLayout.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                homeDeliveryLayout.setVisibility(View.VISIBLE);
            } else if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
                // Each pair branch moves a mode the pair lacks onto one it has. Self pickup with
                // home delivery turns 3 into 1; self pickup with pick and drop turns 1 into 2;
                // home delivery with pick and drop turns 2 into 1.
                if (((NavigationActivity) activity).deliveryType == 3) {
                    ((NavigationActivity) activity).deliveryType = 1;
                }
                pickAndDropLayout.setVisibility(View.GONE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                homeDeliveryLayout.setVisibility(View.VISIBLE);
            } else if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && pickAndDropEnabled) {
                if (((NavigationActivity) activity).deliveryType == 1) {
                    ((NavigationActivity) activity).deliveryType = 2;
                }
                pickAndDropLayout.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                homeDeliveryLayout.setVisibility(View.GONE);
            } else if (AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && pickAndDropEnabled) {
                if (((NavigationActivity) activity).deliveryType == 2) {
                    ((NavigationActivity) activity).deliveryType = 1;
                }
                pickAndDropLayout.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.GONE);
                homeDeliveryLayout.setVisibility(View.VISIBLE);
            }
            // Highlighting runs only when the switcher is shown. A single enabled mode is set
            // silently and the switcher is hidden.
            updateDeliveryModeUi();
        } else {
            // With one mode or none, the host mode is forced to the enabled one, checked in the
            // order self pickup, home delivery, pick and drop. With none enabled the host keeps
            // its value.
            if (AppDataStore.getUserDataDatum().getSelfPickup() == 1) {
                ((NavigationActivity) activity).deliveryType = 2;
            } else if (AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
                ((NavigationActivity) activity).deliveryType = 1;
            } else if (pickAndDropEnabled) {
                ((NavigationActivity) activity).deliveryType = 3;
            }
            selfPickupDeliveryLayout.setVisibility(View.GONE);
        }
        // The settled mode is published to Dependencies and the application so that other screens
        // see the same choice.
        Dependencies.setSelectedDeliveryMode(((NavigationActivity) activity).deliveryType);
        MyApplication.getInstance().setSelectedPickupMode(((NavigationActivity) activity).deliveryType);
    }


    /**
     * Shows the host address and starts the first round of loads for the current place. It runs
     * after resolveLocation in onViewCreated, and again from fetchFavLocations when a saved
     * location moves the place.
     */
    private void setData() {
        addressText.setText(((NavigationActivity) activity).address);

        // Both category grids depend on the same switch. The explore grid uses view type 0 and the
        // admin grid view type 2.
        if(AppConfigUtils.isBusinessCategoryEnabled()) {
            fetchBusinessCategories(0);
        }
        if(AppConfigUtils.isBusinessCategoryEnabled()) {
            fetchMainBusinessCategories(2);
        }
        if(AppConfigUtils.isBannersEnabled()) {
            fetchBanners();
        }
        // The first storefront page is always requested here, at offset 0 with 25 stores, whatever
        // the configuration.
        fetchStorefronts(0, 25);

        // When either token is empty and the label is still blank, the label and the host address
        // fall back to a lookup of the saved coordinates through LocationHelper.
        if ((Dependencies.getAccessToken(activity).isEmpty() || Dependencies.getGuestAccessToken(activity).isEmpty()) && addressText.getText().toString().isEmpty()) {
            addressText.setText(LocationHelper.getAddress(activity, AppConfigUtils.getSavedLatitude(), AppConfigUtils.getSavedLongitude()));
            ((NavigationActivity) activity).address = LocationHelper.getAddress(activity, AppConfigUtils.getSavedLatitude(), AppConfigUtils.getSavedLongitude());
        }
    }

    /**
     * Settles the host place before setData runs. It uses the saved coordinates, the last known
     * fix, the configured default place or a fresh location request, depending on the host
     * useSavedLocation flag and what is available.
     */
    private void resolveLocation() {
        // In saved mode the host coordinates are set from the saved values before any branch
        // below, so the later comparison against the saved values is made with these.
        if (((NavigationActivity) activity).useSavedLocation) {

            ((NavigationActivity) activity).latitude = AppConfigUtils.getSavedLatitude();
            ((NavigationActivity) activity).longitude = AppConfigUtils.getSavedLongitude();

            // With no host address a fresh location request starts. Otherwise a non-zero last
            // known fix decides the next step.
            if(((NavigationActivity) activity).address == null){
                requestLocation();
            } else if(LocationHelper.getLastKnownLocation(activity).getLatitude() != 0 && LocationHelper.getLastKnownLocation(activity).getLongitude() != 0) {
                // The host was just given the saved coordinates, so this depends on the saved
                // values being non-zero. Then the host address is shown as is and, for a signed-in
                // user, saved locations are loaded without replacing the place.
                if (((NavigationActivity) activity).latitude == AppConfigUtils.getSavedLatitude() && ((NavigationActivity) activity).longitude == AppConfigUtils.getSavedLongitude() && AppConfigUtils.getSavedLatitude() != 0.0 && AppConfigUtils.getSavedLongitude() != 0.0) {
                    addressText.setText(((NavigationActivity) activity).address);

                    if(Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()){
                        fetchFavLocations(false);
                    }
                } else {
                    ((NavigationActivity) activity).latitude = LocationHelper.getLastKnownLocation(activity).getLatitude();
                    ((NavigationActivity) activity).longitude = LocationHelper.getLastKnownLocation(activity).getLongitude();
                    fetchAddressFromLocation();
                }
            } else {
                // Without a last known fix: offline shows a retry alert; online sets the host to
                // the configured default place and reloads banners and categories. setData loads
                // the storefronts afterwards.
                if (!Utils.isNetworkAvailable(activity)) {
                    new AlertDialogHelper.AlertBuilder(this)
                            .setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again))
                            .build().show();
                } else {

                    ((NavigationActivity) activity).latitude = Double.valueOf(AppDataStore.getAppConfiguration().getDefaultLatitude());
                    ((NavigationActivity) activity).longitude = Double.valueOf(AppDataStore.getAppConfiguration().getDefaultLongitude());
                    ((NavigationActivity) activity).address = AppDataStore.getAppConfiguration().getDefaultAddress();


                    // Only banners and categories are reloaded in this branch, because the
                    // storefront fetch follows in setData within the same onViewCreated pass.
                    if(AppConfigUtils.isBannersEnabled()) {
                        fetchBanners();
                    }
                    if(AppConfigUtils.isBusinessCategoryEnabled()) {
                        fetchBusinessCategories(0);
                    }
                    if(AppConfigUtils.isBusinessCategoryEnabled()) {
                        fetchMainBusinessCategories(2);
                    }
                }
            }

        } else {

            // Outside saved mode, a non-empty host address is shown directly. A null or empty
            // address starts a location request.
            if(((NavigationActivity) activity).address != null){
                if (!((NavigationActivity) activity).address.isEmpty()) {
                    addressText.setText(((NavigationActivity) activity).address);
                } else {
                    requestLocation();
                }
            } else {
                requestLocation();

            }
        }
    }

    /**
     * Public entry that forwards to startLocationFlow.
     */
    public void requestLocation() {
        startLocationFlow();
    }

    /**
     * Each gate returns early and is resumed from outside. A missing permission resumes through
     * onRequestPermissionsResult with code 1. Disabled location services are sent to the settings
     * screen, and an OK result with code 502 calls this method again.
     */
    public void startLocationFlow() {
        if (!checkLocationPermission()) {
            return;
        }

        if (!LocationHelper.isLocationEnabled(activity)) {
            LocationSettingsHelper.showLocationSettings(activity);
            return;
        }

        // The first successful pass only constructs the tracker with this fragment as listener.
        // Later passes call startUpdates on the existing one.
        if (locationHelper == null) {
            locationHelper = new LocationTracker(this, activity);
        } else {
            locationHelper.startUpdates(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_restaurent_list_new_ui, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity is cached before any other step, since every later call reads host
        // fields through it.
        activity = getActivity();

        // readArguments sets the host mode from the configured default before bindViews runs
        // setupDeliveryModes on it. resolveLocation sets the place before setData's fetches read
        // it.
        readArguments();
        bindViews(view);
        resolveLocation();
        setData();
        setupCelebrations();
        fetchFilters();
    }

    /**
     * Fills the horizontal celebrations row from the static list. Position 0 opens the celebration
     * details screen and every other position opens the hampers screen.
     */
    private void setupCelebrations(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        celebrationsList.setLayoutManager(linearLayoutManager);
        ArrayList<GetCelebrate> celebrates = StaticLists.getGetCelebrates();

        CelebrationsAdapter celebrationsAdapter = new CelebrationsAdapter(activity, celebrates, new CelebrationsAdapter.CelebrationClickListener() {
            @Override
            public void onItemClick(int position) {
                // The header name is taken from index 0 for the first tile and from index 1 for
                // any other tile, so a third tile would still show the second tile's name.
                if(position ==0){
                    Intent intent = new Intent(activity, CelebrationDetailsActivity.class);
                    intent.putExtra("header_name",celebrates.get(0).getCelebrateName());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(activity, HampersActivity.class);
                    intent.putExtra("header_name",celebrates.get(1).getCelebrateName());
                    startActivity(intent);
                }
            }
        });
        celebrationsList.setAdapter(celebrationsAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case runs inside one try, so an exception in any handler is printed and the
        // fragment carries on.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            Log.e("on activity result","onActivityResult   restaurent list frag");
            switch (requestCode) {
                // Code 101 is the rating screen started from requestRatingForJob. On OK the
                // pending rating is dropped and the pager adapter notified.
                case 101: {
                    if (resultCode == Activity.RESULT_OK) {
                        pendingRating = null;
                        ongoingOrderAdapter.notifyDataSetChanged();
                    }

                    break;
                }
                // An OK result restarts the location flow after the settings step.
                case 502: {
                    if (resultCode == Activity.RESULT_OK) {
                        startLocationFlow();
                    }
                    break;

                }
                // Code 538 returns a picked address. The label is preferred for display, while
                // host.address always takes the full address. Missing coordinates become 0.0, and
                // banners, categories and stores are then fetched again for the new place.
                case 538: {
                    // Setting addressPicked first blocks the later automatic writers, namely
                    // onLocationChanged, fetchFavLocations and the reverse geocode, from
                    // overwriting the chosen place.
                    if (resultCode == Activity.RESULT_OK) {
                        addressPicked = true;
                        // A non-empty label is preferred for the visible text; a missing or empty
                        // label falls back to the full address.
                        if (data.hasExtra("label") && !data.getStringExtra("label").isEmpty()) {
                            addressText.setText(data.getStringExtra("label"));
                        } else {
                            addressText.setText(data.getStringExtra("address"));
                        }

                        ((NavigationActivity) activity).latitude = data.getDoubleExtra("latitude", 0.0);
                        ((NavigationActivity) activity).longitude = data.getDoubleExtra("longitude", 0.0);
                        ((NavigationActivity) activity).address = data.getStringExtra("address");

                        if (AppConfigUtils.isBannersEnabled()) {
                            fetchBanners();
                        }
                        if (AppConfigUtils.isBusinessCategoryEnabled()) {
                            fetchBusinessCategories(0);
                        }
                        if (AppConfigUtils.isBusinessCategoryEnabled()) {
                            fetchMainBusinessCategories(2);
                        }
                        fetchStorefronts(0, 25);
                    }
                    break;

                }
                // 551 is the store search started from onClick, and it shares handling with 540:
                // the success message is shown if present, otherwise the failure message.
                case 540:
                case 551: {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data.getExtras().getString("success_message") != null) {
                            Utils.showMessage(activity, data.getStringExtra("success_message"));
                        } else if (data.getExtras().getString("failure_message") != null) {
                            Utils.showMessage(activity, data.getStringExtra("failure_message"));
                        }
                    }
                    break;
                }
                // 569 shows the message, then puts the returned store record back at its list
                // position in storefrontsModel and refreshes the adapter. Any exception, such as a
                // position outside the list or no model yet, is swallowed.
                case 569: {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data.getExtras().getString("success_message") != null) {
                            Utils.showMessage(activity, data.getStringExtra("success_message"));
                        } else if (data.getExtras().getString("failure_message") != null) {
                            Utils.showMessage(activity, data.getStringExtra("failure_message"));
                        }

                        if (data.getExtras() != null && data.hasExtra("storefront_data") && data.hasExtra("storefront_data_item_pos")) {
                            Datum storefrontsData = (Datum) data.getExtras().getSerializable("storefront_data");
                            int pos = data.getExtras().getInt("storefront_data_item_pos");
                            try {
                                storefrontsModel.getData().set(pos, storefrontsData);
                                if (storefrontsAdapter != null) {
                                    storefrontsAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                    break;

                }
                // The filter screen returns the full and the selected category lists, which are
                // stored on the host. No storefront reload happens here.
                case 1001: {
                    if (resultCode == Activity.RESULT_OK) {
                        ((NavigationActivity) activity).secondaryFilters = data.getParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY_ALL");
                        ((NavigationActivity) activity).selectedFilters =  data.getParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY");
                    }
                    break;
                }
                // These codes need no handling here. They cover the wishlist screen (1547) and the
                // details screen opened by openStorefront (547), among others.
                case 1547:
                case 546:
                case 547: {
                    break;
                }
                // 550 goes to the checkout flow when a custom order was started from this screen,
                // clearing the flag afterwards; otherwise it goes to plain checkout with the
                // returned extras.
                case 550: {
                    if (resultCode == Activity.RESULT_OK) {
                        if (customOrderPending) {
                            ActivityNavigator.goToCheckoutFlow(activity, data.getExtras());
                            customOrderPending = false;
                        } else{
                            ActivityNavigator.goToCheckout(activity, data.getExtras());
                        }
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests one page of storefronts for the host place and mode. skip is the offset and limit
     * the page size: 25 for the list, or 1 when a single store should open directly. Admin
     * category setups use a separate endpoint with no paging.
     */
    public void fetchStorefronts(final int skip, final int limit) {
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        // City fields and the search text are sent empty, and the host coordinates fall back to
        // 0.0 when null.
        builder.add("city_id","").add("city_name","")
        .add("latitude",((NavigationActivity) activity).latitude != null ? ((NavigationActivity) activity).latitude : 0.0)
        .add("longitude",((NavigationActivity) activity).longitude != null ? ((NavigationActivity) activity).longitude : 0.0)
        .add("search_text","").add("vendor_id",32877);

        if(builder.build().getMap().containsKey("user_id")){
            builder.build().getMap().remove("user_id");
        }

        // The three mode flags are one-hot from the host deliveryType. For example, deliveryType 2
        // sends home_delivery 0, self_pickup 1 and pick_and_drop 0, while an unset 0 sends all
        // three as 0.
        builder.add("home_delivery",((NavigationActivity) activity).deliveryType == 1 ? 1 : 0);
        builder.add("self_pickup",((NavigationActivity) activity).deliveryType == 2 ? 1 : 0);
        builder.add("pick_and_drop",((NavigationActivity) activity).deliveryType == 3 ? 1 : 0);

        builder.add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId());

        // When admin categories are enabled, the admin merchant list endpoint serves the whole
        // list in one request.
        if (AppDataStore.getUserData().getData().getAdminCategoryEnabled() == 1) {
            // The whole list arrives in one response, so there is no later page to request.
            if (skip != 0) {
                loadMoreLayout.setVisibility(View.GONE);
                return;
            }
            // The admin request carries neither skip, limit, category, language nor the filter
            // body. Those are added only on the marketplace path below.
            Call call = ApiClients.getApi(activity).getAdminMerchantList("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap());
            call.enqueue(makeStorefrontCallback(skip, limit));
        } else {

            // The category id is sent only when the host has a primary filter and the default tabs
            // are not shown.
            if(((NavigationActivity) activity).primaryFilters!= null && !((NavigationActivity) activity).showDefaultTabs){
                builder.add("business_category_id", ((NavigationActivity) activity).primaryFilters);
            }

            JSONObject jsonObject = null;
            // Selected filters travel as a JSON body built by the host. Without any, the body
            // argument stays null.
            if(((NavigationActivity) activity).hasSelectedFilters()) {
                jsonObject = ((NavigationActivity) activity).buildFilterJson();
            }

            if (AppDataStore.getLanguageCode2() != null) {
                builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
            }
            // skip and limit go out as given. The callback compares the returned count with 25 to
            // decide whether more pages exist.
            builder.add("skip", skip);
            builder.add("limit", limit);


            Call call = ApiClients.getApi(activity).getMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap(), jsonObject);
            call.enqueue(makeStorefrontCallback(skip, limit));
        }
    }

    // A limit of 1 opens the first storefront directly instead of listing
    private ResponseResolver makeStorefrontCallback(final int skip, final int limit) {
        // The second argument is true only when neither the refresh spinner nor the load-more row
        // is showing, which covers the first load and the delivery mode switches.
        return new ResponseResolver(activity, !swipeRefresh.isRefreshing() && loadMoreLayout.getVisibility() == View.GONE, true) {
            @Override
            public void success(BaseModel baseModel) {

                CityStorefrontsModel storefrontModels = new CityStorefrontsModel();
                // A response that does not parse as a storefront array is ignored, leaving the
                // model as constructed.
                try {
                    Datum[] orders = baseModel.toResponseModel(Datum[].class);

                    storefrontModels.setData(new ArrayList<>(Arrays.asList(orders)));
                } catch (Exception ex) {
                }

                MyApplication.getInstance().logEvent(AnalyticsEvent.FETCH_RESTAURANT_LISTING, new Bundle());

                // A skip of 0 is a fresh first page, so the model and the adapter-backed list are
                // both replaced. Any other skip appends the new page to both. A single-store fetch
                // (limit 1) leaves both as they are. storefrontsModel and
                // storefrontList therefore stay index-aligned, which banner lookups, wishlist
                // toggles and position updates rely on.
                if (skip == 0 && limit != 1) {
                    storefrontsModel = storefrontModels;
                    storefrontList.clear();
                    storefrontList.addAll(storefrontsModel.getData());
                } else if (limit != 1) {
                    ArrayList<Datum> storefrontModels1 = new ArrayList<>();
                    storefrontModels1.addAll(storefrontsModel.getData());
                    storefrontModels1.addAll(storefrontModels.getData());


                    storefrontsModel.setData(storefrontModels1);
                    storefrontList.addAll(storefrontModels.getData());
                }

                // Both loading indicators are cleared on every success, whether the page replaced
                // the list or was appended.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                loadMoreLayout.setVisibility(View.GONE);

                // Pages hold 25 storefronts. A page of 24 or fewer means the end was reached and
                // paging stops. A full page of 25 allows another request. A single-store fetch
                // leaves paging of the shown list as it was.
                if (limit != 1 && storefrontModels.getData().size() < 25) {
                    canLoadMore = false;
                } else if (limit != 1) {
                    canLoadMore = true;
                }

                // For list fetches an empty combined list shows the empty state with a grey card
                // and the location button. Any stores restore the white card and the curved
                // background.
                if (limit != 1) {
                    if (storefrontList.size() == 0) {
                        noStoresLayout.setVisibility(View.VISIBLE);
                        cardView.setCardBackgroundColor(activity.getResources().getColor(ColorRes.grey_bg));
                        curvedBgIcon.setVisibility(View.GONE);
                        updateEmptyStoreText();

                        goToLocationButton.setVisibility(View.VISIBLE);
                    } else {
                        noStoresLayout.setVisibility(View.GONE);
                        cardView.setCardBackgroundColor(activity.getResources().getColor(ColorRes.white));
                        curvedBgIcon.setVisibility(View.VISIBLE);
                    }

                    // The adapter is created on the first list result and recreated on a first
                    // page or an empty list. An appended page only inserts its range: with skip 25
                    // and 25 new stores, positions 25 to 49 are inserted.
                    if (storefrontsAdapter == null) {
                        storefrontsAdapter = new RestaurantListAdapter(activity, storefrontList, RestaurantListNavigationFragment.this);
                        restaurantsList.setAdapter(storefrontsAdapter);

                    } else if (storefrontList.size() == 0 || skip == 0) {
                        // A new adapter over the same storefrontList is set on the list view, so
                        // the list redraws from position 0.
                        storefrontsAdapter = null;
                        storefrontsAdapter = new RestaurantListAdapter(activity, storefrontList, RestaurantListNavigationFragment.this);
                        restaurantsList.setAdapter(storefrontsAdapter);
                        storefrontsAdapter.notifyDataSetChanged();

                    } else {
                        storefrontsAdapter.notifyItemRangeInserted(skip, storefrontModels.getData().size());
                    }
                } else {
                    // A single-store fetch marks the store as everyday flow and everyday display,
                    // so openStorefront takes the direct catalogue branch. An empty result shows
                    // the unable-to-deliver message instead.
                    if(!storefrontModels.getData().isEmpty()) {
                        ((Datum) storefrontModels.getData().get(0)).setEverydayFlow(true);
                        ((Datum) storefrontModels.getData().get(0)).setEverydayStoreDisplay(true);
                        openStorefront((Datum) storefrontModels.getData().get(0), 0);
                    } else {
                        Utils.showMessage(activity, ((AppDataStore.getTerminology().getStore()) + " " + getString(StringRes.unable_deliver_text)));
                    }
                }

                // Each returned store is checked against the cart: when it owns the cart's first
                // product, every cart item takes its record, keeping the everyday flow flag.
                if(storefrontModels.getData().size()>0) {
                    for (int i = 0; i < storefrontModels.getData().size(); i++) {
                        if (Dependencies.getCartProducts().size() > 0 && ((Datum) storefrontModels.getData().get(i)).getStorefrontUserId().equals(((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getUserId())) {
                            for (int j=0;j<Dependencies.getCartProducts().size();j++) {
                                boolean flow = ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(j)).getStorefrontData().isEverydayFlow();
                                ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(j)).setStorefrontData((Datum) storefrontModels.getData().get(i));
                                if (flow) {
                                    ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(j)).getStorefrontData().setEverydayFlow(true);
                                }
                            }
                        }
                        // Stores get the host mode as their selected pickup mode only when both
                        // self pickup and home delivery are enabled. Otherwise they get 0, and the
                        // host mode is recorded on the application instead.
                        if(AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
                            ((Datum) storefrontModels.getData().get(i)).setSelectedPickupMode(((NavigationActivity) activity).deliveryType);
                        } else {
                            ((Datum) storefrontModels.getData().get(i)).setSelectedPickupMode(0);
                            MyApplication.getInstance().setSelectedPickupMode(((NavigationActivity) activity).deliveryType);
                        }
                    }
                }
            }

            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {
                // The empty state appears only if no list was ever shown. A failed later page
                // leaves the shown stores in place and re-enables paging so the next bottom scroll
                // retries.
                if(storefrontsAdapter == null) {
                    noStoresLayout.setVisibility(View.VISIBLE);
                    cardView.setCardBackgroundColor(activity.getResources().getColor(ColorRes.grey_bg));
                    curvedBgIcon.setVisibility(View.GONE);

                    updateEmptyStoreText();
                }

                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                canLoadMore = true;
                loadMoreLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Reads the initial state passed through the host: guest status, the default delivery mode, an
     * optional preloaded storefront model and a one-time message. It runs before bindViews.
     */
    private void readArguments() {
        // Guest status is decided by an empty access token. onResume updates it from the same
        // test.
        isGuestUser = Dependencies.getAccessToken(getActivity()).isEmpty();
        navigationArgs = ((NavigationActivity)activity).intentExtras;

        // Only the configured defaults 2, 4 and 8 change the host mode, to 1, 2 and 3
        // respectively. Any other value leaves the host mode as it was before it is published to
        // Dependencies.
        int deliveryType = AppDataStore.getAppConfiguration().getDefaultDeliveryMethod();
        switch (deliveryType) {
            case 2: {
                ((NavigationActivity)activity).deliveryType = 1;
                break;
            }
            case 4:
                ((NavigationActivity)activity).deliveryType = 2;
                break;
            case 8:
                ((NavigationActivity)activity).deliveryType = 3;
                break;
        }
        Dependencies.setSelectedDeliveryMode(((NavigationActivity)activity).deliveryType);

        // The host intent extras may carry a storefront model loaded before this screen. Its data
        // list becomes storefrontList directly.
        if (navigationArgs != null) {
            if (navigationArgs.getSerializable("storefrontModel") != null) {
                storefrontsModel = (CityStorefrontsModel) navigationArgs.getSerializable("storefrontModel");
                storefrontList = storefrontsModel.getData();
                // A preloaded list shorter than 25 stops paging. 25 or more allows the next page,
                // matching the rule the storefront callback uses.
                if (storefrontsModel.getData().size() < 25) {
                    canLoadMore = false;
                } else {
                    canLoadMore = true;
                }
            }

            // The success message takes precedence over the failure message, and neither shows
            // while messages are suppressed in Dependencies.
            if (!Dependencies.isMessageSuppressed()) {
                if (navigationArgs.getString("success_message") != null) {
                    Utils.showMessage(activity, navigationArgs.getString("success_message"));
                } else if (navigationArgs.getString("failure_message") != null) {
                    Utils.showMessage(activity, navigationArgs.getString("failure_message"));
                }
            }
        }
    }

    /**
     * Receives fixes from LocationTracker. Fixes that are null or exactly at 0, 0 are dropped
     * before anything is saved.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.e("onLocationChanged", "=" + location);
        if (location == null) {
            return;
        }

        if (location != null) {
            if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                return;
            }

            // The fix is saved and, until an address is picked, copied to the host before the
            // address lookup, which reads the host's coordinates.
            LocationHelper.saveLocation(activity, location);
            if (addressPicked) {
                return;
            }
            ((NavigationActivity) activity).latitude = location.getLatitude();
            ((NavigationActivity) activity).longitude = location.getLongitude();
            fetchAddressFromLocation();
        }
    }

    /**
     * Turns the host coordinates into a place. Signed-in users try saved locations first, whose
     * handlers fall back to a reverse geocode. Guests geocode directly.
     */
    public void fetchAddressFromLocation() {
        // Passing true lets the first saved location replace the host place unless an address has
        // already been picked.
        if (Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
            fetchFavLocations(true);
        } else {
            // A guest at 0.0, 0.0 on either axis gets no lookup, and the label stays as it is.
            if (((NavigationActivity) activity).latitude != 0.0 && ((NavigationActivity) activity).longitude != 0.0) {
                new GeocodeTask().execute();
            }
        }
    }

    /**
     * Logs the banner and routes its tap. An external link comes first, then a list of linked
     * merchants, then the banner's storefront id looked up among the loaded stores.
     */
    @Override
    public void onBannerClick(Integer storefrontId, final int position, Banner banner) {
        Bundle bundle = new Bundle();
        bundle.putString("banner_id", "" + banner.getId());
        bundle.putString("merchant_id", "" + banner.getMerchantId());

        MyApplication.getInstance().logEvent(AnalyticsEvent.BANNER_CLICK, bundle);

        // The web view opens only with the external link flag at 1 and a non-empty link. A flag of
        // 1 with an empty link falls through to the next case.
        if (banner.getExternalLinkToggle() == 1 && banner.getExternalLink()!=null && !banner.getExternalLink().isEmpty()) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url_webview", banner.getExternalLink());
            intent.putExtra("header_webview", banner.getName());

            startActivity(intent);
            ActivityTransitions.applyForwardTransition(activity);
        } else if(!banner.getLinkedMerchants().isEmpty()) {
            // Linked merchants open the merchant list with the host place and mode and the whole
            // banner record.
            Intent intent = new Intent(activity, MerchantListingActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
            bundle1.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
            bundle1.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
            bundle1.putString("pickup_address", ((NavigationActivity) activity).address);
            bundle1.putString("flat", ((NavigationActivity) activity).flat);
            bundle1.putString("landmark", ((NavigationActivity) activity).landmark);
            bundle1.putString("postalcode", ((NavigationActivity) activity).postalCode);

            bundle1.putInt("selectedPickupMode", ((NavigationActivity) activity).deliveryType);


            bundle1.putSerializable("bannerData", banner);

            intent.putExtras(bundle1);
            startActivity(intent);
            ActivityTransitions.applyForwardTransition(activity);
        } else if (storefrontsModel != null) {

            // Only a positive storefront id is looked up. An id of 0 or less does nothing when the
            // stores are loaded, while a null model shows the unable-to-deliver message.
            if(storefrontId>0) {
                int pos = -1;
                // A linear scan for the first store whose user id equals the banner's. An entry
                // that throws during the comparison is printed and skipped.
                for (int j = 0; j < storefrontsModel.getData().size(); j++) {
                    try {

                        if (((Datum) storefrontsModel.getData().get(j)).getStorefrontUserId().intValue() == storefrontId.intValue()) {
                            pos = j;
                            break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // A loaded store opens at its list position. Otherwise it is fetched alone and
                // opened with position -1 only if it can serve the place (flag 1).
                if (pos != -1) {
                    openStorefront((Datum) storefrontsModel.getData().get(pos), pos);
                } else {

                    // The linked storefront is not in the loaded list, so it is fetched on its own
                    fetchSingleStorefront(storefrontId, new StorefrontCallback() {
                        @Override
                        public void onStorefrontFetched(Datum storefrontsData) {
                            if(storefrontsData.getCanServe() == 1) {
                                openStorefront(storefrontsData, -1);
                            } else {
                                Utils.showMessage(activity, ((AppDataStore.getTerminology().getStore()) + " " + getString(StringRes.unable_deliver_text)));
                            }
                        }
                    });

                }
            }
        } else {
            Utils.showMessage(activity, ((AppDataStore.getTerminology().getStore()) + " " + getString(StringRes.unable_deliver_text)));
        }
    }

    /**
     * Fetches one store by its user id around the host place and passes the first result to the
     * callback. An empty or unparsable result shows the unable-to-deliver message, and a failed
     * call does nothing.
     */
    private void fetchSingleStorefront(int storefrontId, final StorefrontCallback callback) {

        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        if (activity instanceof NavigationActivity) {
            builder.add("latitude", ((NavigationActivity) activity).latitude != null ? ((NavigationActivity) activity).latitude : 0.0)
                    .add("longitude", ((NavigationActivity) activity).longitude != null ? ((NavigationActivity) activity).longitude : 0.0);
        }
        // user_id carries the store id here, set after the common parameters.
        builder.add("user_id", storefrontId);

        if (AppDataStore.getLanguageCode2() != null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }

        Call call;
        call = ApiClients.getApi(activity).getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap());
        call.enqueue(new ResponseResolver(activity, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                CityStorefrontsModel storefrontModels = new CityStorefrontsModel();

                try {
                    Datum[] orders = baseModel.toResponseModel(Datum[].class);

                    storefrontModels.setData(new ArrayList<>(Arrays.asList(orders)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (storefrontModels.getData() != null && !storefrontModels.getData().isEmpty()) {
                    callback.onStorefrontFetched((Datum) storefrontModels.getData().get(0));
                } else {
                    Utils.showMessage(activity, ((AppDataStore.getTerminology().getStore()) + " " + getString(StringRes.unable_deliver_text)));
                }
            }

            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {

            }
        });
    }

    /**
     * Sends a wishlist change for the store at the given position in storefrontsModel. The
     * language is fixed to "en", and a fixed "Success." is shown on success while the server
     * message is shown on failure.
     */
    public void toggleWishlist(boolean isWishlisted, final int position) {
        ApiParams.RequestBuilder2 builder2 = new ApiParams.RequestBuilder2();

        UserData userData = AppDataStore.getUserData();

        // Both the marketplace user and the vendor come from stored user data, and the token is
        // the vendor's app access token, so this needs a signed-in user.
        builder2.add("is_wishlisted", isWishlisted ? 1 : 0)
                .add("domain_name", AppDataStore.getUserDataDatum().getDomainName())
                .add("language", "en")
                .add("dual_user_key", AppConfigUtils.getDualUserKey())
                .add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId())
                .add("user_id", ((Datum) storefrontsModel.getData().get(position)).getStorefrontUserId())
                .add("vendor_id", userData.getData().getVendorDetails().getVendorId())
                .add("access_token", AppDataStore.getUserData().getData().getVendorDetails().getAppAccessToken());

        Call call = ApiClients.getApi(activity).merchantWishlist("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder2.build().getMap());
        call.enqueue(new ResponseResolver(activity, false, false) {
            @Override
            public void success(BaseModel baseModel) {
                Utils.showMessage(activity, "Success.");
            }

            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {
                Utils.showMessage(activity, error.getMessage());
            }
        });
    }

    /**
     * Shows the host's address after the host looked it up again.
     */
    public void onAddressUpdated() {
        // The null check covers calls that arrive before bindViews has found the label.
        if (addressText != null) {
            addressText.setText(((NavigationActivity) activity).address);
        }
    }

    // Reverse geocodes the current location into the address label
    private class GeocodeTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... args) {
            Logger.logDebug("doInBackground", "doInBackground");
            // Runs off the main thread and reads the host coordinates at that moment, so a place
            // change after execute is picked up if it lands first.
            return MapUtils.getGapiJson(new LatLng(((NavigationActivity) activity).latitude, ((NavigationActivity) activity).longitude), activity);
        }

        @Override
        protected void onPostExecute(final JSONObject googleJsonObject) {
            showAddress(googleJsonObject);
        }

        protected void showAddress(final JSONObject googleJsonObject) {
            // The label and host.address change only when the response has formatted_address
            // and no address was picked. Otherwise, or on a JSONException, both stay unchanged.
            if (googleJsonObject != null && googleJsonObject.has("formatted_address") && !addressPicked) {
                // The UI update is posted to the main thread, and the addressPicked check above is
                // made before posting.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            addressText.setText(googleJsonObject.getString("formatted_address"));
                            ((NavigationActivity) activity).address = googleJsonObject.getString("formatted_address");

                        } catch (JSONException e) {
                        }
                    }
                });

            }
        }
    }

    /**
     * Each resume hides the expanded order panel, re-syncs the guest flag, refreshes labels and
     * the saved cart bar, reloads ongoing orders where allowed and updates the wishlist icon.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The receiver registered here is unregistered in onPause, so it listens only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(wishlistReceiver, new IntentFilter("WISHLIST_CHANGE"));

        orderViewRl.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);

        // A change in token state, such as a sign-in or sign-out on another screen, brings
        // isGuestUser back in line with the current token.
        boolean newGuestState = Dependencies.getAccessToken(activity).isEmpty();

        if (isGuestUser != newGuestState) {
            isGuestUser = !isGuestUser;
        }

        MyApplication.getInstance().trackScreen(getClass().getSimpleName());

        // The saved cart bar is updated after 500 ms instead of at once.
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSavedCartVisibility();
            }
        }, 500);


        refreshLabels();
        // With stored user data, orders load only for a non-empty access token. Without it, a
        // guest in guest checkout with a guest token loads them, passing null, which
        // fetchOngoingOrders handles.
        if(AppDataStore.getUserData() != null) {
            if(Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
                fetchOngoingOrders(AppDataStore.getUserData());
            }
        } else {
            boolean isGuestCheckout = Dependencies.getGuestCheckoutFlag(activity) == 1;
            if(isGuestCheckout) {
                if(Dependencies.getGuestAccessToken(activity) != null && !Dependencies.getGuestAccessToken(activity).isEmpty()) {
                    fetchOngoingOrders(AppDataStore.getUserData());
                }
            }
        }

        // Same rule as in bindViews. The saved-locations call passes false, so it never moves the
        // place.
        if(Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty() && AppDataStore.getAppConfiguration().getIsMerchantWishlistEnabled() == 1) {
            fetchFavLocations(false);
            wishlistIcon.setVisibility(View.VISIBLE);
        } else {
            wishlistIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(wishlistReceiver);
        super.onPause();
    }

    private BroadcastReceiver wishlistReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);


        }
    };

    /**
     * Loads ongoing orders and the last completed order, then rebuilds the pager strip, its dots
     * and the expanded list. Any exception while building hides the strip, and a failed call
     * leaves everything as it was.
     */
    private void fetchOngoingOrders(final UserData userData) {
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2();
        // A guest checking out has no user data: the marketplace and the guest's token stand in.
        if (userData == null) {
            Dependencies.addCommonParams(builder, activity, null);
        } else {
            builder.add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId());
            builder.add("vendor_id", userData.getData().getVendorDetails().getVendorId());
            builder.add("access_token", userData.getData().getVendorDetails().getAppAccessToken());
        }
        if (AppDataStore.getLanguageCode2() != null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        Call call = ApiClients.getApi(activity).getOnGoingOrdersV2("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap());
        call.enqueue(new ResponseResolver(activity, false, false) {
            @Override
            public void success(BaseModel baseModel) {
                try {
                    // Both fields are reset before parsing, so orders or a rating from an earlier
                    // fetch do not survive a response that lacks them.
                    ongoingOrders = new ArrayList();
                    pendingRating = null;

                    // The untyped response data is written to JSON and read back into the typed
                    // model.
                    OnGoingOrderDataV2 ongoingOrderData = new Gson().fromJson(new Gson().toJson(baseModel.data), OnGoingOrderDataV2.class);


                    if(ongoingOrderData.getOngoingOrders() != null) {
                        ongoingOrders = ongoingOrderData.getOngoingOrders();
                    }


                    if(ongoingOrderData.getLastCompletedOrder() != null) {
                        pendingRating = ongoingOrderData.getLastCompletedOrder();
                    }

                    // The strip shows when there is at least one ongoing order or a rating is
                    // pending. With neither it is hidden.
                    if (ongoingOrders.size() > 0 || pendingRating != null) {
                        ongoingOrderRl.setVisibility(View.VISIBLE);
                        ongoingOrderAdapter = new OngoingOrdersPagerAdapter(activity, ongoingOrders, pendingRating, new OngoingOrdersPagerAdapter.Listener() {
                            @Override
                            public void onViewAllOrders() {

                                // View-all slides the strip out at the bottom while the expanded
                                // list slides in from the top, both over 200 ms.
                                Transition transition = new Slide(Gravity.BOTTOM);
                                transition.setDuration(200);
                                transition.addTarget(ViewIds.ongoingorderRL);

                                Slide slide = new Slide(Gravity.TOP);
                                slide.setDuration(200);
                                slide.addTarget(ViewIds.llOrderView);

                                // One delayed transition per frame: a second call on the same root
                                // is ignored, so both slides run as one set.
                                TransitionManager.beginDelayedTransition(parentRl, new TransitionSet().addTransition(transition).addTransition(slide));

                                // Layout animation is scheduled when the list becomes visible, so
                                // its rows animate in each time the panel opens.
                                orderViewRl.setVisibility(View.VISIBLE);
                                ongoingOrdersList.setVisibility(View.VISIBLE);
                                ongoingOrdersList.scheduleLayoutAnimation();

                                shadowView.setVisibility(View.VISIBLE);
                                ongoingOrderRl.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRate(float val, int jobId) {
                                requestRatingForJob(val, jobId);
                            }

                            @Override
                            public void onSkipRating(int jobId) {
                                skipOrderReviewForJob(jobId);
                            }
                        });
                        // The pager adapter is built from ongoingOrders before the list is
                        // reversed just below.
                        ongoingOrderPager.setAdapter(ongoingOrderAdapter);

                        // The reverse is done in place on the same list object, after the pager
                        // adapter received it and before the list adapter does.
                        Collections.reverse(ongoingOrders);
                        ongoingOrdersAdapter = new OngoingOrdersAdapter(activity, ongoingOrders);
                        ongoingOrdersList.setAdapter(ongoingOrdersAdapter);

                        // Closing reverses view-all: the strip returns and the panel slides down
                        // over 300 ms while the shadow hides.
                        closeBottomIcon.setOnClickListener(v -> {

                            Transition transition = new Slide(Gravity.BOTTOM);
                            transition.setDuration(200);
                            transition.addTarget(ViewIds.ongoingorderRL);


                            Slide slide = new Slide(Gravity.BOTTOM);
                            slide.setDuration(300);
                            slide.addTarget(ViewIds.llOrderView);

                            TransitionManager.beginDelayedTransition(parentRl, new TransitionSet().addTransition(transition).addTransition(slide));

                            ongoingOrderRl.setVisibility(View.VISIBLE);
                            shadowView.setVisibility(View.GONE);
                            orderViewRl.setVisibility(View.GONE);
                            ongoingOrdersList.setVisibility(View.GONE);
                        });

                        // Dots are drawn for page 0 once the pager adapter is set.
                        drawOngoingIndicators(0, ongoingIndicatorLayout);
                    } else {
                        ongoingOrderRl.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ongoingOrderRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {
            }
        });
    }

    /**
     * Fetches the job details for the rated order, then opens the rating screen with the chosen
     * star value. The rating screen's result comes back with code 101.
     */
    private void requestRatingForJob(float val, int jobId) {
        ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        requestBuilder.add("job_id", jobId);
        requestBuilder.add("business_model_type", AppConfigUtils.getBusinessModelType());
        requestBuilder.add("agent_info", "1");

        Call call = ApiClients.getApi(activity).getJobDetails("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap());
        call.enqueue(new ResponseResolver(activity, true, false) {
            @Override
            public void success(BaseModel baseModel) {
                TaskDetails taskData = new TaskDetails();
                // Only the first job in the response is used. An empty array opens nothing.
                TaskData[] orders = baseModel.toResponseModel(TaskData[].class);

                taskData.setData(new ArrayList<>(Arrays.asList(orders)));
                if(taskData.getData().size()>0) {
                    TaskData data = (TaskData) taskData.getData().get(0);
                    Intent intent = new Intent(activity, RatingsActivity.class);
                    intent.putExtra("EXTRA_TASK_DETAILS", data);
                    intent.putExtra("RATINGS", val);

                    startActivityForResult(intent, 101);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {
                // Status code 900 shows a short message. Any other failure shows a dialog whose
                // action runs onResume again, reloading the orders.
                if (error.getStatusCode() == 900) {
                    Utils.showMessage(activity, error.getMessage());
                } else {
                    new AlertDialogHelper.AlertBuilder(activity).setMessage(error.getMessage())
                            .setCallback(new AlertDialogHelper.ResultCallback() {
                                @Override
                                public void onAction(int resultCode, Bundle bundle) {
                                    onResume();
                                }
                            }).build().show();
                }
            }
        });
    }

    /**
     * Stops the banner rotation and location updates with the fragment, so neither keeps calling
     * into it afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bannerTimer != null) {
            bannerTimer.cancel();
        }
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Location permission request
        switch (requestCode) {
            case 1: {
                // Only the first permission in the result is checked before the location flow
                // restarts. A denial leaves the flow stopped.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)  {
                    startLocationFlow();
                }
                break;

            }
        }
    }

    /**
     * Asks the server to skip the rating for this job. On success the strip is hidden and orders
     * are fetched again, and a failure does nothing.
     */
    public void skipOrderReviewForJob(int jobId) {
        if (!Utils.isNetworkAvailable(activity)) {
            new AlertDialogHelper.AlertBuilder(activity)
                    .setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again))
                    .build().show();
        } else {
            ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
            requestBuilder.add("job_id", jobId);

            Call call = ApiClients.getApi(activity).skipOrderReview("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap());
            call.enqueue(new ResponseResolver(activity, true, true) {
                @Override
                public void success(BaseModel baseModel) {
                    MyApplication.getInstance().trackEvent(AnalyticsEvent.SKIP_RATE, "0");
                    MyApplication.getInstance().logEvent(AnalyticsEvent.SKIP_RATE, "0");

                    ongoingOrderRl.setVisibility(View.GONE);
                    fetchOngoingOrders(AppDataStore.getUserData());
                }

                @Override
                public void failure(ApiError error, BaseModel errorBaseModel) {

                }
            });
        }
    }

    /**
     * Runs when the fragment's visibility changes. With a stored payment reference it asks for
     * that payment's status, and a true status clears the reference and empties the cart. Without
     * a reference it refreshes the cart bar and labels once the views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A reference of 0, also returned when none is stored, means no payment is pending.
        int refId = PreferenceStore.getInstance(activity).getInt("ref_id", 0);

        // A pending payment reference clears the cart once the payment is confirmed
        if (refId != 0) {

            ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2();
            builder.add("reference_id", refId);

            Call call = ApiClients.getPaymentApi(activity).razorpayPaymentStatus("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap());
            call.enqueue(new ResponseResolver(activity, true, true) {
                @Override
                public void success(BaseModel baseModel) {
                    // status is read as a Boolean from the untyped data map. The cart is cleared
                    // only when the bar exists, so a call before bindViews leaves the reference
                    // stored for a later try.
                    if (((Boolean) ((LinkedTreeMap) baseModel.getData()).get("status"))) {
                        if (savedCartRl != null) {
                            PreferenceStore.getInstance(activity).remove("ref_id");
                            Dependencies.setCartProducts(new ArrayList<>());
                            savedCartRl.setVisibility(Dependencies.getCartProducts().size() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }

                @Override
                public void failure(ApiError error, BaseModel errorBaseModel) {

                }
            });
        } else {
            // The null check skips the refresh before bindViews, since this can be called before
            // the view exists.
            if(savedCartRl != null) {
                savedCartRl.setVisibility(Dependencies.getCartProducts().size() > 0 && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData().getMultipleProductInSingleCart() == 1 ? View.VISIBLE : View.GONE);
                refreshLabels();
            }
        }
    }

    /**
     * Dispatches every tap registered to this fragment by view id. Mode taps reload the list, the
     * place taps go to the host pickers, and the rest open cart, scanner, wishlist, filter, map or
     * search screens.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.llDeliveryOption || id == ViewIds.deliveryOptionTV) {
            // The dropdown shows only when a popup exists, with a 200 px horizontal offset from
            // the tapped view.
            if (popupWindow != null)
                popupWindow.showAsDropDown(v, 200, 0);
        } else if (id == ViewIds.btnGoToLocationActivity || id == ViewIds.addressTV) {
            // Offline, the tap only shows a retry alert. Online, a signed-in user gets the saved
            // locations screen and a guest the map picker, both opened by the host.
            if (!Utils.isNetworkAvailable(activity)) {
                new AlertDialogHelper.AlertBuilder(this)
                        .setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again))
                        .build().show();
            } else {
                if(Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
                    ((NavigationActivity) activity).openFavLocation(false);
                } else {
                    ((NavigationActivity) activity).openAddFromMap(false);
                }

            }
        } else if (id == ViewIds.llHomeDelivery || id == ViewIds.tvHomeDelivery) {
            ((NavigationActivity) activity).deliveryType = 1;
            // Each mode tap records selectedPickupMode and reloads the store list for the mode. Of
            // the three mode taps, only pick and drop fetches banners again.
            selectedPickupMode = 1;
            MyApplication.getInstance().setSelectedPickupMode(selectedPickupMode);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_method", homeDeliveryText.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.DELIVERY_MODE_CLICK, bundle);

            // The highlight is updated before the reload, so the new mode shows at once while the
            // first page loads.
            updateDeliveryModeUi();
            fetchStorefronts(0, 25);
        } else if (id == ViewIds.llSelfPickup || id == ViewIds.tvSelfPickup) {

            ((NavigationActivity) activity).deliveryType = 2;
            selectedPickupMode = 2;
            MyApplication.getInstance().setSelectedPickupMode(selectedPickupMode);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_method", selfPickupText.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.DELIVERY_MODE_CLICK, bundle);
            updateDeliveryModeUi();
            fetchStorefronts(0, 25);
        } else if (id == ViewIds.llPickAndDrop || id == ViewIds.tvPickAndDrop) {
            ((NavigationActivity) activity).deliveryType = 3;
            selectedPickupMode = 3;
            MyApplication.getInstance().setSelectedPickupMode(selectedPickupMode);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_method", pickAndDropText.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.DELIVERY_MODE_CLICK, bundle);
            updateDeliveryModeUi();
            fetchStorefronts(0, 25);

            if(AppConfigUtils.isBannersEnabled()) {
                fetchBanners();
            }
        } else if (id == ViewIds.rlCustomOrder) {
            // Setting the flag first lets a result with code 550 send this order to the checkout
            // flow.
            customOrderPending = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());

            bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
            bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
            bundle.putString("pickup_address", ((NavigationActivity) activity).address);
            bundle.putString("flat", ((NavigationActivity) activity).flat);
            bundle.putString("landmark", ((NavigationActivity) activity).landmark);
            bundle.putString("postalcode", ((NavigationActivity) activity).postalCode);
            bundle.putBoolean("isCustomOrder", true);
            ActivityNavigator.goToCheckoutFlow(activity, bundle);
        } else if (id == ViewIds.tvViewCart || id == ViewIds.rlSavedCart) {
            // View cart fetches the store that owns the first cart product and continues in
            // proceedWithStorefront. It needs a non-empty cart, which the bar's visibility rule
            // ensures.
            openStorefrontById(((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getUserId());
        } else if (id == ViewIds.ivQRScan) {
            // From API 33 the scanner needs media images and camera; earlier levels need read
            // storage, write storage and camera. Any missing one goes to requestCameraPermission
            // and the scanner does not open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission(activity);
                    return;
                }
            } else {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission(activity);
                    return;
                }
            }

            // The scanner gets the host coordinates.
            Intent intent = new Intent(activity, ScannerActivity.class);
            intent.putExtra("pickup_latitude", ((NavigationActivity) activity).latitude);
            intent.putExtra("pickup_longitude", ((NavigationActivity) activity).longitude);
            activity.startActivity(intent);
        } else if (id == ViewIds.ivWishlist) {
            Intent intent = new Intent(activity, WishListActivity.class);
            intent.putExtra("pickup_latitude", ((NavigationActivity) activity).latitude);
            intent.putExtra("pickup_longitude", ((NavigationActivity) activity).longitude);
            // Started through the host with code 1547, which onActivityResult ignores.
            activity.startActivityForResult(intent, 1547);
        } else if (id == ViewIds.ivDeleteCart) {
            new OptionsDialog.Builder(activity)
                    .withMessage(AppDataStore.getLocalizedString(activity, StringRes.sure_to_delete_this_cart).replace(AppDataStore.getLocalizedString(activity, StringRes.cart), AppDataStore.getTerminology().getCart(false)))
                    .withListener(new OptionsDialog.ActionListener() {
                        @Override
                        public void performPositiveAction(int dialogAction, Bundle extras) {
                            // On confirm the cart is replaced with an empty list and the bar is
                            // hidden by the size check.
                            Dependencies.setCartProducts(new ArrayList<>());
                            savedCartRl.setVisibility(Dependencies.getCartProducts().size() > 0 ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void performNegativeAction(int dialogAction, Bundle extras) {

                        }
                    }).create().showDialog();
        } else if (id == ViewIds.filterIV) {
            // The filter screen opens only if there is a primary category, a non-empty secondary
            // filter list or an existing selection. With none of these a no-filters message shows.
            if (((NavigationActivity) activity).primaryFilters == 0 && ((NavigationActivity) activity).secondaryFilters.isEmpty() && ((NavigationActivity) activity).selectedFilters == null) {
                Utils.showMessage(activity, getString(StringRes.no_filters_available));
            } else {
                Intent intent = new Intent(activity, FilterActivity.class);
                intent.putExtra("EXTRA_BUSINESS_CATEGORY_ID", ((NavigationActivity) activity).primaryFilters);
                intent.putParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY_ALL", ((NavigationActivity) activity).secondaryFilters);
                if (((NavigationActivity) activity).selectedFilters != null)
                    intent.putParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY", ((NavigationActivity) activity).selectedFilters);
                // Started through the host with code 1001; the result stores the new selections on
                // the host.
                getActivity().startActivityForResult(intent, 1001);
                ActivityTransitions.applySlideUp(activity);
            }
        } else if (id == ViewIds.ivMapView) {
            if (activity != null && activity instanceof NavigationActivity) {
                // Map type 0 needs a non-empty map key before the host switches views. Other map
                // types switch directly.
                if (AppDataStore.getAppConfiguration().getMapObject().getMapType() == 0) {
                    if (MapUtils.getFlightMapKey() != null && !MapUtils.getFlightMapKey().isEmpty()) {
                        ((NavigationActivity) activity).onSwitchToRestaurants(null);
                    } else {
                        Utils.showMessage(activity, "Flight map key can not be empty");
                    }
                } else {
                    ((NavigationActivity) activity).onSwitchToRestaurants(null);
                }

            }
        } else if (id == ViewIds.etSearch) {
            // The search screen gets the host place, the fragment's selectedPickupMode rather than
            // the host mode, and the host primary category. Its result returns with code 551.
            Dependencies.setRefreshRequired(false);
            Bundle bundle = new Bundle();
            bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
            bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
            bundle.putString("pickup_address", ((NavigationActivity) activity).address);
            bundle.putInt("selectedPickupMode", selectedPickupMode);
            bundle.putInt("businessCategoryId", ((NavigationActivity) activity).primaryFilters);

            ActivityNavigator.startActivityForResultOptionalFinish(activity, StoreSearchActivity.class, 551, bundle, false);
        }
    }

    /**
     * Same single-store request as fetchSingleStorefront, but the first result goes to
     * proceedWithStorefront for the saved cart flow.
     */
    private void openStorefrontById(int storefrontId) {
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        if (activity instanceof NavigationActivity) {
            builder.add("latitude", ((NavigationActivity) activity).latitude != null ? ((NavigationActivity) activity).latitude : 0.0)
                    .add("longitude", ((NavigationActivity) activity).longitude != null ? ((NavigationActivity) activity).longitude : 0.0);
        }
        builder.add("user_id", storefrontId);

        if (AppDataStore.getLanguageCode2() != null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }

        Call call = ApiClients.getApi(activity).getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap());
        call.enqueue(new ResponseResolver(activity, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                CityStorefrontsModel storefrontModels = new CityStorefrontsModel();

                try {
                    Datum[] orders = baseModel.toResponseModel(Datum[].class);

                    storefrontModels.setData(new ArrayList<>(Arrays.asList(orders)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (storefrontModels.getData() != null && !storefrontModels.getData().isEmpty()) {
                    proceedWithStorefront((Datum) storefrontModels.getData().get(0));
                } else {
                    Utils.showMessage(activity, ((AppDataStore.getTerminology().getStore()) + " " + getString(StringRes.unable_deliver_text)));
                }
            }

            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {
            }
        });
    }

    // Opens checkout for the saved cart, or the storefront when the minimum order is not met
    public void proceedWithStorefront(final Datum storefrontsData) {
        // A null store returns at once. Otherwise its minimum order is recorded in user data and
        // given to every cart item before any check.
        if(storefrontsData == null) {
            return;
        }
        double merchantMinimumOrder = storefrontsData.getMerchantMinimumOrder();
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(storefrontsData.getMerchantMinimumOrder());

        // Every cart item takes this store record, keeping its everyday flow flag, so the checks
        // below read this store's minimums.
        for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
            boolean flow = ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).getStorefrontData().isEverydayFlow();
            ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).setStorefrontData(storefrontsData);
            if (flow) {
                ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).getStorefrontData().setEverydayFlow(true);
            }
        }
        if (Dependencies.getCartProducts().size() > 0 && ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData() != null) {
            // For a cart, the minimum depends on the store's selected pickup mode. Mode 2 uses the
            // self pickup minimum and any other mode the merchant minimum. A subtotal below it
            // opens checkout and returns; for example, a minimum of 200 against a subtotal of 150
            // opens checkout.
            if (storefrontsData.getSelectedPickupMode() == 2) {
                if (((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData().getMinimumSelfPickupAmount() > Dependencies.getCartSubtotal()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                    bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
                    bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
                    bundle.putString("pickup_address", ((NavigationActivity) activity).address);
                    bundle.putString("flat", ((NavigationActivity) activity).flat);
                    bundle.putString("landmark", ((NavigationActivity) activity).landmark);
                    bundle.putString("postalcode", ((NavigationActivity) activity).postalCode);
                    bundle.putSerializable("storefront_data", storefrontsData);

                    ActivityNavigator.goToCheckout(activity, bundle);
                    return;
                }
            } else {
                if (((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                    bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
                    bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
                    bundle.putString("pickup_address", ((NavigationActivity) activity).address);
                    bundle.putString("flat", ((NavigationActivity) activity).flat);
                    bundle.putString("landmark", ((NavigationActivity) activity).landmark);
                    bundle.putString("postalcode", ((NavigationActivity) activity).postalCode);
                    bundle.putSerializable("storefront_data", storefrontsData);

                    ActivityNavigator.goToCheckout(activity, bundle);
                    return;
                }
            }
        } else if (merchantMinimumOrder > Dependencies.getCartSubtotal()) {
            // An empty cart, or one whose first item has no store record, goes to checkout when
            // the store's merchant minimum is above the subtotal.
            Bundle bundle = new Bundle();
            bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
            bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
            bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
            bundle.putString("pickup_address", ((NavigationActivity) activity).address);
            bundle.putString("flat", ((NavigationActivity) activity).flat);
            bundle.putString("landmark", ((NavigationActivity) activity).landmark);
            bundle.putString("postalcode", ((NavigationActivity) activity).postalCode);
            bundle.putSerializable("storefront_data", storefrontsData);

            ActivityNavigator.goToCheckout(activity, bundle);
            return;
        }

        // Reached when the earlier checks did not open checkout. The store's merchant minimum is
        // checked again: above the subtotal opens the storefront, otherwise the cart may proceed.
        if (merchantMinimumOrder > Dependencies.getCartSubtotal()) {

            StorefrontNavigator.openStorefrontFlow(activity, storefrontsData.getStoreName(), storefrontsData.getLogo(), new LatLng(Double.valueOf(storefrontsData.getLatitude()), Double.valueOf(storefrontsData.getLongitude())), new LatLng(((NavigationActivity) activity).latitude, ((NavigationActivity) activity).longitude), ((NavigationActivity) activity).address, storefrontsData, "", null, false, 0, true, false, true);
        } else {
            // Without stored user data nothing happens. Offline shows a retry alert.
            if (AppDataStore.getUserData() != null) {
                if (!Utils.isNetworkAvailable(activity)) {
                    new AlertDialogHelper.AlertBuilder(activity)
                            .setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again))
                            .build().show();
                } else {

                    // Checkout needs at least one cart item with a quantity above 0. With none, a
                    // dialog asks the user to choose products, with the configured term for
                    // product.
                    Boolean canProceed = false;
                    for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                        if (((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).getSelectedQuantity() > 0) {
                            canProceed = true;
                        }
                    }

                    if (canProceed) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());

                        bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
                        bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
                        bundle.putString("pickup_address", ((NavigationActivity) activity).address);
                        bundle.putString("flat", ((NavigationActivity) activity).flat);
                        bundle.putString("landmark", ((NavigationActivity) activity).landmark);
                        bundle.putString("postalcode", ((NavigationActivity) activity).postalCode);
                        bundle.putSerializable("storefront_data", storefrontsData);

                        ActivityNavigator.goToCheckout(activity, bundle);
                    } else {
                        new AlertDialogHelper.AlertBuilder(activity)
                                .setMessage(AppDataStore.getLocalizedString(activity, StringRes.choose_products_for_proceeding).replace(AppDataStore.getLocalizedString(activity, StringRes.product), AppDataStore.getTerminology().getProduct()))
                                .build().show();
                    }
                }

            }
        }
    }

    /**
     * Loads saved locations around the host's current coordinates. With fetchAddress, until an
     * address is picked, the first one, when present, replaces those coordinates and the address.
     */
    private void fetchFavLocations(final boolean fetchAddress) {
        // Sends the host coordinates as they are, including null, unlike the other requests that
        // fall back to 0.0.
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        builder.add("latitude",((NavigationActivity) activity).latitude);
        builder.add("longitude",((NavigationActivity) activity).longitude);
        Call call = ApiClients.getApi(activity).getFavLocations("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()),  builder.build().getMap());
        call.enqueue(new ResponseResolver(activity, false, false) {
            @Override
            public void success(BaseModel baseModel) {
                // With fetchAddress false, or once an address is picked, the response is not used
                // at all.
                if (!fetchAddress || addressPicked) {
                    return;
                }
                LocationsModel locationsModel = new LocationsModel();

                try {
                    locationsModel.setData(baseModel.toResponseModel(FavouriteLocations.class));
                    // The first saved location becomes the current location; at another point than
                    // the current one, the feed is loaded again for it.
                    if(locationsModel.getData() != null && locationsModel.getData().getFavouriteLocations() != null && locationsModel.getData().getFavouriteLocations().size() > 0) {
                        Locations first = (Locations) locationsModel.getData().getFavouriteLocations().get(0);
                        // moved is true when either saved coordinate differs from the host's. Only
                        // then does setData run again, reloading every section for the new place.
                        boolean moved = !first.getLatitude().equals(((NavigationActivity) activity).latitude) || !first.getLongitude().equals(((NavigationActivity) activity).longitude);
                        ((NavigationActivity) activity).latitude = ((Locations) locationsModel.getData().getFavouriteLocations().get(0)).getLatitude();
                        ((NavigationActivity) activity).longitude = ((Locations) locationsModel.getData().getFavouriteLocations().get(0)).getLongitude();
                        ((NavigationActivity) activity).address = ((Locations) locationsModel.getData().getFavouriteLocations().get(0)).getAddress();
                        if (moved) {
                            setData();
                        }

                        // The label shows the saved location's name, while the host address holds
                        // its full address.
                        addressText.setText(((Locations) locationsModel.getData().getFavouriteLocations().get(0)).getName());

                        // Records in preferences that a saved address is in use.
                        PreferenceStore.getInstance(activity).putBoolean("isSavedAddressChosen", true);
                    } else {
                        // With no saved locations the place comes from a reverse geocode, if both
                        // host coordinates are non-zero.
                        if (((NavigationActivity) activity).latitude != 0.0 && ((NavigationActivity) activity).longitude != 0.0) {
                            new GeocodeTask().execute();
                        }
                    }
                } catch (Exception ex) {
                    Utils.logException(ex);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel errorBaseModel) {
                // A failed call falls back to the reverse geocode only when an address lookup was
                // asked for and the coordinates are non-zero.
                if (fetchAddress && ((NavigationActivity) activity).latitude != 0.0 && ((NavigationActivity) activity).longitude != 0.0) {
                    new GeocodeTask().execute();
                }
            }
        });
    }

    /**
     * Highlights the host's current mode: accent text, active icons, and one visible indicator
     * view. The other indicators are set INVISIBLE, so they keep their space. Any mode other than
     * 1, 2 or 3 shows everything inactive.
     */
    public void updateDeliveryModeUi() {
        if (((NavigationActivity) activity).deliveryType == 2) {

            Utils.setTextColor(activity, ColorRes.colorAccent, selfPickupText);
            updateDeliveryIcons(2);
            pickupRl.setVisibility(View.VISIBLE);
            deliveryViewRl.setVisibility(View.INVISIBLE);
            Utils.setTextColor(activity, ColorRes.primary_text_color, homeDeliveryText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, pickAndDropText);
            pickAndDropViewRl.setVisibility(View.INVISIBLE);


        } else if (((NavigationActivity) activity).deliveryType == 1) {

            Utils.setTextColor(activity, ColorRes.colorAccent, homeDeliveryText);
            updateDeliveryIcons(1);
            Utils.setTextColor(activity, ColorRes.primary_text_color, selfPickupText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, pickAndDropText);
            pickupRl.setVisibility(View.INVISIBLE);
            pickAndDropViewRl.setVisibility(View.INVISIBLE);
            deliveryViewRl.setVisibility(View.VISIBLE);

        } else if (((NavigationActivity) activity).deliveryType == 3) {

            Utils.setTextColor(activity, ColorRes.colorAccent, pickAndDropText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, homeDeliveryText);
            updateDeliveryIcons(3);
            Utils.setTextColor(activity, ColorRes.primary_text_color, selfPickupText);
            pickupRl.setVisibility(View.INVISIBLE);
            deliveryViewRl.setVisibility(View.INVISIBLE);
            pickAndDropViewRl.setVisibility(View.VISIBLE);

        } else {

            // With no valid mode, the local inactive icons are set directly, with no configured
            // remote icons.
            Utils.setTextColor(activity, ColorRes.primary_text_color, homeDeliveryText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, pickAndDropText);
            Utils.setTextColor(activity, ColorRes.primary_text_color, selfPickupText);
            homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(
                    DrawableRes.ic_home_delivery_inactive));
            selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(
                    DrawableRes.ic_pickup_inactive));
            pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(
                    DrawableRes.ic_pick_drop_unselected));

            pickupRl.setVisibility(View.INVISIBLE);
            deliveryViewRl.setVisibility(View.INVISIBLE);
            pickAndDropViewRl.setVisibility(View.INVISIBLE);

        }
        // The mode is published again and each mode row's selected state is set, so exactly one
        // row is selected for modes 1 to 3 and none otherwise.
        Dependencies.setSelectedDeliveryMode(((NavigationActivity) activity).deliveryType);
        homeDeliveryLayout.setSelected(((NavigationActivity) activity).deliveryType == 1);
        selfPickupLayout.setSelected(((NavigationActivity) activity).deliveryType == 2);
        pickAndDropLayout.setSelected(((NavigationActivity) activity).deliveryType == 3);
    }

    /**
     * Sets all three mode icons for the chosen option. A configured non-empty remote icon URL is
     * loaded with caching, using the active or inactive local drawable as placeholder and error
     * image. Without a URL, that local drawable is set directly.
     */
    private void updateDeliveryIcons(int option) {
        if (option == 2) {
            // For a remote icon the same URL serves both states, so only the placeholder and error
            // drawables differ between active and inactive.
            if(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image()!= null&& !AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(selfPickupIcon)
                        .source(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image())
                        .cache(true)
                        .placeholderId(DrawableRes.ic_pickup_active)
                        .errorId(DrawableRes.ic_pickup_active)
                        .build();
            }else{
                selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(
                        DrawableRes.ic_pickup_active));
            }

            if(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image()!= null&& !AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(homeDeliveryIcon)
                        .source(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image())
                        .cache(true)
                        .placeholderId(DrawableRes.ic_home_delivery_inactive)
                        .errorId(DrawableRes.ic_home_delivery_inactive)
                        .build();
            }else{
                homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(
                        DrawableRes.ic_home_delivery_inactive));
            }

            if(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image()!=null&& !AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(pickAndDropIcon)
                        .source(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image())
                        .cache(true)
                        .placeholderId(DrawableRes.ic_pick_drop_unselected)
                        .errorId(DrawableRes.ic_pick_drop_unselected)
                        .build();
            }else{
                pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(
                        DrawableRes.ic_pick_drop_unselected));
            }
        } else if (option == 3) {
            // Option 3 activates pick and drop, and self pickup and home delivery get their
            // inactive drawables.
            if(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image()!=null&& !AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(pickAndDropIcon)
                        .source(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image())
                        .cache(true)
                        .placeholderId(DrawableRes.ic_pick_drop_selected)
                        .errorId(DrawableRes.ic_pick_drop_selected)
                        .build();
            }else{
                pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(
                        DrawableRes.ic_pick_drop_selected));
            }

            if(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image()!= null&& !AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(selfPickupIcon)
                        .source(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image())
                        .cache(true)
                        .placeholderId(DrawableRes.ic_pickup_inactive)
                        .errorId(DrawableRes.ic_pickup_inactive)
                        .build();
            }else{
                selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(
                        DrawableRes.ic_pickup_inactive));
            }

            if(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image()!=null&& !AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(homeDeliveryIcon)
                        .source(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image())
                        .cache(true)
                        .placeholderId(DrawableRes.ic_home_delivery_inactive)
                        .errorId(DrawableRes.ic_home_delivery_inactive)
                        .build();
            }else{
                homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(
                        DrawableRes.ic_home_delivery_inactive));
            }

        } else if (option == 1) {
            // Option 1 activates home delivery, and the other two get their inactive drawables.
            if(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image()!=null&& !AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(homeDeliveryIcon)
                        .source(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image())
                        .cache(true)
                        .placeholderId(DrawableRes.ic_home_delivery_active)
                        .errorId(DrawableRes.ic_home_delivery_active)
                        .build();
            }else{
                homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(
                        DrawableRes.ic_home_delivery_active));
            }

            if(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image()!=null&& !AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(pickAndDropIcon)
                        .source(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image())
                        .cache(true)
                        .placeholderId(DrawableRes.ic_pick_drop_unselected)
                        .errorId(DrawableRes.ic_pick_drop_unselected)
                        .build();
            }else{
                pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(
                        DrawableRes.ic_pick_drop_unselected));
            }

            if(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image()!=null&& !AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image().equalsIgnoreCase("")) {
                new ImageLoader.ImageLoaderBuilder(selfPickupIcon)
                        .source(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image())
                        .cache(true)
                        .placeholderId(DrawableRes.ic_pickup_inactive)
                        .errorId(DrawableRes.ic_pickup_inactive)
                        .build();
            }else{
                selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(
                        DrawableRes.ic_pickup_inactive));
            }

        }
    }

    /**
     * A limit of 1 sends the callback down its single-store branch, which opens the first store at
     * the current place directly.
     */
    private void openStoreCatalogueAtLocationFlow() {
        fetchStorefronts(0, 1);
    }
}
