package com.sydedex.encription;

/**
 * Encrypts a text in the page's script engine.
 */
public interface JsEncryptorInterface {
    void encrypt(String text, String key, JsCallback callback);
}
