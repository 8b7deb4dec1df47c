package com.belsario.newzhxy.mvp.model.entity;

/** Posted when a message is read, so that the message tab reloads. */
public class RefreshEvent {
}
