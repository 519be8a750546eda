package com.mivalio.retrofit2;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The parts of a multipart upload: files under their form names.
 */
public class FilterType {

    private final List<MultipartBody.Part> parts;

    private FilterType(List<MultipartBody.Part> parts) {
        this.parts = parts;
    }

    public List<MultipartBody.Part> getParts() {
        return parts;
    }

    public static class Builder {
        private final List<MultipartBody.Part> parts = new ArrayList<>();

        /**
         * Adds the file under the form name, typed by its file name (octet-stream when unknown).
         */
        public Builder addFile(String name, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody body = RequestBody.create(file, MediaType.parse(type != null ? type : "application/octet-stream"));
            parts.add(MultipartBody.Part.createFormData(name, file.getName(), body));
            return this;
        }

        public FilterType build() {
            return new FilterType(parts);
        }
    }
}
