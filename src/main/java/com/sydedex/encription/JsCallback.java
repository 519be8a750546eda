package com.sydedex.encription;

/**
 * Receives the result of an encryption, or its error.
 */
public interface JsCallback {
    void onResult(String result);

    void onError(String error);
}
