/*
 * Maps each drawable resource to a field of the same name, read statically without an instance.
 * CategoryListAdapter takes its image placeholder from here. Each initializer names its R entry
 * directly, so a drawable that is renamed or deleted in the resources breaks compilation here
 * first, not at run time.
 */
package app.resource;

/**
 * Drawable ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class DrawableRes {
    /**
     * Each value is inlined into every class that reads it, so a rebuild that renumbers R.drawable
     * must also recompile those readers, or they keep ids that no longer match.
     */
    public static final int accent_oval = com.mivalio.R.drawable.accent_oval;
    /**
     * The spelling "butto" has to stay as it is, because the field name and the resource name must
     * match exactly; correcting only the field name leaves R.drawable without that entry.
     */
    public static final int app_butto_round_corners_new_ui = com.mivalio.R.drawable.app_butto_round_corners_new_ui;
    public static final int app_button_background_slightly_rounded = com.mivalio.R.drawable.app_button_background_slightly_rounded;
    public static final int app_button_round_corners_newui_light = com.mivalio.R.drawable.app_button_round_corners_newui_light;
    public static final int bg_cornered_light_red = com.mivalio.R.drawable.bg_cornered_light_red;
    public static final int bg_cornered_light_white = com.mivalio.R.drawable.bg_cornered_light_white;
    public static final int bg_white_stroke_accent = com.mivalio.R.drawable.bg_white_stroke_accent;
    public static final int black_20_color_oval = com.mivalio.R.drawable.black_20_color_oval;
    public static final int boundary_green_tip_fill = com.mivalio.R.drawable.boundary_green_tip_fill;
    public static final int boundary_grey = com.mivalio.R.drawable.boundary_grey;
    public static final int busy_time_slots = com.mivalio.R.drawable.busy_time_slots;
    public static final int button = com.mivalio.R.drawable.button;
    public static final int ic_add_money = com.mivalio.R.drawable.ic_add_money;
    public static final int ic_arrow_black = com.mivalio.R.drawable.ic_arrow_black;
    public static final int ic_back = com.mivalio.R.drawable.ic_back;
    public static final int ic_close = com.mivalio.R.drawable.ic_close;
    public static final int ic_credit_money = com.mivalio.R.drawable.ic_credit_money;
    public static final int ic_debit_money = com.mivalio.R.drawable.ic_debit_money;
    /**
     * ic_eye_active and ic_eye_inactive are two separate drawables, and nothing here links them,
     * so any code that swaps one for the other must name both ids itself.
     */
    public static final int ic_eye_active = com.mivalio.R.drawable.ic_eye_active;
    public static final int ic_eye_inactive = com.mivalio.R.drawable.ic_eye_inactive;
    public static final int ic_failed_transaction = com.mivalio.R.drawable.ic_failed_transaction;
    public static final int ic_filter_radio_on_btn = com.mivalio.R.drawable.ic_filter_radio_on_btn;
    public static final int ic_green_tick = com.mivalio.R.drawable.ic_green_tick;
    public static final int ic_home_delivery_active = com.mivalio.R.drawable.ic_home_delivery_active;
    public static final int ic_home_delivery_inactive = com.mivalio.R.drawable.ic_home_delivery_inactive;
    public static final int ic_home_new_nav = com.mivalio.R.drawable.ic_home_new_nav;
    public static final int ic_icon_checkbox_ticked = com.mivalio.R.drawable.ic_icon_checkbox_ticked;
    public static final int ic_icon_checkbox_ticked_accent = com.mivalio.R.drawable.ic_icon_checkbox_ticked_accent;
    public static final int ic_icon_checkbox_unticked = com.mivalio.R.drawable.ic_icon_checkbox_unticked;
    public static final int ic_icon_country_code_arrow = com.mivalio.R.drawable.ic_icon_country_code_arrow;
    public static final int ic_icon_dropdown_closed = com.mivalio.R.drawable.ic_icon_dropdown_closed;
    /**
     * ic_icon_dropdown_closed1 is its own resource with its own id, distinct from
     * ic_icon_dropdown_closed; changing one drawable does not change the other.
     */
    public static final int ic_icon_dropdown_closed1 = com.mivalio.R.drawable.ic_icon_dropdown_closed1;
    public static final int ic_icon_pin_location = com.mivalio.R.drawable.ic_icon_pin_location;
    public static final int ic_image_placeholder = com.mivalio.R.drawable.ic_image_placeholder;
    public static final int ic_info = com.mivalio.R.drawable.ic_info;
    public static final int ic_loading_image = com.mivalio.R.drawable.ic_loading_image;
    public static final int ic_option_empty = com.mivalio.R.drawable.ic_option_empty;
    /**
     * The trailing numbers are part of the resource name and must stay in the field name so that
     * it still resolves against R.drawable.
     */
    public static final int ic_paytm_logo_84_27 = com.mivalio.R.drawable.ic_paytm_logo_84_27;
    public static final int ic_person_placeholder = com.mivalio.R.drawable.ic_person_placeholder;
    public static final int ic_pick_drop_selected = com.mivalio.R.drawable.ic_pick_drop_selected;
    public static final int ic_pick_drop_unselected = com.mivalio.R.drawable.ic_pick_drop_unselected;
    public static final int ic_pickup_active = com.mivalio.R.drawable.ic_pickup_active;
    public static final int ic_pickup_inactive = com.mivalio.R.drawable.ic_pickup_inactive;
    /**
     * CategoryListAdapter passes this id to ImageLoader as the placeholder for category images, so
     * removing or renaming this drawable breaks that adapter; the misspelled "plcaeholder" must
     * match the resource name.
     */
    public static final int ic_plcaeholder_marketplace_new = com.mivalio.R.drawable.ic_plcaeholder_marketplace_new;
    public static final int ic_profile_img_placeholder = com.mivalio.R.drawable.ic_profile_img_placeholder;
    /**
     * The four radio button drawables use two naming styles, but each is a separate id, so
     * replacing one in the resources leaves the other three unchanged.
     */
    public static final int ic_radio_button_checked_black_24dp = com.mivalio.R.drawable.ic_radio_button_checked_black_24dp;
    public static final int ic_radio_button_filled = com.mivalio.R.drawable.ic_radio_button_filled;
    public static final int ic_radio_button_unchecked_black_24dp = com.mivalio.R.drawable.ic_radio_button_unchecked_black_24dp;
    public static final int ic_radio_button_unfilled = com.mivalio.R.drawable.ic_radio_button_unfilled;
    public static final int ic_support_nav = com.mivalio.R.drawable.ic_support_nav;
    public static final int layout_bg_white = com.mivalio.R.drawable.layout_bg_white;
    public static final int line_divider = com.mivalio.R.drawable.line_divider;
    public static final int nonveg = com.mivalio.R.drawable.nonveg;
    public static final int overlay_menu = com.mivalio.R.drawable.overlay_menu;
    public static final int overlay_selected_product = com.mivalio.R.drawable.overlay_selected_product;
    public static final int pause_button = com.mivalio.R.drawable.pause_button;
    public static final int play = com.mivalio.R.drawable.play;
    public static final int profile_gradient = com.mivalio.R.drawable.profile_gradient;
    public static final int rating_high_sel = com.mivalio.R.drawable.rating_high_sel;
    public static final int rating_low_sel = com.mivalio.R.drawable.rating_low_sel;
    public static final int rating_medium_sel = com.mivalio.R.drawable.rating_medium_sel;
    public static final int selector_grey = com.mivalio.R.drawable.selector_grey;
    public static final int selector_time_slots = com.mivalio.R.drawable.selector_time_slots;
    public static final int shadow_gradient = com.mivalio.R.drawable.shadow_gradient;
    public static final int switcher_filled = com.mivalio.R.drawable.switcher_filled;
    public static final int switcher_filled_accent = com.mivalio.R.drawable.switcher_filled_accent;
    public static final int time_slot_selected = com.mivalio.R.drawable.time_slot_selected;
    public static final int time_slot_unselected = com.mivalio.R.drawable.time_slot_unselected;
    public static final int transparent_background = com.mivalio.R.drawable.transparent_background;
    public static final int veg = com.mivalio.R.drawable.veg;
}
