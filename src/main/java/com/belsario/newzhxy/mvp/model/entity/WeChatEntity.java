/*
 * Holds six strings: appId, mchId, prepayId, nonceStr, timestamp and signature. They are set from
 * outside and read back unchanged. Nothing here builds, orders or checks them.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class WeChatEntity {
    private String appId;
    private String mchId;
    private String prepayId;
    private String nonceStr;
    /**
     * Kept as a String, so it keeps whatever format the setter was given; nothing here parses it.
     */
    private String timestamp;
    private String signature;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
