/*
 * Holds one page record that Gson fills from JSON, binding each field to a snake_case key through
 * @SerializedName, and exposes it through plain getters and setters with no checks or conversion.
 * Gson writes the fields directly by reflection rather than through the setters, so a key missing
 * from the JSON leaves an int at 0 and a String at null.
 */
package com.mivalio.models.userpages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemplateDatum {

    @SerializedName("page_id")
    @Expose
    private int pageId;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The template payload stays a raw String here; anything that needs its structure has to parse
     * it separately.
     */
    @SerializedName("template_data")
    @Expose
    private String templateData;
    @SerializedName("route")
    @Expose
    private String route;
    /**
     * Flags are stored as ints rather than booleans, so callers compare against numbers, and an
     * absent key reads as 0.
     */
    @SerializedName("is_admin_page")
    @Expose
    private int isAdminPage;
    @SerializedName("priority")
    @Expose
    private int priority;
    @SerializedName("is_active")
    @Expose
    private int isActive;
    /**
     * Kept as the server's text; no date parsing or format check happens in this class.
     */
    @SerializedName("creation_date_time")
    @Expose
    private String creationDateTime;

    public String getCreationDateTime() {
        return creationDateTime;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsAdminPage() {
        return isAdminPage;
    }

    public String getName() {
        return name;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPriority() {
        return priority;
    }

    public String getRoute() {
        return route;
    }

    public String getTemplateData() {
        return templateData;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreationDateTime(String creationDateTime) {
        this.creationDateTime = creationDateTime;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsAdminPage(int isAdminPage) {
        this.isAdminPage = isAdminPage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
