/*
 * Stand-in for Xiaomi's game center SDK (a sign-in and billing service no registry serves), not the
 * real SDK: init reports done, sign-in answers a signed-in account unless a test sets a failure
 * code, exit confirms with 10001, and pay charges nothing (it answers unpaid).
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Collections;

public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int PAY_FAILED = -18003;

    private static MiCommplatform instance;
    private static int loginCode = LOGIN_SUCCESS;
    private final MiAppInfo appInfo;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform(appInfo);
        listener.finishInitProcess(Collections.<String>emptyList(), 0);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** For tests: the code the next sign-ins answer with (0 signs in). */
    public static void setLoginCode(int code) {
        loginCode = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = loginCode == LOGIN_SUCCESS
                ? new MiAccountInfo("mi-" + appInfo.getAppId(), "player") : null;
        listener.finishLoginProcess(loginCode, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(PAY_FAILED);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(EXIT_CONFIRMED);
    }
}
