/*
 * Shows an address line, a button back to the listing, and a text list of nearby stores, all built
 * in code. Store requests use the host NavigationActivity's latitude and longitude, with zero for
 * either one when unknown, and ask for the first 50 stores with an empty search. The stores list
 * and the adapter's rows are filled in the same order, so a row's position indexes its store when
 * opened. setAddress can push in an address later, and it reloads the stores once the view exists.
 */
package com.mivalio.restorentListFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivalio.HomeActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import app.otp.BaseFragment;
import app.resource.StringRes;

/**
 * The home page's "map" mode: the stores around the delivery point with their distance, under the
 * delivery address. A tap opens the store; the list button goes back to the normal store list.
 */
public class MarketplaceListFragment extends BaseFragment {
    /**
     * Parallel to the adapter's rows: row i shows stores.get(i), and openStore depends on that.
     */
    private final ArrayList<Datum> stores = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView addressText;
    private ProgressBar loadingBar;
    private TextView emptyText;
    /**
     * Starts empty so the address line has text before any address arrives.
     */
    private String address = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        addressText = new TextView(activity);
        addressText.setTextSize(16);
        addressText.setText(address);
        root.addView(addressText);
        Button listButton = new Button(activity);
        listButton.setText(AppDataStore.getLocalizedString(activity, StringRes.view));
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a NavigationActivity host can switch back; in any other host the button
                // does nothing.
                if (getActivity() instanceof NavigationActivity) {
                    ((NavigationActivity) getActivity()).onSwitchToListing(null);
                }
            }
        });
        root.addView(listButton);
        loadingBar = new ProgressBar(activity);
        loadingBar.setVisibility(View.GONE);
        root.addView(loadingBar);
        emptyText = new TextView(activity);
        emptyText.setText(AppDataStore.getLocalizedString(activity, StringRes.no_restaurants_found_please_change_your_location));
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText);
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openStore(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Takes the host's address when it has one. Because the views now exist, setAddress also
        // starts a load.
        if (getActivity() instanceof NavigationActivity && ((NavigationActivity) getActivity()).address != null) {
            setAddress(((NavigationActivity) getActivity()).address);
        }
        // Loads even when the host has no address, using the host's current point.
        loadStores();
    }

    /**
     * Shows the delivery address the host looked up again, and the stores around it.
     */
    public void setAddress(String address) {
        // A null address is stored as an empty string.
        this.address = address != null ? address : "";
        // Before the view exists the address is only stored. onCreateView then shows it, and the
        // load waits for onViewCreated.
        if (addressText != null) {
            addressText.setText(this.address);
            loadStores();
        }
    }

    private double[] getPoint() {
        if (getActivity() instanceof NavigationActivity) {
            NavigationActivity host = (NavigationActivity) getActivity();
            // Each coordinate falls back to 0 on its own; for example, a known latitude with a
            // null longitude gives that latitude and 0.
            return new double[]{host.latitude != null ? host.latitude : 0, host.longitude != null ? host.longitude : 0};
        }
        return new double[]{0, 0};
    }

    private void loadStores() {
        // With no activity there is no context for the request, so nothing is loaded.
        if (getActivity() == null) {
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        double[] point = getPoint();
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(getActivity(), AppDataStore.getUserData());
        // Offset 0 and limit 50 ask for one page of up to 50 stores, and no further pages are
        // requested.
        builder.add("latitude", point[0]).add("longitude", point[1]).add("search_text", "").add("offset", 0).add("limit", 50);
        if (AppDataStore.getLanguageCode2() != null) {
            builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(getActivity()).getMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap(), null)
                .enqueue(new ResponseResolver<BaseModel>(getActivity(), false, false) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // Skips the update when the fragment left its activity before the response
                        // arrived.
                        if (!isAdded()) {
                            return;
                        }
                        loadingBar.setVisibility(View.GONE);
                        stores.clear();
                        adapter.clear();
                        // A response that cannot be parsed as stores is logged and leaves both
                        // lists empty, so the empty text shows.
                        try {
                            stores.addAll(Arrays.asList(baseModel.toResponseModel(Datum[].class)));
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                        for (Datum store : stores) {
                            // Each row is the store name, with the distance on a second line only
                            // when the server gave one.
                            adapter.add(store.getStoreName() + (store.getDistance() != null ? "\n" + store.getDistance() : ""));
                        }
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        // On failure the earlier rows stay, and only the spinner is hidden, and
                        // only while the fragment is attached.
                        if (isAdded()) {
                            loadingBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void openStore(int position) {
        double[] point = getPoint();
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefront_data", stores.get(position));
        // The row position is sent along with the store itself.
        bundle.putInt("storefront_data_item_pos", position);
        bundle.putDouble("pickup_latitude", point[0]);
        bundle.putDouble("pickup_longitude", point[1]);
        // The store opens with the same point and address that this list was built from.
        bundle.putString("pickup_address", address);
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtras(bundle);
        // Started from the activity, not the fragment, so the result for request 547 goes to the
        // activity's onActivityResult.
        getActivity().startActivityForResult(intent, 547);
    }
}
