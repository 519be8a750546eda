/*
 * Holds an array of seven attribute ids and the index of each named attribute within that array;
 * the indices run from 0 to 6 in array order.
 */
package ripple.ids;

 public abstract class RippleBackgroundStyle {

  public static int[] RippleBackground = {2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862,
      2130969863};
  public static int RippleBackground_rb_color = 0;
  public static int RippleBackground_rb_duration = 1;
  public static int RippleBackground_rb_radius = 2;
  public static int RippleBackground_rb_rippleAmount = 3;
  public static int RippleBackground_rb_scale = 4;
  public static int RippleBackground_rb_strokeWidth = 5;
  public static int RippleBackground_rb_type = 6;

}
