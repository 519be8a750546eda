/*
 * Gson-mapped record for one category attached to a menu item, holding category, classification
 * and cuisine ids and names read from snake_case JSON keys. @Expose marks each field for Gson
 * builders that skip unannotated fields. It implements Serializable because MenuItem holds a list
 * of these and is itself Serializable, and Java serialization needs the list's elements to be
 * serializable too.
 */
package com.mivalio.modules.celebrations.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    /**
     * Ids are kept as the strings found in the JSON; any field stays null when its key is absent.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("classification_id")
    @Expose
    private String classificationId;
    @SerializedName("classification_name")
    @Expose
    private String classificationName;
    @SerializedName("cuisine_id")
    @Expose
    private String cuisineId;
    @SerializedName("cuisine_name")
    @Expose
    private String cuisineName;

    /**
     * No args constructor for use in serialization
     */
    public Category() {
    }

    /**
     * Getters return the raw stored values with no defaults, so callers must handle null.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public String getCuisineId() {
        return cuisineId;
    }

    public String getCuisineName() {
        return cuisineName;
    }

    /**
     * Setters assign without validation and accept null.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public void setCuisineId(String cuisineId) {
        this.cuisineId = cuisineId;
    }

    public void setCuisineName(String cuisineName) {
        this.cuisineName = cuisineName;
    }

}
