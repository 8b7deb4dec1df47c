/*
 * The constants are plain ints matched against a message type, so values other than 1, 2 and 4 are
 * not rejected here.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class ZxCode {
    /**
     * 消息类型(1：加好友；2：加群；4：文本信息)
     */

    // 好友邀请
    public static final int CODE_FRIEND_ADD = 1;
    // 群邀请
    public static final int CODE_TRIBE_ADD = 2;
    // 普通文本消息
    public static final int CODE_TEXT = 4;


}
