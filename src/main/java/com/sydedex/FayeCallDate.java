/*
 * Contract for call handling: reports whether the call service runs and starts calls.
 */
package com.sydedex;

import org.json.JSONObject;

public interface FayeCallDate {
    boolean isCallServiceRunning();

    void startGroupCall(JSONObject jSONObject, String str, String str2);

    void callingFlow(JSONObject jSONObject, String str, String str2);
}
