/*
 * Names integer view identifiers as public static final fields, so views can be looked up by name.
 * Toaster uses toast_icon and toast_text to find the icon and message views in its toast layout.
 * In this listing the values rise as the names go on, and the gaps between some neighbours show
 * that the numbers are not one continuous sequence.
 */
package app.toast;

public final class ViewIds {
    /**
     * From here through activity_chooser_view_content the values run one apart, from 2131165246 to
     * 2131165264.
     */
    public static final int action_bar = 2131165246;
    public static final int action_bar_activity_content = 2131165247;
    public static final int action_bar_container = 2131165248;
    public static final int action_bar_root = 2131165249;
    public static final int action_bar_spinner = 2131165250;
    public static final int action_bar_subtitle = 2131165251;
    public static final int action_bar_title = 2131165252;
    public static final int action_container = 2131165253;
    public static final int action_context_bar = 2131165254;
    public static final int action_divider = 2131165255;
    public static final int action_image = 2131165256;
    public static final int action_menu_divider = 2131165257;
    public static final int action_menu_presenter = 2131165258;
    public static final int action_mode_bar = 2131165259;
    public static final int action_mode_bar_stub = 2131165260;
    public static final int action_mode_close_button = 2131165261;
    public static final int action_text = 2131165262;
    public static final int actions = 2131165263;
    public static final int activity_chooser_view_content = 2131165264;
    /**
     * After activity_chooser_view_content the values skip ahead, so identifiers here are not
     * consecutive.
     */
    public static final int add = 2131165269;
    public static final int alertTitle = 2131165281;
    public static final int async = 2131165303;
    public static final int blocking = 2131165344;
    public static final int bottom = 2131165345;
    public static final int buttonPanel = 2131165356;
    public static final int checkbox = 2131165376;
    public static final int chronometer = 2131165378;
    public static final int content = 2131165396;
    public static final int contentPanel = 2131165397;
    public static final int custom = 2131165406;
    public static final int customPanel = 2131165407;
    public static final int decor_content_parent = 2131165421;
    public static final int default_activity_button = 2131165422;
    public static final int edit_query = 2131165448;
    public static final int end = 2131165455;
    public static final int expand_activities_button = 2131165496;
    public static final int expanded_menu = 2131165497;
    public static final int forever = 2131165518;
    public static final int group_divider = 2131165561;
    public static final int home = 2131165578;
    public static final int icon = 2131165582;
    public static final int icon_group = 2131165583;
    public static final int image = 2131165587;
    public static final int info = 2131165597;
    public static final int italic = 2131165600;
    public static final int left = 2131165609;
    public static final int line1 = 2131165611;
    public static final int line3 = 2131165612;
    public static final int listMode = 2131165615;
    public static final int list_item = 2131165616;
    public static final int message = 2131165637;
    public static final int multiply = 2131165652;
    public static final int none = 2131165668;
    public static final int normal = 2131165669;
    /**
     * These three notification entries are consecutive, from 2131165680 to 2131165682.
     */
    public static final int notification_background = 2131165680;
    public static final int notification_main_column = 2131165681;
    public static final int notification_main_column_container = 2131165682;
    public static final int parentPanel = 2131165705;
    public static final int progress_circular = 2131165749;
    public static final int progress_horizontal = 2131165750;
    public static final int radio = 2131165752;
    public static final int right = 2131165795;
    public static final int right_icon = 2131165796;
    public static final int right_side = 2131165797;
    public static final int screen = 2131165811;
    public static final int scrollIndicatorDown = 2131165812;
    public static final int scrollIndicatorUp = 2131165813;
    public static final int scrollView = 2131165814;
    /**
     * The search entries from search_badge to search_voice_btn are consecutive, from 2131165815 to
     * 2131165824.
     */
    public static final int search_badge = 2131165815;
    public static final int search_bar = 2131165816;
    public static final int search_button = 2131165817;
    public static final int search_close_btn = 2131165818;
    public static final int search_edit_frame = 2131165819;
    public static final int search_go_btn = 2131165820;
    public static final int search_mag_icon = 2131165821;
    public static final int search_plate = 2131165822;
    public static final int search_src_text = 2131165823;
    public static final int search_voice_btn = 2131165824;
    public static final int select_dialog_listview = 2131165831;
    public static final int shortcut = 2131165863;
    public static final int spacer = 2131165885;
    public static final int split_action_bar = 2131165896;
    /**
     * src_atop, src_in and src_over take three consecutive values.
     */
    public static final int src_atop = 2131165901;
    public static final int src_in = 2131165902;
    public static final int src_over = 2131165903;
    public static final int start = 2131165905;
    public static final int submenuarrow = 2131165916;
    public static final int submit_area = 2131165918;
    public static final int tabMode = 2131165926;
    /**
     * The three tag entries are consecutive, from 2131165932 to 2131165934.
     */
    public static final int tag_transition_group = 2131165932;
    public static final int tag_unhandled_key_event_manager = 2131165933;
    public static final int tag_unhandled_key_listeners = 2131165934;
    public static final int text = 2131165936;
    public static final int text2 = 2131165937;
    public static final int textSpacerNoButtons = 2131165941;
    public static final int textSpacerNoTitle = 2131165942;
    public static final int time = 2131165967;
    public static final int title = 2131165969;
    public static final int titleDividerNoCustom = 2131165970;
    public static final int title_template = 2131165971;
    /**
     * This has no initializer, so the static block assigns it. That makes it a blank final rather
     * than a compile-time constant, and Toaster reads its value at run time. Toaster passes it to
     * findViewById to locate the ImageView that shows the icon.
     */
    public static final int toast_icon;
    /**
     * This lies between the two toast entries but keeps an inline initializer, so it stays a
     * compile-time constant.
     */
    public static final int toast_root = 2131165973;
    /**
     * Like toast_icon, this is assigned in the static block. Toaster uses it to find the TextView
     * that shows the message text.
     */
    public static final int toast_text;
    public static final int top = 2131165978;

    public static final int topPanel = 2131165979;
    public static final int uniform = 2131165999;
    public static final int up = 2131166000;
    public static final int wrap_content = 2131166057;

    static {
        // Runs once when ViewIds is first initialized. Each blank final must be assigned exactly
        // once here, or the class does not compile.
        toast_icon = 2131165972;
        toast_text = 2131165974;
    }
}
