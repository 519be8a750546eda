/*
 * Holds the result of the login flow; NotpImpl reads only waId, to compare it with the stored
 * session id. Three fields carry Gson @Expose and @SerializedName names, while the rest have
 * neither, so whether Gson fills them depends on how the Gson instance is configured.
 */
package com.sydedex.optless;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotpResponse implements Serializable{

    private String userNumber;

    @Expose
    @SerializedName("session_id")
    private String sessionId;

    @Expose
    @SerializedName("name")
    private String userName;

    @Expose
    @SerializedName("contact_number")
    private ContactNumber phoneNumber;

    private String status;

    private String message;

    /**
     * Compared for equality with the stored session id; null here is treated as a cancelled login.
     */
    private String waId;

    public String getWaId() {
        return waId;
    }

    public void setWaId(String waId) {
        this.waId = waId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ContactNumber getContactNumber() {
        return phoneNumber;
    }

    public void setContactNumber(ContactNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The label reads NotpUserDetail, and sessionId and userNumber are left out. phoneNumber
        // is printed through ContactNumber, which has no toString of its own, so it shows the
        // default object form rather than code and number.
        return "NotpUserDetail{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", waId='" + waId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", name='" + userName + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing NotpResponse;
     * it maps the JSON code and number keys.
     */
    public class ContactNumber implements Serializable{

        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("number")
        private String number;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

    }
}
