/*
 * Parses an upload reply into the common response plus a nested Data object. Data's url and
 * thumbnail_url give the stored file's addresses.
 */
package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;

/**
 * Where an uploaded file and its thumbnail now are.
 */
public class FileUploadResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Null when the reply has no data object, so check it before reading the URLs.
     */
    public Data getData() {
        return data;
    }

    public static class Data implements java.io.Serializable {
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("thumbnail_url")
        @Expose
        private String thumbnailUrl;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
