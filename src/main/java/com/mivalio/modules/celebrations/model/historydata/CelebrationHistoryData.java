package com.mivalio.modules.celebrations.model.historydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the celebration request history: the user's requests under "logs".
 */
public class CelebrationHistoryData implements Serializable {

    @SerializedName("logs")
    @Expose
    private List<Log> logs = new ArrayList<>();

    public List<Log> getLogs() {
        return logs;
    }

    public void setLogs(List<Log> logs) {
        this.logs = logs;
    }
}
