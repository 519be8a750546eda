/*
 * Loads the plans with getCustomerSubscriptions into two parallel collections: PlanList objects in
 * plans and their display text in adapter. A tap looks the plan up by the same row index.
 * Subscribing posts plan_id through buyCustomerSubscription, and on success reloads everything
 * from the server. Both requests send the common params plus access_token.
 */
package com.mivalio.modules.customerSubscription;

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

import java.util.ArrayList;

import app.dialog.AlertDialogHelper;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The customer subscription plans: the user's current plan first, then the plans on offer with
 * their price and period. Tapping an offered plan subscribes to it.
 */
public class CustomerSubscriptionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keeps the PlanList behind each row at the same index as its text in adapter, so a tap at
     * position n subscribes to plans.get(n). Both are cleared and filled together in loadPlans.
     * Adding to one without the other would send the wrong plan_id.
     */
    private final ArrayList<PlanList> plans = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar loadingBar;
    private TextView currentPlanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_customer_subscription);
        // The subscribe callback builds its dialog on mActivity, so it is set before any request
        // starts.
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.subscription_plan));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        currentPlanText = new TextView(this);
        // Added before the ListView, so the current plan line comes first in llMain.
        main.addView(currentPlanText);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subscribe(plans.get(position));
            }
        });
        // Height 0 with weight 1 lets the list take the space left in llMain after the current
        // plan text.
        main.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Runs last, once adapter, loadingBar and currentPlanText exist, because the callback
        // writes to all three.
        loadPlans();
    }

    private void loadPlans() {
        // Shown on each load, including the reload after a purchase. Both success and failure hide
        // it again.
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(this));
        ApiClients.getApi(this).getCustomerSubscriptions("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // Clearing all three first stops a reload from stacking new rows under old
                        // ones, and blanks a current plan line that may no longer apply.
                        plans.clear();
                        adapter.clear();
                        currentPlanText.setText("");
                        CustomerSubscriptionData data = baseModel.toResponseModel(CustomerSubscriptionData.class);
                        // Only the first customer plan is shown. With a null or empty list the
                        // line stays blank.
                        if (data.getCustomerPlan() != null && !data.getCustomerPlan().isEmpty()) {
                            CustomerPlan current = data.getCustomerPlan().get(0);
                            currentPlanText.setText(describe(current.getPlanName(), current.getPlanAmount(), current.getPlanPeriod()));
                        }
                        if (data.getPlans() != null) {
                            for (PlanList plan : data.getPlans()) {
                                plans.add(plan);
                                adapter.add(describe(plan.getPlanName(), plan.getPlanAmount(), plan.getPlanPeriod()));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        // Keeps the rows and the current plan line of the last successful load.
                        loadingBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Joins the name, a line break, the currency symbol, the formatted amount, " / " and the
     * period. For example, "Gold", 9.5 and "month" give "Gold" above the symbol, the formatted 9.5
     * and " / month". A null name or period prints as "null".
     */
    private String describe(String name, double price, String period) {
        return name + "\n" + Utils.getCurrencySymbol() + Utils.formatAmount(price) + " / " + period;
    }

    private void subscribe(final PlanList plan) {
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        // plan_id comes from the tapped row's PlanList; a null id goes to the builder as it is.
        builder.add("access_token", Dependencies.getAccessToken(this)).add("plan_id", plan.getPlanId());
        ApiClients.getApi(this).buyCustomerSubscription("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        new AlertDialogHelper.AlertBuilder(mActivity).setMessage(baseModel.getMessage()).build().show();
                        // A caller that started this screen for a result learns that a plan was bought.
                        setResult(RESULT_OK);
                        // Reloads so that the current plan line and the list show the server's
                        // state after the purchase.
                        loadPlans();
                    }

                    // Failure changes nothing on this screen and sets no result.
                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only rlBack is registered with this listener; clicks from any other id do nothing.
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
