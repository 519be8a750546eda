/*
 * Binds a list of GetCelebrate items to rows in a RecyclerView. onCreateViewHolder inflates a row
 * and the holder caches its image, name and description views. bindCelebration loads the item's
 * image with a placeholder and rounded corners, sets the two texts and reports row clicks by
 * position to the listener. The adapter keeps the list passed to the constructor rather than a
 * copy, so changes the caller makes to that list appear after the adapter is notified.
 */
package celebration.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mivalio.modules.celebrations.model.GetCelebrate;
import com.mivalio.utility.ImageLoader;

import java.util.ArrayList;

public class CelebrationsAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private CelebrationClickListener listener;
    /**
     * Raw list; the empty list created here is replaced by the constructor argument.
     */
    private ArrayList celebrations = new ArrayList<>();
    public CelebrationsAdapter(Activity context,ArrayList<GetCelebrate> celebrations , CelebrationClickListener listener) {
        this.listener = listener;
        this.activity = context;
        this.celebrations = celebrations;
    }

    @Override
    public CelebrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.item_view_celebrate, parent, false);
        return new CelebrationViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return celebrations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCelebration((CelebrationViewHolder) holder, position);
    }

    public void bindCelebration(CelebrationViewHolder celebrationHolder, int adapterPosition) {
        // The position argument is replaced by the holder's current adapter position, which is
        // used for the lookup and the click.
        adapterPosition = celebrationHolder.getAdapterPosition();
        GetCelebrate celebration = (GetCelebrate) celebrations.get(adapterPosition);
        // The same placeholder drawable is shown while loading and when loading fails; corners are
        // rounded with a radius of 10.
        new ImageLoader.ImageLoaderBuilder(celebrationHolder.image)
                .source(celebration.getCelebrateImage())
                .errorId(DrawableRes.ic_image_placeholder)
                .placeholderId(DrawableRes.ic_image_placeholder)
                .transformation(new RoundedCorners(10))
                .build();

        celebrationHolder.name.setText(celebration.getCelebrateName());
        celebrationHolder.description.setText(celebration.getCelebrateDescription());

        // A final copy lets the anonymous listener capture the position read at bind time.
        final int finalAdapterPosition = adapterPosition;
        celebrationHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(finalAdapterPosition);
            }
        });
    }
    /**
     * Receives the adapter position of the clicked row.
     */
    public interface CelebrationClickListener {
        void onItemClick(int position);
    }
    /**
     * Inner holder; its private fields are read directly by the enclosing adapter.
     */
    public class CelebrationViewHolder extends RecyclerView.ViewHolder {
        private TextView description;
        private TextView name;
        private ImageView image;

        public CelebrationViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.ivCategoryImage);
            name = itemView.findViewById(ViewIds.tvCategoryName);
            description = itemView.findViewById(ViewIds.tvCategoryDesc);
        }
    }
}
