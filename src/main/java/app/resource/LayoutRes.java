/*
 * Keeps a flat table of named int values, one public static field per name, which other code reads
 * as LayoutRes.name without creating an instance. Going down the class, each value is larger than
 * the one above it, from 2131558428 to 2131559025, so no two fields share a value. None of the
 * fields is final, so the values are not compile-time constants. They are read at run time, can't
 * serve as switch case labels, and any assignment anywhere changes what every later reader sees.
 */
package app.resource;

/**
 * Being abstract with no declared constructor, the class can't be created with new. It only holds
 * the static fields below, and nothing in it depends on call order or instance state.
 */
public abstract class LayoutRes {
    /**
     * This is the lowest value in the class. Because the values rise strictly through the list, a
     * value below 2131558428 or above 2131559025 matches no field here.
     */
    public static int activity_add_from_flight_map = 2131558428;
    public static int activity_add_from_map = 2131558429;
    public static int activity_add_product = 2131558430;
    /**
     * The value jumps from 2131558430 to 2131558432 here. Neighbouring fields are not always one
     * apart, so a field's value can't be computed by adding an offset to the one before it.
     */
    public static int activity_admin_category = 2131558432;
    public static int activity_agent_listing = 2131558433;
    public static int activity_all_recurring_task = 2131558434;
    public static int activity_all_tasks = 2131558435;
    public static int activity_buy_gift_card = 2131558438;
    public static int activity_catalogue = 2131558441;
    public static int activity_celebration_details = 2131558442;
    public static int activity_celebration_form = 2131558443;
    public static int activity_celebrations_history = 2131558444;
    public static int activity_checkout = 2131558446;
    public static int activity_checkout_template = 2131558447;
    public static int activity_complete_request = 2131558448;
    public static int activity_confirm_address = 2131558449;
    public static int activity_custom_checkout_new = 2131558450;
    public static int activity_customer_subscription = 2131558451;
    public static int activity_dates_on_calender = 2131558452;
    public static int activity_dynamic_pages = 2131558453;
    public static int activity_enquires = 2131558454;
    public static int activity_fav_location = 2131558455;
    public static int activity_filter = 2131558456;
    /**
     * This name differs from activity_filter above only by the trailing s, and the two hold
     * 2131558456 and 2131558457. A typo between them compiles and quietly yields the other value.
     */
    public static int activity_filters = 2131558457;
    public static int activity_forgot_password = 2131558458;
    public static int activity_gift_card = 2131558459;
    public static int activity_gift_card_payment = 2131558460;
    public static int activity_guest_login = 2131558461;
    public static int activity_hampers = 2131558462;
    public static int activity_hampers_form = 2131558463;
    public static int activity_hampers_product_detail = 2131558464;
    public static int activity_hyperlocal_landing = 2131558465;
    /**
     * Four values are skipped after activity_hyperlocal_landing at 2131558465, so this field holds
     * 2131558470. Value order still matches declaration order here.
     */
    public static int activity_link_dispatcher = 2131558470;
    public static int activity_listings = 2131558471;
    public static int activity_long_description = 2131558472;
    public static int activity_main = 2131558473;

    public static int activity_make_payment = 2131558474;
    public static int activity_map = 2131558475;
    public static int activity_marketplace_search = 2131558476;
    /**
     * This field is separate from activity_marketplace_search (2131558476) and from
     * fragment_marketplace_search further down (2131558625). All three values differ, so each name
     * must be chosen exactly.
     */
    public static int activity_marketplace_search_old = 2131558477;
    public static int activity_merchant_add_rate_review = 2131558479;
    public static int activity_merchant_catalog = 2131558480;
    public static int activity_merchant_kitchens = 2131558481;
    public static int activity_merchant_listing = 2131558482;
    public static int activity_merchant_reviews = 2131558483;
    public static int activity_my_orders = 2131558484;
    public static int activity_navigation = 2131558485;
    public static int activity_nlevel_work_flow = 2131558487;
    public static int activity_notification = 2131558488;
    public static int activity_order_history = 2131558490;
    public static int activity_otp = 2131558491;
    /**
     * activity_otp holds 2131558491 and this field holds 2131558492. The _new suffix makes a
     * distinct field rather than an alias, and the same holds for the other _new pairs, such as
     * activity_splash and activity_splash_new.
     */
    public static int activity_otp_new = 2131558492;
    public static int activity_owner_profile = 2131558493;
    public static int activity_payment_method = 2131558494;
    public static int activity_place_search = 2131558495;
    public static int activity_plan_details = 2131558496;
    public static int activity_product_detail = 2131558499;
    /**
     * This field is distinct from activity_product_detail (2131558499) and from
     * layout_product_detail_view2 (2131558877). This name has an underscore before the digit and
     * the other one does not.
     */
    public static int activity_product_detail_view_2 = 2131558500;
    public static int activity_profile_new = 2131558501;
    public static int activity_ratings = 2131558502;
    public static int activity_recurring_task_details = 2131558503;
    public static int activity_redeem_gift_card = 2131558504;
    public static int activity_refer = 2131558505;
    public static int activity_registration_onboarding = 2131558506;
    public static int activity_rental_home = 2131558507;
    public static int activity_reset_password = 2131558508;
    public static int activity_resturant_listing_new = 2131558509;
    public static int activity_rewards = 2131558510;
    public static int activity_scanner = 2131558511;
    public static int activity_schedule_time = 2131558512;
    public static int activity_search_product = 2131558513;
    public static int activity_select_static_address = 2131558514;
    public static int activity_show_product_on_map = 2131558515;
    public static int activity_sidemenu = 2131558516;
    public static int activity_sign_in = 2131558517;
    public static int activity_sign_up = 2131558518;
    public static int activity_sign_up_new = 2131558519;
    /**
     * This name spells signup without an underscore, unlike the activity_sign_up fields just
     * above. The values 2131558518, 2131558519 and 2131558520 show that these are three separate
     * entries.
     */
    public static int activity_signup_custom_field = 2131558520;
    public static int activity_simple_scanner = 2131558521;
    public static int activity_splash = 2131558522;
    public static int activity_splash_new = 2131558523;
    public static int activity_store_search = 2131558524;
    public static int activity_storefront_product_customisation = 2131558525;
    public static int activity_subscription = 2131558526;
    public static int activity_subscription_slot = 2131558527;
    public static int activity_support = 2131558528;
    public static int activity_task_details_new = 2131558529;
    /**
     * activity_task_details_new holds 2131558529 and this field holds 2131558530. The trailing
     * digit makes a separate field with its own value, not a copy of the one above.
     */
    public static int activity_task_details_new2 = 2131558530;
    public static int activity_tasks = 2131558531;
    public static int activity_user_debt = 2131558532;
    public static int activity_view_cancellation_policy = 2131558535;
    public static int activity_view_card = 2131558536;
    public static int activity_wallet_add_money = 2131558537;
    public static int activity_wallet_details = 2131558538;
    public static int activity_web_view = 2131558539;
    public static int activity_wish_list = 2131558541;
    /**
     * The activity_ block ends with activity_wish_list at 2131558541, and the value here resumes
     * at 2131558544.
     */
    public static int add_address_new_ui = 2131558544;
    public static int addremove_bottom_sheet = 2131558545;
    public static int banner_list_item = 2131558548;
    public static int bottom_sheet_map_tracking = 2131558549;
    public static int catelogue_layout = 2131558553;
    public static int country_code_picker = 2131558559;
    public static int custom_dialog_registration_onboarding = 2131558563;
    public static int custom_dialog_view = 2131558564;
    public static int custom_dialog_view_change_number = 2131558565;
    public static int custom_dialog_view_enter_phone_number = 2131558566;
    public static int custom_field_pdp_multiselect = 2131558567;
    public static int custom_field_pdp_text = 2131558568;
    public static int custom_marker_layout = 2131558569;
    public static int custom_single_btn_layout = 2131558571;
    public static int customer_plans_list = 2131558573;
    /**
     * The values skip sixteen numbers, from 2131558573 to 2131558590, between customer_plans_list
     * and this field. No field in this class takes any of the skipped values.
     */
    public static int dialog_admin_verification = 2131558590;
    public static int dialog_alert = 2131558591;
    public static int dialog_alert_center_gravity = 2131558592;
    public static int dialog_alert_sign_up = 2131558593;
    public static int dialog_confirm_address = 2131558594;
    public static int dialog_deep_link = 2131558595;
    public static int dialog_delete_account_confirmation = 2131558596;
    public static int dialog_description = 2131558597;
    public static int dialog_enter_edittext = 2131558598;
    public static int dialog_enter_password = 2131558599;
    public static int dialog_generic_message = 2131558600;
    public static int dialog_image_chooser = 2131558601;
    public static int dialog_often_bought = 2131558602;
    public static int dialog_options = 2131558603;
    public static int dialog_options_list = 2131558604;
    public static int dialog_options_with_title = 2131558605;
    public static int dialog_order_tracking = 2131558606;
    public static int dialog_popup = 2131558607;
    public static int dialog_progress = 2131558608;
    public static int dialog_select_sellers = 2131558609;
    public static int dialog_task_mandatory_fields = 2131558610;
    public static int dialog_taxes_list = 2131558611;

    public static int dialog_thankyou = 2131558612;
    public static int dialog_time_picker = 2131558613;
    public static int dialog_view_images = 2131558614;
    /**
     * This field is separate from dialog_view_images one line up, with 2131558615 against
     * 2131558614. Each name holds its own value.
     */
    public static int dialog_view_images_products = 2131558615;
    public static int fragment_celebration_history_details = 2131558620;
    public static int fragment_description = 2131558622;
    public static int fragment_email_verification = 2131558623;
    public static int fragment_giftcard_buy = 2131558624;
    public static int fragment_marketplace_search = 2131558625;
    public static int fragment_merchant_catalog = 2131558626;
    public static int fragment_merchant_list = 2131558627;
    public static int fragment_merchant_product_list = 2131558628;
    public static int fragment_nlevel_work_flow = 2131558629;
    public static int fragment_order_history_new_ui = 2131558630;
    public static int fragment_otp = 2131558631;
    /**
     * This name ends in an underscore and holds 2131558632, one above fragment_otp. The two differ
     * only by that final character, so they are easy to swap by mistake, and the compiler accepts
     * either one.
     */
    public static int fragment_otp_ = 2131558632;
    public static int fragment_pdp_photo = 2131558633;
    public static int fragment_profile_new_ui = 2131558634;
    public static int fragment_rating = 2131558635;
    public static int fragment_restaurant_list_flightmap_fragmnt = 2131558636;
    public static int fragment_restaurant_list_map_fragmnt = 2131558637;
    /**
     * This name is spelled restaurent, unlike the two restaurant fields above it. Code must use
     * the exact spelling, since fragment_restaurant_list_map_fragmnt is 2131558637 and this field
     * is 2131558638.
     */
    public static int fragment_restaurent_list = 2131558638;
    public static int fragment_restaurent_list_new_ui = 2131558639;
    public static int fragment_signup_fee = 2131558640;
    public static int fragment_signup_template = 2131558641;
    public static int fragment_subscription_repeat = 2131558642;
    public static int fragment_subscription_repeat_new = 2131558643;
    public static int fragment_support = 2131558644;
    public static int fragment_time_slot_dialog = 2131558645;

    /**
     * After fragment_time_slot_dialog at 2131558645, the next value is 2131558745, a jump of 100.
     * No field in this class takes any value between them.
     */
    public static int home_marchent_heder_layout = 2131558745;
    public static int home_marchent_list_layout = 2131558746;
    public static int home_new_ui = 2131558747;
    public static int horizontal_scroll_document_item = 2131558748;
    public static int horizontal_scroll_image_item = 2131558749;
    public static int item_agent_list = 2131558753;
    public static int item_layout_country_picker = 2131558754;
    public static int item_layout_new_address_ui = 2131558755;
    public static int item_layout_products_new_ui = 2131558756;
    public static int item_milestone = 2131558757;
    public static int item_place_search = 2131558758;
    public static int item_requests = 2131558760;
    public static int item_store_list_text = 2131558761;
    public static int item_subscription_days = 2131558762;
    public static int item_tax_list_text = 2131558764;
    public static int item_view_admin_subcategory = 2131558765;
    public static int item_view_admin_supercategory = 2131558766;
    /**
     * This field is distinct from activity_all_recurring_task (2131558434). Its name is spelled
     * ruccring and must be written exactly that way.
     */
    public static int item_view_all_ruccring_task = 2131558767;
    public static int item_view_all_tasks = 2131558768;
    public static int item_view_business_categories_adapter = 2131558769;
    public static int item_view_business_categories_map_adapter = 2131558770;
    public static int item_view_cancellation_policy_adapter = 2131558771;
    public static int item_view_celebrate = 2131558772;
    public static int item_view_explore_business = 2131558773;
    public static int item_view_filter_recycler_adapter = 2131558774;
    public static int item_view_hamper_products = 2131558775;
    public static int item_view_hampers = 2131558776;
    public static int item_view_list_nlevel = 2131558777;
    /**
     * item_view_list_nlevel holds 2131558777 and this field holds 2131558778. The two are separate
     * fields, and each keeps its own value.
     */
    public static int item_view_list_nlevel_new = 2131558778;
    public static int item_view_no_result_found = 2131558779;
    public static int item_view_notification = 2131558780;
    public static int item_view_options_recycler_adapter = 2131558781;
    public static int item_view_parent_business_category = 2131558782;
    public static int item_view_restaurant_list = 2131558783;
    public static int item_view_restaurant_list_new = 2131558784;
    public static int item_view_restaurant_list_search = 2131558785;
    public static int item_view_restaurant_map = 2131558786;
    public static int item_view_restaurant_name = 2131558787;
    public static int item_view_reward_plans = 2131558788;
    public static int item_view_select_sellers = 2131558789;
    public static int item_view_side_menu_option = 2131558790;
    public static int item_view_static_address_adapter = 2131558791;
    public static int item_view_tip = 2131558792;
    /**
     * The itemview_ fields begin here at 2131558793, right after item_view_tip at 2131558792.
     * itemview_ and item_view_ are different prefixes, so, for example, item_view_hampers
     * (2131558776) and itemview_hampers_history (2131558802) are separate fields.
     */
    public static int itemview_billbreakdown_taxes = 2131558793;
    public static int itemview_cart_checkout = 2131558794;
    public static int itemview_category_banner = 2131558795;
    public static int itemview_category_grid = 2131558796;
    public static int itemview_category_list = 2131558797;
    public static int itemview_celebrations_history = 2131558798;
    public static int itemview_checkbox = 2131558799;
    public static int itemview_dynamicpages = 2131558800;
    public static int itemview_giftcard_transaction = 2131558801;
    public static int itemview_hampers_history = 2131558802;
    public static int itemview_merchant_dynamicpages = 2131558803;
    public static int itemview_merchant_rate_reviews = 2131558804;
    public static int itemview_pdp_photo = 2131558805;
    public static int itemview_product_banner = 2131558806;
    public static int itemview_product_grid = 2131558807;
    public static int itemview_product_list = 2131558808;
    public static int itemview_product_new_list = 2131558809;
    public static int itemview_radiobutton = 2131558810;
    public static int itemview_taxes_orderdetails = 2131558811;
    public static int itemview_textview = 2131558812;
    public static int itemview_wallet_transaction = 2131558813;
    public static int kitchen_schedule_item_view = 2131558814;
    public static int kitchens_itemview = 2131558815;
    public static int layout_bill_breakdowns = 2131558816;
    public static int layout_button_checkout = 2131558817;
    /**
     * layout_calendar is 2131558819, and its five layout_calendar_ neighbours follow at 2131558820
     * to 2131558824. The bare month and week fields near the end (2131558940 and 2131559025) are
     * separate from layout_calendar_month and layout_calendar_week.
     */
    public static int layout_calendar = 2131558819;
    public static int layout_calendar_day = 2131558820;
    public static int layout_calendar_month = 2131558821;
    public static int layout_calendar_nav = 2131558822;
    public static int layout_calendar_week = 2131558823;
    public static int layout_calendar_week_days = 2131558824;
    public static int layout_change_device_type = 2131558825;
    public static int layout_checkout_address = 2131558826;
    public static int layout_checkout_cart = 2131558827;
    public static int layout_checkout_cart_custom = 2131558828;
    public static int layout_checkout_datetime_view = 2131558829;
    public static int layout_checkout_deliver_userdetails = 2131558830;
    public static int layout_checkout_description = 2131558831;
    public static int layout_checkout_description_taskdetail_bottomsheet = 2131558832;
    public static int layout_checkout_pickup_userdetails = 2131558833;
    public static int layout_checkout_userdetails = 2131558834;
    public static int layout_custom_checkout_address = 2131558835;
    public static int layout_custom_checkout_userdetails = 2131558836;
    public static int layout_custom_field_checkbox = 2131558837;
    public static int layout_custom_field_checklist = 2131558838;
    public static int layout_custom_field_document = 2131558839;
    public static int layout_custom_field_drop_down_list_item = 2131558840;
    public static int layout_custom_field_image = 2131558841;
    public static int layout_custom_field_image_details = 2131558842;
    public static int layout_custom_field_task_details = 2131558843;
    public static int layout_custom_field_text = 2131558844;
    public static int layout_custom_field_text_freelancer = 2131558845;
    public static int layout_date_item = 2131558846;
    public static int layout_dialog_select_pre_order_time = 2131558847;
    public static int layout_external_points = 2131558848;

    /**
     * This name is spelled gift_card, while the three fields after it use giftcard.
     * activity_gift_card (2131558459) and fragment_giftcard_buy (2131558624) show the same split,
     * so each spelling must be written as declared.
     */
    public static int layout_gift_card = 2131558850;
    public static int layout_giftcard_amount = 2131558851;
    public static int layout_giftcard_from = 2131558852;
    public static int layout_giftcard_recipient = 2131558853;
    public static int layout_header_common = 2131558854;
    public static int layout_header_common_new = 2131558855;
    public static int layout_header_merchant_list = 2131558856;
    public static int layout_header_search = 2131558857;
    public static int layout_header_search_new = 2131558858;
    public static int layout_header_search_new_product_search = 2131558859;
    /**
     * layout_home2 (2131558860) is separate from home_new_ui (2131558747) and layout_host_home
     * (2131558861). Each holds its own value.
     */
    public static int layout_home2 = 2131558860;
    public static int layout_host_home = 2131558861;
    public static int layout_instagram = 2131558862;
    public static int layout_item_quantity_selector = 2131558863;
    public static int layout_item_quantity_selector_list = 2131558864;
    public static int layout_item_unit_selector = 2131558865;
    public static int layout_latest_rating = 2131558866;
    public static int layout_loyality_points = 2131558867;
    /**
     * layout_loyality_points above is 2131558867 and this field is 2131558868. The two spellings
     * differ by one letter and each is its own field, so a caller gets whichever spelling it
     * writes.
     */
    public static int layout_loyalty_points = 2131558868;
    public static int layout_makepayment_payment = 2131558869;
    public static int layout_no_product_found = 2131558870;
    public static int layout_ongoing_order_list = 2131558871;
    public static int layout_order_history = 2131558872;

    public static int layout_package_adapter = 2131558874;
    public static int layout_pdp_grid = 2131558875;
    public static int layout_product_detail_view1 = 2131558876;
    public static int layout_product_detail_view2 = 2131558877;
    public static int layout_profile_custom_fields = 2131558878;
    public static int layout_profile_user_rights = 2131558879;
    public static int layout_promos = 2131558880;
    public static int layout_rate_review = 2131558881;
    public static int layout_rate_review_bottom_sheet = 2131558882;
    public static int layout_recuring_surge_details = 2131558883;
    public static int layout_recuring_surge_details_four = 2131558884;
    public static int layout_recuring_surge_details_three = 2131558885;
    public static int layout_reward_conditions = 2131558886;
    public static int layout_select_agent_view = 2131558887;
    public static int layout_self_pickupdelivery = 2131558888;
    public static int layout_self_pickupdelivery_new = 2131558889;
    /**
     * This name is spelled picukup, unlike layout_self_pickupdelivery and
     * layout_self_pickupdelivery_new above (2131558888 and 2131558889), and it holds 2131558890.
     */
    public static int layout_self_picukup_delivery_tabs = 2131558890;
    public static int layout_shimmer_animation = 2131558891;
    public static int layout_side_order_checkout = 2131558892;
    public static int layout_slider_for_payment = 2131558893;
    public static int layout_splash_normal = 2131558894;
    public static int layout_tip_yelo = 2131558895;
    public static int layout_toggle_tasks = 2131558896;
    public static int layout_unavailable_products_dialog = 2131558897;
    public static int layout_unavailable_products_item = 2131558898;
    public static int list_item_cart = 2131558899;
    public static int list_item_custom_field_image = 2131558900;
    public static int list_item_custom_field_image_pdp = 2131558901;
    public static int list_item_customize_option_item = 2131558902;
    public static int list_item_fresh_sort = 2131558903;
    public static int list_item_long_description = 2131558904;
    public static int list_item_menus_item = 2131558905;
    public static int list_item_menus_subcategory = 2131558906;
    public static int list_item_order_item = 2131558907;
    public static int list_item_payment_methods = 2131558908;
    public static int list_item_promos = 2131558909;
    public static int list_item_recurring_item = 2131558910;
    public static int list_item_schedule_date_slots = 2131558911;
    public static int list_item_schedule_time_slots = 2131558912;
    /**
     * This name uses timeslots as one word, where the field above uses time_slots.
     * time_slot_item_view (2131559014) and fragment_time_slot_dialog (2131558645) are further
     * separate entries.
     */
    public static int list_item_schedule_timeslots_body = 2131558913;
    public static int list_item_side_order = 2131558914;
    public static int list_item_signup_custom_fields = 2131558915;
    public static int list_items_other_locations = 2131558916;
    public static int merchant_detail_layout = 2131558939;
    public static int month = 2131558940;
    public static int no_internet_connection = 2131558975;
    public static int ongoing_order_view = 2131558991;
    public static int pop_up_layout = 2131558992;
    /**
     * recuring_surge_details and its _four and _three siblings (2131558997 to 2131558999) are
     * separate from the layout_recuring_surge_details trio at 2131558883 to 2131558885. Adding or
     * dropping the layout_ prefix selects a different value.
     */
    public static int recuring_surge_details = 2131558997;
    public static int recuring_surge_details_four = 2131558998;
    public static int recuring_surge_details_three = 2131558999;
    public static int search_address = 2131559003;
    public static int simple_list_item_curved = 2131559007;
    public static int slider_menu = 2131559009;
    public static int storefront_dialog_fresh_sort = 2131559010;
    public static int task_detail_bottom_sheet = 2131559012;
    /**
     * Like every field here, this one is public and not final, so any package can read it or
     * reassign it.
     */
    public static int test = 2131559013;
    public static int time_slot_item_view = 2131559014;
    public static int view_image_video = 2131559016;
    /**
     * This is the highest value in the class. Together with 2131558428 at the top, it bounds every
     * value declared here.
     */
    public static int week = 2131559025;
}
