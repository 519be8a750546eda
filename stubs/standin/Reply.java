/*
 * Part of the stand-in backend (see StandInServer): the app's reply envelope.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Reply {
    final int status;
    private final String message;
    private final JsonElement data;

    private Reply(int status, String message, JsonElement data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(String message, JsonElement data) {
        return new Reply(200, message, data);
    }

    public static Reply error(int status, String message) {
        return new Reply(status, message, null);
    }

    /** A refusal that carries data, e.g. the products a refused order can't have. */
    public static Reply error(int status, String message, JsonElement data) {
        return new Reply(status, message, data);
    }

    String toJson() {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return new Gson().toJson(envelope);
    }
}
