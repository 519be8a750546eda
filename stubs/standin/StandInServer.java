/*
 * Stand-in for the app's backend, which is not available: a small HTTP server (the JDK's own, and
 * Gson) that serves the endpoints the app calls, one path per ApiService method. It works on
 * in-memory state seeded from seed.json; every reply is computed from the request and that state,
 * in the app's envelope {"status", "message", "data"}. Tests start it in-process on a free port;
 * `java standin.StandInServer [port]` runs it alone.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    /** One endpoint: the request's form fields and the client's address give the reply. */
    public interface Endpoint {
        Reply handle(Request request);
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    public final State state;

    public StandInServer(int port) throws IOException {
        state = State.seeded();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        Start.register(this);
        Auth.register(this);
        Home.register(this);
        Catalogue.register(this);
        Checkout.register(this);
        Orders.register(this);
        Account.register(this);
        Chat.register(this);
        Listings.register(this);
        Payments.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's settings take, with the trailing slash Retrofit needs. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        State.Upload upload = state.upload(path);
        if (upload != null) {
            exchange.getResponseHeaders().set("Content-Type", upload.type);
            exchange.sendResponseHeaders(200, upload.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(upload.bytes);
            }
            return;
        }
        Endpoint endpoint = endpoints.get(path);
        Reply reply;
        if (endpoint == null) {
            reply = Reply.error(404, "No endpoint " + path);
        } else {
            try {
                reply = endpoint.handle(new Request(exchange, readForm(exchange)));
            } catch (RuntimeException e) {
                reply = Reply.error(500, "Server error: " + e);
            }
        }
        System.out.println("stand-in: " + path + " -> " + reply.status);
        byte[] body = reply.toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.httpStatus, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body;
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
        }
        parseInto(form, query);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseInto(form, body);
        } else if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : new Gson().fromJson(body, JsonObject.class).entrySet()) {
                form.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(form, type, new String(raw, StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    /**
     * The parts of a multipart form: a text part under its name; a file part as its file name under
     * the part's name, with its size in bytes, content type and bytes (one char a byte) under
     * name.size, name.type and name.content.
     */
    private static void parseMultipart(Map<String, String> form, String type, String body) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher contentType = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                form.put(name.group(1), file.group(1));
                form.put(name.group(1) + ".size", String.valueOf(content.length()));
                form.put(name.group(1) + ".type", contentType.find() ? contentType.group(1) : "application/octet-stream");
                form.put(name.group(1) + ".content", content);
            } else {
                form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseInto(Map<String, String> form, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.merge(key, value, (a, b) -> a + "," + b);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("stand-in server at " + server.url());
    }
}
