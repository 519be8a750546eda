/*
 * Holds a vendor's account details as Gson reads them from "vendor_details" under Data. After
 * parsing, the private fields change only through five setters: phone number, phone verification
 * flag, registration status, user id and debt amount. The int flags and marketplaceUserId become 0
 * when their keys are missing or null, while the Integer ids and debtAmount become null.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VendorDetails implements Serializable {
    @SerializedName("app_access_token")
    @Expose
    private String appAccessToken;
    /**
     * Double with no default, so it is null when absent. Unboxing getDebtAmount() into a double
     * then throws NullPointerException.
     */
    @SerializedName("debt_amount")
    @Expose
    private Double debtAmount;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("is_email_verified")
    @Expose
    private int isEmailVerified;
    @SerializedName("is_phone_verified")
    @Expose
    private int isPhoneVerified;
    /**
     * The one boolean field. Gson expects a JSON true or false here, or that word as a string, and
     * a 0 or 1 number fails to parse.
     */
    @SerializedName("is_reward_active")
    @Expose
    private boolean isRewardActive;
    @SerializedName("is_social_login")
    @Expose
    private int isSocialLogin;
    @SerializedName("is_vendor_verified")
    @Expose
    private int isVendorVerified;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Primitive int, unlike userId and vendorId, so a missing id reads as 0, not null.
     */
    @SerializedName("marketplace_user_id")
    @Expose
    private int marketplaceUserId;
    @SerializedName("phone_no")
    @Expose
    private String phoneNo;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    @SerializedName("registration_status")
    @Expose
    private int registrationStatus;
    /**
     * Empty by default, so a missing key gives no plans. An explicit JSON null still replaces the
     * list with null.
     */
    @SerializedName("subscription_plan")
    @Expose
    private ArrayList<SubscriptionPlan> subscriptionPlan = new ArrayList<>();
    @SerializedName("updated_phone_no")
    @Expose
    private String updatedPhoneNo;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("vendor_id")
    @Expose
    private Integer vendorId;
    @SerializedName("vendor_image")
    @Expose
    private String vendorImage;

    public String getAppAccessToken() {
        return appAccessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getIsEmailVerified() {
        return isEmailVerified;
    }

    public int getIsPhoneVerified() {
        return isPhoneVerified;
    }

    public boolean getIsRewardActive() {
        return isRewardActive;
    }

    public int getIsSocialLogin() {
        return isSocialLogin;
    }

    public int getIsVendorVerified() {
        return isVendorVerified;
    }

    public String getLastName() {
        return lastName;
    }

    public int getMarketplaceUserId() {
        return marketplaceUserId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public int getRegistrationStatus() {
        return registrationStatus;
    }

    public ArrayList<SubscriptionPlan> getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public String getUpdatedPhoneNo() {
        return updatedPhoneNo;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public String getVendorImage() {
        return vendorImage;
    }

    public void setIsPhoneVerified(int isPhoneVerified) {
        this.isPhoneVerified = isPhoneVerified;
    }

    public void setRegistrationStatus(int registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Double getDebtAmount() {
        return debtAmount;
    }

    public void setDebtAmount(Double debtAmount) {
        this.debtAmount = debtAmount;
    }
}
