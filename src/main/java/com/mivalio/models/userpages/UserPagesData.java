/*
 * Models a response holding a count and a list of page entries, both filled by Gson from the count
 * and template_data keys; the list holds DynamicPagesDetails objects rather than TemplateDatum.
 */
package com.mivalio.models.userpages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.appConfiguration.DynamicPagesDetails;

import java.util.ArrayList;

public class UserPagesData {

    @SerializedName("count")
    @Expose
    private int count;
    /**
     * Stays null when the JSON lacks template_data, so getTemplateData can return null; count is
     * not checked against the list size.
     */
    @SerializedName("template_data")
    @Expose
    private ArrayList<DynamicPagesDetails> templateData = null;

    public int getCount() {
        return count;
    }

    public ArrayList<DynamicPagesDetails> getTemplateData() {
        return templateData;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTemplateData(ArrayList<DynamicPagesDetails> templateData) {
        this.templateData = templateData;
    }

}
