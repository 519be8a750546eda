/*
 * Declares the request contract: HttpMessage holds a URL and headers, HttpRequestData adds method,
 * parameters and body, and HttpExchange yields a parsed document. A caller sets body and content
 * type, then get() runs the request and returns the parsed page or throws IOException.
 */
package app.http;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import app.document.ParsedDocument;

public interface HttpRequest {
   interface HttpMessage {
      URL getUrl();
      HttpMessage setUrl(URL url);
      String getHeader(String str);
      Map getHeaders();
      HttpMessage addHeader(String str, String str2);
   }

   interface HttpRequestData extends HttpMessage {
      String getMethod();
      Collection getParams();
      String getBody();
   }

   interface HttpExchange extends HttpMessage {
      ParsedDocument getResponse() throws IOException;
   }

   enum HttpMethod {
      /**
       * POST, PUT and PATCH are the only verbs marked as allowing a body.
       */
      GET(false), POST(true), PUT(true), DELETE(false),
      PATCH(true), HEAD(false), OPTIONS(false), TRACE(false);
      private final boolean allowsBody;

      private HttpMethod(boolean allowsBody) { this.allowsBody = allowsBody; }

      public final boolean getAllowsBody() { return this.allowsBody; }
   }

   HttpRequest setBody(String str);

   HttpRequest setContentType(String str);

   ParsedDocument get() throws IOException;
}
