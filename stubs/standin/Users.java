/*
 * Part of the stand-in backend (see StandInServer): how a customer is sent to the app.
 */
package standin;

import com.google.gson.JsonObject;

public class Users {
    /**
     * The signed-in user as the app reads it (userdata.Data): the customer's vendor_details without
     * the password, the session's token as app_access_token, and the marketplace's form_settings.
     */
    public static JsonObject data(JsonObject user, String token) {
        JsonObject details = user.deepCopy();
        details.remove("password");
        details.addProperty("app_access_token", token);
        JsonObject data = new JsonObject();
        data.add("vendor_details", details);
        data.addProperty("app_access_token", token);
        JsonObject referral = new JsonObject();
        referral.addProperty("status", 1);
        referral.add("referral_code", user.get("referral_code"));
        data.add("referral", referral);
        // The marketplace's form settings (delivery modes, banners, categories) come with the user.
        data.add("form_settings", State.seeded().seed.get("form_settings"));
        return data;
    }
}
