/*
 * Holds one language's code, name and display name as Gson maps them from JSON keys; each getter
 * returns an English default when its field is null, so callers never get null from a getter.
 */
package com.mivalio.models.LanguageStrings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguagesCode {
    @SerializedName("language_code")
    @Expose
    private String languageCode;

    public String getLanguageCode() {
        // A null code, whether from a missing key or a null constructor or setter argument, reads
        // as "en".
        if (languageCode == null)
            return "en";
        return languageCode;
    }

    public String getLanguageDisplayName() {
        // Display name and name each fall back to "English" on their own, whatever the code holds,
        // so a non-English code with no names still reads as English.
        if (languageDisplayName == null)
            return "English";
        return languageDisplayName;
    }

    public String getLanguageName() {
        if (languageName == null)
            return "English";
        return languageName;
    }

    @SerializedName("language_name")
    @Expose
    private String languageName;

    @SerializedName("language_display_name")
    @Expose
    private String languageDisplayName;

    public LanguagesCode(String languageCode, String languageName, String languageDisplayName) {
        this.languageCode = languageCode;
        this.languageName = languageName;
        this.languageDisplayName = languageDisplayName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageDisplayName(String languageDisplayName) {
        this.languageDisplayName = languageDisplayName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
