/*
 * One orderNos string names the orders whose status is asked for.
 */
package com.valdarix.common.pay;

/**
 * 查询订单支付状态请求
 */
public class DBTPayQryStatusIn extends DBTPayInBase {
    private String orderNos;

    public void setOrderNos(String orderNos) {
        this.orderNos = orderNos;
    }
}
