/*
 * Carries one dynamic page as Gson reads it from JSON. The name, route and template data are kept
 * as raw strings and the owning user id is an int, read only through getters.
 */
package com.mivalio.models.appConfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicPagesDetails implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("template_data")
    @Expose
    private String templateData;
    @SerializedName("route")
    @Expose
    private String route;
    /**
     * A missing "user_id" key leaves userId at 0, Java's default for an int field.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;

    public String getName() {
        return name;
    }

    public String getTemplateData() {
        return templateData;
    }

    public String getRoute() {
        return route;
    }

    public int getUserId() {
        return userId;
    }
}
