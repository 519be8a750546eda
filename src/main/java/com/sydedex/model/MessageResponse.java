package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;

/**
 * The message just sent, as the conversation now holds it.
 */
public class MessageResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private Message data;

    public Message getData() {
        return data;
    }
}
