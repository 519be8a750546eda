package com.mivalio.models.MarketplaceStorefrontModel;

import android.content.Context;
import android.text.format.DateFormat;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StoreTimingsArr implements Serializable {
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * The next opening time of a closed store: the start time of this entry ("HH:mm" or
     * "HH:mm:ss"), shown in the device's 12/24-hour format. An unparsable value is returned as is.
     */
    public String getNextOpenTiming(Context context) {
        if (startTime == null) {
            return "";
        }
        String pattern = startTime.length() > 5 ? "HH:mm:ss" : "HH:mm";
        try {
            Date time = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(startTime);
            return DateFormat.getTimeFormat(context).format(time);
        } catch (ParseException e) {
            return startTime;
        }
    }
}
