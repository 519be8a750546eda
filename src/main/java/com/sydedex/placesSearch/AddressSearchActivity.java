/*
 * Lets the user type an address query, fetches place predictions after a pause in typing, and
 * returns the picked place to the caller as an activity result. Each text change goes through
 * afterTextChanged, which cancels any pending search and may schedule searchRunnable. That
 * runnable records the query in lastSearch and calls onSearchUpdateFlightMAp, whose callbacks
 * switch the loading, list and no-results views and pass predictions to onListRefreshed. Selecting
 * a row calls onAddressSelected, which fills the result intent and finishes. initUI must run
 * before any text change, since it creates the handler and runnable that afterTextChanged uses.
 */
package com.sydedex.placesSearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.HippoColorConfig;
import com.sydedex.R;
import com.sydedex.activity.FuguBaseActivity;
import com.sydedex.database.CommonData;
import com.sydedex.langs.Restring;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;
import com.sydedex.utils.Utils;

import java.util.ArrayList;

public class AddressSearchActivity extends FuguBaseActivity implements PlaceSearchAdapter.OnItemListener, TextWatcher {


    EditText etSearch;
    private ArrayList<Predictions> predictionList;
    private PlaceSearchAdapter placeSearchAdapter;
    RecyclerView rvSearchList;
    RelativeLayout rlActionBar;
    LinearLayout llSearch, llBack;
    private Handler searchHandler;
    private Runnable searchRunnable;
    AppCompatImageButton ivDelete;
    private RelativeLayout rlNoSearchResult;
    private TextView tvNoSearchResults;
    private TextView loadingTV;
    private HippoColorConfig hippoColorConfig;
    /**
     * Trimmed text of the last query sent. afterTextChanged compares against it, ignoring case, so
     * an unchanged query is not searched again; it is reset to empty when the field is cleared.
     */
    private String lastSearch = "";
    LinearLayout llAddressListParent;
    /**
     * Debounce delay in milliseconds between the last keystroke and the search request.
     */
    int SEARCH_INTERVAL = 800;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addres_search);

        initUI();
    }

    private void initUI() {
        hippoColorConfig = CommonData.getColorConfig();
        predictionList = new ArrayList<>();
        etSearch = (EditText) findViewById(R.id.etSearch);
        rvSearchList = (RecyclerView) findViewById(R.id.rvSearchList);
        rlActionBar = (RelativeLayout) findViewById(R.id.rlActionBar);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        ivDelete = (AppCompatImageButton) findViewById(R.id.ivDelete);
        loadingTV = (TextView) findViewById(R.id.loadingTV);
        tvNoSearchResults = (TextView) findViewById(R.id.tvNoSearchResults);
        tvNoSearchResults.setText(Restring.getString(this, R.string.fugu_no_data_found));
        rlNoSearchResult = (RelativeLayout) findViewById(R.id.rlNoSearchResults);
        llAddressListParent = (LinearLayout) findViewById(R.id.llAddressListParent);

        etSearch.setTextColor(hippoColorConfig.getHippoActionBarText());
        etSearch.setHintTextColor(hippoColorConfig.getHippoActionBarText());
        // Replaces the entity text in the translated string with three dots so the hint shows them
        // literally.
        String searchingStr= Restring.getString(this, R.string.hippo_search).replace("&#8230", "...");
        etSearch.setHint(searchingStr);
        loadingTV.setText(Restring.getString(this, R.string.fugu_loading));

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressSearchActivity.this.onBackPressed();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteSearch();
            }
        });

        rlActionBar.setBackgroundColor(hippoColorConfig.getHippoActionBarBg());
        etSearch.addTextChangedListener(this);
        etSearch.requestFocus();
        placeSearchAdapter = new PlaceSearchAdapter(this, predictionList);
        rvSearchList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchList.setAdapter(placeSearchAdapter);

        // Debounced search on the trimmed query text
        searchRunnable = new Runnable() {

            @Override
            public void run() {
                // lastSearch is set before the request is sent, so a later edit back to the same
                // text (ignoring case and surrounding spaces) schedules nothing.
                lastSearch = etSearch.getText().toString().trim();
                onSearchUpdateFlightMAp(lastSearch);

            }
        };
        searchHandler = new Handler();
        // A separate one-off handler opens the soft keyboard 250 ms after setup, once etSearch has
        // requested focus above.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showSoftKeyboard(AddressSearchActivity.this);
                    }
                });
            }
        }, 250);
    }

    /**
     * Setting the text to empty also runs afterTextChanged's empty branch. The method then shows
     * the no-results container with its message hidden and empties the adapter.
     */
    private void onDeleteSearch() {
        etSearch.setText("");
        rvSearchList.setVisibility(View.GONE);
        llAddressListParent.setVisibility(View.GONE);
        rlNoSearchResult.setVisibility(View.VISIBLE);
        tvNoSearchResults.setVisibility(View.GONE);
        onListRefreshed(null);
    }

    /**
     * Swaps in the new list (null when clearing) and shows the delete button only for a non-empty
     * list; INVISIBLE rather than GONE keeps its space in the layout. The adapter is created here
     * only if none exists yet.
     */
    private void onListRefreshed(ArrayList<Predictions> list) {
        predictionList = list;
        ivDelete.setVisibility(list != null && !list.isEmpty() ? View.VISIBLE : View.INVISIBLE);

        if (placeSearchAdapter == null) {
            placeSearchAdapter = new PlaceSearchAdapter(this, list);
            rvSearchList.setAdapter(placeSearchAdapter);
        } else {
            placeSearchAdapter.refreshAdapterDataSet(list);
        }
    }


    /**
     * Sends the query as a string map to the search API, showing the loading row and list area
     * while the call runs. On success a non-empty prediction list replaces the adapter data, and
     * an empty one shows the no-results message instead. On failure the loading row and list are
     * hidden and the data cleared.
     */
    private void onSearchUpdateFlightMAp(String search) {
        // The builder turns every value into a string, so 0 is sent as "0".
        CommonParamsMpas commonParamsMpas = new CommonParamsMpas.Builder().add("text", search).add("currentlatitude", 0).add("currentlongitude", 0).add("offering", 2).add("skip_cache", 0).add("fm_token", "YOUR_FLIGHTMAP_TOKEN").build();
        llSearch.setVisibility(View.VISIBLE);
        rvSearchList.setVisibility(View.VISIBLE);
        llAddressListParent.setVisibility(View.VISIBLE);
        rlNoSearchResult.setVisibility(View.GONE);
        RestClient.getJungleMapsApi().getAddressFromFlightMapSearchApi(commonParamsMpas.getMap()).enqueue(new ResponseResolver<AutoComplete>(this, false, true) {
            @Override
            public void success(AutoComplete autoComplete) {
                llSearch.setVisibility(View.GONE);
                try {
                    ArrayList<Predictions> predictions = autoComplete.getPredictions();
                    if (Utils.hasData(predictions)) {
                        onListRefreshed(predictions);
                    } else {
                        rvSearchList.setVisibility(View.GONE);
                        llAddressListParent.setVisibility(View.GONE);
                        rlNoSearchResult.setVisibility(View.VISIBLE);
                        tvNoSearchResults.setVisibility(View.VISIBLE);
                        onListRefreshed(null);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void failure(APIError error) {
                llSearch.setVisibility(View.GONE);
                rvSearchList.setVisibility(View.GONE);
                onListRefreshed(null);
            }
        });
    }

    @Override
    public void onAddressSelected(Predictions predictions) {
        llSearch.setVisibility(View.GONE);
        hideKeyboard(this);
        String address = predictions.getAddress();
        Bundle b = new Bundle();
        // The location is stored under the fully qualified name of Location, so the caller must
        // read it back with that same key; the address text goes under "address".
        b.putParcelable(Location.class.getName(), predictions.getLocation());
        b.putString("address", address);
        Intent data = new Intent();
        data.putExtras(b);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any pending search is cancelled first, so only text left unchanged for SEARCH_INTERVAL
        // is searched; typing "par" then "park" within 800 ms sends just "park".
        searchHandler.removeCallbacks(searchRunnable);
        // The length check uses the untrimmed text, so "  a" passes here though only "a" is sent.
        // Queries of one or two characters post nothing and leave the current results on screen.
        if (editable.toString().length() > 2) {
            if (!lastSearch.equalsIgnoreCase(etSearch.getText().toString().trim())) {
                if (searchHandler != null && searchRunnable != null) {
                    searchHandler.postDelayed(searchRunnable, SEARCH_INTERVAL);
                }
            }
        } else if (editable.toString().isEmpty()) {
            lastSearch = "";
            onListRefreshed(null);
            rvSearchList.setVisibility(View.GONE);
            llAddressListParent.setVisibility(View.GONE);
            rlNoSearchResult.setVisibility(View.VISIBLE);
            tvNoSearchResults.setVisibility(View.GONE);
        }
    }

}
