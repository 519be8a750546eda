/*
 * Fills a list of hamper product cells from MenuItem objects: each cell shows a rounded image
 * loaded through ImageLoader, the title and the price after the currency symbol. Tapping a cell
 * hands its current adapter position and MenuItem to the listener; CategoryAdapter creates one of
 * these per category row.
 */
package com.mivalio.modules.celebrations;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mivalio.modules.celebrations.model.MenuItem;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.ViewIds;

public class HampersAdapter extends RecyclerView.Adapter {
    /**
     * Raw copy of the caller's list, read with casts to MenuItem; changes to the caller's list
     * after construction are not seen.
     */
    private ArrayList items = new ArrayList<>();
    private Activity activity;
    private OnHamperClickListener listener;

    public HampersAdapter(Activity activity, ArrayList<MenuItem> items, OnHamperClickListener listener) {
        this.items.addAll(items);
        this.activity = activity;
        this.listener = listener;
    }

    public class HamperViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView nameText;
        private TextView priceText;

        public HamperViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.ivHamper);
            nameText = itemView.findViewById(ViewIds.tvHamperName);
            priceText = itemView.findViewById(ViewIds.tvHamperPrice);
        }
    }

    public void bindHamperItem (HamperViewHolder holder, int position) {
        // RoundedCorners(20) rounds the image corners with a 20-pixel radius, Glide's unit for
        // this transformation.
        new ImageLoader.ImageLoaderBuilder(holder.imageView)
                .source(((MenuItem) items.get(holder.getAdapterPosition())).getPlpImageUrl())
                .transformation(new RoundedCorners(20))
                .build();
        holder.nameText.setText(((MenuItem) items.get(holder.getAdapterPosition())).getTitle());
        // Joins symbol, a space and the price as text, so a symbol "$" and price 25 show as "$
        // 25".
        holder.priceText.setText(Utils.getCurrencySymbol() + " " + ((MenuItem) items.get(holder.getAdapterPosition())).getPrice());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position and item are read when the tap happens, not at bind time, so they
                // follow the row after earlier items move.
                listener.onItemClick(holder.getAdapterPosition(), (MenuItem) items.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public HamperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_hamper_products, parent, false);
        HamperViewHolder holder = new HamperViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHamperItem((HamperViewHolder) holder, position);
    }

    public interface OnHamperClickListener {
        public void onItemClick(int position, MenuItem item);
    }

}
