package com.sydedex.retrofit;

/**
 * A failed chat request: the status the service or the network gave, and its message.
 */
public class APIError {
    private final int statusCode;
    private final String message;

    public APIError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
