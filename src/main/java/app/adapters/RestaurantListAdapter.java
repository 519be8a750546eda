/*
 * Binds a list of marketplace stores to RecyclerView rows and turns row taps into navigation.
 * populateItem reads the Datum at a position and works out every view's text and visibility from
 * it and from app-wide settings in AppDataStore and AppConfigUtils. It also posts the logo load
 * and sets click listeners that read the holder's current position. A row tap goes to openStore,
 * which first writes the store's user id and minimum amounts into shared user data in
 * AppDataStore. It then opens a web view, a details screen with a bundle, or the store catalogue,
 * in that order of preference. The host activity's runtime type and the fragment's type decide
 * which pickup location, date and category go along, which views are hidden, and whether wishlist
 * taps do anything.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.otp.SearchResultsFragment;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.mivalio.HomeActivity;
import com.mivalio.MarketplaceSearchActivity;
import com.mivalio.MyApplication;
import com.mivalio.WebViewActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontNavigator;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.modules.merchantlisting.MerchantListingActivity;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Utils;

import merchant.MerchantListFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Binds marketplace store rows to a RecyclerView. The list is raw, and every element is cast to
 * Datum. The optional fragment and the host activity's type decide
 * which views are hidden and what a click passes on.
 */
public class RestaurantListAdapter extends RecyclerView.Adapter {



    /**
     * Only the reference is stored, so later changes the caller makes to the same list are what
     * getItemCount and populateItem read. Elements are cast to Datum wherever they are used.
     */
    private List stores;
    /**
     * Used for localized strings, drawables and starting activities. Its runtime type
     * (MerchantListingActivity, MarketplaceSearchActivity, NavigationActivity) selects where
     * openStore reads pickup coordinates and address.
     */
    private Activity activity;
    /**
     * Null when the two-argument constructor is used. Only a SearchResultsFragment or
     * MerchantListFragment changes behaviour: such a fragment enables the wishlist taps and feeds
     * pickup data to openStore, and a SearchResultsFragment also hides the delivery charge.
     */
    private Fragment fragment;


    /**
     * Without a fragment, wishlist taps return at once, and openStore skips the branches that need
     * a MerchantListFragment or SearchResultsFragment.
     */
    public RestaurantListAdapter(Activity activity, List<Datum> stores) {
        this.activity = activity;
        this.stores = stores;
        fragment = null;
    }

    /**
     * The fragment given here is what the wishlist listeners call back into and what several
     * visibility and navigation checks test.
     */
    public RestaurantListAdapter(Activity activity, List<Datum> stores, Fragment fragment) {
        this.activity = activity;
        this.stores = stores;
        this.fragment = fragment;
    }

    //region Store View Holder

    class StoreViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout parentLayout;
        ImageView image;
        ImageView ratingStar;
        ImageView sponsoredRibbon;
        LinearLayout ratingLayout;
        LinearLayout wishlistLayout;
        TextView nameText;
        TextView categoriesText;
        TextView addressText;
        TextView ratingText;
        TextView openStatusText;
        TextView deliveryChargeText;
        TextView deliverByText;
        TextView deliveryTimeText;
        TextView discountText;
        ImageView wishlistUnselected;
        ImageView wishlistSelected;
        /**
         * Holds the last logo load posted for this row, so the next bind can remove it from the
         * image view's queue before posting its own.
         */
        Runnable pendingLogoLoad;

        /**
         * Each child view is looked up once, when the holder is created. The explicit casts assume
         * the row layout declares these ids with exactly these view types, or construction fails
         * with a ClassCastException.
         */
        public StoreViewHolder(View itemView) {
            super(itemView);
            parentLayout = (RelativeLayout) itemView.findViewById(ViewIds.llParentView);
            deliveryTimeText = (TextView) itemView.findViewById(ViewIds.tvDeliveryTime);
            sponsoredRibbon = (ImageView)itemView.findViewById(ViewIds.ivSponsoredRibbon);
            image = (ImageView) itemView.findViewById(ViewIds.ivImage);
            nameText = (TextView) itemView.findViewById(ViewIds.tvRestaurantName);
            addressText = (TextView) itemView.findViewById(ViewIds.tvRestaurantAddress);
            openStatusText = (TextView) itemView.findViewById(ViewIds.tvRestaurantOpenStatus);
            deliveryChargeText = (TextView) itemView.findViewById(ViewIds.tvDeliveryCharge);
            deliverByText = (TextView) itemView.findViewById(ViewIds.tvDeliverBy);
            ratingLayout = (LinearLayout) itemView.findViewById(ViewIds.llRatingImageLayout);
            ratingStar = (ImageView) itemView.findViewById(ViewIds.ivAverageRatingStar);
            ratingText = (TextView) itemView.findViewById(ViewIds.tvAverageRatingImage);
            // From here the lookups rely on findViewById's generic return type instead of an
            // explicit cast.
            discountText = itemView.findViewById(ViewIds.tvMerchantDiscount);
            categoriesText = itemView.findViewById(ViewIds.tvRestaurantCategories);
            wishlistLayout = itemView.findViewById(ViewIds.llWishlist);
            wishlistUnselected = itemView.findViewById(ViewIds.iv_wishlist_unselected);
            wishlistSelected = itemView.findViewById(ViewIds.iv_wishlist_selected);
        }


    }

    //endregion

    //region View Holder Functions


    @Override
    public int getItemCount() {
        // A null list gives 0 rows, like an empty one.
        return stores != null ? stores.size() : 0;
    }

    /**
     * Every view property is set in both its shown and hidden branches, so a recycled holder keeps
     * nothing from the store it showed before.
     */
    public void populateItem(final StoreViewHolder viewHolder, int position) {
        // Every listener below reads the holder's position when clicked, so a click acts on the
        // index the row has at that moment.

        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is NO_POSITION when the row has been removed or is waiting for a
                // layout pass, and such a tap is ignored.
                int currentPosition = viewHolder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    openStore(currentPosition);
                }

            }
        });
        viewHolder.nameText.setText(((Datum) stores.get(position)).getStoreName());
        viewHolder.nameText.setTypeface(viewHolder.nameText.getTypeface(), Typeface.BOLD);
        // An empty store name hides the name view instead of leaving a blank line.
        viewHolder.nameText.setVisibility(viewHolder.nameText.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        // The distance always comes first; the bullet and the display address are appended only
        // when the address is non-empty. For example, distance "2 km" with address "Main St" gives
        // "2 km • Main St", and with an empty address just "2 km".
        viewHolder.addressText.setText(((Datum) stores.get(position)).getDistance() + (!((Datum) stores.get(position)).getDisplayAddress().isEmpty() ? " • " + ((Datum) stores.get(position)).getDisplayAddress() : ""));
        // The line is also hidden for every store when the app setting for showing the merchant
        // address is 0.
        viewHolder.addressText.setVisibility((viewHolder.addressText.getText().toString().isEmpty() || AppDataStore.getAppConfiguration().getDisplayMerchantAddress() == 0) ? View.GONE : View.VISIBLE);
        // Pickup mode 1 adds preparation time to a delivery time. That delivery time is the
        // merchant's own when the merchant delivers, otherwise the general one. Example:
        // merchant-as-manager 0, delivery time 30, preparation 15 gives 45.
        int totalEstimatedTime = 0;
        if (((Datum) stores.get(position)).getSelectedPickupMode() == 1) {
            totalEstimatedTime = (((Datum) stores.get(position)).getMerchantAsDeliveryManager() == 1 ? ((Datum) stores.get(position)).getMerchantDeliveryTime() : ((Datum) stores.get(position)).getDeliveryTime()) + ((Datum) stores.get(position)).getOrderPreparationTime();
            // With the add-on flag set, the estimated time replaces the delivery time instead of
            // adding to it. In the example above, an estimated time of 20 gives 20 + 15 = 35.
            if (((Datum) stores.get(position)).getEstimatedAddOn() == 1) {
                totalEstimatedTime = ((Datum) stores.get(position)).getEstimatedTime() + ((Datum) stores.get(position)).getOrderPreparationTime();
            }
        } else if (((Datum) stores.get(position)).getSelectedPickupMode() == 2) {
            // Pickup mode 2 counts only preparation time, since no delivery leg is added.
            totalEstimatedTime = ((Datum) stores.get(position)).getOrderPreparationTime();
        } else if (((Datum) stores.get(position)).getSelfPickup() == 0 && ((Datum) stores.get(position)).getHomeDelivery() == 1) {
            totalEstimatedTime = (((Datum) stores.get(position)).getMerchantAsDeliveryManager() == 1 ? ((Datum) stores.get(position)).getMerchantDeliveryTime() : ((Datum) stores.get(position)).getDeliveryTime()) + ((Datum) stores.get(position)).getOrderPreparationTime();
            if (((Datum) stores.get(position)).getEstimatedAddOn() == 1) {
                totalEstimatedTime = ((Datum) stores.get(position)).getEstimatedTime() + ((Datum) stores.get(position)).getOrderPreparationTime();
            }
        } else {
            // Every remaining case, including stores offering both or neither mode, falls back to
            // preparation time alone.
            totalEstimatedTime = ((Datum) stores.get(position)).getOrderPreparationTime();
        }
        // The time is shown only when Utils formats it to a non-empty string, the business type is
        // 1 and the delivery-time setting is on. Otherwise the view is hidden.
        if (!Utils.getEstimatedTimeText(totalEstimatedTime).isEmpty() && (((Datum) stores.get(position)).getBusinessType() == 1) && (((AppConfigUtils.isShowDeliveryTime()) && AppConfigUtils.isShowDeliveryTime()))) {
            viewHolder.deliveryTimeText.setVisibility(View.VISIBLE);
            viewHolder.deliveryTimeText.setText(Utils.getEstimatedTimeText(totalEstimatedTime));
        } else {
            viewHolder.deliveryTimeText.setVisibility(View.GONE);
        }
        // Drops a logo load from an earlier bind that has not run yet, so it cannot draw the
        // previous store's logo over this one.
        viewHolder.image.removeCallbacks(viewHolder.pendingLogoLoad);
        if (((Datum) stores.get(position)).getLogo() != null && !((Datum) stores.get(position)).getLogo().isEmpty()) {
            try {

                // The load is posted to the image view's queue with the logo read at bind time,
                // and a load still pending from an earlier bind of this row is dropped. The
                // surrounding catch covers only the posting, not the load itself.
                final String logo = ((Datum) stores.get(position)).getLogo();
                viewHolder.pendingLogoLoad = new Runnable() {
                    @Override
                    public void run() {
                        new ImageLoader.ImageLoaderBuilder(viewHolder.image).source(logo).placeholderId(DrawableRes.ic_plcaeholder_marketplace_new).build();
                    }
                };
                viewHolder.image.post(viewHolder.pendingLogoLoad);
            } catch (Exception e) {
                Utils.logException(e);
            }
        } else {
            // With no logo a load left from an earlier bind is cleared, the placeholder is set
            // directly and the background cleared, so a recycled row keeps no previous store's
            // image.
            Glide.with(activity).clear(viewHolder.image);
            // The placeholder drawable matches the one the ImageLoader builder uses while a real
            // logo loads.
            viewHolder.image.setImageDrawable(activity.getResources().getDrawable(DrawableRes.ic_plcaeholder_marketplace_new));
            viewHolder.image.setBackground(null);
        }
        // The rating row is hidden when reviews are disabled app-wide or the rating is zero or
        // negative. An unrated store at 0.0 therefore shows no stars.
        if (!AppConfigUtils.isReviewRatingEnabled() || ((Datum) stores.get(position)).getStoreRating() <= 0.0f){
            viewHolder.ratingLayout.setVisibility(View.GONE);
        } else{
            viewHolder.ratingLayout.setVisibility(View.VISIBLE);
            // The float is turned into text by string concatenation, so 4.5f shows as "4.5" and
            // 4.0f as "4.0".
            viewHolder.ratingText.setText(((Datum) stores.get(position)).getStoreRating() + "");
            viewHolder.ratingText.setTypeface(viewHolder.ratingText.getTypeface(), Typeface.BOLD);
        }
        // A positive charge shows the delivery-charge term and then the currency symbol and the
        // formatted amount, passed together through formatCurrency.
        if (AppDataStore.getAppConfiguration().getShowDeliveryChargeOnListPage() == 1 && ((Datum) stores.get(position)).getDeliveryCharge() > 0.0) {
            viewHolder.deliveryChargeText.setText(AppDataStore.getTerminology().getDeliveryCharge() + " "+AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(((Datum) stores.get(position)).getPaymentSettings()) + Utils.formatAmount(((Datum) stores.get(position)).getDeliveryCharge())));
            viewHolder.deliveryChargeText.setVisibility(View.VISIBLE);
        } else if (AppDataStore.getAppConfiguration().getShowDeliveryChargeOnListPage() == 1 && ((Datum) stores.get(position)).getDeliveryCharge() == 0.0) {
            viewHolder.deliveryChargeText.setVisibility(View.VISIBLE);
            viewHolder.deliveryChargeText.setText((AppDataStore.getLocalizedString(activity, StringRes.free_delivery).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true))));
        } else {
            viewHolder.deliveryChargeText.setVisibility(View.GONE);
        }
        // This override runs after the charge logic, so search results never show the charge,
        // whatever the setting.
        if(fragment != null && fragment instanceof SearchResultsFragment){
            viewHolder.deliveryChargeText.setVisibility(View.GONE);
        }
        // The label names the merchant when the merchant handles delivery, otherwise the agent
        // term. It is filled in even when the setting below hides it.
        String deliveredBy = ((Datum) stores.get(position)).getMerchantAsDeliveryManager() == 1 ? AppDataStore.getTerminology().getMerchant() : AppDataStore.getTerminology().getAgent();
        viewHolder.deliverByText.setText(AppDataStore.getLocalizedString(activity, StringRes.delivery_by).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery()) + " " + deliveredBy);
        if (AppDataStore.getAppConfiguration().getDeliveryByMerchant() == 1) {
            viewHolder.deliverByText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deliverByText.setVisibility(View.GONE);
        }
        // A second override of the same kind: rows hosted by the marketplace search screen never
        // show the delivery charge.
        if(activity instanceof  MarketplaceSearchActivity){
            viewHolder.deliveryChargeText.setVisibility(View.GONE);
        }
        // A closed storefront that takes scheduled tasks shows the pre-order label in full colour.
        // Any other closed store shows the closed label and a saturation-0 filter that draws its
        // logo in greyscale.
        if (((Datum) stores.get(position)).getIsStorefrontOpened() == 0) {
            ColorMatrix matrix = new ColorMatrix();
            if (((Datum) stores.get(position)).getScheduledTask() == 1) {
                viewHolder.openStatusText.setText(AppDataStore.getLocalizedString(activity, StringRes.pre_order));
                Utils.setTextColor(activity, ColorRes.textcolor_preorder, viewHolder.openStatusText);
                matrix.setSaturation(1);
            } else {
                viewHolder.openStatusText.setText(AppDataStore.getLocalizedString(activity, StringRes.closed));
                Utils.setTextColor(activity, ColorRes.textcolor_closed, viewHolder.openStatusText);
                matrix.setSaturation(0);
            }
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            viewHolder.image.setColorFilter(filter);
        } else {
            // Open stores get the order-online label and a full-saturation filter. Setting the
            // filter here too keeps a recycled row from staying grey after showing a closed store.
            viewHolder.openStatusText.setText(AppDataStore.getLocalizedString(activity, StringRes.text_order_online).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)));
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            viewHolder.image.setColorFilter(filter);
        }

        // The ribbon appears only when the sponsored flag is exactly 1.
        viewHolder.sponsoredRibbon.setVisibility(((Datum) stores.get(position)).getIs_sponsored() == 1 ? View.VISIBLE:View.GONE);
        // Visibility reads the merchantDiscount field directly, so a null discount hides the text.
        // The text itself is set on every bind.
        viewHolder.discountText.setVisibility((((Datum) stores.get(position)).merchantDiscount != null && ((Datum) stores.get(position)).merchantDiscount > 0.0) ? View.VISIBLE:View.GONE);
        viewHolder.discountText.setText(((Datum) stores.get(position)).getMerchantDiscount() + AppDataStore.getLocalizedString(activity, StringRes.discount_percent_off));
        viewHolder.categoriesText.setText(((Datum) stores.get(position)).getBusinessCategoriesName());
        // Empty category names hide the categories line.
        viewHolder.categoriesText.setVisibility(((Datum) stores.get(position)).getBusinessCategoriesName().isEmpty() ? View.GONE : View.VISIBLE);

        // The wishlist area needs both a non-empty access token and the merchant-wishlist setting
        // at 1. The filled or outline icon then mirrors the store's wishlisted flag.
        if((Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) && AppDataStore.getAppConfiguration().getIsMerchantWishlistEnabled() == 1){
            viewHolder.wishlistLayout.setVisibility(View.VISIBLE);
            if(((Datum) stores.get(position)).getIsWishlisted() == 1){
                viewHolder.wishlistSelected.setVisibility(View.VISIBLE);
                viewHolder.wishlistUnselected.setVisibility(View.GONE);
            } else{
                viewHolder.wishlistSelected.setVisibility(View.GONE);
                viewHolder.wishlistUnselected.setVisibility(View.VISIBLE);
            }
        } else{
            viewHolder.wishlistLayout.setVisibility(View.GONE);
        }

        // Both wishlist listeners act only when the fragment is a SearchResultsFragment or a
        // MerchantListFragment, and swap the icons immediately, before the fragment is told.
        viewHolder.wishlistUnselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = viewHolder.getAdapterPosition();
                // Taps are ignored when the fragment is of neither supported type or the row no
                // longer has a position.
                if (!(fragment instanceof SearchResultsFragment || fragment instanceof MerchantListFragment) || currentPosition == RecyclerView.NO_POSITION) return;
                viewHolder.wishlistSelected.setVisibility(View.VISIBLE);
                viewHolder.wishlistUnselected.setVisibility(View.GONE);
                // The fragment gets the position from the time of the tap, with true meaning the
                // store is being added.
                if (fragment instanceof SearchResultsFragment) ((SearchResultsFragment)fragment).updateWishlist(true, currentPosition);
                else ((MerchantListFragment) fragment).toggleWishlist(true, currentPosition);
            }
        });

        viewHolder.wishlistSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = viewHolder.getAdapterPosition();
                // Same guard as the add listener, so the icons are only swapped when a fragment
                // will be told.
                if (!(fragment instanceof SearchResultsFragment || fragment instanceof MerchantListFragment) || currentPosition == RecyclerView.NO_POSITION) return;
                viewHolder.wishlistSelected.setVisibility(View.GONE);
                viewHolder.wishlistUnselected.setVisibility(View.VISIBLE);
                // false tells the fragment that the store at this position is being removed from
                // the wishlist.
                if (fragment instanceof SearchResultsFragment) ((SearchResultsFragment)fragment).updateWishlist(false, currentPosition);
                else ((MerchantListFragment) fragment).toggleWishlist(false, currentPosition);

            }
        });

    }

    /**
     * The click is logged twice under the store's name, once by trackEvent and once by logEvent.
     * The user-data writes that follow happen before any branch is chosen, so they remain even
     * when the web-view route is throttled and returns early.
     */
    private void openStore(int position) {
        MyApplication.getInstance().trackEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + ((Datum) stores.get(position)).getStoreName());
        MyApplication.getInstance().logEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + ((Datum) stores.get(position)).getStoreName());
        AppDataStore.getUserData().getData().getVendorDetails().setUserId(((Datum) stores.get(position)).getStorefrontUserId());
        AppDataStore.getUserDataDatum().setUserId(((Datum) stores.get(position)).getStorefrontUserId());
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(((Datum) stores.get(position)).getMerchantMinimumOrder());
        AppDataStore.getUserDataDatum().setMinimum_self_pickup_amount(((Datum) stores.get(position)).getMinimumSelfPickupAmount());
        ((Datum) stores.get(position)).getRecurrinTask();
        // First route: the merchant-URL option is 1 and the store has a non-empty redirection URL.
        // The page opens in WebViewActivity with the store name as its header.
        if (AppDataStore.getAppConfiguration().getEnableDisableOptionForMerchantUrl() == 1 && ((Datum) stores.get(position)).getMerchantRedirectionUrl() != null && !((Datum) stores.get(position)).getMerchantRedirectionUrl().isEmpty()) {
            // When Utils refuses the click, nothing opens, but the user data above has already
            // been updated.
            if (!Utils.isClickAllowed()) {
                return;
            }
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url_webview", ((Datum) stores.get(position)).getMerchantRedirectionUrl());
            intent.putExtra("header_webview",  ((Datum) stores.get(position)).getStoreName());
            activity.startActivity(intent);
            ActivityTransitions.applyBackwardTransition(activity);
        }
        else if (AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("storefront_data", (Serializable) stores.get(position));
            bundle.putInt("storefront_data_item_pos",position);
            // MerchantListingActivity supplies its pickup location only when the fragment is a
            // MerchantListFragment. The category id is added only when it is set and the listing
            // is not showing all categories.
            if(activity instanceof MerchantListingActivity && fragment != null && fragment instanceof MerchantListFragment) {
                bundle.putDouble("pickup_latitude", ((MerchantListingActivity)activity).pickupLatitude);
                bundle.putDouble("pickup_longitude", ((MerchantListingActivity)activity).pickupLongitude);
                bundle.putString("pickup_address", ((MerchantListingActivity)activity).pickupAddress);
                bundle.putString("admin_catalogue_selected_categories","");
                if(((MerchantListingActivity)activity).businessCategoryId != null && !((MerchantListingActivity)activity).isAllBusinessCategory)
                bundle.putInt("business_category_id", ((MerchantListingActivity)activity).businessCategoryId);
                Dependencies.setRefreshRequired(false);
            } else if(activity instanceof MarketplaceSearchActivity) {
                bundle.putDouble("pickup_latitude", ((MarketplaceSearchActivity)activity).pickupLatitude);
                bundle.putDouble("pickup_longitude", ((MarketplaceSearchActivity)activity).pickupLongitude);
                bundle.putString("pickup_address", ((MarketplaceSearchActivity)activity).pickupAddress);
                bundle.putString("date_time", ((MarketplaceSearchActivity)activity).getDateTime());
            } else if(activity instanceof NavigationActivity && fragment instanceof SearchResultsFragment){
                    bundle.putDouble("pickup_latitude", ((NavigationActivity)activity).latitude);
                    bundle.putDouble("pickup_longitude", ((NavigationActivity)activity).longitude);
                    bundle.putString("pickup_address", ((NavigationActivity)activity).address);
                    bundle.putString("admin_catalogue_selected_categories","");
                    if(((NavigationActivity)activity).primaryFilters != null && !((NavigationActivity)activity).showDefaultTabs)
                        bundle.putInt("business_category_id", ((NavigationActivity)activity).primaryFilters);
                    Dependencies.setRefreshRequired(false);
            }
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtras(bundle);
            // Started for a result, so the calling activity receives request code 547 when
            // HomeActivity finishes.
            activity.startActivityForResult(intent, 547);
            ActivityTransitions.applyBackwardTransition(activity);
        } else {
            // Third route: open the catalogue directly. The defaults give any other host a (0.0,
            // 0.0) pickup point, an empty address, no date and no category.
            Double pickupLat = 0.0, pickupLong = 0.0;
            String pickupAdress = "",dateTime = null;
            Integer businessCategoryId = null;
            if(activity instanceof MerchantListingActivity && fragment != null && fragment instanceof MerchantListFragment) {
                pickupLat = ((MerchantListingActivity)activity).pickupLatitude;
                pickupLong = ((MerchantListingActivity)activity).pickupLongitude;
                pickupAdress = ((MerchantListingActivity)activity).pickupAddress;
                businessCategoryId = (((MerchantListingActivity)activity).businessCategoryId != null && !((MerchantListingActivity)activity).isAllBusinessCategory) ? ((MerchantListingActivity)activity).businessCategoryId : null;
                Dependencies.setRefreshRequired(false);
            } else if(activity instanceof MarketplaceSearchActivity) {
                pickupLat = ((MarketplaceSearchActivity)activity).pickupLatitude;
                pickupLong = ((MarketplaceSearchActivity)activity).pickupLongitude;
                pickupAdress = ((MarketplaceSearchActivity)activity).pickupAddress;
                dateTime = ((MarketplaceSearchActivity)activity).getDateTime();
            }
            // Refresh the storefront data held by cart items of this store, keeping the everyday-flow flag
            if(stores.get(position)!= null
                    && Dependencies.getCartProducts().size() > 0
                    && ((Datum) stores.get(position)).getStorefrontUserId().equals(((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getUserId())){
                // This runs only when the cart is non-empty and its first item belongs to this
                // store. After the loop every item points at this same Datum, so an everyday flag
                // saved from any one item stays set on the shared object for all of them.
                for(int i=0; i<Dependencies.getCartProducts().size();i++){
                    boolean isEverydayFlow = ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).getStorefrontData().isEverydayFlow();
                    ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).setStorefrontData((Datum) stores.get(position));
                    if(isEverydayFlow){
                        ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).getStorefrontData().setEverydayFlow(true);
                    }
                }
            }
            // A null entry shows the storefront error instead of opening a catalogue.
            if (stores.get(position)!=null) {
                // dateTime stays null unless the host is the search screen and getDateTime
                // returned a value. That choice alone decides whether the last two flags are true,
                // true or false, false.
                if(dateTime == null) {
                    StorefrontNavigator.openStoreCatalogue(activity, ((Datum) stores.get(position)).getStoreName(), ((Datum) stores.get(position)).getLogo(), new LatLng(Double.valueOf(((Datum) stores.get(position)).getLatitude()), Double.valueOf(((Datum) stores.get(position)).getLongitude())), new LatLng(pickupLat, pickupLong), pickupAdress, (Datum) stores.get(position), "", businessCategoryId, false, 0, true, true);
                } else{
                    StorefrontNavigator.openStoreCatalogue(activity, ((Datum) stores.get(position)).getStoreName(), ((Datum) stores.get(position)).getLogo(), new LatLng(Double.valueOf(((Datum) stores.get(position)).getLatitude()), Double.valueOf(((Datum) stores.get(position)).getLongitude())), new LatLng(pickupLat, pickupLong), pickupAdress, (Datum) stores.get(position), "", businessCategoryId, false, 0, false, false);
                }
            }
            else StorefrontNavigator.showStorefrontError(activity);

        }
    }

    /**
     * Inflates with attachToRoot false, since RecyclerView attaches rows itself. viewType is not
     * read, because every row uses the same layout.
     */
    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.item_view_restaurant_list_new, parent, false);
        return new StoreViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder is the only place holders are made here, and it
     * creates only StoreViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateItem((StoreViewHolder) holder, position);
    }



    //endregion
}
