/*
 * Keeps the process-wide Application set by initUserApp and answers app, channel and device facts
 * from it, from DBTConstant and from the SDK's private shared preferences. initUserApp must run
 * first, because getDeviceId, getAndroidId and getIMEI read the static app field instead of taking
 * a context. Debug lines go through LogD, which prints only while DBTLogger.LogEnabled is true,
 * while LogE always prints.
 */
package com.valdarix.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valdarix.common.managers.DBTClient;
import com.valdarix.common.managers.DBTPayManager;

import java.util.Locale;
import java.util.UUID;

/**
 * SDK的应用信息: 当前Application、AppKey、渠道与设备信息, 以及SDK日志
 */
@Keep
public class UserApp {
    private static final String TAG = "DBT-UserApp";
    private static final String PREFS = "valdarix_sdk";
    private static final UserApp instance = new UserApp();
    private static Application app;
    private boolean initSDKResult = false;

    public static UserApp getInstance() {
        return instance;
    }

    public static Application curApp() {
        return app;
    }

    /**
     * 保存当前Application, 读取配置并在Application中初始化支付
     */
    public void initUserApp(Application application) {
        app = application;
        DBTConstant.init();
        // DBTClient hands back its single pay manager, creating it if none is stored yet.
        DBTClient.getManager(DBTPayManager.class).initInApplication(application);
    }

    public void setInitSDKResult(boolean result) {
        initSDKResult = result;
    }

    public static void LogD(String tag, String msg) {
        if (DBTLogger.LogEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * appKey, deviceId and installVersion all live in this one private file, which
     * BaseActivityHelper shares through this method.
     */
    static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAppKey(Context ctx, String appKey) {
        prefs(ctx).edit().putString("appKey", appKey).apply();
    }

    public static String getAppKey(Context ctx) {
        // Answers an empty string, not null, until setAppKey has stored a key.
        return prefs(ctx).getString("appKey", "");
    }

    public static String getAppChannel() {
        return DBTConstant.getValue("channel");
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogE(TAG, "获取版本号失败:" + e.getMessage());
            return "";
        }
    }

    /**
     * 设备ID, 首次生成后保存
     * @param reset 为true时重新生成
     */
    public static String getDeviceId(boolean reset) {
        SharedPreferences sp = prefs(app);
        String deviceId = sp.getString("deviceId", null);
        // A reset or a first call writes a fresh random UUID, and every later call without reset
        // sees that new ID.
        if (reset || deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public static String getOsLanguage(Context ctx) {
        // Takes the first locale in the configuration's list and returns only its language code,
        // so zh-CN gives zh.
        Locale locale = ctx.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }

    public static String getMode() {
        return Build.MODEL;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI() {
        try {
            String imei = ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            // A null IMEI and a denied permission both become an empty string instead of null or
            // an exception.
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getLocalMacAddress(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
