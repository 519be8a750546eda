/*
 * Lists the user's wishlisted stores around the pickup coordinates from the extras and lets each
 * store's wishlist state be switched. The list is fetched again on every onResume, and each fetch
 * builds a new adapter over the one stores list this screen owns. onWishlistChanged sends the new
 * state for the store at a position; once the server accepts it, a store taken off is removed
 * through the adapter, and every accepted change sends a WISHLIST_CHANGE local broadcast. A
 * rejected change rebinds that card from its data.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import app.orderhistory.RestaurantListAdapter2;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The stores on the user's wishlist, seen from the pickup point in the extras, as store cards. A
 * card's heart takes the store off the wishlist (or puts it back); a tap opens the store.
 */
public class WishListActivity extends BaseActivity implements View.OnClickListener {
    private final ArrayList<Datum> stores = new ArrayList<>();
    private RecyclerView storesList;
    private RestaurantListAdapter2 adapter;
    private ProgressBar loadingBar;
    private TextView emptyText;
    /**
     * Both default to 0.0 when the extras do not carry them.
     */
    private double pickupLatitude, pickupLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wish_list);
        mActivity = this;
        pickupLatitude = getIntent().getDoubleExtra("pickup_latitude", 0.0);
        pickupLongitude = getIntent().getDoubleExtra("pickup_longitude", 0.0);
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getTerminology().getStore());
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        emptyText = new TextView(this);
        emptyText.setText(AppDataStore.getLocalizedString(this, StringRes.no_result_found));
        emptyText.setVisibility(View.GONE);
        main.addView(emptyText);
        storesList = new RecyclerView(this);
        storesList.setLayoutManager(new LinearLayoutManager(this));
        // Full width, and zero height with weight 1, so the list is sized by its share of the
        // space left beside the empty text.
        main.addView(storesList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the wishlist each time the screen comes
        // back to the front.
        loadWishlist();
    }

    private void loadWishlist() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(this))
                .add("latitude", pickupLatitude)
                .add("longitude", pickupLongitude);
        ApiClients.getApi(this).getMerchantWishlist("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // Cleared before parsing, so a response that fails to parse leaves an
                        // empty list and shows the empty text rather than the stores of an earlier
                        // load.
                        stores.clear();
                        try {
                            stores.addAll(Arrays.asList(baseModel.toResponseModel(Datum[].class)));
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                        // A new adapter is made for each load; onWishlistChanged works through
                        // whichever one is current.
                        adapter = new RestaurantListAdapter2(mActivity, stores);
                        storesList.setAdapter(adapter);
                        emptyText.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // On a failed load the empty text shows, while the stores of an earlier
                        // load stay in the list.
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * A card's heart was tapped: the store at position goes on (true) or off the wishlist. Once
     * the server agrees, a store taken off leaves the list, and the store lists are told.
     */
    public void onWishlistChanged(final boolean isWishlisted, final int position) {
        // The store object is taken now because positions can shift before the answer arrives; the
        // answer looks the store up again by indexOf instead of trusting position.
        final Datum store = stores.get(position);
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2();
        builder.add("is_wishlisted", isWishlisted ? 1 : 0)
                .add("domain_name", AppDataStore.getUserDataDatum().getDomainName())
                .add("dual_user_key", AppConfigUtils.getDualUserKey())
                .add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId())
                .add("user_id", store.getStorefrontUserId())
                .add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId())
                .add("access_token", Dependencies.getAccessToken(this));
        // The language is sent only when one is stored.
        if (AppDataStore.getLanguageCode2() != null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(this).merchantWishlist("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The indexOf check skips the removal when the store is no longer listed,
                        // e.g. after a reload replaced the list, where it returns -1.
                        if (!isWishlisted && stores.indexOf(store) >= 0) {
                            adapter.removeItem(stores.indexOf(store));
                            emptyText.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        // Sent after every accepted change, whether the store was added or taken
                        // off.
                        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("WISHLIST_CHANGE"));
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
