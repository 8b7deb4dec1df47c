package com.belsario.newzhxy.utils.imp;

/** A tab's page asks the home to move to another tab (the service or the message tab). */
public interface JumpToServiceCallback {
    void jumpToService(int messageType);
}
