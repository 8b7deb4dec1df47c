/*
 * Holds an int code fixed by the constructor, which has no setter, plus callback and content
 * strings that stay null until their setters run.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class QrCodeData {

    private String callback;
    private String content;
    private int code;

    public QrCodeData(int code) {
        this.code = code;
    }

    public String getCallback() {
        return callback;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
