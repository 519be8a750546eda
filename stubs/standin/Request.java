/*
 * Part of the stand-in backend (see StandInServer): one request's form fields and client.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

public class Request {
    private final HttpExchange exchange;
    private final Map<String, String> form;

    Request(HttpExchange exchange, Map<String, String> form) {
        this.exchange = exchange;
        this.form = form;
    }

    /** A form field, or null when the app did not send it. */
    public String get(String key) {
        return form.get(key);
    }

    public String get(String key, String fallback) {
        String value = form.get(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** All the form fields, e.g. to replay the request later. */
    Map<String, String> fields() {
        return new java.util.HashMap<>(form);
    }

    /** The bytes of an uploaded file part, or null when the app sent no such file. */
    public byte[] file(String key) {
        String content = form.get(key + ".content");
        return content == null ? null : content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The client's IP address. */
    public String clientAddress() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }
}
