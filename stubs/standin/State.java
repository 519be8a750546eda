/*
 * Part of the stand-in backend (see StandInServer): the in-memory state, seeded from seed.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class State {
    public final JsonObject seed;

    private State(JsonObject seed) {
        this.seed = seed;
    }

    static State seeded() {
        try (Reader reader = new InputStreamReader(State.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(reader, JsonObject.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }
}
