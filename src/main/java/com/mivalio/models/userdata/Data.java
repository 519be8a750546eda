/*
 * Holds the user data payload that UserData wraps under "data". The form settings and signup
 * template lists start empty, so they read as empty rather than null when their keys are absent.
 * Referral, userOptions and vendorDetails have no default and are null in that case.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    /**
     * Integer rather than int, so a missing key gives null, not 0.
     */
    @SerializedName("admin_category_enabled")
    @Expose
    private Integer adminCategoryEnabled;
    @SerializedName("app_access_token")
    @Expose
    private String appAccessToken;
    @SerializedName("form_settings")
    @Expose
    private ArrayList<Datum> formSettings = new ArrayList<>();
    @SerializedName("referral")
    @Expose
    private Referral referral;
    @SerializedName("signup_template_data")
    @Expose
    private ArrayList<SignupTemplateData> signupTemplateData = new ArrayList<>();
    /**
     * Gson's string reading also accepts a JSON number here and keeps its text. After parsing,
     * only the two setters below change the store coordinates.
     */
    @SerializedName("store_latitude")
    @Expose
    private String storeLatitude;
    @SerializedName("store_longitude")
    @Expose
    private String storeLongitude;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @SerializedName("user_options")
    @Expose
    private UserOptions userOptions;
    @SerializedName("vendor_details")
    @Expose
    private VendorDetails vendorDetails;

    public Integer getAdminCategoryEnabled() {
        return adminCategoryEnabled;
    }

    public String getAppAccessToken() {
        return appAccessToken;
    }

    public ArrayList<Datum> getFormSettings() {
        return formSettings;
    }

    public Referral getReferral() {
        return referral;
    }

    public ArrayList<SignupTemplateData> getSignupTemplateData() {
        return signupTemplateData;
    }

    public String getStoreName() {
        return storeName;
    }

    public UserOptions getUserOptions() {
        return userOptions;
    }

    public VendorDetails getVendorDetails() {
        return vendorDetails;
    }

    public void setStoreLatitude(String storeLatitude) {
        this.storeLatitude = storeLatitude;
    }

    public void setStoreLongitude(String storeLongitude) {
        this.storeLongitude = storeLongitude;
    }
}
