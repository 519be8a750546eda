/*
 * Hosts the home screen: a ViewPager of three pages (a storefront or listing page, SupportFragment
 * and ProfileFragment) driven by a BottomNavigationView whose item ids 0 to 2 equal the pager
 * indices. onCreate reads any pending deep-link intent and the launch extras into public fields
 * such as coordinates, address, header name and delivery type, which the page builder and hosted
 * fragments read back. onResume rebuilds the bottom menu and, when needed, the pager, and
 * createStorefrontFragment picks the first page from app configuration and flags. Location fixes,
 * address lookups and activity results update latitude, longitude and address. They then push the
 * change to the current page or reload nearby storefronts and rebuild the pager.
 */
package com.mivalio.bottomNevigation.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivalio.AddFromMapActivity;
import com.mivalio.BaseActivity;
import com.mivalio.FavLocationActivity;
import com.mivalio.HomeActivity;
import com.mivalio.MyApplication;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PermissionManager;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.bottomNevigation.fragments.CustomCheckoutFragment;
import com.mivalio.bottomNevigation.fragments.MarketplaceSearchFragment;
import com.mivalio.bottomNevigation.fragments.ProfileFragment;
import com.mivalio.bottomNevigation.fragments.RestaurantListNavigationFragment;
import com.mivalio.bottomNevigation.fragments.StorefrontCatalogFragment;
import com.mivalio.bottomNevigation.fragments.StorefrontDetailFragment;
import com.mivalio.bottomNevigation.fragments.SupportFragment;
import com.mivalio.filter.model.AllowedDataList;
import com.mivalio.mapfiles.MapUtils;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.userdata.VendorDetails;
import com.mivalio.modules.merchantCatalog.activities.MerchantCatalogActivity;
import com.mivalio.restorentListFragments.MarketplaceListFragment;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.AvatarUtils;
import com.mivalio.utility.Logger;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;

import app.dialog.AlertDialogHelper;
import app.dialog.ListDialog;
import app.orderhistory.HomePagerAdapter;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.MenuRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import location.LocationHelper;
import location.LocationSettingsHelper;
import location.LocationTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives location fixes through onLocationChanged. Many fields are public so that hosted
 * fragments can read and write shared state such as coordinates, address and filters.
 */
public class NavigationActivity extends BaseActivity implements LocationTracker.LocationUpdateListener {

    // ===== Constants =====
    private static final int DEFAULT_FIXED_LOCATION = 590;
    /**
     * Decides whether onCreate shows the app popup. It is cleared when a header_name extra is
     * present, when the landing page and the marketplace are both enabled, and on every activity
     * result.
     */
    public boolean showPopup = true;
    private LocationTracker locationTracker;
    /**
     * Holds the launch extras. They are reused as the argument bundle for the catalog, custom
     * checkout and restaurant list pages, and fetchStorefronts writes storefront_data and the
     * pickup values into them.
     */
    public Bundle intentExtras;

    private ViewPager homePager;
    private BottomNavigationView bottomNavigation;
    /**
     * Set only in onCreate, from whether the access token is empty at that moment.
     */
    private boolean isGuestUser;
    public boolean openCatalog = false;
    public boolean openCustomOrder = false;

    /**
     * Holds the guest state the current pager adapter was built for. refreshPagerAdapter compares
     * it with the live token so that signing in or out rebuilds the pages.
     */
    private boolean wasGuest;
    public String headerName = "";
    /**
     * Coordinates of the active pickup point. A value of 0.0 means unset, and
     * createStorefrontFragment then falls back to the last known location.
     */
    public Double longitude = 0.0;
    public Double latitude = 0.0;
    /**
     * 1 means home delivery, 2 self pickup and 3 pick and drop. fetchStorefronts sends exactly one
     * of the matching request flags as 1.
     */
    public int deliveryType;
    public String address = "";
    public String flat = "";
    public String landmark = "";
    public String postalCode = "";

    /**
     * Time of the last back press that showed the exit hint, used for the two-second double-press
     * exit.
     */
    private long lastBackPressTime;
    public Integer lastTabIndex = 0;
    public Integer lastTabIndexCopy = 0;
    /**
     * Pager index last chosen from the bottom bar. onResume selects it again after rebuilding the
     * menu.
     */
    private int selectedTab = 0;
    /**
     * Null until the first onResume. Setting it to null makes the next refreshPagerAdapter build
     * new pages.
     */
    private HomePagerAdapter pagerAdapter;
    /**
     * Storefront list taken from the launch extra, or from the latest fetchStorefronts response.
     */
    private CityStorefrontsModel storefrontModel;
    private Menu menu;
    public boolean showDefaultTabs = true;
    /**
     * primaryFilters is the business category chosen on the home feed (0 for none); secondaryFilters
     * holds every filter the server offers and selectedFilters the ones returned with a selection by
     * the filter screen.
     */
    public Integer primaryFilters = 0;
    /**
     * hasSelectedFilters and buildFilterJson read the items of these raw lists as
     * com.mivalio.filter.model.Result.
     */
    public ArrayList secondaryFilters, selectedFilters;
    public Integer parentCategoryId = 0;
    public boolean useSavedLocation = false;
    /**
     * isRestaurantMode is set by onSwitchToRestaurants and cleared by onSwitchToListing.
     */
    private boolean isRestaurantMode = false, locationReady = false;
    /**
     * Position the user picked in the nearby-stores dialog that fetchStorefronts shows.
     */
    private int selectedStorefrontIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_navigation);
        // Drops FLAG_LAYOUT_NO_LIMITS so the window lays out within the screen's system bars.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Pending deep link: open the merchant or product it points to
        try {
        // The merchant id always comes from the last path segment, not from the query. For
        // example, a path ending in /42 with a merchant_id parameter opens HomeActivity with
        // MERCHANT_ID 42. A prodname parameter instead opens MerchantCatalogActivity with the
        // merchant, the pordCat category and the product ids. The stored intent is cleared first,
        // so each link is handled once.
        if (Dependencies.getDeepLinkIntent() != null && Dependencies.getDeepLinkIntent().getData() != null) {
            Uri data = Dependencies.getDeepLinkIntent().getData();
            if (data.getQueryParameter("merchant_id") != null) {
                Dependencies.setDeepLinkIntent(null);
                Intent intent = new Intent(this, HomeActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("MERCHANT_ID", Integer.parseInt(Objects.requireNonNull(data.getLastPathSegment())));
                extras.putBoolean("FROM_DEEP_LINK", true);
                intent.putExtras(extras);
                startActivity(intent);
                ActivityTransitions.applyForwardTransition(this);
                finish();
            } else if (data.getQueryParameter("prodname") != null) {
                Dependencies.setDeepLinkIntent(null);
                Intent intent = new Intent(this, MerchantCatalogActivity.class);
                String lastPathSegment = data.getLastPathSegment();
                Bundle extras = new Bundle();
                extras.putInt("MERCHANT_ID", Integer.parseInt(lastPathSegment));
                extras.putInt("DEEP_LINK_CATEGORY_ID", Integer.parseInt(Objects.requireNonNull(data.getQueryParameter("pordCat"))));
                extras.putInt("DEEP_LINK_PRODUCT_ID", Integer.parseInt(Objects.requireNonNull(data.getQueryParameter("prodname"))));
                extras.putBoolean("FROM_DEEP_LINK", true);
                intent.putExtras(extras);
                startActivity(intent);
                ActivityTransitions.applyForwardTransition(this);
                finish();
            }
        }
        } catch (NumberFormatException | NullPointerException e) {
            Utils.logException(e);
        }

        mActivity = this;
        isGuestUser = Dependencies.getAccessToken(this).isEmpty();
        intentExtras = getIntent().getExtras();
        // The serialized storefront list from the launching screen seeds storefrontModel for the
        // first page.
        if (getIntent().getSerializableExtra("storefrontModel") != null) {
            storefrontModel = (CityStorefrontsModel) getIntent().getSerializableExtra("storefrontModel");
        }
        wasGuest = Dependencies.getAccessToken(mActivity) == null
                || Dependencies.getAccessToken(mActivity).isEmpty();

        // With a header_name extra, that name is used and the popup is suppressed. Otherwise the
        // store name comes from the stored user data, or is an empty string when no user data
        // exists.
        if (getIntent().hasExtra("header_name")) {
            showPopup = false;
            headerName = getIntent().getStringExtra("header_name");
        } else {
            showPopup = true;
            headerName = AppDataStore.getUserData() != null ? AppDataStore.getUserData().getData().getStoreName() : "";
        }
        if (getIntent().hasExtra("openCustomOrderFragment")) {
            openCustomOrder = true;
        }
        if (getIntent().hasExtra("openCatalogeFragment")) {
            openCatalog = true;
        }

        // getSerializable only tests whether the key is present; the value is then read as a
        // String. It is shown in the heading when the layout contains tvHeading.
        if (intentExtras != null && intentExtras.getSerializable("pickup_address") != null) {
            address = intentExtras.getString("pickup_address");
            if (findViewById(ViewIds.tvHeading) != null) {
                ((TextView) findViewById(ViewIds.tvHeading)).setText(address);
            }
        }
        // Each coordinate is applied only when its extra exists, so a missing one keeps the 0.0
        // unset marker.
        if (intentExtras != null && intentExtras.getSerializable("pickup_latitude") != null) {
            latitude = intentExtras.getDouble("pickup_latitude", 0.0);
        }
        if (intentExtras != null && intentExtras.getSerializable("pickup_longitude") != null) {
            longitude = intentExtras.getDouble("pickup_longitude", 0.0);
        }

        // When both the landing page and the marketplace are enabled, the popup is never shown
        // from onCreate.
        if (AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 1 && AppConfigUtils.isMarketplaceEnabled()) {
            showPopup = false;
        }
        if (showPopup) {
            // On completion the popup is switched off in the stored app configuration, so
            // configuration read afterwards reports it as disabled.
            Utils.showAppPopup(mActivity, DEFAULT_FIXED_LOCATION, new Utils.UtilsCallback() {
                @Override
                public void onComplete() {
                    com.mivalio.models.appConfiguration.Datum datum = AppDataStore.getAppConfiguration();
                    datum.setPopupEnabled(false);
                    AppDataStore.setAppConfiguration(datum);
                }
            });
        }

        // At most one message is shown, success taking priority over failure, and none while
        // messages are suppressed.
        if (!Dependencies.isMessageSuppressed()) {
            if (getIntent().getStringExtra("success_message") != null) {
                Utils.showMessage(mActivity, getIntent().getStringExtra("success_message"));
            } else if (getIntent().getStringExtra("failure_message") != null) {
                Utils.showMessage(mActivity, getIntent().getStringExtra("failure_message"));
            }
        }

        // With both methods enabled, home delivery (1) is the default. Self pickup alone gives 2.
        // Neither enabled leaves deliveryType at 0 until fetchStorefronts maps the configured
        // default method.
        if (AppDataStore.getUserDataDatum().getSelfPickup() == 1 && AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
            deliveryType = 1;
        } else if (AppDataStore.getUserDataDatum().getSelfPickup() == 1) {
            deliveryType = 2;
        } else if (AppDataStore.getUserDataDatum().getHomeDelivery() == 1) {
            deliveryType = 1;
        }

        // initUI only looks up views; the menu and pager adapter are built later in onResume.
        initUI();
        // Resets the address choice for this session. The delivery coordinates restart from the
        // saved location, and any chosen address, label or deletion flag left from earlier is
        // removed.
        PreferenceStore.getInstance(this).putBoolean("isSavedAddressChosen", false);
        PreferenceStore.getInstance(this).put("deliveryLatitude", AppConfigUtils.getSavedLatitude());
        PreferenceStore.getInstance(this).put("deliveryLongitude", AppConfigUtils.getSavedLongitude());
        PreferenceStore.getInstance(getApplicationContext()).remove("chosenAddress");
        PreferenceStore.getInstance(getApplicationContext()).remove("savedLabel");
        PreferenceStore.getInstance(this).remove("isChosenAddressDeleted");
    }

    // =====================
    // Init
    // =====================
    private void initUI() {
        homePager = findViewById(ViewIds.pagerHome);
        bottomNavigation = findViewById(ViewIds.bottonNavigationBar);
    }

    // =====================
    // Back Press
    // =====================
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Without a landing page, the first press shows a hint and a second press within 2000 ms
     * exits. For example, presses at t=0 and t=1500 exit, while t=0 and t=2500 only show the hint
     * again, and the clock restarts from the later press. With the landing page enabled, every
     * press exits.
     */
    private void handleBackPress() {
        if (AppDataStore.getAppConfiguration().getIsLandingPageEnable() == 0) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2000) {
                Utils.showMessage(this, getStrings(StringRes.tap_again_to_exit_text));
                lastBackPressTime = now;
            } else {
                ActivityNavigator.exitApp(this);
            }
        } else {
            ActivityNavigator.exitApp(this);
        }
    }


    // =====================
    // Navigation
    // =====================
    private void setupNavigationListener() {
        // Item ids are 0, 1 and 2, equal to the pager indices, so the id goes straight to
        // selectTab. Returning true lets the bar mark the item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                selectTab(item.getItemId());
                return true;
            }
        });
    }

    /**
     * Builds pages only on first use or after the guest state changed. For example, if wasGuest is
     * true and a token is now present, the pages are rebuilt. Otherwise the existing fragments are
     * kept across onResume calls.
     */
    private void refreshPagerAdapter() {
        if (pagerAdapter == null ||
                wasGuest != (Dependencies.getAccessToken(mActivity) == null || Dependencies.getAccessToken(mActivity).isEmpty())) {

            wasGuest = Dependencies.getAccessToken(mActivity) == null
                    || Dependencies.getAccessToken(mActivity).isEmpty();

            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), buildFragmentList(false));
            homePager.setAdapter(pagerAdapter);
        }
    }


    /**
     * Ids outside 0 to 2 change nothing. The current-item check avoids setting the page that is
     * already shown.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0: // Home
                selectedTab = 0;
                if (homePager.getCurrentItem() != 0) {
                    homePager.setCurrentItem(0);
                }
                break;
            case 1: // Support
                selectedTab = 1;
                if (homePager.getCurrentItem() != 1) {
                    homePager.setCurrentItem(1);
                }
                break;

            case 2: // Profile
                selectedTab = 2;
                if (homePager.getCurrentItem() != 2) {
                    homePager.setCurrentItem(2);
                }
                break;
        }
    }

    // =====================
    // Permissions
    // =====================
    private boolean requestLocationPermission() {
        // Requests both coarse and fine location with request code 1. Callers treat a false return
        // as not granted and skip their work.
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        return PermissionManager.getInstance().checkPermissions(
                mActivity, perms,
                getStrings(StringRes.please_grant_permission_location_text),
                1
        );
    }

    /**
     * Set by onSwitchToListing and cleared by onSwitchToRestaurants.
     */
    private boolean isListingMode = false;

    /**
     * The list order fixes the pager indices that bottom items 0 to 2 select. Passing true puts
     * MarketplaceListFragment first instead of the configured storefront page.
     */
    private ArrayList buildFragmentList(boolean isReataurentMode) {
        ArrayList<Fragment> list = new ArrayList<>();
        if (!isReataurentMode) {
            list.add(createStorefrontFragment());
        } else {
            list.add(new MarketplaceListFragment());

        }
        list.add(new SupportFragment());
        list.add(new ProfileFragment());
        return list;
    }

    /**
     * Product line type 1 with the merchant details page shown gives StorefrontDetailFragment.
     * Type 1 without it, or type 2, gives StorefrontCatalogFragment. Any other type gives
     * RestaurantListNavigationFragment. In each case openCustomOrder swaps the page for
     * CustomCheckoutFragment. Without a last known location, the coordinates sent are 0.0.
     */
    private Fragment createStorefrontFragment() {
        Location mainLocation = LocationHelper.getLastLocation(mActivity);
        Fragment fragment = null;

        if (AppDataStore.getAppConfiguration().getIsProductLineType() == 1 && AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
            if (storefrontModel != null && storefrontModel.getData() != null && !storefrontModel.getData().isEmpty()) {
                // Copies the first storefront's minimum order into the shared user data.
                AppDataStore.getUserDataDatum().setMerchantMinimumOrder(((Datum) storefrontModel.getData().get(0)).getMerchantMinimumOrder());
            }
            if (openCustomOrder) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("storefront_data", storefrontModel);
                bundle.putDouble("pickup_latitude", null != mainLocation ? mainLocation.getLatitude() : 0.0);
                bundle.putDouble("pickup_longitude", null != mainLocation ? mainLocation.getLongitude() : 0.0);
                fragment = new CustomCheckoutFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("storefront_data", storefrontModel);
            bundle.putDouble("pickup_latitude", null != mainLocation ? mainLocation.getLatitude() : 0.0);
            bundle.putDouble("pickup_longitude", null != mainLocation ? mainLocation.getLongitude() : 0.0);
            bundle.putBoolean("is_side_menu", false);
            bundle.putBoolean("isDirect", true);

            fragment = new StorefrontDetailFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if ((AppDataStore.getAppConfiguration().getIsProductLineType() == 1 && AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 0) || AppDataStore.getAppConfiguration().getIsProductLineType() == 2) {
            if (openCustomOrder) {
                // This branch writes into intentExtras and uses it as the arguments, so values put
                // here stay in intentExtras for every later page build.
                intentExtras.putSerializable("storefront_data", storefrontModel);
                intentExtras.putDouble("pickup_latitude", null != mainLocation ? mainLocation.getLatitude() : 0.0);
                intentExtras.putDouble("pickup_longitude", null != mainLocation ? mainLocation.getLongitude() : 0.0);
                fragment = new CustomCheckoutFragment();
                fragment.setArguments(intentExtras);
                return fragment;
            }
            // A zero in either coordinate counts as unset, and both are replaced when a last fix
            // exists. For example, latitude 12.9 with longitude 0.0 and a fix at (13.0, 77.6)
            // becomes (13.0, 77.6).
            if ((latitude == 0.0 || longitude == 0.0) && mainLocation != null) {
                latitude = mainLocation.getLatitude();
                longitude = mainLocation.getLongitude();
            }
            // An existing storefront_data, such as the single store set by fetchStorefronts, is
            // kept rather than replaced by the whole list.
            if (!intentExtras.containsKey("storefront_data")) {
                intentExtras.putSerializable("storefront_data", storefrontModel);
            }
            // A nonzero field value is used first, then the last fix, then 0.0.
            intentExtras.putDouble("pickup_latitude", (latitude != null && latitude != 0) ? latitude : (null != mainLocation ? mainLocation.getLatitude() : 0.0));
            intentExtras.putDouble("pickup_longitude", (longitude != null && longitude != 0) ? longitude : (null != mainLocation ? mainLocation.getLongitude() : 0.0));
            intentExtras.putString("pickup_address", address != null ? address : "");
            fragment = new StorefrontCatalogFragment();
            fragment.setArguments(intentExtras);
            return fragment;
        } else {
            if (openCustomOrder) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("storefront_data", storefrontModel);
                bundle.putDouble("pickup_latitude", null != mainLocation ? mainLocation.getLatitude() : 0.0);
                bundle.putDouble("pickup_longitude", null != mainLocation ? mainLocation.getLongitude() : 0.0);
                fragment = new CustomCheckoutFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            fragment = createRestaurantListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("storefrontModel", storefrontModel);
            bundle.putDouble("pickup_latitude", null != mainLocation ? mainLocation.getLatitude() : 0.0);
            bundle.putDouble("pickup_longitude", null != mainLocation ? mainLocation.getLongitude() : 0.0);
            fragment = new RestaurantListNavigationFragment();
            fragment.setArguments(intentExtras);
            return fragment;
        }
    }


    /**
     * Rebuilds the pager with the configured first page and replaces all current fragments.
     */
    public void onSwitchToListing(Bundle args) {
        isListingMode = true;
        isRestaurantMode = false;
        pagerAdapter = null;
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), buildFragmentList(false));
        homePager.setAdapter(pagerAdapter);
    }

    /**
     * The adapter reference is cleared first. Without location permission, no new adapter is set,
     * and the next refreshPagerAdapter builds pages with buildFragmentList(false).
     */
    public void onSwitchToRestaurants(Bundle args) {
        isRestaurantMode = true;
        isListingMode = false;
        pagerAdapter = null;
        if (requestLocationPermission()) {
            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), buildFragmentList(true));
            homePager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Stops at the first unmet precondition: permission first, then location services, which opens
     * the settings prompt. The first successful call only constructs the tracker, and later calls
     * run startUpdates on it.
     */
    public void startLocationUpdates() {
        //ensure all permissions are granted
        if (!requestLocationPermission())
            return;
        //Ensure Location Service is enabled
        if (!LocationHelper.isLocationEnabled(mActivity)) {
            LocationSettingsHelper.showLocationSettings(mActivity);
            return;
        }
        if (locationTracker == null) {
            locationTracker = new LocationTracker(this, mActivity);
        } else {
            locationTracker.startUpdates(mActivity);
        }
    }

    /**
     * Returns a RestaurantListNavigationFragment that takes intentExtras as its arguments.
     */
    private Fragment createRestaurantListFragment() {
        Location mainLocation = LocationHelper.getLastLocation(mActivity);

        Fragment fragment = null;
        Bundle intent = new Bundle();
        intent.putSerializable("storefrontModel", storefrontModel);
        intent.putDouble("pickup_latitude", null != mainLocation ? mainLocation.getLatitude() : 0.0);
        intent.putDouble("pickup_longitude", null != mainLocation ? mainLocation.getLongitude() : 0.0);
        fragment = new RestaurantListNavigationFragment();
        fragment.setArguments(intentExtras);
        return fragment;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showPopup = false;
        if (null != PreferenceStore.getInstance(this).getString("savedLabel", null))
            PreferenceStore.getInstance(this).remove("savedLabel");
        // If the chosen address was deleted elsewhere, the point falls back to the last known
        // location and its address is looked up again.
        if (PreferenceStore.getInstance(this).getBoolean("isChosenAddressDeleted", false)) {
            Location mainLocation = LocationHelper.getLastLocation(this);
            latitude = mainLocation.getLatitude();
            longitude = mainLocation.getLongitude();
            refreshAddress();
            PreferenceStore.getInstance(this).remove("isChosenAddressDeleted");
        }
        try {
            // 538 is the request code used by openFavLocation and openAddFromMap. The returned
            // coordinates become the saved location, and flat, landmark and postal code are kept
            // in fields.
            if (requestCode == 538) {
                Location mainLocation = new Location("Location");
                mainLocation.setLatitude(data.getDoubleExtra("latitude", 0));
                mainLocation.setLongitude(data.getDoubleExtra("longitude", 0));
                flat = data.getStringExtra("flat");
                landmark = data.getStringExtra("landmark");
                postalCode = data.getStringExtra("postalcode");
                LocationHelper.saveLocation(mActivity, mainLocation);
            }

            // Everything below needs a page attached to the activity; otherwise handling stops
            // here.
            if (pagerAdapter == null || !pagerAdapter.getItem(homePager.getCurrentItem()).isAdded()) {
                return;
            }

            Fragment currentFragment = pagerAdapter.getItem(homePager.getCurrentItem());

            // Request code 543 shows the popup and rebuilds the bottom menu in the same way as
            // onResume. It rebuilds the pager if the guest state changed, then returns to the home
            // tab.
            if (requestCode == 543) {
                Utils.showAppPopup(mActivity, DEFAULT_FIXED_LOCATION, new Utils.UtilsCallback() {
                    @Override
                    public void onComplete() {
                        com.mivalio.models.appConfiguration.Datum datum = AppDataStore.getAppConfiguration();
                        datum.setPopupEnabled(false);
                        AppDataStore.setAppConfiguration(datum);
                    }
                });
                // The menu is cleared first so that adding ids 0 to 2 again does not create
                // duplicates.
                bottomNavigation.getMenu().clear();
                String name;
                if (!Dependencies.getAccessToken(mActivity).isEmpty()) {
                    VendorDetails vendorDetails =
                            AppDataStore.getUserData().getData().getVendorDetails();
                    name = vendorDetails.getFirstName() + " " + vendorDetails.getLastName();
                } else {
                    name = "Guest User";
                }

                // Generate initials
                String initials = AvatarUtils.getInitials(name);

                // Create avatar drawable
                Drawable avatar = AvatarUtils.createInitialsDrawable(mActivity, initials);

                Menu menu = bottomNavigation.getMenu();

                menu.add(Menu.NONE, 0, Menu.NONE, AppDataStore.getLocalizedString(mActivity, StringRes.home)).setIcon(DrawableRes.ic_home_new_nav);
                menu.add(Menu.NONE, 1, Menu.NONE, AppDataStore.getLocalizedString(mActivity, StringRes.support)).setIcon(DrawableRes.ic_support_nav);
                menu.add(Menu.NONE, 2, Menu.NONE, AppDataStore.getLocalizedString(mActivity, StringRes.account_label)).setIcon(avatar);


                refreshPagerAdapter();
                removeOrdersItemIfGuest();
                bottomNavigation.setSelectedItemId(0);
                homePager.setCurrentItem(0);

            }

            // A popup result only dismisses the popup; the page is not notified.
            if (requestCode == DEFAULT_FIXED_LOCATION) {
                Utils.dismissAppPopup();
                return;
            }
            // A location result while the catalog page is shown reloads storefronts for the new
            // point and returns, so the catalog page does not receive the result itself.
            if (currentFragment instanceof StorefrontCatalogFragment && data != null && data.hasExtra("latitude")) {
                latitude = data.getDoubleExtra("latitude", 0);
                longitude = data.getDoubleExtra("longitude", 0);
                address = data.getStringExtra("address");
                fetchStorefronts(new LatLng(latitude, longitude), address);
                return;
            }

            // The remaining page types receive the raw result to handle themselves.
            if (currentFragment instanceof RestaurantListNavigationFragment)
                currentFragment.onActivityResult(requestCode, resultCode, data);


            if (currentFragment instanceof MarketplaceListFragment)
                currentFragment.onActivityResult(requestCode, resultCode, data);


            if (currentFragment instanceof CustomCheckoutFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }

            if (currentFragment instanceof MarketplaceSearchFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {
            // Any exception in the steps above is printed, and the rest of the result is dropped.
            e.printStackTrace();
        }

    }

    /**
     * Returns true as soon as any allowed value in the selected or secondary filters is selected.
     * The local named empty actually holds "found a selection". Null lists count as having no
     * selection.
     */
    public boolean hasSelectedFilters() {
        ArrayList<com.mivalio.filter.model.Result> list = new ArrayList();
        if (selectedFilters != null)
            list.addAll(selectedFilters);
        if (secondaryFilters != null)
            list.addAll(secondaryFilters);
        boolean empty = false;
        for (int i = 0; i < list.size(); i++) {
            ArrayList<AllowedDataList> allowedDataList = list.get(i).getAllowedDataList();

            // Scanning stops at the first selected value, so the cost is at most the total number
            // of allowed values.
            for (int j = 0; j < allowedDataList.size(); j++) {
                AllowedDataList data = allowedDataList.get(j);
                if (data.isSelected()) {
                    empty = true;
                    break;
                }
            }
            if (empty)
                break;
        }
        return empty;
    }

    @Override
    protected void onDestroy() {
        // Stops the tracker if startLocationUpdates created one.
        super.onDestroy();
        if (locationTracker != null) {
            locationTracker.stop();
        }
    }

    /**
     * Lifecycle: onResume
     * Rebuilds the bottom navigation menu and refreshes the pager adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A limit of 3 keeps up to three pages on each side alive, so all three pages stay in
        // memory.
        homePager.setOffscreenPageLimit(3);

        bottomNavigation.getMenu().clear();
        String name;
        // The avatar uses the initials of the vendor's first and last name, or those of "Guest
        // User" when there is no token.
        if (!Dependencies.getAccessToken(mActivity).isEmpty()) {
            VendorDetails vendorDetails =
                    AppDataStore.getUserData().getData().getVendorDetails();
            name = vendorDetails.getFirstName() + " " + vendorDetails.getLastName();
        } else {
            name = "Guest User";
        }

        // Generate initials
        String initials = AvatarUtils.getInitials(name);

        // Create avatar drawable
        Drawable avatar = AvatarUtils.createInitialsDrawable(mActivity, initials);

        Menu menu = bottomNavigation.getMenu();

        // Ids 0, 1 and 2 match the pager indices and the cases in selectTab.
        menu.add(Menu.NONE, 0, Menu.NONE, AppDataStore.getLocalizedString(mActivity, StringRes.home)).setIcon(DrawableRes.ic_home_new_nav);
        menu.add(Menu.NONE, 1, Menu.NONE, AppDataStore.getLocalizedString(mActivity, StringRes.support)).setIcon(DrawableRes.ic_support_nav);
        menu.add(Menu.NONE, 2, Menu.NONE, AppDataStore.getLocalizedString(mActivity, StringRes.account_label)).setIcon(avatar);


        // Order matters here. The pager and listener must be ready before setSelectedItemId, which
        // runs the listener and moves the pager to selectedTab.
        refreshPagerAdapter();
        removeOrdersItemIfGuest();
        setupNavigationListener();

        bottomNavigation.setSelectedItemId(selectedTab);
    }


    /**
     * For guests, meaning a null or empty token, the item with id icOrders is removed from the
     * bottom menu.
     */
    private void removeOrdersItemIfGuest() {
        if (Dependencies.getAccessToken(mActivity) == null || Dependencies.getAccessToken(mActivity).isEmpty()) {
            bottomNavigation.getMenu().removeItem(ViewIds.icOrders);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(MenuRes.botton_navigation_bar, menu);
        this.menu = menu;
        menu.findItem(ViewIds.icHome).setTitle(AppDataStore.getLocalizedString(mActivity, StringRes.home));
        menu.findItem(ViewIds.icProjects).setTitle(AppDataStore.getLocalizedString(mActivity, StringRes.search));
        menu.findItem(ViewIds.icOrders).setTitle(AppDataStore.getLocalizedString(mActivity, StringRes.orders_label));
        menu.findItem(ViewIds.icProfile).setTitle(AppDataStore.getLocalizedString(mActivity, StringRes.view_profile));
        return true;
    }

    /**
     * Reuses the original launch intent, so extras such as header_name or storefrontModel apply
     * again to the new instance.
     */
    public void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * The lookup reads the latitude and longitude fields when the background work runs, not when
     * execute is called. The lookup result is read under the key "formatted_address".
     */
    private class AddressLookupTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            Logger.logDebug("doInBackground  Navigation Screen", "doInBackground");
            return MapUtils.getGapiJson(new LatLng(latitude, longitude), mActivity);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            final JSONObject result = json;
            // onPostExecute runs on the main thread and reads the current page at that moment. If
            // the user switched pages during the lookup, the new page is the one updated.
            final Fragment current = pagerAdapter.getItem(homePager.getCurrentItem());
            // A null or unreadable result keeps the previous address.
            if (result != null) {
                try {
                    address = result.getString("formatted_address");
                } catch (JSONException e) {
                    Utils.logException(e);
                }
            }
            // RestaurantListNavigationFragment is only notified through onAddressUpdated.
            // MarketplaceListFragment instead receives the address string, or a message when the
            // lookup returned nothing.
            if (current instanceof RestaurantListNavigationFragment) {
                ((RestaurantListNavigationFragment) current).onAddressUpdated();
            } else if (current instanceof MarketplaceListFragment) {
                // The runnable is queued on the main thread, so it runs after onPostExecute
                // returns.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (result != null) {
                                address = result.getString("formatted_address");
                                ((MarketplaceListFragment) current).setAddress(result.getString("formatted_address"));
                            } else {
                                Utils.showMessage(NavigationActivity.this, "Please enable billing for google map api key");
                            }
                        } catch (JSONException e) {
                            Utils.logException(e);
                        }
                        return;
                    }
                });

            }
        }
    }

    /**
     * Each call starts a new lookup that reads the latitude and longitude fields when it runs.
     * Lookups go through AsyncTask's default executor, one after another, and each writes address
     * when it finishes.
     */
    public void refreshAddress() {
        new AddressLookupTask().execute();
    }

    /**
     * Produces one key per filter label, holding that filter's selected values. For example, a
     * "Cuisine" filter with "Thai" and "Pizza" selected gives {"Cuisine":["Thai","Pizza"]}.
     * Filters with nothing selected are left out, so an empty object means no selection. A later
     * filter with the same label replaces the earlier one.
     */
    public JSONObject buildFilterJson() {
        ArrayList<com.mivalio.filter.model.Result> list = new ArrayList();
        if (selectedFilters != null)
            list.addAll(selectedFilters);
        // secondaryFilters must be set before calling; unlike selectedFilters, it is not checked
        // for null.
        list.addAll(secondaryFilters);
        JSONObject finalObj = new JSONObject();
        for (int i = 0; i < list.size(); i++) {
            com.mivalio.filter.model.Result resultItems = list.get(i);
            ArrayList<AllowedDataList> allowedDataList = resultItems.getAllowedDataList();
            JSONArray specificDataArray = new JSONArray();
            for (int j = 0; j < allowedDataList.size(); j++) {
                AllowedDataList data = allowedDataList.get(j);
                if (data.isSelected()) {
                    specificDataArray.put(data.getValue());
                }
            }
            if (specificDataArray.length() > 0) {
                try {
                    // JSONObject.put throws for a null label, and that filter is then left out.
                    finalObj.put(resultItems.getLabel(), specificDataArray);
                } catch (JSONException e) {
                }
            }
        }
        return finalObj;
    }

    /**
     * The result returns to onActivityResult under code 538, where the picked location is saved.
     */
    public void openFavLocation(boolean isLocationRequired) {
        Bundle bundle = new Bundle();
        Intent intentFavourite = new Intent(this, FavLocationActivity.class);
        bundle.putBoolean("FROM_LISTING", true);
        bundle.putBoolean("FROM_SIDE_MENU", true);
        bundle.putBoolean("IS_LOCATION_REQUIRED", isLocationRequired);
        intentFavourite.putExtras(bundle);
        startActivityForResult(intentFavourite, 538);
    }

    /**
     * The result returns to onActivityResult under code 538, like openFavLocation.
     */
    public void openAddFromMap(boolean isLocationRequired) {
        Bundle bundle = new Bundle();
        Intent intentAddressMap = new Intent(this, AddFromMapActivity.class);
        bundle.putBoolean("IS_LOCATION_REQUIRED", isLocationRequired);
        intentAddressMap.putExtras(bundle);
        startActivityForResult(intentAddressMap, 538);
    }

    @Override
    public void onLocationChanged(Location location) {

        if (location == null)
            return;

        if ((location.getLatitude() != 0.0) || (location.getLongitude() != 0.0)) {
            LocationHelper.setCurrentLocation(mActivity, location);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            refreshAddress();
        } else {
            return;
        }
    }

    /**
     * Requests up to 25 storefronts near latLng, and on success replaces storefrontModel. One
     * result becomes the first page directly, and several open a chooser whose pick becomes the
     * page. With none, a notice appears and the user is sent to pick another address: saved places
     * when signed in, the map as a guest, or an alert when offline. A failed request changes
     * nothing.
     */
    private void fetchStorefronts(final LatLng latLng, final String addressText) {
        ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());
        requestBuilder.add("city_id", "").add("city_name", "").add("latitude", latLng.latitude).
                add("longitude", latLng.longitude).add("search_text", "");

        if (requestBuilder.build().getMap().containsKey("user_id")) {
            requestBuilder.build().getMap().remove("user_id");
        }
        // Map the configured default delivery method to the delivery type sent with the request
        switch (AppDataStore.getAppConfiguration().getDefaultDeliveryMethod()) {
            case 2:
                deliveryType = 1;
                break;

            case 4:
                deliveryType = 2;
                break;

            case 8:
                deliveryType = 3;
                break;
        }
        requestBuilder.add("home_delivery", deliveryType == 1 ? 1 : 0);
        requestBuilder.add("self_pickup", deliveryType == 2 ? 1 : 0);
        requestBuilder.add("pick_and_drop", deliveryType == 3 ? 1 : 0);
        if (AppDataStore.getLanguageCode2() != null) {
            requestBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        requestBuilder.add("skip", 0);
        requestBuilder.add("limit", 25);
        ApiClients.getApi(mActivity).
                getMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap(), null)
                .enqueue(new ResponseResolver() {

            @Override
            public void success(BaseModel response) {
                CityStorefrontsModel cityStorefrontsModel = new CityStorefrontsModel();
                try {
                    Datum[] storefrontData = response.toResponseModel(Datum[].class);
                    cityStorefrontsModel.setData(new ArrayList(Arrays.asList(storefrontData)));
                    storefrontModel = cityStorefrontsModel;
                        if (cityStorefrontsModel.getData().size() > 0) {
                            if (cityStorefrontsModel.getData().size() == 1) {
                                pagerAdapter = null;
                                // Only the single storefront is stored under storefront_data, so
                                // createStorefrontFragment keeps it instead of the whole list.
                                intentExtras.putSerializable("storefront_data",
                                        (Serializable) cityStorefrontsModel.getData().get(0));
                                intentExtras.putDouble("pickup_latitude", latLng.latitude);
                                intentExtras.putDouble("pickup_longitude", latLng.longitude);
                                intentExtras.putString("pickup_address", addressText);
                                pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), buildFragmentList(false));
                                homePager.setAdapter(pagerAdapter);
                            } else {
                                new ListDialog.Builder(NavigationActivity.this).setTitle(getStrings(StringRes.near_by_available_stores)).setItems((ArrayList) cityStorefrontsModel.getData()).setListener((data, position) -> {
                                    // Builds the same page as the single-result case, using the
                                    // storefront the user picked.
                                    selectedStorefrontIndex = position;
                                    pagerAdapter = null;
                                    intentExtras.putSerializable("storefront_data", data);
                                    intentExtras.putDouble("pickup_latitude", latLng.latitude);
                                    intentExtras.putDouble("pickup_longitude", latLng.longitude);
                                    intentExtras.putString("pickup_address", addressText);
                                    pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), buildFragmentList(false));
                                    homePager.setAdapter(pagerAdapter);
                                    }
                                ).create().show();
                            }
                        } else {
                            // Replaces the STORE_STORE placeholder in the message with the
                            // configured term for a store.
                            Utils.showMessage(mActivity,
                                    getString(StringRes.store_dont_serve_at_location).replace(
                                            "STORE_STORE", AppDataStore.getTerminology().getStore(false)));
                            if (!Utils.isNetworkAvailable(mActivity)) {
                                new AlertDialogHelper.AlertBuilder(NavigationActivity.this).setMessage(AppDataStore.getLocalizedString(mActivity, StringRes.no_internet_try_again)).build().show();
                            } else if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
                                ((NavigationActivity) mActivity).openFavLocation(true);
                            } else {
                                ((NavigationActivity) mActivity).openAddFromMap(true);
                            }
                            return;
                        }
                } catch (Exception e) {
                    Utils.logException(e);
                }
                MyApplication.getInstance().logEvent(AnalyticsEvent.FETCH_RESTAURANT_LISTING, new Bundle());
            }

            @Override
            public void failure(ApiError errorCode, BaseModel errorResponse) {
            }
        });
    }
}
