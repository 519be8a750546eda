/*
 * Lets Gson read a FooRuntime from a JSON primitive and write it back as one, turning input that
 * cannot be parsed as a number into 0 instead of failing.
 */
package com.mivalio.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mivalio.models.WalletTransactionResponse.FooRuntime;

import java.lang.reflect.Type;

public class FooRuntimeTypeAdapter  implements JsonDeserializer<FooRuntime>, JsonSerializer<FooRuntime> {

    @Override
    public FooRuntime deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        int fooInteger = 0;

        // For a JSON number, getAsInt truncates, so 3.7 gives 3. For a string it parses, so "12"
        // gives 12 and "3.7" throws. Only NumberFormatException is caught, so other element kinds
        // still throw.
        try {
            fooInteger = jsonElement.getAsInt();
        } catch (NumberFormatException e) {
            // The backed value was not numeric so resort to 0
        }

        return new FooRuntime(fooInteger);
    }

    @Override
    public JsonElement serialize(FooRuntime runtime, Type type, JsonSerializationContext context) {
        // Writes getValue() as a bare primitive. A value that fell back to 0 is written as 0, not
        // as the text first read.
        return new JsonPrimitive(runtime.getValue());
    }
}
