/*
 * Only appKey has a setter, so appId and appCpId can be filled from outside only by reflection, as
 * Gson does.
 */
package com.valdarix.common.pay;

/**
 * 渠道的支付配置, 随新订单发送(ext1至ext3)
 */
public class DBTPayConfigIn {
    private String appKey;
    private String appId;
    private String appCpId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppCpId() {
        return appCpId;
    }
}
