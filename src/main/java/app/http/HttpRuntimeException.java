/*
 * Unchecked HTTP failure with the four usual constructors: none, message, cause, or message with
 * cause.
 */
package app.http;

@SuppressWarnings("serial")
public final class HttpRuntimeException extends RuntimeException {
   public HttpRuntimeException() { super(); }

   public HttpRuntimeException(String message) { super(message); }

   public HttpRuntimeException(Throwable cause) { super(cause); }

   public HttpRuntimeException(String message, Throwable cause) {
      super(message, cause);
   }
}
