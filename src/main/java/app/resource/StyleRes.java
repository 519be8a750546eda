/*
 * Keeps named int values, from 2132017155 up to 2132018409, in public static, non-final fields
 * that callers read through the class name. Values mostly rise with declaration order, but
 * AppThemeMap is declared before the AppTheme_ fields and still holds a higher value. Position in
 * the list therefore does not give the order of values. No two fields share a value, and any of
 * them can be reassigned at run time.
 */
package app.resource;

/**
 * Abstract with no declared constructor, so it can't be created with new.
 */
public abstract class StyleRes {
    public static int ActionButton = 2132017155;
    public static int AllTasksAdapterLabel = 2132017158;
    public static int AllTasksAdapterValue = 2132017159;
    /**
     * AppTheme is 2132017170, and the AppTheme_ fields declared after AppThemeMap take 2132017171
     * to 2132017173, directly after it.
     */
    public static int AppTheme = 2132017170;
    /**
     * This field is declared before the AppTheme_ fields but holds 2132017175, two above
     * AppTheme_PopupOverlay at 2132017173. Sorting these fields by value therefore moves this one
     * below them.
     */
    public static int AppThemeMap = 2132017175;
    public static int AppTheme_AppBarOverlay = 2132017171;
    public static int AppTheme_NoActionBar = 2132017172;
    public static int AppTheme_PopupOverlay = 2132017173;
    public static int BaseBottomSheetDialog = 2132017448;
    public static int BottomSheet = 2132017450;
    public static int BottomSheetDialogTheme = 2132017451;
    public static int BottomSheetTheme = 2132017452;
    public static int BrittanyFont = 2132017453;
    public static int CalendarCell = 2132017454;
    public static int CalendarCell_CalendarDate = 2132017455;
    public static int CalendarCell_DayHeader = 2132017456;
    public static int CalendarTitle = 2132017457;
    public static int CenterAlertDialogTheme = 2132017462;
    public static int ContainerDayOfWeek = 2132017464;
    public static int CustomBottomSheetDialogTheme = 2132017465;
    public static int CustomDialog = 2132017466;
    public static int CustomTextAppearance_Avenir = 2132017468;
    public static int CustomTextAppearance_Bold = 2132017469;
    public static int CustomTextAppearance_Light = 2132017470;
    public static int CustomTextAppearance_MavenMedium = 2132017471;
    public static int CustomTextAppearance_Medium = 2132017472;
    public static int CustomTextAppearance_Regular = 2132017473;
    public static int CustomTextAppearance_SemiBold = 2132017474;
    /**
     * The value jumps from 2132017474 for CustomTextAppearance_SemiBold to 2132017478 here, so no
     * value can be derived from a neighbour.
     */
    public static int CustomTextAppearance_UltraLight = 2132017478;
    public static int DayOfMonthStyle = 2132017479;
    public static int DialogStyle = 2132017480;
    public static int DialogTheme = 2132017481;
    public static int Feed_Popup_Theme = 2132017482;
    public static int FullScreenDialog = 2132017486;
    public static int MyCustomTheme = 2132017512;
    public static int MyPopupMenu = 2132017513;
    public static int NotificationDialogTheme = 2132017514;
    public static int ProximaNovaSemiBold = 2132017532;
    public static int SFPROBold = 2132017551;
    public static int SFPRODisplayMedium = 2132017552;
    public static int SFPRODisplaySemiBold = 2132017553;
    public static int SFPROTextRegular = 2132017554;
    public static int StripRange = 2132017614;
    public static int SubscribeRadioButton = 2132017615;
    public static int TaskDetailsLabel = 2132017616;
    public static int TaskDetailsLabelLoverCase = 2132017617;
    public static int Theme = 2132017744;
    public static int Theme_AppCompat_Translucent = 2132017768;
    public static int Theme_AppCompat_Transparent = 2132017770;
    public static int Theme_AppCompat_bottomSheet = 2132017771;
    public static int WeekDayTitleStyle = 2132017972;
    /**
     * The lowercase-named fields start here at 2132018350, after WeekDayTitleStyle at 2132017972.
     * All of their values are higher than those of the capitalised names.
     */
    public static int app_main_view_layout = 2132018350;
    public static int app_top_main_layout = 2132018351;
    public static int blank_view_pdp = 2132018352;
    public static int button_background_white_stroke_accent = 2132018353;
    public static int edit_profile_edittext = 2132018361;
    public static int edittext_style = 2132018362;
    public static int met_edit_profile = 2132018373;
    public static int otp_et_style = 2132018376;
    public static int pdp_TabWidget = 2132018377;
    public static int rectangle_button_style = 2132018383;
    public static int rectangle_button_style_full = 2132018384;
    public static int rectangle_button_style_full_new = 2132018385;
    public static int rectangle_button_style_new = 2132018386;
    public static int rounded_button_accent_bg_style = 2132018387;
    public static int rounded_button_style = 2132018388;
    public static int rounded_button_white_bg_style = 2132018389;
    public static int slider_horizontal_view = 2132018392;
    public static int slider_textview = 2132018393;
    public static int storefront_TabWidget = 2132018394;
    public static int task_details_line = 2132018395;
    public static int task_details_text = 2132018396;
    public static int textview_clickable_primary = 2132018398;
    public static int tvPDP = 2132018402;
    public static int vegSwitch = 2132018409;
}
