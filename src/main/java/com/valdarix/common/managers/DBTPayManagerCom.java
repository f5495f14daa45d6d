/*
 * Base payment manager: it runs the shared flow and leaves platform calls to subclasses through
 * initPaySDK, loginPaySDK, exitPaySDK and buyPaySDK. initInApplication resets login state and
 * starts platform init. Login waits for the subclass to set isInitSuccess, retrying on a 3-second
 * timer. A purchase copies the caller's DBTPayInfo into a DBTPayData, validates it, creates a
 * server order on the UI thread and passes the server order number to buyPaySDK; delivery results
 * are validated and sent to the server on a separate path.
 */
package com.valdarix.common.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.valdarix.common.UserApp;
import com.valdarix.common.pay.DBTNetCallback;
import com.valdarix.common.pay.DBTNetResultBean;
import com.valdarix.common.pay.DBTPayConfigIn;
import com.valdarix.common.pay.DBTPayData;
import com.valdarix.common.pay.DBTPayInfo;
import com.valdarix.common.pay.DBTPayNewOrderOut;
import com.valdarix.common.pay.DBTPayQryStatus;
import com.valdarix.common.pay.DBTPayQryStatusOut;
import com.valdarix.common.pay.DBTPayUtil;
import com.valdarix.common.pay.ErrorCode;

/**
 * 支付通用规则基类
 */
@Keep
public abstract class DBTPayManagerCom implements DBTPayManager {
    //SDK初始化是否成功的
    protected boolean isInitSuccess = false;
    //是否登录成功,用作调用登录/注销方法前判断
    protected boolean isLoginSuccess = false;
    //登录是否需要重试
    protected boolean isRetryLogin = false;
    //登录尝试次数
    protected int retryLoginCount = 0;

    @Override
    public void init(Activity mContext) {
       init(mContext, true);
    }

    @Override
    public void init(Activity mContext, boolean isLogin) {
        // With isLogin false, initLogin does nothing, so init(act, false) has no effect in this
        // class.
        initLogin(mContext, isLogin, null);
    }

    @Override
    public void thirdUserLogin(Activity act, final LoginDelegate loginDelegate) {
        // Same path as init with login, except that the delegate gets the outcome; init passes
        // null, so its result is only logged and kept in isLoginSuccess.
        initLogin(act, true, loginDelegate);
    }

    @Override
    public void initInApplication(Application mContext) {
        log("initInApplication");
        // Resets all login state before the subclass starts platform init; this is the only place
        // where retryLoginCount goes back to zero.
        isInitSuccess = false;
        isLoginSuccess = false;
        isRetryLogin = false;
        retryLoginCount = 0;
        initPaySDK(mContext);
    }

    /**
     * Lifecycle hooks and onActivityResult do nothing in this class.
     */
    @Override
    public void resume(Activity act) {
    }


    @Override
    public void pause(Activity act) {
    }


    @Override
    public void stop(Activity act) {
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void exit(Activity context, ExitDelegate exitDelegate) {
        log("退出游戏");
        // exitDelegate is called only if the subclass's exitPaySDK calls it.
        exitPaySDK(context, exitDelegate);
    }



    protected void initLogin(final Activity act, boolean isNeedLogin, final LoginDelegate loginDelegate){
        //需要登录
        if (isNeedLogin) {
            log("开始登录");
            // loginPaySDK must not run before platform init reports success, so this branch
            // retries instead.
            if (!isInitSuccess) {
                //初始化SDK未完成的时候重试登录
                if (retryLoginCount >= 3) {
                    log("重试了3次放弃重试");
                    isRetryLogin = false;
                    loginFail(loginDelegate);
                } else {
                    isRetryLogin = true;
                    log("初始化没有成功,延迟3秒再登录");
                    // new Handler() binds to the calling thread's Looper, so initLogin must be
                    // called on a thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryLoginCount++;
                            initLogin(act, true, loginDelegate);
                        }
                    }, 3000);
                }
            } else {
                isRetryLogin = false;
                // After init has succeeded, login goes straight to the platform, and the subclass
                // must report back through loginSucceed or loginFail.
                loginPaySDK(act, loginDelegate);
            }
        }
    }

    protected void log(String msg){
        UserApp.LogD("DBT-PayManager", msg);
    }

    /**
     * 登录成功
     * @param userInfo
     * @param loginDelegate
     */
    protected void loginSucceed(UserInfo userInfo, LoginDelegate loginDelegate){
        log("登陆成功");
        // DBTPayManagerImp.newOrder reads this flag to skip a fresh login before creating an
        // order.
        isLoginSuccess = true;
        if (loginDelegate != null) {
            loginDelegate.onLoginSuccess(userInfo);
        }
    }


    /**
     * 登录失败
     * @param loginDelegate
     */
    protected void loginFail(LoginDelegate loginDelegate){
        // Generic failure with code -1, for cases where the platform gives no specific reason.
        loginFail(-1, "登入失败", loginDelegate);
    }


    /**
     * 登录失败
     * @param code
     * @param msg
     * @param loginDelegate
     */
    protected void loginFail(int code, String msg, LoginDelegate loginDelegate){
        log("登陆失败错误码：" + code + " 错误Msg:" + msg);
        isLoginSuccess = false;
        if (loginDelegate != null) {
            loginDelegate.onLoginFailed(code, msg);
        }
    }


    /**
     * 购买商品入口
     *
     * @param mContext
     * @param info
     * @param payDelegate
     */
    @Override
    public void buyProduct(Activity mContext, DBTPayInfo info, final PayDelegate payDelegate) {
        // A missing or finishing activity ends the call silently, and payDelegate gets no
        // callback.
        if (null == mContext || mContext.isFinishing()) {
            return;
        }
        // A null info throws, unlike the silent return for the activity above.
        if(info == null){
            throw new IllegalArgumentException("支付对象不能为空");
        }

        //CP端调起支付参数
        final DBTPayData data = new DBTPayData();
        data.prodId = info.prodId;
        data.prodName = info.prodName;
        data.body = info.body;
        data.cpOrderNo = info.cpOrderNo;
        data.amount = info.amount;

        // Throws IllegalArgumentException before any network call if a required field is empty;
        // subclasses can add checks.
        checkPayDataForPay(data);

        log("CP发起支付参数:" + data.toString());

        // Currency defaults to CNY only after the log above, so the log shows the value as the
        // caller left it.
        if(TextUtils.isEmpty(data.currency)){
            data.currency = "CNY";
        }

        //如果是UI线程，就直接调用创建订单接口，否则放到UI线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            newOrder(mContext, data, payDelegate);
        } else {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newOrder(mContext, data, payDelegate);
                }
            });
        }
    }

    /**
     * 向服务端请求创建一个新订单, 子类可按需要覆盖
     * @param act
     * @param data
     * @param payDelegate
     */
    protected void newOrder(final Activity act, final DBTPayData data, final PayDelegate payDelegate){
        // Default path is a server order; subclasses override this to add steps and call super to
        // go on.
        newOrderByServer(act, data, payDelegate);
    }


    /**
     * 按服务器方式创建一个新订单
     * @param act
     * @param data
     * @param payDelegate
     */
    private void newOrderByServer(final Activity act, final DBTPayData data, final PayDelegate payDelegate){

        // Sends the order with the platform app id and config supplied by the subclass; both are
        // null unless overridden.
        DBTPayUtil.newOrder(data, getPayAppId(), getPayConfigIn() , new DBTNetCallback<DBTPayNewOrderOut>() {
            @Override
            public void onSuccess(DBTPayNewOrderOut result) {
                log("创建订单成功");
                //再请求支付入口, 把平台的订单号保存在data中
                data.orderNo = result.getOrderNo();
                // buyPaySDK is empty in this class, so without an override the purchase stops here
                // with no payDelegate callback.
                buyPaySDK(act, data, result.getPingppResult(), payDelegate);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                log("创建订单失败：code：" + code + " errorMsg:" + errorMsg);
                if(payDelegate!=null){
                    payDelegate.onPayFailed(code, errorMsg);
                }
            }
        });
    }

    /**
     * 调起各个平台的SDK调起支付
     * @param act
     * @param data
     * @param result
     * @param payDelegate
     */
    protected void buyPaySDK(Activity act, DBTPayData data, String result, PayDelegate payDelegate){

    }


    /**
     * 按服务器方式查询订单支付结果
     *
     * @param orderNo
     * @param payDelegate
     */
    protected void qryPayStatusByServer(final String orderNo, final PayDelegate payDelegate) {
        DBTPayUtil.qryPayStatus(orderNo, new DBTNetCallback<DBTPayQryStatusOut>() {
            @Override
            public void onSuccess(DBTPayQryStatusOut result) {
                log("支付状态查询成功");
                // Only the first status in the list is reported; a null or empty list is reported
                // as ErrorCode.SERVER_ERR.
                if (result.getResult() != null
                        && !result.getResult().isEmpty()) {
                    if (payDelegate != null) {
                        DBTPayQryStatus status = result.getResult().get(0);
                        // The platform status is passed on as received, so the delegate must read
                        // it to tell a paid order from an unpaid one.
                        payDelegate.onPayComplete(status.getOrderNo(), status.getPlatStatus());
                    }
                } else {
                    if (payDelegate != null) {
                        payDelegate.onPayFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                log("支付状态查询失败：code：" + code + " errorMsg:" + errorMsg);
                if (payDelegate != null) {
                    payDelegate.onPayFailed(code, errorMsg);
                }
            }
        });
    }

    @Override
    public void notifyProductResult(Activity act, String dbtOrderNo, String cpResultStatus,
                                    String cpResultMsg, final NotifyDelegate delegate){
        // A fresh DBTPayData carries only the three notify fields into validation and the request.
        DBTPayData data = new DBTPayData();
        data.orderNo = dbtOrderNo;
        data.cpResStatus = cpResultStatus;
        data.cpResMsg = cpResultMsg;

        // Throws before any request if the order number or status is empty; cpResultMsg may be
        // empty.
        checkPayDataForNotify(data);

        log("CP发起通知商品发货结果参数:" + data.toString());
        notifyPayStatusByServer(data, delegate);
    }


    /**
     * 通知SDK商品发货结果
     * @param data
     */
    private void notifyPayStatusByServer(DBTPayData data, final NotifyDelegate delegate){
        DBTPayUtil.notifyPayStatus(data.orderNo, data.cpResStatus, data.cpResMsg,
                new DBTNetCallback<DBTNetResultBean>() {
            @Override
            public void onSuccess(DBTNetResultBean result) {
                log("通知发货状态成功");
                if(delegate!=null){
                    delegate.onNotifySuccess();
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                log("通知发货状态失败：code：" + code + " errorMsg:" + errorMsg);
                if(delegate!=null){
                    delegate.onNotifyFailed(code, errorMsg);
                }
            }
        });
    }



    /**
     * 校验CP端发送的支付参数
     * @param data
     */
    protected void checkPayDataForPay(final DBTPayData data){
        // Fields are checked in order, so only the first empty one is reported; amount is not
        // checked.
        if(TextUtils.isEmpty(data.prodId)){
            throw new IllegalArgumentException("支付项ID不能为空");
        }
        if(TextUtils.isEmpty(data.prodName)){
            throw new IllegalArgumentException("商品名称不能为空");
        }
        if(TextUtils.isEmpty(data.body)){
            throw new IllegalArgumentException("商品描述信息不能为空");
        }
        if(TextUtils.isEmpty(data.cpOrderNo)){
            throw new IllegalArgumentException("CP端订单号不能为空");
        }
    }

    /**
     * 校验CP端通知的商品发货结果参数
     * @param data
     */
    protected void checkPayDataForNotify(final DBTPayData data){
        if(TextUtils.isEmpty(data.orderNo)){
            throw new IllegalArgumentException("DBT订单号不能为空");
        }

        if(TextUtils.isEmpty(data.cpResStatus)){
            throw new IllegalArgumentException("支付道具通知状态不能为空");
        }
    }


    /**
     * 子类必须重写, 初始化平台SDK
     */
    protected abstract void initPaySDK(Application mContext);

    /**
     * 子类必须重写, 调用平台SDK的退出游戏接口
     *
     * @param context
     * @param exitDelegate
     */
    protected abstract void exitPaySDK(Activity context, ExitDelegate exitDelegate);

    /**
     * 子类必须重写, 调用平台SDK的登录接口
     */
    protected abstract void loginPaySDK(final Activity act, final LoginDelegate loginDelegate);

    /**
     * 提供支付使用的平台appID, 默认为空
     * @return
     */
    protected String getPayAppId(){
        // Returns null unless a subclass that needs a platform app id on the order overrides it.
        return null;
    }

    /**
     * Returns null by default; DBTPayManagerImp overrides it to supply its secret.
     */
    protected DBTPayConfigIn getPayConfigIn(){
        return null;
    }

}
