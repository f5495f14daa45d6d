/*
 * Gson fills result with one DBTPayQryStatus per order, and result stays null if the reply has no
 * result field.
 */
package com.valdarix.common.pay;

import java.util.List;

/**
 * 查询订单支付状态应答
 */
public class DBTPayQryStatusOut extends DBTNetResultBean {
    private List<DBTPayQryStatus> result;

    public List<DBTPayQryStatus> getResult() {
        return result;
    }
}
