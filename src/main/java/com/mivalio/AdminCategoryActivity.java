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

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import location.LocationHelper;

/**
 * The home screen when the marketplace shows its own (admin) categories first: the top categories,
 * each opening the store list for that category. x, y and z are the pickup latitude, longitude and
 * address, which the category rows pass on.
 */
public class AdminCategoryActivity extends BaseActivity implements View.OnClickListener {
    public double x, y;
    public String z = "";
    private final ArrayList<JsonObject> categories = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_admin_category);
        mActivity = this;
        Location location = LocationHelper.getLastLocation(this);
        x = getIntent().getDoubleExtra("pickup_latitude", location != null ? location.getLatitude() : 0.0);
        y = getIntent().getDoubleExtra("pickup_longitude", location != null ? location.getLongitude() : 0.0);
        if (getIntent().getStringExtra("pickup_address") != null) {
            z = getIntent().getStringExtra("pickup_address");
        }
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.business_categories));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCategory(categories.get(position));
            }
        });
        main.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        loadCategories();
    }

    private void loadCategories() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("latitude", x).add("longitude", y);
        if (AppDataStore.getLanguageCode2() != null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(this).getAdminCatalogue("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        categories.clear();
                        adapter.clear();
                        JsonElement data = new Gson().toJsonTree(baseModel.getData());
                        if (data != null && data.isJsonArray()) {
                            for (JsonElement element : data.getAsJsonArray()) {
                                JsonObject category = element.getAsJsonObject();
                                categories.add(category);
                                adapter.add(category.has("name") && !category.get("name").isJsonNull() ? category.get("name").getAsString() : "");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
    }

    private void openCategory(JsonObject category) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("admin_catalogue", true);
        bundle.putString("header_name", category.has("name") && !category.get("name").isJsonNull() ? category.get("name").getAsString() : "");
        if (category.has("catalogue_id") && !category.get("catalogue_id").isJsonNull()) {
            bundle.putInt("category_id", category.get("catalogue_id").getAsInt());
            bundle.putString("admin_catalogue_selected_categories", category.get("catalogue_id").getAsString());
        }
        bundle.putDouble("pickup_latitude", x);
        bundle.putDouble("pickup_longitude", y);
        bundle.putString("pickup_address", z);
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 562);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
