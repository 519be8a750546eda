/*
 * Binds a list of storefront records to rows of a RecyclerView and opens the tapped store. Each
 * bind reads every field of one record and shows, hides or fills the views cached by the inner
 * holder, using the app configuration and terminology in AppDataStore. A tap on a row passes
 * through the static helpers to openStorefront. That method records the store in shared app data
 * and then starts either a details screen or the store catalogue, taking pickup data from
 * whichever host activity built the adapter. The wishlist icons flip in place and report to the
 * host only when it is a WishListActivity.
 */
package app.orderhistory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.mivalio.HomeActivity;
import com.mivalio.MarketplaceSearchActivity;
import com.mivalio.MyApplication;
import com.mivalio.WishListActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontNavigator;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.bottomNevigation.fragments.RestaurantListNavigationFragment;
import merchant.MerchantListFragment;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.MarketplaceStorefrontModel.StoreTimingsArr;
import com.mivalio.modules.merchantlisting.MerchantListingActivity;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.io.Serializable;
import java.util.List;

import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The list is raw, so every read casts its element to Datum. The adapter keeps two precomputed
 * colour filters and one wishlist flag that all rows share.
 */
@SuppressWarnings("rawtypes")
public class RestaurantListAdapter2 extends RecyclerView.Adapter {


    /**
     * Never copied: removeItem changes the caller's list directly, and a null list counts as zero
     * rows.
     */
    private List storefronts;
    /**
     * Compared against two fragment types in openStorefront; the constructor sets it to null.
     */
    private Fragment fragment;
    private Activity activity;
    /**
     * Saturation 0 filter, used to grey out the image of a closed store that takes no pre-orders.
     */
    private ColorMatrixColorFilter greyFilter;
    private ColorMatrix greyscaleMatrix;
    /**
     * Saturation 1 filter, which leaves the image's colours unchanged; applied to open stores so a
     * recycled holder drops an earlier grey filter.
     */
    private ColorMatrixColorFilter colorFilter;
    private ColorMatrix colorMatrix;
    /**
     * Shared scratch value that each bind resets to 0 before computing the delivery-time estimate
     * for its row.
     */
    private int estimatedTime = 0;
    /**
     * One flag for the whole adapter, not per store: it holds the result of the most recent
     * wishlist tap on any row.
     */
    private boolean wishlistChanged;


    /**
     * Builds both filters once here, so binding a row does not allocate them again.
     */
    public RestaurantListAdapter2(Activity activity, List<Datum> storeFronts) {
        this.activity = activity;
        this.storefronts = storeFronts;
        this.fragment = null;
        greyscaleMatrix = new ColorMatrix();
        colorMatrix = new ColorMatrix();
        greyscaleMatrix.setSaturation(0);
        colorMatrix.setSaturation(1);
        greyFilter = new ColorMatrixColorFilter(greyscaleMatrix);
        colorFilter = new ColorMatrixColorFilter(colorMatrix);
    }




    @Override
    public int getItemCount() {
        return storefronts != null ? storefronts.size() : 0;
    }

    /**
     * List.remove throws for a position outside 0..size-1. notifyDataSetChanged then rebinds every
     * visible row, not only the rows after the removed one.
     */
    public void removeItem(int position) {
        storefronts.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The row comes from holder.getAdapterPosition(), not from the position argument. Every
     * visible view is set on both its shown and hidden paths, so a recycled holder keeps nothing
     * from the store it showed before.
     */
    public void updateViewHolder(final RestaurantViewHolder holder, int position) {
        int index = holder.getAdapterPosition();
        // The background selector is applied on each bind, so every row gets the same
        // pressed-state drawable.
        holder.itemView.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(activity, DrawableRes.selector_grey));

        if (((Datum) storefronts.get(index)).getCustom_tag_for_merchant() != null &&  !((Datum) storefronts.get(index)).getCustom_tag_for_merchant().isEmpty()) {
            String customTag = ((Datum) storefronts.get(index)).getCustom_tag_for_merchant();
            // A tag of 15 or more characters becomes its first 13 characters plus "...". A
            // 15-character tag shows as 16 characters, while a 14-character tag is shown whole.
            if (customTag.length() >= 15) {
                holder.customTag.setText(customTag.substring(0, 13) + "...");
            } else {
                holder.customTag.setText(customTag);
            }
            holder.customTag.setVisibility(View.VISIBLE);
        } else {
            holder.customTag.setVisibility(View.GONE);
        }
        // Only the value 1 counts as wishlisted. Any other value shows the unselected icon.
        if (((Datum) storefronts.get(index)).getIsWishlisted() == 1) {
            holder.wishlistSelected.setVisibility(View.VISIBLE);
            holder.wishlistUnselected.setVisibility(View.GONE);
        } else {
            holder.wishlistSelected.setVisibility(View.GONE);
            holder.wishlistUnselected.setVisibility(View.VISIBLE);
        }

        //Restaurant name
        holder.nameText.setText(((Datum) storefronts.get(index)).getStoreName());
        // The name row collapses when the store name is empty.
        holder.nameText.setVisibility(holder.nameText.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        //Restaurant address
        holder.addressText.setText(!((Datum) storefronts.get(index)).getDisplayAddress().isEmpty() ? ((Datum) storefronts.get(index)).getDisplayAddress() : "");
        //Restaurant distance
        holder.distanceText.setText(((Datum) storefronts.get(index)).getDistance());


        // Address and distance both depend on the same displayMerchantAddress setting. When it is
        // 0, both stay hidden even when the text is present.
        holder.addressText.setVisibility(!holder.addressText.getText().toString().isEmpty() && AppDataStore.getAppConfiguration().getDisplayMerchantAddress() != 0 ? View.VISIBLE : View.GONE);
        holder.distanceText.setVisibility(!holder.distanceText.getText().toString().isEmpty() && AppDataStore.getAppConfiguration().getDisplayMerchantAddress() != 0 ? View.VISIBLE : View.GONE);
        //Restaurant Delivery Time
        estimatedTime = 0;

        // An exception in this block, such as a missing timings array, is logged and the timings
        // view is hidden.
        try {
            // Only the first entry of the timings array is shown, as "start - end". A null array
            // throws here and lands in the catch below.
            if (((Datum) storefronts.get(index)).getShowMerchantTimings() == 1 && ((Datum) storefronts.get(index)).getStoreTimingsArr().size() != 0) {
                holder.timingsText.setVisibility(View.VISIBLE);
                holder.timingsText.setText(String.format("%s - %s", ((StoreTimingsArr) ((Datum) storefronts.get(index)).getStoreTimingsArr().get(0)).getStartTime(), ((StoreTimingsArr) ((Datum) storefronts.get(index)).getStoreTimingsArr().get(0)).getEndTime()));
            } else {
                holder.timingsText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.timingsText.setVisibility(View.GONE);
        }

        // Pickup mode 1 adds preparation time to the merchant's own delivery time or to the
        // standard delivery time. For example, merchant delivery 20 plus preparation 10 gives 30.
        // When estimatedAddOn is 1 it replaces this with estimatedTime plus preparation, so 25 +
        // 10 gives 35.
        if (((Datum) storefronts.get(index)).getSelectedPickupMode() == 1) {

            if (((Datum) storefronts.get(index)).getMerchantAsDeliveryManager() == 1) {
                estimatedTime = ((Datum) storefronts.get(index)).getMerchantDeliveryTime() + ((Datum) storefronts.get(index)).getOrderPreparationTime();
            } else {
                estimatedTime = ((Datum) storefronts.get(index)).getDeliveryTime() + ((Datum) storefronts.get(index)).getOrderPreparationTime();
            }

            if (((Datum) storefronts.get(index)).getEstimatedAddOn() == 1) {
                estimatedTime = ((Datum) storefronts.get(index)).getEstimatedTime() + ((Datum) storefronts.get(index)).getOrderPreparationTime();
            }

        } else if (((Datum) storefronts.get(index)).getSelectedPickupMode() == 2) {

            estimatedTime = ((Datum) storefronts.get(index)).getOrderPreparationTime();

        } else {

            // Any other mode uses the delivery calculation only for stores with home delivery and
            // no self pickup. Every other combination falls back to preparation time alone.
            if (((Datum) storefronts.get(index)).getSelfPickup() == 0 && ((Datum) storefronts.get(index)).getHomeDelivery() == 1) {

                if (((Datum) storefronts.get(index)).getMerchantAsDeliveryManager() == 1) {
                    estimatedTime = ((Datum) storefronts.get(index)).getMerchantDeliveryTime() + ((Datum) storefronts.get(index)).getOrderPreparationTime();
                } else {
                    estimatedTime = ((Datum) storefronts.get(index)).getDeliveryTime() + ((Datum) storefronts.get(index)).getOrderPreparationTime();
                }

                if (((Datum) storefronts.get(index)).getEstimatedAddOn() == 1) {
                    estimatedTime = ((Datum) storefronts.get(index)).getEstimatedTime() + ((Datum) storefronts.get(index)).getOrderPreparationTime();
                }
            } else {
                estimatedTime = ((Datum) storefronts.get(index)).getOrderPreparationTime();
            }
        }


        // The estimate is shown only for business type 1, when delivery time display is enabled
        // and the formatted text is not empty. An estimate of 0 still reaches
        // Utils.getEstimatedTimeText, and the row hides if that returns an empty string.
        if (!Utils.getEstimatedTimeText(estimatedTime).isEmpty() && ((Datum) storefronts.get(index)).getBusinessType() == 1 && AppConfigUtils.isShowDeliveryTime() && AppConfigUtils.isShowDeliveryTime())
        {


            holder.deliveryTimeText.setVisibility(View.VISIBLE);
            holder.deliveryTimeText.setText(Utils.getEstimatedTimeText(estimatedTime));
        }else{
            holder.deliveryTimeText.setVisibility(View.GONE);
        }
        // A non-empty logo field triggers a Glide load of the thumbnail URL, showing a loading
        // placeholder until it arrives.
        if (((Datum) storefronts.get(index)).getLogo() != null && !((Datum) storefronts.get(index)).getLogo().isEmpty()) {
            Glide.with(activity).load(((Datum) storefronts.get(index)).getThumbUrl()).placeholder(DrawableRes.ic_loading_image).into(holder.storeImage);

        } else {
            // Clearing the Glide target cancels any load still pending from a previous binding of
            // this recycled view, so it cannot overwrite the placeholder set next.
            Glide.with(activity).clear(holder.storeImage);
            holder.storeImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.ic_plcaeholder_marketplace_new));
            holder.storeImage.setBackground(null);
        }
        // Ratings appear only when reviews are enabled and the rating is above 0. A rating of 0 or
        // below hides the whole rating layout.
        if (AppConfigUtils.isReviewRatingEnabled() &&
                !(((Datum) storefronts.get(index)).getStoreRating() <= 0)) {
            holder.ratingLayout.setVisibility(View.VISIBLE);
            holder.ratingText.setText(((Datum) storefronts.get(index)).getStoreRating() + "");
        } else {
            holder.ratingLayout.setVisibility(View.GONE);
        }
        // A closed store with scheduled tasks shows a pre-order label. A closed store without them
        // is greyed, and an open store gets the unchanged-colour filter.
        if (((Datum) storefronts.get(index)).getIsStorefrontOpened() == 0) {
            if (((Datum) storefronts.get(index)).getScheduledTask() == 1) {
                holder.openStatusText.setVisibility(View.VISIBLE);
                holder.openStatusText.setText(AppDataStore.getLocalizedString(activity, StringRes.pre_order));
                Utils.setTextColor(activity, ColorRes.textcolor_preorder, holder.openStatusText);
            } else {
                holder.openStatusText.setVisibility(View.GONE);
                holder.storeImage.setColorFilter(greyFilter);
            }
        } else {
            holder.openStatusText.setVisibility(View.GONE);
            holder.storeImage.setColorFilter(colorFilter);
        }

        if (((Datum) storefronts.get(index)).getIs_sponsored() == 1) {
            holder.sponsoredRibbon.setVisibility(View.VISIBLE);
        } else {
            holder.sponsoredRibbon.setVisibility(View.GONE);
        }

        // merchantDiscount is a boxed field, so null is checked before comparing. The text below
        // is set even when the view is hidden.
        if (((Datum) storefronts.get(index)).merchantDiscount!= null && ((Datum) storefronts.get(index)).merchantDiscount > 0.0) {
            holder.discountText.setVisibility(View.VISIBLE);
        } else {
            holder.discountText.setVisibility(View.GONE);
        }
        holder.discountText.setText(((Datum) storefronts.get(index)).getMerchantDiscount() + AppDataStore.getLocalizedString(activity, StringRes.discount_percent_off));

        holder.categoriesText.setText(((Datum) storefronts.get(index)).getBusinessCategoriesName());
        holder.categoriesText.setVisibility(((Datum) storefronts.get(index)).getBusinessCategoriesName().isEmpty() ? View.GONE : View.VISIBLE);
        holder.addressText.setVisibility(!holder.addressText.getText().toString().isEmpty() && AppDataStore.getAppConfiguration().getDisplayMerchantAddress() != 0 ? View.VISIBLE : View.GONE);

        // Closed stores are shown in grey unless they accept pre-orders
        if (((Datum) storefronts.get(index)).getIsStorefrontOpened() == 0) {
            ColorMatrix matrix = new ColorMatrix();
            if (((Datum) storefronts.get(index)).getScheduledTask() == 1) {
                matrix.setSaturation(1);
            } else {
                matrix.setSaturation(0);
            }
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.storeImage.setColorFilter(filter);
        }

        // With the list-page setting on, a charge above 0 shows label plus currency amount, and
        // exactly 0 shows the free-delivery text. A negative charge, or the setting off, hides the
        // row.
        if (AppDataStore.getAppConfiguration().getShowDeliveryChargeOnListPage() == 1 && ((Datum) storefronts.get(index)).getDeliveryCharge() > 0.0) {

            holder.deliveryChargeText.setText(AppDataStore.getTerminology().getDeliveryCharge() + " " + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(((Datum) storefronts.get(index)).getPaymentSettings()) + Utils.formatAmount(((Datum) storefronts.get(index)).getDeliveryCharge())));
            holder.deliveryChargeText.setVisibility(View.VISIBLE);
        } else if (AppDataStore.getAppConfiguration().getShowDeliveryChargeOnListPage() == 1 && ((Datum) storefronts.get(index)).getDeliveryCharge() == 0.0) {
            holder.deliveryChargeText.setVisibility(View.VISIBLE);
            // DELIVERY_DELIVERY in the localized string is replaced with the configured delivery
            // term.
            holder.deliveryChargeText.setText(AppDataStore.getLocalizedString(activity, StringRes.free_delivery).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
        } else {
            holder.deliveryChargeText.setVisibility(View.GONE);
        }

        // Names the merchant or the agent as the one who delivers, depending on the store's
        // merchantAsDeliveryManager flag. The row itself is shown only when the app-wide
        // deliveryByMerchant setting is 1.
        String deliveryByPerson = "";
        if (((Datum) storefronts.get(index)).getMerchantAsDeliveryManager() == 1) {
            deliveryByPerson = AppDataStore.getTerminology().getMerchant();
        } else {
            deliveryByPerson = AppDataStore.getTerminology().getAgent();
        }
        holder.deliverByText.setText(AppDataStore.getLocalizedString(activity, StringRes.delivery_by).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery()) + " " + deliveryByPerson);
        if (AppDataStore.getAppConfiguration().getDeliveryByMerchant() == 1) {
            holder.deliverByText.setVisibility(View.VISIBLE);
        } else {
            holder.deliverByText.setVisibility(View.GONE);
        }

    }

    @Override
    public RestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_restaurant_list_new, parent, false);
        return new RestaurantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RestaurantViewHolder.
        updateViewHolder((RestaurantViewHolder) holder, position);
    }

    /**
     * Called with the holder's current adapter position. The same store name is sent to both
     * logEvent and trackEvent before navigating.
     */
    private void openStorefront(int index) {
        MyApplication.getInstance().logEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + ((Datum) storefronts.get(index)).getStoreName());
        MyApplication.getInstance().trackEvent(AnalyticsEvent.RESTAURANT_CLICK, "" + ((Datum) storefronts.get(index)).getStoreName());
        // Writes the tapped store's user id, minimum order and minimum self-pickup amount into the
        // shared AppDataStore user data before either screen is started.
        AppDataStore.getUserData().getData().getVendorDetails().setUserId(((Datum) storefronts.get(index)).getStorefrontUserId());
        AppDataStore.getUserDataDatum().setUserId(((Datum) storefronts.get(index)).getStorefrontUserId());
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(((Datum) storefronts.get(index)).getMerchantMinimumOrder());
        AppDataStore.getUserDataDatum().setMinimum_self_pickup_amount(((Datum) storefronts.get(index)).getMinimumSelfPickupAmount());

        ((Datum) storefronts.get(index)).getRecurrinTask();
        // The displayMerchantDetailsPage flag chooses the path. With value 1, the whole record is
        // sent in a Bundle to HomeActivity; otherwise the store catalogue opens through
        // StorefrontNavigator.
        if (AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
            Bundle bundle = new Bundle();
            // The list is raw, so the element is cast to Serializable to fit the bundle.
            bundle.putSerializable("storefront_data", (Serializable) storefronts.get(index));
            bundle.putInt("storefront_data_item_pos", index);
            // Pickup coordinates, address and category come from whichever host matches. If none
            // matches, the bundle carries only the store and its position.
            if (activity instanceof MerchantListingActivity && fragment != null && fragment instanceof MerchantListFragment) {
                bundle.putDouble("pickup_latitude", ((MerchantListingActivity) activity).pickupLatitude);
                bundle.putDouble("pickup_longitude", ((MerchantListingActivity) activity).pickupLongitude);
                bundle.putString("pickup_address", ((MerchantListingActivity) activity).pickupAddress);
                bundle.putString("admin_catalogue_selected_categories", "");
                // A category id is added only when one is set and the host is not showing all
                // categories.
                if (((MerchantListingActivity) activity).businessCategoryId != null && !((MerchantListingActivity) activity).isAllBusinessCategory) {
                    bundle.putInt("business_category_id", ((MerchantListingActivity) activity).businessCategoryId);
                }

                Dependencies.setRefreshRequired(false);

            } else if (activity instanceof MarketplaceSearchActivity) {
                bundle.putDouble("pickup_latitude", ((MarketplaceSearchActivity) activity).pickupLatitude);
                bundle.putDouble("pickup_longitude", ((MarketplaceSearchActivity) activity).pickupLongitude);
                bundle.putString("pickup_address", ((MarketplaceSearchActivity) activity).pickupAddress);
                bundle.putString("date_time", ((MarketplaceSearchActivity) activity).getDateTime());
            } else if (activity instanceof NavigationActivity && fragment instanceof RestaurantListNavigationFragment) {


                bundle.putDouble("pickup_latitude", ((NavigationActivity) activity).latitude);
                bundle.putDouble("pickup_longitude", ((NavigationActivity) activity).longitude);
                bundle.putString("pickup_address", ((NavigationActivity) activity).address);
                bundle.putString("admin_catalogue_selected_categories", "");

                if (((NavigationActivity) activity).lastTabIndex != null && !((NavigationActivity) activity).showDefaultTabs) {
                    bundle.putInt("business_category_id", ((NavigationActivity) activity).lastTabIndex);
                }
                Dependencies.setRefreshRequired(false);

            }
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtras(bundle);
            // The result comes back to the host under request code 547.
            activity.startActivityForResult(intent, 547);
            ActivityTransitions.applyBackwardTransition(activity);

        }else {
            // If no host type below matches, the catalogue gets pickup point (0, 0), an empty
            // address, no category and no date.
            double lat = 0;
            double lng = 0;

            // dateTime stays null unless the host is MarketplaceSearchActivity. That choice later
            // decides between the two catalogue calls.
            String dateTime = null;
            Integer categoryId = null;
            String address = "";
            if (activity instanceof MerchantListingActivity && fragment != null && fragment instanceof MerchantListFragment) {
                lat = ((MerchantListingActivity) activity).pickupLatitude;
                lng = ((MerchantListingActivity) activity).pickupLongitude;
                address = ((MerchantListingActivity) activity).pickupAddress;
                if (((MerchantListingActivity) activity).businessCategoryId != null && !((MerchantListingActivity) activity).isAllBusinessCategory) {
                    categoryId = ((MerchantListingActivity) activity).businessCategoryId;
                }
                Dependencies.setRefreshRequired(false);

            } else if (activity instanceof MarketplaceSearchActivity) {
                lat = ((MarketplaceSearchActivity) activity).pickupLatitude;
                lng = ((MarketplaceSearchActivity) activity).pickupLongitude;
                address = ((MarketplaceSearchActivity) activity).pickupAddress;
                dateTime = ((MarketplaceSearchActivity) activity).getDateTime();
            } else if (activity instanceof NavigationActivity && fragment instanceof RestaurantListNavigationFragment) {
                lat = ((NavigationActivity) activity).latitude;
                lng = ((NavigationActivity) activity).longitude;
                address = ((NavigationActivity) activity).address;
                if (((NavigationActivity) activity).lastTabIndex != null && !((NavigationActivity) activity).showDefaultTabs) {
                    categoryId = ((NavigationActivity) activity).lastTabIndex;
                }
                Dependencies.setRefreshRequired(false);

            }
            // If the cart already holds items from this store, judged by the first cart item's
            // user id, each cart item gets this storefront record attached. An empty cart or
            // another store's items are left as they are.
            if ((storefronts.get(index) != null && Dependencies.getCartProducts().size() > 0) && ((Datum) storefronts.get(index)).getStorefrontUserId().equals(((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(0)).getUserId())) {
                for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                    ((com.mivalio.models.ProductCatalogueData.Datum) Dependencies.getCartProducts().get(i)).setStorefrontData((Datum) storefronts.get(index));
                }
            }
            if (storefronts.get(index) != null) {
                if (dateTime == null) {
                    // The first LatLng is the store's location and the second is the pickup point
                    // gathered above.
                    StorefrontNavigator.openStoreCatalogue(activity, ((Datum) storefronts.get(index)).getStoreName(),
                            ((Datum) storefronts.get(index)).getLogo(), new LatLng(Double.valueOf(((Datum) storefronts.get(index)).getLatitude()), Double.valueOf(((Datum) storefronts.get(index)).getLongitude())), new LatLng(lat, lng),
                            address, (Datum) storefronts.get(index), "",
                            categoryId, false, 0, true, true);
                } else {
                    StorefrontNavigator.openStoreCatalogueAtLocation(activity, ((Datum) storefronts.get(index)).getStoreName(),
                            ((Datum) storefronts.get(index)).getLogo(), new LatLng(Double.valueOf(((Datum) storefronts.get(index)).getLatitude()), Double.valueOf(((Datum) storefronts.get(index)).getLongitude())), new LatLng(lat, lng),
                            address, (Datum) storefronts.get(index), "", dateTime,
                            categoryId, false);
                }
            } else {
                StorefrontNavigator.showStorefrontError(activity);
            }
        }
    }
    /**
     * Looks up every row view once at creation, and wires the row and wishlist clicks to the outer
     * adapter.
     */
    class RestaurantViewHolder extends RecyclerView.ViewHolder {
        TextView customTag;
         RelativeLayout parentView;
         TextView deliveryTimeText;
         ImageView storeImage;


         ImageView wishlistUnselected; //non liked
         ImageView wishlistSelected;   //liked
         LinearLayout ratingLayout;
         TextView timingsText;

         ImageView sponsoredRibbon;
         TextView nameText;
         TextView ratingText;
         TextView distanceText;
         ImageView ratingStar;
         TextView discountText;
         TextView openStatusText;
         TextView categoriesText;
         TextView deliverByText;
         TextView addressText;
         TextView deliveryChargeText;
         View tabView;

        public RestaurantViewHolder(View itemView) {
            super(itemView);
            customTag = itemView.findViewById(ViewIds.tvCustomTag);
            parentView = itemView.findViewById(ViewIds.llParentView);
            deliveryTimeText = itemView.findViewById(ViewIds.tvDeliveryTime);
            sponsoredRibbon = itemView.findViewById(ViewIds.ivSponsoredRibbon);
            storeImage =(ImageView) itemView.findViewById(ViewIds.ivImage);
            wishlistUnselected = itemView.findViewById(ViewIds.iv_wishlist_unselected);
            wishlistSelected = itemView.findViewById(ViewIds.iv_wishlist_selected);
            nameText = itemView.findViewById(ViewIds.tvRestaurantName);
            addressText = itemView.findViewById(ViewIds.tvRestaurantAddress);
            distanceText = itemView.findViewById(ViewIds.tvRestaurantDistance);
            openStatusText = itemView.findViewById(ViewIds.tvRestaurantOpenStatus);
            deliveryChargeText = itemView.findViewById(ViewIds.tvDeliveryCharge);
            timingsText = itemView.findViewById(ViewIds.tvRestaurantTimings);
            ratingLayout = itemView.findViewById(ViewIds.llRatingImageLayout);
            ratingStar = itemView.findViewById(ViewIds.ivAverageRatingStar);
            ratingText = itemView.findViewById(ViewIds.tvAverageRatingImage);
            discountText = itemView.findViewById(ViewIds.tvMerchantDiscount);
            categoriesText = itemView.findViewById(ViewIds.tvRestaurantCategories);
            deliverByText = itemView.findViewById(ViewIds.tvDeliverBy);
            tabView  = itemView.findViewById(ViewIds.tabView);
            // The click uses the position at tap time. NO_POSITION, returned while the row is
            // being removed or laid out again, is skipped so no store index is read.
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                         handleItemClick(getOuterAdapter(), getAdapterPosition());
                     }
                }
            });
            // Only one wishlist icon is visible at a time, so each tap reaches whichever handler
            // matches the current state.
            wishlistUnselected.setOnClickListener(this::addToWishlist);
            wishlistSelected.setOnClickListener(this::removeFromWishlist);
        }

        /**
         * The icon flips immediately, before the host activity is told. Only a WishListActivity
         * host is told of the change.
         */
        private void addToWishlist(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            wishlistSelected.setVisibility(View.VISIBLE);
            wishlistUnselected.setVisibility(View.GONE);
            wishlistChanged = true;
            if (getActivity( RestaurantListAdapter2.this) instanceof WishListActivity)
                ((WishListActivity) getActivity( RestaurantListAdapter2.this)).onWishlistChanged(getWishlistChanged(RestaurantListAdapter2.this), getAdapterPosition());

        }

        /**
         * Clears the shared flag, then shows the unselected icon. As with adding, a
         * WishListActivity host receives false together with this row's position.
         */
        private void removeFromWishlist(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            wishlistSelected.setVisibility(View.GONE);
            wishlistUnselected.setVisibility(View.VISIBLE);
            wishlistChanged = false;
            if (getActivity( RestaurantListAdapter2.this) instanceof WishListActivity)
                ((WishListActivity) getActivity( RestaurantListAdapter2.this)).onWishlistChanged(getWishlistChanged(RestaurantListAdapter2.this), getAdapterPosition());
        }

        /**
         * Gives the click listener the enclosing adapter, since it passes the adapter to the
         * static handler.
         */
        final RestaurantListAdapter2 getOuterAdapter() {
            return RestaurantListAdapter2.this;
        }
    }
    /**
     * Static accessors let the inner holder read and write the adapter's private state through a
     * passed-in adapter reference.
     */
    static Activity getActivity(RestaurantListAdapter2 adapter) {
      return adapter.activity;
   }
    static boolean getWishlistChanged(RestaurantListAdapter2 adapter) {
      return adapter.wishlistChanged;
   }

     static void setWishlistChanged(RestaurantListAdapter2 adapter, boolean changed) {
      adapter.wishlistChanged = changed;
   }

     /**
      * The single entry point from a row tap to openStorefront.
      */
     static void handleItemClick(RestaurantListAdapter2 adapter, int pos) {
      adapter.openStorefront(pos);
   }

}
