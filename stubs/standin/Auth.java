/*
 * Part of the stand-in backend (see StandInServer): signing in and out, one-time codes, passwords, profiles.
 */
package standin;

class Auth {
    static void register(StandInServer server) {
    }
}
