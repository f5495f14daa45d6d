/*
 * Implements the base payment manager on the MiCommplatform game SDK. Platform init reads the app
 * id and key from DBTConstant, and its callback sets isInitSuccess, which lets the base class's
 * login retry go ahead. Before each server order it makes sure the user is logged in, then starts
 * the SDK payment with a MiBuyInfo built from the server order. Whatever the SDK reports, the
 * result passed to the caller comes from the server status query.
 */
package com.valdarix.common.managers;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Keep;

import com.valdarix.common.DBTConstant;
import com.valdarix.common.pay.DBTPayConfigIn;
import com.valdarix.common.pay.DBTPayData;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;

@Keep
public class DBTPayManagerImp extends DBTPayManagerCom {
    @Override
    protected void initPaySDK(Application mContext) {
        MiAppInfo info = new MiAppInfo();
        // DBTConstant must already be initialized, or getValue returns null for both keys.
        info.setAppId(DBTConstant.getValue("xiaomiAppId"));
        info.setAppKey(DBTConstant.getValue("xiaomiAppKey"));
        MiCommplatform.Init(mContext, info, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                log("initInApplication success");
                // Set without checking the callback's list or code, so any finished init lets
                // login go ahead.
                isInitSuccess = true;
            }
        });
    }

    /**
     * 调用小米SDK退出, 退出成功时回调
     *
     * @param context
     * @param exitDelegate
     */
    @Override
    protected void exitPaySDK(Activity context, final ExitDelegate exitDelegate) {
        MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {

            @Override
            public void onExit(int code) {
                // Only code 10001 calls onExit; for any other code the delegate gets no callback.
                if (code == 10001) {
                    if (exitDelegate != null) {
                        exitDelegate.onExit();
                    }
                }
            }
        });
    }

    @Override
    protected void loginPaySDK(final Activity act, final LoginDelegate loginDelegate) {
        MiCommplatform.getInstance().miLogin(act, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0://登录成功
                        // A success code with no account data is still reported as a failure,
                        // using the generic code -1.
                        if (accountInfo != null) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.userId = accountInfo.getUid();
                            userInfo.nickName = accountInfo.getNikename();
                            loginSucceed(userInfo, loginDelegate);
                        }else{
                            loginFail(loginDelegate);
                        }
                        break;
                    case -102://登录失败
                        loginFail(-102, "MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL", loginDelegate);
                        break;
                    case -12://取消登录
                        loginFail(-12, "MI_XIAOMI_PAYMENT_ERROR_CANCEL", loginDelegate);
                        break;
                    // Neither success nor failure is reported, so the delegate gets no callback
                    // from this call.
                    case -18006://登录操作正在进行中
                        log("登录操作正在进行中");
                        break;
                    default:
                        loginFail(loginDelegate);
                        break;
                }
            }
        });
    }

    @Override
    protected void newOrder(Activity act, DBTPayData data, PayDelegate payDelegate) {
        // The channel fields are set before the login check so the order carries them on either
        // path.
        data.payChnl = "xiaomi";
        data.payChnl2 = "";
        if(!isLoginSuccess){
            // When not logged in, login runs first, including the base class's init retry, and the
            // order is created only on success. On failure the int code becomes a string, so -1
            // becomes "-1".
            initLogin(act, true, new LoginDelegate() {
                @Override
                public void onLoginSuccess(UserInfo userInfo) {
                    // The qualified super call reaches DBTPayManagerCom.newOrder from the
                    // anonymous class; calling newOrder here would repeat the login check.
                    DBTPayManagerImp.super.newOrder(act, data, payDelegate);
                }

                @Override
                public void onLoginFailed(int code, String msg) {
                    if(payDelegate!=null){
                        payDelegate.onPayFailed(code+"", msg);
                    }
                }
            });
        }else{
            super.newOrder(act, data, payDelegate);
        }
    }

    /**
     * 校验CP端发送的支付参数, 另限制商品数量
     * @param data
     */
    @Override
    protected void checkPayDataForPay(DBTPayData data) {
        super.checkPayDataForPay(data);
        // count is a nullable Integer, so null skips the limit: 9999 passes and 10000 throws.
        if(data.count!=null && data.count>9999){
            throw new IllegalArgumentException("支付商品数量不能大于9999");
        }
    }

    @Override
    protected DBTPayConfigIn getPayConfigIn() {
        DBTPayConfigIn in = new DBTPayConfigIn();
        // Supplies the platform secret from config key xiaomiSecret to DBTPayUtil.newOrder.
        in.setAppKey(DBTConstant.getValue("xiaomiSecret"));
        return in;
    }



    @Override
    protected void buyPaySDK(final Activity activity, final DBTPayData data, String result, final PayDelegate payDelegate) {
        MiBuyInfo mibuyInfo = new MiBuyInfo();
        // The SDK sees the server's order number, not the caller's cpOrderNo, so the later status
        // query uses the same id.
        mibuyInfo.setCpOrderId( data.orderNo);//设置订单号
        mibuyInfo.setCpUserInfo(DBTPaySignUtil.getAppSecret(activity));//获取AppSecret
        mibuyInfo.setProductCode(data.prodId);
        // A null or 0 count falls back to 1; for example, count 3 shows 3 and count 0 shows 1.
        if(data.count!=null && data.count!=0) {
            mibuyInfo.setCount(data.count);//设置UI显示数量
        }else{//默认给1
            mibuyInfo.setCount(1);
        }
        MiCommplatform.getInstance().miUniPay(activity, mibuyInfo,
                new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int code) {
                        // The SDK code is only logged, and -18006 is ignored.
                        switch (code) {
                            case -18006:
                                break;
                            case -18004:
                                log("取消购买");
                                break;
                            case -18003:
                                log("购买失败");
                                break;
                            case 0:
                                log("购买成功");
                                break;
                            default:
                                log("购买失败");
                                break;
                        }
                        // Runs after every code, cancel and failure included, so the result that
                        // reaches payDelegate comes from the server query, not from the SDK code.
                        qryPayStatusByServer(data.orderNo, payDelegate);
                    }
                });
    }

}
