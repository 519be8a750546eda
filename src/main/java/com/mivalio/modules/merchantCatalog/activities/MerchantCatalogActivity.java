package com.mivalio.modules.merchantCatalog.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.mivalio.BaseActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.fragments.StorefrontCatalogFragment;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.Utils;

import app.resource.ViewIds;
import location.LocationHelper;

/**
 * A store's catalogue on a screen of its own: it hosts StorefrontCatalogFragment, which reads
 * this screen's extras (storefront_data, parentCategoryData, pickup_*, date_time, is_edit_order,
 * is_from_mandatory, reqCatalogue, ...) and shows the categories or the products of one category.
 * A deep link brings only MERCHANT_ID; the store is then looked up first.
 */
public class MerchantCatalogActivity extends BaseActivity {
    /**
     * Set when the custom order flow was started from this screen, so the result of a login in
     * between (550) continues into that flow rather than the normal checkout.
     */
    public boolean isCustomOrderFlow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        FrameLayout container = new FrameLayout(this);
        container.setId(ViewIds.flContainer);
        setContentView(container);
        if (savedInstanceState == null) {
            if (!getIntent().hasExtra("storefront_data") && getIntent().hasExtra("MERCHANT_ID")) {
                loadDeepLinkStore(getIntent().getIntExtra("MERCHANT_ID", 0));
            } else {
                showCatalogue();
            }
        }
    }

    private void showCatalogue() {
        getSupportFragmentManager().beginTransaction().replace(ViewIds.flContainer, new StorefrontCatalogFragment()).commit();
    }

    private void loadDeepLinkStore(int merchantId) {
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        params.add("user_id", merchantId);
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(this).getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        try {
                            Datum[] stores = baseModel.toResponseModel(Datum[].class);
                            if (stores.length > 0) {
                                getIntent().putExtra("storefront_data", stores[0]);
                                // The catalogue needs a pickup point; a deep link brings none.
                                Location location = LocationHelper.getLastLocation(mActivity);
                                if (!getIntent().hasExtra("pickup_latitude") && location != null) {
                                    getIntent().putExtra("pickup_latitude", location.getLatitude());
                                    getIntent().putExtra("pickup_longitude", location.getLongitude());
                                }
                                showCatalogue();
                                return;
                            }
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                        finish();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        finish();
                    }
                });
    }

    private StorefrontCatalogFragment getCatalogueFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.flContainer);
        return fragment instanceof StorefrontCatalogFragment ? (StorefrontCatalogFragment) fragment : null;
    }

    /**
     * Redraws the cart bar and reloads the product pages already shown, so they show the cart's
     * quantities.
     */
    public void refreshCart() {
        StorefrontCatalogFragment fragment = getCatalogueFragment();
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        fragment.updateCartSummary();
        if (fragment.pagerAdapter != null) {
            for (int i = 0; i < fragment.pagerAdapter.getCount(); i++) {
                fragment.resetCatalogFilter(i);
            }
        }
    }

    /**
     * Continues to checkout as a tap on the cart bar would, when the store's cart rules allow it.
     */
    public void goToCheckout() {
        StorefrontCatalogFragment fragment = getCatalogueFragment();
        if (fragment != null) {
            fragment.triggerTotalQuantityClick();
        }
    }

    /**
     * Builds the screen again so every text is shown in the new language.
     */
    public void onLanguageChanged() {
        recreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // checkout, custom order and deeper catalogue levels: an order placed there closes
            // this screen with the same result, so the message reaches the first screen.
            case 540:
            case 569:
            case 578:
                refreshCart();
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                        && (data.getExtras().getString("success_message") != null
                        || data.getExtras().getString("failure_message") != null
                        || data.getExtras().getString("neutral_message") != null)) {
                    setResult(Activity.RESULT_OK, data);
                    ActivityNavigator.finishWithBackTransition(this);
                }
                break;
            // a product came back from scheduling with one more unit
            case 549:
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("productCatalogueData")) {
                    com.mivalio.models.ProductCatalogueData.Datum product = (com.mivalio.models.ProductCatalogueData.Datum) data.getSerializableExtra("productCatalogueData");
                    product.setSelectedQuantity(product.getSelectedQuantity() + 1);
                    Dependencies.addCartItem(this, product);
                }
                refreshCart();
                break;
            case 544:
            case 551:
            case 557:
                refreshCart();
                break;
            // login finished: go on with the flow that asked for it
            case 550:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (isCustomOrderFlow) {
                        isCustomOrderFlow = false;
                        ActivityNavigator.goToCheckoutFlow(this, data.getExtras() != null ? data.getExtras() : new Bundle());
                    } else {
                        ActivityNavigator.goToCheckout(this, data.getExtras() != null ? data.getExtras() : new Bundle());
                    }
                }
                break;
        }
    }
}
