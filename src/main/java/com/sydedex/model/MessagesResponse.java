/*
 * Gson reads the reply of the chat service's getMessages call into this shape. CommonResponse
 * supplies the status and message, and the data object holds the conversation's id, its label and
 * its list of messages.
 */
package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;

import java.util.ArrayList;

/**
 * A page of a conversation's messages, oldest first.
 */
public class MessagesResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements java.io.Serializable {
        @SerializedName("channel_id")
        @Expose
        private Long channelId;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("messages")
        @Expose
        private ArrayList<Message> messages = new ArrayList<>();

        public Long getChannelId() {
            return channelId;
        }

        public String getLabel() {
            return label;
        }

        public ArrayList<Message> getMessages() {
            return messages;
        }
    }
}
