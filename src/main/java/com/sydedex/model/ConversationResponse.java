package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;

/**
 * The conversation that a request opened or found.
 */
public class ConversationResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private Conversation data;

    public Conversation getData() {
        return data;
    }
}
