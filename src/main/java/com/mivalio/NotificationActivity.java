package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The user's notifications, newest first as the server sends them: title, message and date. A
 * notification about an order opens that order.
 */
public class NotificationActivity extends BaseActivity implements View.OnClickListener {
    private final ArrayList<JsonObject> notifications = new ArrayList<>();
    private ArrayAdapter<String> adapter;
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
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNotificationClicked(position);
            }
        });
        main.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        loadNotifications();
    }

    private void loadNotifications() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(this));
        ApiClients.getApi(this).getNotifications("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        notifications.clear();
                        adapter.clear();
                        JsonElement data = new Gson().toJsonTree(baseModel.getData());
                        if (data != null && data.isJsonArray()) {
                            JsonArray array = data.getAsJsonArray();
                            for (JsonElement element : array) {
                                if (element.isJsonObject()) {
                                    JsonObject notification = element.getAsJsonObject();
                                    notifications.add(notification);
                                    adapter.add(text(notification, "title") + "\n" + text(notification, "message") + "\n" + text(notification, "creation_datetime"));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /**
     * Opens the order the notification at position is about, if it names one.
     */
    public void onNotificationClicked(int position) {
        if (position < 0 || position >= notifications.size()) {
            return;
        }
        JsonObject notification = notifications.get(position);
        if (notification.has("job_id") && !notification.get("job_id").isJsonNull()) {
            Bundle bundle = new Bundle();
            bundle.putInt("job_id", notification.get("job_id").getAsInt());
            Intent intent = new Intent(this, ActivityNavigator.getTaskDetailsActivityClass());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
