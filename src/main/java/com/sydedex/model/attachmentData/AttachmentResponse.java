/*
 * Gson reads a getAttachmentList reply here: CommonResponse gives the status and message, and data
 * holds the AttachmentDataList entries.
 */
package com.sydedex.model.attachmentData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;

import java.util.ArrayList;

/**
 * One page of the files shared in a conversation.
 */
public class AttachmentResponse extends CommonResponse {
    /**
     * The list starts empty, so a reply without data leaves an empty list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<AttachmentDataList> data = new ArrayList<>();

    public ArrayList<AttachmentDataList> getData() {
        return data;
    }
}
