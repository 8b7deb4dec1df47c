/*
 * Maps raw resource names to int IDs for Android calls that open the files as streams, such as
 * openRawResource. Type byte 0x0e marks every value here as a raw entry.
 */
package com.belsario.newzhxy;

public final class R$raw {

    private R$raw () {}

    public static final int beep = 0x7f0e0000;

    public static final int cloudwalk_again = 0x7f0e0001;

    public static final int cloudwalk_failed = 0x7f0e0002;

    public static final int cloudwalk_failed_timeout = 0x7f0e0003;

    public static final int cloudwalk_good = 0x7f0e0004;

    public static final int cloudwalk_live_eye = 0x7f0e0005;

    public static final int cloudwalk_live_left = 0x7f0e0006;

    public static final int cloudwalk_live_mouth = 0x7f0e0007;

    public static final int cloudwalk_live_right = 0x7f0e0008;

    public static final int cloudwalk_main = 0x7f0e0009;

    public static final int cloudwalk_open_widely = 0x7f0e000a;

    public static final int cloudwalk_success = 0x7f0e000b;

    public static final int heart = 0x7f0e000c;

    public static final int like = 0x7f0e000d;

    public static final int smile = 0x7f0e000e;

    /**
     * This is the last entry at index 0x0f, so there are 16 raw IDs from 0x7f0e0000 with no gaps.
     */
    public static final int star = 0x7f0e000f;
}
