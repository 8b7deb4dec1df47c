/*
 * Wraps a response made of an error_code string and an OriginToken payload; the code and the data
 * are set and read independently.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class OriginLoginOne {
    private String error_code;
    private OriginToken data;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public OriginToken getData() {
        return data;
    }

    public void setData(OriginToken data) {
        this.data = data;
    }
}
