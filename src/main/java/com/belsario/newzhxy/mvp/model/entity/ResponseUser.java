/*
 * Holds a profile reply of code, message and name strings. LoginPresenter checks only that the
 * code is "200" and shows the message otherwise.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class ResponseUser {
    private String code;
    private String message;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
