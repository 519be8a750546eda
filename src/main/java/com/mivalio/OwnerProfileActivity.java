/*
 * Fetches a single storefront by the user_id extra through getSingleMarketplaceStorefronts. It
 * fills the heading and a text view, added under llMain at start, with that store's details.
 * loadOwner runs once from onCreate, and the loading bar stays visible until either callback hides
 * it. Only the first storefront in the response is shown, and an empty response leaves the heading
 * and details unset.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The profile of the store that hosts a product (user_id): its name, address, contact and
 * rating.
 */
public class OwnerProfileActivity extends BaseActivity implements View.OnClickListener {
    private TextView detailsText;
    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_owner_profile);
        mActivity = this;
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        detailsText = new TextView(this);
        detailsText.setTextSize(16);
        ((LinearLayout) findViewById(ViewIds.llMain)).addView(detailsText);
        // user_id is read as a Serializable and passed to the request params as the same object,
        // whatever type the caller put into the intent.
        loadOwner(getIntent().getSerializableExtra("user_id"));
    }

    private void loadOwner(Object userId) {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        params.add("user_id", userId);
        // The language param is sent only when a language has been chosen; unlike the OTP resend,
        // there is no "en" fallback here.
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(this).getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // Errors in parsing or display are logged instead of crashing, and the
                        // screen then stays without details.
                        try {
                            Datum[] stores = baseModel.toResponseModel(Datum[].class);
                            if (stores.length > 0) {
                                show(stores[0]);
                            }
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
    }

    private void show(Datum store) {
        ((TextView) findViewById(ViewIds.tvHeading)).setText(store.getStoreName());
        StringBuilder details = new StringBuilder();
        // Each line appears only when its field is non-null. Example: an address, a phone and a
        // 4.5 rating over 12 ratings give three lines, the last being the localized rating label
        // followed by ": 4.5 (12)".
        if (store.getDisplayAddress() != null) {
            details.append(store.getDisplayAddress()).append("\n");
        }
        if (store.getPhone() != null) {
            details.append(AppDataStore.getLocalizedString(this, StringRes.phone)).append(": ").append(store.getPhone()).append("\n");
        }
        if (store.getEmail() != null) {
            details.append(AppDataStore.getLocalizedString(this, StringRes.email)).append(": ").append(store.getEmail()).append("\n");
        }
        if (store.getStoreRating() != null) {
            details.append(AppDataStore.getLocalizedString(this, StringRes.ratings_text)).append(": ").append(store.getStoreRating())
                    .append(" (").append(store.getTotalRatingsCount()).append(")");
        }
        detailsText.setText(details.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
