package com.sydedex.model;

import java.io.Serializable;

/**
 * The chat session that a push opened: when it started and the push's message, kept until the
 * session time is reported.
 */
public class AdvanceSpecInfoModel implements Serializable {
    private final Long start_time_milis;
    private final String message;

    public AdvanceSpecInfoModel(Long startTimeMillis, String message) {
        this.start_time_milis = startTimeMillis;
        this.message = message;
    }

    public Long getStart_time_milis() {
        return start_time_milis;
    }

    public String getMessage() {
        return message;
    }
}
