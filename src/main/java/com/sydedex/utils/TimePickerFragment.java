/*
 * Shows a time picker dialog. It starts at the current hour and minute taken at construction, and
 * the setters can override them. onCreateDialog reads these values only when the dialog is built
 * and passes the chosen time to the listener.
 */
package com.sydedex.utils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public final class TimePickerFragment extends DialogFragment {
    private TimePickerDialog.OnTimeSetListener listener;
    private int hour;

    private int minute;


    public TimePickerFragment() {
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), listener, hour, minute, false);
    }

    /**
     * Expects a 24-hour value from 0 to 23, matching the HOUR_OF_DAY default set in the
     * constructor.
     */
    public final void setHour(int hour) {
        this.hour = hour;
    }

    public final void setListener(TimePickerDialog.OnTimeSetListener listener) {
        this.listener = listener;
    }

    public final void setMinute(int minute) {
        this.minute = minute;
    }
}
