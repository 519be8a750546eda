/*
 * Shows the user's notifications in a list built in code under llMain, with a hidden no-results
 * text above it. Each onResume fetches them again through getNotifications with the common request
 * params. On success the shared notifications list that the adapter was built on is replaced in
 * place and the adapter is refreshed; on failure the empty text is shown. onNotificationClicked
 * turns a row position into navigation, either to the subscriptions tab or to the order details,
 * depending on the push type and job id.
 */
package com.mivalio;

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
import com.mivalio.models.NotificationsModelResponse.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.NotificationsAdapter;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The user's notifications (NotificationsAdapter), newest first as the server sends them. A
 * notification about an order opens that order; one about a subscription (push types 69 to 72)
 * opens the subscriptions tab.
 */
public class NotificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter holds this same list object, so a reload clears and refills it in place and
     * never assigns a new list; final keeps that link fixed.
     */
    private final ArrayList<Datum> notifications = new ArrayList<>();
    private NotificationsAdapter adapter;
    private ProgressBar loadingBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_notification);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getTerminology().getNotifications(true));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        emptyText = new TextView(this);
        emptyText.setText(AppDataStore.getLocalizedString(this, StringRes.no_result_found));
        emptyText.setVisibility(View.GONE);
        main.addView(emptyText);
        RecyclerView notificationsList = new RecyclerView(this);
        notificationsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationsAdapter(this, notifications);
        notificationsList.setAdapter(adapter);
        // A height of 0 with a weight of 1 makes the list take all the space left below the empty
        // text.
        main.addView(notificationsList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not only on create, picks up changes made while another screen
        // was on top, such as notifications the order screen marked read.
        loadNotifications();
    }

    private void loadNotifications() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        ApiClients.getApi(this).getNotifications("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // Clearing before addAll makes a reload replace the rows rather than
                        // append to them. The empty text is set only after the adapter has the new
                        // data.
                        notifications.clear();
                        notifications.addAll(Arrays.asList(baseModel.toResponseModel(Datum[].class)));
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // A failure leaves any earlier rows in place and also shows the empty
                        // text.
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Opens what the notification at position is about; the order screen then marks it read.
     */
    public void onNotificationClicked(int position) {
        // Positions outside the current list do nothing, for example a tap that arrives after a
        // reload has shrunk the list.
        if (position < 0 || position >= notifications.size()) {
            return;
        }
        Datum notification = notifications.get(position);
        Bundle bundle = new Bundle();
        // Push types 69 to 72 are checked before the job id, and the type itself is passed as
        // flag. Example: type 70 with job id 5 opens TasksActivity with flag 70, not the order.
        if (notification.getPushType() >= 69 && notification.getPushType() <= 72) {
            bundle.putInt("flag", notification.getPushType());
            ActivityNavigator.startActivityOptionalFinish(this, TasksActivity.class, bundle, false);
        } else if (notification.getJobId() > 0) {
            bundle.putInt("job_id", notification.getJobId());
            bundle.putInt("from", 1);
            bundle.putString("pushID", notification.getPushId());
            ActivityNavigator.startActivityOptionalFinish(this, ActivityNavigator.getTaskDetailsActivityClass(), bundle, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
