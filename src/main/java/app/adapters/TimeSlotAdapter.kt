/*
 * Lists time slots as start–end ranges and keeps one of them highlighted as selected. The initial
 * selection comes from the caller; an index outside the list leaves every slot unhighlighted until
 * a tap. Each range ends 30 minutes after the slot's `dateTime`, and both ends are formatted with
 * the app's configured time pattern. A tap reports the slot's start `Date` and position to
 * `onSlotClicked` before the selection changes. If the position differs from the current one, all
 * rows are rebound so the old and new slots swap styles.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resource.resources
import com.mivalio.models.SortedDatesModel
import com.mivalio.utility.AppConfigUtils
import com.mivalio.utility.DateFormatter
import java.util.Calendar
import java.util.Date

class TimeSlotAdapter(
    private val slots: List<SortedDatesModel>,
    private var selectedPosition: Int,
    private val onSlotClicked: (Date, Int) -> Unit
) : RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder>() {

    inner class TimeSlotViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val label: TextView = rootView.findViewById(app.resource.ViewIds.tvTimeSlot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            app.resource.LayoutRes.time_slot_item_view , parent, false
        )
        return TimeSlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        val date = slots[position].dateTime
        // Each slot spans 30 minutes from its start time
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar arithmetic carries into the hour and day, so a start of 09:45 ends at 10:15 and
        // a start of 23:45 ends at 00:15 on the next day.
        calendar.add(Calendar.MINUTE, 30)
        val endDate = calendar.time
        // Both times use the same pattern and are joined with " - ", so the label reads start,
        // dash, end.
        val displayTime = DateFormatter.getInstance().formatDate(date, AppConfigUtils.getTimePattern(
            )) + " - " + DateFormatter.getInstance().formatDate(endDate, AppConfigUtils.getTimePattern())
        holder.label.text = displayTime

        holder.label.setOnClickListener {
            // The callback fires even when the tapped slot is already selected; only the restyling
            // is skipped in that case.
            onSlotClicked(date,position)
            setSelectedPosition(position)
        }

        updateSelectionStyle(holder, position)
    }

    override fun getItemCount(): Int = slots.size

    private fun setSelectedPosition(position: Int) {
        if (selectedPosition != position) {
            selectedPosition = position
            // Rebinding every row lets the previously selected slot return to the unselected style
            // as well.
            notifyDataSetChanged()
        }
    }

    /**
     * Both branches set background, colour and typeface so recycled views never carry over the
     * other state's look.
     */
    private fun updateSelectionStyle(holder: TimeSlotViewHolder, position: Int) {
        if (position == selectedPosition) {
            holder.label.setBackgroundResource(app.resource.DrawableRes.time_slot_selected)
            holder.label.setTextColor(
                ContextCompat.getColor(holder.label.context, app.resource.ColorRes.white)
            )
            holder.label.setTypeface(holder.label.typeface, android.graphics.Typeface.BOLD)
        } else {
            holder.label.setBackgroundResource(app.resource.DrawableRes.time_slot_unselected)
            holder.label.setTextColor(
                ContextCompat.getColor(holder.label.context, app.resource.ColorRes.light_brown)
            )
            // A null typeface resets the family, whereas the selected branch keeps the current
            // family and adds bold.
            holder.label.setTypeface(null, android.graphics.Typeface.NORMAL)
        }
    }
}
