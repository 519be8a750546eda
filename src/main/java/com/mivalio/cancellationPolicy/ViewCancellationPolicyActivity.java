/*
 * Shows the cancellation policy rules as a list. onCreate binds the views, reads the optional job
 * and store ids from the intent, sets the header and the list's layout manager, and then requests
 * the policy from the API. When the request succeeds, the rules are regrouped in place: pending
 * rules first, then ordered rules, then all others. The regrouped list goes to
 * CancellationPolicyAdapter together with the size of the ordered group.
 */
package com.mivalio.cancellationPolicy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.BaseActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.OrderStatus;
import com.mivalio.cancellationPolicy.model.CancellationData;
import com.mivalio.cancellationPolicy.model.CancellationRules;
import com.mivalio.models.BaseModel;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.cancellation.adapter.CancellationPolicyAdapter;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * this form is used for view cancellation policy
 */
public class ViewCancellationPolicyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivToolBar;
    private TextView tvHeder;

    private RecyclerView recyclerCancellationPolicy;

    /**
     * 0 means no id was given. A zero jobId or storeId is left out of the request.
     */
    private int jobId;
    private int storeId;

    private void initView() {
        ivToolBar = (ImageView) findViewById(ViewIds.toolbarImage);
        tvHeder = (TextView) findViewById(ViewIds.tvHeader);
        recyclerCancellationPolicy = (RecyclerView) findViewById(ViewIds.recyclerCancellationPolicy);

        Utils.setToolbarIcon(this, ivToolBar);
    }

    private void fetchCancellationPolicy() {
        // Assumes a stored user whose data includes vendor details; the marketplace user id and
        // vendor id are read from there.
        UserData userData = AppDataStore.getUserData();
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2()
                .add("access_token", Dependencies.getAccessToken(mActivity))
                .add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId())
                .add("vendor_id", userData.getData().getVendorDetails().getVendorId());

        if (jobId != 0) {
            params.add("job_id", jobId);
        }
        if (storeId != 0) {
            params.add("store_id", storeId);
        }
        // Uses "en" when no language code has been stored.
        if(AppDataStore.getLanguageCode2()!=null)
        {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }else{
            params.add("language", "en");
        }


        // Sends fixed platform and version strings and the app's version code, with the built
        // parameter map as the request fields.
        ApiClients.getApi(this).getCancellationPolicy("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {


                    @Override
                    public void success(final BaseModel baseModel) {
                        CancellationData cancellationData = baseModel.toResponseModel(CancellationData.class);
                        // The rule list taken from the response is reordered in place by
                        // setCancellationRules.
                        setCancellationRules(cancellationData.getCancellationRules());
                    }

                    @Override
                    public void failure(final ApiError error, BaseModel cancellationData) {

                    }

                });
    }

    private void readIntentExtras() {
        if (getIntent().hasExtra("job_id")) {
            jobId = getIntent().getIntExtra("job_id", 0);
        }
        // The store id is read from the upper-case key STORE_ID, unlike the lower-case job_id.
        // Without a key, the field keeps its default of 0.
        if (getIntent().hasExtra("STORE_ID")) {
            storeId = getIntent().getIntExtra("STORE_ID", 0);
        }
    }

    /**
     * Example: statuses [ordered A, pending P, ordered B, other X, ordered C] split into pending
     * [P], ordered [A, B, C] and other [X]. Ordered becomes [B, C, A], the list becomes [P, B, C,
     * A, X], and the adapter receives count 3.
     */
    private void setCancellationRules(ArrayList<CancellationRules> cancellationRules) {
        if (cancellationRules != null && cancellationRules.size() > 0) {
            ArrayList<CancellationRules> pendingRules = new ArrayList<>();
            ArrayList<CancellationRules> acceptedRules = new ArrayList<>();
            ArrayList<CancellationRules> normalRules = new ArrayList<>();
            for (int i = 0; i < cancellationRules.size(); i++) {
                if (cancellationRules.get(i).getStatus() == OrderStatus.PENDING_STATUS.code) {
                    pendingRules.add(cancellationRules.get(i));
                } else if (cancellationRules.get(i).getStatus() == OrderStatus.ORDERED.code) {
                    acceptedRules.add(cancellationRules.get(i));
                } else {
                    normalRules.add(cancellationRules.get(i));
                }
            }
            // move the first ordered rule to the end of its group
            if (acceptedRules.size() > 1) {
                CancellationRules cancellationRules1 = acceptedRules.get(0);
                acceptedRules.remove(0);
                acceptedRules.add(cancellationRules1);
            }
            // The incoming list is cleared and refilled, so the same list object now holds the
            // grouped order.
            cancellationRules.clear();
            cancellationRules.addAll(pendingRules);
            cancellationRules.addAll(acceptedRules);
            cancellationRules.addAll(normalRules);


            CancellationPolicyAdapter cancellationPolicyAdapter = new CancellationPolicyAdapter(cancellationRules, acceptedRules.size());
            recyclerCancellationPolicy.setAdapter(cancellationPolicyAdapter);
        } else {
            // A null or empty rule list still installs an adapter, with null and 0, so the list
            // shows no rules.
            CancellationPolicyAdapter cancellationPolicyAdapter = new CancellationPolicyAdapter(null, 0);
            recyclerCancellationPolicy.setAdapter(cancellationPolicyAdapter);
        }
    }

    private void setData() {

        tvHeder.setText(getStrings(StringRes.cancellation_policy));
        recyclerCancellationPolicy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the toolbar image id leads back; clicks on other views are ignored.
        if (id == ViewIds.toolbarImage) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_view_cancellation_policy);
        // initView must run before setData, which uses the header and the list. readIntentExtras
        // must run before the fetch so the ids reach the request.
        initView();
        readIntentExtras();
        setData();
        fetchCancellationPolicy();
    }

}
