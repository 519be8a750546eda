package com.sydedex.encription;

/**
 * The screen that shows an encrypted text.
 */
public interface MainActivityInterface {
    void setMessage(String message);
}
