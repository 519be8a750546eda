/*
 * Adds the "data" array of conversations to the common response; the list is null when the field
 * is absent.
 */
package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;
import java.util.ArrayList;

/**
 * The user's conversations.
 */
public class ConversationsResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private ArrayList<Conversation> data;

    public ArrayList<Conversation> getData() {
        return data;
    }
}
