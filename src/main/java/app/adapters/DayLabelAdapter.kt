/*
 * Shows one label per entry of `days` with its header text and keeps exactly one of them
 * highlighted as the selected day. Selection starts at the first entry. A tap first records the
 * new position and, if it changed, rebinds every row so both the old and new labels restyle. It
 * then reports the tapped entry's header through `onDaySelected`. Styling is reapplied on each
 * bind, so recycled views follow `selectedPosition` rather than their previous look.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resource.resources
import com.mivalio.models.AvailableTimeSlotsModelResponse

class DayLabelAdapter(
    private val days: List<AvailableTimeSlotsModelResponse>,
    private val onDaySelected: (String) -> Unit
) : RecyclerView.Adapter<DayLabelAdapter.DayViewHolder>() {

    /**
     * Zero means the first day is highlighted before any tap; with an empty list no row is bound,
     * so it is never read.
     */
    private var selectedPosition: Int = 0

    inner class DayViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val label: TextView = rootView.findViewById(app.resource.ViewIds.tvDayLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            app.resource.LayoutRes.kitchen_schedule_item_view , parent, false
        )
        return DayViewHolder(view)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val dayItem = days[position]
        holder.label.text = dayItem.header

        // Tapping the already selected day skips the redraw but still passes its header to the
        // callback.
        holder.label.setOnClickListener {
            setSelectedPosition(position)
            onDaySelected(days[position].header)
        }

        updateSelectionStyle(holder, position)
    }

    override fun getItemCount(): Int = days.size

    private fun setSelectedPosition(position: Int) {
        // The guard avoids a full rebind on a repeat tap. A full rebind is used because the
        // previously selected row must lose its highlight too.
        if (selectedPosition != position) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    /**
     * Both branches set background, text colour and typeface so a reused view never keeps the
     * other state's style.
     */
    private fun updateSelectionStyle(holder: DayViewHolder, position: Int) {
        if (position == selectedPosition) {
            holder.label.setBackgroundResource(app.resource.DrawableRes.bg_cornered_light_red)
            holder.label.setTextColor(
                ContextCompat.getColor(holder.label.context, app.resource.ColorRes.colorPrimary)
            )
            holder.label.setTypeface(holder.label.typeface, android.graphics.Typeface.BOLD)
        } else {
            holder.label.setBackgroundResource(app.resource.DrawableRes.bg_cornered_light_white)
            holder.label.setTextColor(
                ContextCompat.getColor(holder.label.context, app.resource.ColorRes.not_selected_grey)
            )
            // Passing null resets the typeface family, while the bold branch keeps the label's
            // current family and only adds weight.
            holder.label.setTypeface(null, android.graphics.Typeface.NORMAL)
        }
    }
}
