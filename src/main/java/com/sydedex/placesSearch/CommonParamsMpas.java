/*
 * Collects request parameters as a string-to-string map through a chained builder, then exposes
 * that map for an API call.
 */
package com.sydedex.placesSearch;

import java.util.HashMap;

public class CommonParamsMpas {
    HashMap<String, String> map = new HashMap<>();
    public static Object Builder;

    private CommonParamsMpas(Builder builder) {
        // The built object shares the builder's map, so later add or remove calls on that builder
        // change it too.
        this.map = builder.map;
    }

    public HashMap<String, String> getMap() {
        return this.map;
    }

    public static class Builder {
        HashMap<String, String> map = new HashMap<>();

        public Builder() {
        }

        public CommonParamsMpas.Builder add(String key, Object value) {
            // String.valueOf stores a null value as the text "null".
            this.map.put(key, String.valueOf(value));
            return this;
        }

        public CommonParamsMpas build() {
            return new CommonParamsMpas(this);
        }

        public CommonParamsMpas.Builder remove(String key) {
            this.map.remove(key);
            return this;
        }
    }
}
