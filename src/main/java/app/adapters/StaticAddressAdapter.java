/*
 * Lists static addresses, each row showing a label and the full address. Taps are reported with
 * the row position and its StaticAddressData to an optional listener. The list can be given at
 * construction or swapped later through setData, which redraws every row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutRes;
import app.resource.ViewIds;

import com.mivalio.models.staticAddressData.StaticAddressData;

import java.util.ArrayList;

public class StaticAddressAdapter extends RecyclerView.Adapter {

    private ArrayList<StaticAddressData> addresses;
    /**
     * Stays null when the adapter is built with the list-only constructor; taps are then ignored.
     */
    private OnAddressClickListener listener;


    public StaticAddressAdapter(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public StaticAddressAdapter(OnAddressClickListener listener, ArrayList<StaticAddressData> addresses) {
        this.listener = listener;
        this.addresses = addresses;
    }

    public StaticAddressAdapter(ArrayList<StaticAddressData> addresses) {
        this.addresses = addresses;
    }

    public void setData(ArrayList<StaticAddressData> addresses) {
        this.addresses = addresses;
        // A whole-list refresh is used since the new list may differ in both size and content.
        notifyDataSetChanged();
    }

    public void bindAddress(final AddressViewHolder holder, int pos) {
        // The position is fixed when the row is bound, and the click handler uses this captured
        // value rather than the row's position at tap time.
        final int position = holder.getAdapterPosition();

        holder.labelView.setText(addresses.get(position).getLabel());
        holder.addressView.setText(addresses.get(position).getFullAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onAddressClicked(position, addresses.get(position));
            }
        });
    }

    public interface OnAddressClickListener {
        public void onAddressClicked(int position, StaticAddressData address);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until a list is supplied, so the listener-only constructor can be used before
        // data arrives.
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_static_address_adapter, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        bindAddress(viewHolder, i);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private TextView addressView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(ViewIds.tvAddressName);
            addressView = itemView.findViewById(ViewIds.tvFullAddress);
        }
    }

}
