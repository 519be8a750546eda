/*
 * Holds the calling, continent and country codes from the country lookup reply, each kept as the
 * string sent and null if its key is absent.
 */
package com.mivalio.models.getCountryCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {
    @SerializedName("calling_code")
    @Expose
    private String callingCode;
    @SerializedName("continent_code")
    @Expose
    private String continentCode;
    @SerializedName("country_code")
    @Expose
    private String countryCode;

    public String getCallingCode() {
        return callingCode;
    }

    public String getContinentCode() {
        return continentCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
