/*
 * Part of the stand-in backend (see StandInServer): what the app asks at its start: the country of
 * the client, the marketplace configuration for it, and the UI strings of a language.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Start {
    static void register(StandInServer server) {
        State state = server.state;
        server.on("getCountryCode", request -> countryOf(state, request.clientAddress()));
        server.on("getAppConfiguration", request -> configuration(state, request));
        server.on("getLanguageStrings", request -> languageStrings(state, request.get("language", "en")));
    }

    /** The country whose address prefix is the longest match of the client's address. */
    static Reply countryOf(State state, String address) {
        JsonObject best = null;
        int bestLength = -1;
        for (JsonElement element : state.seed.getAsJsonArray("countries")) {
            JsonObject country = element.getAsJsonObject();
            for (JsonElement prefix : country.getAsJsonArray("address_prefixes")) {
                String p = prefix.getAsString();
                if (address.startsWith(p) && p.length() > bestLength) {
                    best = country;
                    bestLength = p.length();
                }
            }
        }
        if (best == null) {
            return Reply.error(404, "No country known for " + address);
        }
        JsonObject data = new JsonObject();
        data.addProperty("country_code", best.get("country_code").getAsString());
        data.addProperty("continent_code", best.get("continent_code").getAsString());
        data.addProperty("calling_code", best.get("calling_code").getAsString());
        return Reply.ok("Country found", data);
    }

    /** The marketplace configuration, with the currency of the asked country and the languages offered. */
    static Reply configuration(State state, Request request) {
        String countryCode = request.get("country_code", "");
        JsonObject configuration = state.seed.getAsJsonObject("configuration").deepCopy();
        for (JsonElement element : state.seed.getAsJsonArray("countries")) {
            JsonObject country = element.getAsJsonObject();
            if (country.get("country_code").getAsString().equalsIgnoreCase(countryCode)) {
                configuration.add("payment_settings", country.get("payment_settings"));
            }
        }
        JsonArray languages = new JsonArray();
        for (Map.Entry<String, JsonElement> language : state.seed.getAsJsonObject("languages").entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("language_code", language.getKey());
            entry.add("language_name", language.getValue().getAsJsonObject().get("name"));
            entry.add("language_display_name", language.getValue().getAsJsonObject().get("display_name"));
            languages.add(entry);
        }
        configuration.add("languages", languages);
        return Reply.ok("Configuration", configuration);
    }

    /** A language's UI strings; a language the marketplace does not offer is refused. */
    static Reply languageStrings(State state, String languageCode) {
        JsonObject language = state.seed.getAsJsonObject("languages").getAsJsonObject(languageCode);
        if (language == null) {
            return Reply.error(400, "Language " + languageCode + " is not offered");
        }
        return Reply.ok("Strings", language.getAsJsonObject("strings"));
    }
}
