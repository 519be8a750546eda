/*
 * Shows a landing screen with a background image, a button toward the merchant list and a
 * custom-order button that is visible only when custom ordering is active in config. onCreate
 * first checks a pending deep link kept in Dependencies and, for a merchant or product link,
 * forwards to HomeActivity or MerchantCatalogActivity and finishes. It then adds the layout, reads
 * the storefront model from the launching intent, binds the views and loads the background. The
 * storefront model drives the merchant button: with exactly one enabled storefront and one store
 * in the model, that store opens directly; otherwise NavigationActivity opens. onActivityResult
 * handles the results of the language, checkout, message and popup flows by request code.
 */
package com.mivalio;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontNavigator;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.appConfiguration.Datum;
import com.mivalio.modules.merchantCatalog.activities.MerchantCatalogActivity;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Utils;

import app.dialog.PreOrderTimeDialog;
import location.LocationHelper;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

import java.io.Serializable;
import java.util.Objects;

/**
 * Landing page that lets the user go to the merchant list or place a custom order.
 */
public class HyperlocalLandingActivity extends SideMenuBaseActivity implements View.OnClickListener {

    private Button goToMerchantListButton;
    private Button customOrderButton;
    private ImageView backgroundImage;

    /**
     * Set only when the launching intent carries a "storefrontModel" extra and stays null
     * otherwise, which sends the merchant button to openNavigation.
     */
    private CityStorefrontsModel storefrontModel;
    /**
     * Read in onClick: a null value resets the scheduled-order flag and opens the city storefront,
     * while a non-null value opens the single store's catalogue with this id.
     */
    private String userId;
    /**
     * Set from the result of request 537; when true, the screen is relaunched through
     * restartActivity.
     */
    boolean languageChanged = false;

    /**
     * Labels both buttons from the stored terminology and registers this activity as the click
     * listener for both buttons and the menu layout. Views are looked up by id, so this must run
     * after the layout has been added.
     */
    private void initViews() {

        backgroundImage = (ImageView) findViewById(ViewIds.ivBackgroundImage);

        goToMerchantListButton = (Button) findViewById(ViewIds.btnGoToMerchantList);
        goToMerchantListButton.setText(AppDataStore.getTerminology().getGoToMarketplace());
        customOrderButton = (Button) findViewById(ViewIds.btnGoToCustomOrder);
        customOrderButton.setVisibility(
                AppConfigUtils.isCustomOrderActive() ? View.VISIBLE : View.GONE
        );
        customOrderButton.setText(AppDataStore.getTerminology().getCustomOrder());

        Utils.setOnClickListener(this, goToMerchantListButton, customOrderButton, findViewById(ViewIds.rlMenu));
        // Request code 590 must match case 590 in onActivityResult, so the update flow's result
        // reaches Utils.dismissAppPopup.
        Utils.showAppPopup(mActivity, 590, new Utils.UtilsCallback() {
            @Override
            public void onComplete() {
                // When the popup flow completes, the stored configuration is written back with its
                // popup flag cleared, so later reads of the configuration see the popup as
                // disabled.
                Datum datum1 = AppDataStore.getAppConfiguration();
                datum1.setPopupEnabled(false);
                AppDataStore.setAppConfiguration(datum1);
            }
        });
    }

    /**
     * Leaves the field untouched when the extra is absent, so it stays null on a plain launch and
     * after restartActivity has removed the extra.
     */
    private void loadStorefrontModel() {
        if (getIntent().hasExtra("storefrontModel")) {
            storefrontModel = (CityStorefrontsModel) getIntent().getSerializableExtra("storefrontModel");
        }
    }

    /**
     * Reads the configured background image and shows it behind a tint overlay.
     */
    private void setBackgroundImage() {
        // Takes the first usable source. That is the configuration's mobile background if it is
        // non-null and non-empty, otherwise the user data's background if it is non-null (even an
        // empty one), otherwise an empty string.
        String backgroundImageUrl;
        if (AppDataStore.getAppConfiguration().getMobileBackgroundImage() != null && !AppDataStore.getAppConfiguration().getMobileBackgroundImage().isEmpty()) {
            backgroundImageUrl = AppDataStore.getAppConfiguration().getMobileBackgroundImage();
        } else if (AppDataStore.getUserDataDatum().getBackgroundImage() != null) {
            backgroundImageUrl = AppDataStore.getUserDataDatum().getBackgroundImage();
        } else {
            backgroundImageUrl = "";
        }

        View tintLayout = findViewById(ViewIds.rlTintLayout);
        tintLayout.setBackground(ContextCompat.getDrawable(mActivity, DrawableRes.overlay_selected_product));

        // The loader gets the chosen source even when it is empty, and centerCrop scales the image
        // to fill the view.
        new ImageLoader.ImageLoaderBuilder(backgroundImage)
                .source(backgroundImageUrl)
                .centerCrop(true)
                .build();
    }

    /**
     * Opens the navigation screen with the storefront model and the current location.
     */
    private void openNavigation() {
        // Without a last known location, both pickup coordinates are sent as 0.
        Location pickupLocation = LocationHelper.getLastLocation(mActivity);
        Intent intent = new Intent(mActivity, NavigationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefrontModel", storefrontModel);
        bundle.putDouble("pickup_latitude", pickupLocation != null ? pickupLocation.getLatitude() : 0);
        bundle.putDouble("pickup_longitude", pickupLocation != null ? pickupLocation.getLongitude() : 0);
        intent.putExtras(bundle);
        startActivity(intent);
        ActivityTransitions.applyForwardTransition(mActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to one flow: 537 is a language change, 550 is checkout, 569 shows
        // a message and 590 is the app popup started in initViews.
        switch (requestCode) {
            case 537:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing key defaults to false, so a result without the flag leaves the
                    // screen as it is.
                    languageChanged = data.getExtras().getBoolean("isLanguageChanged", false);
                    if (languageChanged) {
                        restartActivity();
                    }
                }
                break;
            case 550:
                if (resultCode == Activity.RESULT_OK) {
                    // Checkout receives the returned extras unchanged.
                    ActivityNavigator.goToCheckout(mActivity, data.getExtras());
                }
                break;
            case 569:
                if (resultCode == Activity.RESULT_OK) {
                    // The success message takes precedence over the failure message, and if
                    // neither is present nothing is shown.
                    if (data.getExtras().getString("success_message") != null) {
                        Utils.showMessage(mActivity, data.getStringExtra("success_message"));
                    } else if (data.getExtras().getString("failure_message") != null) {
                        Utils.showMessage(mActivity, data.getStringExtra("failure_message"));
                    }
                }
                break;
            case 590:
                // This runs for any result code, cancelled included, so the popup is dismissed
                // whenever that flow returns.
                Utils.dismissAppPopup();
                break;
        }
    }

    /**
     * Back press handler
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * handling on click event of various views associated with this activity.
     */
    @Override
    public void onClick(View v) {
        // The ids compared here belong to the three views registered in initViews.
        int viewId = v.getId();
        if (viewId == ViewIds.rlMenu) {
            openDrawer();
        } else if (viewId == ViewIds.btnGoToMerchantList) {
            Location pickupLocation = LocationHelper.getLastLocation(mActivity);
            // The direct-to-store path needs three things: exactly one enabled marketplace
            // storefront in config, a storefront model from the intent, and exactly one store in
            // that model. For example, two enabled storefronts or a model with three stores fall
            // through to openNavigation.
            if (AppDataStore.getAppConfiguration().getEnabledMarketplaceStorefront().size() == 1 && storefrontModel != null && storefrontModel.getData().size() == 1) {
                // A value of 1 sends the single store to NavigationActivity as storefront_data,
                // with isDirect true and is_side_menu false. Any other value opens that store's
                // catalogue or city storefront directly.
                if (AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
                    // On both branches, the store's minimum order is copied into the user data
                    // before leaving.
                    AppDataStore.getUserDataDatum().setMerchantMinimumOrder(((com.mivalio.models.MarketplaceStorefrontModel.Datum) storefrontModel.getData().get(0)).getMerchantMinimumOrder());
                    Intent intent = new Intent(mActivity, NavigationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("storefront_data", (Serializable) storefrontModel.getData().get(0));
                    bundle.putSerializable("storefrontModel", storefrontModel);
                    bundle.putDouble("pickup_latitude", pickupLocation != null ? pickupLocation.getLatitude() : 0);
                    bundle.putDouble("pickup_longitude", pickupLocation != null ? pickupLocation.getLongitude() : 0);
                    bundle.putBoolean("is_side_menu", false);
                    bundle.putBoolean("isDirect", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ActivityTransitions.applyForwardTransition(mActivity);
                } else {
                    com.mivalio.models.MarketplaceStorefrontModel.Datum storefrontData = (com.mivalio.models.MarketplaceStorefrontModel.Datum) storefrontModel.getData().get(0);
                    AppDataStore.getUserDataDatum().setMerchantMinimumOrder(((com.mivalio.models.MarketplaceStorefrontModel.Datum) storefrontModel.getData().get(0)).getMerchantMinimumOrder());
                    // With no user id, the scheduled-order flag is reset before the store opens.
                    if (userId == null) {
                        Dependencies.setScheduledOrder(false);
                    }

                    // Set storefront data to product catalogue from which products get selected
                    if (storefrontModel.getData().get(0) != null
                            && Dependencies.getCartProducts().size() > 0
                            && storefrontData.getStorefrontUserId().equals(((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getUserId())) {
                        // Runs only when the cart is non-empty and its first product's user id
                        // equals this store's user id; every cart product then gets this store
                        // attached.
                        for (int productPos = 0; productPos < Dependencies.getCartProducts().size(); productPos++) {
                            ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(productPos)).setStorefrontData(storefrontData);
                        }
                    }

                    // The store name is both tracked and logged under the same event key.
                    // Prefixing with an empty string turns a null name into the text "null"
                    // instead of throwing.
                    MyApplication.getInstance().trackEvent(AnalyticsEvent.RESTAURANT_ORDER_ONLINE, "" + storefrontData.getStoreName());
                    MyApplication.getInstance().logEvent(AnalyticsEvent.RESTAURANT_ORDER_ONLINE, "" + storefrontData.getStoreName());
                    // The pre-order dialog appears only when pre-order menus are enabled in config
                    // and the store has its menu enabled, has scheduled tasks set to 1 and is
                    // closed (0). The catalogue then opens for the date the user picks.
                    if (AppConfigUtils.isPreorderMenuEnabled()
                            && storefrontData.getIsMenuEnabled()
                            && storefrontData.getScheduledTask() == 1
                            && storefrontData.getIsStorefrontOpened() == 0) {
                        new PreOrderTimeDialog(mActivity, new PreOrderTimeDialog.DateSelectListener() {
                            @Override
                            public void onDateSelected(String deliveryDate) {
                                // The store position is built from its own latitude and longitude,
                                // while the pickup position falls back to 0,0 without a last known
                                // location.
                                StorefrontNavigator.openStoreCatalogueAtLocation(
                                        mActivity,
                                        storefrontData.getStoreName(),
                                        storefrontData.getLogo(),
                                        new LatLng(Double.valueOf(storefrontData.getLatitude()), Double.valueOf(storefrontData.getLongitude())),
                                        new LatLng(pickupLocation != null ? pickupLocation.getLatitude() : 0.0, pickupLocation != null ? pickupLocation.getLongitude() : 0.0),
                                        null,
                                        storefrontData,
                                        "",
                                        deliveryDate,
                                        0,
                                        false);
                            }
                        }).setStore(storefrontData).show();
                    } else {
                        // Only the city-storefront call receives the full storefront model; the
                        // catalogue call below receives the user id instead.
                        if (userId == null) {
                            StorefrontNavigator.openCityStorefrontWithFlags(
                                    mActivity,
                                    storefrontData.getStoreName(),
                                    storefrontData.getLogo(),
                                    new LatLng(Double.valueOf(storefrontData.getLatitude()), Double.valueOf(storefrontData.getLongitude())),
                                    new LatLng(pickupLocation != null ? pickupLocation.getLatitude() : 0.0, pickupLocation != null ? pickupLocation.getLongitude() : 0.0),
                                    null,
                                    storefrontData,
                                    storefrontModel,
                                    "",
                                    0,
                                    false,
                                    0,
                                    false,
                                    false);
                        } else {
                            StorefrontNavigator.openStoreCatalogueAtLocation(
                                    mActivity,
                                    storefrontData.getStoreName(),
                                    storefrontData.getLogo(),
                                    new LatLng(Double.valueOf(storefrontData.getLatitude()), Double.valueOf(storefrontData.getLongitude())),
                                    new LatLng(pickupLocation != null ? pickupLocation.getLatitude() : 0.0, pickupLocation != null ? pickupLocation.getLongitude() : 0.0),
                                    null,
                                    storefrontData,
                                    "",
                                    userId,
                                    0,
                                    false);
                        }
                    }
                }
            } else {
                // Any case without exactly one enabled storefront and one store in the model goes
                // to the general navigation screen.
                openNavigation();
            }

        } else if (viewId == ViewIds.btnGoToCustomOrder) {
            // Sends the same extras as openNavigation, plus isCustomOrder and
            // openCustomOrderFragment, both set to true.
            Location pickupLocation = LocationHelper.getLastLocation(mActivity);
            Intent intent = new Intent(mActivity, NavigationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("storefrontModel", storefrontModel);
            bundle.putDouble("pickup_latitude", pickupLocation != null ? pickupLocation.getLatitude() : 0);
            bundle.putDouble("pickup_longitude", pickupLocation != null ? pickupLocation.getLongitude() : 0);
            bundle.putBoolean("isCustomOrder", true);
            bundle.putBoolean("openCustomOrderFragment", true);
            intent.putExtras(bundle);
            startActivity(intent);
            ActivityTransitions.applyForwardTransition(mActivity);
        }

    }

    /**
     * this method is called when activity is getting created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews and setBackgroundImage pass mActivity as the context, so it is assigned first.
        mActivity = this;
        // A pending deep link is consumed before any layout work. It is cleared first so it is not
        // handled again.
        // A malformed store or product link is ignored and the landing page is shown.
        try {
        if (Dependencies.getDeepLinkIntent() != null && Dependencies.getDeepLinkIntent().getData() != null) {
            Uri data = Dependencies.getDeepLinkIntent().getData();

            // The presence of merchant_id only selects this branch; the id actually sent is parsed
            // from the last path segment.
            if (data.getQueryParameter("merchant_id") != null) {
                Dependencies.setDeepLinkIntent(null);
                Intent intent = new Intent(this, HomeActivity.class);
                Bundle bundle = new Bundle();
                // The last path segment must be a decimal integer, for example ".../123" gives
                // 123.
                bundle.putInt("MERCHANT_ID", Integer.parseInt(Objects.requireNonNull(data.getLastPathSegment())));
                bundle.putBoolean("FROM_DEEP_LINK", true);
                intent.putExtras(bundle);
                startActivity(intent);
                ActivityTransitions.applyForwardTransition(this);
                finish();
            } else if (data.getQueryParameter("prodname") != null) {
                Dependencies.setDeepLinkIntent(null);
                Intent intent = new Intent(this, MerchantCatalogActivity.class);
                // A product link needs a numeric merchant id as the last path segment and numeric
                // pordCat and prodname values. For example, .../45?prodname=7&pordCat=3 gives
                // merchant 45, category 3 and product 7.
                String merchantId = data.getLastPathSegment();
                Bundle bundle = new Bundle();
                bundle.putInt("MERCHANT_ID", Integer.parseInt(merchantId));
                bundle.putInt("DEEP_LINK_CATEGORY_ID", Integer.parseInt(Objects.requireNonNull(data.getQueryParameter("pordCat"))));
                bundle.putInt("DEEP_LINK_PRODUCT_ID", Integer.parseInt(Objects.requireNonNull(data.getQueryParameter("prodname"))));
                bundle.putBoolean("FROM_DEEP_LINK", true);
                intent.putExtras(bundle);
                startActivity(intent);
                ActivityTransitions.applyForwardTransition(this);
                finish();
            }
        }
        } catch (NumberFormatException | NullPointerException e) {
            Utils.logException(e);
        }

        // finish() does not end onCreate, so the setup below also runs after a deep link has been
        // forwarded.
        addLayoutToContent(mActivity, LayoutRes.activity_hyperlocal_landing);

        loadStorefrontModel();

        // Runs after the layout is added, and binds the backgroundImage view that
        // setBackgroundImage then fills.
        initViews();

        setBackgroundImage();
    }

    /**
     * Relaunches this screen with its own intent minus the storefront model extra. The new
     * instance therefore starts with a null model and its merchant button uses openNavigation. It
     * is called after a language change (request 537).
     */
    public void restartActivity() {
        if (getIntent().hasExtra("storefrontModel")) {
            getIntent().removeExtra("storefrontModel");
        }
        Intent intent = getIntent();
        finish();
        startActivity(intent);

    }

}
