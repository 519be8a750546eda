/*
 * Maps the result of a phone-number lookup from JSON through Gson: a reference id, a user type,
 * and flags for loyalty, password set, enrolment and verification.
 */
package com.mivalio.models.tata.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPhone {

    public String getRefId() {
        return refId;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * The JSON key and the field are named loyalCustomer, but the accessors use the brandLoyal
     * name; both read and write the same field.
     */
    public boolean isBrandLoyal() {
        return loyalCustomer;
    }

    public boolean isPasswordSetFlag() {
        return passwordSetFlag;
    }

    public boolean isPhoneNumberEnrolled() {
        return phoneNumberEnrolled;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setBrandLoyal(boolean brandLoyal) {
        this.loyalCustomer = brandLoyal;
    }

    public void setPasswordSetFlag(boolean passwordSetFlag) {
        this.passwordSetFlag = passwordSetFlag;
    }

    public void setPhoneNumberEnrolled(boolean phoneNumberEnrolled) {
        this.phoneNumberEnrolled = phoneNumberEnrolled;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @SerializedName("refId")
    @Expose
    private String refId;
    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("loyalCustomer")
    @Expose
    private boolean loyalCustomer;
    @SerializedName("passwordSetFlag")
    @Expose
    private boolean passwordSetFlag;
    @SerializedName("phoneNumberEnrolled")
    @Expose
    private boolean phoneNumberEnrolled;
    @SerializedName("phoneVerified")
    @Expose
    private boolean phoneVerified;

}
