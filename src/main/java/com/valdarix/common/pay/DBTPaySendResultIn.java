/*
 * Sends the platform order number with the CP's delivery status and message, on top of the base
 * fields; the test reads that status back from the server as cpStatus.
 */
package com.valdarix.common.pay;

/**
 * 通知商品发货结果请求
 */
public class DBTPaySendResultIn extends DBTPayInBase {
    private String orderNo;
    private String status;
    private String resMsg;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
