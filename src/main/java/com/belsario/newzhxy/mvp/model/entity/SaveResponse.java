/*
 * Wraps an error_code string with a SaveEntity payload, so a caller reads the outer code and the
 * inner code and status separately.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class SaveResponse {
    private String error_code;
    private SaveEntity data;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public SaveEntity getData() {
        return data;
    }

    public void setData(SaveEntity data) {
        this.data = data;
    }
}
