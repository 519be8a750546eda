package app.listener;

import java.util.Date;

/**
 * Receives a picked time, as a date carrying that time of day.
 */
public interface OnTimeSetListener {
    void onTimeSet(Date date);
}
