/*
 * Reads the licence number and page links from DBTConstant settings and opens each page with a
 * VIEW intent. It also keeps the first app version it sees in the SDK's shared preferences.
 */
package com.valdarix.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Keep;

/**
 * 版号、隐私政策与用户协议页面, 以及首次安装的版本
 */
@Keep
public class BaseActivityHelper {
    public static String getGameBanhao() {
        return DBTConstant.getValue("gameBanhao");
    }

    public static void jumpToPrivacyPolicyView(Activity activity) {
        openUrl(activity, DBTConstant.getValue("privacyPolicyUrl"));
    }

    public static void jumpToUserAgreementView(Activity activity) {
        openUrl(activity, DBTConstant.getValue("userAgreementUrl"));
    }

    /**
     * 首次安装时的版本号, 第一次调用时保存
     */
    public static String getInstallVersion(Context ctx) {
        SharedPreferences sp = UserApp.prefs(ctx);
        String version = sp.getString("installVersion", null);
        // Once a value is stored it wins, so later upgrades keep reporting the version from the
        // first call; first called at 1.0, it still answers 1.0 after an update to 1.1.
        if (version == null) {
            version = UserApp.getVersionName(ctx);
            sp.edit().putString("installVersion", version).apply();
        }
        return version;
    }

    private static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
