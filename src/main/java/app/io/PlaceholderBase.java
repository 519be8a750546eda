/*
 * Package-private empty class with only an explicit public no-argument constructor.
 */
package app.io;

class PlaceholderBase {
    public PlaceholderBase() {}
}
