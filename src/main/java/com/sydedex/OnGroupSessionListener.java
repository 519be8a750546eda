/*
 * Receives group session start, join, end and error events, each with a string.
 */
package com.sydedex;

public interface OnGroupSessionListener {
    void onJoiningSession(String str);

    void onSessionEnded(String str);

    void onStartSession(String str);

    void onErrorInSession(String str);
}
