/*
 * Holds four named int values in public static, non-final fields, which callers read by class
 * name.
 */
package app.resource;

public abstract class MenuRes {
    public static int botton_navigation_bar = 2131689472;
    public static int main_menu = 2131689483;
    public static int menu_address_options = 2131689484;
    public static int menu_payment_options = 2131689485;
}
