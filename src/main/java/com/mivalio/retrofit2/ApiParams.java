package com.mivalio.retrofit2;

import java.util.HashMap;

/**
 * The form fields of one request, built with RequestBuilder2.add(...).build().getMap(). The map is
 * the builder's own, so a field removed from it is gone for later builds too.
 */
public class ApiParams {
    private final HashMap<String, Object> map;

    private ApiParams(HashMap<String, Object> map) {
        this.map = map;
    }

    /**
     * Every value is held as text; callers read the map with whichever value type they declare.
     */
    @SuppressWarnings("unchecked")
    public <V> HashMap<String, V> getMap() {
        return (HashMap<String, V>) (HashMap<String, ?>) map;
    }

    public static class RequestBuilder2 {
        private final HashMap<String, Object> map = new HashMap<>();

        /**
         * A null value is left out, so an absent field is never sent as the text "null".
         */
        public RequestBuilder2 add(String key, Object value) {
            if (value != null) {
                map.put(key, String.valueOf(value));
            }
            return this;
        }

        public ApiParams build() {
            return new ApiParams(map);
        }
    }
}
