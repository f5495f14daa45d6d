/*
 * PublicLogD and PublicLogE write under the fixed DBT-SDK tag whatever LogEnabled holds, so game
 * code can always log through them.
 */
package com.valdarix.common;

import android.support.annotation.Keep;
import android.util.Log;

/**
 * SDK日志开关与对外日志
 */
@Keep
public class DBTLogger {
    private static final String TAG = "DBT-SDK";
    //为true时打印SDK调试日志(UserApp.LogD)
    public static boolean LogEnabled = false;

    public static void PublicLogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void PublicLogE(String msg) {
        Log.e(TAG, msg);
    }
}
