/*
 * Gson-mapped record for one classification of a menu item, linking a classification id and name
 * to a cuisine id and name, plus a query attribute string. Every field comes from a snake_case
 * JSON key and stays null when that key is missing. It is Serializable because MenuItem keeps a
 * list of these, and serializing a MenuItem needs every element of that list to be serializable.
 */
package com.mivalio.modules.celebrations.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Classification implements Serializable {

    @SerializedName("classification_id")
    @Expose
    private String classificationId;
    @SerializedName("classification_name")
    @Expose
    private String classificationName;
    /**
     * Kept as an opaque string; nothing in this class interprets it.
     */
    @SerializedName("classification_query_attribute")
    @Expose
    private String classificationQueryAttribute;
    @SerializedName("cuisine_id")
    @Expose
    private String cuisineId;
    @SerializedName("cuisine_name")
    @Expose
    private String cuisineName;

    /**
     * No args constructor for use in serialization
     */
    public Classification() {
    }

    public String getClassificationId() {
        return classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public String getClassificationQueryAttribute() {
        return classificationQueryAttribute;
    }

    public String getCuisineId() {
        return cuisineId;
    }

    public String getCuisineName() {
        return cuisineName;
    }

    /**
     * Setters only assign, so any string, including null, is accepted.
     */
    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }


    public void setClassificationQueryAttribute(String classificationQueryAttribute) {
        this.classificationQueryAttribute = classificationQueryAttribute;
    }

    public void setCuisineId(String cuisineId) {
        this.cuisineId = cuisineId;
    }

    public void setCuisineName(String cuisineName) {
        this.cuisineName = cuisineName;
    }

}
