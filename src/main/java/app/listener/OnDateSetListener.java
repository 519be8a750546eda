package app.listener;

import java.util.Date;

/**
 * Receives a picked date.
 */
public interface OnDateSetListener {
    void onDateSet(Date date);
}
