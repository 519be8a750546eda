/*
 * Chooses between two displays for a level of a category flow, based on the intent extras. When a
 * NLevelWorkFlowData tree arrives and category_level is below its number of levels, showLevel
 * builds a list inside the flContainer frame, and its NLevelWorkFlowAdapter receives the tree, the
 * level, the parent ids, the user data, the storefront and the pickup fields. Otherwise an
 * NLevelWorkFlowFragment gets the extras. The pickup fields are read in onCreate before either
 * branch runs, so showLevel passes on the intent's values. The back control only calls
 * onBackPressed.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.fragments.NLevelWorkFlowFragment;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.NLevelWorkFlowModel.NLevelWorkFlowData;
import com.mivalio.models.userdata.UserData;

import java.util.ArrayList;

import app.adapters.NLevelWorkFlowAdapter;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * One step of a multi-level category flow, headed "header_name". Given a category tree
 * (NLevelWorkFlowData) with a level "category_level" in it, it lists that level's categories under
 * the "parent_id" entries; past the last level, or for a category of the marketplace's tree (a
 * single "parent_id"), it lists that category's products. The pickup point is kept public for the
 * product rows, which pass it on to the product screens.
 */
public class NLevelWorkFlowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These start at 0.0 until onCreate reads the intent, and they stay 0.0 when the extra is
     * missing, because getDoubleExtra is given 0.0 as its fallback.
     */
    public Double pickupLatitude = 0.0;
    public Double pickupLongitude = 0.0;
    /**
     * getStringExtra returns null when the extra is absent, so after onCreate this can be null
     * rather than the empty string it starts with.
     */
    public String pickupAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_nlevel_work_flow);
        mActivity = this;
        pickupLatitude = getIntent().getDoubleExtra("pickup_latitude", 0.0);
        pickupLongitude = getIntent().getDoubleExtra("pickup_longitude", 0.0);
        pickupAddress = getIntent().getStringExtra("pickup_address");
        TextView heading = findViewById(ViewIds.tvHeading);
        heading.setText(getIntent().getStringExtra("header_name"));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        // Works on its own bundle, so rewriting parent_id below changes only what is handed on.
        // With no extras, an empty bundle keeps the lookups that follow from failing.
        Bundle extras = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        NLevelWorkFlowData workFlowData = (NLevelWorkFlowData) extras.getSerializable(NLevelWorkFlowData.class.getName());
        int level = extras.getInt("category_level", 0);
        // Example: for a tree with 3 levels, category_level 2 shows level 2 as a list, while
        // category_level 3 or a missing tree goes to the fragment branch.
        if (workFlowData != null && level < workFlowData.getData().size()) {
            showLevel(workFlowData, level, extras);
        } else if (savedInstanceState == null) {
            // A single int parent_id is rewrapped as a one-element list, so the fragment gets
            // parent_id in the same list form that the list branch reads. For example, parent_id
            // 12 becomes [12].
            if (extras.get("parent_id") instanceof Integer) {
                ArrayList<Integer> parentId = new ArrayList<>();
                parentId.add(extras.getInt("parent_id"));
                extras.putIntegerArrayList("parent_id", parentId);
            }
            NLevelWorkFlowFragment fragment = new NLevelWorkFlowFragment();
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().replace(ViewIds.flContainer, fragment).commit();
        }
    }

    /**
     * Adds the empty-state text and then the list into the same frame, so the list is drawn over
     * the text. The adapter receives emptyView as one of its arguments.
     */
    private void showLevel(NLevelWorkFlowData workFlowData, int level, Bundle extras) {
        FrameLayout container = findViewById(ViewIds.flContainer);
        TextView emptyView = new TextView(this);
        emptyView.setText(AppDataStore.getLocalizedString(this, StringRes.no_result_found));
        RecyclerView levelList = new RecyclerView(this);
        levelList.setLayoutManager(new LinearLayoutManager(this));
        container.addView(emptyView);
        container.addView(levelList);
        ArrayList<Integer> parentIds = extras.getIntegerArrayList("parent_id");
        // A missing parent_id list is passed as an empty list rather than null.
        levelList.setAdapter(new NLevelWorkFlowAdapter(extras.getString("date_time"), this, emptyView,
                (UserData) extras.getSerializable(UserData.class.getName()), workFlowData, level,
                parentIds != null ? parentIds : new ArrayList<Integer>(), "", pickupLatitude, pickupLongitude, pickupAddress,
                (Datum) extras.getSerializable("storefront_data")));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
