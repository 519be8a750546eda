package com.mivalio;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import location.LocationHelper;

/**
 * The stores on the user's wishlist. A tap opens the store (request 547, as from the store list).
 */
public class WishListActivity extends BaseActivity implements View.OnClickListener {
    private final ArrayList<Datum> stores = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar loadingBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wish_list);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getTerminology().getStore());
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        emptyText = new TextView(this);
        emptyText.setText(AppDataStore.getLocalizedString(this, StringRes.no_result_found));
        emptyText.setVisibility(View.GONE);
        main.addView(emptyText);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openStore(position);
            }
        });
        main.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWishlist();
    }

    private void loadWishlist() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(this));
        Location location = LocationHelper.getLastLocation(this);
        if (location != null) {
            builder.add("latitude", location.getLatitude()).add("longitude", location.getLongitude());
        }
        ApiClients.getApi(this).getMerchantWishlist("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        stores.clear();
                        adapter.clear();
                        try {
                            stores.addAll(Arrays.asList(baseModel.toResponseModel(Datum[].class)));
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                        for (Datum store : stores) {
                            adapter.add(store.getStoreName() + (store.getDisplayAddress() != null ? "\n" + store.getDisplayAddress() : ""));
                        }
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void openStore(int position) {
        Location location = LocationHelper.getLastLocation(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefront_data", stores.get(position));
        bundle.putInt("storefront_data_item_pos", position);
        bundle.putDouble("pickup_latitude", location != null ? location.getLatitude() : 0.0);
        bundle.putDouble("pickup_longitude", location != null ? location.getLongitude() : 0.0);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 547);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
