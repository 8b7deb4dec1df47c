package com.belsario.newzhxy.mvp.model.entity;

/**
 * 主题颜色改变事件
 */

public class ThemeColorEvent {
}
