/*
 * Fills a store page from the fragment's arguments or, failing that, from a single-store request,
 * and wires its review and catalogue buttons. onCreateView picks the source: a Datum argument, the
 * first entry of a CityStorefrontsModel argument, or a fetch by MERCHANT_ID. Each of the three
 * ends in show, which saves the store in a field and writes every view. refresh replays show from
 * that field. The catalogue button reads its pickup and category arguments only when it is tapped.
 */
package com.mivalio.bottomNevigation.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivalio.MerchantReviewsActivity;
import com.mivalio.R;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontNavigator;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;

import java.io.Serializable;

import app.otp.BaseFragment;

/**
 * A store's details page: logo, name, address and rating, with a way to its reviews and to its
 * catalogue. The store comes from the argument storefront_data (a store, or a list whose first
 * store is shown), or is fetched by the argument MERCHANT_ID.
 */
public class StorefrontDetailFragment extends BaseFragment {

    /**
     * Host activity, set in onCreateView and used as the context for the request, the reviews
     * intent and the catalogue launch.
     */
    private Activity activity;
    /**
     * Inflated layout in which show looks up its views; it is set before any call to show.
     */
    private View root;
    /**
     * Last store passed to show, null until one is shown; while it is null, refresh does nothing.
     */
    private Datum storefront;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        root = inflater.inflate(R.layout.fragment_storefront_detail, container, false);
        // Without arguments an empty bundle is used, none of the branches below match, and the
        // page stays unfilled.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Serializable data = args.getSerializable("storefront_data");
        // A single store wins over a list. MERCHANT_ID is used only when storefront_data is
        // absent, of another type, or an empty or null list.
        if (data instanceof Datum) {
            show((Datum) data);
        } else if (data instanceof CityStorefrontsModel && ((CityStorefrontsModel) data).getData() != null
                && !((CityStorefrontsModel) data).getData().isEmpty()) {
            // Only the first store of the list is shown; its entry is cast to Datum.
            show((Datum) ((CityStorefrontsModel) data).getData().get(0));
        } else if (args.containsKey("MERCHANT_ID")) {
            // The page stays unfilled until the request answers; getInt gives 0 if the key holds
            // no int.
            fetchStorefront(args.getInt("MERCHANT_ID"));
        }
        return root;
    }

    /**
     * Fills the page again, for example after the language changed.
     */
    public void refresh() {
        if (storefront != null) {
            show(storefront);
        }
    }

    private void fetchStorefront(int storefrontId) {
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        // The store's id travels in the user_id parameter.
        params.add("user_id", storefrontId);
        // The language parameter is sent only when a language is set, so otherwise the server's
        // default applies.
        if (AppDataStore.getLanguageCode2() != null) {
            params.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        ApiClients.getApi(activity).getSingleMarketplaceStorefronts("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
                    @Override
                    public void success(BaseModel model) {
                        Datum[] stores = null;
                        // A response that does not parse as a store array is logged and treated as
                        // empty, so nothing is shown.
                        try {
                            stores = model.toResponseModel(Datum[].class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The isAdded check keeps views from being filled after the fragment has
                        // left its activity; only the first store returned is shown.
                        if (stores != null && stores.length > 0 && isAdded()) {
                            show(stores[0]);
                        }
                    }

                    @Override
                    public void failure(ApiError error, BaseModel model) {
                    }
                });
    }

    private void show(final Datum store) {
        // Saved before the views are filled, so refresh redraws the same store.
        storefront = store;
        ((TextView) root.findViewById(R.id.tvStoreName)).setText(store.getStoreName());
        ((TextView) root.findViewById(R.id.tvStoreAddress)).setText(store.getDisplayAddress());
        ((TextView) root.findViewById(R.id.tvStoreRating)).setText(store.getStoreRating() + " (" + store.getTotalRatingsCount() + ")");
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(store.getLogo()).into((ImageView) root.findViewById(R.id.ivStoreLogo));
        // Each call to show sets both listeners again and replaces the old ones, so they refer to
        // the store shown last.
        root.findViewById(R.id.tvStoreReviews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MerchantReviewsActivity.class);
                // The whole store goes to the reviews screen under the same key that this fragment
                // reads its own argument from.
                intent.putExtra("storefront_data", store);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.btnViewCatalogue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments are read at tap time, not when the page was filled.
                Bundle args = getArguments() != null ? getArguments() : new Bundle();
                // Missing keys are passed as null rather than the 0 that getInt or getDouble would
                // give; a missing address or category list is passed as an empty string.
                Integer businessCategoryId = args.containsKey("business_category_id") ? args.getInt("business_category_id") : null;
                StorefrontNavigator.launchMerchantCatalogue(activity, store.getStoreName(), store.getLogo(),
                        args.containsKey("pickup_latitude") ? args.getDouble("pickup_latitude") : null,
                        args.containsKey("pickup_longitude") ? args.getDouble("pickup_longitude") : null,
                        args.getString("pickup_address", ""), store,
                        args.getString("admin_catalogue_selected_categories", ""), "", businessCategoryId, false, null);
            }
        });
    }
}
