/*
 * Names the app's analytics events as a fixed set of constants, each pairing an integer code with
 * an event name string. The constants hold no behaviour, and callers read the two public fields
 * directly.
 */
package com.mivalio.appdata;

/**
 * Constants are grouped by screen flow (sign-in, OTP, address, listing, cart, checkout, orders,
 * rating, side menu) rather than by code. As a result the codes appear out of order, and the
 * declaration order tells nothing about them.
 */
public enum AnalyticsEvent {
    APP_OPEN(47, "app_open"),
    SIGN_IN_SUCCESS(1, "sign_in_success"),
    SIGN_IN_FAILURE(2, "sign_in_failure"),
    FORGOT_PASSWORD_CLICK(48, "forgot_password_click"),
    GUEST_REGISTER(49, "guest_register"),
    /**
     * The event name does not always follow the constant name: SIGN_UP_SUCCESS carries
     * "signup_success", so match logged events by the string, not by the constant name.
     */
    SIGN_UP_SUCCESS(3, "signup_success"),
    SIGN_UP_FAILURE(4, "signup_failure"),
    FORGOT_PASSWORD_SUCCESS (50, "forgot_password_success"),
    FORGOT_PASSWORD_FAILURE(51, "forgot_password_failure"),
    OTP_RESEND(29, "otp_resend"),
    OTP_VERIFY_SUCCESS(30, "otp_success"),
    OTP_VERIFY_FAILURE(31, "otp_failure"),
    OTP_CHANGE_NUMBER(32, "otp_change_number"),
    LOCATION_SEARCH_SUCCESS(50, "location_search_success"),
    REVERSE_GEOCODE(51, "reverse_geocode"),
    ADD_NEW_ADDRESS(52, "add_new_address"),
    EDIT_SAVED_ADDRESS(53, "edit_saved_address"),
    REMOVE_SAVED_ADDRESS(54, "remove_saved_address"),
    FETCH_RESTAURANT_LISTING(55, "fetch_restaurant_listing"),
    BANNER_CLICK(56, "banner_click"),
    BUSINESS_CATEGORY_CLICK(57, "business_category_click"),
    DELIVERY_MODE_CLICK(58, "delivery_mode_click"),
    PRODUCT_SUCCESS(59, "product_success"),
    PRODUCT_FAILURE(60, "product_failure"),
    MERCHANT_DETAILS(61, "merchant_details"),
    MERCHANT_RATING_LIST(62, "merchant_rating_list"),
    MERCHANT_ADD_RATING(63, "merchant_add_rating"),
    ADD_CART(5, "add_cart"),
    REMOVE_QUANTITY(6, "remove_quantity"),
    CLEAR_CART(6, "clear_cart"),
    GO_TO_CHECKOUT(7, "go_to_checkout"),
    /**
     * GO_TO_PAYMENT carries "view_payment_details", and LIST further down carries "find_business".
     * These strings differ from the constant names.
     */
    GO_TO_PAYMENT(8, "view_payment_details"),
    PROMO_APPLIED(40, "promo_apply_success"),
    TIP_PAYMENT(38, "tip_apply_success"),
    APPLY_LOYALTY(64, "apply_loyalty_points"),
    PURCHASE(11, "purchase"),
    ORDER_CREATED_FAILURE(12, "order_created_failure"),
    SEARCH_PRODUCT(18, "search_product"),
    SEARCH_MERCHANT(64, "search_merchant"),
    ORDER_LISTING(65, "order_listing"),
    ORDER_DETAILS(66, "order_details"),
    ORDER_RATE_SUCCESS(67, "order_rate_success"),
    DRIVER_RATE_SUCCESS(68, "driver_rate_success"),
    ORDER_CANCEL(69, "order_cancel"),
    PRODUCT_SHARE(70, "product_share"),
    CATEGORY_CLICK(9, "category_click"),
    ADD_ADDRESS(10, "add_address"),
    RESTAURANT_ORDER_ONLINE(13, "restaurant_detail_order_online"),
    RESTAURANT_CLICK(14, "restaurant_click"),
    LIST(15, "find_business"),
    CHOOSE_TIME_SLOTS(16, "choose_time_slots"),
    ADD_TO_CART(17, "add_to_cart"),
    BUSINESS_CATEGORY(19, "business_category"),
    CHOOSE_DATE_SLOTS(20, "choose_date_slots"),
    ADD_PAYMENT_INFO(21, "add_payment_info"),
    SKIP_RATE(22, "rate_skip"),
    RATE_ONE(23, "rate_one_star"),
    RATE_TWO(24, "rate_two_star"),
    RATE_THREE(25, "rate_three_star"),
    RATE_FOUR(26, "rate_four_star"),
    RATE_FIVE(27, "rate_five_star"),
    LOGOUT_USER(28, "user_log_out"),
    SIDE_MENU_PROFILE(33,"side_menu_profile"),
    SIDE_MENU_PAYMENTS(34,"side_menu_payments"),
    SIDE_MENU_REFEREARN(35,"side_menu_refer_and_earn"),
    SIDE_MENU_REWARDS(36,"side_menu_rewards"),
    CARD_ADDED(37,"card_added"),
    GO_TO_CUSTOMIZATION(41,"go_to_customization"),
    GO_TO_ORDER_DETAILS(42,"go_to_order_details"),
    CHAT_SUPPORT(43,"chat_support"),
    PAYMENT_METHOD(44,"payment_method"),
    DELIVERY_MODE_PICKUP(45, "delivery_mode_pickup"),
    DELIVERY_MODE_DELIVERY(46, "delivery_mode_delivery");

    /**
     * Integer code set per constant. It is independent of ordinal(), so reordering the constants
     * leaves it unchanged.
     */
    public final int code;
    /**
     * Event name string, written as lowercase words joined by underscores, exactly as given in
     * each constant.
     */
    public final String eventName;

    AnalyticsEvent(int code, String eventName) {
        this.code = code;
        this.eventName = eventName;
    }
}
