/*
 * Describes one form field sent by the server: its label, type, current data, dropdown options and
 * visibility flags. A transient Listener is attached at runtime so the item can hand back the view
 * that renders it. The getters add fallbacks: null data becomes an empty string, and a missing
 * display name is built from the label. The appSide string drives both isReadOnly and isShow.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.utility.Utils;

import java.io.Serializable;
import java.util.List;

public class Item implements Serializable {

    @SerializedName("app_side")
    @Expose
    private String appSide;
    @SerializedName("data")
    @Expose
    private Object data;
    @SerializedName("data_type")
    @Expose
    private String dataType;
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("required")
    @Expose
    private Integer required;
    @SerializedName("template_id")
    @Expose
    private String templateId;
    @SerializedName("value")
    @Expose
    private Integer value;
    @SerializedName("dropdown")
    @Expose
    private List<Dropdown> dropdown = null;
    /**
     * Transient, so both Java serialization and Gson's default rules skip it; after deserializing,
     * getView returns null until setListener is called again.
     */
    private transient Listener listener;

    public String getAppSide() {
        return appSide;
    }

    public Object getData() {
        // Only the returned value is replaced, so callers get "" instead of null while the stored
        // field stays null.
        if (data == null) {
            return "";
        } else {
            return data;
        }
    }

    public String getDataType() {
        return dataType;
    }

    public String getDisplayName() {
        // Falls back to the label with underscores turned into spaces, so "first_name" becomes
        // "first name" before capitalizing; label must be non-null on this path.
        if (displayName == null) {
            return Utils.capitalize(label.replace("_", " "));
        }
        return displayName;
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
        if (listener != null)
            return listener.getView();
        else
            return null;
    }

    public boolean isReadOnly() {
        String item = Utils.toNonNullString(appSide);
        // Exact, case-sensitive match, so only "Read Only" or "0" locks the field.
        return item.equals("Read Only") || item.equals("0");
    }

    public boolean isShow() {
        // Hidden only when Utils.toInt yields 2; any other result shows the item.
        return !(Utils.toInt(appSide) == 2);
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

    /**
     * Stores the display name despite the parameter name; passing null brings back the label
     * fallback.
     */
    public void setDisplayName(String label) {
        this.displayName = label;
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
     * Item never builds a view; it only returns whatever the attached implementation supplies.
     */
    public interface Listener {
        Object getView();
    }
}
