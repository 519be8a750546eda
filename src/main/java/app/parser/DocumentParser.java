/*
 * Wraps HTML text and its base URI in a ParsedDocument.
 */
package app.parser;

import app.document.ParsedDocument;

public abstract class DocumentParser {
    public static ParsedDocument parse(String html, String baseUri) {
        return new ParsedDocument(html, baseUri);
    }
}
