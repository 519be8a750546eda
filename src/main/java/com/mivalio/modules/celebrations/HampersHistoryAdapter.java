/*
 * Shows a list of history entries in a RecyclerView, with one inflated row for each Log. The
 * constructor copies the given entries into the adapter's own ArrayList, so adding or removing
 * items in the caller's list afterwards does not change what is shown, and getItemCount reports
 * the size of that copy. onCreateViewHolder inflates a row, and the view holder fills the fixed
 * label texts once from localized strings fetched through the activity. onBindViewHolder hands off
 * to bindHolder, which writes the values for each entry and attaches a click handler that passes
 * the row position and its Log to the listener.
 */
package com.mivalio.modules.celebrations;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.modules.celebrations.model.historydata.Log;
import com.mivalio.utility.DateFormatter;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class HampersHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Used only as the context for the localized label strings looked up in the view holder's
     * constructor.
     */
    private Activity activity;
    /**
     * Called on every row click without a null check, so a null listener fails only when a row is
     * actually clicked.
     */
    private OnHamperClickListener clickListener;
    /**
     * The adapter's own copy of the entries; a null data argument throws at addAll in the
     * constructor.
     */
    private ArrayList<Log> logs;

    public HampersHistoryAdapter(Activity activity, ArrayList<Log> data, OnHamperClickListener listener) {
        this.logs = new ArrayList();
        this.logs.addAll(data);
        this.clickListener = listener;
        this.activity = activity;
    }

    /**
     * Reads the entry through holder.getPosition() and never uses the index parameter i. Value
     * views are rewritten on every bind, so a recycled row never keeps text from its previous
     * entry.
     */
    public void bindHolder(HampersHistoryViewHolder holder, int i) {
        final Log log = this.logs.get(holder.getPosition());
        holder.mealsText.setText(log.getNumberOfMeals());
        holder.deliveryText.setText(log.getDeliveryAt());
        // The request ID line is a fixed English prefix joined to the inquiry id, not a localized
        // string.
        holder.requestIdText.setText("Request ID: " + log.getInquiryId());
        // The creation time is parsed as a timestamp with milliseconds and a literal Z, then shown
        // as weekday, day, short month and year. What happens on unparseable input depends on
        // DateFormatter.
        String formatDate = DateFormatter.getInstance().formatDate(log.getCreationDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEEE,dd MMM,yyyy");
        holder.requestDateText.setText(formatDate);
        // The event date arrives as a plain year-month-day string but is shown in the same display
        // pattern as the request date.
        String formatEventDate = DateFormatter.getInstance().formatDate(log.getEventDate(), "yyyy-MM-dd", "EEEE,dd MMM,yyyy");
        holder.eventDateText.setText(formatEventDate);

        // A new handler is set on each bind and replaces the one from the row's previous entry, so
        // a recycled row reports the Log captured in this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so it can differ from the position
                // used when the row was bound.
                HampersHistoryAdapter.this.clickListener.onItemClick(holder.getAdapterPosition(), log);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.logs.size();
    }

    @Override
    public HampersHistoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false so that RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemview_hampers_history, parent, false);
        return new HampersHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HampersHistoryViewHolder.
        bindHolder((HampersHistoryViewHolder) holder, position);
    }

    /**
     * Receives the clicked row's adapter position together with the Log bound to that row.
     */
    public interface OnHamperClickListener {
        void onItemClick(int i, Log log);
    }

    /**
     * Inner, non-static class, so its constructor can reach the outer activity for localized
     * strings. Labels are set once for each created row, not on every bind.
     */
    public class HampersHistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Label views get their text once in the constructor; value views are overwritten in
         * bindHolder.
         */
        private TextView requestIdText, eventDateLabelText, eventDateText, mealsLabelText, mealsText, deliveryLabelText, deliveryText, requestDateText, requestDateLabelText, hamperNameLabelText, hamperNameText;

        public HampersHistoryViewHolder(View itemView) {
            super(itemView);

            requestIdText = itemView.findViewById(ViewIds.tvRequestId);
            eventDateLabelText = itemView.findViewById(ViewIds.tvEventDateLabel);
            eventDateText = itemView.findViewById(ViewIds.tvEventDate);
            mealsLabelText = itemView.findViewById(ViewIds.tvNoofMealsLabel);
            mealsText = itemView.findViewById(ViewIds.tvNoofMeals);
            deliveryLabelText = itemView.findViewById(ViewIds.tvDeliveryLabel);
            deliveryText = itemView.findViewById(ViewIds.tvDelivery);
            requestDateText = itemView.findViewById(ViewIds.tvRequestDate);
            requestDateLabelText = itemView.findViewById(ViewIds.tvRequestDateLabel);
            requestDateLabelText = itemView.findViewById(ViewIds.tvRequestDateLabel);
            hamperNameLabelText = itemView.findViewById(ViewIds.tvHamperNameLabel);
            hamperNameText = itemView.findViewById(ViewIds.tvHamperName);

            // The hamper name row shows two fixed localized texts and takes nothing from the Log.
            hamperNameLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.hamper_name));
            hamperNameText.setText(AppDataStore.getLocalizedString(activity, StringRes.qmin_hampers));

            requestDateLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.request_date));
            requestDateLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.request_date));

            // The event-date label uses the delivery_date string resource, while the meals label
            // uses number_of_hampers.
            eventDateLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.delivery_date));
            mealsLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.number_of_hampers));
            deliveryLabelText.setText(AppDataStore.getLocalizedString(activity, StringRes.delivering_to));
        }
    }
}
