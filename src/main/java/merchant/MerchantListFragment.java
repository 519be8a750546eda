/*
 * Shows a paged list of storefronts for the location, business category or banner held by the host
 * MerchantListingActivity, filtered by the selected delivery mode, and routes cart, filter,
 * wishlist and custom-order actions to checkout or other screens. onViewCreated sets hostActivity,
 * settles the delivery mode, binds views and then issues the first page request; later pages are
 * requested when the scroll view reaches its bottom. Every request goes through loadStorefronts,
 * and its response is handled by the callback from createStorefrontCallback, which merges results
 * into the shared storefronts list and storefrontsModel. State is shared with the host's public
 * fields (pickupMode, pickup coordinates, banner, filters) and with the cart held in Dependencies.
 */
package merchant;

import android.animation.ValueAnimator;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.internal.LinkedTreeMap;
import com.mivalio.MyApplication;
import com.mivalio.WishListActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontNavigator;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.filter.FilterActivity;
import com.mivalio.filter.model.Data;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.userdata.UserData;
import com.mivalio.modules.merchantlisting.MerchantListingActivity;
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

import app.dialog.AlertDialogHelper;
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

import org.json.JSONObject;

/**
 * All taps arrive in onClick and are told apart by view id. Almost every method casts hostActivity
 * to MerchantListingActivity, so the host must be that activity type.
 */
public class MerchantListFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView restaurantsList, adminCategoryList, exploreList;
    private RestaurantListAdapter merchantAdapter;
    private LinearLayoutManager listLayoutManager;
    private Activity hostActivity;
    /**
     * Rows shown by the adapter: cleared and refilled on a first-page load and appended to on
     * later pages, with the adapter notified of each change. Its size is also the skip offset for
     * the next page.
     */
    private List storefronts = new ArrayList();
    /**
     * Every store loaded so far across all pages. The view-cart tap searches it for the cart's
     * store; it stays null until the first successful load.
     */
    private CityStorefrontsModel storefrontsModel;
    public TextView addressText;
    TextView deliveryOptionText;
    private TextView noStoresText, viewCartText, businessCategoryText, exploreText, headerText;
    private Button goToLocationButton;
    private ImageView filterIcon, mapIcon, deleteCartIcon, bannerImage, appLogo, selfPickupIcon, homeDeliveryIcon, pickAndDropIcon, closeBottomIcon;
    private LinearLayout filterLayout, loadMoreView, selfPickupDeliveryLayout, noStoresLayout, homeDeliveryLayout, selfPickupLayout, pickAndDropLayout;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout savedCartLayout, customOrderLayout, bannerLayout, deliveryView, pickupView, pickAndDropView, parentLayout, orderLayout, mainLayout;
    private DilatingDotsProgressBar bannerProgress;
    /**
     * Gates paging: the scroll listener sets it to false before asking for the next page, so
     * repeated scroll events at the bottom start only one request. A successful load sets it to
     * whether the page was full (25 items); a failed one sets it back to true.
     */
    private boolean hasMorePages = true;
    private CardView headerCardView;
    private boolean shouldRefresh = true;
    private TextView savedCartText, homeDeliveryText, selfPickupText, pickAndDropText, bannerLabel;
    private boolean isCartEmpty;
    /**
     * At most one of the two runs at a time: each scroll callback cancels the other before
     * starting its own.
     */
    private ValueAnimator hideAnimator, showAnimator;
    private TextView customOrderButton;
    /**
     * Full width of the custom order button, read once after its first layout; it is the end value
     * of the show animation.
     */
    private int buttonWidth;
    private View shadowView;
    private NestedScrollView scrollView;
    private RecyclerView ongoingOrdersList;
    private String deliveryTypeLabel = "Delivery Type";

    // Reloads the storefront list shortly after the wishlist changes
    private BroadcastReceiver wishlistReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The no-argument Handler posts to the current thread's looper, here the one
            // delivering the broadcast. Start index 0 makes the load replace the list instead of
            // appending to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadStorefronts(0);
                }
            }, 1000L);
        }
    };


    /**
     * The view is inflated without attaching to the container; the fragment manager attaches the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_merchant_list, container, false);
    }

    /**
     * Asks the server whether filters are enabled for this marketplace user. On a value of 1 the
     * returned filter list is stored on the host as appliedFilters, which the filter tap in
     * onClick later passes to FilterActivity, and both filter controls are shown; any other value
     * hides them. A failed call leaves their visibility as it was.
     */
    private void loadFilters() {
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2().add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        ApiClients.getApi(hostActivity).getFilters("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(hostActivity, false, true) {
            @Override
            public void success(BaseModel baseModel) {
                Data datum = baseModel.toResponseModel(Data.class);
                if (datum.getIsFiltersEnabled() == 1) {
                    ((MerchantListingActivity)hostActivity).appliedFilters = datum.getResult();
                    filterIcon.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                } else {
                    filterIcon.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(ApiError apiError, BaseModel baseModel) {

            }
        });
    }

    /**
     * The button's width is 0 before its first layout, so the width is read inside a one-shot
     * global layout listener that removes itself before registering the scroll listener. At the
     * bottom of the scroll view the listener requests the next page if one exists and collapses
     * the button to width 0; anywhere else it grows the button back to buttonWidth.
     */
    private void animateButtonOnScroll() {
        ViewTreeObserver vto = customOrderButton.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    customOrderButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    buttonWidth = customOrderButton.getWidth();

                    scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            // diff is the distance from the visible bottom to the bottom of the
                            // scroll view's last child. Example: child bottom 2400, view height
                            // 800, scrollY 1600 gives 0, so the end is reached; scrollY 1500 gives
                            // 100, so it is not.
                            View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);
                            int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                            if (diff == 0) {
                                // The last row counts as visible when first visible position plus
                                // visible count reaches the item count. Example: 25 items, first
                                // visible 20, 5 visible gives 25 >= 25, so the next page is
                                // requested.
                                int visibleItemCount = listLayoutManager.getChildCount();
                                int totalItemCount = listLayoutManager.getItemCount();
                                int pastVisibleItems = listLayoutManager.findFirstVisibleItemPosition();

                                if (hasMorePages) {
                                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                        // The footer becomes visible here, which also makes the
                                        // next request's ResponseResolver receive false as its
                                        // second argument in createStorefrontCallback.
                                        hasMorePages = false;
                                        loadMoreView.setVisibility(View.VISIBLE);
                                        // The next page starts after the stores already listed.
                                        (new Handler()).postDelayed(new Runnable() {
                                            public void run() {
                                                // storefronts.size() is read when the delayed
                                                // runnable runs, not when it is posted.
                                                loadStorefronts(storefronts.size());
                                            }
                                        }, 1000L);
                                    }
                                }
                            }

                            if (diff == 0) {
                                // Both animators write the button's layout width, so a running
                                // show animation is cancelled before a collapse starts.
                                if (showAnimator != null && showAnimator.isRunning()) {
                                    showAnimator.cancel();
                                }
                                // A new collapse is built only when none is running; otherwise
                                // every scroll event at the bottom would restart it. Starting from
                                // the current measured width lets a half-shown button shrink from
                                // where it is: at 150 px it goes 150 to 0 over 180 ms.
                                if (hideAnimator == null || !hideAnimator.isRunning()) {
                                    hideAnimator = ValueAnimator.ofInt(customOrderButton.getMeasuredWidth(), 0);
                                    hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            final int val = (Integer) animation.getAnimatedValue();
                                            final ViewGroup.LayoutParams layoutParams = customOrderButton.getLayoutParams();
                                            // The width is applied through the layout params,
                                            // which triggers a relayout for each animation frame.
                                            layoutParams.width = val;
                                            customOrderButton.setLayoutParams(layoutParams);
                                        }
                                    });
                                    hideAnimator.setDuration(180);
                                    hideAnimator.start();
                                }
                            }
                            else {
                                if (hideAnimator != null && hideAnimator.isRunning()) {
                                    hideAnimator.cancel();
                                }
                                if (showAnimator == null || !showAnimator.isRunning()) {
                                    // Grows from the current width back to the width captured
                                    // after the first layout; if a collapse was cut short at 80 px
                                    // and buttonWidth is 300, it animates 80 to 300.
                                    showAnimator = ValueAnimator.ofInt(customOrderButton.getMeasuredWidth(),buttonWidth);
                                    showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            final int val = (Integer) animation.getAnimatedValue();
                                            final ViewGroup.LayoutParams layoutParams = customOrderButton.getLayoutParams();
                                            layoutParams.width = val;
                                            customOrderButton.setLayoutParams(layoutParams);
                                        }
                                    });
                                    showAnimator.setDuration(180);
                                    showAnimator.start();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Order matters: hostActivity must be set first because every helper reads it;
     * initDeliveryMode seeds pickupMode from configuration before setupDeliveryOptions narrows it
     * to the options on offer; views must be bound before either touches them; setData sends the
     * first page request with the settled mode; loadFilters then runs alongside it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostActivity = getActivity();

        initDeliveryMode();
        bindViews(view);
        setupDeliveryOptions();
        setData();
        loadFilters();
    }

    /**
     * Maps the configured default delivery method onto the host's pickupMode: 2 gives 1, 4 gives 2
     * and 8 gives 3. Any other value leaves pickupMode unchanged. The result is published to
     * Dependencies, and then a message from messageBundle is shown unless messages are suppressed,
     * with the success message taking precedence over the failure message.
     */
    private void initDeliveryMode() {
        isCartEmpty = Dependencies.getCartProducts().isEmpty();
        switch (AppDataStore.getAppConfiguration().getDefaultDeliveryMethod()) {
            case 2:
                ((MerchantListingActivity)hostActivity).pickupMode = 1;
                break;
            case 4:
                ((MerchantListingActivity)hostActivity).pickupMode = 2;
                break;
            case 8:
                ((MerchantListingActivity)hostActivity).pickupMode = 3;
                break;
        }
        Dependencies.setSelectedDeliveryMode(((MerchantListingActivity)hostActivity).pickupMode);
        if (messageBundle != null) {
            if (!Dependencies.isMessageSuppressed()) {
                if (messageBundle.getString("success_message") != null) {
                    Utils.showMessage(hostActivity, messageBundle
                            .getString("success_message"));
                } else if (messageBundle.getString("failure_message") != null) {
                    Utils.showMessage(hostActivity, messageBundle
                            .getString("failure_message"));
                }
            }
        }

    }

    /**
     * Package-visible; in this class it is read only by initDeliveryMode, which looks for the keys
     * success_message and failure_message.
     */
    Bundle messageBundle = new Bundle();
    /**
     * Set by the custom order tap; onActivityResult reads it for request code 550 to choose
     * goToCheckoutFlow over goToCheckout, then clears it.
     */
    boolean customOrderPending = false;

    /**
     * startIndex 0 means the response replaces the list; any other value means it is appended
     * after startIndex rows. The second ResponseResolver argument is true only when neither the
     * pull-to-refresh spinner nor the load-more footer is showing.
     */
    private ResponseResolver<BaseModel> createStorefrontCallback(int startIndex) {
        return new ResponseResolver<BaseModel>(hostActivity, !swipeRefresh.isRefreshing() && loadMoreView.getVisibility() == View.GONE, true) {
            @Override
            public void success(BaseModel success) {
                CityStorefrontsModel storefrontsModel = new CityStorefrontsModel();
                // The array's length plays no part: only its class is passed to toResponseModel,
                // and the parsed array replaces it.
                com.mivalio.models.MarketplaceStorefrontModel.Datum[] datas = new com.mivalio.models.MarketplaceStorefrontModel.Datum[100];
                try {
                    datas = success.toResponseModel(datas.getClass());
                    storefrontsModel.setData(new ArrayList(Arrays.asList(datas)));
                }
                catch (Exception e) {
                }
                MyApplication.getInstance().logEvent(AnalyticsEvent.FETCH_RESTAURANT_LISTING, new Bundle());
                // First page: this response becomes the stored model and the list is refilled.
                // Later page: the stored model gets a new list of old plus new stores and only the
                // new ones are appended to storefronts. Example: 25 held and 10 returned gives 35
                // in both.
                if (startIndex == 0) {
                    MerchantListFragment.this.storefrontsModel = storefrontsModel;
                    storefronts.clear();
                    storefronts.addAll(MerchantListFragment.this.storefrontsModel.getData());
                } else {
                    ArrayList<Datum> dataSet = new ArrayList<>();
                    dataSet.addAll(MerchantListFragment.this.storefrontsModel.getData());
                    dataSet.addAll(storefrontsModel.getData());
                    MerchantListFragment.this.storefrontsModel.setData(dataSet);
                    storefronts.addAll(storefrontsModel.getData());
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                loadMoreView.setVisibility(View.GONE);
                // 25 is the limit sent by loadStorefronts, so a shorter page means the end was
                // reached: 25 returned keeps paging on, 10 returned stops it.
                hasMorePages = storefrontsModel.getData().size() >= 25;
                // The check is on the merged list, so an empty later page does not show the
                // no-stores message while earlier stores are listed.
                if (storefronts.size() == 0) {
                    noStoresLayout.setVisibility(View.VISIBLE);
                    updateNoStoresMessage();
                } else {
                    noStoresLayout.setVisibility(View.GONE);
                }
                // When the host's banner has product mapping, the banner id is stamped on every
                // listed store, including those from earlier pages, on each load.
                if (((MerchantListingActivity)hostActivity).banner != null) {
                    if (((MerchantListingActivity)hostActivity).banner.getHasProductMapping() == 1) {
                        for (int i = 0; i < storefronts.size(); i++) {
                            ((Datum) storefronts.get(i)).setBannerId(((MerchantListingActivity)hostActivity).banner.getId());
                        }
                    }
                }

                // The first response creates the adapter. On a first-page reload or an empty list
                // a new adapter replaces the old one; otherwise only the appended range is
                // announced. Example: startIndex 25 with 10 new stores inserts positions 25 to 34.
                if (merchantAdapter == null) {
                    merchantAdapter = new RestaurantListAdapter(hostActivity, storefronts, MerchantListFragment.this);
                    restaurantsList.setAdapter(merchantAdapter);
                } else {
                    if (storefronts.size() == 0 || startIndex == 0) {
                        merchantAdapter = null;
                        merchantAdapter = new RestaurantListAdapter(hostActivity, storefronts, MerchantListFragment.this);
                        restaurantsList.setAdapter(merchantAdapter);

                        merchantAdapter.notifyDataSetChanged();
                    } else {
                        merchantAdapter.notifyItemRangeInserted(startIndex,storefrontsModel.getData().size());
                    }
                }
                // Only this response's stores are checked. A store whose id matches the first cart
                // product's user id becomes the storefront data of every cart product, so the cart
                // carries the freshly loaded store.
                if (storefrontsModel.getData().size() > 0) {
                    for (int i = 0; i < storefrontsModel.getData().size(); i++) {
                        if (Dependencies.getCartProducts().size() > 0) {
                            if (storefrontsModel.getData().get(i).getStorefrontUserId().equals(Dependencies.getCartProducts().get(0).getUserId())) {
                                for (int j = 0; j < Dependencies.getCartProducts().size(); j++) {
                                    // The everyday-flow flag is read before the storefront data is
                                    // replaced, because the replacement would lose it; only a true
                                    // flag is copied back onto the new data.
                                    boolean isEveryDayFlow = Dependencies.getCartProducts().get(j).getStorefrontData().isEverydayFlow();
                                    Dependencies.getCartProducts().get(j).setStorefrontData(storefrontsModel.getData().get(i));
                                    if (isEveryDayFlow) {
                                        Dependencies.getCartProducts().get(j).getStorefrontData().setEverydayFlow(isEveryDayFlow);
                                    }
                                }
                            }
                        }
                        // When the user data offers both self pickup and home delivery, each store
                        // carries the host's pickupMode; otherwise stores get 0 and the mode is
                        // kept on the application instead.
                        if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
                            storefrontsModel.getData().get(i).setSelectedPickupMode(((MerchantListingActivity)hostActivity).pickupMode);
                        } else {
                            storefrontsModel.getData().get(i).setSelectedPickupMode(0);
                            MyApplication.getInstance().setSelectedPickupMode(((MerchantListingActivity)hostActivity).pickupMode);
                        }
                    }
                }
            }

            // The no-stores layout is shown only when nothing was ever loaded, so a failed later
            // page leaves the listed stores in place. hasMorePages goes back to true, so the next
            // scroll to the bottom asks again with skip equal to the current list size.
            @Override
            public void failure(ApiError error, BaseModel failure) {
                if (merchantAdapter == null) {
                    noStoresLayout.setVisibility(View.VISIBLE);
                    updateNoStoresMessage();
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                hasMorePages = true;
                loadMoreView.setVisibility(View.GONE);
            }
        };
    }

    /**
     * A store card's heart was tapped: the store at position goes on (true) or off the user's
     * wishlist. The card has already flipped its heart; a refusal shows the message and redraws it.
     */
    public void toggleWishlist(boolean isWishlisted, final int position) {
        // user_id is the store at position in storefronts, so position must still index that list
        // when the call is made.
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2();
        params.add("is_wishlisted", isWishlisted ? 1 : 0)
                .add("domain_name", AppDataStore.getUserDataDatum().getDomainName())
                .add("dual_user_key", AppConfigUtils.getDualUserKey())
                .add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId())
                .add("user_id", ((Datum) storefronts.get(position)).getStorefrontUserId())
                .add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId())
                .add("access_token", Dependencies.getAccessToken(hostActivity));
        // language is sent only when a language has been chosen.
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(hostActivity).merchantWishlist("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(hostActivity, false, false) {
            @Override
            public void success(BaseModel baseModel) {
            }

            @Override
            public void failure(ApiError apiError, BaseModel baseModel) {
                // notifyItemChanged rebinds the card at position from its stored data.
                Utils.showMessage(hostActivity, apiError.getMessage());
                merchantAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Fetch a specific storefront by user ID and invoke callback with result
     *
     * @param userId   The user ID of the storefront to fetch
     * @param callback Callback function to receive the fetched storefront
     */
    private void fetchStorefrontWithCallback(int userId, StorefrontCallback callback) {
        // Coordinates are added only when the host is a NavigationActivity, with 0.0 for each one
        // that is null; for any other host no coordinates are sent.
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(hostActivity, AppDataStore.getUserData());

        // Add location parameters if available
        if (hostActivity instanceof NavigationActivity) {
            params.add("latitude", ((NavigationActivity) hostActivity).latitude != null ? ((NavigationActivity) hostActivity).latitude.doubleValue() : 0.0D)
                    .add("longitude", ((NavigationActivity) hostActivity).longitude != null ? ((NavigationActivity) hostActivity).longitude.doubleValue() : 0.0D);
        }

        params.add("user_id", userId);

        // Add language code if available
        if(AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }

        // Make API call to fetch storefront
        ApiClients.getApi(hostActivity).getSingleMarketplaceStorefronts(
                "ANDROID", "1.0.0",
                String.valueOf(Dependencies.getAppVersionCode()),
                params.build().getMap()
        ).enqueue(new ResponseResolver<BaseModel>(hostActivity, true, true) {
            @Override
            public void success(BaseModel success) {
                // A one-element array whose class tells toResponseModel to parse an array of
                // Datum; the parsed array replaces it.
                Datum[] storefronts = new Datum[1];
                CityStorefrontsModel storefrontsModel = new CityStorefrontsModel();
                try {
                    storefronts = success.toResponseModel(storefronts.getClass());
                    storefrontsModel.setData(new ArrayList<>(Arrays.asList(storefronts)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Invoke callback with the first storefront
                if (storefrontsModel.getData() != null && !storefrontsModel.getData().isEmpty()) {
                    callback.onStorefrontFetched(storefrontsModel.getData().get(0));
                }
            }

            @Override
            public void failure(ApiError apiError, BaseModel baseModel) {
                // Handle failure silently
            }
        });
    }

    /**
     * Fetch a storefront by user ID and select it
     *
     * @param userId The user ID of the storefront to select
     */
    private void fetchAndSelectStorefront(int userId) {
        // Sends the same request as fetchStorefrontWithCallback, but passes the first returned
        // store straight to selectStorefront.
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(hostActivity, AppDataStore.getUserData());

        // Add location parameters if available
        if (hostActivity instanceof NavigationActivity) {
            params.add("latitude", ((NavigationActivity) hostActivity).latitude != null ? ((NavigationActivity) hostActivity).latitude.doubleValue() : 0.0D)
                    .add("longitude", ((NavigationActivity) hostActivity).longitude != null ? ((NavigationActivity) hostActivity).longitude.doubleValue() : 0.0D);
        }

        params.add("user_id", userId);

        // Add language code if available
        if(AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }

        // Make API call to fetch storefront
        ApiClients.getApi(hostActivity).getSingleMarketplaceStorefronts(
                "ANDROID", "1.0.0",
                String.valueOf(Dependencies.getAppVersionCode()),
                params.build().getMap()
        ).enqueue(new ResponseResolver<BaseModel>(hostActivity, true, true) {
            @Override
            public void success(BaseModel success) {
                Datum[] storefronts = new Datum[1];
                CityStorefrontsModel storefrontsModel = new CityStorefrontsModel();
                try {
                    storefronts = success.toResponseModel(storefronts.getClass());
                    storefrontsModel.setData(new ArrayList<>(Arrays.asList(storefronts)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Select the first storefront
                if (storefrontsModel.getData() != null && !storefrontsModel.getData().isEmpty()) {
                    // Only the first store of the response is used; nothing happens when it is
                    // empty or parsing fails.
                    selectStorefront(storefrontsModel.getData().get(0));
                }
            }

            @Override
            public void failure(ApiError apiError, BaseModel baseModel) {
                // Handle failure silently
            }
        });
    }

    /**
     * Must run after hostActivity is set, because the localized strings and layout managers are
     * built from it, and before anything reads the view fields.
     */
    private void bindViews(View view) {
        customOrderButton = view.findViewById(ViewIds.tvCustomOrderButton);
        mainLayout = view.findViewById(ViewIds.rlMainLayout);
        bannerImage = view.findViewById(ViewIds.ivBanner);
        headerText = view.findViewById(ViewIds.tvHeader);
        bannerLabel = view.findViewById(ViewIds.tvBannerLabel);
        view.findViewById(ViewIds.llSearch).setVisibility(View.GONE);
        businessCategoryText = view.findViewById(ViewIds.tvBusinessCategory);
        exploreText = view.findViewById(ViewIds.tvExplore);
        scrollView = view.findViewById(ViewIds.mScrollView);
        filterLayout = view.findViewById(ViewIds.llFilterView);
        headerCardView = view.findViewById(ViewIds.card_view);
        deliveryOptionText = view.findViewById(ViewIds.deliveryOptionTV);
        addressText = view.findViewById(ViewIds.addressTV);
        restaurantsList = view.findViewById(ViewIds.rvRestaurantsList);
        selfPickupDeliveryLayout = view.findViewById(ViewIds.llSelfPickupDelivery);
        loadMoreView = view.findViewById(ViewIds.llLoadMoreView);
        swipeRefresh = view.findViewById(ViewIds.swipeRefreshLayout);
        bannerLayout = view.findViewById(ViewIds.rlBanner);
        bannerProgress = view.findViewById(ViewIds.pbBanner);
        noStoresLayout = view.findViewById(ViewIds.llNoStoresAvailable);
        goToLocationButton = view.findViewById(ViewIds.btnGoToLocationActivity);
        noStoresText = view.findViewById(ViewIds.tvNoStorefrontFound);
        viewCartText = view.findViewById(ViewIds.tvViewCart);
        savedCartLayout = view.findViewById(ViewIds.rlSavedCart);
        savedCartText = view.findViewById(ViewIds.tvLabelItemsSavedInCart);
        String savedCart = AppDataStore.getLocalizedString(hostActivity, app.resource.StringRes.you_have_item_saved_your_cart);
        // The localized text carries ITEMS_ITEMS and CART_CART tokens that are swapped for the
        // configured terminology; refreshLabels repeats this on resume.
        savedCartText.setText(savedCart.replace("ITEMS_ITEMS", AppDataStore.getTerminology().getItems(false)).replace("CART_CART", AppDataStore.getTerminology().getCart(false)));
        deleteCartIcon = view.findViewById(ViewIds.ivDeleteCart);
        filterIcon = view.findViewById(ViewIds.filterIV);
        mapIcon = view.findViewById(ViewIds.ivMapView);
        customOrderLayout = view.findViewById(ViewIds.rlCustomOrder);
        appLogo = view.findViewById(ViewIds.tvAppLogo);
        pickAndDropLayout = view.findViewById(ViewIds.llPickAndDrop);
        parentLayout = view.findViewById(ViewIds.rlParent);
        shadowView = view.findViewById(ViewIds.viewShadow);
        orderLayout = view.findViewById(ViewIds.llOrderView);
        closeBottomIcon = view.findViewById(ViewIds.ivCloseBottom);
        ongoingOrdersList = view.findViewById(ViewIds.rvOngoingOrders);
        ongoingOrdersList.setLayoutManager(new LinearLayoutManager(hostActivity));
        mapIcon.setVisibility(View.GONE);
        customOrderLayout.setVisibility(View.GONE);
        // The banner progress follows the banners setting while the banner layout itself starts
        // hidden.
        bannerProgress.setVisibility(AppConfigUtils.isBannersEnabled() ? View.VISIBLE : View.GONE);
        bannerLayout.setVisibility(View.GONE);
        pickupView = view.findViewById(ViewIds.rlPickup);
        deliveryView = view.findViewById(ViewIds.rlDeliveryView);
        pickAndDropView = view.findViewById(ViewIds.rlPickAndDropView);

        homeDeliveryIcon = (ImageView) view.findViewById(ViewIds.ivHomedelivery);
        selfPickupIcon = (ImageView) view.findViewById(ViewIds.ivSelfPickup);
        pickAndDropIcon = (ImageView) view.findViewById(ViewIds.ivPickAndDrop);
        selfPickupDeliveryLayout = view.findViewById(ViewIds.llSelfPickupDelivery);
        homeDeliveryText = view.findViewById(ViewIds.tvHomeDelivery);
        homeDeliveryText.setText(AppDataStore.getTerminology().getHomeDelivery());
        selfPickupText = view.findViewById(ViewIds.tvSelfPickup);
        selfPickupText.setText(AppDataStore.getTerminology().getSelfPickup());
        homeDeliveryLayout = view.findViewById(ViewIds.llHomeDelivery);
        selfPickupLayout = view.findViewById(ViewIds.llSelfPickup);

        pickAndDropText = view.findViewById(ViewIds.tvPickAndDrop);
        pickAndDropText.setText(AppDataStore.getTerminology().getPickupAndDrop());
        // These delivery-mode controls and the toolbar image all report to onClick, which switches
        // on their ids.
        Utils.setOnClickListener(MerchantListFragment.this,homeDeliveryLayout, selfPickupLayout, pickAndDropLayout, homeDeliveryText, pickAndDropText, selfPickupText, homeDeliveryIcon, pickAndDropIcon, selfPickupIcon, view.findViewById(ViewIds.toolbarImage));
        adminCategoryList = view.findViewById(ViewIds.rvAdminCategory);
        exploreList = view.findViewById(ViewIds.rvExplore);

        adminCategoryList.setVisibility(View.GONE);

        // Kept in a field because the scroll listener reads its visible positions and item count
        // to decide when to page.
        listLayoutManager = new LinearLayoutManager(hostActivity);
        restaurantsList.setLayoutManager(listLayoutManager);
        // Lets the list measure itself to its content while it sits inside the NestedScrollView.
        listLayoutManager.setAutoMeasureEnabled(true);

        restaurantsList.setItemAnimator(new DefaultItemAnimator());
        LineDividerDecoration lineDecoration = new LineDividerDecoration(hostActivity);
        restaurantsList.addItemDecoration(lineDecoration);
        // Items are inserted and replaced while loading, so the list's size is not fixed.
        restaurantsList.setHasFixedSize(false);
        // ADDRESS_ADDRESS in the hint is replaced with the configured word for address.
        addressText.setHint(AppDataStore.getLocalizedString(hostActivity, app.resource.StringRes.text_select_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
        // Pull-to-refresh reloads from the first page; the spinner is stopped by the response
        // callback on success or failure.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shouldRefresh = true;
                refreshStorefronts();
            }
        });

        // Registered after scrollView and listLayoutManager are assigned, since its scroll
        // listener reads both.
        animateButtonOnScroll();
        setClickListeners();

        // The business category, explore list and their divider lines are hidden in this screen.
        businessCategoryText.setText(AppDataStore.getLocalizedString(hostActivity, StringRes.business_categories));
        businessCategoryText.setVisibility(View.GONE);
        view.findViewById(ViewIds.rvExplore).setVisibility(View.GONE);
        view.findViewById(ViewIds.tvExplore).setVisibility(View.GONE);
        view.findViewById(ViewIds.lineExplore).setVisibility(View.GONE);
        view.findViewById(ViewIds.lineBusinessCat).setVisibility(View.GONE);
    }

    /**
     * The bar shows only when the cart is non-empty and its first product's store allows several
     * products in one cart; the size check comes first so get(0) is never reached on an empty
     * cart.
     */
    private void updateSavedCartVisibility() {
        savedCartLayout.setVisibility(
            Dependencies.getCartProducts().size() > 0 &&
            Dependencies.getCartProducts().get(0).getStorefrontData().getMultipleProductInSingleCart() == 1 ?
            View.VISIBLE : View.GONE
        );
    }

    /**
     * The outer condition is true when at least two of self pickup, home delivery and pick and
     * drop are enabled. Example: self pickup and pick and drop with pickupMode 0 first becomes 1,
     * then 2 because home delivery is hidden. With one option the mode is forced to it; with none
     * it is left as is and the bar is hidden.
     */
    private void setupDeliveryOptions() {
        boolean isTimeSlots = AppDataStore.getUserDataDatum().getPickupAndDrop() == 1;

        // Multiple options available
        if (((((AppDataStore.getUserDataDatum().getSelfPickup() == 1) && (AppDataStore.getUserDataDatum().getHomeDelivery() == 1) && isTimeSlots)) || ((AppDataStore.getUserDataDatum().getSelfPickup() == 1) && (AppDataStore.getUserDataDatum().getHomeDelivery() == 1)) || ((AppDataStore.getUserDataDatum().getSelfPickup() == 1) && isTimeSlots) || ((AppDataStore.getUserDataDatum().getHomeDelivery() == 1) && isTimeSlots))) {
            // 0 counts as no mode chosen, so home delivery becomes the start value before the
            // branches below move it to a visible option.
            if (((MerchantListingActivity)hostActivity).pickupMode == 0)
                ((MerchantListingActivity)hostActivity).pickupMode = 1;
            selfPickupDeliveryLayout.setVisibility(View.VISIBLE);
            if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && isTimeSlots) {
                // All three options available
                pickAndDropLayout.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                homeDeliveryLayout.setVisibility(View.VISIBLE);
            } else if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
                // Only self pickup and home delivery
                if (((MerchantListingActivity)hostActivity).pickupMode == 3) {
                    ((MerchantListingActivity)hostActivity).pickupMode = 1;
                }
                pickAndDropLayout.setVisibility(View.GONE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                homeDeliveryLayout.setVisibility(View.VISIBLE);
            } else if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && isTimeSlots) {
                // Only self pickup and pick and drop
                if (((MerchantListingActivity)hostActivity).pickupMode == 1) {
                    ((MerchantListingActivity)hostActivity).pickupMode = 2;
                }
                pickAndDropLayout.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                homeDeliveryLayout.setVisibility(View.GONE);
            } else if (AppDataStore.getUserDataDatum().getHomeDelivery() == 1 && isTimeSlots) {
                // Only home delivery and pick and drop
                if (((MerchantListingActivity)hostActivity).pickupMode == 2) {
                    ((MerchantListingActivity)hostActivity).pickupMode = 1;
                }
                pickAndDropLayout.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.GONE);
                homeDeliveryLayout.setVisibility(View.VISIBLE);
            }
            // Only the multi-option branch repaints the mode controls, since the bar is hidden
            // otherwise.
            updateDeliveryModeUi();
        } else {
            // At most one delivery option
            if (AppDataStore.getUserDataDatum().getSelfPickup() == 1) {
                ((MerchantListingActivity)hostActivity).pickupMode = 2;
            } else if (AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
                ((MerchantListingActivity)hostActivity).pickupMode = 1;
            } else if (isTimeSlots) {
                ((MerchantListingActivity)hostActivity).pickupMode = 3;
            }
            selfPickupDeliveryLayout.setVisibility(View.GONE);
        }
        // The final mode is pushed to both Dependencies and the application so that later requests
        // and screens read the same value.
        Dependencies.setSelectedDeliveryMode(((MerchantListingActivity)hostActivity).pickupMode);
        MyApplication.getInstance().setSelectedPickupMode(((MerchantListingActivity)hostActivity).pickupMode);
    }

    /**
     * The remaining tappable views share this fragment's onClick.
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
     * tag is the delivery mode: 1, 2 or 3 loads the selected drawable for that mode and the
     * inactive ones for the other two, and any other tag changes nothing. When a configured icon
     * URL is set, the same URL is loaded in both states and the selected or inactive drawable
     * appears only on error or fallback.
     */
    private void updateDeliveryIcons(int tag) {

        switch (tag) {
            case 2:
                // A null or empty URL skips the image loader and sets the local drawable directly.
                if (AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image() != null &&
                        !AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image().equalsIgnoreCase("")) {

                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(selfPickupIcon);
                    builder.source(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image()).
                            fitCenter(true)
                            .errorId(DrawableRes.ic_pickup_active)
                            .fallbackId(DrawableRes.ic_pickup_active)
                            .build();
                } else {
                    selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(app.resource.DrawableRes.ic_pickup_active));
                }
                if (AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image() != null &&
                        !AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image().equalsIgnoreCase("")) {
                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(homeDeliveryIcon);
                    builder.source(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image()).
                            fitCenter(true)
                            .errorId(DrawableRes.ic_home_delivery_inactive)
                            .fallbackId(DrawableRes.ic_home_delivery_inactive)
                            .build();
                } else {
                    homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_home_delivery_inactive));
                }
                if (AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image() != null &&
                        !AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image().equalsIgnoreCase("")) {
                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(pickAndDropIcon);
                    builder.source(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image()).
                            fitCenter(true)
                            .errorId(DrawableRes.ic_pick_drop_unselected)
                            .fallbackId(DrawableRes.ic_pick_drop_unselected)
                            .build();
                } else {
                    pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pick_drop_unselected));
                }
                break;
            case 3:
                if (AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image() != null &&
                        !AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image().equalsIgnoreCase("")) {
                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(pickAndDropIcon);
                    builder.source(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image()).
                            fitCenter(true)
                            .errorId(DrawableRes.ic_pick_drop_selected)
                            .fallbackId(DrawableRes.ic_pick_drop_selected)
                            .build();
                } else {
                    pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pick_drop_selected));
                }
                if (AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image() != null &&
                        !AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image().equalsIgnoreCase("")) {
                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(selfPickupIcon);
                    builder.source(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image()).
                            fitCenter(true)
                            .errorId(DrawableRes.ic_pickup_inactive)
                            .fallbackId(DrawableRes.ic_pickup_inactive)
                            .build();
                } else {
                    selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pickup_inactive));
                }
                if (AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image() != null &&
                        !AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image().equalsIgnoreCase("")) {
                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(homeDeliveryIcon);
                    builder.source(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image()).
                            fitCenter(true)
                            .errorId(DrawableRes.ic_home_delivery_inactive)
                            .fallbackId(DrawableRes.ic_home_delivery_inactive)
                            .build();
                } else {
                    homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_home_delivery_inactive));
                }
                break;
            case 1:

                if (AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image() != null &&
                        !AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image().equalsIgnoreCase("")) {
                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(homeDeliveryIcon);
                    builder.source(AppDataStore.getAppConfiguration().getMobile_icon_home_delivery_image()).
                            fitCenter(true)
                            .errorId(DrawableRes.ic_home_delivery_active)
                            .fallbackId(DrawableRes.ic_home_delivery_active)
                            .build();
                } else {
                    homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_home_delivery_active));
                }

                if (AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image() != null &&
                        !AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image().equalsIgnoreCase("")) {
                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(pickAndDropIcon);
                    builder.source(AppDataStore.getAppConfiguration().getMobile_icon_pick_and_drop_image()).
                            fitCenter(true)
                            .errorId(DrawableRes.ic_pick_drop_unselected)
                            .fallbackId(DrawableRes.ic_pick_drop_unselected)
                            .build();
                } else {
                    pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pick_drop_unselected));
                }

                if (AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image() != null &&
                        !AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image().equalsIgnoreCase("")) {
                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(selfPickupIcon);
                    builder.source(AppDataStore.getAppConfiguration().getMobile_icon_self_pickup_image()).
                            fitCenter(true)
                            .errorId(DrawableRes.ic_pickup_inactive)
                            .fallbackId(DrawableRes.ic_pickup_inactive)
                            .build();
                } else {
                    selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pickup_inactive));
                }
                break;
        }


    }

    /**
     * Both self pickup and home delivery enabled: mode 1 gets the change-mode-or-location text and
     * other modes get the stores-not-available-for-self-pickup text. Only self pickup gets that
     * same text; only home delivery gets the change-location text; with neither the text is left
     * unchanged.
     */
    private void updateNoStoresMessage() {
        Activity activity = (hostActivity);
        if ((AppDataStore.getUserDataDatum().getSelfPickup() == 1) && (AppDataStore.getUserDataDatum().getHomeDelivery() == 1)) {
            if (((MerchantListingActivity)hostActivity).pickupMode == 1) {
                noStoresText.setText(AppDataStore.getLocalizedString(activity, StringRes.change_DeliveryMode_or_location).replace("SELFPICKUP_SELFPICKUP", AppDataStore.getTerminology().getSelfPickup()));
            } else {
                noStoresText.setText(AppDataStore.getLocalizedString(activity, StringRes.stores_not_available_selfPickup).replace("SELFPICKUP_SELFPICKUP", AppDataStore.getTerminology().getSelfPickup()).replace("STORE_STORE", AppDataStore.getTerminology().getStore(false)));
            }
        } else if ((AppDataStore.getUserDataDatum().getSelfPickup() == 1)) {
            noStoresText.setText(AppDataStore.getLocalizedString(hostActivity, StringRes.stores_not_available_selfPickup).replace("SELFPICKUP_SELFPICKUP", AppDataStore.getTerminology().getSelfPickup()).replace("STORE_STORE", AppDataStore.getTerminology().getStore(false)));
        } else if (AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
            noStoresText.setText(AppDataStore.getLocalizedString(hostActivity, StringRes.no_restaurants_found_please_change_your_location));
        }
    }

    /**
     * Reapplied on resume and when the visible hint changes, so these labels follow the current
     * localized strings and terminology.
     */
    private void refreshLabels() {
        viewCartText.setText(AppDataStore.getLocalizedString(hostActivity, StringRes.view));
        updateNoStoresMessage();
        goToLocationButton.setText(AppDataStore.getLocalizedString(hostActivity, StringRes.select_location));
        savedCartText.setText(AppDataStore.getLocalizedString(hostActivity, StringRes.you_have_item_saved_your_cart).replace("ITEMS_ITEMS", AppDataStore.getTerminology().getItems(false)).replace("CART_CART", AppDataStore.getTerminology().getCart(false)));
    }

    /**
     * Sends the first page request before filling the header. Literal backslash-n pairs in the
     * category name become line breaks, so a name typed as Fresh\nFood shows on two lines. Without
     * a banner the category image is loaded; with one a gradient background is set instead.
     */
    private void setData() {
        addressText.setText(((MerchantListingActivity)hostActivity).pickupAddress);
        refreshStorefronts();
        headerText.setText(((MerchantListingActivity)hostActivity).businessCategoryName.replace("\\n", "\n"));
        if (((MerchantListingActivity)hostActivity).banner == null) {
            new ImageLoader.ImageLoaderBuilder(bannerImage).source(((MerchantListingActivity)hostActivity).businessCategoryImage).build();
        } else {
            bannerImage.setBackground(ContextCompat.getDrawable(hostActivity, DrawableRes.profile_gradient));
        }
    }

    /**
     * Always starts over from index 0, which replaces the list and the stored model.
     */
    public void refreshStorefronts() {
        loadStorefronts(0);
    }

    /**
     * A banner's linked merchants take precedence over the business category, and the category is
     * sent only when it is set, not the all-categories choice, and the argument
     * ignore_business_cat_id is false, which needs the fragment's arguments to be present.
     */
    public void loadStorefronts(int startIndex) {
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(hostActivity, AppDataStore.getUserData());
        params.add("city_id", "").add("city_name", "").add("latitude", ((MerchantListingActivity)hostActivity).pickupLatitude != null ? ((MerchantListingActivity)hostActivity).pickupLatitude : 0.0D).add("longitude", ((MerchantListingActivity)hostActivity).pickupLongitude != null ? ((MerchantListingActivity)hostActivity).pickupLongitude : 0.0D).add("search_text", "").add("vendor_id", 32877);
        if (params.build().getMap().containsKey("user_id")) {
            (params.build().getMap()).remove("user_id");
        }
        if ((((MerchantListingActivity)hostActivity).banner) != null) {
            params.add("user_ids", (((MerchantListingActivity)hostActivity).banner.getLinkedMerchants()));
        } else if (((MerchantListingActivity)hostActivity).businessCategoryId != null && !((MerchantListingActivity)hostActivity).isAllBusinessCategory && !getArguments().getBoolean("ignore_business_cat_id")) {
            params.add("business_category_id", ((MerchantListingActivity)hostActivity).businessCategoryId);
        }
        // Exactly one flag is 1 for modes 1 to 3 and all are 0 otherwise; pickupMode 2 sends
        // home_delivery 0, self_pickup 1, pick_and_drop 0.
        params.add("home_delivery", ((MerchantListingActivity)hostActivity).pickupMode == 1 ? 1 : 0);
        params.add("self_pickup", ((MerchantListingActivity)hostActivity).pickupMode == 2 ? 1 : 0);
        params.add("pick_and_drop", ((MerchantListingActivity)hostActivity).pickupMode == 3 ? 1 : 0);
        params.add("vendor_id",AppDataStore.getUserData().getData().getVendorDetails().getVendorId());
        if (AppDataStore.getUserData().getData().getAdminCategoryEnabled().intValue() == 1) {
            // The whole list arrives in one response, so there is no later page to request.
            if (startIndex != 0) {
                // hasMorePages was already set false by the scroll listener and stays false, so no
                // further page requests follow. Example: a 30-item list leaves hasMorePages true,
                // the bottom scroll calls this with 30, and it returns here.
                loadMoreView.setVisibility(View.GONE);
                return;
            }
            ApiClients.getApi(hostActivity)
                    .getAdminMerchantList("ANDROID", "1.0.0",
                            String.valueOf(Dependencies.getAppVersionCode()),
                            params.build().getMap())
                    .enqueue(createStorefrontCallback(startIndex));
        } else {
            // filters stays null when the host has no selected filters.
            JSONObject filters = null;
            if (((MerchantListingActivity)hostActivity).hasSelectedFilters()) {
                filters = ((MerchantListingActivity)hostActivity).getSelectedFiltersJson();
            }
            if(AppDataStore.getLanguageCode2() != null) {
                params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
            }
            // skip is the number of stores already listed: with 50 shown, the request asks for
            // stores 51 to 75.
            params.add("skip", startIndex);
            
            params.add("limit",25);

            ApiClients.getApi(hostActivity).getMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap(), filters).enqueue(createStorefrontCallback(startIndex));
        }
    }

    /**
     * The chosen mode's text gets the accent colour, its indicator view is shown and its icon is
     * set through updateDeliveryIcons, while the other two get the primary text colour and hidden
     * indicators. Any other mode resets all three to plain text and local inactive icons. The mode
     * is then published and the three layouts' selected state set to match.
     */
    public void updateDeliveryModeUi() {
        if (((MerchantListingActivity)hostActivity).pickupMode == 2) {
            Utils.setTextColor(hostActivity, app.resource.ColorRes.colorAccent, selfPickupText);
            updateDeliveryIcons(2);
            pickupView.setVisibility(View.VISIBLE);
            deliveryView.setVisibility(View.INVISIBLE);
            Utils.setTextColor(hostActivity, app.resource.ColorRes.primary_text_color, homeDeliveryText);
            Utils.setTextColor(hostActivity, app.resource.ColorRes.primary_text_color, pickAndDropText);
            pickAndDropView.setVisibility(View.INVISIBLE);
        } else if (((MerchantListingActivity)hostActivity).pickupMode == 1) {
            Utils.setTextColor(hostActivity, app.resource.ColorRes.colorAccent, homeDeliveryText);
            updateDeliveryIcons(1);
            Utils.setTextColor(hostActivity, ColorRes.primary_text_color, selfPickupText);
            Utils.setTextColor(hostActivity, ColorRes.primary_text_color, pickAndDropText);
            pickupView.setVisibility(View.INVISIBLE);
            pickAndDropView.setVisibility(View.INVISIBLE);
            deliveryView.setVisibility(View.VISIBLE);
        } else if (((MerchantListingActivity)hostActivity).pickupMode == 3) {
            // Update UI for pick and drop option
            Utils.setTextColor(hostActivity, app.resource.ColorRes.colorAccent, pickAndDropText);
            Utils.setTextColor(hostActivity, ColorRes.primary_text_color, homeDeliveryText);
            updateDeliveryIcons(3);
            Utils.setTextColor(hostActivity, ColorRes.primary_text_color, selfPickupText);
            pickupView.setVisibility(View.INVISIBLE);
            deliveryView.setVisibility(View.INVISIBLE);
            pickAndDropView.setVisibility(View.VISIBLE);
        } else {
            Utils.setTextColor(hostActivity, ColorRes.primary_text_color, homeDeliveryText);
            Utils.setTextColor(hostActivity, ColorRes.primary_text_color, pickAndDropText);
            Utils.setTextColor(hostActivity, ColorRes.primary_text_color, selfPickupText);
            homeDeliveryIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_home_delivery_inactive));
            selfPickupIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pickup_inactive));
            pickAndDropIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.ic_pick_drop_unselected));
            pickupView.setVisibility(View.INVISIBLE);
            deliveryView.setVisibility(View.INVISIBLE);
            pickAndDropView.setVisibility(View.INVISIBLE);
        }
        Dependencies.setSelectedDeliveryMode(((MerchantListingActivity)hostActivity).pickupMode);
        homeDeliveryLayout.setSelected(((MerchantListingActivity)hostActivity).pickupMode == 1);
        selfPickupLayout.setSelected(((MerchantListingActivity)hostActivity).pickupMode == 2);
        pickAndDropLayout.setSelected(((MerchantListingActivity)hostActivity).pickupMode == 3
        );
    }

    /**
     * Binds every cart product to this store, keeping a true everyday-flow flag, then decides
     * where to go. Example with subtotal 150: mode 2 and a self pickup minimum of 200 go to
     * checkout; mode 2 with minimum 100 but merchant minimum 300 opens the storefront flow; mode 1
     * with merchant minimum 100 goes to checkout if any product has a quantity.
     */
    public void selectStorefront(Datum storefront) {
        if (storefront == null) {
            return;
        }
        double merchantMinimumOrder = storefront.getMerchantMinimumOrder();
        // The user's minimum order is taken from this store before any checks.
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(storefront.getMerchantMinimumOrder());
        for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
            boolean isEveryDayFlow = Dependencies.getCartProducts().get(i).getStorefrontData().isEverydayFlow();
            Dependencies.getCartProducts().get(i).setStorefrontData(storefront);
            if (isEveryDayFlow) {
                Dependencies.getCartProducts().get(i).getStorefrontData().setEverydayFlow(isEveryDayFlow);
            }
        }
        // After the loop above, the first product's storefront data is this store, so the minimums
        // compared come from it.
        if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData() != null) {
            // Self pickup compares the store's minimum self pickup amount with the subtotal; other
            // modes compare its merchant minimum order.
            if (storefront.getSelectedPickupMode() == 2) {
                if (Dependencies.getCartProducts().get(0).getStorefrontData().getMinimumSelfPickupAmount() > Dependencies.getCartSubtotal()) {
                    Bundle data = new Bundle();
                    data.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                    data.putDouble("pickup_latitude", ((MerchantListingActivity)hostActivity).pickupLatitude);
                    data.putDouble("pickup_longitude", ((MerchantListingActivity)hostActivity).pickupLongitude);
                    data.putString("pickup_address", ((MerchantListingActivity)hostActivity).pickupAddress);
                    data.putString("flat", ((MerchantListingActivity)hostActivity).title);
                    data.putString("landmark", ((MerchantListingActivity)hostActivity).merchantName);
                    data.putString("postalcode", ((MerchantListingActivity)hostActivity).merchantImage);
                    data.putSerializable("storefront_data", storefront);
                    ActivityNavigator.goToCheckout(hostActivity, data);
                    return;
                }
            } else if (Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
                Bundle data = new Bundle();
                data.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                data.putDouble("pickup_latitude", ((MerchantListingActivity)hostActivity).pickupLatitude);
                data.putDouble("pickup_longitude", ((MerchantListingActivity)hostActivity).pickupLongitude);
                data.putString("pickup_address", ((MerchantListingActivity)hostActivity).pickupAddress);
                data.putString("flat", ((MerchantListingActivity)hostActivity).title);
                data.putString("landmark", ((MerchantListingActivity)hostActivity).merchantName);
                data.putString("postalcode", ((MerchantListingActivity)hostActivity).merchantImage);
                data.putSerializable("storefront_data", storefront);
                ActivityNavigator.goToCheckout(hostActivity, data);
                return;
            }
        } else if (merchantMinimumOrder > Dependencies.getCartSubtotal()) {
            Bundle data = new Bundle();
            data.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
            data.putDouble("pickup_latitude", ((MerchantListingActivity)hostActivity).pickupLatitude);
            data.putDouble("pickup_longitude", ((MerchantListingActivity)hostActivity).pickupLongitude);
            data.putString("pickup_address", ((MerchantListingActivity)hostActivity).pickupAddress);
            data.putString("flat", ((MerchantListingActivity)hostActivity).title);
            data.putString("landmark", ((MerchantListingActivity)hostActivity).merchantName);
            data.putString("postalcode", ((MerchantListingActivity)hostActivity).merchantImage);
            data.putSerializable("storefront_data", storefront);
            ActivityNavigator.goToCheckout(hostActivity, data);
            return;
        }

        // Reached when no checkout was opened above, including a self pickup cart that met the
        // pickup minimum but not the merchant minimum. The store's latitude and longitude strings
        // are parsed by Double.valueOf, which throws on a non-numeric value.
        if (merchantMinimumOrder > Dependencies.getCartSubtotal()) {
            StorefrontNavigator.openStorefrontFlow(hostActivity, storefront.getStoreName(), storefront.getLogo(), new LatLng(Double.valueOf(storefront.getLatitude()), Double.valueOf(storefront.getLongitude())), new LatLng(((MerchantListingActivity)hostActivity).pickupLatitude, ((MerchantListingActivity)hostActivity).pickupLongitude), ((MerchantListingActivity)hostActivity).pickupAddress, storefront, "", null, false, 0, true, false, true);
        } else if (AppDataStore.getUserData() != null) {
            if (!Utils.isNetworkAvailable(hostActivity)) {
                new AlertDialogHelper.AlertBuilder(hostActivity).setMessage(AppDataStore.getLocalizedString(hostActivity, StringRes.no_internet_try_again)).build().show();
            } else {
                // Checkout needs at least one cart product with a quantity above 0; otherwise an
                // alert is shown.
                Boolean isProductSelected = false;
                for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                    if (Dependencies.getCartProducts().get(i).getSelectedQuantity() > 0) {
                        isProductSelected = true;
                    }
                }
                if (!isProductSelected) {
                    // The localized word for product inside the message is replaced with the
                    // configured terminology.
                    new AlertDialogHelper.AlertBuilder(hostActivity).setMessage(AppDataStore.getLocalizedString(hostActivity, StringRes.choose_products_for_proceeding).replace(AppDataStore.getLocalizedString(hostActivity, app.resource.StringRes.product), AppDataStore.getTerminology().getProduct())).build().show();
                } else {
                    Bundle data = new Bundle();
                    data.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                    data.putDouble("pickup_latitude", ((MerchantListingActivity)hostActivity).pickupLatitude);
                    data.putDouble("pickup_longitude", ((MerchantListingActivity)hostActivity).pickupLongitude);
                    data.putString("pickup_address", ((MerchantListingActivity)hostActivity).pickupAddress);
                    data.putString("flat", ((MerchantListingActivity)hostActivity).title);
                    data.putString("landmark", ((MerchantListingActivity)hostActivity).merchantName);
                    data.putString("postalcode", ((MerchantListingActivity)hostActivity).merchantImage);
                    data.putSerializable("storefront_data", storefront);
                    ActivityNavigator.goToCheckout(hostActivity, data);
                }
            }
        }
    }

    /**
     * The body is wrapped in a try, so an exception such as null result data is printed and the
     * result ignored. resultCode -1 is Activity.RESULT_OK. For 540 and 551 a success message wins
     * over a failure message, and a neutral message passes the result on to the host and finishes
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            Log.e("on activity result", "onActivityResult   restaurent list frag");
            if (requestCode == 540) {
                if (resultCode == -1) {
                    if (data.getExtras().getString("success_message") != null) {
                        Utils.showMessage(hostActivity, data.getStringExtra("success_message"));
                    } else if (data.getExtras().getString("failure_message") != null) {
                        Utils.showMessage(hostActivity, data.getStringExtra("failure_message"));
                    }
                    if (data.getExtras().getString("neutral_message") != null) {
                        hostActivity.setResult(Activity.RESULT_OK, data);
                        ActivityNavigator.finishWithBackTransition(hostActivity);
                    }
                }
            } else if (requestCode == 1001) {
                // Filter results replace the host's applied and saved lists, then the list reloads
                // from the first page with those filters.
                if (resultCode == Activity.RESULT_OK) {
                    ((MerchantListingActivity)hostActivity).appliedFilters = data.getParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY_ALL");
                    ((MerchantListingActivity)hostActivity).savedFilters = data.getParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY");
                    shouldRefresh = true;
                    refreshStorefronts();
                }
            }
            else if (requestCode == 1547) {

            }
            else if(requestCode == 546 || requestCode == 547){
                // These request codes show no message and only pass a neutral-message result on to
                // the host before finishing it.
                if (resultCode == -1 && data.getExtras().getString("neutral_message") != null) {
                    hostActivity.setResult(Activity.RESULT_OK,data);
                    ActivityNavigator.finishWithBackTransition(hostActivity);
                }
            } else if (requestCode == 550) {
                if (resultCode == Activity.RESULT_OK) {
                    // Only a custom order, flagged in onClick, goes to the checkout flow; any
                    // other result goes to checkout with the returned extras.
                    if (customOrderPending) {
                        ActivityNavigator.goToCheckoutFlow(hostActivity, data.getExtras());
                        customOrderPending = false;
                    } else {
                        ActivityNavigator.goToCheckout(hostActivity, data.getExtras());
                    }
                }
            } else if (requestCode == 551) {
                if (resultCode == -1) {
                    if (data.getExtras().getString("success_message") != null) {
                        Utils.showMessage(hostActivity, data.getExtras().getString("success_message"));
                    } else if (data.getExtras().getString("failure_message") != null) {
                        Utils.showMessage(hostActivity, data.getExtras().getString("failure_message"));
                    }
                    if (data.getExtras().getString("neutral_message") != null) {
                        hostActivity.setResult(Activity.RESULT_OK, data);
                        ActivityNavigator.finishWithBackTransition(hostActivity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the mode last chosen by tapping and starts at 1; it is what the application receives
     * as the selected pickup mode.
     */
    private int deliveryMode = 1;

    /**
     * The location button and address field do nothing here. Each delivery-mode tap sets the
     * host's mode and the application's, logs the visible label, repaints the mode controls and
     * reloads page one under the new mode.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.toolbarImage) {
            getActivity().onBackPressed();
        } else if (view.getId() == ViewIds.btnGoToLocationActivity || view.getId() == ViewIds.addressTV) {
        } else if (view.getId() == ViewIds.llHomeDelivery || view.getId() == ViewIds.tvHomeDelivery)
        {

            ((MerchantListingActivity)hostActivity).pickupMode = 1;
            deliveryMode = 1;
            MyApplication.getInstance().setSelectedPickupMode(deliveryMode);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_method", homeDeliveryText.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.DELIVERY_MODE_CLICK, bundle);
            updateDeliveryModeUi();
            refreshStorefronts();
        } else if (view.getId() == ViewIds.llSelfPickup || view.getId() == ViewIds.tvSelfPickup)
        {

            ((MerchantListingActivity)hostActivity).pickupMode = 2;
            deliveryMode = 2;
            MyApplication.getInstance().setSelectedPickupMode(deliveryMode);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_method", selfPickupText.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.DELIVERY_MODE_CLICK, bundle);
            updateDeliveryModeUi();
            refreshStorefronts();
        }
        else if (view.getId() == ViewIds.llPickAndDrop || view.getId() == ViewIds.tvPickAndDrop) {
            ((MerchantListingActivity)hostActivity).pickupMode = 3;
            deliveryMode = 3;
            MyApplication.getInstance().setSelectedPickupMode(deliveryMode);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_method", pickAndDropText.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.DELIVERY_MODE_CLICK, bundle);
            updateDeliveryModeUi();
            refreshStorefronts();
        }
        else if (view.getId() == ViewIds.rlCustomOrder) {
            // Marks the later result for request code 550 as coming from a custom order.
            customOrderPending = true;
            Bundle data = new Bundle();
            data.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
            data.putDouble("pickup_latitude", ((MerchantListingActivity)hostActivity).pickupLatitude);
            data.putDouble("pickup_longitude", ((MerchantListingActivity)hostActivity).pickupLongitude);
            data.putString("pickup_address", ((MerchantListingActivity)hostActivity).pickupAddress);
            data.putString("flat", ((MerchantListingActivity)hostActivity).title);
            data.putString("landmark", ((MerchantListingActivity)hostActivity).merchantName);
            data.putString("postalcode", ((MerchantListingActivity)hostActivity).merchantImage);
            data.putBoolean("isCustomOrder", true);
            ActivityNavigator.goToCheckoutFlow(hostActivity, data);
        }
        else if (view.getId() == ViewIds.tvViewCart || view.getId() == ViewIds.rlSavedCart) {
            // Nothing happens until a page has loaded and storefrontsModel exists. get(0) expects
            // a non-empty cart, which is also when updateSavedCartVisibility shows the saved-cart
            // bar.
            Integer userId = null;
            Boolean storefrontAvailable = false;
            if (storefrontsModel != null) {

                for (int i = 0; i < storefrontsModel.getData().size(); i++) {
                    if (Dependencies.getCartProducts().get(0).getUserId().equals(storefrontsModel.getData().get(i).getStorefrontUserId())) {
                        storefrontAvailable = true;
                        userId = storefrontsModel.getData().get(i).getStorefrontUserId();
                        // The first match sets the user's user id to the cart's store and ends the
                        // search.
                        AppDataStore.getUserDataDatum().setUserId((Dependencies.getCartProducts().get(0).getUserId()));
                        break;
                    }
                }

                // The cart's storefront is not in the loaded list: fetch it first
                if (!storefrontAvailable) {
                    // A store not in the loaded pages is fetched; if it can serve the cart it is
                    // selected like a listed one, otherwise the user is told and the cart emptied
                    // once the dialog's button is pressed.
                    fetchStorefrontWithCallback(Dependencies.getCartProducts().get(0).getUserId(), new StorefrontCallback() {
                        @Override
                        public void onStorefrontFetched(Datum storefronts) {
                            // Check if this storefront can serve the cart
                            if (storefronts.getCanServe() == 1) {
                                selectStorefront(storefronts);
                            } else {
                                // Cart cannot be served: tell the user and clear it
                                new AlertDialogHelper.AlertBuilder(hostActivity)
                                        .setMessage(AppDataStore.getLocalizedString(hostActivity, StringRes.this_cart_will_be_deleted)).setButtonText(AppDataStore.getLocalizedString(hostActivity, StringRes.ok_text)).setCallback(new AlertDialogHelper.ResultCallback() {
                                            @Override
                                            public void onAction(int action, Bundle data) {
                                                Dependencies.setCartProducts(new ArrayList());
                                                // The cart was just replaced by an empty list, so
                                                // this hides the saved-cart bar.
                                                savedCartLayout.setVisibility(Dependencies.getCartProducts().size() > 0 ? View.VISIBLE : View.GONE);
                                            }
                                        })
                                        .build().show();
                            }
                        }
                    });
                }

                // Otherwise, fetch and select the matching storefront
                if (storefrontAvailable) {
                    // Even a store found in the list is fetched again, so selectStorefront works
                    // on fresh server data rather than the listed copy.
                    fetchAndSelectStorefront(userId);
                }
            }
        }

        else if (view.getId() == ViewIds.ivWishlist) {
            Intent intent = new Intent(hostActivity, WishListActivity.class);
            intent.putExtra("pickup_latitude", ((MerchantListingActivity)hostActivity).pickupLatitude);
            intent.putExtra("pickup_longitude", ((MerchantListingActivity)hostActivity).pickupLongitude);
            // The wishlist screen gets the pickup coordinates; its result (1547) is not acted on
            // in onActivityResult.
            hostActivity.startActivityForResult(intent, 1547);
        } else if (view.getId() == ViewIds.ivDeleteCart) {
            // Confirming empties the cart and hides the saved-cart bar; declining leaves both as
            // they are.
            new OptionsDialog.Builder(hostActivity)
                    .withMessage(AppDataStore.getLocalizedString(hostActivity, StringRes.sure_to_delete_this_cart).replace(AppDataStore.getLocalizedString(hostActivity,
                            StringRes.cart), AppDataStore.getTerminology().getCart(false)))
                    .withListener(new OptionsDialog.ActionListener() {
                        @Override
                        public void performPositiveAction(int requestCode, Bundle data) {
                            Dependencies.setCartProducts(new ArrayList());
                            savedCartLayout.setVisibility(Dependencies.getCartProducts().size() > 0 ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void performNegativeAction(int requestCode, Bundle data) {
                        }
                    })
                    .create().showDialog();
        } else if (view.getId() == ViewIds.filterIV) {
            // With category id 0, an empty applied list and no saved filters there is nothing to
            // pick, so only a message is shown. Otherwise FilterActivity is opened for request
            // code 1001, which onActivityResult handles, with the saved list added only when
            // present.
            if (((MerchantListingActivity)hostActivity).businessCategoryId == 0 && ((MerchantListingActivity)hostActivity).appliedFilters.isEmpty() && ((MerchantListingActivity)hostActivity).savedFilters == null) {
                Utils.showMessage(hostActivity, getString(StringRes.no_filters_available));
            } else {
                Intent intent = new Intent(hostActivity, FilterActivity.class);
                intent.putExtra("EXTRA_BUSINESS_CATEGORY_ID", ((MerchantListingActivity)hostActivity).businessCategoryId);
                intent.putParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY_ALL", ((MerchantListingActivity)hostActivity).appliedFilters);
                if (((MerchantListingActivity)hostActivity).savedFilters != null) {
                    intent.putParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY", ((MerchantListingActivity)hostActivity).savedFilters);
                }
                getActivity().startActivityForResult(intent, 1001);
                ActivityTransitions.applySlideUp(hostActivity);
            }
        }

    }

    @Override
    public void onPause() {
        // Unregistered here and registered in onResume, so wishlist broadcasts reload the list
        // only while the fragment is resumed.
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(wishlistReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(wishlistReceiver, new IntentFilter("WISHLIST_CHANGE"));
        (new Handler()).postDelayed(this::updateSavedCartVisibility, 500);
        refreshLabels();
    }

    /**
     * Runs for either value of isVisibleToUser. A stored nonzero ref_id triggers a payment status
     * check; otherwise the saved-cart bar and labels are updated if the views exist, since this
     * can be called before the view is created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        int orderId = PreferenceStore.getInstance(hostActivity).getInt("ref_id", 0);
        if (orderId != 0) {
            ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2();
            params.add("reference_id", orderId);
            ApiClients.getPaymentApi(hostActivity).razorpayPaymentStatus("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(hostActivity, true, true) {
                @Override
                public void failure(ApiError apiError, BaseModel baseModel) {
                }

                @Override
                public void success(BaseModel baseModel) {
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>)baseModel.getData();
                    // The status value must be a Boolean. When it is false the ref_id is kept, so
                    // the next call checks again.
                    Boolean orderStatus = ((Boolean)data.get("status")).booleanValue();
                    if (orderStatus) {
                        // Returns before touching the stored ref_id or the cart when the views are
                        // not bound yet.
                        if (savedCartLayout == null) {
                            return;
                        }
                        // Removing ref_id stops further checks for this payment; the cart is then
                        // emptied and the bar hidden.
                        PreferenceStore.getInstance(hostActivity).remove("ref_id");
                        Dependencies.setCartProducts(new ArrayList());
                        savedCartLayout.setVisibility(Dependencies.getCartProducts().size() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            });
        } else if (savedCartLayout != null) {
            savedCartLayout.setVisibility(Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getMultipleProductInSingleCart() == 1 ? View.VISIBLE : View.GONE);
            refreshLabels();
        }
    }

    /**
     * No extra cleanup; the wishlist receiver is already unregistered in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
