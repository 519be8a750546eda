/*
 * Shows one store's catalog inside the navigation host and runs the path from opening the store to
 * checkout. onViewCreated first checks whether any store serves the location. It then reads the
 * store, location and order context from the host intent, lets the fragment arguments override
 * them, binds the views, and picks the delivery mode and minimum order amount. Next it either
 * requests the store's categories from the server or adds a MerchantCatalogFragment page straight
 * into the ViewPager. Returned categories become tabbed pages or a tappable list that opens
 * MerchantCatalogActivity one level deeper. The cart held in Dependencies drives the bottom
 * summary bar and the checkout checks, while the filter screen and the veg switch reload pages
 * through pagerAdapter.
 */
package com.mivalio.bottomNevigation.fragments;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mivalio.FiltersActivity;
import com.mivalio.HomeActivity;
import com.mivalio.SearchProductActivity;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.mapfiles.MapUtils;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.ProductFilters.Data;
import com.mivalio.models.userpages.UserPagesData;
import com.mivalio.modules.merchantCatalog.activities.MerchantCatalogActivity;
import com.mivalio.modules.merchantCatalog.fragment.MerchantCatalogFragment;
import com.mivalio.modules.merchantCatalog.models.categories.MerchantCategoriesData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Fonts;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import app.adapters.DynamicPagesAdapter;
import app.otp.BaseFragment;
import catalog.CategoryListAdapter;
import app.customfield.FieldTextFormatter;
import app.dialog.AlertDialogHelper;
import enums.CategoryLayoutType;
import listeners.CartChangeListener;
import location.LocationHelper;
import app.ui.adapters.TabbedFragmentPagerAdapter;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the cart listener: onCartChanged refreshes the summary bar from the shared cart. As
 * the click listener, it dispatches every registered view's click by its id in onClick.
 */
public class StorefrontCatalogFragment extends BaseFragment implements View.OnClickListener, CartChangeListener {

    private RecyclerView categoriesList;
    private Button selectLocationButton;
    private TabLayout categoryTabs;
    private LinearLayout noProductLayout, mainContentLayout;
    private RecyclerView dynamicPagesList;
    private TextView noProductText;
    private TextView viewInfoText;
    /**
     * Store being shown. It comes from the intent, is then replaced by the argument store, and can
     * be replaced again by loadUserLocationStorefront. Most methods dereference it without a null
     * check, so it must be set before initViews runs.
     */
    private Datum storefront;
    private RelativeLayout totalQuantityLayout, mainLayout;
    private TextView subTotalText, totalQuantityText, minOrderAmountText, merchantCloseText;
    private TextView storeNameText;
    private ViewPager catalogPager;
    /**
     * Category whose children or products are shown. It is null at the store's root level, and
     * that changes which request and title are used.
     */
    private com.mivalio.modules.merchantCatalog.models.categories.Result parentCategory;
    private ImageView storeImage;
    private ImageView leftArrow;
    private ImageView rightArrow, toolbarImage;
    private LinearLayoutManager dynamicPagesLayoutManager;
    private boolean isEditOrder;
    private int editJobId;
    /**
     * Date-time sent with the category request and passed to catalog pages. It stays "" unless the
     * store takes only scheduled orders or a cached merchant date-time exists.
     */
    private String dateTime;
    private boolean isFromMandatory;
    private TextView addressText;
    private MerchantCategoriesData categoriesData;
    private Activity activity;
    //Search views
    private ImageView searchHeaderIcon;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayoutManager categoryListLayoutManager;
    private GridLayoutManager categoryGridLayoutManager;
    /**
     * Location the order is placed for. A value of 0 on either coordinate is treated as no
     * location, and loadStorefrontData then sends the user to choose one.
     */
    public Double pickupLatitude = 0D, pickupLongitude = 0D;
    public String pickupAddress = "";
    private String storeNameTitle;
    public int storefrontCount = 0;
    private RelativeLayout preorderLayout;
    private TextView preorderText;
    private TextView preorderDateTimeText;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout dateTimeLayout;
    private RelativeLayout dynamicPagesLayout;
    private AppBarLayout appBarLayout;
    private View blackGradientView, dottedView;
    public Switch vegFilterSwitch;
    public RelativeLayout customOrderLayout;
    public LinearLayout vegSwitchLayout;
    private TextView customOrderButtonText;
    private int collapsedWidth;//initial width of the custom order label
    private ValueAnimator expandAnimator, collapseAnimator;
    public boolean isMapAvailable = false;
    /**
     * Carried through untouched into catalog pages and category drill-downs. They are parsed only
     * when both are present.
     */
    private String checkInDate, checkOutDate = "";
    /**
     * Price bounds returned by the filter screen. They are 0 until a filter result arrives, and
     * are copied into every page's arguments.
     */
    private int minPrice, maxPrice;
    private Data filterData;
    /**
     * Category ids read from the intent extra and forwarded to pages and drill-downs. They stay ""
     * when the extra is absent.
     */
    private String selectedCategoryIds = "";
    private boolean isMarketplaceSingleStore = false;
    /**
     * Holds the catalog pages shown in catalogPager. showMerchantCategories swaps in a new
     * instance, which drops any pages added before.
     */
    public TabbedFragmentPagerAdapter pagerAdapter;
    /**
     * Minimum subtotal for the selected pickup mode, chosen in onViewCreated. It drives the
     * "minimum order" line and the fallback checkout check. It stays 0 when the store offers
     * neither mode.
     */
    private Double minimumOrderAmount = 0D;
    public int lastScrollPosition = 0;
    /**
     * Zero when the intent lacks the extra. It is only sent to the server when it is neither 0 nor
     * -1.
     */
    private int businessCategoryId;

    /**
     * Builds the red status line from the store's availability flags. A store closed for booking
     * shows the localized "closed" text. When only self pickup is offered (home delivery and
     * pick-and-drop are 0) and the store's selfPickup and homeDelivery flags are both 0 in a PD
     * flow, it shows the delivery-closed message. When self pickup is not offered but another mode
     * is, and selfPickup is 0, it shows the pickup-closed message. Any other combination leaves
     * the text empty.
     */
    private void updateStoreStatusMessage() {
        String closeTime = "";
        if (!storefront.isStoreAvailableForBooking()) {
            closeTime = AppDataStore.getLocalizedString(activity, StringRes.closed);
        } else {
            if (storefront.getAvailableForHomeDelivery() == 0 && storefront.getAvailableForSelfPickup() == 1 && storefront.getAvailableForPickAndDrop() == 0) {
                if (storefront.getSelfPickup() == 0 && storefront.getHomeDelivery() == 0 && storefront.getIsPdFlow()) {
                    closeTime = AppDataStore.getTerminology().getStoreDeliveryClosedMessage();
                }
            } else if (storefront.getAvailableForSelfPickup() == 0 && (storefront.getAvailableForHomeDelivery() == 1 || storefront.getAvailableForPickAndDrop() == 1)) {
                if (storefront.getSelfPickup() == 0) {
                    closeTime = AppDataStore.getTerminology().getStorePickUpClosedMessage();
                }
            }
        }
        merchantCloseText.setText(closeTime);
        // The line hides only for an empty string. A null message from the terminology leaves it
        // visible.
        if (closeTime != null && closeTime.isEmpty()) {
            merchantCloseText.setVisibility(View.GONE);
        } else {
            merchantCloseText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The framework re-creates fragments through the public no-argument constructor, so it must
     * stay.
     */
    public StorefrontCatalogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates. All view lookups happen later in onViewCreated and initViews, because
        // they need the store and location first.
        View view = inflater.inflate(LayoutRes.activity_merchant_catalog, container, false);
        return view;
    }

    /**
     * Shrinks the custom-order label while the category list scrolls down and grows it back on any
     * other scroll. The label's full width is unknown until its first layout, so the scroll
     * listener is attached only once that width has been measured.
     */
    private void setupScrollAnimation() {
        ViewTreeObserver vto = customOrderButtonText.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Unregisters itself first so the width is read and the scroll listener added
                    // exactly once. A second layout pass after shrinking would otherwise record
                    // width 0 and stack another listener.
                    customOrderButtonText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    collapsedWidth = customOrderButtonText.getWidth();
                    categoriesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // A positive dy means the content moves up as the user scrolls down. A
                            // dy of zero, which RecyclerView reports after some layout changes,
                            // falls into the restore branch.
                            if (dy > 0) {
                                // Collapse the textview
                                if (collapseAnimator != null && collapseAnimator.isRunning()) {
                                    collapseAnimator.cancel();
                                }

                                // Leaves a running shrink alone so that each scroll event does not
                                // restart it from a midway width.
                                if (expandAnimator == null || !expandAnimator.isRunning()) {
                                    // Starts from the current measured width, so a half-restored
                                    // label shrinks from where it stands. For example, a label
                                    // midway at 120 of its full 240 pixels goes 120 to 0 in 180
                                    // ms.
                                    expandAnimator = ValueAnimator.ofInt(customOrderButtonText.getMeasuredWidth(), 0);
                                    expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            int val = (Integer) animation.getAnimatedValue();
                                            ViewGroup.LayoutParams layoutParams = customOrderButtonText.getLayoutParams();
                                            layoutParams.width = val;
                                            customOrderButtonText.setLayoutParams(layoutParams);
                                        }
                                    });
                                    expandAnimator.setDuration(180);
                                    expandAnimator.start();
                                }
                            } else {
                                // Expand the textview
                                if (expandAnimator != null && expandAnimator.isRunning()) {
                                    expandAnimator.cancel();
                                }

                                if (collapseAnimator == null || !collapseAnimator.isRunning()) {
                                    // Animates back to the width captured at first layout. With
                                    // collapsedWidth 240 and the label at 0, it grows 0 to 240 in
                                    // 180 ms.
                                    collapseAnimator = ValueAnimator.ofInt(customOrderButtonText.getMeasuredWidth(), collapsedWidth);
                                    collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            int val = (Integer) animation.getAnimatedValue();
                                            ViewGroup.LayoutParams layoutParams = customOrderButtonText.getLayoutParams();
                                            layoutParams.width = val;
                                            customOrderButtonText.setLayoutParams(layoutParams);
                                        }
                                    });
                                    collapseAnimator.setDuration(180);
                                    collapseAnimator.start();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached once. Every later view, request and navigation call uses this activity.
        activity = getActivity();
        toolbar = view.findViewById(ViewIds.toolbar);
        dottedView = view.findViewById(ViewIds.dottedView);
        dateTimeLayout = view.findViewById(ViewIds.dateTimeLL);
        blackGradientView = view.findViewById(ViewIds.viewBlackGradient);
        mainLayout = view.findViewById(ViewIds.rlMainLayout);
        // Single-store mode needs all four conditions: marketplace off, exactly one enabled
        // storefront, product view 0 and no merchant details page.
        if (!AppConfigUtils.isMarketplaceEnabled() && AppDataStore.getAppConfiguration().getEnabledMarketplaceStorefront().size() == 1 && AppDataStore.getUserDataDatum().getProductView() == 0 && AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 0) {
            isMarketplaceSingleStore = true;
        }
        // The static flag is overwritten on each creation, so other screens see the value from the
        // latest catalog fragment.
        AppConfigUtils.isMarketplaceSingleStore = isMarketplaceSingleStore;
        // For product line types 1 and 2, arguments that carry no storefront, or an empty
        // storefront list, mean no store serves this location. The user is then sent to pick
        // another location instead of loading the catalog. When there are no arguments at all, the
        // normal path runs.
        if ((AppDataStore.getAppConfiguration().getIsProductLineType() == 1 || AppDataStore.getAppConfiguration().getIsProductLineType() == 2) && (getArguments() != null && getArgumentStorefront() == null)) {
            // The message's placeholder token is replaced with the configured singular store term.
            Utils.showMessage(activity, getString(StringRes.store_dont_serve_at_location).replace("STORE_STORE", AppDataStore.getTerminology().getStore(false)));

            // Without a network neither location screen can be used, so only the alert is shown
            // and the fragment stays empty.
            if (!Utils.isNetworkAvailable(activity)) {
                new AlertDialogHelper.AlertBuilder(StorefrontCatalogFragment.this).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
                return;
            }
            // A non-empty access token sends the user to saved locations, otherwise to the map
            // picker.
            if (Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
                ((NavigationActivity) activity).openFavLocation(true);
            } else {
                ((NavigationActivity) activity).openAddFromMap(true);
            }
        } else {
            // The order matters. readIntentExtras fills fields from the intent, then
            // loadStorefrontData overwrites the store and coordinates from the arguments and binds
            // the views only when both coordinates are non-zero.
            readIntentExtras();
            loadStorefrontData(view);
            // initViews did not run for this view, so its views are not bound.
            if (toolbarImage == null || view.findViewById(ViewIds.toolbarImage) != toolbarImage) {
                return;
            }
            // Picks a delivery mode only when none is selected yet, mapping the configured default
            // method to a mode index. A default of 4 gives mode 2, 8 gives 3, and anything
            // unlisted gives 0.
            if (Dependencies.getSelectedDeliveryMode() == 0) {
                switch (AppDataStore.getAppConfiguration().getDefaultDeliveryMethod()) {
                    case 2:
                        Dependencies.setSelectedDeliveryMode(1);
                        break;
                    case 4:
                        Dependencies.setSelectedDeliveryMode(2);
                        break;
                    case 8:
                        Dependencies.setSelectedDeliveryMode(3);
                        break;
                    default:
                        Dependencies.setSelectedDeliveryMode(0);
                        break;
                }
            }
            // toolbarImage is the back control (its click calls onBackPressed). It is hidden when
            // the landing page and merchant details page are both off, and also for product line
            // type 2.
            if (AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 0 && AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 0) {
                toolbarImage.setVisibility(View.GONE);
            } else {
                toolbarImage.setVisibility(View.VISIBLE);
                if (AppDataStore.getAppConfiguration().getIsProductLineType() == 2) {
                    toolbarImage.setVisibility(View.GONE);
                }
            }
            // An explicit pickup mode decides the minimum: 2 uses the self-pickup minimum and 1
            // the merchant minimum. Otherwise the mode is inferred from the store flags. Home
            // delivery is checked last, so a store offering both ends in mode 1 with the merchant
            // minimum. A store with neither leaves the mode unset and the minimum at 0.
            if (storefront.getSelectedPickupMode() == 2) {
                minimumOrderAmount = storefront.getMinimumSelfPickupAmount();
            } else if (storefront.getSelectedPickupMode() == 1) {
                minimumOrderAmount = storefront.getMerchantMinimumOrder();
            } else {
                if (storefront.getSelfPickup() == 1) {
                    minimumOrderAmount = storefront.getMinimumSelfPickupAmount();
                    storefront.setSelectedPickupMode(2);
                }
                if (storefront.getHomeDelivery() == 1) {
                    minimumOrderAmount = storefront.getMerchantMinimumOrder();
                    storefront.setSelectedPickupMode(1);
                }
            }
            // Must run before the category request, because it can replace dateTime with the
            // cached merchant date-time that the request then sends.
            showPreorderStatus();
            persistDateRange();
            // Both branches choose the same way between showing categories and products. The
            // difference is that with exactly one enabled storefront and no details page,
            // requesting categories also refreshes the store from the device location through
            // loadUserLocationStorefront.
            if (AppDataStore.getAppConfiguration().getEnabledMarketplaceStorefront().size() == 1 && AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 0) {
                if (AppDataStore.getAppConfiguration().getIsDynamicPagesActive() == 1 && AppConfigUtils.isMarketplaceSingleStore) {
                    loadDynamicPages();
                }
                // The mandatory flow shows the categories passed in the intent directly, with no
                // request.
                if (isFromMandatory && categoriesData != null) {
                    storeNameText.setText(AppDataStore.getLocalizedString(activity, StringRes.mandatory_categories));
                    showMerchantCategories();
                } else {
                    // At the root, a store with categories fetches them, and one without gets a
                    // single page of all its products. Under a parent category, a category with
                    // children fetches them, and a leaf shows its products.
                    if (parentCategory == null) {
                        if (storefront.getHasCategories() == 1) {
                            requestMerchantCategories();
                            loadUserLocationStorefront();
                        } else {
                            showCatalogFragment(parentCategory);
                        }
                    } else {
                        if (parentCategory.getHasChildren() == 1) {
                            requestMerchantCategories();
                            loadUserLocationStorefront();
                        } else {
                            showCatalogFragment(parentCategory);
                        }
                    }
                }
                updateTitle();
            } else {
                if (AppDataStore.getAppConfiguration().getIsDynamicPagesActive() == 1 && AppConfigUtils.isMarketplaceSingleStore) {
                    loadDynamicPages();
                }
                if (isFromMandatory && categoriesData != null) {
                    storeNameText.setText(AppDataStore.getLocalizedString(activity, StringRes.mandatory_categories));
                    showMerchantCategories();
                } else {
                    if (parentCategory == null) {
                        if (storefront.getHasCategories() == 1) {
                            requestMerchantCategories();
                        } else {
                            showCatalogFragment(parentCategory);
                        }
                    } else {
                        if (parentCategory.getHasChildren() == 1) {
                            requestMerchantCategories();
                        } else {
                            showCatalogFragment(parentCategory);
                        }
                    }
                }
                updateTitle();
            }
            // Runs last because it reads customOrderButtonText and categoriesList, which initViews
            // bound.
            setupScrollAnimation();
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow behaves like the system back key.
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // totalQuantityLayout is null when initViews never ran, for example when no location was
        // set. The summary is refreshed on every resume so cart changes made on other screens show
        // up.
        if (totalQuantityLayout != null) {
            updateCartSummary();
        }
    }

    /**
     * Reads the host activity's intent, not the fragment arguments. Every value may later be
     * overridden by loadStorefrontData.
     */
    private void readIntentExtras() {
        if (activity.getIntent().hasExtra("storefront_data"))
            storefront = (Datum) activity.getIntent().getSerializableExtra("storefront_data");
        else {
            // Without a passed store, a store object is assembled from the logged-in user's own
            // data and the app configuration, with the remaining fields filled with defaults.
            com.mivalio.models.userdata.Datum data = AppDataStore.getUserDataDatum();
            storefront = new Datum(data.getMerchantMinimumOrder(), "", data.getUserId(), data.getFormName(), data.getLogo(), "", "", "", "", "", "", 0,
                    "", 0, null, 0, 0, "", 0, data.getInstantTask(), data.getScheduledTask(),
                    data.getShowOutStockedProduct(), data.getEnableTookanAgent(), data.getBufferSchedule(), data.getButtons(),
                    data.getBusinessType(), data.getMultipleProductInSingleCart(), data.getPdOrAppointment(), data.getIsStartEndTimeEnable(), 1, data.getIsReviewRatingEnabled(), data.getHomeDelivery(), data.getSelfPickup(), "", 0D, 0, AppDataStore.getAppConfiguration().getRecurringTask(),0.0);
        }
        if (activity.getIntent().hasExtra("parentCategoryData")) {
            parentCategory = (com.mivalio.modules.merchantCatalog.models.categories.Result) activity.getIntent().getSerializableExtra("parentCategoryData");
        }
        // The edit job id is read only in edit mode and otherwise stays 0.
        isEditOrder = activity.getIntent().getBooleanExtra("is_edit_order", false);
        if (isEditOrder)
            editJobId = activity.getIntent().getIntExtra("edit_job_id", 0);
        checkInDate = activity.getIntent().getStringExtra("check_in_date");
        checkOutDate = activity.getIntent().getStringExtra("check_out_date");
        pickupLatitude = activity.getIntent().getDoubleExtra("pickup_latitude", 0);
        pickupLongitude = activity.getIntent().getDoubleExtra("pickup_longitude", 0);
        pickupAddress = activity.getIntent().getStringExtra("pickup_address");
        isFromMandatory = activity.getIntent().getBooleanExtra("is_from_mandatory", false);
        categoriesData = (MerchantCategoriesData) activity.getIntent().getSerializableExtra("reqCatalogue");
        dateTime = "";
        // A store taking only scheduled orders gets a default slot of now plus its pre-booking
        // buffer. With a 30-minute buffer at 10:00 the slot is 10:30. If formatting throws,
        // dateTime stays "".
        if (storefront.getInstantTask() == 0 && storefront.getScheduledTask() == 1) {
            try {
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, storefront.getPreBookingBuffer());
                date = cal.getTime();
                dateTime = DateFormatter.getInstance().formatDate(date);
            } catch (ParseException e) {

            }
        }
        if (activity.getIntent().hasExtra("admin_catalogue_selected_categories")) {
            selectedCategoryIds = activity.getIntent().getStringExtra("admin_catalogue_selected_categories");
        }
        if (activity.getIntent().hasExtra("business_category_id")) {
            businessCategoryId = activity.getIntent().getIntExtra("business_category_id", 0);
        }
    }


    /**
     * Uses the dateTime field as it stands after showPreorderStatus.
     */
    private void requestMerchantCategories() {
        fetchMerchantCategories(dateTime);
    }


    /**
     * Builds the category request for the current level, then shows the result. On success the
     * request's date-time also becomes the displayed pre-order slot. A failure is ignored, so the
     * screen stays as it was, for example with its loading shimmer.
     */
    private void fetchMerchantCategories(String dateTime) {
        final ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());

        params.add("user_id", storefront.getStorefrontUserId());

        // The token is sent only when non-empty, so guests still get the catalog.
        if (!Dependencies.getAccessToken(activity).isEmpty())
            params.add("access_token", Dependencies.getAccessToken(activity));

        // A parent category asks for its children. At the root, a menu-enabled app and store ask
        // for all subcategories at once instead.
        if (parentCategory != null) {
            params.add("parent_category_id", parentCategory.getCatalogueId());
        } else if (AppConfigUtils.isMenuEnabled() && storefront.getIsMenuEnabled()) {
            params.add("show_all_sub_categories", "1");
        }
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        // An empty dateTime means no slot, so the parameter is left out.
        if (!dateTime.isEmpty()) {
            params.add("date_time", dateTime);
        }
        // 0 is the default when the intent had no business category, and -1 is also skipped. The
        // store must also have business-catalog mapping on.
        if (businessCategoryId != 0 && businessCategoryId != -1 && storefront.getBusinessCatalogMappingEnabled() == 1) {
            params.add("business_category_id", businessCategoryId);
        }
        ApiClients.getApi(activity).getMerchantCategories("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver(activity, false, true) {
            @Override
            public void success(BaseModel baseModel) {
                // This dateTime is the method argument captured by the callback, and it is written
                // back to the field.
                if (!dateTime.isEmpty()) {
                    showPreorderDateTime(dateTime);
                }
                categoriesData = baseModel.toResponseModel(MerchantCategoriesData.class);
                showMerchantCategories();
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
            }
        });
    }

    /**
     * Shows the pre-order strip. A non-empty cached merchant date-time takes priority over the
     * default slot. In menu mode at the root for a store allowing scheduled orders, the strip
     * shows the slot. For a store closed to booking, it shows only "closed" without the separator
     * or date row. In every other case the strip keeps its layout visibility.
     */
    private void showPreorderStatus() {
        preorderText.setText(AppDataStore.getLocalizedString(activity, StringRes.pre_order));
        try {
            if (AppDataStore.getMerchantCachedData() != null && AppDataStore.getMerchantCachedData().getDateTime() != null && !AppDataStore.getMerchantCachedData().getDateTime().isEmpty()) {
                dateTime = AppDataStore.getMerchantCachedData().getDateTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parentCategory == null && AppConfigUtils.isMenuEnabled() && storefront.getIsMenuEnabled() && (storefront.getScheduledTask() == 1)) {
            preorderLayout.setVisibility(View.VISIBLE);
            dateTimeLayout.setVisibility(View.VISIBLE);
            preorderText.setVisibility(View.VISIBLE);
            showPreorderDateTime(dateTime);
        } else if (!storefront.isStoreAvailableForBooking()) {
            preorderLayout.setVisibility(View.VISIBLE);
            dottedView.setVisibility(View.GONE);
            dateTimeLayout.setVisibility(View.GONE);
            preorderText.setVisibility(View.VISIBLE);
            preorderText.setText(AppDataStore.getLocalizedString(activity, StringRes.closed));
        }
    }

    /**
     * Binds every view and applies the configuration-dependent visibility. It reads the store
     * (layout type, logo, custom-order flag), so loadStorefrontData must have set it. Its last
     * step attaches the app bar listener.
     */
    private void initViews(View view) {
        customOrderButtonText = view.findViewById(ViewIds.tvCustomOrderButton);
        customOrderButtonText.setText(AppDataStore.getTerminology().getCustomOrder());
        mainContentLayout = view.findViewById(ViewIds.llMain);
        storeImage = view.findViewById(ViewIds.ivStoreImage);
        toolbarImage = view.findViewById(ViewIds.toolbarImage);
        //isProductLineType address getting
        addressText = view.findViewById(ViewIds.tvAddress);
        viewInfoText = view.findViewById(ViewIds.tvViewInfo);
        viewInfoText.setText(AppDataStore.getLocalizedString(activity, StringRes.info));
        // Only product line type 2 shows the address. The info link also needs the merchant
        // details page enabled.
        addressText.setVisibility(AppDataStore.getAppConfiguration().getIsProductLineType() == 2 ? View.VISIBLE : View.GONE);
        viewInfoText.setVisibility(AppDataStore.getAppConfiguration().getIsProductLineType() == 2 && AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1 ? View.VISIBLE : View.GONE);
        if (AppDataStore.getAppConfiguration().getIsProductLineType() == 2) {
            // Either coordinate at 0 is replaced with the saved location and address. An address
            // still empty is then resolved in the background from the host activity's coordinates.
            if (pickupLatitude == 0 || pickupLongitude == 0) {
                pickupLatitude = AppConfigUtils.getSavedLatitude();
                pickupLongitude = AppConfigUtils.getSavedLongitude();
                pickupAddress = AppConfigUtils.getSavedAddress();
            }
            if (pickupAddress == null || pickupAddress.isEmpty())
                new AddressLookupTask().execute(new String[0]);
            else addressText.setText(pickupAddress);
        }
        storeNameText = view.findViewById(ViewIds.storeNameTV);

        searchHeaderIcon = view.findViewById(ViewIds.ivSearchHeader);
        collapsingToolbar = view.findViewById(ViewIds.collapsingToolbar);
        appBarLayout = view.findViewById(ViewIds.appBar);

        totalQuantityLayout = view.findViewById(ViewIds.rlTotalQuantity);
        minOrderAmountText = view.findViewById(ViewIds.tvMinOrderAmount);
        totalQuantityText = view.findViewById(ViewIds.tvTotalQuantity);
        subTotalText = view.findViewById(ViewIds.tvSubTotal);
        customOrderLayout = view.findViewById(ViewIds.rlCustomOrder);
        merchantCloseText = view.findViewById(ViewIds.tvMerchantCloseText);
        preorderLayout = view.findViewById(ViewIds.rlPreorder);
        preorderText = view.findViewById(ViewIds.tvPreorderText);
        preorderDateTimeText = view.findViewById(ViewIds.tvPreorderDateTime);
        dynamicPagesLayout = view.findViewById(ViewIds.rlMerchantDynamicPages);
        leftArrow = view.findViewById(ViewIds.ivLeftArrow);
        rightArrow = view.findViewById(ViewIds.ivRightArrow);
        dynamicPagesList = view.findViewById(ViewIds.rvMerchantDynamicPages);
        // Horizontal strip for the store's dynamic pages. The arrows are shown by loadDynamicPages
        // when there are more than two.
        dynamicPagesList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        dynamicPagesLayoutManager = (LinearLayoutManager) dynamicPagesList.getLayoutManager();
        vegSwitchLayout = view.findViewById(ViewIds.llVegSwitchLayout);
        TextView vegOnlyTitle = view.findViewById(ViewIds.tvVegOnlyLabel);
        vegOnlyTitle.setText(AppDataStore.getTerminology().getVegOnly());
        vegFilterSwitch = view.findViewById(ViewIds.switchVegFilter);
        // Any toggle reloads the pages that have already loaded.
        vegFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyVegFilter();
            }
        });
        shimmerLayout = view.findViewById(ViewIds.shimmerLayout);
        categoryListLayoutManager = new LinearLayoutManager(activity);
        categoryGridLayoutManager = new GridLayoutManager(activity, 2);
        categoriesList = view.findViewById(ViewIds.rvMerchantCategoriesList);
        // A grid layout type gives two columns. Every other value gives a vertical list.
        if (storefront.getCategoryLayoutType() == CategoryLayoutType.GRID_LAYOUT.value) {
            categoriesList.setLayoutManager(categoryGridLayoutManager);
        } else
            categoriesList.setLayoutManager(categoryListLayoutManager);

        categoryTabs = view.findViewById(ViewIds.tabLayout);
        catalogPager = view.findViewById(ViewIds.viewPager);
        // The tabs take their titles from the pager adapter, which uses the titles passed to
        // addFragment.
        categoryTabs.setupWithViewPager(catalogPager);
        categoriesList.setNestedScrollingEnabled(false);
        // The tab strip stays left-to-right even under a right-to-left locale.
        categoryTabs.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        pagerAdapter = new TabbedFragmentPagerAdapter(getChildFragmentManager());
        catalogPager.setAdapter(pagerAdapter);
        // Bolds the selected tab, loads its page if it has not loaded yet, and updates the
        // custom-order button from that page's product count. It also preloads the two
        // neighbouring pages, so a swipe usually finds them ready.
        categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches into TabLayout's internal views: child 0 is the tab strip, whose child
                // at the tab position is the tab view. Index 1 inside that view is taken as its
                // text.
                LinearLayout tabLayout = (LinearLayout) ((ViewGroup) categoryTabs.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) tabLayout.getChildAt(1);
                tabTextView.setTypeface(Fonts.getBold(activity));
                try {
                    applyCatalogFilterAt(tab.getPosition());
                    updateCustomOrderVisibility(pagerAdapter.getCatalogFragment(tab.getPosition()).productList.size());
                    if (tab.getPosition() > 0) {
                        applyCatalogFilterAt(tab.getPosition() - 1);
                    }
                    if (tab.getPosition() < pagerAdapter.getCount() - 1) {
                        applyCatalogFilterAt(tab.getPosition() + 1);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout tabLayout = (LinearLayout) ((ViewGroup) categoryTabs.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) tabLayout.getChildAt(1);
                tabTextView.setTypeface(Fonts.getRegular(activity));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        noProductLayout = view.findViewById(ViewIds.llNoProductAvailableLoc);
        noProductText = view.findViewById(ViewIds.tvNoProductFoundLoc);
        // The lowercase localized word for product is swapped for the configured product term.
        noProductText.setText(AppDataStore.getLocalizedString(activity, StringRes.no_products_found).replace(AppDataStore.getLocalizedString(activity, StringRes.product).toLowerCase(), AppDataStore.getTerminology().getProduct()));
        selectLocationButton = view.findViewById(ViewIds.btnGoToLocationActivity);
        selectLocationButton.setText(AppDataStore.getLocalizedString(activity, StringRes.select_location));
        selectLocationButton.setVisibility(View.GONE);
        // Registers this fragment as the click listener for every tappable view, and onClick
        // dispatches by id.
        Utils.setOnClickListener(this, toolbarImage, searchHeaderIcon, totalQuantityLayout, preorderLayout, leftArrow, rightArrow, selectLocationButton, customOrderLayout, addressText, viewInfoText, view.findViewById(ViewIds.filterIV));
        // With product view 0 the search icon hides in single-store mode. Otherwise it is always
        // hidden. INVISIBLE keeps its space in the header.
        if (AppDataStore.getUserDataDatum().getProductView() == 0) {
            searchHeaderIcon.setVisibility((AppConfigUtils.isMarketplaceSingleStore ? View.INVISIBLE : View.VISIBLE));
        } else {
            searchHeaderIcon.setVisibility(View.INVISIBLE);
        }
        // Same rule as updateCustomOrderVisibility, except that no product count is known yet.
        // Note that it uses the pickup mode as it stands before onViewCreated infers one.
        if (AppConfigUtils.isMarketplaceEnabled() && storefront.getCustomOrderActiveForStore() == 1 && storefront.getSelectedPickupMode() != 2)
            customOrderLayout.setVisibility(View.VISIBLE);
        else customOrderLayout.setVisibility(View.GONE);
        new ImageLoader.ImageLoaderBuilder(storeImage)
                .placeholderId(DrawableRes.ic_plcaeholder_marketplace_new)
                .source(storefront.getLogo()).build();
        setupAppBarListener();
    }

    /**
     * Reverse-geocodes the host activity's coordinates off the main thread through
     * MapUtils.getGapiJson. It writes the formatted address into the address label, pickupAddress
     * and the host's address. A result lacking "formatted_address" changes nothing.
     */
    private class AddressLookupTask extends AsyncTask {

        protected JSONObject doInBackground(String... params) {
            Logger.logInfo("doInBackground", "doInBackground");
            LatLng latLng = new LatLng(((NavigationActivity) activity).latitude, ((NavigationActivity) activity).longitude);
            JSONObject jsonObj = MapUtils.getGapiJson(latLng, activity);
            return jsonObj;
        }

        protected void showAddress(final JSONObject address) {
            if (address != null && address.has("formatted_address")) {
                // onPostExecute already runs on the main thread, so runOnUiThread executes this at
                // once.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            addressText.setText(address.getString("formatted_address"));
                            pickupAddress = address.getString("formatted_address");
                            ((NavigationActivity) activity).address = address.getString("formatted_address");
                        } catch (JSONException e) {

                        }
                    }
                });

            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // execute is called with a String[] that becomes the varargs array itself, so this
            // cast holds.
            return doInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showAddress((JSONObject) result);
        }
    }


    @Override
    public void onClick(View view) {
        // Returns early whenever Utils.isClickAllowed() is false, before any action runs.
        if (!Utils.isClickAllowed()) {
            return;
        }
        int i = view.getId();
        if (i == ViewIds.rlTotalQuantity) {
            // In the mandatory flow the bar returns RESULT_OK with the mandatory flag to the
            // caller instead of going to checkout.
            if (isFromMandatory) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_mandatory", true);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            // With items in the cart, the minimum comes from the first cart item's store rather
            // than this store. A mode-2 store is held to that store's self-pickup minimum, any
            // other mode to its merchant minimum. For example, a minimum of 20 against a subtotal
            // of 15 shows the message and stops.
            if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData() != null) {
                if (storefront.getSelectedPickupMode() == 2) {
                    if (Dependencies.getCartProducts().get(0).getStorefrontData().getMinimumSelfPickupAmount() > Dependencies.getCartSubtotal()) {
                        Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.minimum) + " " + Utils.getOrderLabel(true, false) + " " + AppDataStore.getLocalizedString(activity, StringRes.minimum_order_amount_is) + " " + Utils.getCurrencySymbol(Dependencies.getCartProducts().get(0).getPaymentSettings()) + Utils.formatAmount(Dependencies.getCartProducts().get(0).getStorefrontData().getMinimumSelfPickupAmount()));
                        return;
                    }
                } else {
                    if (Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
                        Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.minimum) + " " + Utils.getOrderLabel(true, false) + " " + AppDataStore.getLocalizedString(activity, StringRes.minimum_order_amount_is) + " " + Utils.getCurrencySymbol(Dependencies.getCartProducts().get(0).getPaymentSettings()) + Utils.formatAmount(Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder()));
                        return;
                    }
                }
            } else if (minimumOrderAmount > Dependencies.getCartSubtotal()) {
                Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.minimum) + " " + Utils.getOrderLabel(true, false) + " " + AppDataStore.getLocalizedString(activity, StringRes.minimum_order_amount_is) + " " + Utils.getCurrencySymbol(Dependencies.getCartProducts().get(0).getPaymentSettings()) + Utils.formatAmount(minimumOrderAmount));
                return;
            }
            // Checkout proceeds only when user data exists. Otherwise the tap does nothing.
            if (AppDataStore.getUserData() != null) {
                if (!Utils.isNetworkAvailable(activity)) {
                    new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
                    return;
                }
                // At least one cart line must have a positive quantity. Lines with quantity 0
                // alone block checkout.
                boolean isProductSelected = false;
                for (int j = 0; j < Dependencies.getCartProducts().size(); j++) {
                    if (Dependencies.getCartProducts().get(j).getSelectedQuantity() > 0) {
                        isProductSelected = true;
                    }
                }
                if (!isProductSelected) {
                    new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, StringRes.choose_products_for_proceeding).replace(AppDataStore.getLocalizedString(activity, StringRes.product), AppDataStore.getTerminology().getProduct())).build().show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("storefront_data", storefront);
                bundle.putDouble("pickup_latitude", pickupLatitude);
                bundle.putDouble("pickup_longitude", pickupLongitude);
                bundle.putString("pickup_address", pickupAddress);
                bundle.putBoolean("is_edit_order", isEditOrder);
                // "FROMSEARCH" carries the edit-order flag, not a search flag.
                bundle.putBoolean("FROMSEARCH", isEditOrder);
                if (isEditOrder)
                    bundle.putInt("edit_job_id", editJobId);
                ActivityNavigator.goToCheckout(activity, bundle);
            }
        } else if (i == ViewIds.toolbarImage) {
            activity.onBackPressed();

        } else if (i == ViewIds.tvAddress) {
            if (!Utils.isNetworkAvailable(activity)) {
                new AlertDialogHelper.AlertBuilder(StorefrontCatalogFragment.this).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
                return;
            }
            if (Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
                ((NavigationActivity) activity).openFavLocation(false);
            } else {
                ((NavigationActivity) activity).openAddFromMap(false);
            }

        } else if (i == ViewIds.tvViewInfo) {
            openStorefrontInfoActivity();

        } else if (i == ViewIds.ivSearchHeader) {
            Bundle bundle = new Bundle();
            bundle.putDouble("pickup_latitude", pickupLatitude);
            bundle.putDouble("pickup_longitude", pickupLongitude);
            bundle.putString("pickup_address", pickupAddress);
            bundle.putString("date_time", dateTime);
            bundle.putBoolean("is_from_mandatory", isFromMandatory);
            bundle.putSerializable("storefront_data", storefront);
            // Search opens with request code 551 and receives the current location, slot,
            // mandatory flag and store.
            ActivityNavigator.startActivityForResultOptionalFinish(activity, SearchProductActivity.class, 551, bundle, false);

        } else if (i == ViewIds.filterIV) {
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult with code 552.
            startActivityForResult(FiltersActivity.createIntent(activity, filterData, minPrice, maxPrice), 552);

        } else if (i == ViewIds.rlCustomOrder) {
            // Flags the host as being in the custom-order flow before checkout opens.
            if (activity instanceof MerchantCatalogActivity)
                ((MerchantCatalogActivity) activity).isCustomOrderFlow = true;
            Bundle bundle = new Bundle();
            bundle.putDouble("pickup_latitude", pickupLatitude);
            bundle.putDouble("pickup_longitude", pickupLongitude);
            bundle.putString("pickup_address", pickupAddress);
            bundle.putBoolean("isCustomOrder", true);
            // The merchant-level flag uses the same marketplace and store conditions as the
            // button's visibility.
            if (AppConfigUtils.isMarketplaceEnabled() && storefront.getCustomOrderActiveForStore() == 1) {
                bundle.putBoolean("isCustomOrderMerchantLevel", true);
            }
            bundle.putSerializable("storefront_data", storefront);
            ActivityNavigator.goToCheckoutFlow(activity, bundle);
        }

    }

    @Override
    public void onCartChanged() {
        updateCartSummary();
    }

    /**
     * Asks the server for the storefront of this store user near the device's last known location,
     * sending 0,0 when none is known. The first result replaces the store and the user's stored
     * minimum order, then the title and closed message refresh. minimumOrderAmount keeps the value
     * chosen in onViewCreated.
     */
    public void loadUserLocationStorefront() {
        Location location = LocationHelper.getLastLocation(activity);
        final ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        params.add("latitude", location != null ? location.getLatitude() : 0)
                .add("longitude", location != null ? location.getLongitude() : 0);
        params.add("user_id", storefront.getStorefrontUserId());
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }


        ApiClients.getApi(activity).getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver(activity, false, false) {
            @Override
            public void success(BaseModel data) {
                CityStorefrontsModel storefrontsModel = new CityStorefrontsModel();
                try {
                    Datum[] datums = data.toResponseModel(Datum[].class);
                    ArrayList<Datum> listOfVendors = new ArrayList<>(Arrays.asList(((Datum[]) datums)));
                    storefrontsModel.setData(listOfVendors);

                } catch (Exception e) {
                    // A response that fails to parse is logged and leaves the data unset, which
                    // the emptiness check below then treats as no result.
                    Utils.logException(e);
                }
                if (storefrontsModel.getData() == null || storefrontsModel.getData().isEmpty()) {
                    return;
                }
                AppDataStore.getUserDataDatum().setMerchantMinimumOrder(storefrontsModel.getData().get(0).getMerchantMinimumOrder());
                storefront = storefrontsModel.getData().get(0);
                updateTitle();
                updateStoreStatusMessage();
            }

            @Override
            public void failure(ApiError error, BaseModel data) {
            }
        });

    }

    /**
     * Turns a category response into one of three screens. An empty result gives one products page
     * for the current category. A leaf level with last-level view on gives one tab per category.
     * Anything else gives a list whose taps drill one level deeper.
     */
    void showMerchantCategories() {
        ArrayList<com.mivalio.modules.merchantCatalog.models.categories.Result> categories = categoriesData.getResult();
        if (categories.size() == 0) {
            categoriesList.setVisibility(View.GONE);
            // A fresh adapter drops any earlier pages before the single products page is added.
            pagerAdapter = new TabbedFragmentPagerAdapter(getChildFragmentManager());
            catalogPager.setAdapter(pagerAdapter);
            showCatalogFragment(parentCategory);
            return;
        } else if (categoriesData.getHasChildren() == 0 && categories.size() > 0 && storefront.getLastLevelCatalogView() == 1) {
            noProductLayout.setVisibility(View.GONE);
            pagerAdapter = new TabbedFragmentPagerAdapter(getChildFragmentManager());
            catalogPager.setAdapter(pagerAdapter);
            catalogPager.setVisibility(View.VISIBLE);
            // The limit exceeds the page count, so every page stays alive and later filter changes
            // reach all of them. For example, 5 categories give a limit of 6.
            catalogPager.setOffscreenPageLimit(categories.size() + 1);
            for (int i = 0; i < categories.size(); i++) {
                // Only the first two pages fetch at once. The rest load when their tab or a
                // neighbour is selected, through applyCatalogFilterAt.
                addCatalogFragment(categories.get(i), i == 0 || i == 1);
            }
            pagerAdapter.notifyDataSetChanged();
            return;
        }


        CategoryListAdapter categoryListAdapter;
        noProductLayout.setVisibility(View.GONE);
        catalogPager.setVisibility(View.GONE);
        categoryTabs.setVisibility(View.GONE);
        // categoriesData.getHasImage() == 1 is passed to the adapter, which lays out the rows.
        categoryListAdapter = new CategoryListAdapter(activity, storefront, categories, categoriesData.getHasImage() == 1, new CategoryListAdapter.CategoryClickListener() {
            @Override
            public void onCategoryClick(com.mivalio.modules.merchantCatalog.models.categories.Result category) {
                // Drill-down needs the network, so an offline tap only shows the alert.
                if (!Utils.isNetworkAvailable(activity)) {
                    new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("storefront_data", storefront);
                bundle.putSerializable("parentCategoryData", category);
                bundle.putString("admin_catalogue_selected_categories", selectedCategoryIds);
                bundle.putDouble("pickup_latitude", pickupLatitude);
                bundle.putDouble("pickup_longitude", pickupLongitude);
                bundle.putString("pickup_address", pickupAddress);
                // The deeper screen gets an empty slot rather than the current one.
                bundle.putString("date_time", "");
                bundle.putBoolean("is_edit_order", isEditOrder);
                if (isEditOrder)
                    bundle.putSerializable("edit_job_id", editJobId);
                bundle.putString("check_in_date", checkInDate);
                bundle.putString("check_out_date", checkOutDate);
                bundle.putBoolean("is_from_mandatory", isFromMandatory);
                Intent intent = new Intent(activity, MerchantCatalogActivity.class);
                intent.putExtras(bundle);
                // Opens the same catalog screen one level down with the tapped category as its
                // parent, under request code 578.
                startActivityForResult(intent, 578);
            }
        });
        categoriesList.setVisibility(View.VISIBLE);
        categoriesList.setAdapter(categoryListAdapter);
    }

    /**
     * Goes to checkout through the summary bar's normal click path. This happens only for stores
     * with multipleProductInSingleCart 2 whose merchant minimum the subtotal already meets.
     */
    public void triggerTotalQuantityClick() {
        if (storefront.getMultipleProductInSingleCart() == 2 && storefront.getMerchantMinimumOrder() <= Dependencies.getCartSubtotal()) {
            totalQuantityLayout.performClick();
        }
    }

    /**
     * Loads the store's own active pages, with admin pages excluded, into the horizontal strip.
     * The strip shows when at least one page exists, and the arrows when there are more than two.
     * A failed request hides the strip.
     */
    public void loadDynamicPages() {
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        params.add("user_id", storefront.getStorefrontUserId());
        params.add("is_admin_page", 0);
        params.add("is_active", 1);
        ApiClients.getApi(activity).getUserPages("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver(activity, false, false) {

            @Override
            public void success(BaseModel baseModel) {
                UserPagesData userPages = baseModel.toResponseModel(UserPagesData.class);
                if (userPages.getTemplateData().size() > 0) {
                    dynamicPagesLayout.setVisibility(View.VISIBLE);
                } else {
                    dynamicPagesLayout.setVisibility(View.GONE);
                }
                if (userPages.getTemplateData().size() > 2) {
                    rightArrow.setVisibility(View.VISIBLE);
                    leftArrow.setVisibility(View.VISIBLE);
                } else {
                    rightArrow.setVisibility(View.GONE);
                    leftArrow.setVisibility(View.GONE);
                }
                ViewTreeObserver vto = dynamicPagesList.getViewTreeObserver();
                if (vto.isAlive()) {
                    // The adapter is built after the next layout, when the list has a real width
                    // that it can pass on for sizing items.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            dynamicPagesList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            DynamicPagesAdapter dynamicPagesAdapter = new DynamicPagesAdapter(activity, userPages.getTemplateData(), dynamicPagesList.getWidth());
                            dynamicPagesList.setAdapter(dynamicPagesAdapter);
                        }
                    });
                }
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                dynamicPagesLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filters screen hands back the chosen filters and price range; every page reloads
        // with them, and pages not loaded yet take them on their first load.
        if (requestCode == 552 && resultCode == Activity.RESULT_OK) {
            // Stores the returned values so that pages added later get them too.
            filterData = (Data) data.getSerializableExtra("extra_filter_data");
            minPrice = data.getIntExtra("filter_min_price", 0);
            maxPrice = data.getIntExtra("filter_max_price", 0);
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // Writes into each page's existing arguments bundle. A page not loaded yet reads
                // the new values on its first load, while resetCatalogFilter reloads the pages
                // that already have products.
                Bundle bundle = pagerAdapter.getCatalogFragment(i).getArguments();
                bundle.putInt("min_price", minPrice);
                bundle.putInt("max_price", maxPrice);
                bundle.putSerializable("filter_data", filterData);
                resetCatalogFilter(i);
            }
        }
    }

    /**
     * Opens the store details screen with the store and location. The business category comes from
     * the host's last tab only when that tab is set and the default tabs are not shown.
     */
    private void openStorefrontInfoActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefront_data", storefront);
        bundle.putDouble("pickup_latitude", pickupLatitude);
        bundle.putDouble("pickup_longitude", pickupLongitude);
        bundle.putString("pickup_address", pickupAddress);
        bundle.putString("admin_catalogue_selected_categories", "");
        bundle.putBoolean("IS_FROM_CATALOGUE", true);
        if ((((NavigationActivity) activity).lastTabIndex != null) && !((NavigationActivity) activity).showDefaultTabs) {
            bundle.putInt("business_category_id", ((NavigationActivity) activity).lastTabIndex);
        }
        Dependencies.setRefreshRequired(false);
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The store in the "storefront_data" argument: the host passes either one store (Datum) or the
     * list of stores found (CityStorefrontsModel), whose first entry is taken. Null when there is
     * none.
     */
    private Datum getArgumentStorefront() {
        Serializable argument = getArguments() != null ? getArguments().getSerializable("storefront_data") : null;
        if (argument instanceof Datum) {
            return (Datum) argument;
        }
        if (argument instanceof CityStorefrontsModel && ((CityStorefrontsModel) argument).getData() != null
                && !((CityStorefrontsModel) argument).getData().isEmpty()) {
            return ((CityStorefrontsModel) argument).getData().get(0);
        }
        return null;
    }

    /**
     * Reading storefront data needs the arguments to hold a storefront.
     */
    private void loadStorefrontData(View view) {
        Bundle bundle = new Bundle();
        // When arguments exist they override the intent's store and coordinates. A missing or
        // empty argument store makes the store null, and a missing coordinate becomes 0.
        if (getArguments() != null) {
            storefront = getArgumentStorefront();
            pickupLatitude = getArguments().getDouble("pickup_latitude", 0);
            pickupLongitude = getArguments().getDouble("pickup_longitude", 0);
            pickupAddress = getArguments().getString("pickup_address");
        }
        // A 0 on either coordinate counts as no location. For example, latitude 12.9 with
        // longitude 0 opens the location chooser. In that case initViews is skipped, which makes
        // onViewCreated stop early.
        if (pickupLatitude == 0D || pickupLongitude == 0D) {
            if (!Utils.isNetworkAvailable(activity)) {
                new AlertDialogHelper.AlertBuilder(StorefrontCatalogFragment.this).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
                return;
            }
            if (Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
                ((NavigationActivity) activity).openFavLocation(true);
            } else {
                ((NavigationActivity) activity).openAddFromMap(true);
            }
        } else {
            initViews(view);
        }
    }

    /**
     * One page that fetches its products at once. A null category means all of the store's
     * products.
     */
    private void showCatalogFragment(com.mivalio.modules.merchantCatalog.models.categories.Result category) {
        addCatalogFragment(category, true);
    }

    /**
     * Adds one MerchantCatalogFragment page. It gets a snapshot of the current store, location,
     * slot, dates, price range and filters, plus whether to fetch products immediately. The title
     * is the category name, or the store name for a null category. A store-wide page hides the
     * tabs, and category pages show them only when last-level view is on.
     */
    private void addCatalogFragment(com.mivalio.modules.merchantCatalog.models.categories.Result category, boolean hitProducts) {
        catalogPager.setVisibility(View.VISIBLE);
        float scale = getResources().getDisplayMetrics().density;
        categoriesList.setPadding(0, 0, 0, 0);
        Fragment categoryFragment = new MerchantCatalogFragment(activity, StorefrontCatalogFragment.this, false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefront_data", storefront);
        bundle.putSerializable("parentCategoryData", category);
        bundle.putString("admin_catalogue_selected_categories", selectedCategoryIds);
        bundle.putDouble("pickup_latitude", pickupLatitude);
        bundle.putDouble("pickup_longitude", pickupLongitude);
        bundle.putString("pickup_address", pickupAddress);
        bundle.putString("date_time", dateTime);
        bundle.putString("check_in_date", checkInDate);
        bundle.putString("check_out_date", checkOutDate);
        bundle.putInt("min_price", minPrice);
        bundle.putInt("max_price", maxPrice);
        bundle.putSerializable("filter_data", filterData);
        bundle.putBoolean("HIT_PRODUCTS", hitProducts);
        categoryFragment.setArguments(bundle);

        pagerAdapter.addFragment(categoryFragment, category != null ? category.getName() : storefront.getStoreName());
        pagerAdapter.notifyDataSetChanged();
        if (category == null) {
            categoryTabs.setVisibility(View.GONE);
        } else {
            if (storefront.getLastLevelCatalogView() == 1) {
                categoryTabs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the slot and sets its display text. The date row is made visible only when a cached
     * merchant date-time exists or a pre-order is selected. Otherwise the row keeps its earlier
     * visibility.
     */
    private void showPreorderDateTime(String dateTime) {
        this.dateTime = dateTime;
        preorderText.setVisibility(View.VISIBLE);
        if (AppDataStore.getMerchantCachedData() != null && AppDataStore.getMerchantCachedData().getDateTime() != null && !AppDataStore.getMerchantCachedData().getDateTime().isEmpty()) {
            preorderDateTimeText.setVisibility(View.VISIBLE);
        }
        if (Dependencies.isPreorderSelected()) {
            preorderDateTimeText.setVisibility(View.VISIBLE);
        }


        preorderDateTimeText.setText(DateFormatter.getInstance().toDisplayString(dateTime));
    }

    private void persistDateRange() {


        // Parses only when both check-in and check-out are present, using
        // AppConstants.DATE_PATTERN.
        if (checkInDate != null && checkOutDate != null) {
            DateFormatter.getInstance().parseDate(checkInDate, AppConstants.DATE_PATTERN);
            DateFormatter.getInstance().parseDate(checkOutDate, AppConstants.DATE_PATTERN);
        }
    }

    /**
     * Switches the header between its expanded and collapsed looks as the app bar scrolls.
     */
    private void setupAppBarListener() {
        storeNameTitle = storeNameText.getText().toString();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRange = appBarLayout.getTotalScrollRange();
                // Collapsed means the offset magnitude equals the total scroll range. With a range
                // of 300, an offset of -300 is collapsed, while -299 takes the expanded branch.
                if (Math.abs(verticalOffset) - scrollRange == 0) {
                    // Collapsed
                    collapsingToolbar.setTitle(storeNameText.getText().toString());
                    collapsingToolbar.setCollapsedTitleTextColor(activity.getResources().getColor(ColorRes.white));
                    mainLayout.setVisibility(View.GONE);
                    blackGradientView.setVisibility(View.VISIBLE);
                    if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
                    }
                    // With the landing page and marketplace both on, the collapsed toolbar gets
                    // its own back icon.
                    if (AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 1 && AppConfigUtils.isMarketplaceEnabled()) {
                        toolbar.setNavigationIcon(DrawableRes.button);
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().onBackPressed();
                            }
                        });
                    }
                } else {
                    //expanded
                    collapsingToolbar.setTitle("");
                    // This branch runs on every offset change short of full collapse. It clears
                    // the title, shows the header and hides the up arrow.
                    mainLayout.setVisibility(View.VISIBLE);
                    blackGradientView.setVisibility(View.VISIBLE);
                    mainContentLayout.setBackground(getResources().getDrawable(DrawableRes.layout_bg_white));
                    if (AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 1 && AppConfigUtils.isMarketplaceEnabled()) {
                        toolbar.setNavigationIcon(ColorRes.transparent);
                    }
                    if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Refreshes the checkout bar from the shared cart. The bar shows only when the cart has items
     * and the first item's store has multipleProductInSingleCart set to 1.
     */
    public void updateCartSummary() {
        if (Dependencies.getCartQuantity() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getMultipleProductInSingleCart() == 1) {
            totalQuantityLayout.setVisibility(View.VISIBLE);
        } else {
            totalQuantityLayout.setVisibility(View.GONE);
        }
        // Fills the template's placeholders with the checkout term, the count and the singular or
        // plural item term. A count of 3 gives "items", and 1 gives "item".
        String totalQuantity = getString(StringRes.checkout_quantity_item).replace("CHECKOUT_CHECKOUT",
                AppDataStore.getTerminology().getCheckout()).replace("123", "" + Dependencies.getCartQuantity()).replace("ITEM_ITEM", Dependencies.getCartQuantity() > 1 ?
                (AppDataStore.getTerminology().getItems(false)) : (AppDataStore.getTerminology().getItem(false)));
        Spannable spannable = FieldTextFormatter.highlightText(activity, totalQuantity, AppDataStore.getTerminology().getCheckout().replace("123", "" + Dependencies.getCartQuantity()));
        totalQuantityText.setText(spannable);
        // The currency comes from the first cart item's payment settings, or the default symbol
        // when the cart is empty.
        if (Dependencies.getCartProducts().size() > 0) {
            subTotalText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(Dependencies.getCartProducts().get(0).getPaymentSettings()) + Utils.formatAmount(Dependencies.getCartSubtotal())));
        } else {
            subTotalText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getCartSubtotal())));
        }
        // With prices hidden and a zero subtotal, the subtotal disappears and the quantity text
        // centres in the bar. Otherwise the quantity text is centred only vertically.
        if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 && Dependencies.getCartSubtotal() <= 0) {
            subTotalText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) totalQuantityText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            totalQuantityText.setLayoutParams(params);
        } else {
            subTotalText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) totalQuantityText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            totalQuantityText.setLayoutParams(params);
        }
        // Shows the minimum-order hint while the subtotal falls short. For example, a minimum of
        // 25 against a subtotal of 18 shows it, and 25 against 25 hides it.
        if (minimumOrderAmount > Dependencies.getCartSubtotal()) {
            minOrderAmountText.setVisibility(View.VISIBLE);
            minOrderAmountText.setText(AppConfigUtils.formatCurrency(AppDataStore.getLocalizedString(activity, StringRes.minimum) + " " + Utils.getOrderLabel(true, false) + " " + AppDataStore.getLocalizedString(activity, StringRes.minimum_order_amount) + " " + Utils.getCurrencySymbol(storefront.getPaymentSettings()) + Utils.formatAmount(minimumOrderAmount.doubleValue())));
        } else {
            minOrderAmountText.setVisibility(View.GONE);
        }

    }

    /**
     * The mandatory-categories title takes priority, then the parent category's name, then the
     * store name.
     */
    public void updateTitle() {
        if (isFromMandatory && categoriesData != null) {
            storeNameText.setText(AppDataStore.getLocalizedString(activity, StringRes.mandatory_categories));
        } else {
            if (parentCategory == null) {
                storeNameText.setText(storefront.getStoreName());
            } else {
                storeNameText.setText(parentCategory.getName());
            }
        }
    }

    /**
     * Reloads each page that has already loaded. Pages not loaded yet apply the switch state when
     * they first load.
     */
    public void applyVegFilter() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            resetCatalogFilter(i);
        }
    }

    /**
     * Reloads a page from its start, but only if it has already shown products.
     */
    public void resetCatalogFilter(int position) {
        if (pagerAdapter.getCatalogFragment(position).productsAdapter != null) {
            pagerAdapter.getCatalogFragment(position).loadProducts(false, 0);
        }
    }

    /**
     * Loads a page for the first time. Pages already holding products are left as they are.
     */
    public void applyCatalogFilterAt(int position) {
        if (pagerAdapter.getCatalogFragment(position).productsAdapter == null) {
            pagerAdapter.getCatalogFragment(position).loadProducts(false, 0);
        }
    }

    /**
     * Hides the custom-order button for a page with no products. It also hides it in mode 2, when
     * the marketplace is off, or when the store has custom orders off.
     */
    public void updateCustomOrderVisibility(int size) {
        if (size > 0 && storefront.getCustomOrderActiveForStore() == 1 && AppConfigUtils.isMarketplaceEnabled() && storefront.getSelectedPickupMode() != 2) {
            customOrderLayout.setVisibility(View.VISIBLE);
        } else {
            customOrderLayout.setVisibility(View.GONE);
        }
    }
}
