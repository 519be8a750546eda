/*
 * Collects request fields through a Builder and hands them out as the string map that the form
 * calls of ApiInterface take.
 */
package com.sydedex.retrofit;

import java.util.HashMap;

/**
 * The form fields of one chat request, each value sent as text.
 */
public class CommonParams {
    private final HashMap<String, String> map;

    private CommonParams(Builder builder) {
        this.map = builder.map;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public static class Builder {
        private final HashMap<String, String> map = new HashMap<>();

        public Builder add(String key, Object value) {
            // Every value becomes text, so a null value is stored as the string "null", and a
            // repeated key keeps the last value.
            map.put(key, String.valueOf(value));
            return this;
        }

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
