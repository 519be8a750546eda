/*
 * Holds the shimmer colour resource id, set when the class loads.
 */
package app.shimmer.attrs;

public abstract class ShimmerColorRes {
  public static int shimmer_color;

  static {
    shimmer_color = 2131100686;
  }
}
