/*
 * Holds the single code string returned by a push-login request, read and written through one
 * getter and setter.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class GeTuiLoginEntity {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
