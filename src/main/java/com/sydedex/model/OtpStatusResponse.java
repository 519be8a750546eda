package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.optless.NotpResponse;
import com.sydedex.retrofit.CommonResponse;

import java.io.Serializable;

/**
 * The status of a sign-in without OTP: the user that the session signed in.
 */
public class OtpStatusResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("user_data")
        @Expose
        private NotpResponse userData;

        public NotpResponse getUserData() {
            return userData;
        }
    }
}
