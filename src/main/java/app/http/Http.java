package app.http;

import java.io.IOException;

import app.client.HttpClient;
import app.document.ParsedDocument;
import app.parser.DocumentParser;

public abstract class Http {
   public static HttpRequest connect(String url) {
      return HttpClient.newRequest(url);
   }

   /**
    * Requests the page at url and parses it; a failed request is thrown as WrappedIOException.
    */
   public static ParsedDocument fetch(String url) {
      try {
         return connect(url).get();
      } catch (IOException e) {
         throw new WrappedIOException(e);
      }
   }
}
