package com.sydedex.database.entity;

/**
 * A conversation as the device keeps it: its id, title and whether it is shown.
 */
public class ChannelInfo {
    private int id;
    private String label;
    private long visibility;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getVisibility() {
        return visibility;
    }

    public void setVisibility(long visibility) {
        this.visibility = visibility;
    }
}
