/*
 * Holds a login's token result; HomeEditPresenter reads it from OriginLoginOne.getData() and
 * reports success only when access_token is non-null, otherwise an error carrying the response's
 * error code.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class OriginToken {
    private String access_token;
    private String code;
    private String modifyPwdUrl;
    private String status;

    public String getAccess_token() {
        return access_token;
    }

    public String getCode() {
        return code;
    }

    /**
     * getModifyPwdUrl returns the stored text as is, with no check that it forms a valid address.
     */
    public String getModifyPwdUrl() {
        return modifyPwdUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setModifyPwdUrl(String modifyPwdUrl) {
        this.modifyPwdUrl = modifyPwdUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
