/*
 * Shows the agents the server returns for the pickup coordinates passed in as intent extras, and
 * returns the tapped agent to the caller as the activity result. onCreate builds the empty-result
 * text and the list view in code, then calls loadAgents to send the request. The reply fills two
 * parallel collections: agents, and the adapter's name strings. They share positions, so a tapped
 * row maps straight to its AgentData. A failed call only hides the loader and shows the empty
 * text.
 */
package com.mivalio.agentListing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivalio.BaseActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The agents available near the pickup point (pickup_latitude, pickup_longitude). Picking one
 * returns it (request 588) as "agent_id" and "agentData".
 */
public class AgentListingCheckoutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept in the same order as the adapter's names, so one list position indexes both;
     * onItemClick depends on this.
     */
    private final ArrayList<AgentData> agents = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar loadingBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_agent_listing);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.select_agent).replace("AGENT_AGENT", AppDataStore.getTerminology().getAgent()));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        // Added to llMain before the list view, so when visible it sits above the list.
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
                // The position comes from the adapter, which holds one name per entry of agents in
                // the same order, so the index is in range.
                AgentData agent = agents.get(position);
                Intent data = new Intent();
                // A null fleet id is sent as 0, so the caller always receives an int under
                // agent_id.
                data.putExtra("agent_id", agent.getFleetId() != null ? agent.getFleetId() : 0);
                data.putExtra("agentData", (Serializable) agent);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Height 0 with weight 1 lets the list fill the space left in llMain after the other
        // children.
        main.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        loadAgents();
    }

    private void loadAgents() {
        loadingBar.setVisibility(View.VISIBLE);
        // Starts with the fields every call sends: marketplace ids, language, the user's or
        // guest's access token and, for a signed-in user, vendor_id.
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        // The coordinates are forwarded as whatever Serializable the caller supplied; a missing
        // extra gives null, which is handed to the builder unchanged.
        Serializable latitude = getIntent().getSerializableExtra("pickup_latitude");
        Serializable longitude = getIntent().getSerializableExtra("pickup_longitude");
        builder.add("latitude", latitude).add("longitude", longitude);
        ApiClients.getApi(this).getAgentList("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // Both collections are cleared before refilling, so a repeated load
                        // replaces the rows instead of appending to them.
                        agents.clear();
                        adapter.clear();
                        // If the reply cannot be read as an AgentData array, the exception is only
                        // logged and the list stays empty, which then shows the no-result text.
                        try {
                            agents.addAll(Arrays.asList(baseModel.toResponseModel(AgentData[].class)));
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                        // Names are added in the same order as agents to keep positions aligned
                        // with the agents list.
                        for (AgentData agent : agents) {
                            adapter.add(agent.getName());
                        }
                        adapter.notifyDataSetChanged();
                        // An empty result shows the no-result text above a list view that has no
                        // rows.
                        emptyText.setVisibility(agents.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        // A failed call hides the loader and shows the no-result text; neither
                        // agents nor the adapter is changed.
                        loadingBar.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // In onCreate, the back row is the only view registered with this listener.
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
