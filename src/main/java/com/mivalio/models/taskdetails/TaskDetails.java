/*
 * Wraps the task details response. Gson puts the "data" array into a list of TaskData. The list is
 * empty when the key is missing, but it becomes null if the JSON sends null.
 */
package com.mivalio.models.taskdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskDetails implements Serializable {
    @SerializedName("data")
    @Expose
    private ArrayList<TaskData> data = new ArrayList<>();

    public ArrayList<TaskData> getData() {
        return data;
    }

    public void setData(ArrayList<TaskData> data) {
        this.data = data;
    }
}
