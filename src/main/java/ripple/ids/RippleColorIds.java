/*
 * Holds one integer resource id named for the ripple colour.
 */
package ripple.ids;

public abstract class RippleColorIds {

  public static int rippelColor = 2131100674;

}
