/*
 * Stand-in for the payment-page assist SDK's constants (easypay.appinvoke.manager), which no
 * registry here serves: the one member the app reads, written for this project.
 */
package easypay.appinvoke.manager;

public class Constants {
    /** Debug logging of the assist helpers; off as in a release build. */
    public static final boolean DEV_MODE = false;
}
