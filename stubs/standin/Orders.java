/*
 * Part of the stand-in backend (see StandInServer): orders after checkout: lists, details, cancellation, ratings, reorders, notifications.
 */
package standin;

class Orders {
    static void register(StandInServer server) {
    }
}
