/*
 * Shows the user's category listing from the server in a RecyclerView, or an add-product button
 * when the listing comes back empty. onCreate adds the layout, binds the views and then requests
 * one page of entries for the user named in the stored user data. The response callback appends to
 * listItems and builds the adapter only when there is something to show. The static accessors give
 * that anonymous callback access to the activity's fields.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.listingdata.Datum;
import com.mivalio.models.listingdata.ListingData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.Utils;

import app.adapters.NLevelListAdapter;
import listeners.ListStateHelper;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;

public class ListingActivity extends BaseActivity implements ListStateHelper, View.OnClickListener {

    private RecyclerView listRecyclerView;
    private RelativeLayout backLayout;
    /**
     * This is the raw list handed to NLevelListAdapter; bindViews creates it empty and only the
     * listing response appends to it.
     */
    private ArrayList listItems;
    private NLevelListAdapter listAdapter;
    private TextView headingView;
    private Button productOnlyButton;

    /**
     * Labels the add-product button by joining the localized prefix and the configured product
     * term with a space. It also registers this activity as the click handler for that button and
     * the back layout.
     */
    private void bindViews() {
        listItems = new ArrayList();
        listRecyclerView = (RecyclerView) findViewById(ViewIds.rvListing);
        backLayout = (RelativeLayout) findViewById(ViewIds.rlBack);
        listRecyclerView = (RecyclerView) findViewById(ViewIds.rvListing);
        headingView = (TextView) findViewById(ViewIds.tvHeading);
        productOnlyButton = (Button) findViewById(ViewIds.btnProductOnly);
        productOnlyButton.setText(getStrings(StringRes.add_product_text) + " " + AppDataStore.getTerminology().getProduct());
        noListView = (TextView) findViewById(ViewIds.tvNoList);

        Utils.setOnClickListener(this, productOnlyButton, backLayout);
        headingView.setText(getStrings(StringRes.Listing));
    }


    private TextView noListView;

    /**
     * Adds the app access token twice (as access_token and app_access_token) and the user id twice
     * (as marketplace_user_id and user_id), plus user type 3 and the form id. Paging is fixed at
     * offset 0 and limit 30, so only that single page is requested.
     */
    private void loadListing() {

        ApiParams.RequestBuilder2 requestBuilder = Dependencies.getCommonParams(mActivity, null);
        requestBuilder.add("access_token", AppDataStore.getUserData().getData().getAppAccessToken());
        requestBuilder.add("marketplace_user_id", AppDataStore.getUserDataDatum().getUserId());
        requestBuilder.add("user_type", "3");
        requestBuilder.add("user_id", AppDataStore.getUserDataDatum().getUserId());
        requestBuilder.add("form_id", AppDataStore.getUserDataDatum().getFormId());
        requestBuilder.add("app_access_token", AppDataStore.getUserData().getData().getAppAccessToken());
        requestBuilder.add("offset", 0);
        requestBuilder.add("limit", 30);
        ApiClients.getApi(this).getCategoryListing("ANDROID",
                "1.0.0",
                String.valueOf(Dependencies.getAppVersionCode()),
                requestBuilder.build().getMap())
                .enqueue(new ResponseResolver(this, true, true) {
            @Override
            public void success(BaseModel responseBody) {
                ListingData listingData = new ListingData();
                try {
                    // Parses the body as an array of Datum and wraps it in a mutable list for the
                    // listing model.
                    Datum[] datums = responseBody.toResponseModel(Datum[].class);
                    listingData.setData(new ArrayList<Datum>(Arrays.asList(datums)));
                } catch (Exception e) {
                    Utils.logException(e);
                }
                getListItems(ListingActivity.this).addAll(listingData.getData());
                // A non-empty result shows the list, hides the add-product button and creates the
                // adapter. An empty result hides the list and shows the add-product button
                // instead.
                if (getListItems(ListingActivity.this).size() > 0) {
                    getListRecyclerView(ListingActivity.this).setVisibility(View.VISIBLE);
                    productOnlyButton.setVisibility(View.GONE);
                    refreshListState(ListingActivity.this);
                } else {
                    getListRecyclerView(ListingActivity.this).setVisibility(View.GONE);
                    getProductOnlyButton(ListingActivity.this).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void failure(ApiError error, BaseModel erBody) {


            }
        });
    }

    /**
     * A static accessor used by the response callback to reach this activity's button.
     */
    static Button getProductOnlyButton(ListingActivity listingActivity){
        return listingActivity.productOnlyButton;
    }

    static ArrayList getListItems(ListingActivity listingActivity){
        return listingActivity.listItems;
    }

    static RecyclerView getListRecyclerView(ListingActivity listingActivity){
        return listingActivity.listRecyclerView;
    }

    static void refreshListState(ListingActivity listingActivity){
        listingActivity.setupRecyclerView();
    }

    /**
     * Creates a fresh layout manager and adapter over listItems each time it runs.
     */
    private void setupRecyclerView() {
        LinearLayoutManager llmProducts = new LinearLayoutManager(this);
        listAdapter = new NLevelListAdapter(listItems, this);
        listRecyclerView.setLayoutManager(llmProducts);
        listRecyclerView.setAdapter(listAdapter);

    }


    @Override
    public void onListEmpty() {
        listRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.rlBack) {
            finish();
        } else if (viewId == ViewIds.btnProductOnly) {
            ActivityNavigator.startActivityOptionalFinish(this, AddProductActivity.class, null, true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_listings);
        // Views must be bound before loadListing, because its response callback writes to
        // listItems and the button.
        bindViews();
        loadListing();
    }
}
