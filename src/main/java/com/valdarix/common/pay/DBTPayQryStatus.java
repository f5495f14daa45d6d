/*
 * Pairs one order number with its platStatus, as one element of a status query reply.
 */
package com.valdarix.common.pay;

/**
 * 一个订单的支付状态
 */
public class DBTPayQryStatus {
    private String orderNo;
    private String platStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlatStatus() {
        return platStatus;
    }
}
