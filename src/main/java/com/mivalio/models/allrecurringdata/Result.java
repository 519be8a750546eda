/*
 * Carries one recurring rule as the server sends it; dates, time and amount stay strings, and
 * parsing them is left to the caller.
 */
package com.mivalio.models.allrecurringdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One recurring order rule in the subscriptions list (getRecurringTasks): it repeats at
 * schedule_time from start_schedule until end_schedule, or for occurence_count occurrences when
 * schedule_type is 2.
 */
public class Result implements Serializable {
    /**
     * ruleId, status and the other int fields read as 0 when their keys are absent, so 0 also
     * stands for a missing value.
     */
    @SerializedName("rule_id")
    @Expose
    private int ruleId;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("start_schedule")
    @Expose
    private String startSchedule;
    @SerializedName("end_schedule")
    @Expose
    private String endSchedule;
    @SerializedName("schedule_type")
    @Expose
    private int scheduleType;
    @SerializedName("occurence_count")
    @Expose
    private int occurenceCount;
    @SerializedName("schedule_time")
    @Expose
    private String scheduleTime;
    /**
     * Null when absent; unlike amount, it has no preset.
     */
    @SerializedName("order_currency_symbol")
    @Expose
    private String orderCurrencySymbol;
    /**
     * Preset to "0" so a reply without an amount still gives a parseable string; an explicit JSON
     * null would replace it with null.
     */
    @SerializedName("amount")
    @Expose
    private String amount = "0";

    public int getRuleId() {
        return ruleId;
    }

    public int getStatus() {
        return status;
    }

    public String getStartSchedule() {
        return startSchedule;
    }

    public String getEndSchedule() {
        return endSchedule;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public int getOccurenceCount() {
        return occurenceCount;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getOrderCurrencySymbol() {
        return orderCurrencySymbol;
    }

    public String getAmount() {
        return amount;
    }
}
