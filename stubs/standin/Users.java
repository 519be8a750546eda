/*
 * Part of the stand-in backend (see StandInServer): how a customer is sent to the app.
 */
package standin;

import com.google.gson.JsonObject;

public class Users {
    /**
     * The signed-in user as the app reads it (userdata.Data): the customer's vendor_details without
     * the password, the session's token as app_access_token, and the marketplace's form_settings and
     * admin_category_enabled as the state now holds them.
     */
    public static JsonObject data(State state, JsonObject user, String token) {
        JsonObject details = user.deepCopy();
        details.remove("password");
        details.addProperty("app_access_token", token);
        JsonObject data = new JsonObject();
        data.add("vendor_details", details);
        data.addProperty("app_access_token", token);
        JsonObject referral = new JsonObject();
        referral.addProperty("status", 1);
        referral.add("referral_code", user.get("referral_code"));
        String code = State.text(user, "referral_code");
        referral.addProperty("sender_description", "Invite friends with your code " + code + " and earn rewards on their first order.");
        referral.addProperty("receiver_description", "Use my code " + code + " on your first order.");
        referral.addProperty("smarturl_enabled", 0);
        data.add("referral", referral);
        // The marketplace's form settings (delivery modes, banners, categories) come with the user.
        JsonObject seed = state.seed;
        data.add("form_settings", seed.get("form_settings"));
        data.add("admin_category_enabled", seed.get("admin_category_enabled"));
        return data;
    }
}
