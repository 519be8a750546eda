/*
 * Package-private interface with no members, usable only as a type tag.
 */
package app.location;

interface Marker {
}
