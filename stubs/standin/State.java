/*
 * Part of the stand-in backend (see StandInServer): the in-memory state, seeded from seed.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    public final JsonObject seed;
    /** The customers, each a vendor_details record with its password. */
    public final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 1000;

    private State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject().deepCopy());
        }
    }

    /** A new id for anything the stand-in creates. */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** A new random token, e.g. for a session or a one-time code's reference. */
    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** A fresh session for the user; its token is the access_token the app then sends. */
    public synchronized String openSession(JsonObject user) {
        String token = newToken();
        sessions.put(token, user);
        return token;
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** The user whose session the request's access_token names, or null. */
    public synchronized JsonObject user(Request request) {
        String token = request.get("access_token");
        return token == null ? null : sessions.get(token);
    }

    /** The customer with this phone number or email, or null. */
    public synchronized JsonObject userByLogin(String phoneOrEmail) {
        for (JsonObject user : users) {
            if (phoneOrEmail.equalsIgnoreCase(text(user, "phone_no")) || phoneOrEmail.equalsIgnoreCase(text(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static State seeded() {
        try (Reader reader = new InputStreamReader(State.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(reader, JsonObject.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }
}
