/*
 * Shows the user's saved addresses as strings in a ListView built in code, along with an add
 * button and a no-result text. loadLocations fetches the addresses into the locations list, and
 * showLocations rebuilds the adapter's strings from it, so row positions match list indices. In
 * select mode a row tap returns that address. The add button opens AddFromMapActivity; its result
 * is saved through addFavLocation and then either returned or followed by a reload of the list.
 */
package com.mivalio;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.favLocations.FavouriteLocations;
import com.mivalio.models.favLocations.Locations;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import location.LocationHelper;

/**
 * The user's saved addresses. A tap picks one and returns it (request 538: latitude, longitude,
 * address, label, flat, landmark, postalcode); opened from the account screen
 * ("from_account_screen") the list is only shown. "Add" sets a new address on AddFromMapActivity,
 * saves it to the account and picks it.
 */
public class FavLocationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code for the map screen, checked again in onActivityResult.
     */
    private static final int REQ_ADD_ADDRESS = 538;
    /**
     * Kept in step with the adapter: showLocations adds one row per entry in the same order, and
     * the click handler indexes this list with the row's position.
     */
    private final ArrayList<Locations> locations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar loadingBar;
    private TextView emptyText;
    /**
     * True unless the screen was opened from the account screen. It decides both whether a row tap
     * returns an address and what happens after adding one.
     */
    private boolean selectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_fav_location);
        mActivity = this;
        selectMode = !getIntent().getBooleanExtra("from_account_screen", false);
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.my_addresses));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        Button addButton = new Button(this);
        addButton.setId(ViewIds.btnAction);
        // The ADDRESS_ADDRESS placeholder is replaced with the configured term for address.
        addButton.setText(AppDataStore.getLocalizedString(this, StringRes.add_address_v2).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress()));
        addButton.setOnClickListener(this);
        main.addView(addButton);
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
                // Outside select mode a tap does nothing.
                if (selectMode) {
                    // The position is a valid index here because the adapter rows are built
                    // one-to-one from locations.
                    Locations location = locations.get(position);
                    returnAddress(location.getLatitude(), location.getLongitude(), location.getAddress(), location.getName(),
                            location.getHouse(), location.getLandmark(), location.getPostalCode());
                }
            }
        });
        main.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        loadLocations();
    }

    private void loadLocations() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(this));
        Location last = LocationHelper.getLastLocation(this);
        // The position is sent only when a last location is known; otherwise the request carries
        // no coordinates.
        if (last != null) {
            builder.add("latitude", last.getLatitude()).add("longitude", last.getLongitude());
        }
        ApiClients.getApi(this).getFavLocations("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // Clearing first means a reload after adding replaces the list instead of
                        // appending to it.
                        locations.clear();
                        FavouriteLocations favourites = baseModel.toResponseModel(FavouriteLocations.class);
                        // A missing model or a missing list leaves the list empty, which shows the
                        // empty text.
                        if (favourites != null && favourites.getFavouriteLocations() != null) {
                            locations.addAll(favourites.getFavouriteLocations());
                        }
                        showLocations();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // locations is not cleared on failure, so the rows from an earlier load
                        // stay shown.
                        showLocations();
                    }
                });
    }

    private void showLocations() {
        adapter.clear();
        for (Locations location : locations) {
            // A row shows the name on its own line above the address, or only the address when the
            // name is null or empty.
            String name = location.getName() != null && !location.getName().isEmpty() ? location.getName() + "\n" : "";
            adapter.add(name + location.getAddress());
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Boxed Doubles let an address without coordinates come back as 0.0 instead of failing on
     * unboxing.
     */
    private void returnAddress(Double latitude, Double longitude, String address, String label, String flat, String landmark, String postalCode) {
        Intent data = new Intent();
        data.putExtra("latitude", latitude != null ? latitude : 0.0);
        data.putExtra("longitude", longitude != null ? longitude : 0.0);
        data.putExtra("address", address);
        data.putExtra("label", label);
        data.putExtra("flat", flat);
        data.putExtra("landmark", landmark);
        data.putExtra("postalcode", postalCode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Saves the address set on the map screen to the account, then picks it (or, from the account
     * screen, shows it in the list).
     */
    private void saveAddress(final Intent picked) {
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(this))
                .add("address", picked.getStringExtra("address"))
                .add("latitude", picked.getDoubleExtra("latitude", 0))
                .add("longitude", picked.getDoubleExtra("longitude", 0))
                .add("name", picked.getStringExtra("label"))
                .add("house", picked.getStringExtra("flat"))
                .add("landmark", picked.getStringExtra("landmark"))
                .add("postal_code", picked.getStringExtra("postalcode"));
        ApiClients.getApi(this).addFavLocation("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The map screen's Intent is returned unchanged, so the caller gets its
                        // extras exactly as that screen set them.
                        if (selectMode) {
                            setResult(RESULT_OK, picked);
                            finish();
                        } else {
                            // From the account screen the list is reloaded so that the new address
                            // appears.
                            loadLocations();
                        }
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        Utils.showMessage(mActivity, error.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result that carries data is saved; backing out of the map screen adds
        // nothing.
        if (requestCode == REQ_ADD_ADDRESS && resultCode == RESULT_OK && data != null) {
            saveAddress(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnAction) {
            startActivityForResult(new Intent(this, AddFromMapActivity.class), REQ_ADD_ADDRESS);
        }
    }
}
