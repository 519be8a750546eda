/*
 * Lists the rewards returned by the server as plain text rows, in a list built in code under the
 * screen's main layout. A spinner shows while loading, and an empty text shows when nothing comes
 * back. loadRewards runs once from onCreate. Its success handler turns the response data into a
 * JSON tree and formats each reward object through text, which reads one field at a time. The back
 * control in the header closes the screen.
 */
package com.mivalio.modules.reward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivalio.BaseActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The rewards and offers open to the user: each with its name, description and conditions.
 */
public class RewardsActivity extends BaseActivity implements View.OnClickListener {
    private ArrayAdapter<String> adapter;
    private ProgressBar loadingBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_rewards);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getTerminology().getRewards());
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        emptyText = new TextView(this);
        emptyText.setText(AppDataStore.getLocalizedString(this, StringRes.no_result_found));
        emptyText.setVisibility(View.GONE);
        main.addView(emptyText);
        ListView listView = new ListView(this);
        // The adapter starts empty and is the only holder of the rows; each row is one string.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        main.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        loadRewards();
    }

    private void loadRewards() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        // Besides the common params, this request carries the user's access token.
        builder.add("access_token", Dependencies.getAccessToken(this));
        ApiClients.getApi(this).getRewards("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        adapter.clear();
                        // Converting getData back to a JSON tree lets each reward be read by key,
                        // whatever type Gson produced. If the data is not an array, no rows are
                        // added and the empty text shows.
                        JsonElement data = new Gson().toJsonTree(baseModel.getData());
                        if (data != null && data.isJsonArray()) {
                            for (JsonElement element : data.getAsJsonArray()) {
                                JsonObject reward = element.getAsJsonObject();
                                // Each reward becomes a three-line string, and a missing or null
                                // field gives an empty line. For example, a reward with only a
                                // name reads as the name followed by two empty lines.
                                adapter.add(text(reward, "name") + "\n" + text(reward, "description") + "\n" + text(reward, "conditions"));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The empty text follows the adapter count, so an array of zero rewards
                        // shows it.
                        emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    private static String text(JsonObject object, String key) {
        // Returns an empty string both when the key is absent and when its value is JSON null, so
        // the literal text "null" never ends up in a row.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
