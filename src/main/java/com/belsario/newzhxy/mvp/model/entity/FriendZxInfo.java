/*
 * Holds three strings, a user id, a display name and a time, which the constructor sets together
 * and each setter can replace; time stays as text and is never parsed.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class FriendZxInfo {

    private String userId;
    private String showName;
    private String time;

    public FriendZxInfo(String userId, String showName, String time) {
        this.userId = userId;
        this.showName = showName;
        this.time = time;
    }

    public String getShowName() {
        return showName;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
