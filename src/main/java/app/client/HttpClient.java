/*
 * Request builder over HttpURLConnection. newRequest stores the URL, and the optional setBody and
 * setContentType calls chain. get then runs the exchange synchronously on the calling thread and
 * passes the response text and the URL to DocumentParser. The Content-Type header is sent only
 * when set.
 */
package app.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.document.ParsedDocument;
import app.http.HttpRequest;
import app.parser.DocumentParser;

/**
 * Plain HTTP requests over the platform's connection: a body is sent with POST, otherwise GET.
 */
public class HttpClient implements HttpRequest {
    private final String url;
    private String body;
    private String contentType;

    private HttpClient(String url) {
        this.url = url;
    }

    public static HttpRequest newRequest(String url) {
        return new HttpClient(url);
    }

    @Override
    public HttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    @Override
    public HttpRequest setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    @Override
    public ParsedDocument get() throws IOException {
        // Each get opens a fresh connection, so a request object can be sent more than once.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (body != null) {
                // The method and setDoOutput must be set before getOutputStream is called.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    // The body is sent as UTF-8, and the reply below is decoded as UTF-8 whatever
                    // charset the server declares.
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For error status codes HttpURLConnection's getInputStream throws IOException, so
            // those reach the caller as exceptions, not parsed documents.
            try (InputStream in = connection.getInputStream()) {
                return DocumentParser.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), url);
            }
        } finally {
            // Runs after success or failure, releasing the connection either way.
            connection.disconnect();
        }
    }
}
