package com.mivalio.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of every backend reply: a status, a message and the payload in data. The payload
 * is kept as Gson parsed it and converted on demand with toResponseModel.
 */
public class BaseModel implements Serializable {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    public Object data;
    @SerializedName("geo")
    @Expose
    private String geo;
    @SerializedName("original")
    @Expose
    private String original;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public String getGeo() {
        return geo;
    }

    public String getOriginal() {
        return original;
    }

    /**
     * Converts data to the given class, objects and arrays alike, by a round trip through JSON.
     */
    public <T> T toResponseModel(Class<T> classRef) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(data), classRef);
    }
}
