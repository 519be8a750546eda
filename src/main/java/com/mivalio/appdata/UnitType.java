package com.mivalio.appdata;

import android.content.Context;

/**
 * How a product is charged: a fixed price, or per unit of time (rentals and appointments).
 * A product's unit says how many of these units one booking step is, e.g. unit 2 of HOUR.
 */
public enum UnitType {
    FIXED(1, "", "", 0L),
    MINUTE(2, "minute", "minutes", 60 * 1000L),
    HOUR(3, "hour", "hours", 60 * 60 * 1000L),
    DAY(4, "day", "days", 24 * 60 * 60 * 1000L),
    /**
     * Booked by the night between a check-in and a check-out date.
     */
    RENTAL(5, "night", "nights", 24 * 60 * 60 * 1000L);

    public final int code;
    public final String singular;
    public final String plural;
    public final long durationMillis;

    UnitType(int code, String singular, String plural, long durationMillis) {
        this.code = code;
        this.singular = singular;
        this.plural = plural;
        this.durationMillis = durationMillis;
    }

    /**
     * Unknown or null codes read as FIXED.
     */
    public static UnitType fromCode(Integer code) {
        if (code != null) {
            for (UnitType option : UnitType.values()) {
                if (option.code == code) {
                    return option;
                }
            }
        }
        return FIXED;
    }

    /**
     * Length of one booking step: unit times the unit type's duration. 0 for fixed products.
     */
    public static long getUnitDurationMillis(Integer unitType, Integer unit) {
        int count = (unit == null || unit < 1) ? 1 : unit;
        return fromCode(unitType).durationMillis * count;
    }

    /**
     * Label for a step, e.g. "hour" for unit 1 and "2 hours" for unit 2; withCount also puts the
     * count before a single unit ("1 hour").
     */
    public static String getUnitLabel(Context context, Integer unit, Integer unitType, boolean withCount) {
        UnitType type = fromCode(unitType);
        int count = (unit == null || unit < 1) ? 1 : unit;
        String name = count > 1 ? type.plural : type.singular;
        return (withCount || count > 1) ? count + " " + name : name;
    }
}
