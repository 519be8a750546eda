package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivalio.fragments.NLevelWorkFlowFragment;

import app.resource.LayoutRes;
import app.resource.ViewIds;

/**
 * One step of the multi-level category flow: its heading is "header_name" and it lists the
 * products under the entry in "parent_id". The pickup point is kept public for the product rows,
 * which pass it on to the product screens.
 */
public class NLevelWorkFlowActivity extends BaseActivity implements View.OnClickListener {
    public Double pickupLatitude = 0.0;
    public Double pickupLongitude = 0.0;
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
        if (savedInstanceState == null) {
            NLevelWorkFlowFragment fragment = new NLevelWorkFlowFragment();
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(ViewIds.flContainer, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
