/*
 * Part of the stand-in backend (see StandInServer): the account: wallet, gift cards, loyalty points, rewards, subscriptions, language, celebrations.
 */
package standin;

class Account {
    static void register(StandInServer server) {
    }
}
