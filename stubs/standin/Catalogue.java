/*
 * Part of the stand-in backend (see StandInServer): store catalogues, products, menus, reviews, wishlists and search.
 */
package standin;

class Catalogue {
    static void register(StandInServer server) {
    }
}
