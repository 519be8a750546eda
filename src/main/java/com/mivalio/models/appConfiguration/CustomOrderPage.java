/*
 * Names the custom order page in the app configuration and gives its route string, both null when
 * the configuration leaves them out.
 */
package com.mivalio.models.appConfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomOrderPage implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("route")
    @Expose
    private String route;

    public String getName() {
        return name;
    }

    public String getRoute() {
        return route;
    }
}
