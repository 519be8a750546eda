package com.mivalio.retrofit2;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The parts of a multipart upload, keyed as the server reads them. A file part's key carries its
 * file name, as multipart form data needs.
 */
public class FilterType {
    private final HashMap<String, RequestBody> parts;

    private FilterType(HashMap<String, RequestBody> parts) {
        this.parts = parts;
    }

    public HashMap<String, RequestBody> getParts() {
        return parts;
    }

    public static class Builder {
        private final HashMap<String, RequestBody> parts = new HashMap<>();

        public Builder addFile(String key, File file) {
            parts.put(key + "\"; filename=\"" + file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
            return this;
        }

        public FilterType build() {
            return new FilterType(parts);
        }
    }
}
