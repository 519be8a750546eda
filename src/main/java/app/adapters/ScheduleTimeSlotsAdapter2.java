/*
 * Shows collapsible sections of time slots, each with a header, an arrow and a nested grid filled
 * by a ScheduleTimeSlotsAdapter. Each of the four constructors stores one of four lists: tookan,
 * subscription, laundry or available slots. The mode flags, and for the last two the Dependencies
 * cart state, decide which list getItemCount and bindSection read. Header taps and binding share
 * expandedPosition and expandedOpen. A tap updates both fields and calls notifyDataSetChanged, and
 * each rebind opens the stored section and closes all others. Tapped slots and dates reach the
 * listener passed to the nested adapter.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.Dependencies;
import com.mivalio.models.AvailableTimeSlotsModelResponse;
import com.mivalio.models.LaundryScheduleTimeSlotsResponse;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.TookanScheduleTimeSlotsResponse;
import com.mivalio.models.subscription.TimeSlotsSubscription;

import java.util.ArrayList;

public class ScheduleTimeSlotsAdapter2 extends RecyclerView.Adapter {

    /**
     * Every constructor and every header tap sets expandable to true. When it is false,
     * bindSection leaves visibility and arrow rotation as they are.
     */
    public boolean expandable, showAll;
    /**
     * Raw lists; entries are cast to the response type of the active mode when read.
     */
    private ArrayList laundrySlots, availableSlots;
    private ArrayList tookanSlots;
    private ScheduleTimeSlotsAdapter.SlotSelectListener laundryListener;
    private ScheduleTimeSlotsAdapter.DateSelectListener dateListener;
    private Activity activity;
    /**
     * Checked before subscriptionMode in both getItemCount and bindSection.
     */
    private boolean tookanMode = false;
    private boolean subscriptionMode = false;
    private ArrayList subscriptionSlots;
    private ScheduleTimeSlotsAdapter.SubscriptionSlotListener subscriptionListener;
    /**
     * Starts at 0, so the first section is the one the first bind may open.
     */
    private int expandedPosition = 0;
    /**
     * Whether the section at expandedPosition is open. It is taken from the first bind of that
     * section and after that changes only on a header tap.
     */
    private Boolean expandedOpen;

    /**
     * Uses the available-slots list. It reaches the default branch only while Dependencies does
     * not select the laundry branch.
     */
    public ScheduleTimeSlotsAdapter2(Activity activity,
                                     ArrayList<AvailableTimeSlotsModelResponse> s, boolean showAll,
                                     ScheduleTimeSlotsAdapter.DateSelectListener dateListener) {
        expandable = true;
        this.activity = activity;
        this.dateListener = dateListener;
        this.showAll = showAll;
        this.availableSlots = s;
        tookanMode = false;

    }

    /**
     * Sets tookanMode, so the tookan list is read regardless of the Dependencies state.
     */
    public ScheduleTimeSlotsAdapter2(ArrayList<TookanScheduleTimeSlotsResponse> slots,
                                     Activity activity, boolean showAll,
                                     ScheduleTimeSlotsAdapter.SlotSelectListener listener) {
        expandable = true;
        this.activity = activity;
        this.laundryListener = listener;
        this.showAll = showAll;
        this.tookanSlots = slots;
        tookanMode = true;
    }

    /**
     * Uses the laundry list. It is read only while Dependencies reports laundry flow or a
     * range-interval storefront in the cart.
     */
    public ScheduleTimeSlotsAdapter2(ArrayList<LaundryScheduleTimeSlotsResponse> s,
                                     Activity activity,
                                     ScheduleTimeSlotsAdapter.SlotSelectListener listener) {
        expandable = true;
        showAll = false;
        this.activity = activity;
        this.laundryListener = listener;
        this.laundrySlots = s;
        tookanMode = false;

    }

    /**
     * Sets subscriptionMode, which is checked right after tookanMode.
     */
    public ScheduleTimeSlotsAdapter2(ArrayList<TimeSlotsSubscription> slotsSubscriptions, Activity activity,
                                     ScheduleTimeSlotsAdapter.SubscriptionSlotListener listener) {
        expandable = true;
        showAll = false;
        this.activity = activity;
        this.subscriptionMode = true;
        this.subscriptionListener = listener;
        this.subscriptionSlots = slotsSubscriptions;
        tookanMode = false;
    }

    /**
     * Reads the section from the holder's adapter position. The header listener captures that
     * value, so a tap refers to the section as bound.
     */
    public void bindSection(final SectionViewHolder holder, final int position) {
        TextView tvHeader = holder.headerLabel;
        final int pos = holder.getAdapterPosition();
        if (tookanMode) {
            tvHeader.setText(((TookanScheduleTimeSlotsResponse) tookanSlots.get(pos)).getHeader());
            tvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only records which section to open or close. The rebind that follows
                    // does the actual showing or hiding.
                    expandedOpen = pos != expandedPosition || !Boolean.TRUE.equals(expandedOpen);
                    // Must run after expandedOpen is computed, because that formula compares the
                    // tapped section with the previously stored one.
                    expandedPosition = pos;
                    expandable = true;
                    // A full rebind is required so the section that was open before is also
                    // redrawn closed.
                    notifyDataSetChanged();
                }
            });
            // A new nested adapter is built on every bind, carrying showAll and the slot listener.
            ScheduleTimeSlotsAdapter a = new ScheduleTimeSlotsAdapter(((TookanScheduleTimeSlotsResponse) tookanSlots.get(pos)).getTimeSlotsArrayList(),
                    activity, showAll, laundryListener);
            holder.timeSlotsList.setAdapter(a);
            // When expandable is false, the holder keeps whatever visibility and arrow rotation it
            // already had.
            if (expandable)
                if (pos == expandedPosition) {
                    // The open state is kept in expandedOpen, so a rebind restores it. Tapping an
                    // open header closes it.
                    if (expandedOpen == null)
                        expandedOpen = holder.timeSlotsList.getVisibility() == View.GONE;
                    if (expandedOpen) {
                        holder.timeSlotsList.setVisibility(View.VISIBLE);
                        holder.arrow.setRotation(180);
                    } else {
                        holder.timeSlotsList.setVisibility(View.GONE);
                        holder.arrow.setRotation(0);
                    }
                } else {
                    // Every section other than the stored one is shown closed with the arrow at
                    // rest.
                    holder.timeSlotsList.setVisibility(View.GONE);
                    holder.arrow.setRotation(0);
                }
        } else if (subscriptionMode) {
            tvHeader.setText(((TimeSlotsSubscription) subscriptionSlots.get(pos)).getHeader());
            tvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with section 0 open (expandedPosition 0, expandedOpen true),
                    // tapping 0 gives false and closes it. Tapping 2 instead gives true, opens 2,
                    // and 0 rebinds closed. Tapping a closed stored section gives true and reopens
                    // it.
                    expandedOpen = pos != expandedPosition || !Boolean.TRUE.equals(expandedOpen);
                    expandedPosition = pos;
                    expandable = true;
                    notifyDataSetChanged();
                }
            });
            // Subscription sections list sorted dates and report picks to subscriptionListener; no
            // showAll is passed here.
            ScheduleTimeSlotsAdapter a = new ScheduleTimeSlotsAdapter(activity, ((TimeSlotsSubscription) subscriptionSlots.get(pos)).getSortedDatesArrayList(), subscriptionListener);
            holder.timeSlotsList.setAdapter(a);
            if (expandable)
                if (pos == expandedPosition) {
                    // Seeds the state on the first bind by inverting the list's current
                    // visibility. A list that starts GONE is opened, and one that starts visible
                    // is closed.
                    if (expandedOpen == null)
                        expandedOpen = holder.timeSlotsList.getVisibility() == View.GONE;
                    if (expandedOpen) {
                        holder.timeSlotsList.setVisibility(View.VISIBLE);
                        holder.arrow.setRotation(180);
                    } else {
                        holder.timeSlotsList.setVisibility(View.GONE);
                        holder.arrow.setRotation(0);
                    }
                } else {
                    holder.timeSlotsList.setVisibility(View.GONE);
                    holder.arrow.setRotation(0);
                }
        } else if (Dependencies.isLaundryFlow() ||
                (Dependencies.getCartProducts().size() > 0 && ((Datum) Dependencies.getCartProducts().get(0)).getStorefrontData() != null &&
                        ((Datum) Dependencies.getCartProducts().get(0)).getStorefrontData().getDisplayRangeIntervals() == 1)) {
            // This branch is taken in laundry flow, or when the first cart product has storefront
            // data with displayRangeIntervals equal to 1. An empty cart outside laundry flow falls
            // through to the available-slots branch.
            tvHeader.setText(((LaundryScheduleTimeSlotsResponse) laundrySlots.get(pos)).getHeader());
            tvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandedOpen = pos != expandedPosition || !Boolean.TRUE.equals(expandedOpen);
                    expandedPosition = pos;
                    expandable = true;
                    notifyDataSetChanged();
                }
            });
            // Laundry sections pass no showAll flag, unlike the tookan and available-slot
            // sections.
            ScheduleTimeSlotsAdapter a = new ScheduleTimeSlotsAdapter(((LaundryScheduleTimeSlotsResponse) laundrySlots.get(pos)).getTimeSlotsArrayList(),
                    activity, laundryListener);
            holder.timeSlotsList.setAdapter(a);
            if (expandable)
                if (pos == expandedPosition) {
                    if (expandedOpen == null)
                        expandedOpen = holder.timeSlotsList.getVisibility() == View.GONE;
                    if (expandedOpen) {
                        holder.timeSlotsList.setVisibility(View.VISIBLE);
                        holder.arrow.setRotation(180);
                    } else {
                        holder.timeSlotsList.setVisibility(View.GONE);
                        holder.arrow.setRotation(0);
                    }
                } else {
                    holder.timeSlotsList.setVisibility(View.GONE);
                    holder.arrow.setRotation(0);
                }
        } else {
            // Default branch: reads the available-slots list.
            tvHeader.setText(((AvailableTimeSlotsModelResponse) availableSlots.get(pos)).getHeader());
            tvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandedOpen = pos != expandedPosition || !Boolean.TRUE.equals(expandedOpen);
                    expandedPosition = pos;
                    expandable = true;
                    notifyDataSetChanged();
                }
            });
            // Builds the nested list from the section's sorted dates, with showAll and the date
            // listener.
            ScheduleTimeSlotsAdapter a = new ScheduleTimeSlotsAdapter(activity, ((AvailableTimeSlotsModelResponse) availableSlots.get(pos)).getSortedDatesArrayList(),
                    showAll, dateListener);
            holder.timeSlotsList.setAdapter(a);
            if (expandable)
                if (pos == expandedPosition) {
                    if (expandedOpen == null)
                        expandedOpen = holder.timeSlotsList.getVisibility() == View.GONE;
                    if (expandedOpen) {
                        holder.timeSlotsList.setVisibility(View.VISIBLE);
                        holder.arrow.setRotation(180);
                    } else {
                        holder.timeSlotsList.setVisibility(View.GONE);
                        holder.arrow.setRotation(0);
                    }
                } else {
                    holder.timeSlotsList.setVisibility(View.GONE);
                    holder.arrow.setRotation(0);
                }
        }
    }

    @Override
    public int getItemCount() {
        // Checks the modes in the same order as bindSection, so the count always matches the list
        // that binding reads.
        if (tookanMode)
            return tookanSlots != null ? tookanSlots.size() : 0;
        else if (subscriptionMode)
            return subscriptionSlots != null ? subscriptionSlots.size() : 0;
        else if (Dependencies.isLaundryFlow() ||
                (Dependencies.getCartProducts().size() > 0 && ((Datum) Dependencies.getCartProducts().get(0)).getStorefrontData() != null &&
                        ((Datum) Dependencies.getCartProducts().get(0)).getStorefrontData().getDisplayRangeIntervals() == 1))
            return laundrySlots != null ? laundrySlots.size() : 0;
        // Fallback when no other branch applies; a null list gives zero sections.
        return availableSlots != null ? availableSlots.size() : 0;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // One layout serves every mode: a header row above a nested slot list.
        View v = inflater.inflate(app.resource.LayoutRes.list_item_schedule_timeslots_body, parent, false);
        SectionViewHolder rcv = new SectionViewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        SectionViewHolder sectionHolder = (SectionViewHolder) h;
        bindSection(sectionHolder, position);
    }

    /**
     * Holds the header label, the arrow rotated to show the open state, and the nested slot grid.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView headerLabel;
        ImageView arrow;
        RecyclerView timeSlotsList;

        public SectionViewHolder(View v) {
            super(v);

            // The layout manager is set here, once per holder. A recycled holder keeps its column
            // count even if the Dependencies state changes later.
            arrow = (ImageView) v.findViewById(app.resource.ViewIds.ibArrow);
            headerLabel = (TextView) v.findViewById(app.resource.ViewIds.tvDayLabel);
            timeSlotsList = (RecyclerView) v.findViewById(app.resource.ViewIds.rvScheduleTimeSlotsList);
            // Laundry flow and range-interval storefronts show two slots per row, others four
            if (Dependencies.isLaundryFlow() ||
                    (Dependencies.getCartProducts().size() > 0 && ((Datum) Dependencies.getCartProducts().get(0)).getStorefrontData() != null &&
                            ((Datum) Dependencies.getCartProducts().get(0)).getStorefrontData().getDisplayRangeIntervals() == 1))
                timeSlotsList.setLayoutManager(new GridLayoutManager(activity, 2));
            else
                timeSlotsList.setLayoutManager(new GridLayoutManager(activity, 4));
        }
    }
}
