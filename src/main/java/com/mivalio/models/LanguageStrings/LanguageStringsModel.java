/*
 * Gson model of text keys mapped to strings under language_strings. Gson builds the Map from the
 * JSON object, and the field is null, not an empty map, when the key is absent.
 */
package com.mivalio.models.LanguageStrings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class LanguageStringsModel implements Serializable {
    @SerializedName("language_strings")
    @Expose
    private Map<String, String> languageStrings;

    public Map<String, String> getLanguageStrings() {
        return languageStrings;
    }

    public void setLanguageStrings(Map<String, String> languageStrings) {
        this.languageStrings = languageStrings;
    }
}
