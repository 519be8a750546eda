/*
 * Shows a list of menu categories, each row a title over a nested two-column grid of its products
 * built with HampersAdapter. A row's MenuCategory isSelected flag decides whether the grid is
 * shown; tapping the row flips that flag and rebinds the row through notifyItemChanged. Taps on a
 * product are relayed unchanged to the listener supplied by the caller.
 */
package com.mivalio.modules.celebrations;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.modules.celebrations.model.MenuCategory;
import com.mivalio.modules.celebrations.model.MenuItem;

import java.util.ArrayList;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

public class CategoryAdapter extends RecyclerView.Adapter  {
    /**
     * Raw list, so every read casts to MenuCategory; the constructor copies the caller's list, so
     * later adds or removes there don't show up, but the MenuCategory objects are shared and
     * toggling selection changes them for the caller too.
     */
    private ArrayList items = new ArrayList<>();
    private Activity activity;
    private OnCategoryItemClickListener listener;

    public CategoryAdapter(Activity activity, ArrayList<MenuCategory> items, OnCategoryItemClickListener listener) {
        this.items.addAll(items);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Looks items up by holder.getAdapterPosition() rather than the position argument, and builds
     * a fresh HampersAdapter on each bind, so every expand or collapse rebuilds that row's product
     * grid.
     */
    public void bindCategory (CategoryViewHolder holder, int position) {
        holder.nameText.setText(((MenuCategory) items.get(holder.getAdapterPosition())).getCategoryName());
        holder.productsList.setAdapter(new HampersAdapter(activity, ((MenuCategory) items.get(holder.getAdapterPosition())).getMenuItems(), new HampersAdapter.OnHamperClickListener() {
            @Override
            public void onItemClick(int position, MenuItem item) {
                // The position passed on is the product's index inside its category, not the
                // category's index.
                listener.onItemClick(position, item);
            }
        }));

        if (((MenuCategory) items.get(holder.getAdapterPosition())).isSelected()) {
            holder.productsList.setVisibility(View.VISIBLE);

            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_icon_dropdown_closed, 0);
        } else {
            holder.productsList.setVisibility(View.GONE);

            Drawable image = ContextCompat.getDrawable(activity, DrawableRes.ic_icon_country_code_arrow);
            // mutate() gives this row its own drawable state, so setting level 500 doesn't change
            // other users of the same drawable.
            image.mutate().setLevel(500);
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
        }

        // Tapping a category toggles whether its products are shown
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((MenuCategory) items.get(holder.getAdapterPosition())).isSelected()) {
                    ((MenuCategory) items.get(holder.getAdapterPosition())).setSelected(false);
                } else {
                    ((MenuCategory) items.get(holder.getAdapterPosition())).setSelected(true);
                }
                // Rebinds only this row, which re-runs bindCategory and applies the new visibility
                // and icon.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_hampers, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private RecyclerView productsList;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.tvHampers);
            productsList = itemView.findViewById(ViewIds.rvProducts);
            // The layout manager is set once per holder; each bind only swaps the adapter.
            productsList.setLayoutManager(new GridLayoutManager(activity, 2));
        }
    }

    public interface OnCategoryItemClickListener{
        public void onItemClick(int position, MenuItem item);
    }
}
