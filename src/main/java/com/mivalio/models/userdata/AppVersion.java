/*
 * Gson model of an app-version record: a form id, a device type, a user id, a version number and
 * an is_force value, each mapped from a snake_case key. Every field is a boxed Integer, so any key
 * that is missing or null leaves its field null rather than 0.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersion implements Serializable {

    /**
     * Unboxing any of these getters into an int, or comparing one with ==, throws
     * NullPointerException when the value is null. Use a null check or equals instead.
     */
    @SerializedName("form_id")
    @Expose
    private Integer formId;
    @SerializedName("app_device_type")
    @Expose
    private Integer appDeviceType;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("app_version")
    @Expose
    private Integer appVersion;
    /**
     * This field is an Integer, so any test against a constant has to handle null before it
     * compares values.
     */
    @SerializedName("is_force")
    @Expose
    private Integer isForce;

    public Integer getAppDeviceType() {
        return appDeviceType;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public Integer getFormId() {
        return formId;
    }

    public Integer getIsForce() {
        return isForce;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAppDeviceType(Integer appDeviceType) {
        this.appDeviceType = appDeviceType;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setFormId(Integer formId) {
        this.formId = formId;
    }

    public void setIsForce(Integer isForce) {
        this.isForce = isForce;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
