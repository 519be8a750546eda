/*
 * Holds the result of OTP verification: the same token fields as TokenResponse, plus an auth code
 * and a success value.
 */
package com.mivalio.models.tata.response;

import com.mivalio.models.BaseModel;

import java.io.Serializable;

public class VerifyOTP extends BaseModel implements Serializable {
    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthCode() {
        return authCode;
    }

    public IdToken getIdToken() {
        return idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSuccess() {
        return success;
    }

    public String getTtl() {
        return ttl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setIdToken(IdToken idToken) {
        this.idToken = idToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    /**
     * The IdToken carries the customerHash, and it is null when the response omits it.
     */
    private IdToken idToken;
    private String accessToken;
    private String authCode;
    private String ttl;
    private String refreshToken;
    /**
     * The success value is a String rather than a boolean, so callers have to compare its text to
     * decide the outcome.
     */
    private String success;
}
