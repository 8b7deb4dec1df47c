package com.belsario.newzhxy.mvp.model.entity;

/**
 * 更新主页面的事件
 */

public class UpdateHomeEvent {
}
