/*
 * Builds ViewPager pages for ongoing orders in one of two modes, chosen by the constructor. The
 * two-argument constructor gives list mode: one page per order with the store name, status message
 * and logo, plus chat, tracking and details taps. The four-argument constructor gives rating mode.
 * There, page 0 is a rating card when ratingData exists, and the remaining page, or page 0 without
 * rating data, summarizes the first order and reports taps through Listener. instantiateItem adds
 * each page to the container and returns the view itself as the key, which destroyItem and
 * isViewFromObject rely on.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mivalio.appdata.OrderStatus;
import com.mivalio.models.OnGoingOrdersData.OnGoingOrderData;
import com.mivalio.models.OnGoingOrdersData.RatingData;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.CustomRatingBar;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class OngoingOrdersPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private Activity activity;
    private ArrayList orders;
    private boolean ratingMode;
    /**
     * Set only by the rating-mode constructor. List-mode pages never call it, but rating-mode
     * rating, skip and view-all taps do, so rating mode needs a non-null listener.
     */
    private Listener listener;
    private RatingData ratingData;

    public OngoingOrdersPagerAdapter(Activity activity, ArrayList<OnGoingOrderData> orders) {
        this.activity = activity;
        this.orders = orders;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public OngoingOrdersPagerAdapter(Activity activity, ArrayList<OnGoingOrderData> orders, RatingData ratingData, Listener listener) {
        this.activity = activity;
        this.orders = orders;
        this.listener = listener;
        this.ratingData = ratingData;
        this.ratingMode = true;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Returning POSITION_NONE makes ViewPager treat every existing page as gone after
     * notifyDataSetChanged. All pages are then destroyed and rebuilt from the current orders and
     * rating data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * List mode has one page per order. Rating mode has two pages (rating card, then order
     * summary) when there is rating data and at least one order, otherwise one page.
     */
    @Override
    public int getCount() {
        if (!ratingMode)
            return orders.size();
        if (ratingData != null && orders.size() > 0)
            return 2;
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Both layouts are inflated without attaching; each branch adds the page to the container
        // itself.
        View view = inflater.inflate(ratingMode ? LayoutRes.layout_ongoing_order_list : LayoutRes.ongoing_order_view, container, false);
        if (ratingMode) {
            // Example: with rating data and 3 orders, getCount is 2, page 0 is the rating card and
            // page 1 is the summary. Without rating data, page 0 falls through to the summary.
            if (ratingData != null && position == 0) {

                ImageView imageView = view.findViewById(ViewIds.ivMerchantImageRating);
                ImageView skipIv = view.findViewById(ViewIds.ivSkipRating);
                TextView merchantName = view.findViewById(ViewIds.tvMerchantNameRating);
                CustomRatingBar ratingBar = view.findViewById(ViewIds.rbRate);
                ratingBar.setScore(0);
                TextView tapToRate = view.findViewById(ViewIds.tvTapToRate);
                LinearLayout orderLayout = view.findViewById(ViewIds.rlOngoingOrder);
                orderLayout.setVisibility(View.GONE);
                RelativeLayout ratingLayout = view.findViewById(ViewIds.rlRating);
                ratingLayout.setVisibility(View.VISIBLE);
                tapToRate.setText(activity.getString(StringRes.tap_to_rate));

                ImageLoader.ImageLoaderBuilder imageLoaderBuilder =
                        new ImageLoader.ImageLoaderBuilder(imageView).placeholderId(DrawableRes.ic_plcaeholder_marketplace_new).centerCrop(true).source(ratingData.getLogo()).transformation(new CircleCrop());
                imageLoaderBuilder.build();

                merchantName.setText(ratingData.getStoreName());

                // Both a score change and a tap on the card body report to the listener, and the
                // body tap passes 0 stars.
                ratingBar.setOnScoreChanged(new CustomRatingBar.OnScoreChangedListener() {
                    @Override
                    public void scoreChanged(float score) {
                        listener.onRate(score, ratingData.getJobId());
                    }
                });
                ratingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onRate(0, ratingData.getJobId());
                    }
                });
                // Skipping reports only the job id of the rated order.
                skipIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSkipRating(ratingData.getJobId());
                    }
                });

                container.addView(view);
            } else if (orders.size() > 0) {
                ImageView imageView = view.findViewById(ViewIds.ivMerchantImage);
                TextView merchantName = view.findViewById(ViewIds.tvMerchantName);
                TextView orderDesc = view.findViewById(ViewIds.tvOrderDescription);
                TextView showMore = view.findViewById(ViewIds.tvKnowMore);
                view.findViewById(ViewIds.viewShadow).setVisibility(orders.size() > 1 ? View.VISIBLE : View.GONE);
                TextView viewAllTv = view.findViewById(ViewIds.tvViewAllOrder);
                orderDesc.setText(activity.getString(StringRes.your_order_is_on_the_way));

                LinearLayout orderLayout = view.findViewById(ViewIds.rlOngoingOrder);
                orderLayout.setVisibility(View.VISIBLE);
                RelativeLayout ratingLayout = view.findViewById(ViewIds.rlRating);
                ratingLayout.setVisibility(View.GONE);

                // With exactly one order the card offers a details link. With several orders it
                // offers view-all instead, which goes to the listener.
                if (orders.size() == 1) {
                    showMore.setVisibility(View.VISIBLE);
                    viewAllTv.setVisibility(View.GONE);
                } else {
                    showMore.setVisibility(View.GONE);
                    viewAllTv.setVisibility(View.VISIBLE);
                }

                ImageLoader.ImageLoaderBuilder imageLoaderBuilder =
                        new ImageLoader.ImageLoaderBuilder(imageView).placeholderId(DrawableRes.ic_plcaeholder_marketplace_new).centerCrop(true).source(((OnGoingOrderData) orders.get(0)).getLogo()).transformation(new CircleCrop());
                imageLoaderBuilder.build();

                merchantName.setText(((OnGoingOrderData) (orders.get(0))).getStoreName());

                // The default on-the-way text is replaced only by a non-null, non-empty message
                // from the first order.
                if (((OnGoingOrderData) (orders.get(0))).getMessage() != null && !((OnGoingOrderData) (orders.get(0))).getMessage().isEmpty()) {
                    orderDesc.setText(((OnGoingOrderData) (orders.get(0))).getMessage());
                }

                viewAllTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onViewAllOrders();
                    }
                });

                showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens task details for the first order with job_id, from 1 and form_id
                        // 0, the same extras that the list-mode detail and track taps send.
                        Bundle bundle = new Bundle();
                        bundle.putInt("job_id", ((OnGoingOrderData) (orders.get(0))).getJobId());
                        bundle.putInt("from", 1);
                        bundle.putInt("form_id", 0);
                        ActivityNavigator.startActivityOptionalFinish(activity, ActivityNavigator.getTaskDetailsActivityClass(), bundle, false);
                    }
                });

                container.addView(view);
            }

            return view;

        } else {
            // List mode indexes orders directly by page position, which stays in range because
            // getCount returns orders.size() in this mode.
            OnGoingOrderData data = (OnGoingOrderData) orders.get(position);
            ImageView trackingImageView = view.findViewById(ViewIds.tracking_image_iv);
            TextView storeNameTV = view.findViewById(ViewIds.storeNameTV);
            TextView taskStatusTV = view.findViewById(ViewIds.taskStatusTV);
            ImageView chatIV = view.findViewById(ViewIds.chatIV);
            ImageView trackIV = view.findViewById(ViewIds.trackIV);
            chatIV.setVisibility(AppConfigUtils.isFuguChatEnabled() ? View.VISIBLE : View.GONE);
            // Tracking shows only for an order whose status matches one of the six listed codes
            // and which has at least one tracking link. A null or empty link list hides it even
            // for those statuses.
            if ((data.getJobStatus() == OrderStatus.STARTED.code || data.getJobStatus() == OrderStatus.DISPATCHED.code
                    || data.getJobStatus() == OrderStatus.ORDERASSIGNED.code || data.getJobStatus() == OrderStatus.PROCESSED.code
                    || data.getJobStatus() == OrderStatus.PICKED_UP.code || data.getJobStatus() == OrderStatus.ORDERED.code) && data.getTrackingLink() != null && data.getTrackingLink().size() > 0) {
                trackIV.setVisibility(View.VISIBLE);
            } else {
                trackIV.setVisibility(View.GONE);
            }
            LinearLayout linearLayout = view.findViewById(ViewIds.detailLL);

            storeNameTV.setText(data.getDisplayName());
            taskStatusTV.setText(data.getMessage());

            ImageLoader.ImageLoaderBuilder imageLoaderBuilder =
                    new ImageLoader.ImageLoaderBuilder(trackingImageView).placeholderId(DrawableRes.ic_plcaeholder_marketplace_new).centerCrop(true).source(data.getLogo()).transformation(new CircleCrop());
            imageLoaderBuilder.build();

            // Each clickable view carries its page position as a tag, and its handler reads the
            // tag back to look up the order when tapped.
            chatIV.setTag(position);
            chatIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Utils.openOrderChat(((OnGoingOrderData) orders.get(position)).getHippoTransectionId(),
                            ((OnGoingOrderData) orders.get(position)).getStoreName(),
                            ((OnGoingOrderData) orders.get(position)).getJobId(),
                            ((OnGoingOrderData) orders.get(position)).getIsCustomOrder(),
                            ((OnGoingOrderData) orders.get(position)).getGroupingTags(), activity);
                }
            });

            linearLayout.setTag(position);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putInt("job_id", ((OnGoingOrderData) orders.get(pos)).getJobId());
                    bundle.putInt("from", 1);
                    bundle.putInt("form_id", 0);
                    ActivityNavigator.startActivityOptionalFinish(activity, ActivityNavigator.getTaskDetailsActivityClass(), bundle, false);
                }
            });

            trackIV.setTag(position);
            // Tracking taps go through openOrderDetails, which opens task details for the tagged
            // order in the same way as the detail row.
            trackIV.setOnClickListener((view1) -> {
                openOrderDetails(view1);
            });

            container.addView(view);


            return view;
        }
    }

    /**
     * Reads the page position from the view's tag, so it relies on the view having been tagged in
     * instantiateItem.
     */
    private void openOrderDetails(View view1) {
        int position = (int) view1.getTag();
        Bundle bundle = new Bundle();
        bundle.putInt("job_id", ((OnGoingOrderData) orders.get(position)).getJobId());
        bundle.putInt("from", 1);
        bundle.putInt("form_id", 0);
        ActivityNavigator.startActivityOptionalFinish(activity, ActivityNavigator.getTaskDetailsActivityClass(), bundle, false);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it is removed from the
        // container directly.
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check holds because instantiateItem returns the page view itself as its
        // key.
        return object == view;
    }

    /**
     * Receives taps from rating-mode pages. onRate gets the chosen score, or 0 for a body tap;
     * onSkipRating comes from the skip icon; onViewAllOrders comes from the summary's view-all
     * link.
     */
    public interface Listener {
        void onRate(float stars, int jobId);

        void onSkipRating(int jobId);

        void onViewAllOrders();
    }
}
