package com.mivalio.customCalender.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * A month calendar for picking a range of days. The first tap picks the start day; the next tap
 * on the same or a later day picks the end day and closes the range. A tap before the start, or
 * a tap after a closed range, starts a new range.
 */
public class DateRangeCalendarView extends FrameLayout {

    private final CalendarView calendarView;
    private CalendarListener calendarListener;
    private Calendar startDate;
    private Calendar endDate;

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                date.clear();
                date.set(year, month, dayOfMonth);
                onDayTapped(date);
            }
        });
    }

    private void onDayTapped(Calendar date) {
        if (startDate == null || endDate != null || date.before(startDate)) {
            startDate = date;
            endDate = null;
            if (calendarListener != null) {
                calendarListener.onFirstDateSelected(date);
            }
        } else {
            endDate = date;
            if (calendarListener != null) {
                calendarListener.onDateRangeSelected(startDate, endDate);
            }
        }
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Marks start to end as the picked range; with showStart the calendar moves to the start
     * day's month. A null date, or an end before the start, leaves the range as it was.
     */
    public void setSelectedDateRange(Date start, Date end, boolean showStart) {
        if (start == null || end == null || end.before(start)) {
            return;
        }
        startDate = Calendar.getInstance();
        startDate.setTime(start);
        endDate = Calendar.getInstance();
        endDate.setTime(end);
        if (showStart) {
            calendarView.setDate(start.getTime(), false, true);
        }
    }

    public interface CalendarListener {
        void onFirstDateSelected(Calendar startDate);

        void onDateRangeSelected(Calendar startDate, Calendar endDate);

        void onCancel();
    }
}
