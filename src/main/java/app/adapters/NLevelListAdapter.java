/*
 * Binds listing items into rows that show an image, up to three description lines and a rating
 * block. onCreateViewHolder inflates the row layout, and the holder looks up its views once.
 * onBindViewHolder casts the holder and hands it to bindItem, which reads the item at the holder's
 * current adapter position. bindItem fills the descriptions from the item's layout lines by index
 * and passes the image URL to ImageLoader. It then decides whether the rating block is shown from
 * the item's review flag and product rating.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mivalio.models.listingdata.Datum;
import com.mivalio.models.listingdata.Line;
import com.mivalio.utility.SquareImageView;
import com.mivalio.utility.Utils;
import com.mivalio.utility.ImageLoader;
import com.mivalio.appdata.AppDataStore;

import listeners.ListStateHelper;

import java.util.ArrayList;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and has
 * to cast it; onCreateViewHolder only ever creates NLevelViewHolder.
 */
public class NLevelListAdapter extends RecyclerView.Adapter
{
    private final Context context;
    /**
     * The caller's list itself, not a copy; every bind and getItemCount read it directly.
     */
    private final ArrayList<Datum> items;
    /**
     * Receives onListEmpty when bindItem runs while items is empty.
     */
    private ListStateHelper listState;

    public NLevelListAdapter(ArrayList<Datum> list, Context context)
    {
        this.items = list;
        this.context = context;
    }

    /**
     * Caches the six row views at construction so that each bind only sets text, visibility and
     * the image.
     */
    public class NLevelViewHolder extends RecyclerView.ViewHolder
    {
        private TextView description1;
        private TextView description2;
        private TextView description3;
        public SquareImageView image;
        private TextView averageRating;
        private LinearLayout ratingLayout;

        public NLevelViewHolder(View itemView)
        {
            super(itemView);
            image = (SquareImageView) itemView.findViewById(app.resource.ViewIds.ivNLevelImage);
            description1 = (TextView) itemView.findViewById(app.resource.ViewIds.tvDescription1);
            description2 = (TextView) itemView.findViewById(app.resource.ViewIds.tvDescription2);
            description3 = (TextView) itemView.findViewById(app.resource.ViewIds.tvDescription3);
            averageRating = (TextView) itemView.findViewById(app.resource.ViewIds.tvAverageRatingImage);
            ratingLayout = (LinearLayout) itemView.findViewById(app.resource.ViewIds.llRatingImageLayout);
        }
    }

    /**
     * The position argument is unused; the row is chosen by holder.getAdapterPosition(), which is
     * the holder's current place in the adapter's data.
     */
    public void bindItem(NLevelViewHolder holder, int position)
    {
        int pos=holder.getAdapterPosition();
        if(items.size()>0){
            // Sets the total ratings count first; when the rating block at the end is shown, it
            // replaces this text with the product rating.
            holder.averageRating.setText(items.get(pos).getTotalRatingsCount() +"");
            for(int i=0;i<items.get(pos).getLayoutData().getLines().size();i++){
                switch (i)
                    {
                        case 0:
                            // An empty line hides its view with GONE, so the row collapses around
                            // it.
                            if (items.get(pos).getLayoutData().getLines().get(i).getData().isEmpty())
                            {
                                Utils.setVisibility(View.GONE, holder.description1);
                            }
                            else
                            {
                                Utils.setVisibility(View.VISIBLE, holder.description1);
                            }
                            holder.description1.setText(items.get(pos).getLayoutData().getLines().get(i).getData());
                            break;
                        case 1:
                            if (items.get(pos).getLayoutData().getLines().get(i).getData().isEmpty()) {
                                Utils.setVisibility(View.GONE, holder.description2);
                            } else
                                {
                                Utils.setVisibility(View.VISIBLE, holder.description2);
                            }
                            holder.description2.setText(items.get(pos).getLayoutData().getLines().get(i).getData());
                            // The plain text set just above is replaced by a spannable built here:
                            // at most 50 characters of the line, a space, then the localized more
                            // string.
                            String text=items.get(pos).getLayoutData().getLines().get(i).getData();
                            // Math.min keeps substring in range: a 120-character line is cut to 50
                            // characters, while a 30-character line stays at 30.
                            text=text.substring(0,Math.min(text.length(),50));

                            text=text+" "+context.getString(app.resource.StringRes.more_with_dots);
                            Spannable spannable = new SpannableString(text);
                            // Both spans cover only the appended more string. With L as its
                            // length, a 30-character line gives 30+1+L characters and spans from
                            // 31 to the end. The size factor 1f keeps that text at normal size,
                            // while the next span colours it red.
                            spannable.setSpan(new RelativeSizeSpan(1f), spannable.length() - context.getString(app.resource.StringRes.more_with_dots).length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ForegroundColorSpan(Color.RED), spannable.length() - context.getString(app.resource.StringRes.more_with_dots).length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.description2.setText(spannable);
                            break;
                        case 2:
                            // Shown only when the line has text and it is not the case that
                            // showProductPrice is 0 while the price is 0 or below. For example,
                            // showProductPrice 0 with price 0 hides the line even when it has
                            // text.
                            if ((!items.get(pos).getLayoutData().getLines().get(i).getData().isEmpty())&&(!((AppDataStore.getUserDataDatum().getShowProductPrice()==0)&&(items.get(pos).getPrice()<=0))) )
                            {
                                Utils.setVisibility(View.VISIBLE, holder.description3);
                            }
                            else
                            {
                                // When hidden, pdpView 1 uses GONE and frees the space; any other
                                // value uses INVISIBLE, which keeps the space blank.
                                Utils.setVisibility(AppDataStore.getUserDataDatum().getPdpView()==1? View.GONE:View.INVISIBLE, holder.description3);
                            }
                            holder.description3.setText(items.get(pos).getLayoutData().getLines().get(i).getData());
                            break;
                    }
            }
            {
                // The image is requested on every bind with the item's URL, a placeholder and
                // Glide's CenterCrop transformation.
                new ImageLoader.ImageLoaderBuilder(holder.image)
                        .source(items.get(pos).getImageUrl())
                        .centerCrop(true)
                        .fitCenter(true)
                        .placeholderId(app.resource.DrawableRes.ic_image_placeholder)
                        .transformation(new CenterCrop())
                        .build();
            }
        } else {
            // With no items, only the listener is told; no text or image is set.
            listState.onListEmpty();
        }
        // The rating block is hidden when the review flag is 0 or the product rating is 0 or
        // below. For example, a flag of 1 with rating 4.2 shows the block with the text 4.2,
        // replacing the count set earlier.
        if ((items.get(pos).getIs_review_rating_enabled()==0)||(items.get(pos).getProductRating()<=0)){
            holder.ratingLayout.setVisibility(View.GONE);
        } else {
            holder.ratingLayout.setVisibility(View.VISIBLE);
            holder.averageRating.setText(items.get(pos).getProductRating() + "");
        }
    }

    @Override
    public NLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // With attachToRoot false, the parent supplies the layout params and RecyclerView adds the
        // view itself.
        return new NLevelViewHolder(LayoutInflater.from(parent.getContext()).inflate(app.resource.LayoutRes.item_view_list_nlevel_new, parent, false));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder creates only NLevelViewHolder instances.
        bindItem((NLevelViewHolder) holder, position);
    }
}
