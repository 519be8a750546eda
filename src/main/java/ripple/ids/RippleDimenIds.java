/*
 * Holds two integer resource ids named for the ripple radius and stroke width.
 */
package ripple.ids;

public abstract class RippleDimenIds {

  public static int rippleRadius = 2131166978;
  public static int rippleStrokeWidth = 2131166979;

}
