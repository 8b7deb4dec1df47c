/*
 * Holds the code and status string pair that SaveResponse carries as its data part.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class SaveEntity {
    private String code;
    private String status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
