/*
 * Holds one custom field as read by Gson from JSON: data type, label, display name, allowed
 * values, current value and flags. Only @Expose fields take part when Gson is built to require
 * that annotation. getValue turns a null value into an empty string. refreshAllowValues rebuilds a
 * parallel list of AllowValue items from the allowed strings.
 */
package app.customfield2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.ProductFilters.AllowValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomField2 implements Serializable {

    @SerializedName("data_type")
    @Expose
    private String dataType;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("allowed_values")
    @Expose
    private List<String> allowValues = null;

    /**
     * Has no annotations, so Gson with the expose filter leaves it out; only refreshAllowValues
     * fills it here.
     */
    private ArrayList allowValueItems = new ArrayList();

    @SerializedName("value")
    @Expose
    private Object value = null;

    @SerializedName("required")
    @Expose
    private Boolean required;

    @SerializedName("status")
    @Expose
    private Integer status;


    @SerializedName("order")
    @Expose
    private Integer order;

    private boolean readOnly;


    public List getAllowValues() {
        return allowValues;
    }

    public ArrayList getAllowValueItems() {
        return allowValueItems;
    }

    /**
     * Returns "" for null, so getValue().toString() never throws, but callers cannot tell an unset
     * value from an empty one.
     */
    public Object getValue() {
        return value == null ? "" : value;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLabel() {
        return label;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Boolean getRequired() {
        return required;
    }

    /**
     * Clears, then adds one AllowValue per allowed string in order, so repeated calls never
     * duplicate items. allowValues must be non-null or the loop throws a NullPointerException.
     */
    public void refreshAllowValues() {
        allowValueItems.clear();
        AllowValue allowValue = null;
        for (String pattern : (List<String>) getAllowValues()) {
            allowValue = new AllowValue(pattern, false);
            allowValueItems.add(allowValue);
        }
    }

    /**
     * transient keeps the callback out of Java serialization, and Gson skips transient fields by
     * default.
     */
    private transient Callback2 callback;

    public void setValue(Object value) {
        this.value = value;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public interface Callback2 {
    }
}
