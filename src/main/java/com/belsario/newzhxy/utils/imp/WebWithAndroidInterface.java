/*
 * Declares every call a web page can make on the app through the bridge, with arguments passed as
 * the page's strings or ints. The openWeb variants differ in their extra flag, id and pageId
 * arguments. Beware the argument order: openWebWithFlag takes type before img, while the other
 * variants take img before type.
 */
package com.belsario.newzhxy.utils.imp;

/**
 * What a page may ask of the app through the JavaScript bridge ("android").
 */
public interface WebWithAndroidInterface {
    void openWeb(String title, String url, String img, String type);

    void openWebWithRefresh(String title, String url, String img, String type);

    void openWebWithFlag(String title, String url, String type, String img, String flag, String id, String pageId);

    void openWebWithFlagT(String title, String url, String img, String type, String flag, String id, String pageId);

    void openWebFlagAndRefresh(String title, String url, String img, String type, String flag, String id, String pageId);

    void addDesktop(String title, String img, String url, String search, String type);

    void addPress(String pressId, String pressAction, String params);

    void changeTitle(String title);

    void uploadUserName();

    void closeOrigin();

    void closeOriginWithMsg(String msg);

    void GoBack();

    void openSetting();

    void gotoLogin();

    void payWeChat(String payInfo);

    void openAppOrSmallProgram(String type, String image, String url, String name, String scheme);

    void startIdScan();

    void startLocation();

    void jumpToService(int pageId);

    void setBadge(int number);
}
