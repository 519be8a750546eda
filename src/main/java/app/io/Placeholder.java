/*
 * Package-private empty subclass of PlaceholderBase with only a no-argument constructor.
 */
package app.io;

class Placeholder extends PlaceholderBase {
    public Placeholder() {}
}
