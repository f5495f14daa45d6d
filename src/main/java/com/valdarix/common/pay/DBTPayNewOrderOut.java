/*
 * Adds the platform order number and a pingppResult string to the common code and msg of a
 * new-order reply.
 */
package com.valdarix.common.pay;

/**
 * 创建订单应答: 平台订单号与支付参数
 */
public class DBTPayNewOrderOut extends DBTNetResultBean {
    private String orderNo;
    private String pingppResult;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPingppResult() {
        return pingppResult;
    }
}
