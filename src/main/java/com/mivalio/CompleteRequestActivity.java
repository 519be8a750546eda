/*
 * Lists one group of requests (pending, dispatched, completed or cancelled) chosen by a "tag"
 * intent extra. The requests come from a serialized RequestsData extra. onCreate calls initViews,
 * then loadIntentData, then setupAdapter, and that order matters: the views and the empty list
 * must exist before filtering, and filtering must fill the list before the adapter gets it. The
 * activity passes itself to the adapter as a RequestsView, and that interface's two methods switch
 * between the list and the empty-state text.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RequestsAdapter;
import app.callbacks.RequestsView;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.requests.RequestsData;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class CompleteRequestActivity extends BaseActivity implements RequestsView {
    private RecyclerView requestsRecyclerView;
    private RequestsAdapter adapter;
    /**
     * The adapter receives this same list object, so it is filled in place and not replaced.
     */
    private ArrayList requests;
    private TextView noRequestView,headingView;
    private RelativeLayout backLayout;
    RequestsData requestData;
    private String tag;
    private void initViews() {
        //region initialize variables DATA
        requests =new ArrayList<>() ;
        //endregion


        //region initialize views
        requestsRecyclerView = (RecyclerView)findViewById(ViewIds.rvRequests);
        noRequestView = (TextView) findViewById(ViewIds.tvNoRequest);
        headingView=(TextView)findViewById(ViewIds.tvHeading);
        headingView.setText(getStrings( StringRes.complete_request));
        UserData userData = AppDataStore.getUserData();
        // This replaces the heading set two lines above; filterRequests replaces it again when the
        // tag matches one of its four cases.
        headingView.setText(Utils.getOrderLabel(true, true) + " " + AppDataStore.getLocalizedString(mActivity, StringRes.requests));
        backLayout=(RelativeLayout)findViewById(ViewIds.rlBack);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        //endregion


    }
    private void loadIntentData(){
        requestData = (RequestsData)getIntent().getSerializableExtra("requestData");
        tag = getIntent().getStringExtra("tag");

        filterRequests();
    }
    private void filterRequests(){
        // When the tag is missing or matches none of the cases, the list stays empty and the
        // heading keeps the label from initViews.
        if (requests != null && tag != null) {

            // For example, tag "dispatched" clears the list, copies in requestData's dispatched
            // entries if that list is not null, and sets the dispatched heading.
            switch (tag) {
                case "pending":
                    requests.clear();
                    if (requestData.getPending()!=null)
                        requests.addAll(requestData.getPending());
                    headingView.setText(getStrings( StringRes.pending_request));
                    break;

                case "dispatched":
                    requests.clear();
                    if (requestData.getDispatched()!=null)
                        requests.addAll(requestData.getDispatched());
                    headingView.setText(getStrings( StringRes.dispatched_request));
                    break;
                case "completed":
                    requests.clear();
                    if (requestData.getCompleted()!=null)
                        requests.addAll(requestData.getCompleted());
                    headingView.setText(getStrings( StringRes.complete_request));
                    break;
                case "cancelled":
                    requests.clear();
                    if (requestData.getCancelled()!=null)
                        requests.addAll(requestData.getCancelled());
                    headingView.setText(getStrings( StringRes.cancelled_request));
                    break;
            }
        }

    }

    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The activity is passed twice: once in the context position and once as the RequestsView
        // that receives the show and hide callbacks.
        adapter = new RequestsAdapter(requests,this, AppDataStore.getUserData(),requestData,this);

        requestsRecyclerView.setLayoutManager(layoutManager);
        requestsRecyclerView.setAdapter(adapter);

    }

    @Override
    public void showNoRequests() {

        requestsRecyclerView.setVisibility(View.GONE);
        noRequestView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRequests() {
        requestsRecyclerView.setVisibility(View.VISIBLE);
        noRequestView.setVisibility(View.GONE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_complete_request);
        initViews();
        loadIntentData();
        setupAdapter();

    }
}
