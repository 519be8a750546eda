/*
 * Carries an IOException unchecked; the message-only constructor builds a new IOException, so
 * getIOException can cast the cause back.
 */
package app.http;

import java.io.IOException;

@SuppressWarnings("serial")
public class WrappedIOException extends RuntimeException {

    public WrappedIOException(IOException cause) { super(cause); }


    public WrappedIOException(String message) { super(new IOException(message)); }


    public IOException getIOException() { return (IOException) getCause(); }
}
