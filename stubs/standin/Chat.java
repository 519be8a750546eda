/*
 * Part of the stand-in backend (see StandInServer): the support chat, ticket desk, places search and meeting tokens.
 */
package standin;

class Chat {
    static void register(StandInServer server) {
    }
}
