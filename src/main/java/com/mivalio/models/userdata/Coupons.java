/*
 * Models one form field parsed by Gson: its value, label, required flag, data type, template id,
 * dropdown options and a loosely typed data payload. The appSide string drives two checks:
 * isReadOnly compares its text, and isShow tests its Utils.toInt result. A Listener attached after
 * parsing supplies the view object, and getView hands it back through the listener.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.utility.Utils;

import java.io.Serializable;
import java.util.List;

public class Coupons implements Serializable {

    @SerializedName("value")
    @Expose
    private Integer value;
    @SerializedName("app_side")
    @Expose
    private String appSide;
    @SerializedName("required")
    @Expose
    private Integer required;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * This field is explicitly null, so getDropdown returns null when the key is absent.
     */
    @SerializedName("dropdown")
    @Expose
    private List<Dropdown> dropdown = null;
    @SerializedName("data_type")
    @Expose
    private String dataType;
    @SerializedName("template_id")
    @Expose
    private String templateId;
    /**
     * Because the declared type is Object, Gson fills this field with whatever the JSON holds: a
     * String, a Double for any number, a Boolean, a List or a map.
     */
    @SerializedName("data")
    @Expose
    private Object data;

    /**
     * Being transient, the listener is skipped by both Gson and Java serialization, so it is null
     * after parsing until setListener is called.
     */
    private transient Listener listener;

    public String getAppSide() {
        return appSide;
    }

    public Object getData() {
        // A missing or null data value is returned as "" rather than null, so callers can call
        // toString without a null check.
        if (data == null) {
            return "";
        }
        return data;
    }

    public String getDataType() {
        return dataType;
    }

    public List<Dropdown> getDropdown() {
        return dropdown;
    }

    public String getLabel() {
        return label;
    }

    public Listener getListener() {
        return listener;
    }

    public Integer getRequired() {
        return required;
    }

    public String getTemplateId() {
        return templateId;
    }

    public Integer getValue() {
        return value;
    }

    public Object getView() {
        // When no listener has been set, this returns null instead of throwing.
        return listener != null ? listener.getView() : null;
    }

    /**
     * Read-only only when the Utils.toNonNullString result is exactly "Read Only" or "0". The comparison is
     * case-sensitive.
     */
    public boolean isReadOnly() {
        String appSide = Utils.toNonNullString(this.appSide);
        return appSide.equals("Read Only") || appSide.equals("0");
    }

    /**
     * Hidden only when Utils.toInt of appSide gives 2.
     */
    public boolean isShow() {
        return Utils.toInt(appSide) != 2;
    }

    public void setAppSide(String appSide) {
        this.appSide = appSide;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDropdown(List<Dropdown> dropdown) {
        this.dropdown = dropdown;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRequired(Integer required) {
        this.required = required;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * Lets the owner of a view expose that view to this field. The returned object is untyped, so
     * callers must cast it.
     */
    public interface Listener {
        Object getView();

    }
}
