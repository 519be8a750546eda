/*
 * Renders a list of storefronts in a RecyclerView and opens the chosen storefront when a row is
 * tapped. onCreateViewHolder inflates one row layout, and onBindViewHolder passes each row to
 * bindItem, which fills the row from the Datum at that position and reads app-wide settings from
 * AppDataStore and AppConfigUtils. A row tap calls openStorefront, which writes the merchant's ids
 * into shared user data and then starts a web view, HomeActivity or a store catalogue. The pickup
 * location it sends depends on which host activity and fragment the adapter was built with.
 * Wishlist taps switch the row's icons and report the change to the host fragment.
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

import app.otp.SearchResultsFragment;
import androidx.recyclerview.widget.RecyclerView;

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
import com.mivalio.bottomNevigation.fragments.RestaurantListNavigationFragment;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.modules.merchantlisting.MerchantListingActivity;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.Utils;
import com.mivalio.utility.AppConfigUtils;

import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import merchant.MerchantListFragment;

import java.io.Serializable;
import java.util.List;

/**
 * The adapter is declared raw, so onBindViewHolder casts each holder to RestaurantViewHolder and
 * every list element is cast to Datum where it is read.
 */
public class RestaurantListAdapter extends RecyclerView.Adapter {
    /**
     * A raw List holding Datum items. getItemCount allows it to be null, but bindItem and
     * openStorefront index it directly.
     */
    private List storefronts;
    private Activity activity;
    /**
     * Null when the two-argument constructor is used. In that case wishlist taps only switch the
     * icons, and the host-specific branches of openStorefront that also test the fragment type do
     * not match.
     */
    private Fragment fragment;
    /**
     * Built once per adapter. Saturation 0 gives the grayscale matrix, and saturation 1 gives the
     * unchanged-colour matrix.
     */
    private ColorMatrix grayscaleMatrix;
    private ColorMatrix fullColorMatrix;
    /**
     * grayFilter greys out the logo of a closed storefront that takes no pre-orders. colorFilter
     * restores the logo of an open one.
     */
    private ColorMatrixColorFilter grayFilter;
    private ColorMatrixColorFilter colorFilter;
    /**
     * Shared by all rows. It is reset to 0 at the start of each bindItem and is only meaningful
     * within that call.
     */
    private int estimatedTime = 0;
    /**
     * Holds the value set by the most recent wishlist tap on any row. It is passed to the fragment
     * straight after it is set.
     */
    private boolean wishlisted;



    /**
     * Use this constructor when no fragment needs wishlist callbacks. The fragment stays null.
     */
    public RestaurantListAdapter(Activity context, List<Datum> storefronts) {
        this.activity = context;
        this.storefronts = storefronts;
        fragment = null;

        grayscaleMatrix = new ColorMatrix();
        fullColorMatrix = new ColorMatrix();
        grayscaleMatrix.setSaturation(0);
        fullColorMatrix.setSaturation(1);
        grayFilter = new ColorMatrixColorFilter(grayscaleMatrix);
        colorFilter = new ColorMatrixColorFilter(fullColorMatrix);

    }

    /**
     * Use this constructor when the hosting fragment should receive wishlist changes and be
     * matched by openStorefront's host checks.
     */
    public RestaurantListAdapter(Activity context, List<Datum> storefronts, Fragment fragment) {
        this.activity = context;
        this.storefronts = storefronts;
        this.fragment = fragment;

        grayscaleMatrix = new ColorMatrix();
        fullColorMatrix = new ColorMatrix();
        grayscaleMatrix.setSaturation(0);
        fullColorMatrix.setSaturation(1);
        grayFilter = new ColorMatrixColorFilter(grayscaleMatrix);
        colorFilter = new ColorMatrixColorFilter(fullColorMatrix);

    }

    /**
     * Logs the click to both analytics calls under the store name. It then copies the merchant's
     * user id and minimum order amounts into the shared user data that later screens read. Finally
     * it picks a destination in this order: the merchant's redirection URL if that feature is on,
     * then the merchant details page if enabled, otherwise the store catalogue.
     */
    private void openStorefront(int i) {
        MyApplication.getInstance().trackEvent(AnalyticsEvent.RESTAURANT_CLICK, ((Datum) storefronts.get(i)).getStoreName()+"");
        MyApplication.getInstance().logEvent(AnalyticsEvent.RESTAURANT_CLICK, ((Datum) storefronts.get(i)).getStoreName()+"");
        // The storefront user id goes into both the vendor details and the user data datum, so
        // either holder of user data points at the tapped merchant.
        AppDataStore.getUserData().getData().getVendorDetails().setUserId(((Datum) storefronts.get(i)).getStorefrontUserId());
        AppDataStore.getUserDataDatum().setUserId(((Datum)storefronts.get(i)).getStorefrontUserId());
        AppDataStore.getUserDataDatum().setMerchantMinimumOrder(((Datum) storefronts.get(i)).getMerchantMinimumOrder());
        AppDataStore.getUserDataDatum().setMinimum_self_pickup_amount(((Datum) storefronts.get(i)).getMinimumSelfPickupAmount());
        ((Datum) storefronts.get(i)).getRecurrinTask();
        // Merchants with a redirection URL are opened in a web view instead of the storefront
        if (AppDataStore.getAppConfiguration().getEnableDisableOptionForMerchantUrl() == 1 && ((Datum) storefronts.get(i)).getMerchantRedirectionUrl() != null && !((Datum) storefronts.get(i)).getMerchantRedirectionUrl().isEmpty()) {
            // Only this web view branch checks Utils.isClickAllowed. When it returns false, the
            // tap opens nothing, though the analytics and user data writes above have already
            // happened.
            if (!Utils.isClickAllowed()) {
                return;
            }
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url_webview", ((Datum) storefronts.get(i)).getMerchantRedirectionUrl());
            intent.putExtra("header_webview", ((Datum) storefronts.get(i)).getStoreName());
            activity.startActivity(intent);

            // The transition is applied after startActivity, so it animates the web view's entry.
            ActivityTransitions.applyBackwardTransition(activity);
        } else {
            // These are the fallbacks when the host is none of the three known activity and
            // fragment pairs. The catalogue then opens with a (0, 0) pickup point, an empty
            // address and no category. dateTime only becomes non-null for
            // MarketplaceSearchActivity.
            Double latitude = 0.0;
            Double longitude = 0.0;
            String pickupAddress = "";
            String dateTime = null;
            Integer businessCategoryId = null;

            // With the merchant details page enabled, the whole Datum and its list position are
            // put in a Bundle for HomeActivity instead of going through StorefrontNavigator.
            if (AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("storefront_data", (Serializable) storefronts.get(i));
                bundle.putInt("storefront_data_item_pos", i);
                // Each known host supplies its own pickup latitude, longitude and address. A
                // business category id is added only when the host has one and is not showing all
                // categories or default tabs. Only the search activity adds a date_time.
                if (activity instanceof MerchantListingActivity && fragment instanceof MerchantListFragment) {
                    bundle.putDouble("pickup_latitude", ((MerchantListingActivity) activity).pickupLatitude);
                    bundle.putDouble("pickup_longitude", ((MerchantListingActivity) activity).pickupLongitude);
                    bundle.putString("pickup_address", ((MerchantListingActivity) activity).pickupAddress);
                    bundle.putString("admin_catalogue_selected_categories", "");
                    if (((MerchantListingActivity) activity).businessCategoryId != null && !((MerchantListingActivity) activity).isAllBusinessCategory) {
                        bundle.putInt("business_category_id", ((MerchantListingActivity) activity).businessCategoryId);
                    }
                    // The listing and navigation hosts clear the refresh flag here. The search
                    // host branch does not.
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
                    if (((NavigationActivity) activity).primaryFilters != null && !((NavigationActivity) activity).showDefaultTabs) {
                        bundle.putInt("business_category_id", ((NavigationActivity) activity).primaryFilters);
                    }
                    Dependencies.setRefreshRequired(false);
                }
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtras(bundle);
                // Request code 547 is what the calling activity's onActivityResult receives when
                // HomeActivity returns.
                activity.startActivityForResult(intent, 547);
                ActivityTransitions.applyBackwardTransition(activity);

            } else {
                // Same host checks as the details-page branch, but the values go into local
                // variables for StorefrontNavigator rather than into a Bundle.
                if (activity instanceof MarketplaceSearchActivity) {
                    latitude = ((MarketplaceSearchActivity) activity).pickupLatitude;
                    longitude = ((MarketplaceSearchActivity) activity).pickupLongitude;
                    pickupAddress = ((MarketplaceSearchActivity) activity).pickupAddress;
                    dateTime = ((MarketplaceSearchActivity) activity).getDateTime();
                } else if (activity instanceof NavigationActivity && fragment instanceof RestaurantListNavigationFragment) {
                    latitude = ((NavigationActivity) activity).latitude;
                    longitude = ((NavigationActivity) activity).longitude;
                    pickupAddress = ((NavigationActivity) activity).address;
                    if (((NavigationActivity) activity).primaryFilters != null && !((NavigationActivity) activity).showDefaultTabs) {
                        businessCategoryId = ((NavigationActivity) activity).primaryFilters;
                    }
                    Dependencies.setRefreshRequired(false);
                } else if (activity instanceof MerchantListingActivity
                        && fragment instanceof MerchantListFragment) {
                    latitude = ((MerchantListingActivity) activity).pickupLatitude;
                    longitude = ((MerchantListingActivity) activity).pickupLongitude;
                    pickupAddress = ((MerchantListingActivity) activity).pickupAddress;
                    if (((MerchantListingActivity) activity).businessCategoryId != null && !((MerchantListingActivity) activity).isAllBusinessCategory) {
                        businessCategoryId = ((MerchantListingActivity) activity).businessCategoryId;
                    }
                    Dependencies.setRefreshRequired(false);
                }

                // Refresh the storefront data of cart items that belong to this storefront
                if (storefronts.get(i) != null && Dependencies.getCartProducts().size() > 0) {
                    // Only the first cart product's user id is compared, so the cart is treated as
                    // belonging to a single storefront. Each cart product then gets this Datum as
                    // its storefront data.
                    if (((Datum) storefronts.get(i)).getStorefrontUserId().equals(Dependencies.getCartProducts().get(0).getUserId())) {
                        for (int j = 0; j < Dependencies.getCartProducts().size(); j++) {
                            // The everyday flag is read before the storefront data is replaced,
                            // then set again on the new object. This keeps it from being lost.
                            // Because the new object is the Datum in this list, setting the flag
                            // also marks the list item.
                            boolean isEverydayFlow = Dependencies.getCartProducts().get(j).getStorefrontData().isEverydayFlow();
                            Dependencies.getCartProducts().get(j).setStorefrontData(((Datum) storefronts.get(i)));
                            if (isEverydayFlow) {
                                Dependencies.getCartProducts().get(j).getStorefrontData().setEverydayFlow(true);
                            }
                        }
                    }
                }

                // A null list entry shows the storefront error instead of opening a catalogue.
                if (storefronts.get(i) != null) {
                    // A null dateTime opens the plain catalogue. A date from the search host opens
                    // the variant that also takes that date and time.
                    if (dateTime == null) {
                        StorefrontNavigator.openStoreCatalogue(activity, ((Datum) storefronts.get(i)).getStoreName(), ((Datum) storefronts.get(i)).getLogo(),
                                new LatLng(Double.valueOf(((Datum) storefronts.get(i)).getLatitude()), Double.valueOf(((Datum) storefronts.get(i)).getLongitude())),
                                new LatLng(latitude, longitude), pickupAddress,
                                ((Datum) storefronts.get(i)), "", businessCategoryId, false, 0, true, true);
                    } else {
                        StorefrontNavigator.openStoreCatalogueAtLocation(activity, ((Datum) storefronts.get(i)).getStoreName(), ((Datum) storefronts.get(i)).getLogo(),
                                new LatLng(Double.valueOf(((Datum) storefronts.get(i)).getLatitude()), Double.valueOf(((Datum) storefronts.get(i)).getLongitude())),
                                new LatLng(latitude, longitude), pickupAddress,
                                ((Datum) storefronts.get(i)), "", dateTime, businessCategoryId, false);
                    }
                } else {
                    StorefrontNavigator.showStorefrontError(activity);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (storefronts != null) {
            return storefronts.size();
        }
        return 0;
    }

    /**
     * The row index is read from holder.getAdapterPosition(), and the position argument is not
     * used. That index i is captured by the click listeners set at the end of this method.
     */
    public void bindItem(final RestaurantViewHolder holder, final int position) {
        final int i = holder.getAdapterPosition();



        if (((Datum) storefronts.get(i)).getCustom_tag_for_merchant() !=null
                &&!((Datum) storefronts.get(i)).getCustom_tag_for_merchant().isEmpty()) {
            String custom_tag =((Datum) storefronts.get(i)).getCustom_tag_for_merchant();
            // Tags of 15 or more characters are cut to their first 13 plus "...". A 20-character
            // tag becomes 16 characters, while a 14-character tag is shown whole.
            if(custom_tag.length()>=15){
                holder.customTagView.setText(custom_tag.substring(0,13)+"...");
            }else {
                holder.customTagView.setText(custom_tag);
            }
            holder.customTagView.setVisibility(View.VISIBLE);
        }
        else {
            holder.customTagView.setVisibility(View.GONE);
        }


        // Wishlist icons appear only when an access token is stored and the merchant wishlist
        // setting is 1. Otherwise both icons are hidden, so the tap listeners set below cannot be
        // reached.
        if(Dependencies.getAccessToken(activity)!=null && !Dependencies.getAccessToken(activity).isEmpty() && AppDataStore.getAppConfiguration().getIsMerchantWishlistEnabled()==1){
            // Exactly one of the two icons is visible, chosen by isWishlisted == 1.
            if(((Datum) storefronts.get(i)).getIsWishlisted() == 1){
                holder.wishlistSelectedIcon.setVisibility(View.VISIBLE);
                holder.wishlistUnselectedIcon.setVisibility(View.GONE);
            }
            else{
                holder.wishlistSelectedIcon.setVisibility(View.GONE);
                holder.wishlistUnselectedIcon.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.wishlistSelectedIcon.setVisibility(View.GONE);
            holder.wishlistUnselectedIcon.setVisibility(View.GONE);
        }

        holder.nameView.setText(((Datum) storefronts.get(i)).getStoreName());

        // Visibility follows the text just set, so an empty store name collapses the view.
        holder.nameView.setVisibility(holder.nameView.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        holder.addressView.setText(!((Datum) storefronts.get(i)).getDisplayAddress().isEmpty() ? ((Datum) storefronts.get(i)).getDisplayAddress() : "");
        holder.distanceView.setText(((Datum) storefronts.get(i)).getDistance());
        // Address and distance are both hidden by the same merchant-address setting, as well as
        // whenever their own text is empty.
        holder.addressView.setVisibility(holder.addressView.getText().toString().isEmpty() || (AppDataStore.getAppConfiguration().getDisplayMerchantAddress() == 0) ? View.GONE : View.VISIBLE);
        holder.distanceView.setVisibility(holder.distanceView.getText().toString().isEmpty() || (AppDataStore.getAppConfiguration().getDisplayMerchantAddress() == 0) ? View.GONE : View.VISIBLE);

        estimatedTime = 0;
        // If anything here throws, the exception is printed and timingsView is hidden, so it
        // does not keep the text from the row this holder showed before.
        try {
            // Timings are shown only when the merchant shows them and has at least one timing
            // entry. Only the first entry is used: a closed store shows its next opening text, and
            // an open store shows "start - end".
            if (((Datum) storefronts.get(i)).getShowMerchantTimings() == 1 && ((Datum) storefronts.get(i)).getStoreTimingsArr().size() != 0) {
                if (((Datum) storefronts.get(i)).getIsStorefrontOpened() == 0) {
                    holder.timingsView.setVisibility(View.VISIBLE);
                    holder.timingsView.setText(((Datum) storefronts.get(i)).getStoreTimingsArr().get(0).getNextOpenTiming(activity));
                } else {
                    holder.timingsView.setVisibility(View.VISIBLE);
                    holder.timingsView.setText(String.format("%s - %s", ((Datum) storefronts.get(i)).getStoreTimingsArr().get(0).getStartTime(), ((Datum) storefronts.get(i)).getStoreTimingsArr().get(0).getEndTime()));
                }
            } else {
                holder.timingsView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.timingsView.setVisibility(View.GONE);
        }


        // Pickup mode 1, or a store with home delivery and no self pickup, gives delivery time
        // plus preparation time. The merchant's own delivery time is used when the merchant
        // delivers. For example, a merchant delivery time of 20 and preparation of 15 gives 35.
        // When estimatedAddOn is 1, estimatedTime plus preparation replaces that value, so an
        // estimate of 10 gives 25. Pickup mode 2 and all other cases use preparation time alone.
        if ((((Datum) storefronts.get(i)).getSelectedPickupMode() == 1)) {
            if (((Datum) storefronts.get(i)).getMerchantAsDeliveryManager() == 1) {
                estimatedTime = (((Datum) storefronts.get(i)).getMerchantDeliveryTime() + ((Datum) storefronts.get(i)).getOrderPreparationTime());
            } else {
                estimatedTime = (((Datum) storefronts.get(i)).getDeliveryTime() + ((Datum) storefronts.get(i)).getOrderPreparationTime());
            }
            if (((Datum) storefronts.get(i)).getEstimatedAddOn() == 1) {
                // The int cast drops any fractional part of the sum before it is stored.
                estimatedTime = (int) (((Datum) storefronts.get(i)).getEstimatedTime() + ((Datum) storefronts.get(i)).getOrderPreparationTime());
            }
        } else if ((((Datum) storefronts.get(i)).getSelectedPickupMode() == 2)) {
            estimatedTime = ((Datum) storefronts.get(i)).getOrderPreparationTime();
        } else if ((((Datum) storefronts.get(i)).getSelfPickup() == 0 && ((Datum) storefronts.get(i)).getHomeDelivery() == 1)) {
            if (((Datum) storefronts.get(i)).getMerchantAsDeliveryManager() == 1) {
                estimatedTime = (((Datum) storefronts.get(i)).getMerchantDeliveryTime() + ((Datum) storefronts.get(i)).getOrderPreparationTime());
            } else {
                estimatedTime = (((Datum) storefronts.get(i)).getDeliveryTime() + ((Datum) storefronts.get(i)).getOrderPreparationTime());
            }
            if (((Datum) storefronts.get(i)).getEstimatedAddOn() == 1) {
                estimatedTime = (((Datum) storefronts.get(i)).getEstimatedTime() + ((Datum) storefronts.get(i)).getOrderPreparationTime());
            }
        } else {
            estimatedTime = ((Datum) storefronts.get(i)).getOrderPreparationTime();
        }

        // The estimate is shown only when its formatted text is non-empty, the business type is 1
        // and delivery time display is enabled.
        if (!Utils.getEstimatedTimeText(estimatedTime).isEmpty() && ((Datum) storefronts.get(i)).getBusinessType() == 1 && AppConfigUtils.isShowDeliveryTime() && AppConfigUtils.isShowDeliveryTime()) {
            holder.deliveryTimeView.setVisibility(View.VISIBLE);
            holder.deliveryTimeView.setText(Utils.getEstimatedTimeText(estimatedTime));
        } else {
            holder.deliveryTimeView.setVisibility(View.GONE);
        }

        // With no logo URL, any pending Glide load for this recycled ImageView is cleared first.
        // This stops a previous row's image from arriving later. Then the local placeholder is
        // set.
        if (((Datum) storefronts.get(i)).getLogo() != null && !((Datum) storefronts.get(i)).getLogo().isEmpty()) {
            Glide.with(activity).load(((Datum) storefronts.get(i)).getLogo()).placeholder(DrawableRes.ic_loading_image).into(holder.logoImage);
        } else {
            Glide.with(activity).clear(holder.logoImage);
            holder.logoImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.ic_plcaeholder_marketplace_new));
            holder.logoImage.setBackground(null);
        }
        // The rating row is hidden when reviews are disabled or the rating is 0 or less. A rating
        // of 4 is shown as "4.0" because the float is turned into text.
        if (!AppConfigUtils.isReviewRatingEnabled() || ((Datum) storefronts.get(i)).getStoreRating().floatValue() <= 0) {
            holder.ratingLayout.setVisibility(View.GONE);
        } else {
            holder.ratingLayout.setVisibility(View.VISIBLE);
            holder.ratingText.setText(((Datum) storefronts.get(i)).getStoreRating().floatValue() + "");
        }

        // A closed store that takes scheduled orders gets a pre-order label in the pre-order
        // colour. A closed store that does not is greyed out. An open store has its label hidden
        // and its logo set back to full colour.
        if (((Datum) storefronts.get(i)).getIsStorefrontOpened() == 0) {
            if(((Datum) storefronts.get(i)).getScheduledTask() == 1){
                holder.openStatusView.setVisibility(View.VISIBLE);
                holder.openStatusView.setText(AppDataStore.getLocalizedString(activity, StringRes.pre_order));
                Utils.setTextColor(activity, ColorRes.textcolor_preorder, holder.openStatusView);
            }
            else {
                holder.openStatusView.setVisibility(View.GONE);
                holder.logoImage.setColorFilter(grayFilter);
            }
        } else {
            holder.openStatusView.setVisibility(View.GONE);
            holder.logoImage.setColorFilter(colorFilter);
        }

        holder.sponsoredRibbon.setVisibility(((Datum) storefronts.get(i)).getIs_sponsored() == 1 ? View.VISIBLE : View.GONE);

        // The discount text is always set, but it is only visible for a non-null discount above
        // zero.
        holder.merchantDiscountView.setVisibility(((Datum) storefronts.get(i)).merchantDiscount != null && ((Datum) storefronts.get(i)).merchantDiscount > 0 ? View.VISIBLE : View.GONE);
        holder.merchantDiscountView.setText(((Datum) storefronts.get(i)).getMerchantDiscount() + AppDataStore.getLocalizedString(activity, StringRes.discount_percent_off));
        holder.categoriesView.setText(((Datum) storefronts.get(i)).getBusinessCategoriesName());

        holder.categoriesView.setVisibility(((Datum) storefronts.get(i)).getBusinessCategoriesName().isEmpty() ? View.GONE : View.VISIBLE);
        // Recomputes address visibility with the same rule applied earlier in this method.
        holder.addressView.setVisibility(holder.addressView.getText().toString().isEmpty() || (AppDataStore.getAppConfiguration().getDisplayMerchantAddress() == 0) ? View.GONE : View.VISIBLE);
        // For closed stores this replaces the filter chosen above with a new one. A
        // scheduled-order store gets full saturation, so a recycled holder that was greyed shows
        // colour again. Any other closed store is greyed again.
        if (((Datum) storefronts.get(i)).getIsStorefrontOpened() == 0) {
            ColorMatrix matrix = new ColorMatrix();
            if(((Datum) storefronts.get(i)).getScheduledTask() == 1){
                matrix.setSaturation(1);
            }
            else {
                matrix.setSaturation(0);
            }

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.logoImage.setColorFilter(filter);
        }

        // With the list-page setting on, a positive charge shows the delivery-charge term and the
        // formatted currency amount. A zero charge shows the free-delivery text, with
        // DELIVERY_DELIVERY replaced by the configured delivery term. A negative charge, or the
        // setting off, hides the view.
        if (AppDataStore.getAppConfiguration().getShowDeliveryChargeOnListPage() == 1 && ((Datum) storefronts.get(i)).getDeliveryCharge() > 0) {
            holder.deliveryChargeView.setText(AppDataStore.getTerminology().getDeliveryCharge() + " " + AppConfigUtils.formatCurrency((Utils.getCurrencySymbol(((Datum) storefronts.get(i)).getPaymentSettings()) + Utils.formatAmount(((Datum) storefronts.get(i)).getDeliveryCharge()))));
            holder.deliveryChargeView.setVisibility(View.VISIBLE);
        } else if (AppDataStore.getAppConfiguration().getShowDeliveryChargeOnListPage() == 1 && ((Datum) storefronts.get(i)).getDeliveryCharge() == 0) {
            holder.deliveryChargeView.setVisibility(View.VISIBLE);
            holder.deliveryChargeView.setText(AppDataStore.getLocalizedString(activity, StringRes.free_delivery).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
        } else {
            holder.deliveryChargeView.setVisibility(View.GONE);
        }

        // The label names the merchant when the merchant delivers its own orders, otherwise the
        // agent.
        String deliveryAgent = ((Datum) storefronts.get(i)).getMerchantAsDeliveryManager() == 1 ? AppDataStore.getTerminology().getMerchant() : AppDataStore.getTerminology().getAgent();
        holder.deliverByView.setText(AppDataStore.getLocalizedString(activity, StringRes.delivery_by).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery()) + " " + deliveryAgent);

        // The label is shown only when delivery by merchant is enabled and the store's pickup mode
        // is 1 or 3.
        if (((AppDataStore.getAppConfiguration().getDeliveryByMerchant() == 1) && (((Datum) storefronts.get(i)).getSelectedPickupMode() == 1 || ((Datum) storefronts.get(i)).getSelectedPickupMode() == 3))) {
            holder.deliverByView.setVisibility(View.VISIBLE);
        } else {
            holder.deliverByView.setVisibility(View.GONE);
        }


        // Each bind replaces the listener, so a recycled holder opens the storefront for the index
        // captured in this bind.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorefront(i);

            }
        });


        // The icons switch before the fragment is told, so the row reflects the tap immediately.
        // Both wishlist listeners tell the search results fragment, the category listing, or a
        // RestaurantListNavigationFragment host.
        holder.wishlistUnselectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.wishlistSelectedIcon.setVisibility(View.VISIBLE);
                holder.wishlistUnselectedIcon.setVisibility(View.GONE);

                // The new state is stored first and then passed with this row's index to the one
                // host fragment type that matches.
                wishlisted = true;

                if (fragment instanceof SearchResultsFragment) {
                    ((SearchResultsFragment) fragment).updateWishlist(wishlisted, i);
                } else if (fragment instanceof MerchantListFragment) {
                    ((MerchantListFragment) fragment).toggleWishlist(wishlisted, i);
                } else if (fragment instanceof RestaurantListNavigationFragment) {
                    ((RestaurantListNavigationFragment) fragment).toggleWishlist(wishlisted, i);
                }
            }
        });

        // Mirror of the listener above: hides the selected icon, shows the unselected one and
        // reports false.
        holder.wishlistSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.wishlistSelectedIcon.setVisibility(View.GONE);
                holder.wishlistUnselectedIcon.setVisibility(View.VISIBLE);

                wishlisted = false;

                if (fragment instanceof SearchResultsFragment) {
                    ((SearchResultsFragment) fragment).updateWishlist(wishlisted, i);
                } else if (fragment instanceof MerchantListFragment) {
                    ((MerchantListFragment) fragment).toggleWishlist(wishlisted, i);
                } else if (fragment instanceof RestaurantListNavigationFragment) {
                    ((RestaurantListNavigationFragment) fragment).toggleWishlist(wishlisted, i);
                }
            }
        });

    }

    @Override
    public RestaurantViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        view = inflater.inflate(LayoutRes.item_view_restaurant_list_new, parent, false);
        return new RestaurantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is needed because the adapter is declared without a holder type.
        bindItem((RestaurantViewHolder) holder, position);
    }

    /**
     * Looks up every child view once per inflated row, so each bindItem call reuses these
     * references instead of searching the layout again.
     */
    class RestaurantViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;
        TextView distanceView;
        TextView categoriesView;
        TextView openStatusView;
        TextView timingsView;
        ImageView logoImage;
        LinearLayout ratingLayout;
        TextView ratingText;
        ImageView ratingStar;
        TextView deliveryTimeView;
        TextView customTagView;
        TextView merchantDiscountView;
        TextView deliveryChargeView;
        RelativeLayout parentLayout;
        TextView deliverByView;
        ImageView sponsoredRibbon;
        ImageView wishlistSelectedIcon;
        ImageView wishlistUnselectedIcon;
        View tabView;

        public RestaurantViewHolder(View v) {
            super(v);
            customTagView = (TextView) v.findViewById(ViewIds.tvCustomTag);
            parentLayout = (RelativeLayout) v.findViewById(ViewIds.llParentView);
            deliveryTimeView = (TextView) v.findViewById(ViewIds.tvDeliveryTime);
            sponsoredRibbon = (ImageView) v.findViewById(ViewIds.ivSponsoredRibbon);
            logoImage = (ImageView) v.findViewById(ViewIds.ivImage);
            wishlistUnselectedIcon = (ImageView) v.findViewById(ViewIds.iv_wishlist_unselected);
            wishlistSelectedIcon = (ImageView) v.findViewById(ViewIds.iv_wishlist_selected);
            nameView = (TextView) v.findViewById(ViewIds.tvRestaurantName);
            addressView = (TextView) v.findViewById(ViewIds.tvRestaurantAddress);
            distanceView = (TextView) v.findViewById(ViewIds.tvRestaurantDistance);
            openStatusView = (TextView) v.findViewById(ViewIds.tvRestaurantOpenStatus);
            deliveryChargeView = (TextView) v.findViewById(ViewIds.tvDeliveryCharge);
            timingsView = (TextView) v.findViewById(ViewIds.tvRestaurantTimings);
            ratingLayout = (LinearLayout) v.findViewById(ViewIds.llRatingImageLayout);
            ratingStar = (ImageView) v.findViewById(ViewIds.ivAverageRatingStar);
            ratingText = (TextView) v.findViewById(ViewIds.tvAverageRatingImage);
            merchantDiscountView = (TextView) v.findViewById(ViewIds.tvMerchantDiscount);
            categoriesView = (TextView) v.findViewById(ViewIds.tvRestaurantCategories);
            deliverByView = (TextView) v.findViewById(ViewIds.tvDeliverBy);
            tabView = (View) v.findViewById(ViewIds.tabView);
        }
    }
}
