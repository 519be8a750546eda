package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One file attached to a support ticket: its name, uploaded URL and MIME type. The first tile of
 * the ticket form's grid is an add button rather than a file.
 */
public class Attachment implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("type")
    @Expose
    private String type;
    private transient boolean showAddBtn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getShowAddBtn() {
        return showAddBtn;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        this.showAddBtn = showAddBtn;
    }
}
