/*
 * Holds an access token, a login URL and an integer get_user_detail value as a plain serializable
 * bean that extends BaseModel.
 */
package com.mivalio.models.tata.response;

import com.mivalio.models.BaseModel;

import java.io.Serializable;

public class AuthenticateUserResponse extends BaseModel implements Serializable {

    public String getAccess_token() {
        return access_token;
    }

    public int getGet_user_detail() {
        return get_user_detail;
    }

    public String getLogin_url() {
        return login_url;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setGet_user_detail(int get_user_detail) {
        this.get_user_detail = get_user_detail;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    String access_token;
    /**
     * Stays 0 unless a setter or a deserializer assigns it.
     */
    int get_user_detail = 0;
    String login_url;
}
