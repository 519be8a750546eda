package com.mivalio.utility;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatActivity;

import com.mivalio.appdata.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.listener.OnDateSetListener;
import app.listener.OnTimeSetListener;

/**
 * Parses and formats the dates the server sends and the app shows. A pattern that ends in a
 * literal 'Z' (the server's ISO form) is read and written in UTC; every other pattern uses the
 * device's time zone.
 */
public class DateFormatter {

    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static DateFormatter instance;

    public static synchronized DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance;
    }

    private SimpleDateFormat formatFor(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (pattern.endsWith("'Z'")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format;
    }

    /**
     * The date in the server's format (AppConstants.DATE_FORMAT).
     */
    public String formatDate(Date date) throws ParseException {
        return formatDate(date, AppConstants.DATE_FORMAT);
    }

    public String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return formatFor(pattern).format(date);
    }

    /**
     * Reads a server value (ISO or AppConstants.DATE_FORMAT) and writes it in the given pattern;
     * "" when it cannot be read.
     */
    public String formatDate(String value, String outputPattern) {
        Date date = parseServerDate(value);
        return date == null ? "" : formatDate(date, outputPattern);
    }

    /**
     * Rewrites a date from one pattern to another, e.g. "05/03/2024" from "dd/MM/yyyy" to
     * "yyyy-MM-dd" gives "2024-03-05". A value that does not match gives "".
     */
    public String formatDate(String value, String inputPattern, String outputPattern) {
        Date date = parseDate(value, inputPattern);
        return date == null ? "" : formatDate(date, outputPattern);
    }

    /**
     * A server value in the display pattern of the configured time format.
     */
    public String toDisplayString(String value) {
        return formatDate(value, AppConfigUtils.getDisplayDateFormat());
    }

    /**
     * null when the value does not match the pattern.
     */
    public Date parseDate(String value, String pattern) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return formatFor(pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private Date parseServerDate(String value) {
        Date date = parseDate(value, ISO_FORMAT);
        if (date == null) {
            date = parseDate(value, AppConstants.DATE_FORMAT);
        }
        if (date == null) {
            date = parseDate(value, AppConstants.DATE_PATTERN);
        }
        return date;
    }

    public String getCurrentDateString() {
        return getCurrentDateString(AppConstants.DATE_FORMAT);
    }

    public String getCurrentDateString(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /** A month or day as two digits, e.g. 7 as "07". */
    public String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Today's day of the week, 1 for Sunday to 7 for Saturday.
     */
    public int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * A range of minutes of the day, e.g. 540 and 600 give "09:00 AM - 10:00 AM".
     */
    public String formatTime12Hour(int startMinutes, int endMinutes) {
        return formatTimeRange(startMinutes, endMinutes, "hh:mm a");
    }

    /**
     * A range of minutes of the day, e.g. 540 and 600 give "09:00 - 10:00".
     */
    public String formatTime24Hour(int startMinutes, int endMinutes) {
        return formatTimeRange(startMinutes, endMinutes, "HH:mm");
    }

    private String formatTimeRange(int startMinutes, int endMinutes, String pattern) {
        return formatDate(minutesToDate(startMinutes), pattern) + " - " + formatDate(minutesToDate(endMinutes), pattern);
    }

    private Date minutesToDate(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, minutes / 60);
        calendar.set(Calendar.MINUTE, minutes % 60);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * Picks a day no earlier than minDate; the listener gets that day at minDate's time of day.
     */
    public void openDatePicker(AppCompatActivity activity, final Date minDate, final OnDateSetListener listener) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(minDate);
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            calendar.set(year, month, dayOfMonth);
            listener.onDateSet(calendar.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(minDate.getTime() - 1000);
        dialog.show();
    }

    /**
     * Picks a time of day on the given date.
     */
    public void openTimePicker(AppCompatActivity activity, Date date, final OnTimeSetListener listener) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        new TimePickerDialog(activity, (view, hourOfDay, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            listener.onTimeSet(calendar.getTime());
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity)).show();
    }
}
