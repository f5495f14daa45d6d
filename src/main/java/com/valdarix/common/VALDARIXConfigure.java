/*
 * Static entry point for the game. initSDK stores the app key, initializes UserApp from the
 * Application and records success; the other calls forward to other components and keep no state
 * here. All payment calls go to the DBTPayManager that DBTClient.getManager returns: init, exit,
 * activity results, purchases and delivery notifications. Feedback goes to FeedbackAgent, while
 * getGameBanhao and the privacy and agreement pages go to BaseActivityHelper.
 */
package com.valdarix.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.valdarix.common.managers.DBTClient;
import com.valdarix.common.managers.DBTPayManager;
import com.valdarix.common.pay.DBTPayInfo;
import com.valdarix.common.permission.PermissionHelper;
import com.valdarix.feedback.FeedbackAgent;

@Keep
public class VALDARIXConfigure {

    private static final String TAG = VALDARIXConfigure.class.getSimpleName();

    /**
     * SDK入口方法, 在Application中调用
     * @param app
     * @param appKey
     */
    public static void initSDK(Application app, String appKey) {
        // A failed check only logs and returns, leaving UserApp uninitialized and the init result
        // unset; no exception reaches the caller.
        if (null == app) {
            Log.e(TAG, "Application is empty");
            return;
        }

        if (!(app instanceof Application)) {
            Log.e(TAG, "app is not Application");
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            Log.e(TAG, "AppKey is empty");
            return;
        }
        // The key is stored before initUserApp runs, and the success flag is set only after both
        // calls return.
        UserApp.setAppKey(app, appKey);
        UserApp.getInstance().initUserApp(app);
        UserApp.getInstance().setInitSDKResult(true);
        DBTLogger.PublicLogE("DBT_SDK init SDK_Version：" + DBTConstant.SDK_VERSION + " AppID：" + app.getPackageName() + " AppChannel：" + UserApp.getAppChannel());
    }





    /************************************* 支付相关 开始 ********************************************/
    /**
     * 请求权限并初始化跟支付相关的SDK
     * @param act
     */
    public static void initMainAct(Activity act) {
        // Permissions are requested before the payment manager starts; when the manager is a
        // DBTPayManagerCom, init(act) also starts login.
        new PermissionHelper(act).requestPermissions();

        DBTClient.getManager(DBTPayManager.class).init(act);
        DBTLogger.PublicLogD("initMainAct");
    }



    /**
     * 退出游戏
     *
     * @param context
     * @param exitDelegate
     */
    public static void exit(Activity context, DBTPayManager.ExitDelegate exitDelegate) {
        DBTClient.getManager(DBTPayManager.class).exit(context, exitDelegate);
        DBTLogger.PublicLogD("exit");
    }

    /**
     * 把onActivityResult的结果转给支付管理器
     * @param requestCode
     * @param resultCode
     * @param data 结果参数
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // DBTPayManagerCom leaves this method empty, so results are dropped unless the manager
        // overrides it.
        DBTClient.getManager(DBTPayManager.class).onActivityResult(requestCode, resultCode,  data);
    }
    /**
     * 购买商品
     * @param act
     * @param data
     * @param payDelegate
     */
    public static void buyProduct(Activity act, DBTPayInfo data, DBTPayManager.PayDelegate payDelegate) {
        // Checks and order creation happen in the manager. In DBTPayManagerCom a null data throws
        // IllegalArgumentException, and a null or finishing activity returns without calling
        // payDelegate.
        DBTClient.getManager(DBTPayManager.class).buyProduct(act, data, payDelegate);
    }

    /**
     * 通知商品发货结果
     */
    public static void notifyProductResult(Activity act, String dbtOrderNo, String cpResultStatus, String cpResultMsg,
                                           DBTPayManager.NotifyDelegate delegate){
        DBTClient.getManager(DBTPayManager.class).notifyProductResult(act, dbtOrderNo, cpResultStatus, cpResultMsg, delegate);
    }
    /************************************* 支付相关 结束 *********************************************/




    /**
     * 打开用户反馈
     * @param context
     */
    public static void showFeedback(Context context){
        FeedbackAgent.showFeedback(context);
    }
    /**
     * 获取游戏版号
     * @return
     */
    public static String getGameBanhao() {
        return BaseActivityHelper.getGameBanhao();
    }

    /**
     * 跳转到隐私政策界面
     * @param activity
     */
    public static void jumpToPrivacyPolicyView(Activity activity) {
        BaseActivityHelper.jumpToPrivacyPolicyView(activity);
    }

    /**
     * 跳转到用户协议
     * @param activity
     */
    public static void jumpToUserAgreementView(Activity activity) {
        BaseActivityHelper.jumpToUserAgreementView(activity);
    }

    /**
     * 获取渠道号
     *
     * @param context context
     * @return
     */
    public static String getChannel(Context context) {
        // The context argument is not used; the channel comes from UserApp.
        return UserApp.getAppChannel();
    }

    /**
     * 打开日志打印
     * @param enable
     */
    public static void setLogEnabled(boolean enable){
        // Writes the static DBTLogger.LogEnabled flag directly, so it affects every later read of
        // that flag.
        DBTLogger.LogEnabled = enable;
    }
}
