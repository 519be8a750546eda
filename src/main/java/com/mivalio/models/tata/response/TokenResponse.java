/*
 * Holds the token set returned by an auth call: access and refresh tokens, a ttl and a nested
 * IdToken.
 */
package com.mivalio.models.tata.response;

import com.mivalio.models.BaseModel;

import java.io.Serializable;

public class TokenResponse extends BaseModel implements Serializable {
    public String getAccessToken() {
        return accessToken;
    }

    public IdToken getIdToken() {
        return idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTtl() {
        return ttl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setIdToken(IdToken idToken) {
        this.idToken = idToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    /**
     * This is a nested object, so the JSON must provide an object here; it is null when the key is
     * absent.
     */
    private IdToken idToken;
    private String accessToken;
    /**
     * The ttl is kept as a String, so it must be parsed before any time arithmetic is done with
     * it.
     */
    private String ttl;
    private String refreshToken;

}
