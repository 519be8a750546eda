/*
 * Shows a searchable list of addresses handed in by the caller and returns the one the user taps.
 * onCreate loads the list from the intent, gives it to the adapter and then wires the search box.
 * Each text change filters the full list by a case-insensitive substring match on the full address
 * or the label. An empty box shows the whole list again. A tap returns that address with its
 * coordinates and closes the screen.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.models.staticAddressData.StaticAddressData;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.adapters.StaticAddressAdapter;
import app.resource.LayoutRes;
import app.resource.ViewIds;

public class SelectStaticAddressActivity extends BaseActivity implements View.OnClickListener, StaticAddressAdapter.OnAddressClickListener {
    private ImageView backButton;
    private RecyclerView recyclerView;
    /**
     * Holds the full, unfiltered list. setData replaces it, and filtering only builds new lists,
     * so the adapter can always be reset to this one.
     */
    private ArrayList addresses = new ArrayList();
    private StaticAddressAdapter adapter;
    private EditText searchEditText;
    private ImageView clearButton;

    private void initViews() {
        backButton = findViewById(ViewIds.rlBackHeader);
        recyclerView = findViewById(ViewIds.recyclerStaticAddresses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchEditText = findViewById(ViewIds.etSearch);
        clearButton = findViewById(ViewIds.ivClearText);
    }

    private void setupHeaderClicks() {
        Utils.setOnClickListener(this, backButton, clearButton);
    }

    /**
     * Puts the complete list back into the adapter once the search box is empty.
     */
    private void updateAdapter() {
        adapter.setData(addresses);
    }

    private void filterAddresses(String query) {
        ArrayList filteredList = new ArrayList();
        for (int index = 0; index < addresses.size(); ++index) {
            // Matches when either field contains the query, ignoring case. For example, query
            // "Main" keeps an entry whose full address is "12 main st", even if its label is
            // "Home".
            if (((StaticAddressData) addresses.get(index)).getFullAddress().toLowerCase().contains(query.toLowerCase()) || ((StaticAddressData) addresses.get(index)).getLabel().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(addresses.get(index));
            }
        }
        adapter.setData(filteredList);
    }

    private void setupSearchListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    // Any non-empty text, even a single space, filters the list and shows the
                    // clear button.
                    filterAddresses(editable.toString());
                } else {
                    clearButton.setVisibility(View.GONE);
                    updateAdapter();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int after) {
            }
        });
    }

    private void setAdapter() {
        // Must run after setData so the adapter starts with the loaded list, and before
        // setupSearchListener, whose callbacks call adapter.setData.
        adapter = new StaticAddressAdapter(this, addresses);
        recyclerView.setAdapter(adapter);
    }

    private void setData() {
        if (getIntent().hasExtra("EXTRA_ADDRESS_LIST")) {
            addresses = getIntent().getExtras().getParcelableArrayList("EXTRA_ADDRESS_LIST");
        }
        // A missing extra, or one that gives null, falls back to an empty list, so the adapter and
        // the filter loop never see null.
        if (addresses == null) {
            addresses = new ArrayList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.rlBackHeader) {
            onBackPressed();
        } else if (viewId == ViewIds.ivClearText) {
            // Clearing the text triggers afterTextChanged with empty text, which hides this button
            // and restores the full list.
            searchEditText.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_select_static_address);
        initViews();
        setupHeaderClicks();
        setData();
        setAdapter();
        setupSearchListener();
    }

    @Override
    public void onAddressClicked(int position, StaticAddressData address) {
        // The caller reads the keys "address", "latitude" and "longitude" from this result.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("address", address.getFullAddress());
        resultIntent.putExtra("latitude", address.getLatitude());
        resultIntent.putExtra("longitude", address.getLongitude());
        // -1 is Activity.RESULT_OK.
        setResult(-1, resultIntent);
        finish();
    }
}
