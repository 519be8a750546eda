/*
 * Lists past celebration requests, one Log per row, showing the request ID, a reformatted event
 * date, meal count, delivery value and pincode. Field labels are localized once when each holder
 * is built, since they are the same for every row; binding only fills the values. Tapping a row
 * passes its current adapter position and the Log bound to it to the listener.
 */
package com.mivalio.modules.celebrations;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.modules.celebrations.model.historydata.Log;
import com.mivalio.utility.DateFormatter;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Raw copy of the caller's Log list, read with casts; later changes to the caller's list are
     * not seen.
     */
    private ArrayList items = new ArrayList<>();
    private OnHistoryClickListener listener;
    /**
     * Used by the inner holder class to look up localized labels, so it must be set before any
     * holder is created, which the constructor ensures.
     */
    private Activity activity;
    public HistoryAdapter(Activity activity, ArrayList<Log> items, OnHistoryClickListener listener) {
        this.items.addAll(items);
        this.listener = listener;
        this.activity = activity;
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView requestIdText;
        private TextView eventDateLabelText;
        private TextView eventDateText;
        private TextView mealsLabelText;
        private TextView mealsText;
        private TextView deliveryLabelText;
        private TextView deliveryText;
        private TextView pincodeLabelText;
        private TextView pincodeText;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            requestIdText = itemView.findViewById(ViewIds.tvRequestId);
            eventDateLabelText = itemView.findViewById(ViewIds.tvEventDateLabel);
            eventDateText = itemView.findViewById(ViewIds.tvEventDate);
            mealsLabelText = itemView.findViewById(ViewIds.tvNoofMealsLabel);
            mealsText = itemView.findViewById(ViewIds.tvNoofMeals);
            deliveryLabelText = itemView.findViewById(ViewIds.tvDeliveryLabel);
            deliveryText = itemView.findViewById(ViewIds.tvDelivery);
            pincodeLabelText = itemView.findViewById(ViewIds.tvPincodeLabel);
            pincodeText = itemView.findViewById(ViewIds.tvPincode);

            eventDateLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.event));
            mealsLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.number_of_meals));
            deliveryLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.delivery_at));
            pincodeLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.pincode));
        }
    }

    public void bindHistoryItem(HistoryViewHolder holder, int position) {
        // Reads the item by the holder's position rather than the position argument.
        Log log = (Log) items.get(holder.getPosition());
        holder.mealsText.setText(log.getNumberOfMeals());
        holder.deliveryText.setText(log.getDeliveryAt());
        holder.pincodeText.setText(log.getPincode());
        // This raw value is overwritten by the formatted date right after.
        holder.eventDateText.setText(log.getEventDate());
        // The "Request ID: " prefix is fixed English text, unlike the localized labels.
        holder.requestIdText.setText("Request ID: " + log.getInquiryId());

        // Parses the date as yyyy-MM-dd and rewrites it as EEEE,dd MMM,yyyy: full weekday name,
        // comma, two-digit day, short month name, comma, year, with no spaces after the commas.
        String finalDate = DateFormatter.getInstance().formatDate(log.getEventDate(), "yyyy-MM-dd", "EEEE,dd MMM,yyyy");
        holder.eventDateText.setText(finalDate);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // log is captured at bind time while the position is read at click time.
                listener.onItemClick(holder.getAdapterPosition(), log);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemview_celebrations_history, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHistoryItem((HistoryViewHolder) holder, position);
    }

    public interface OnHistoryClickListener {
        void onItemClick(int position, Log item);
    }
}
