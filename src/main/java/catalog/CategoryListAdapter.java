/*
 * Binds a store's categories to a RecyclerView list. onCreateViewHolder picks the row or grid
 * layout from the storefront's category layout type. Each holder looks up its name, description
 * and image views once, and any of these can be missing from a layout. onBindViewHolder then fills
 * whichever views exist and, on each bind, points the row's click handler at the category it now
 * shows.
 */
package catalog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.modules.merchantCatalog.models.categories.Result;
import com.mivalio.utility.ImageLoader;

import java.util.ArrayList;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;
import enums.CategoryLayoutType;

/**
 * A store's categories as rows, or as grid cells when the store uses the grid category layout.
 * Images are shown only when the category list has images. A tap reports the category.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
    private final Activity activity;
    private final Datum storefront;
    private final ArrayList<Result> categories;
    private final boolean hasImage;
    private final CategoryClickListener listener;

    public interface CategoryClickListener {
        void onCategoryClick(Result category);
    }

    public CategoryListAdapter(Activity activity, Datum storefront, ArrayList<Result> categories, boolean hasImage, CategoryClickListener listener) {
        this.activity = activity;
        this.storefront = storefront;
        this.categories = categories;
        this.hasImage = hasImage;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout type is read each time a holder is created, but getItemViewType is not
        // overridden, so every holder shares one view type. If the storefront's type changes while
        // holders exist, recycled holders keep the layout they were inflated with.
        boolean grid = storefront.getCategoryLayoutType() == CategoryLayoutType.GRID_LAYOUT.value;
        View view = LayoutInflater.from(activity).inflate(grid ? LayoutRes.itemview_category_grid : LayoutRes.itemview_category_list, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        final Result category = categories.get(position);
        holder.name.setText(category.getName());
        // A layout without tvCategoryDesc gives a null holder.description, so the description is
        // skipped for it.
        if (holder.description != null) {
            String description = category.getDescription();
            holder.description.setText(description);
            // A null or empty description is hidden with GONE, so its row takes no space for it;
            // for example, "" hides the view and "Fresh fruit" shows it.
            holder.description.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (holder.image != null) {
            // hasImage applies to the whole adapter, not to each category, so every row shows its
            // image view even when that category's URL is null.
            if (hasImage) {
                holder.image.setVisibility(View.VISIBLE);
                new ImageLoader.ImageLoaderBuilder(holder.image)
                        .placeholderId(DrawableRes.ic_plcaeholder_marketplace_new)
                        .source(category.getImageUrl()).build();
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }
        // The listener is set again on each bind, replacing the one from the row's previous
        // position, so a recycled row reports the category it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClick(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound and get is never called on it.
        return categories == null ? 0 : categories.size();
    }

    /**
     * name is used without a null check in onBindViewHolder, so both category layouts must contain
     * tvCategoryName; description and image may be absent.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;
        final ImageView image;

        CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.tvCategoryName);
            description = itemView.findViewById(ViewIds.tvCategoryDesc);
            image = itemView.findViewById(ViewIds.ivCategoryImage);
        }
    }
}
