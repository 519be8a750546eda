/*
 * Shows a list of KitchenPojo entries, one row each with a name, an optional description and an
 * image. The image is loaded through ImageLoader with a marketplace placeholder. A tap passes the
 * entry bound to that row to the OnKitchenClickListener. The adapter keeps the caller's list
 * reference, so later edits to that list appear only after the caller notifies the adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.models.KitchenPojo;
import com.mivalio.utility.ImageLoader;

import java.util.List;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

/**
 * A store's kitchens (menus): image, name and description. A tap reports the kitchen.
 */
public class KitchenAdapter extends RecyclerView.Adapter<KitchenAdapter.KitchenViewHolder> {
    private final List<KitchenPojo> kitchens;
    /**
     * Called without a null check, so it must be non-null whenever rows can be tapped.
     */
    private final OnKitchenClickListener listener;

    public interface OnKitchenClickListener {
        void onKitchenClick(KitchenPojo kitchen);
    }

    public KitchenAdapter(List<KitchenPojo> kitchens, OnKitchenClickListener listener) {
        this.kitchens = kitchens;
        this.listener = listener;
    }

    @NonNull
    @Override
    public KitchenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KitchenViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.kitchens_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KitchenViewHolder holder, int position) {
        final KitchenPojo kitchen = kitchens.get(position);
        holder.name.setText(kitchen.getMenu_name());
        String description = kitchen.getMenu_desc();
        holder.description.setText(description);
        // Null or empty text collapses the description. Visibility is reset on every bind because
        // a reused holder may still be hidden from an earlier row.
        holder.description.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        // build() starts the load into the holder's image; the builder itself is not kept.
        new ImageLoader.ImageLoaderBuilder(holder.image)
                .placeholderId(DrawableRes.ic_plcaeholder_marketplace_new)
                .source(kitchen.getMenu_image()).build();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The kitchen is captured at bind time. Rebinding replaces this listener, so a tap
                // reports the row's current entry.
                listener.onKitchenClick(kitchen);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads it.
        return kitchens == null ? 0 : kitchens.size();
    }

    static class KitchenViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;
        final ImageView image;

        KitchenViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.tvName);
            description = itemView.findViewById(ViewIds.tvDescription);
            image = itemView.findViewById(ViewIds.ivImage);
        }
    }
}
