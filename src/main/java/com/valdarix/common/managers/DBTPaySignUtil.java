/*
 * Answers the app secret stored under the appSecret key of DBTConstant's settings.
 */
package com.valdarix.common.managers;

import android.content.Context;

import com.valdarix.common.DBTConstant;

/**
 * 支付签名相关的配置
 */
public class DBTPaySignUtil {

    public static String getAppSecret(Context ctx) {
        return DBTConstant.getValue("appSecret");
    }
}
