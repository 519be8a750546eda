package app.http;

import app.client.HttpClient;
import app.document.ParsedDocument;
import app.parser.DocumentParser;

public abstract class Http {
   public static HttpRequest connect(String url) {
      return HttpClient.newRequest(url);
   }

   /**
    * Passes url straight to DocumentParser.parse with an empty second argument.
    */
   public static ParsedDocument fetch(String url) {
      return DocumentParser.parse(url, "");
   }
}
