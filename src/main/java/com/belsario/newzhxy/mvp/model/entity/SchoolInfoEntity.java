/*
 * Describes one school with seven string fields: an id, appKey, domain, and the names and
 * addresses noted beside them. None are checked, so any may be null.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class SchoolInfoEntity {

    /**
     * Every field is public, so callers can read or assign it directly and bypass the getters and
     * setters, which only copy the value.
     */
    public String appKey;
    public String domain;
    public String forgetPasswordUrl;// 忘记密码的接口
    public String id;
    public String loginUrl;// 登录跳转的接口
    public String logoUrl;// 学校logo地址
    public String schoolName;// 学校的名字

    /**
     * Each getter returns its field unchanged, with no default for a null value.
     */
    public String getAppKey() {
        return appKey;
    }

    public String getDomain() {
        return domain;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public String getId() {
        return id;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setForgetPasswordUrl(String forgetPasswordUrl) {
        this.forgetPasswordUrl = forgetPasswordUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
