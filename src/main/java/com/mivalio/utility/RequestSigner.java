package com.mivalio.utility;

import com.google.gson.Gson;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the bodies of the sign-in calls. The key is the marketplace's client secret from the app
 * configuration, or its reference id while the configuration has no secret; the server holds both
 * and checks a signature by computing it again.
 */
public class RequestSigner {

    private static final String HMAC_ALGORITHM = "HmacSHA256";

    /**
     * "timestamp:signature", where timestamp is the current time in seconds and signature the
     * hex HMAC-SHA256 of "value:timestamp".
     */
    public static String signWithTimestamp(String value) {
        long timestamp = System.currentTimeMillis() / 1000;
        return timestamp + ":" + hmacHex(value + ":" + timestamp);
    }

    /**
     * The hex SHA-256 of the map written as JSON with its keys in alphabetical order, so that the
     * same fields always give the same hash whatever order they were added in.
     */
    public static String sha256OfJson(Map map) {
        Map<Object, Object> sorted = new TreeMap<>();
        if (map != null) {
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                sorted.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return toHex(digest.digest(new Gson().toJson(sorted).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmacHex(String data) {
        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(new SecretKeySpec(signingKey().getBytes(StandardCharsets.UTF_8), HMAC_ALGORITHM));
            return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String signingKey() {
        String secret = AppDataStore.getAppConfiguration() == null ? null : AppDataStore.getAppConfiguration().getTata_neu_client_secret();
        return secret == null || secret.isEmpty() ? Dependencies.getMarketplaceReferenceId() : secret;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
