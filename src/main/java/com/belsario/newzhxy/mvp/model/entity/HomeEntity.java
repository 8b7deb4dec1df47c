/*
 * One entry in NavigateData's navigation lists, with eight string fields and one int, read and
 * written only through plain accessors that do no checks or conversion.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class HomeEntity {

    private String dhdz;
    private String dhlx;
    private String dhmc;
    /**
     * dhpx is the only primitive field, so an instance whose dhpx was never set reads 0 instead of
     * null, while every other unset field reads null.
     */
    private int dhpx;
    private String dhtb;
    private String dhurl;
    private String id;
    private String tbdz;
    private String xzdz;

    public String getDhdz() {
        return dhdz;
    }

    public String getDhlx() {
        return dhlx;
    }

    public String getDhmc() {
        return dhmc;
    }

    public int getDhpx() {
        return dhpx;
    }

    public String getDhtb() {
        return dhtb;
    }

    public String getDhurl() {
        return dhurl;
    }

    public String getId() {
        return id;
    }

    public String getTbdz() {
        return tbdz;
    }

    public String getXzdz() {
        return xzdz;
    }

    public void setDhdz(String dhdz) {
        this.dhdz = dhdz;
    }

    public void setDhlx(String dhlx) {
        this.dhlx = dhlx;
    }

    public void setDhmc(String dhmc) {
        this.dhmc = dhmc;
    }

    public void setDhpx(int dhpx) {
        this.dhpx = dhpx;
    }

    public void setDhtb(String dhtb) {
        this.dhtb = dhtb;
    }

    public void setDhurl(String dhurl) {
        this.dhurl = dhurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTbdz(String tbdz) {
        this.tbdz = tbdz;
    }

    public void setXzdz(String xzdz) {
        this.xzdz = xzdz;
    }
}
