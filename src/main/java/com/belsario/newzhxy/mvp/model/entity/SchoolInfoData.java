/*
 * Wraps a SchoolInfoEntity with code and status strings, in the same shape as NavigateDataRes;
 * getData returns null when no school record was set.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class SchoolInfoData {

    private String code;
    private SchoolInfoEntity data;
    private String status;

    public String getCode() {
        return code;
    }

    public SchoolInfoEntity getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(SchoolInfoEntity data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
