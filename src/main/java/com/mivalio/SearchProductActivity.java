/*
 * Runs a product search inside a MerchantCatalogFragment, driven by the search box. Each text
 * change shows or hides the clear button, and a trimmed query of three or more characters calls
 * search. On the first query, search creates the fragment with a copy of this screen's extras plus
 * search_text. After that it rewrites search_text in the fragment's arguments and asks the
 * fragment to reload.
 */
package com.mivalio;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.modules.merchantCatalog.fragment.MerchantCatalogFragment;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Searches the products of one store (storefront_data) from three typed characters on. The
 * pickup point is kept public for the product rows, which pass it on to the product screens.
 */
public class SearchProductActivity extends BaseActivity implements View.OnClickListener {
    public Double pickupLatitude = 0.0;
    public Double pickupLongitude = 0.0;
    public String pickupAddress = "";
    private EditText searchEditText;
    private View clearButton;
    private MerchantCatalogFragment resultsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_search_product);
        mActivity = this;
        pickupLatitude = getIntent().getDoubleExtra("pickup_latitude", 0.0);
        pickupLongitude = getIntent().getDoubleExtra("pickup_longitude", 0.0);
        // getStringExtra returns null when the extra is missing, so the empty default is replaced
        // by null in that case.
        pickupAddress = getIntent().getStringExtra("pickup_address");
        searchEditText = findViewById(ViewIds.etSearch);
        searchEditText.setHint(AppDataStore.getLocalizedString(this, StringRes.search));
        clearButton = findViewById(ViewIds.ivClearText);
        // Hidden at first, because the box starts empty.
        clearButton.setVisibility(View.GONE);
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // The results page is only created with the first query.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed, so "  ab " counts as two characters and does not start a
                // search.
                String query = s.toString().trim();
                clearButton.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
                // Shorter queries, clearing included, leave the last results on screen.
                if (query.length() >= 3) {
                    search(query);
                }
            }
        });
    }

    private void search(String query) {
        if (resultsFragment == null) {
            // Copies the extras so the intent's own bundle is not changed. When there are no
            // extras, an empty bundle still carries search_text.
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            args.putString("search_text", query);
            resultsFragment = new MerchantCatalogFragment(this, null, true);
            resultsFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(ViewIds.flContainer, resultsFragment).commit();
        } else {
            // Later queries reuse the fragment: its arguments bundle is updated in place, and
            // loadProducts runs the search again.
            resultsFragment.getArguments().putString("search_text", query);
            resultsFragment.loadProducts(true, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.ivClearText) {
            // Clearing the text triggers afterTextChanged, which hides the clear button again.
            searchEditText.setText("");
        }
    }
}
