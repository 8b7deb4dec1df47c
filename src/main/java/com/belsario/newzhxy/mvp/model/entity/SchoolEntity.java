/*
 * Describes one school as the client uses it. It holds the school's id and name, titles and URLs
 * for login, the main page, the start page and password reset, a domain, an app key, a navigation
 * flag and an optional list of navigation entries. ChooseCityActivity lists schools by schoolName
 * and stores schoolId and schoolName when one is picked. LoginPresenter hands the whole object to
 * the view's showSchool.
 */
package com.belsario.newzhxy.mvp.model.entity;

import java.util.List;

public class SchoolEntity {
    /**
     * schoolId and schoolName are the two values ChooseCityActivity writes to preferences when the
     * user picks this school.
     */
    private String schoolId;
    private String schoolName;
    private String loginTitle;
    private String mainTitle;
    private String loginUrl;
    private String mainUrl;
    private String domain;
    private String startPageUrl;
    private String forgetPasswordUrl;
    private String appKey;
    /**
     * A primitive, so it reads false until set. Nothing here ties it to whether navigationList is
     * empty or null.
     */
    private boolean appNavigation;
    /**
     * Stays null until set, so a caller iterating it must check for null. The getter returns this
     * same list object, so changes made through it show up in this entity.
     */
    private List<NavigationListBean> navigationList;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getStartPageUrl() {
        return startPageUrl;
    }

    public void setStartPageUrl(String startPageUrl) {
        this.startPageUrl = startPageUrl;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public void setForgetPasswordUrl(String forgetPasswordUrl) {
        this.forgetPasswordUrl = forgetPasswordUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isAppNavigation() {
        return appNavigation;
    }

    public void setAppNavigation(boolean appNavigation) {
        this.appNavigation = appNavigation;
    }

    public List<NavigationListBean> getNavigationList() {
        return navigationList;
    }

    public void setNavigationList(List<NavigationListBean> navigationList) {
        this.navigationList = navigationList;
    }

    /**
     * One navigation entry: a display name and the url it opens, both plain strings.
     */
    public static class NavigationListBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
