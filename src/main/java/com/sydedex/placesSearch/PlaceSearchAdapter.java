/*
 * Shows the places search results as a RecyclerView list. The constructor takes an activity that
 * also implements OnItemListener, so the screen that owns the list receives the taps.
 * refreshAdapterDataSet swaps in a new result list and redraws every row.
 */
package com.sydedex.placesSearch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.databinding.ItemPlaceSearchBinding;

import java.util.ArrayList;

/**
 * The addresses the places search found; tapping one hands it to the listener.
 */
public class PlaceSearchAdapter extends RecyclerView.Adapter<PlaceSearchAdapter.ViewHolder> {

    public interface OnItemListener {
        void onAddressSelected(Predictions predictions);
    }

    private final OnItemListener listener;
    private ArrayList<Predictions> list;

    /**
     * The intersection type lets one argument serve as both the Activity and the listener, so a
     * caller cannot pass a screen that lacks onAddressSelected.
     */
    public <A extends Activity & OnItemListener> PlaceSearchAdapter(A activity, ArrayList<Predictions> list) {
        this.listener = activity;
        this.list = list;
    }

    public void refreshAdapterDataSet(ArrayList<Predictions> list) {
        this.list = list;
        // Every row is redrawn, because the adapter keeps no diff between the old list and the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPlaceSearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Predictions predictions = list.get(position);
        holder.binding.tvAddress.setText(predictions.getAddress());
        holder.binding.tvAddressDescription.setText(predictions.getAddress());
        // The lambda captures this row's Predictions, so a tap reports the item bound to this
        // holder, and rebinding the holder replaces the listener.
        holder.binding.llPlaceParent.setOnClickListener(v -> listener.onAddressSelected(predictions));
    }

    @Override
    public int getItemCount() {
        // A null list, for example one passed before any search, counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemPlaceSearchBinding binding;

        ViewHolder(ItemPlaceSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
