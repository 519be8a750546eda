/*
 * Shows dates as tappable tiles, each with a short weekday, the day of the month and a short month
 * name, and highlights one selected tile. selectedPosition is the shared state between binding and
 * taps. A tap stores the tile's position, calls notifyDataSetChanged so every tile rebinds in the
 * accent or plain style, then reports the date to the listener. The large flag picks the larger
 * text size for all labels and hides the month label.
 */
package app.adapters;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.utility.DateFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleDateAdapter extends RecyclerView.Adapter {

    /**
     * Index of the highlighted tile. It starts at 0, so the first date appears selected before any
     * tap, though the listener hears of no date until a tap.
     */
    int selectedPosition = 0;
    /**
     * Raw list; each entry is cast to Date when read, and null gives zero items.
     */
    private List dates;
    private boolean large;
    private OnDateSelectedListener listener;
    private Activity activity;

    /**
     * The listener is called on every tap without a null check, so it must be non-null.
     */
    public ScheduleDateAdapter(Activity activity, boolean large, List<Date> dates, OnDateSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.dates = dates;
        this.large = large;
    }

    public void bindDate(DateViewHolder d, int pos) {
        final TextView tvDateStamp = d.dateText;
        final TextView tvDay = d.dayText;
        final TextView tvMonth = d.monthText;
        // Taken from the holder rather than the pos argument, and captured by the click listener
        // below.
        final int position = d.getAdapterPosition();
        Calendar c = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone and locale, so fields read below follow
        // the device settings.
        c.setTime((Date) dates.get(position));
        d.llScheduleDateSlots.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // A full refresh is needed because the previously selected tile, wherever it is,
                // must also redraw without the highlight.
                notifyDataSetChanged();
                // The listener runs after selectedPosition is updated, so it sees the new
                // selection.
                listener.onDateSelected((Date) dates.get(position));
            }
        });
        // DAY_OF_WEEK runs from 1 for Sunday to 7, and getShortWeekdays leaves index 0 empty, so
        // the value indexes directly. For example, Monday is 2 and gives "Mon" in an English
        // locale.
        String shortDay = java.text.DateFormatSymbols.getInstance().getShortWeekdays()[c.get(Calendar.DAY_OF_WEEK)];
        // MONTH is zero-based, matching getShortMonths, so March is 2 and gives "Mar" in an
        // English locale.
        String shortMonth = java.text.DateFormatSymbols.getInstance().getShortMonths()[c.get(Calendar.MONTH)];
        tvDay.setText(shortDay);
        tvDateStamp.setText(large ? "" + c.get(Calendar.DAY_OF_MONTH) : "" + c.get(Calendar.DAY_OF_MONTH));
        tvMonth.setText(shortMonth);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        tvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                large ? activity.getResources().getDimension(app.resource.DimenIds.text_size_large) :
                        activity.getResources().getDimension(app.resource.DimenIds.text_size_normal));
        tvDateStamp.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                large ? activity.getResources().getDimension(app.resource.DimenIds.text_size_large) :
                        activity.getResources().getDimension(app.resource.DimenIds.text_size_normal));
        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                large ? activity.getResources().getDimension(app.resource.DimenIds.text_size_large) :
                        activity.getResources().getDimension(app.resource.DimenIds.text_size_normal));
        tvMonth.setVisibility(large ? View.GONE : View.VISIBLE);


        // Both branches set every styled property: tile, header and footer backgrounds and all
        // three text colours. A recycled holder therefore never keeps the previous tile's selected
        // look.
        if (position == selectedPosition) {
            d.llScheduleDateSlots.setBackgroundColor(activity.getResources().getColor(app.resource.ColorRes.colorAccent));
            d.footer.setBackgroundColor(activity.getResources().getColor(app.resource.ColorRes.colorAccent));
            d.header.setBackgroundColor(activity.getResources().getColor(app.resource.ColorRes.colorAccent));
            tvDay.setTextColor(activity.getResources().getColor(app.resource.ColorRes.white));
            tvDateStamp.setTextColor(activity.getResources().getColor(app.resource.ColorRes.white));
            tvMonth.setTextColor(activity.getResources().getColor(app.resource.ColorRes.white));
        } else {
            d.llScheduleDateSlots.setBackgroundColor(activity.getResources().getColor(app.resource.ColorRes.white));
            d.footer.setBackgroundDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.shadow_gradient));
            d.header.setBackgroundDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.shadow_gradient));
            tvDay.setTextColor(activity.getResources().getColor(app.resource.ColorRes.medium_grey));
            tvDateStamp.setTextColor(activity.getResources().getColor(app.resource.ColorRes.medium_grey));
            tvMonth.setTextColor(activity.getResources().getColor(app.resource.ColorRes.medium_grey));
        }
    }

    @Override
    public int getItemCount() {
        return dates != null ? dates.size() : 0;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(app.resource.LayoutRes.list_item_schedule_date_slots, parent, false);
        DateViewHolder rcv = new DateViewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // onCreateViewHolder only ever returns DateViewHolder, so every holder bound here is one.
        DateViewHolder dateHolder = (DateViewHolder) h;
        bindDate(dateHolder, position);
    }

    /**
     * Receives the tapped date after the highlight has moved to it.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date pickedDate);
    }

    /**
     * Holds the tile container, the three labels, and the header and footer strips that are
     * recoloured on selection.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        TextView dayText;
        TextView monthText;
        LinearLayout llScheduleDateSlots;
        View header, footer;

        public DateViewHolder(View v) {
            super(v);
            llScheduleDateSlots = (LinearLayout) v.findViewById(app.resource.ViewIds.llScheduleDateSlots);
            dayText = (TextView) v.findViewById(app.resource.ViewIds.tvScheduleDay);
            dateText = (TextView) v.findViewById(app.resource.ViewIds.tvScheduleDate);
            monthText = (TextView) v.findViewById(app.resource.ViewIds.tvScheduleMonth);
            footer = (View) v.findViewById(app.resource.ViewIds.vwScheduleDateFooter);
            header = (View) v.findViewById(app.resource.ViewIds.vwScheduleDateHeader);
        }

    }


}
