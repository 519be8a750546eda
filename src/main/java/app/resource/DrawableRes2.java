/*
 * Holds thirteen named int values in public static fields read by class name; none is final, so
 * any code can reassign them.
 */
package app.resource;

public abstract class DrawableRes2 {
    public static int current_plan_ic = 2131755008;
    public static int go_back = 2131755009;
    public static int graphic_float = 2131755010;
    public static int ic_celebrate = 2131755011;
    public static int ic_hampers = 2131755012;
    public static int ic_launcher = 2131755013;
    /**
     * The value jumps from 2131755013 to 2131755015 here, so no value can be derived from its
     * neighbour.
     */
    public static int ic_notif = 2131755015;
    public static int ic_stack = 2131755016;
    public static int icon_push = 2131755017;
    public static int image_placeholder = 2131755018;
    public static int logo_splash = 2131755019;
    public static int sidemenu_logo = 2131755020;
    public static int splash_bg = 2131755021;
}
