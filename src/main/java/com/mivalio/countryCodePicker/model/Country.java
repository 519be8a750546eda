/*
 * A picker entry read from JSON: the country's display name, its short code and its dialling code.
 * Each one is a string under country_name, country_short_code and country_code, and here it is
 * only read through its getter, never set.
 */
package com.mivalio.countryCodePicker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country of the country-code picker, e.g. "India", "IN", "+91".
 */
public class Country implements Serializable {
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("country_short_code")
    @Expose
    private String countryShortCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryShortCode() {
        return countryShortCode;
    }
}
