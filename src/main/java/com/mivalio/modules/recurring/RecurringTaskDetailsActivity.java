/*
 * Shows the details of one recurring order rule. onCreate reads rule_id and sets the fixed labels,
 * then fetchRule asks for all the user's recurring tasks and scans them for that id; setData fills
 * the status, dates, time and amount from the match, or a no-result message is shown. Nothing sent
 * names the rule, so the lookup happens entirely on the client.
 */
package com.mivalio.modules.recurring;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivalio.BaseActivity;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.OrderStatus;
import com.mivalio.models.BaseModel;
import com.mivalio.models.allrecurringdata.Result;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import resource.IdRes;

/**
 * One recurring order rule (extra rule_id), looked up among the user's subscriptions: its status,
 * start, end (a date, or a number of occurrences when schedule type is 2), delivery time and
 * amount.
 */
public class RecurringTaskDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * From the rule_id extra, 0 when absent; both the heading and the search in fetchRule use it.
     */
    private int ruleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_recurring_task_details);
        // Set before fetchRule because the success callback shows its message through mActivity.
        mActivity = this;
        ruleId = getIntent().getIntExtra("rule_id", 0);
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getTerminology().getSubscriptions() + " #" + ruleId);
        ((TextView) findViewById(IdRes.textViewStatus)).setText(getStrings(StringRes.status_semicolon));
        ((TextView) findViewById(IdRes.textViewId)).setText(Utils.getOrderLabel(true, true) + " " + getStrings(StringRes.order_id));
        ((TextView) findViewById(IdRes.tvStartDateLabel)).setText(getStrings(StringRes.start_date));
        ((TextView) findViewById(IdRes.tvEndDateLabel)).setText(getStrings(StringRes.end_date));
        ((TextView) findViewById(IdRes.tvEndOccurrenceLabel)).setText(getStrings(StringRes.occurrences));
        ((TextView) findViewById(IdRes.tvDeliveryTimeLabel)).setText(getStrings(StringRes.delivery_time).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
        ((TextView) findViewById(IdRes.tvPrice)).setText(Utils.getOrderLabel(true, true) + " " + getStrings(StringRes.order_amount));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        fetchRule();
    }

    private void fetchRule() {
        // Only the common parameters are sent, so the reply covers every rule of the user.
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        ApiClients.getApi(this).getRecurringTasks("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // A null array or no matching rule both end in the no-result message.
                        Result[] rules = baseModel.toResponseModel(Result[].class);
                        if (rules != null) {
                            for (Result rule : rules) {
                                // The first rule with this id is shown and the method returns so
                                // the message is skipped.
                                if (rule.getRuleId() == ruleId) {
                                    setData(rule);
                                    return;
                                }
                            }
                        }
                        Utils.showMessage(mActivity, getStrings(StringRes.no_result_found));
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    private void setData(Result rule) {
        TextView statusText = findViewById(IdRes.tvOrderStatus);
        // Both the text and its color come from the same status code.
        statusText.setText(OrderStatus.fromCode(rule.getStatus()).getLabel(this));
        statusText.setTextColor(getResources().getColor(OrderStatus.getColorRes(rule.getStatus())));
        ((TextView) findViewById(IdRes.tvOrderId)).setText(rule.getRuleId() + "");
        ((TextView) findViewById(IdRes.tvStartDate)).setText(DateFormatter.getInstance().formatDate(rule.getStartSchedule(), AppConstants.DATE_PATTERN, AppConstants.DATE_PATTERN));
        // Both end rows are filled below, but only one is visible: schedule type 2 shows the
        // occurrence count, any other type the end date.
        boolean endsAfterOccurrences = rule.getScheduleType() == 2;
        findViewById(IdRes.rlEndDate).setVisibility(endsAfterOccurrences ? View.GONE : View.VISIBLE);
        findViewById(IdRes.rlEndOccurrence).setVisibility(endsAfterOccurrences ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(IdRes.tvEndOccurrence)).setText(rule.getOccurenceCount() + "");
        ((TextView) findViewById(IdRes.tvEndDate)).setText(DateFormatter.getInstance().formatDate(rule.getEndSchedule(), AppConstants.DATE_PATTERN, AppConstants.DATE_PATTERN));
        ((TextView) findViewById(IdRes.tvDeliveryTime)).setText(DateFormatter.getInstance().formatDate(rule.getScheduleTime(), "HH:mm", AppConfigUtils.getTimePattern()));
        ((TextView) findViewById(IdRes.tvOrderPrice)).setText(Utils.valueOrDefault(rule.getOrderCurrencySymbol(), Utils.getCurrencySymbol()) + rule.getAmount());
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view wired to this listener.
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
