package com.mivalio.modules.recurring.model;

import java.io.Serializable;

/**
 * One cell of a month grid in the recurring-order date picker: its day, whether it is a padding
 * cell of the previous or next month (extra), whether it can be picked (active) and whether it
 * is picked (selected).
 */
public class DateInfo implements Serializable {
    private final DateItem dateItem;
    private final boolean extra;
    private final boolean active;
    private final boolean selected;

    public DateInfo(DateItem dateItem, boolean extra, boolean active, boolean selected) {
        this.dateItem = dateItem;
        this.extra = extra;
        this.active = active;
        this.selected = selected;
    }

    public DateItem getDateItem() {
        return dateItem;
    }

    public boolean isExtra() {
        return extra;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected() {
        return selected;
    }
}
