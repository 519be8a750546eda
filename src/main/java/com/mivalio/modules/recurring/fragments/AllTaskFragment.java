package com.mivalio.modules.recurring.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.alltaskdata.Data;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.otp.BaseFragment;
import app.resource.StringRes;
import retrofit2.Call;

/**
 * The user's orders, or with the argument isRecurring their subscriptions (recurring orders):
 * order number, status, date and amount, newest first as the server sends them. A tap on an order
 * opens its details.
 */
public class AllTaskFragment extends BaseFragment {
    private final ArrayList<JsonObject> tasks = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar loadingBar;
    private TextView emptyText;
    private boolean isRecurring;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isRecurring = getArguments() != null && getArguments().getBoolean("isRecurring", false);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        loadingBar = new ProgressBar(getActivity());
        loadingBar.setVisibility(View.GONE);
        root.addView(loadingBar);
        emptyText = new TextView(getActivity());
        emptyText.setText(AppDataStore.getLocalizedString(getActivity(), StringRes.no_result_found));
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText);
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTask(tasks.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTasks();
    }

    private void loadTasks() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(getActivity(), AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(getActivity()));
        String versionCode = String.valueOf(Dependencies.getAppVersionCode());
        Call<BaseModel> call = isRecurring
                ? ApiClients.getApi(getActivity()).getRecurringTasks("ANDROID", "1.0.0", versionCode, builder.build().getMap())
                : ApiClients.getApi(getActivity()).getAllTasks("ANDROID", "1.0.0", versionCode, builder.build().getMap());
        call.enqueue(new ResponseResolver<BaseModel>(getActivity(), false, true) {
            @Override
            public void success(BaseModel baseModel) {
                if (!isAdded()) {
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                tasks.clear();
                adapter.clear();
                JsonElement data = new Gson().toJsonTree(baseModel.getData());
                if (data != null && data.isJsonArray()) {
                    for (JsonElement element : data.getAsJsonArray()) {
                        JsonObject task = element.getAsJsonObject();
                        tasks.add(task);
                        double amount = task.has("order_amount") && !task.get("order_amount").isJsonNull() ? task.get("order_amount").getAsDouble() : 0;
                        adapter.add(Utils.getOrderLabel(true, false) + " #" + text(task, "job_id") + "\n" + text(task, "job_status_text")
                                + "\n" + text(task, "creation_datetime") + "\n" + Utils.getCurrencySymbol() + Utils.formatAmount(amount));
                    }
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                if (!isAdded()) {
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /**
     * Reorder from the order row at position: its products go into the cart and checkout opens.
     */
    public void reorderTask(int position, Data data) {
        ActivityNavigator.reorder(getActivity(), data.getJobId());
    }

    private void openTask(JsonObject task) {
        if (!task.has("job_id") || task.get("job_id").isJsonNull()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("job_id", task.get("job_id").getAsInt());
        Intent intent = new Intent(getActivity(), ActivityNavigator.getTaskDetailsActivityClass());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
