package com.mivalio.modules.recurring.model;

import java.io.Serializable;

/**
 * A calendar day: year, month (1 to 12) and day of the month.
 */
public class DateItem implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public DateItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getDay() {
        return day;
    }
}
