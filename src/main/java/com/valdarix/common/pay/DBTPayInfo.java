package com.valdarix.common.pay;

import android.support.annotation.Keep;

/**
 * CP端发起支付的商品信息
 */
@Keep
public class DBTPayInfo {
    //支付项ID
    public String prodId;
    //商品名称
    public String prodName;
    //商品描述
    public String body;
    //CP端订单号
    public String cpOrderNo;
    //金额, 单位: 分
    public int amount;
}
