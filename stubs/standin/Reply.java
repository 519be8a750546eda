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
    /** The HTTP status the reply goes out under; the envelope's replies always go out as 200. */
    final int httpStatus;
    /** The body of a reply outside the envelope (see raw), else null. */
    private final JsonObject body;

    private Reply(int status, String message, JsonElement data) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.httpStatus = 200;
        this.body = null;
    }

    private Reply(int httpStatus, JsonObject body) {
        this.status = httpStatus;
        this.message = null;
        this.data = null;
        this.httpStatus = httpStatus;
        this.body = body;
    }

    /**
     * A reply of a service that answers outside the backend's envelope (the sign-in service): its
     * own body as is, under the HTTP status (an error status when it refuses).
     */
    public static Reply raw(int httpStatus, JsonObject body) {
        return new Reply(httpStatus, body);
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
        if (body != null) {
            return new Gson().toJson(body);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return new Gson().toJson(envelope);
    }
}
