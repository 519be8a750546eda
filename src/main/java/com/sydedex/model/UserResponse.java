/*
 * Gson reads the reply of putUserDetails into this shape, and the data object carries the user's
 * ids and full name as the chat service returned them.
 */
package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;

/**
 * The chat service's record of the signed-in user: the id it knows the user by.
 */
public class UserResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements java.io.Serializable {
        /**
         * The field keeps the JSON key's own spelling. The service sends this string as well as
         * the numeric user_id below.
         */
        @SerializedName("en_user_id")
        @Expose
        private String en_user_id;
        @SerializedName("user_id")
        @Expose
        private Long userId;
        @SerializedName("full_name")
        @Expose
        private String fullName;

        public String getEn_user_id() {
            return en_user_id;
        }

        public Long getUserId() {
            return userId;
        }

        public String getFullName() {
            return fullName;
        }
    }
}
