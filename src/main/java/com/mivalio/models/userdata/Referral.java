/*
 * Carries two referral texts, a link string and two int flags, read by Gson from the keys shown.
 * smarturlEnabled and status are primitives, so a missing or null key gives 0. The three strings
 * give null in that case, and no field here can be changed after parsing.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Referral implements Serializable {
    @SerializedName("receiver_description")
    @Expose
    private String receiverDescription;
    @SerializedName("sender_description")
    @Expose
    private String senderDescription;
    @SerializedName("smart_url")
    @Expose
    private String smartUrl;
    @SerializedName("smarturl_enabled")
    @Expose
    private int smarturlEnabled;
    @SerializedName("status")
    @Expose
    private int status;

    public String getReceiverDescription() {
        return receiverDescription;
    }

    public String getSenderDescription() {
        return senderDescription;
    }

    public String getSmartUrl() {
        return smartUrl;
    }

    public int getSmarturlEnabled() {
        return smarturlEnabled;
    }

    public int getStatus() {
        return status;
    }
}
