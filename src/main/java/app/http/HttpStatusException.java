/*
 * Checked IOException for a bad status; the message gains a suffix like ". Status=404,
 * URL=[page]", and code and URL are also stored.
 */
package app.http;

import java.io.IOException;

@SuppressWarnings("serial")
public class HttpStatusException extends IOException {
   private final int statusCode; private final String url;

   public HttpStatusException(String message, int statusCode, String url) {
      super(
         message + ". Status=" + statusCode + ", URL=[" + url + "]");
      this.statusCode = statusCode;
      this.url = url;
   }
}
