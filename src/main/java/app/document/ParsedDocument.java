package app.document;

/**
 * A fetched or given HTML document and the address it came from.
 */
public class ParsedDocument {
    private final String html;
    private final String location;

    public ParsedDocument(String html, String location) {
        this.html = html;
        this.location = location;
    }
}
