/*
 * Maps each layout resource name to the int ID that Android calls such as setContentView or
 * LayoutInflater.inflate use to load the matching XML layout. Every value follows the platform's
 * 0xPPTTEEEE form: package byte 0x7f, type byte 0x0c shared by all fields here, and a 16-bit entry
 * index. Entries are ordered by name, and their indices rise by one in that order, so the list
 * doubles as the index table. Code only reads these constants statically, and nothing here is
 * created or changed at run time.
 */
package com.belsario.newzhxy;

/**
 * Declared final and holding only static constants, so it serves purely as a namespace of IDs and
 * is neither subclassed nor instantiated.
 */
public final class R$layout {

    /**
     * The private no-argument constructor blocks instantiation from outside, and no shown code
     * calls it, so the class never has an instance.
     */
    private R$layout () {}

    /**
     * Worked split of 0x7f0c0000: package 0x7f, type 0x0c, entry 0x0000, which is index 0. A
     * leading underscore sorts before lowercase letters in ASCII, which is why these names take
     * the lowest indices.
     */
    public static final int _xpopup_adapter_text = 0x7f0c0000;

    public static final int _xpopup_attach_impl_list = 0x7f0c0001;

    /**
     * Each field is a static final int with a constant initializer, so its value is copied into
     * any class that reads it. Editing a number here without rebuilding those readers leaves them
     * holding the old ID.
     */
    public static final int _xpopup_attach_popup_view = 0x7f0c0002;

    public static final int _xpopup_bottom_popup_view = 0x7f0c0003;

    public static final int _xpopup_center_impl_confirm = 0x7f0c0004;

    public static final int _xpopup_center_impl_list = 0x7f0c0005;

    public static final int _xpopup_center_impl_loading = 0x7f0c0006;

    public static final int _xpopup_center_popup_view = 0x7f0c0007;

    public static final int _xpopup_divider = 0x7f0c0008;

    public static final int _xpopup_drawer_popup_view = 0x7f0c0009;

    /**
     * Entry indices are hexadecimal: 0x000a is index 10, the eleventh layout, directly after
     * 0x0009 at index 9.
     */
    public static final int _xpopup_image_viewer_popup_view = 0x7f0c000a;

    public static final int _xpopup_part_shadow_popup_view = 0x7f0c000b;

    /**
     * Names beginning with abc_ sort after every underscore-prefixed name, and they continue the
     * sequence at 0x000c, index 12, with no gap after 0x000b.
     */
    public static final int abc_action_bar_title_item = 0x7f0c000c;

    public static final int abc_action_bar_up_container = 0x7f0c000d;

    public static final int abc_action_menu_item_layout = 0x7f0c000e;

    public static final int abc_action_menu_layout = 0x7f0c000f;

    public static final int abc_action_mode_bar = 0x7f0c0010;

    public static final int abc_action_mode_close_item_material = 0x7f0c0011;

    public static final int abc_activity_chooser_view = 0x7f0c0012;

    public static final int abc_activity_chooser_view_list_item = 0x7f0c0013;

    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0014;

    public static final int abc_alert_dialog_material = 0x7f0c0015;

    public static final int abc_alert_dialog_title_material = 0x7f0c0016;

    public static final int abc_cascading_menu_item_layout = 0x7f0c0017;

    public static final int abc_dialog_title_material = 0x7f0c0018;

    public static final int abc_expanded_menu_layout = 0x7f0c0019;

    public static final int abc_list_menu_item_checkbox = 0x7f0c001a;

    public static final int abc_list_menu_item_icon = 0x7f0c001b;

    public static final int abc_list_menu_item_layout = 0x7f0c001c;

    public static final int abc_list_menu_item_radio = 0x7f0c001d;

    public static final int abc_popup_menu_header_item_layout = 0x7f0c001e;

    public static final int abc_popup_menu_item_layout = 0x7f0c001f;

    public static final int abc_screen_content_include = 0x7f0c0020;

    public static final int abc_screen_simple = 0x7f0c0021;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0022;

    public static final int abc_screen_toolbar = 0x7f0c0023;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0024;

    public static final int abc_search_view = 0x7f0c0025;

    public static final int abc_select_dialog_material = 0x7f0c0026;

    public static final int abc_tooltip = 0x7f0c0027;

    /**
     * Because the top byte 0x7f is below 0x80, every ID is a positive int and so never equals 0,
     * the value Android treats as no resource.
     */
    public static final int activity_advertise = 0x7f0c0028;

    public static final int activity_chose_city = 0x7f0c0029;

    public static final int activity_chose_school = 0x7f0c002a;

    public static final int activity_code_tool = 0x7f0c002b;

    public static final int activity_common_web = 0x7f0c002c;

    public static final int activity_company = 0x7f0c002d;

    public static final int activity_dialog_web = 0x7f0c002e;

    public static final int activity_endisable_service = 0x7f0c002f;

    public static final int activity_face_login = 0x7f0c0030;

    public static final int activity_face_register = 0x7f0c0031;

    public static final int activity_face_setting = 0x7f0c0032;

    public static final int activity_guide = 0x7f0c0033;

    /**
     * Field names match the layout file names without their extension. Renaming a file therefore
     * renames the constant and breaks every reader that still uses the old name.
     */
    public static final int activity_home = 0x7f0c0034;

    public static final int activity_liveness_fail = 0x7f0c0035;

    public static final int activity_liveness_success = 0x7f0c0036;

    public static final int activity_login = 0x7f0c0037;

    public static final int activity_new_home = 0x7f0c0038;

    public static final int activity_scaner_code = 0x7f0c0039;

    public static final int activity_setting = 0x7f0c003a;

    public static final int activity_simple_web = 0x7f0c003b;

    public static final int activity_splash = 0x7f0c003c;

    public static final int activity_tbsfileopen = 0x7f0c003d;

    public static final int activity_version_check = 0x7f0c003e;

    public static final int activity_version_introduce = 0x7f0c003f;

    public static final int activity_webview = 0x7f0c0040;

    /**
     * banner, at 0x0041 (index 65), follows the last activity_ name because 'b' comes after 'a'.
     * The activity_ block runs from 0x0028 to 0x0040, which is 25 layouts.
     */
    public static final int banner = 0x7f0c0041;

    public static final int card_item_picture = 0x7f0c0042;

    public static final int choose_city_header = 0x7f0c0043;

    public static final int cloudwalk_actionbar_layout = 0x7f0c0044;

    public static final int cloudwalk_activity_liveness = 0x7f0c0045;

    public static final int cloudwalk_layout_facedect_start = 0x7f0c0046;

    public static final int color_preview = 0x7f0c0047;

    public static final int color_selector = 0x7f0c0048;

    public static final int color_widget = 0x7f0c0049;

    public static final int common_line = 0x7f0c004a;

    public static final int common_title_layout = 0x7f0c004b;

    public static final int custom_part_shadow_popup = 0x7f0c004c;

    /**
     * Uniqueness rests on the type byte. R$mipmap, R$raw and R$xml use 0x0d, 0x0e and 0x12, so an
     * ID here never collides with one of theirs even when the low 16 bits match, as in 0x7f0c0000
     * and 0x7f0d0000.
     */
    public static final int design_bottom_navigation_item = 0x7f0c004d;

    public static final int design_bottom_sheet_dialog = 0x7f0c004e;

    public static final int design_layout_snackbar = 0x7f0c004f;

    public static final int design_layout_snackbar_include = 0x7f0c0050;

    public static final int design_layout_tab_icon = 0x7f0c0051;

    public static final int design_layout_tab_text = 0x7f0c0052;

    public static final int design_menu_item_action_area = 0x7f0c0053;

    public static final int design_navigation_item = 0x7f0c0054;

    public static final int design_navigation_item_header = 0x7f0c0055;

    public static final int design_navigation_item_separator = 0x7f0c0056;

    public static final int design_navigation_item_subheader = 0x7f0c0057;

    public static final int design_navigation_menu = 0x7f0c0058;

    public static final int design_navigation_menu_item = 0x7f0c0059;

    public static final int design_text_input_password_icon = 0x7f0c005a;

    public static final int dialog_camero_show = 0x7f0c005b;

    public static final int dialog_custom = 0x7f0c005c;

    public static final int dialog_edittext_sure_false = 0x7f0c005d;

    public static final int dialog_loading_progress_acfun_video = 0x7f0c005e;

    public static final int dialog_loading_spinkit = 0x7f0c005f;

    public static final int dialog_picker_pictrue = 0x7f0c0060;

    public static final int dialog_scaleview = 0x7f0c0061;

    public static final int dialog_shape_loading_view = 0x7f0c0062;

    /**
     * dialog_shape_loading_view1 follows dialog_shape_loading_view because a name that extends
     * another sorts after it. Inserting a new name anywhere in this list shifts the index of every
     * later entry by one.
     */
    public static final int dialog_shape_loading_view1 = 0x7f0c0063;

    public static final int dialog_show_picture = 0x7f0c0064;

    public static final int dialog_sure = 0x7f0c0065;

    public static final int dialog_sure_false = 0x7f0c0066;

    public static final int dialog_year_month_day = 0x7f0c0067;

    public static final int fingerprint_dialog = 0x7f0c0068;

    public static final int footer_item_default_loading = 0x7f0c0069;

    public static final int fragment_guide = 0x7f0c006a;

    public static final int fragment_web = 0x7f0c006b;

    public static final int hms_download_progress = 0x7f0c006c;

    /**
     * image, at 0x006d (index 109), is a bare one-word name. It sorts before include_rx_title
     * because 'm' precedes 'n' in the second letter.
     */
    public static final int image = 0x7f0c006d;

    public static final int include_rx_title = 0x7f0c006e;

    public static final int include_title = 0x7f0c006f;

    public static final int include_webview = 0x7f0c0070;

    public static final int item_character = 0x7f0c0071;

    public static final int item_city = 0x7f0c0072;

    public static final int item_listview_popup = 0x7f0c0073;

    public static final int item_main_news = 0x7f0c0074;

    public static final int item_material = 0x7f0c0075;

    public static final int item_material_only_icon = 0x7f0c0076;

    /**
     * Being constant expressions, these fields can serve as case labels in a switch on a layout
     * ID. Since each index appears once, no two labels clash.
     */
    public static final int item_normal = 0x7f0c0077;

    public static final int item_pinned_header = 0x7f0c0078;

    public static final int item_school = 0x7f0c0079;

    public static final int item_view = 0x7f0c007a;

    public static final int item_wave_contact = 0x7f0c007b;

    public static final int jpush_inapp_banner = 0x7f0c007c;

    public static final int jpush_popwin_layout = 0x7f0c007d;

    public static final int jpush_webview_layout = 0x7f0c007e;

    public static final int layout_auto_imageview = 0x7f0c007f;

    public static final int layout_icon_round_corner_progress_bar = 0x7f0c0080;

    public static final int layout_round_corner_progress_bar = 0x7f0c0081;

    public static final int layout_text_round_corner_progress_bar = 0x7f0c0082;

    public static final int loading_row = 0x7f0c0083;

    public static final int mob_authorize_dialog = 0x7f0c0084;

    public static final int mtrl_layout_snackbar = 0x7f0c0085;

    public static final int mtrl_layout_snackbar_include = 0x7f0c0086;

    public static final int notification_action = 0x7f0c0087;

    public static final int notification_action_tombstone = 0x7f0c0088;

    public static final int notification_media_action = 0x7f0c0089;

    public static final int notification_media_cancel_action = 0x7f0c008a;

    public static final int notification_template_big_media = 0x7f0c008b;

    public static final int notification_template_big_media_custom = 0x7f0c008c;

    public static final int notification_template_big_media_narrow = 0x7f0c008d;

    public static final int notification_template_big_media_narrow_custom = 0x7f0c008e;

    public static final int notification_template_custom_big = 0x7f0c008f;

    public static final int notification_template_icon_group = 0x7f0c0090;

    public static final int notification_template_lines_media = 0x7f0c0091;

    /**
     * 0x0092 converts to index 146. Converting any entry from hex to decimal gives the field's
     * position, counting from zero in name order.
     */
    public static final int notification_template_media = 0x7f0c0092;

    public static final int notification_template_media_custom = 0x7f0c0093;

    public static final int notification_template_part_chronometer = 0x7f0c0094;

    public static final int notification_template_part_time = 0x7f0c0095;

    public static final int notify_download = 0x7f0c0096;

    public static final int pay_result = 0x7f0c0097;

    public static final int picker_edit = 0x7f0c0098;

    public static final int popup_imply = 0x7f0c0099;

    public static final int popupwindow_definition_layout = 0x7f0c009a;

    public static final int popupwindow_layout = 0x7f0c009b;

    public static final int privacy_layout = 0x7f0c009c;

    public static final int push_expandable_big_image_notification = 0x7f0c009d;

    public static final int push_expandable_big_text_notification = 0x7f0c009e;

    public static final int push_notification = 0x7f0c009f;

    public static final int push_notification_large = 0x7f0c00a0;

    public static final int push_notification_middle = 0x7f0c00a1;

    public static final int push_pure_pic_notification = 0x7f0c00a2;

    public static final int push_pure_pic_notification_f6 = 0x7f0c00a3;

    public static final int push_pure_pic_notification_f7 = 0x7f0c00a4;

    public static final int push_pure_pic_notification_f8 = 0x7f0c00a5;

    public static final int push_pure_pic_notification_f9 = 0x7f0c00a6;

    /**
     * push_pure_pic_notification_f9_275 sorts after the _f9 name by the same prefix rule, which
     * gives it 0x00a7, index 167.
     */
    public static final int push_pure_pic_notification_f9_275 = 0x7f0c00a7;

    public static final int quick_view_load_more = 0x7f0c00a8;

    public static final int round_message_view = 0x7f0c00a9;

    public static final int rx_netspeed_view = 0x7f0c00aa;

    public static final int scankit_dialog_layout = 0x7f0c00ab;

    public static final int scankit_layout = 0x7f0c00ac;

    public static final int scankit_zxl_capture = 0x7f0c00ad;

    public static final int scankit_zxl_capture_customed = 0x7f0c00ae;

    public static final int select_dialog_item_material = 0x7f0c00af;

    public static final int select_dialog_multichoice_material = 0x7f0c00b0;

    public static final int select_dialog_singlechoice_material = 0x7f0c00b1;

    public static final int setting_item = 0x7f0c00b2;

    public static final int sharesdk_agreement_dialog = 0x7f0c00b3;

    public static final int srl_classics_footer = 0x7f0c00b4;

    public static final int srl_classics_header = 0x7f0c00b5;

    /**
     * support_simple_spinner_dropdown_item sits between the srl_ and toast_ names because
     * characters are compared one by one. Its 'u' comes after 'r' in the second letter, and its
     * leading 's' comes before 't'.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0c00b6;

    public static final int toast_layout = 0x7f0c00b7;

    public static final int upsdk_app_dl_progress_dialog = 0x7f0c00b8;

    public static final int upsdk_ota_update_view = 0x7f0c00b9;

    public static final int version_introduce_item = 0x7f0c00ba;

    public static final int version_update_dialog = 0x7f0c00bb;

    /**
     * This is the last entry: 0x00bc is index 188, so indices 0 through 188 give 189 layout IDs
     * with no gaps. A new layout sorting after view_empty would take 0x7f0c00bd.
     */
    public static final int view_empty = 0x7f0c00bc;
}
