/*
 * Wraps a NavigateData payload with code and status kept as strings; getData returns null when
 * nothing was set, so check it before reading either list.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class NavigateDataRes {

    private String code;
    private NavigateData data;
    private String status;

    public String getCode() {
        return code;
    }

    public NavigateData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(NavigateData data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
