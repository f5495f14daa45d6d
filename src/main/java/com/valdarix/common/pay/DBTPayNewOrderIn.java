/*
 * Adds the product, price and pay-channel fields to the shared base fields of a new-order request.
 * The test finds prodId, amount, payChnl, currency and ext1 on the server under these same names,
 * so each field name is its wire name and renaming a field changes the JSON. amount is an int, so
 * it is always sent, as 0 if never set.
 */
package com.valdarix.common.pay;

/**
 * 创建订单请求
 */
public class DBTPayNewOrderIn extends DBTPayInBase {
    private String prodId;
    private String prodName;
    private String body;
    private String cpOrderNo;
    private String payChnl;
    private String payChnl2;
    private String currency;
    private int amount;
    private String payAppId;
    private String ext1;
    private String ext2;
    private String ext3;

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public void setPayChnl(String payChnl) {
        this.payChnl = payChnl;
    }

    public void setPayChnl2(String payChnl2) {
        this.payChnl2 = payChnl2;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPayAppId(String payAppId) {
        this.payAppId = payAppId;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}
