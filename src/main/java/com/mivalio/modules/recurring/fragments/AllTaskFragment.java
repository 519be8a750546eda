/*
 * Builds its whole screen in code and, on each resume, fetches either the order list or the
 * recurring list, chosen by the isRecurring argument read when the view is made. The fetched rows
 * go into one of two lists that the chosen adapter holds by reference, so the fragment refills
 * that list in place and notifies the adapter instead of making a new one. A progress bar shows
 * while a request runs, and the empty text shows when the result has no rows or the request fails.
 */
package com.mivalio.modules.recurring.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.allrecurringdata.Result;
import com.mivalio.models.alltaskdata.Data;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.OrderTaskAdapter;
import app.adapters.RecurringTaskAdapter;
import app.otp.BaseFragment;
import app.resource.StringRes;
import retrofit2.Call;

/**
 * The user's orders (OrderTaskAdapter), or with the argument isRecurring their subscriptions
 * (recurring orders, RecurringTaskAdapter), newest first as the server sends them. A tap on a row
 * opens its details.
 */
public class AllTaskFragment extends BaseFragment {
    /**
     * Each row is a list of tasks, and this fragment puts exactly one task in each row. The
     * adapter keeps this list object, so it is final and refilled with clear and add.
     */
    private final ArrayList<ArrayList<Data>> tasks = new ArrayList<>();
    private final ArrayList<Result> recurringTasks = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private ProgressBar loadingBar;
    private TextView emptyText;
    private boolean isRecurring;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments or a missing key both give false, so the fragment shows orders. The
        // flag must be set here, before the adapter is chosen below and before onResume loads.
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
        RecyclerView tasksList = new RecyclerView(getActivity());
        tasksList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only one of the two lists is shown and the other stays empty; the order adapter also
        // gets this fragment.
        adapter = isRecurring ? new RecurringTaskAdapter(getActivity(), recurringTasks) : new OrderTaskAdapter(getActivity(), tasks, this);
        tasksList.setAdapter(adapter);
        // Zero height with weight 1 makes the list fill the space left below the progress bar and
        // the empty text.
        root.addView(tasksList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list whenever the user comes back to this screen
        // from another one.
        loadTasks();
    }

    private void loadTasks() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(getActivity(), AppDataStore.getUserData());
        String versionCode = String.valueOf(Dependencies.getAppVersionCode());
        Call<BaseModel> call = isRecurring
                ? ApiClients.getApi(getActivity()).getRecurringTasks("ANDROID", "1.0.0", versionCode, builder.build().getMap())
                : ApiClients.getApi(getActivity()).getAllTasks("ANDROID", "1.0.0", versionCode, builder.build().getMap());
        call.enqueue(new ResponseResolver<BaseModel>(getActivity(), false, true) {
            @Override
            public void success(BaseModel baseModel) {
                // The response can arrive after the fragment has left its activity; then nothing
                // on screen is updated.
                if (!isAdded()) {
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                // Both lists are cleared whatever the mode, so a response never adds to the rows
                // of an earlier load.
                tasks.clear();
                recurringTasks.clear();
                if (isRecurring) {
                    recurringTasks.addAll(Arrays.asList(baseModel.toResponseModel(Result[].class)));
                } else {
                    // Each order is one row; the adapter reads the first task of a row.
                    for (Data task : baseModel.toResponseModel(Data[].class)) {
                        tasks.add(new ArrayList<>(Arrays.asList(task)));
                    }
                }
                // The empty text follows the adapter's count after the refill; for example, an
                // empty array from the server gives 0 rows and shows it.
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                if (!isAdded()) {
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                // A failed load hides the spinner and shows the empty text, but it leaves any rows
                // that were already loaded.
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reorder from the order row at position: its products go into the cart and checkout opens.
     */
    public void reorderTask(int position, Data data) {
        ActivityNavigator.reorder(getActivity(), data.getJobId());
    }
}
