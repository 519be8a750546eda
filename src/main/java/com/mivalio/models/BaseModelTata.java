/*
 * Holds one Gson-mapped response with a loosely typed data payload, a status code, a message and a
 * set of account flags. It also holds several token and login fields that code fills through
 * setters. Fields without @SerializedName are matched by their Java names. Whether any field takes
 * part depends on whether the Gson instance in use honours @Expose. The class is Serializable, so
 * Java serialization of an instance also needs the runtime types held in data and idToken to be
 * Serializable.
 */
package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.tata.response.IdToken;

import java.io.Serializable;

public class BaseModelTata implements Serializable {

    /**
     * Typed as Object, so Gson builds a generic tree for it: a map for a JSON object, a list for
     * an array, a Double for a number. Callers must convert it to a concrete type themselves.
     */
    @SerializedName("data")
    @Expose
    public Object data;
    @SerializedName("refId")
    @Expose
    private String refId;
    /**
     * Stays 0 when the response has no status key.
     */
    @SerializedName("status")
    @Expose
    private int status;

    private IdToken idToken;
    private String authCode;
    /**
     * Separate from accessToken below. Each has its own getter and setter, and setting one leaves
     * the other unchanged.
     */
    String access_token;
    /**
     * Starts at 0 because Gson uses the no-argument constructor, so the initializer holds when the
     * key is missing.
     */
    int get_user_detail = 0;
    @SerializedName("phoneNumberEnrolled")
    @Expose
    private boolean phoneNumberEnrolled;
    @SerializedName("phoneVerified")
    @Expose
    private boolean phoneVerified;
    @SerializedName("passwordSetFlag")
    @Expose
    private boolean passwordSetFlag;
    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key is loyalCustomer, but the accessors are named isBrandLoyal and setBrandLoyal,
     * so a search by accessor name won't find the key.
     */
    @SerializedName("loyalCustomer")
    @Expose
    private boolean loyalCustomer;
    @SerializedName("c_hash")
    @Expose
    private String c_hash;
    private String accessToken;
    private String refreshToken;
    /**
     * Kept as a String, not a boolean, so whatever text the source gives is returned unchanged by
     * getSuccess.
     */
    private String success;
    private String ttl;
    String login_url;

    public BaseModelTata() {
    }

    public IdToken getIdToken() {
        return idToken;
    }

    public String getC_hash() {
        return c_hash;
    }

    public void setIdToken(IdToken idToken) {
        this.idToken = idToken;
    }

    public String getTtl() {
        return ttl;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getLogin_url() {
        return login_url;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSuccess() {
        return success;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setC_hash(String c_hash) {
        this.c_hash = c_hash;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getGet_user_detail() {
        return get_user_detail;
    }

    public void setGet_user_detail(int get_user_detail) {
        this.get_user_detail = get_user_detail;
    }

    /**
     * @return The data
     */
    public Object getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * @return The status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPhoneNumberEnrolled() {
        return phoneNumberEnrolled;
    }

    public void setPhoneNumberEnrolled(boolean phoneNumberEnrolled) {
        this.phoneNumberEnrolled = phoneNumberEnrolled;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isBrandLoyal() {
        return loyalCustomer;
    }

    public void setBrandLoyal(boolean loyalCustomer) {
        this.loyalCustomer = loyalCustomer;
    }

    public boolean isPasswordSetFlag() {
        return passwordSetFlag;
    }

    public void setPasswordSetFlag(boolean passwordSetFlag) {
        this.passwordSetFlag = passwordSetFlag;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
