package com.mivalio.appdata;

/**
 * Status codes the app gives to errors of its own or reads from the server.
 */
public enum ErrorCode {
    /**
     * A reply could not be read into its model.
     */
    PARSING_ERROR(900),
    /**
     * The server asks for the catalogue's required products before checkout.
     */
    SHOW_REQUIRED_CATALOUGE(420);

    private final int statusCode;

    ErrorCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
