/*
 * Serializable bean with the same three fields as AuthenticateUserResponse, mapped by Gson to
 * snake_case keys.
 */
package com.mivalio.models.tata.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {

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

    /**
     * These initializers only stay in place when Gson builds the object through the no-argument
     * constructor and the key is missing from the JSON.
     */
    @SerializedName("get_user_detail")
    int get_user_detail = 0;
    @SerializedName("access_token")
    String access_token = "";
    @SerializedName("login_url")
    String login_url = "";
}
