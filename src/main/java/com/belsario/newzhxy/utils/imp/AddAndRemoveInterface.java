package com.belsario.newzhxy.utils.imp;

/** An item was taken off the home (noticeRemove) or put on it (noticeAdd). */
public interface AddAndRemoveInterface {
    void noticeAdd(int position);

    void noticeRemove(int position);
}
