/*
 * Holds the app and device fields that every pay request shares; subclasses add their own fields,
 * and Gson writes the fields of both when DBTNetUtil.post serializes a request. There are only
 * setters, because Gson reads the private fields directly. Any field left unset stays null, and
 * Gson's default leaves it out of the JSON.
 */
package com.valdarix.common.pay;

/**
 * 支付请求共用的应用与设备字段
 */
public class DBTPayInBase {
    private String appVer;
    private String chnl;
    private String dbtid;
    private String deviceId;
    private String lang;
    private String model;
    private String os;
    private String osVer;
    private String pkg;
    private String androidId;
    private String instVer;
    private String imei;
    private String mchId;

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setDbtid(String dbtid) {
        this.dbtid = dbtid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setInstVer(String instVer) {
        this.instVer = instVer;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }
}
