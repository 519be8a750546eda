/*
 * Renders a list of OrderHistory entries as a vertical timeline, one row per entry showing its
 * label, formatted creation time and a completion marker. onCreateViewHolder inflates the row
 * layout into a MilestoneViewHolder, and onBindViewHolder hands each holder to bindMilestone,
 * which fills the three views. Every bind writes the shared creationTime field before the row
 * reads it.
 */
package app.orderhistory;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tcqq.timelineview.TimelineView;
import com.mivalio.models.alltaskdata.OrderHistory;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;

import java.util.List;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

public class MilestoneAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * This is shared across rows. An entry with no creation time shows nothing.
     */
    private String creationTime;
    /**
     * Declared as a raw List, so each bind casts the element to OrderHistory; a null list gives
     * zero rows through getItemCount.
     */
    private List milestones;

    public MilestoneAdapter(Activity activity, List<OrderHistory> milestones) {
        this.activity = activity;
        this.milestones = milestones;
    }

    @NonNull
    @Override
    public MilestoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_milestone, parent, false);
        return new MilestoneViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return milestones != null ? milestones.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMilestone((MilestoneViewHolder) holder, position);
    }

    /**
     * The entry is looked up through the holder's adapter position, while the lastPosition
     * argument is passed, with the list size, only into the timeline line type, so that type
     * depends on where the row sits in the list.
     */
    public void bindMilestone(MilestoneViewHolder holder, int lastPosition) {
        int position = holder.getAdapterPosition();
        OrderHistory milestone = (OrderHistory) milestones.get(position);
        holder.statusView.setText(milestone.getLabel());
        // The time is parsed with an ISO-8601 UTC pattern with milliseconds and re-formatted with
        // the app's display format; a null time sets null text, which clears any value left in a
        // recycled row.
        if (milestone.getCreationDatetime() != null) {
            creationTime = DateFormatter.getInstance().formatDate(milestone.getCreationDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getDisplayDateFormat());
        } else {
            creationTime = null;
        }
        holder.timeView.setText(creationTime);
        holder.timelineView.initLine(TimelineView.getTimeLineViewType(lastPosition, milestones.size()));
        // A completed flag of exactly 1 shows the checked marker; any other value, including 0,
        // shows the unchecked one.
        if (milestone.getStatusCompleted() == 1) {
            holder.timelineView.setMarker(activity.getDrawable(DrawableRes.ic_radio_button_checked_black_24dp));
        } else {
            holder.timelineView.setMarker(activity.getDrawable(DrawableRes.ic_radio_button_unchecked_black_24dp));

        }

    }

    /**
     * Looks up the timeline, status and time views once per inflated row, so binds reuse them.
     */
    class MilestoneViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView statusView;
        AppCompatTextView timeView;
        TimelineView timelineView;

        public MilestoneViewHolder(@NonNull View view) {
            super(view);
            timelineView = (TimelineView) view.findViewById(ViewIds.timeline);
            statusView = (AppCompatTextView) view.findViewById(ViewIds.tv_orderStatus);
            timeView = (AppCompatTextView) view.findViewById(ViewIds.tv_orderTime);

        }

    }
}
