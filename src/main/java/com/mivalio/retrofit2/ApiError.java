package com.mivalio.retrofit2;

import com.google.gson.Gson;

/**
 * A failed request: the backend's status code and message, and the reply's payload when there
 * was one.
 */
public class ApiError {
    private final int statusCode;
    private final String message;
    private Object body;

    public ApiError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    ApiError(int statusCode, String message, Object body) {
        this(statusCode, message);
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The reply's payload converted to the given class; null when the reply had none.
     */
    public <T> T parseBody(Class<T> classRef) {
        Gson gson = new Gson();
        return body == null ? null : gson.fromJson(gson.toJsonTree(body), classRef);
    }
}
