package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ticket desk's reply: the groups and priorities a ticket may take, or the number of the
 * ticket just created.
 */
public class GroupPriorityResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("groups")
        @Expose
        private ArrayList<String> groups;
        @SerializedName("priorities")
        @Expose
        private ArrayList<String> priorities;
        @SerializedName("uid")
        @Expose
        private String uid;

        public ArrayList<String> getGroups() {
            return groups;
        }

        public ArrayList<String> getPriorities() {
            return priorities;
        }

        public String getUid() {
            return uid;
        }
    }
}
