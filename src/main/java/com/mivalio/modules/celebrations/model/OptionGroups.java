/*
 * Gson-mapped container for a menu item's add-ons, options and variants, each an untyped list of
 * whatever JSON values appear. It is Serializable so that it can be serialized as part of a
 * MenuItem.
 */
package com.mivalio.modules.celebrations.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionGroups implements Serializable {

    /**
     * Each list starts out null, so an absent key leaves null rather than an empty list.
     */
    @SerializedName("add_ons")
    @Expose
    private List<Object> addOns = null;
    @SerializedName("options")
    @Expose
    private List<Object> options = null;
    @SerializedName("variants")
    @Expose
    private List<Object> variants = null;

    /**
     * No args constructor for use in serialization
     */
    public OptionGroups() {
    }

    /**
     * Getters return the stored lists as they are, so a caller that changes a returned list
     * changes this object too.
     */
    public List<Object> getAddOns() {
        return addOns;
    }

    public List<Object> getOptions() {
        return options;
    }

    public List<Object> getVariants() {
        return variants;
    }

    public void setAddOns(List<Object> addOns) {
        this.addOns = addOns;
    }

    public void setOptions(List<Object> options) {
        this.options = options;
    }

    public void setVariants(List<Object> variants) {
        this.variants = variants;
    }

}
