/*
 * Gson reads a getVideoSdkToken reply into this shape. The data object carries the token and the
 * meeting id, and either may be null when the reply leaves it out.
 */
package com.sydedex.model.videoSdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;

import java.io.Serializable;

/**
 * The meeting service's reply: a token to join with, or the meeting a link names.
 */
public class VideoSkdData extends CommonResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("meeting_id")
        @Expose
        private String meetingId;

        public String getToken() {
            return token;
        }

        public String getMeetingId() {
            return meetingId;
        }

        /**
         * Renders both fields in one line, for example Data{token='t', meetingId='m'}, and a
         * missing field shows as null.
         */
        @Override
        public String toString() {
            return "Data{token='" + token + "', meetingId='" + meetingId + "'}";
        }
    }
}
