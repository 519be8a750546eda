package com.sydedex.callback;

import org.json.JSONObject;

/**
 * Receives the data of a promotion button that hands its data back to the app.
 */
public interface OnPromotionalDialogButtonClick {
    void OnButtonClick(JSONObject jsonObject);
}
