/*
 * Lists the ShimmerLayout attribute ids in one array; each ShimmerLayout_ constant gives one
 * attribute's index in it.
 */
package app.shimmer.attrs;

public abstract class ShimmerStyleable {
  public static int[] ShimmerLayout = new int[] {
      2130969916,
      2130969917,
      2130969918,
      2130969922,
      2130969929,
      2130969934,
      2130969938,
  };

  /**
   * Indices run 0 to 6 in array order, one per entry.
   */
  public static int ShimmerLayout_shimmer_angle = 0;

  public static int ShimmerLayout_shimmer_animation_duration = 1;

  public static int ShimmerLayout_shimmer_auto_start = 2;

  public static int ShimmerLayout_shimmer_color = 3;

  public static int ShimmerLayout_shimmer_gradient_center_color_width = 4;

  public static int ShimmerLayout_shimmer_mask_width = 5;

  public static int ShimmerLayout_shimmer_reverse_animation = 6;
}
