/*
 * Declares the pay manager's part in a game's life: Application setup, activity init and lifecycle
 * forwarding, channel sign-in, purchase, delivery report and exit. Results come back through the
 * nested delegate interfaces, not return values. UserInfo carries the signed-in user's ID and
 * nickname.
 */
package com.valdarix.common.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.Keep;

import com.valdarix.common.pay.DBTPayInfo;

/**
 * 支付管理器: 登录、支付、通知发货与退出
 */
@Keep
public interface DBTPayManager {

    void init(Activity mContext);

    void init(Activity mContext, boolean isLogin);

    void thirdUserLogin(Activity act, LoginDelegate loginDelegate);

    void initInApplication(Application mContext);

    void resume(Activity act);

    void pause(Activity act);

    void stop(Activity act);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void exit(Activity context, ExitDelegate exitDelegate);

    void buyProduct(Activity mContext, DBTPayInfo info, PayDelegate payDelegate);

    void notifyProductResult(Activity act, String dbtOrderNo, String cpResultStatus,
                             String cpResultMsg, NotifyDelegate delegate);

    @Keep
    interface ExitDelegate {
        void onExit();
    }

    @Keep
    interface LoginDelegate {
        void onLoginSuccess(UserInfo userInfo);

        void onLoginFailed(int code, String msg);
    }

    @Keep
    interface PayDelegate {
        /**
         * platStatus is the server's status for the order and can still be unpaid, so completion
         * alone does not mean the payment went through.
         */
        void onPayComplete(String orderNo, String platStatus);

        void onPayFailed(String code, String msg);
    }

    @Keep
    interface NotifyDelegate {
        void onNotifySuccess();

        void onNotifyFailed(String code, String msg);
    }

    @Keep
    class UserInfo {
        public String userId;
        public String nickName;
    }
}
