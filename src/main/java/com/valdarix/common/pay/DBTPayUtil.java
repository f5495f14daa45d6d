/*
 * Builds request beans for three payment-server calls (creating an order, querying order status
 * and reporting the client-side result) and posts each one to the same base URL through
 * DBTNetUtil.post. Each call passes a Gson TypeToken so the reply is parsed into the matching
 * output bean before it reaches the callback. Only order creation gets the shared app and device
 * fields from buildInBase. The other two calls send just the app key from UserApp plus their order
 * fields.
 */
package com.valdarix.common.pay;

import android.os.Build;

import com.valdarix.common.BaseActivityHelper;
import com.valdarix.common.UserApp;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DBTPayUtil {

    private static final String BASEURL = "https://pay.paysdk.example";

    /**
     * Copies the product, order, channel, currency and amount fields from data. When configIn is
     * null, the three ext fields stay unset instead of the call failing.
     */
    public static void newOrder(DBTPayData data, String payAppID, DBTPayConfigIn configIn, DBTNetCallback<DBTPayNewOrderOut> callback) {
        DBTPayNewOrderIn in = new DBTPayNewOrderIn();
        in.setProdId(data.prodId);
        in.setProdName(data.prodName);
        in.setBody(data.body);
        in.setCpOrderNo(data.cpOrderNo);
        in.setPayChnl(data.payChnl);
        in.setPayChnl2(data.payChnl2);
        in.setCurrency(data.currency);
        in.setAmount(data.amount);
        in.setPayAppId(payAppID);
        if (configIn != null) {
            in.setExt1(configIn.getAppKey());
            in.setExt2(configIn.getAppId());
            in.setExt3(configIn.getAppCpId());
        }
        in = buildInBase(in);
        // The anonymous TypeToken subclass keeps the generic type at runtime, which tells the
        // parser which output class to build.
        Type type = new TypeToken<DBTPayNewOrderOut>() {}.getType();

        DBTNetUtil.post(in, BASEURL, "/pay/newOrder.do", type, callback);
    }

    public static void qryPayStatus(String orderNo, DBTNetCallback<DBTPayQryStatusOut> callback) {
        DBTPayQryStatusIn in = new DBTPayQryStatusIn();
        in.setDbtid(UserApp.getAppKey(UserApp.curApp()));
        // The single orderNo string goes into the orderNos field unchanged.
        in.setOrderNos(orderNo);
        Type type = new TypeToken<DBTPayQryStatusOut>() {}.getType();
        DBTNetUtil.post(in, BASEURL, "/pay/qryOrderStatus.do", type, callback);
    }

    public static void notifyPayStatus(String orderNo, String status, String resMsg, final DBTNetCallback<DBTNetResultBean> callback) {
        DBTPaySendResultIn in = new DBTPaySendResultIn();
        in.setDbtid(UserApp.getAppKey(UserApp.curApp()));
        in.setOrderNo(orderNo);
        in.setStatus(status);
        in.setResMsg(resMsg);
        Type type = new TypeToken<DBTNetResultBean>() {}.getType();
        DBTNetUtil.post(in, BASEURL, "/pay/upSendResultClient.do", type, callback);
    }

    // Fills in the common app and device fields shared by pay requests.
    private static <T extends DBTPayInBase> T buildInBase(T bean) {
        bean.setAppVer(UserApp.getVersionName(UserApp.curApp()));
        bean.setChnl(UserApp.getAppChannel());
        bean.setDbtid(UserApp.getAppKey(UserApp.curApp()));
        bean.setDeviceId(UserApp.getDeviceId(false));
        bean.setLang(UserApp.getOsLanguage(UserApp.curApp()));
        bean.setModel(UserApp.getMode());
        bean.setOs("1");
        bean.setOsVer(String.valueOf(Build.VERSION.SDK_INT));
        bean.setPkg(UserApp.curApp().getPackageName());
        bean.setAndroidId(UserApp.getAndroidId());
        bean.setInstVer(BaseActivityHelper.getInstallVersion(UserApp.curApp()));
        bean.setImei(UserApp.getIMEI());
        bean.setMchId(UserApp.getLocalMacAddress(UserApp.curApp()));
        return bean;
    }
}
