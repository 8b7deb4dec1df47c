/*
 * Maps each mipmap image resource name to the int ID that Android calls such as getDrawable
 * accept. All IDs share package byte 0x7f and the mipmap type byte 0x0d, with entry indices rising
 * by one in name order, so adding a name shifts every later index.
 */
package com.belsario.newzhxy;

/**
 * Holds only static constants behind a private constructor, so it is read as a namespace and never
 * instantiated.
 */
public final class R$mipmap {

    private R$mipmap () {}

    /**
     * 0x7f0d0000 splits into package 0x7f, type 0x0d and index 0. The type byte keeps it apart
     * from R$layout's 0x7f0c0000, even though both are index 0.
     */
    public static final int _iv_setting = 0x7f0d0000;

    public static final int back_black = 0x7f0d0001;

    public static final int finger_blue = 0x7f0d0002;

    public static final int finger_white = 0x7f0d0003;

    public static final int ic_addwindow = 0x7f0d0004;

    public static final int ic_arrow_back_white_24dp = 0x7f0d0005;

    public static final int ic_collection = 0x7f0d0006;

    public static final int ic_home_selected = 0x7f0d0007;

    public static final int ic_home_unselected = 0x7f0d0008;

    public static final int ic_launcher = 0x7f0d0009;

    public static final int ic_launcher_round = 0x7f0d000a;

    public static final int ic_message_selected = 0x7f0d000b;

    public static final int ic_message_unselected = 0x7f0d000c;

    public static final int ic_mine_selected = 0x7f0d000d;

    public static final int ic_mine_unselected = 0x7f0d000e;

    public static final int ic_schedule_selected = 0x7f0d000f;

    public static final int ic_schedule_unselected = 0x7f0d0010;

    public static final int ic_server_selected = 0x7f0d0011;

    public static final int ic_server_unselected = 0x7f0d0012;

    public static final int ic_share = 0x7f0d0013;

    /**
     * ico_default precedes icon because '_' sorts before 'n', and the ic_ names come before both
     * for the same reason.
     */
    public static final int ico_default = 0x7f0d0014;

    /**
     * The order runs icon, then icon1 through icon3, then icon_app. A shorter name sorts first,
     * and digits come before the underscore in ASCII, giving indices 0x15 to 0x19, which is 21 to
     * 25.
     */
    public static final int icon = 0x7f0d0015;

    public static final int icon1 = 0x7f0d0016;

    public static final int icon2 = 0x7f0d0017;

    public static final int icon3 = 0x7f0d0018;

    public static final int icon_app = 0x7f0d0019;

    public static final int icon_arrow = 0x7f0d001a;

    public static final int icon_back = 0x7f0d001b;

    public static final int icon_close = 0x7f0d001c;

    public static final int icon_contact = 0x7f0d001d;

    public static final int icon_delete = 0x7f0d001e;

    public static final int icon_file = 0x7f0d001f;

    public static final int icon_gongshang = 0x7f0d0020;

    public static final int icon_gongye = 0x7f0d0021;

    public static final int icon_hangdian = 0x7f0d0022;

    public static final int icon_invisiable_password = 0x7f0d0023;

    public static final int icon_login_bg = 0x7f0d0024;

    public static final int icon_ponits = 0x7f0d0025;

    public static final int icon_pop_about = 0x7f0d0026;

    public static final int icon_pop_add = 0x7f0d0027;

    public static final int icon_pop_close = 0x7f0d0028;

    public static final int icon_pop_feedback = 0x7f0d0029;

    public static final int icon_scan = 0x7f0d002a;

    public static final int icon_search = 0x7f0d002b;

    public static final int icon_search_delete = 0x7f0d002c;

    public static final int icon_shifan = 0x7f0d002d;

    public static final int icon_splash_gongshang = 0x7f0d002e;

    public static final int icon_visiable_password = 0x7f0d002f;

    public static final int icon_web_error = 0x7f0d0030;

    public static final int icon_xihu = 0x7f0d0031;

    public static final int icon_zhegong = 0x7f0d0032;

    public static final int icon_zhejiang = 0x7f0d0033;

    public static final int img1 = 0x7f0d0034;

    public static final int img2 = 0x7f0d0035;

    public static final int img3 = 0x7f0d0036;

    public static final int iv_location = 0x7f0d0037;

    public static final int iv_next = 0x7f0d0038;

    public static final int iv_setting = 0x7f0d0039;

    public static final int login_background = 0x7f0d003a;

    public static final int mine = 0x7f0d003b;

    public static final int pic_no_data = 0x7f0d003c;

    public static final int school_default = 0x7f0d003d;

    /**
     * This is the last entry: index 0x3e is 62, so there are 63 mipmap IDs from 0x7f0d0000 with no
     * gaps.
     */
    public static final int update_bg = 0x7f0d003e;
}
