/*
 * Lists customer reviews with the customer's name, an optional message, a row of rating stars and
 * a numeric badge. The badge background is chosen by score band. bindReview reads the holder's
 * adapter position and fills the views that ReviewViewHolder looked up once.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.DimenIds;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;
import com.mivalio.models.MarketplaceStorefrontModel.LastReviewRating;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class ReviewsAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; a null list yields zero items.
     */
    private ArrayList<LastReviewRating> reviews;
    private Activity activity;

    public ReviewsAdapter(Activity activity, ArrayList<LastReviewRating> reviews) {
        this.activity = activity;
        this.reviews = reviews;
    }

    public void bindReview(ReviewViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        holder.customerNameView.setText(reviews.get(pos).getCustomerName());
        // Visibility is set in both branches because holders are recycled; an empty review hides
        // the message view.
        if(reviews.get(pos).getReview().isEmpty()) {
            holder.reviewMessageView.setVisibility(View.GONE);
        } else {
            holder.reviewMessageView.setVisibility(View.VISIBLE);
        }
        holder.reviewMessageView.setText(reviews.get(pos).getReview());
        // The star row is drawn into ratingContainer by Utils.setRatingStars, with stars sized by
        // the 15dp dimension.
        Utils.setRatingStars(activity, holder.ratingContainer, reviews.get(pos).getRating().doubleValue(), DimenIds._15dp);
        // Concatenating the float gives forms such as "4.0" for a rating of 4.
        holder.ratingView.setText(reviews.get(pos).getRating().floatValue() + "");
        // Below 1.3 gets the low background, below 3.3 the medium one, and anything else the high
        // one; for example, 1.0 is low, 2.5 is medium and 4.5 is high.
        if (reviews.get(pos).getRating().floatValue() < 1.3) {
            holder.ratingView.setBackgroundResource(DrawableRes.rating_low_sel);
        } else if (reviews.get(pos).getRating().floatValue() < 3.3) {
            holder.ratingView.setBackgroundResource(DrawableRes.rating_medium_sel);
        } else {
            holder.ratingView.setBackgroundResource(DrawableRes.rating_high_sel);
        }
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemview_merchant_rate_reviews, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reviews != null ? reviews.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReview((ReviewViewHolder) holder, position);
    }

    /**
     * Caches the row's child views by id when the row is inflated.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {

        TextView customerNameView;
        TextView reviewTimeView;
        LinearLayout ratingContainer;
        TextView ratingView;
        TextView reviewMessageView;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            customerNameView = (TextView) itemView.findViewById(ViewIds.tvCustomerName);
            reviewTimeView = (TextView) itemView.findViewById(ViewIds.tvReviewTime);
            ratingContainer = (LinearLayout) itemView.findViewById(ViewIds.llShowCustomerRatings);
            ratingView = (TextView) itemView.findViewById(ViewIds.tvRatingText);
            reviewMessageView = (TextView) itemView.findViewById(ViewIds.tvReviewMessage);
        }
    }

}
