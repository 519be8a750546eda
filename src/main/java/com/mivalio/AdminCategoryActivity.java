/*
 * Shows one level of a category list in a vertical RecyclerView that is built in code and added to
 * llMain with weight 1, so it fills the space that is left. onCreate reads the pickup coordinates
 * and address and sets the heading. It then fills the list from the "admin_catalogue" extra or
 * fetches the top level from the server. Both paths write into the same categories list that the
 * adapter holds, so that list instance must stay the same. Back only leaves the screen.
 */
package com.mivalio;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.NLevelWorkFlowModel.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.SuperCategoryAdapter;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import location.LocationHelper;

/**
 * One level of the marketplace's own (admin) category tree: the top categories from the server,
 * or the subcategories a tapped category passed on in "admin_catalogue". A category with
 * subcategories opens the next level here; one without opens its products. x, y and z are the
 * pickup latitude, longitude and address, which the category rows pass on.
 */
public class AdminCategoryActivity extends BaseActivity implements View.OnClickListener {
    public double x, y;
    public String z = "";
    private final ArrayList<Datum> categories = new ArrayList<>();
    private RecyclerView categoriesList;
    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_admin_category);
        mActivity = this;
        Location location = LocationHelper.getLastLocation(this);
        // Without the extra, the last known device position is the default. With neither, 0.0 is
        // used, so x and y can be 0,0 when nothing is known.
        x = getIntent().getDoubleExtra("pickup_latitude", location != null ? location.getLatitude() : 0.0);
        y = getIntent().getDoubleExtra("pickup_longitude", location != null ? location.getLongitude() : 0.0);
        // z keeps its empty-string default when the extra is missing, so it is never null.
        if (getIntent().getStringExtra("pickup_address") != null) {
            z = getIntent().getStringExtra("pickup_address");
        }
        String heading = getIntent().getStringExtra("header_name");
        ((TextView) findViewById(ViewIds.tvHeading)).setText(heading != null ? heading : AppDataStore.getLocalizedString(this, StringRes.business_categories));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        categoriesList = new RecyclerView(this);
        categoriesList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the categories list itself. The extras path adds to it before the
        // first layout pass, so no notify is needed there, but the server path must notify after
        // filling it.
        categoriesList.setAdapter(new SuperCategoryAdapter(this, categories));
        ((LinearLayout) findViewById(ViewIds.llMain)).addView(categoriesList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // instanceof is false for a missing (null) extra, so a screen opened without it loads the
        // top level from the server.
        if (getIntent().getSerializableExtra("admin_catalogue") instanceof ArrayList) {
            categories.addAll((ArrayList<Datum>) getIntent().getSerializableExtra("admin_catalogue"));
        } else {
            loadCategories();
        }
    }

    private void loadCategories() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        // The position sent is the pickup position read in onCreate, not a fresh fix.
        builder.add("latitude", x).add("longitude", y);
        ApiClients.getApi(this).getAdminCatalogue("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // Clearing before adding means a repeated load replaces the entries
                        // instead of appending to them.
                        categories.clear();
                        // If the response cannot be converted to a Datum array, the exception is
                        // logged and the list stays empty. The notify below still runs, so the
                        // cleared list is shown.
                        try {
                            categories.addAll(Arrays.asList(baseModel.toResponseModel(Datum[].class)));
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                        categoriesList.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        // On failure the list is left as it was; only the progress bar is hidden.
                        loadingBar.setVisibility(View.GONE);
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
