/*
 * Supplies day cells to an AdapterView from a list of DateInfo entries and recycles views through
 * a holder stored in each view's tag. The constructor's single argument serves as the
 * DateSelectionListener and, once cast, as the Activity used for colours, so it must be an
 * Activity that implements the listener. Each getView call records the parent's context and the
 * row position, then bindDateItem styles the cell from the listener's selection check and the
 * entry's extra, active and selected flags, and routes taps back to listener.onDateSelected.
 */
package app.recurring.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivalio.modules.recurring.model.DateInfo;
import com.mivalio.modules.recurring.model.DateItem;

import java.util.ArrayList;
import java.util.Locale;

import datepicker.DateSelectionListener;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.ViewIds;
import app.resource.LayoutRes;

public class DatePickerAdapter extends BaseAdapter {
    private Context context;

    private ArrayList dateInfos;
    private DateSelectionListener listener;
    private Activity activity;
    private TextView selectedDayText;
    public DatePickerAdapter(DateSelectionListener datePickerDialogFragment,
                             ArrayList<DateInfo> dateInfos) {
        this.dateInfos = dateInfos;
        // Throws ClassCastException when the listener is not an Activity.
        this.activity = (Activity) datePickerDialogFragment;
        this.listener = datePickerDialogFragment;
    }

    @Override
    public int getCount() {
        return dateInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return dateInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateViewHolder holder;
        // Refreshed on every call; bindDateItem reads this field for drawables and colours.
        context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.layout_date_item, parent, false);
            holder = new DateViewHolder();
            holder.dayText = (TextView) convertView.findViewById(ViewIds.tvDay);
            holder.dotView = (ImageView) convertView.findViewById(ViewIds.imgDot);
            holder.container = convertView.findViewById(ViewIds.rlDateItem);
            convertView.setTag(holder);
        } else {
            holder = (DateViewHolder) convertView.getTag();
        }
        // Stored on the holder because the click listener reads it at tap time, so a recycled view
        // reports the position it was last bound to.
        holder.position = position;
        bindDateItem(holder);
        return convertView;
    }

    private void bindDateItem(final DateViewHolder holder) {
        final DateInfo dateInfo = (DateInfo) dateInfos.get(holder.position);
        DateItem dateItem = dateInfo.getDateItem();
        // Later styling overrides earlier styling: the listener's selection colours come first,
        // then extra-cell hiding, then the active-state colours, so an active entry's own selected
        // flag decides its final look.
        holder.dotView.setImageDrawable(null);
        if (listener.isDateSelected(dateItem)) {
            holder.dayText
                    .setBackground(ContextCompat.getDrawable(context, DrawableRes.black_20_color_oval));
            holder.dayText.setTextColor(ContextCompat.getColor(context, ColorRes.white));
            selectedDayText = holder.dayText;
        } else {
            holder.dayText.setBackground(null);
            holder.dayText.setTextColor(Color.LTGRAY);
        }

        // Extra entries keep their grid slot but are hidden, and their disabled container does not
        // deliver clicks.
        if (dateInfo.isExtra()) {
            holder.dayText.setTextColor(Color.LTGRAY);
            holder.container.setEnabled(false);
            holder.dayText.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setEnabled(true);
            holder.dayText.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind and replaces the one left from the cell's previous
        // entry.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDateSelected(dateInfo, holder.position);
            }
        });
        // Formats the day number with the default locale's digits.
        holder.dayText.setText(String.format(Locale.getDefault(), "%d",
                dateItem.getDay()));
        Log.e("date: ",
                Integer.toString(dateItem.getDay()));
        // Inactive entries keep the colours set above.
        if (dateInfo.isActive()) {
            if (dateInfo.isSelected()) {
                holder.dayText
                        .setBackground(ContextCompat.getDrawable(context, DrawableRes.accent_oval));
                holder.dayText
                        .setTextColor(ContextCompat.getColor(activity,
                                ColorRes.white));
            } else {
                holder.dayText
                        .setBackground(ContextCompat.getDrawable(context, DrawableRes.transparent_background));

                holder.dayText
                        .setTextColor(ContextCompat.getColor(activity,
                                ColorRes.black));
            }
        }
    }


    /**
     * Cached in the convert view's tag so findViewById runs only when a new view is inflated.
     */
    private static class DateViewHolder {
        int position;
        TextView dayText;
        ImageView dotView;
        RelativeLayout container;
    }
}
