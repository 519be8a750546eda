/*
 * Maps a task-creation reply: a job id, an optional authentication step given as a URL plus an int
 * flag, and a list of mapped pages. Gson fills these fields by their JSON keys.
 */
package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.appConfiguration.MappedPages;

import java.util.ArrayList;

public class CreateTaskResponse {
    /**
     * Read from job_id but named orderId here. It has a getter and no setter, so it is set only by
     * deserialization.
     */
    @SerializedName("job_id")
    @Expose
    private int orderId;

    @SerializedName("authentication_url")
    @Expose
    private String authenticationUrl;

    /**
     * An int, not a boolean, so callers compare it with a number. It stays 0 when the key is
     * missing.
     */
    @SerializedName("authentication_required")
    @Expose
    private int authenticationRequired;

    /**
     * Starts as an empty list, which stays when the key is absent. An explicit JSON null replaces
     * it with null.
     */
    @SerializedName("mapped_pages")
    @Expose
    private ArrayList<MappedPages> mappedPages = new ArrayList<>();

    public String getAuthenticationUrl() {
        return authenticationUrl;
    }

    public int getAuthenticationRequired() {
        return authenticationRequired;
    }

    public ArrayList<MappedPages> getMappedPages() {
        return mappedPages;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setAuthenticationRequired(int authenticationRequired) {
        this.authenticationRequired = authenticationRequired;
    }

    public void setAuthenticationUrl(String authenticationUrl) {
        this.authenticationUrl = authenticationUrl;
    }

    public void setMappedPages(ArrayList<MappedPages> mappedPages) {
        this.mappedPages = mappedPages;
    }
}
