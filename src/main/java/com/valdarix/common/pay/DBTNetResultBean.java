/*
 * Gson fills code and msg from each reply, subclasses add their own fields, and DBTNetUtil
 * compares code with its success value.
 */
package com.valdarix.common.pay;

/**
 * 服务端应答: code为"0"时成功
 */
public class DBTNetResultBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
