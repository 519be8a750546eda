/*
 * Part of the stand-in backend (see StandInServer): the home feed: stores, banners, business categories, saved addresses, ongoing orders.
 */
package standin;

class Home {
    static void register(StandInServer server) {
    }
}
