/*
 * Part of the stand-in backend (see StandInServer): carts' checkout: bill breakdown, time slots, templates, placing orders, payment methods.
 */
package standin;

class Checkout {
    static void register(StandInServer server) {
    }
}
