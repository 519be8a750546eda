/*
 * Shows the orders returned by getAllTasks as a list and reloads them each time the fragment
 * resumes. onCreateView inflates the layout and keeps the list and the empty text in fields, and
 * the later network callback writes to those fields. onResume starts the request. On success,
 * every returned task is wrapped in a one-item group for OrderHistoryAdapter, and the empty text
 * is switched on or off. The adapter is given this fragment so that its cards can call
 * onReorderClick.
 */
package com.mivalio.bottomNevigation.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.alltaskdata.Data;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;

import java.util.ArrayList;

import app.orderhistory.OrderHistoryAdapter;
import app.otp.BaseFragment;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The user's past and running orders as cards (getAllTasks), newest first as the server sends
 * them, each with its status, chat, tracking history and, for a finished order, reorder (or edit
 * for a pending one that allows it).
 */
public class OrderHistoryFragment extends BaseFragment {
    /**
     * Host activity, set in onCreateView and used as the context for the request, the layout
     * manager, the adapter and navigation.
     */
    private Activity activity;
    private RecyclerView ordersList;
    private TextView emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs before onResume, so the views that fetchOrders fills are set here
        // first.
        View view = inflater.inflate(LayoutRes.fragment_order_history_new_ui, container, false);
        activity = getActivity();
        ordersList = view.findViewById(ViewIds.rvOrderHistory);
        ordersList.setLayoutManager(new LinearLayoutManager(activity));
        emptyText = view.findViewById(ViewIds.tvNoResultFound);
        emptyText.setText(AppDataStore.getLocalizedString(activity, StringRes.no_result_found));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, not once, means coming back from another screen shows current
        // statuses.
        fetchOrders();
    }

    private void fetchOrders() {
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        ApiClients.getApi(activity).getAllTasks("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The answer can arrive after the fragment has been detached; returning
                        // here keeps the callback from touching views that are no longer shown.
                        if (!isAdded()) {
                            return;
                        }
                        Data[] tasks = baseModel.toResponseModel(Data[].class);
                        // Each order is one card; the adapter reads the first task of a card.
                        ArrayList<ArrayList<Data>> orders = new ArrayList<>();
                        // A null array leaves orders empty, so the empty text shows; three tasks,
                        // for example, give three groups of one task each.
                        if (tasks != null) {
                            for (Data task : tasks) {
                                ArrayList<Data> order = new ArrayList<>();
                                order.add(task);
                                orders.add(order);
                            }
                        }
                        // Each load builds a new adapter and replaces the previous one instead of
                        // updating it.
                        ordersList.setAdapter(new OrderHistoryAdapter(activity, orders, OrderHistoryFragment.this));
                        emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        // A failure shows the empty text but leaves any list from an earlier load
                        // in place.
                        if (isAdded()) {
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Reorder, or edit a pending order: either way its products go into the cart and checkout
     * opens with them.
     */
    public void onReorderClick(int position, Data order, boolean isEdit) {
        // The navigator is given only the order's job id.
        ActivityNavigator.reorder(activity, order.getJobId());
    }
}
