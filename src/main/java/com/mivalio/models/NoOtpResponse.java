/*
 * Holds a user-lookup result: status, message, an id, a session id, a name and a structured
 * contact number. Some fields are mapped from snake_case JSON keys, and the rest are matched by
 * their Java names. ContactNumber is a nested Serializable holder for the country code and number,
 * so the outer object can be Java-serialized. toString gives a short debug view of some of the
 * fields.
 */
package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoOtpResponse implements Serializable {

    /**
     * These three have no annotations, so they are read and written under the keys "status",
     * "message" and "waId".
     */
    private String status;
    private String message;
    private String waId;

    /**
     * The field is named phoneNumber, but the JSON key is contact_number and the accessors are
     * getContactNumber and setContactNumber.
     */
    @SerializedName("contact_number")
    @Expose
    private ContactNumber phoneNumber;

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    /**
     * The JSON key is name, but the field and accessors use userName.
     */
    @SerializedName("name")
    @Expose
    private String userName;

    /**
     * Has no annotation, so Gson reads it only from a "userNumber" key. It is separate from the
     * structured contact_number value.
     */
    private String userNumber;

    /**
     * Gson uses this no-argument constructor when it builds an instance, so field initializers
     * would run, though none exist here.
     */
    public NoOtpResponse() {

    }


    public ContactNumber getContactNumber() {
        return phoneNumber;
    }

    public String getMessage() {
        return message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStatus() {
        return status;
    }


    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getWaId() {
        return waId;
    }

    public void setContactNumber(ContactNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setWaId(String waId) {
        this.waId = waId;
    }

    /**
     * The label reads NotpUserDetail, not the class name. sessionId and userNumber are left out.
     * ContactNumber has no toString override, so phoneNumber prints as class name and hash code,
     * not as code and number.
     */
    @Override
    public String toString() {
        return "NotpUserDetail{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", waId='" + waId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", name='" + userName + '\'' +
                '}';
    }

    /**
     * Must be Serializable because the outer class holds one and is itself Serializable. Code and
     * number stay strings, so a leading plus sign or zero is kept as sent.
     */
    public static class ContactNumber implements Serializable {

        @SerializedName("code")
        @Expose
        private String code;

        @SerializedName("number")
        @Expose
        private String number;

        public String getCode() {
            return code;
        }

        public String getNumber() {
            return number;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

}
