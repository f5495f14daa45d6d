/*
 * Holds the fields of one payment or one delivery report in public form. toString renders them as
 * JSON through a fresh Gson, and by Gson's default a null field such as an unset count is left
 * out.
 */
package com.valdarix.common.pay;

import com.google.gson.Gson;

/**
 * 一次支付或发货通知的参数
 */
public class DBTPayData {
    public String prodId;
    public String prodName;
    public String body;
    public String cpOrderNo;
    public int amount;
    public String payChnl;
    public String payChnl2;
    public String currency;
    public Integer count;
    //平台订单号
    public String orderNo;
    public String cpResStatus;
    public String cpResMsg;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
