/*
 * Part of the stand-in backend (see StandInServer): category listings, search, store and product
 * filters, wishlists and the admin category tree.
 */
package standin;

class Listings {
    static void register(StandInServer server) {
    }
}
