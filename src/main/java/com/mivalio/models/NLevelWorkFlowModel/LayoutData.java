/*
 * Models a named layout made of lists of lines, images and buttons, plus an id, enabled flag and
 * user id, filled from JSON by Gson. The list fields start as empty ArrayLists, and their getters
 * return a new empty list if a field has been set to null, so looping over getLines, getImages or
 * getButtons needs no null check. The scalar getters return their fields unguarded and may yield
 * null.
 */
package com.mivalio.models.NLevelWorkFlowModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutData implements Serializable {

    @Expose
    @SerializedName("lines")
    public ArrayList<Line> lines = new ArrayList<>();

    @Expose
    @SerializedName("images")
    public ArrayList<Image> images = new ArrayList<>();

    @Expose
    @SerializedName("buttons")
    public ArrayList<Button> buttons = new ArrayList<>();

    /**
     * Read from the JSON key "_id", not "id".
     */
    @Expose
    @SerializedName("_id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("is_enabled")
    public Integer isEnabled;

    @Expose
    @SerializedName("user_id")
    public Integer userId;

    public ArrayList<Button> getButtons() {
        // The empty list returned here is not stored back, so adding to it does not change the
        // layout; setButtons must be used instead.
        if (buttons == null)
            return new ArrayList<>();
        return buttons;
    }

    public String getId() {
        return id;
    }

    public ArrayList<Image> getImages() {
        if (images == null)
            return new ArrayList<>();
        return images;
    }

    public Integer getIsEnabled() {
        return isEnabled;
    }

    public ArrayList<Line> getLines() {
        if (lines == null)
            return new ArrayList<>();
        return lines;
    }

    public String getName() {
        return name;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setLines(ArrayList<Line> lines) {
        this.lines = lines;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
