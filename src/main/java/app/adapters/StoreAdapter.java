/*
 * Shows a list of storefront entries, each row displaying the store's name, and reports taps on a
 * row back to a caller-supplied listener along with the row's position. The RecyclerView creates
 * row holders through onCreateViewHolder and fills them through onBindViewHolder, which hands off
 * to bindStore. A click goes through onStoreClicked, which reads the row's position again before
 * calling the listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutRes;
import app.resource.ViewIds;

import com.mivalio.models.MarketplaceStorefrontModel.Datum;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter {


    /**
     * Raw list holding Datum items, so every read casts to Datum; its size is the row count.
     */
    private ArrayList stores;
    private OnStoreClickListener listener;
    private Context context;

    /**
     * Constructor
     *
     * @param stores ArrayList of Datum
     */
    public  StoreAdapter(ArrayList<Datum> stores, OnStoreClickListener listener) {
        this.stores = stores;
        this.listener = listener;
    }

    public  interface OnStoreClickListener {
        public void onStoreSelected(Datum store, int position);
    }

    /**
     * The name is read at the holder's current adapter position rather than at pos, and the click
     * handler is attached again on each bind.
     */
    public void bindStore(StoreViewHolder holder, final int pos) {
        holder.textView.setText(((Datum) this.stores.get(holder.getAdapterPosition())).getStoreName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StoreAdapter.this.onStoreClicked(holder, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.stores.size();
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Also records the parent's context in the field; attachToRoot is false because the
        // RecyclerView attaches the row itself.
        LayoutInflater inflater = (LayoutInflater) (this.context = parent.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new StoreViewHolder(inflater.inflate(LayoutRes.item_store_list_text, parent, false));
    }

    private void onStoreClicked(StoreViewHolder holder, View v) {
        // The position is read at click time, so a tap after the list changes reaches the current
        // item; NO_POSITION is ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        this.listener.onStoreSelected((Datum) this.stores.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindStore((StoreViewHolder) viewHolder, position);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public StoreViewHolder(View view) {
            super(view);
            // The lookup runs once per holder, so later binds reuse the reference.
            this.textView = (TextView) view.findViewById(ViewIds.tvCustomField);
        }
    }
}
