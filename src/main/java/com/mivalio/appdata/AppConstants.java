package com.mivalio.appdata;

/**
 * Date patterns shared by the screens. Server values use DATE_FORMAT; the display patterns
 * depend on the configured 12/24-hour time format (see AppConfigUtils).
 */
public class AppConstants {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String OUTPUT_DATE_FORMAT = "dd MMM yyyy";

    public static final String DATE_FORMAT_12H = "yyyy-MM-dd hh:mm a";
    public static final String DATE_FORMAT_24H = "yyyy-MM-dd HH:mm";
    public static final String DISPLAY_DATE_FORMAT_12H = "dd MMM yyyy, hh:mm a";
    public static final String DISPLAY_DATE_FORMAT_24H = "dd MMM yyyy, HH:mm";
}
