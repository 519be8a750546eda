/*
 * Lists schedulable time slots from one of four data sources, chosen by the constructor: Datum
 * slots, start-end Slot ranges, subscription slot strings, or SortedDatesModel start times.
 * getItemCount and bindTimeSlot test their branches in the same order: datum mode, then
 * subscription mode, then the laundry flow or range-interval check on the first cart product, and
 * otherwise sorted dates. The range check reads global Dependencies state rather than which
 * constructor ran. If that state disagrees with the constructor, the list that is counted is null
 * and the adapter shows zero rows. When the host is a ScheduleTimeActivity, its selectedTime,
 * isHighlightEnabled and isHighlightLocked fields decide which row is accented. Taps are forwarded
 * to one of three listener interfaces.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.ColorRes;
import app.resource.DrawableRes;
import resource.IdRes;
import app.resource.LayoutRes;

import com.mivalio.ScheduleTimeActivity;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.SortedDatesModel;
import com.mivalio.models.TimeSlotsResponseModel.Slot;
import com.mivalio.models.subscription.SubscriptionSlots;
import com.mivalio.models.tookanSchedulingModel.Datum;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

public class ScheduleTimeSlotsAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * These are raw lists whose elements are cast on each read. Each constructor sets one of them,
     * and the others stay null.
     */
    private ArrayList sortedDates, slots, subscriptionSlots, datumSlots;
    private SlotSelectListener slotListener;
    private SubscriptionSlotListener subscriptionListener;
    private DateSelectListener dateListener;
    /**
     * isSubscriptionMode is set true only by the subscription constructor and is otherwise false
     * by default.
     */
    private boolean isHighlighted, isSubscriptionMode, isDatumMode;

    /**
     * Sorted-dates constructor. It has no slot listener, so taps go to dateListener.
     */
    public ScheduleTimeSlotsAdapter(Activity activity, ArrayList<SortedDatesModel> sortedDates, boolean isHighlighted, DateSelectListener dateListener) {
        this.activity = activity;
        this.isHighlighted = isHighlighted;
        this.dateListener = dateListener;
        this.sortedDates = sortedDates;
        isDatumMode = false;
    }

    /**
     * Datum constructor. isHighlighted can force every row into the accent style.
     */
    public ScheduleTimeSlotsAdapter(ArrayList<Datum> dataList, Activity activity, boolean isHighlighted, SlotSelectListener listener) {
        this.activity = activity;
        this.isHighlighted = isHighlighted;
        this.slotListener = listener;
        datumSlots = dataList;
        isDatumMode = true;
    }

    /**
     * Range-slot constructor. Highlighting of the whole list is always off here.
     */
    public ScheduleTimeSlotsAdapter(ArrayList<Slot> slots, Activity activity, SlotSelectListener listener) {
        this.activity = activity;
        isHighlighted = false;
        this.slotListener = listener;
        this.slots = slots;
        isDatumMode = false;
    }

    /**
     * Subscription constructor. Only subscriptionListener is set, so the other tap paths are
     * unused.
     */
    public ScheduleTimeSlotsAdapter(Activity activity, ArrayList<SubscriptionSlots> slots, SubscriptionSlotListener listener) {
        isDatumMode = false;
        isHighlighted = false;
        this.activity = activity;
        this.subscriptionSlots = slots;
        isSubscriptionMode = true;
        this.subscriptionListener = listener;
    }

    @Override
    public int getItemCount() {
        // The && conditions in the third branch short-circuit, so an empty cart or null storefront
        // data falls through to the sorted-dates count.
        if (isDatumMode) {
            return datumSlots != null ? datumSlots.size() : 0;
        } else if (isSubscriptionMode) {
            return subscriptionSlots != null ? subscriptionSlots.size() : 0;
        } else if (Dependencies.isLaundryFlow() || (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData() != null && Dependencies.getCartProducts().get(0).getStorefrontData().getDisplayRangeIntervals() == 1)) {
            // Start-end range slots are used when the storefront shows range intervals
            return slots != null ? slots.size() : 0;
        } else {
            // Reached when neither mode flag is set and the range condition is false.
            return sortedDates != null ? sortedDates.size() : 0;
        }
    }

    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the parent's context. The row is not attached here because the
        // RecyclerView adds it.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.list_item_schedule_time_slots, parent, false);
        return new TimeSlotViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTimeSlot((TimeSlotViewHolder) holder, position);
    }

    public void bindTimeSlot(TimeSlotViewHolder holder, int bindPosition) {
        // The anonymous click listeners capture this local, so a tap reads the list at the index
        // the row had when it was bound.
        int position = holder.getAdapterPosition();

        if (isDatumMode) {
            // The accent is applied only when the host's selectedTime equals this slot's start,
            // highlighting is enabled and it is not locked. Otherwise the default selector and
            // grey text are set, which also clears the style of a recycled row.
            if (activity instanceof ScheduleTimeActivity && ((ScheduleTimeActivity) activity).selectedTime != null && ((ScheduleTimeActivity) activity).selectedTime.equals(((Datum) datumSlots.get(position)).getStartTimeDate()) && ((ScheduleTimeActivity) activity).isHighlightEnabled && !((ScheduleTimeActivity) activity).isHighlightLocked) {
                holder.timeText.setBackgroundColor(activity.getResources().getColor(ColorRes.colorAccent));
                holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.white));
            } else {
                holder.timeText.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.selector_time_slots));
                holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.nine_grey));
            }


            // Applied after the per-slot choice, so it overrides that choice for every row.
            if (isHighlighted) {
                holder.timeText.setBackgroundColor(activity.getResources().getColor(ColorRes.colorAccent));
                holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.white));
            }
            // Only the start time is shown in this mode.
            holder.timeText.setText(DateFormatter.getInstance().formatDate(((Datum) datumSlots.get(position)).getStartTimeDate(), AppConfigUtils.getTimePattern()));
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No booked check is made here, so every datum row forwards its start and end.
                    slotListener.onSlotSelected(((Datum) datumSlots.get(position)).getStartTimeDate(), ((Datum) datumSlots.get(position)).getEndTimeDate());
                }
            });
        } else if (isSubscriptionMode) {
            // Subscription rows always use the default style and are never highlighted.
            holder.timeText.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.selector_time_slots));
            holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.nine_grey));

            // hh is the 12-hour field, so the AM/PM marker is written to tell a 14:30 slot from a
            // 02:30 slot.
            holder.timeText.setText(DateFormatter.getInstance().formatDate(((SubscriptionSlots) subscriptionSlots.get(position)).getSlotTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm a"));
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw slot string is forwarded, not the formatted text shown on the row.
                    subscriptionListener.onSubscriptionSlotSelected(((SubscriptionSlots) subscriptionSlots.get(position)).getSlotTime());
                }
            });

        } else if (Dependencies.isLaundryFlow() || (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData() != null && Dependencies.getCartProducts().get(0).getStorefrontData().getDisplayRangeIntervals() == 1)) {
            // A booked row (isBooked 1) gets the busy drawable before any selection test, so a
            // booked slot is never accented.
            if (((Slot) slots.get(position)).getIsBooked() == 1) {
                holder.timeText.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.busy_time_slots));
                holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.white));
            } else {
                if (activity instanceof ScheduleTimeActivity && ((ScheduleTimeActivity) activity).selectedTime != null && ((ScheduleTimeActivity) activity).selectedTime.equals(((Slot) slots.get(position)).getStartTimeDate())) {
                    // When the time matches but highlighting is off or locked, the row falls back
                    // to the default style.
                    if (((ScheduleTimeActivity) activity).isHighlightEnabled && !((ScheduleTimeActivity) activity).isHighlightLocked) {
                        holder.timeText.setBackgroundColor(activity.getResources().getColor(ColorRes.colorAccent));
                        holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.white));
                    } else {
                        holder.timeText.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.selector_time_slots));
                        holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.nine_grey));
                    }
                } else {
                    holder.timeText.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.selector_time_slots));
                    holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.nine_grey));
                }
            }
            // Shown as "start - end", with both ends in the configured time pattern.
            holder.timeText.setText(DateFormatter.getInstance().formatDate(((Slot) slots.get(position)).getStartTimeDate(), AppConfigUtils.getTimePattern()) + " - " + DateFormatter.getInstance().formatDate(((Slot) slots.get(position)).getEndTimeDate(), AppConfigUtils.getTimePattern()));
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only isBooked 0 forwards a selection. Taps on booked rows, or on any other
                    // value, are ignored.
                    if (((Slot) slots.get(position)).getIsBooked() == 0) {
                        slotListener.onSlotSelected(((Slot) slots.get(position)).getStartTimeDate(), ((Slot) slots.get(position)).getEndTimeDate());
                    }
                }
            });
        } else {
            // The size check only guards the empty case. getItemCount returns 0 for a null or an
            // empty list, so no row is bound from either.
            if (sortedDates.size() > 0 && ((SortedDatesModel) sortedDates.get(position)).isBooked()) {
                // A booked date gets the busy style. The isHighlighted block below can still paint
                // over it.
                holder.timeText.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.busy_time_slots));
                holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.white));
            } else {
                // Same selection test as the range branch, but against the single date-time.
                if (activity instanceof ScheduleTimeActivity && ((ScheduleTimeActivity) activity).selectedTime != null && ((ScheduleTimeActivity) activity).selectedTime.equals(((SortedDatesModel) sortedDates.get(position)).getDateTime())) {
                    if (((ScheduleTimeActivity) activity).isHighlightEnabled && !((ScheduleTimeActivity) activity).isHighlightLocked) {
                        holder.timeText.setBackgroundColor(activity.getResources().getColor(ColorRes.colorAccent));
                        holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.white));
                    } else {
                        holder.timeText.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.selector_time_slots));
                        holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.nine_grey));
                    }
                } else {
                    holder.timeText.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.selector_time_slots));
                    holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.nine_grey));
                }
            }


            // This overrides both the busy and the selection styling for every row.
            if (isHighlighted) {
                holder.timeText.setBackgroundColor(activity.getResources().getColor(ColorRes.colorAccent));
                holder.timeText.setTextColor(activity.getResources().getColor(ColorRes.white));
            }
            // A single start time uses the app's time pattern, with AM/PM in 12-hour mode, so a
            // morning and an evening start at the same clock time read differently.
            holder.timeText.setText(DateFormatter.getInstance().formatDate(((SortedDatesModel) sortedDates.get(position)).getDateTime(), AppConfigUtils.getTimePattern()));
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Booked dates are ignored, and only the start date reaches the listener.
                    if (!((SortedDatesModel) sortedDates.get(position)).isBooked()) {
                        dateListener.onDateSelected(((SortedDatesModel) sortedDates.get(position)).getDateTime());
                    }
                }
            });
        }
    }

    /**
     * Holds the single text view that every mode styles and fills.
     */
    class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;

        public TimeSlotViewHolder(View itemView) {
            super(itemView);

            timeText = (TextView) itemView.findViewById(IdRes.tvScheduleTimeSlot);
        }


    }


    /**
     * Receives start and end for datum and range slots.
     */
    public interface SlotSelectListener {
        void onSlotSelected(Date startDate, Date endDate);
    }

    /**
     * Receives the raw slot time string for subscription slots.
     */
    public interface SubscriptionSlotListener {
        void onSubscriptionSlotSelected(String slot);
    }

    /**
     * Receives the start time for sorted-date rows.
     */
    public interface DateSelectListener {
        void onDateSelected(Date startDate);
    }

}
