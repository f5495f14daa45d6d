/*
 * Drives the SDK under Robolectric through VALDARIXConfigure, DBTClient and a fresh
 * DBTPayManagerImp, with PayServerStub answering the pay requests. Each test starts the server and
 * builds ExampleActivity, and its app has already started the SDK through ExampleApp. All
 * callbacks land in one Recorder, whose last field keeps only the latest result as a string.
 * Network replies are posted to the main looper from worker threads, so waitFor polls and idles
 * that looper before a result can appear.
 */
package com.valdarix.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valdarix.common.managers.DBTClient;
import com.valdarix.common.managers.DBTPayManager;
import com.valdarix.common.managers.DBTPayManagerImp;
import com.valdarix.common.pay.DBTPayInfo;
import com.valdarix.example.ExampleActivity;
import com.valdarix.example.ExampleApp;
import com.valdarix.stubs.PayServerStub;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's calls as the example game makes them, then the rules and error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VALDARIXConfigureTest {
    private PayServerStub server;
    private Activity activity;
    /**
     * Serves as every delegate kind, and tests compare its last string.
     */
    private final Recorder got = new Recorder();

    @Before
    public void startGame() throws Exception {
        server = new PayServerStub(18231);
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        // Puts the normal login code back after tests that change it, so later tests sign in
        // normally.
        MiCommplatform.setLoginCode(0);
    }

    // start the SDK
    @Test
    public void initSdkKeepsKeyLoadsSettingsAndLogsInitLine() {
        assertEquals(ExampleApp.APP_KEY, UserApp.getAppKey(activity));
        // The settings loaded during initSDK can be read through DBTConstant once the app has
        // started.
        assertEquals("5652000000001", DBTConstant.getValue("xiaomiAppKey"));
        assertTrue(logged("DBT_SDK init SDK_Version：1.0.4 AppID：com.valdarix.example AppChannel：xiaomi"));
    }

    @Test
    public void initSdkWithEmptyKeyStartsNothing() {
        ShadowLog.clear();
        VALDARIXConfigure.initSDK(RuntimeEnvironment.getApplication(), "");
        // An empty key is refused before anything starts: no initInApplication line is logged, and
        // the key ExampleApp stored stays in place.
        assertTrue(logged("AppKey is empty"));
        assertFalse(logged("initInApplication"));
        assertEquals(ExampleApp.APP_KEY, UserApp.getAppKey(activity));
    }

    // the main screen
    @Test
    public void initMainActAsksPermissionsThenSignsIn() {
        // Building the activity with setup already ran initMainAct, so the permission request and
        // the sign-in log line are checked without any further call.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(logged("登陆成功"));
    }

    // sign in with a callback
    @Test
    public void thirdUserLoginAnswersTheChannelsUser() {
        DBTClient.getManager(DBTPayManager.class).thirdUserLogin(activity, got);
        assertEquals("login mi-2882303761520000001 player", got.last);
    }

    @Test
    public void signInFailureCodesReachOnLoginFailed() {
        // Each code is paired by index with an answer: the first two map to their named failures,
        // and any other code, here 7, becomes -1 with a generic message.
        int[] codes = {-102, -12, 7};
        String[] answers = {"-102 MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL", "-12 MI_XIAOMI_PAYMENT_ERROR_CANCEL", "-1 登入失败"};
        for (int i = 0; i < codes.length; i++) {
            MiCommplatform.setLoginCode(codes[i]);
            DBTClient.getManager(DBTPayManager.class).thirdUserLogin(activity, got);
            assertEquals("loginFailed " + answers[i], got.last);
        }
        got.last = null;
        new DBTPayManagerImp().thirdUserLogin(activity, got); // the channel never started
        // Runs the main-looper tasks that fall due within the next 10 s, including delayed ones,
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("loginFailed -1 登入失败", got.last);
    }

    // buy a product
    @Test
    public void buyProductOrdersOnTheServerAndAnswersItsStatus() {
        VALDARIXConfigure.buyProduct(activity, product(), got);
        // Only the order request runs here, on its worker thread, while main-looper callbacks
        // wait. The SDK's next main-thread step therefore starts only after markPaid, and sees the
        // order as paid.
        waitFor(() -> !server.orders.isEmpty(), false);
        Map<String, Object> order = server.orders.values().iterator().next();
        server.markPaid((String) order.get("orderNo"));
        // From here the main looper is idled on every round, so the posted pay callback can reach
        // got.
        waitFor(() -> got.last != null, true);
        assertEquals("complete " + order.get("orderNo") + " " + PayServerStub.PAID, got.last);
        // Field names and expected values alternate in this array; amount comes back as 600.0
        // because the server's map holds it as a double.
        Object[] sent = {"prodId", "coins_100", "prodName", "100 coins", "body", "A bag of coins", "cpOrderNo", "cp-1",
                "amount", 600.0, "payChnl", "xiaomi", "currency", "CNY", "ext1", "example-xiaomi-secret",
                "pkg", "com.valdarix.example", "appVer", "1.0", "dbtid", ExampleApp.APP_KEY, "chnl", "xiaomi"};
        for (int i = 0; i < sent.length; i += 2) {
            assertEquals(sent[i].toString(), sent[i + 1], order.get(sent[i].toString()));
        }
    }

    @Test
    public void buyProductRejectsAMissingProduct() throws Exception {
        assertThrows("支付对象不能为空", () -> VALDARIXConfigure.buyProduct(activity, null, got));
        String[] fields = {"prodId", "prodName", "body", "cpOrderNo"};
        String[] messages = {"支付项ID不能为空", "商品名称不能为空", "商品描述信息不能为空", "CP端订单号不能为空"};
        for (int i = 0; i < fields.length; i++) {
            DBTPayInfo info = product();
            // Blanks one public field at a time by reflection, so each message is checked while
            // the other fields stay valid.
            DBTPayInfo.class.getField(fields[i]).set(info, "");
            assertThrows(messages[i], () -> VALDARIXConfigure.buyProduct(activity, info, got));
        }
    }

    @Test
    public void buyProductWithoutServerFailsWithNetError() {
        // With the server stopped the connection fails, request returns null, and the pay delegate
        // gets the NET_ERR code and message.
        server.stop();
        VALDARIXConfigure.buyProduct(activity, product(), got);
        waitFor(() -> got.last != null, true);
        assertEquals("payFailed -102 网络错误", got.last);
    }

    // report delivery
    @Test
    public void notifyProductResultIsRecordedByTheServer() {
        VALDARIXConfigure.buyProduct(activity, product(), got);
        waitFor(() -> got.last != null, true);
        // Takes the single order this test created; the server's record of it then shows the
        // reported status under cpStatus.
        String orderNo = server.orders.keySet().iterator().next();
        got.last = null;
        VALDARIXConfigure.notifyProductResult(activity, orderNo, "1", "delivered", got);
        waitFor(() -> got.last != null, true);
        assertEquals("notified", got.last);
        assertEquals("1", server.orders.get(orderNo).get("cpStatus"));
    }

    @Test
    public void notifyProductResultFailsForUnknownOrdersAndRejectsEmptyFields() {
        // An order the server doesn't know reaches onNotifyFailed with the server's own code and
        // message. An empty order number and a null status are refused with
        // IllegalArgumentException before any request is made.
        VALDARIXConfigure.notifyProductResult(activity, "DBT0", "1", "", got);
        waitFor(() -> got.last != null, true);
        assertEquals("notifyFailed " + PayServerStub.UNKNOWN_ORDER + " unknown order DBT0", got.last);
        assertThrows("DBT订单号不能为空", () -> VALDARIXConfigure.notifyProductResult(activity, "", "1", "", got));
        assertThrows("支付道具通知状态不能为空", () -> VALDARIXConfigure.notifyProductResult(activity, "DBT0", null, "", got));
    }

    // exit, the pages and the settings
    @Test
    public void exitConfirmsThroughTheChannel() {
        VALDARIXConfigure.exit(activity, got);
        assertEquals("exit", got.last);
    }

    @Test
    public void showFeedbackOpensTheFeedbackPage() {
        // The Application context takes FeedbackAgent's NEW_TASK branch.
        VALDARIXConfigure.showFeedback(RuntimeEnvironment.getApplication());
        assertOpened("https://game.example/feedback.html");
    }

    @Test
    public void getGameBanhaoAnswersTheLicenceNumber() {
        assertEquals("ISBN 978-7-0000-0000-1", VALDARIXConfigure.getGameBanhao());
    }

    @Test
    public void jumpToPrivacyPolicyViewOpensThePolicy() {
        VALDARIXConfigure.jumpToPrivacyPolicyView(activity);
        assertOpened("https://game.example/privacy.html");
    }

    @Test
    public void jumpToUserAgreementViewOpensTheAgreement() {
        VALDARIXConfigure.jumpToUserAgreementView(activity);
        assertOpened("https://game.example/agreement.html");
    }

    @Test
    public void getChannelAnswersTheSettingsChannel() {
        assertEquals("xiaomi", VALDARIXConfigure.getChannel(activity));
    }

    // the SDK log
    @Test
    public void setLogEnabledShowsDebugLinesOnlyWhileEnabled() {
        // Runs disabled first and then enabled; clearing the log on each round means only that
        // round's sign-in lines count.
        for (boolean enabled : new boolean[]{false, true}) {
            VALDARIXConfigure.setLogEnabled(enabled);
            ShadowLog.clear();
            DBTClient.getManager(DBTPayManager.class).thirdUserLogin(activity, got);
            assertEquals(enabled, !ShadowLog.getLogsForTag("DBT-PayManager").isEmpty());
        }
    }

    /**
     * Every checked field is filled, so each rejection test can blank just one of them.
     */
    private static DBTPayInfo product() {
        DBTPayInfo info = new DBTPayInfo();
        info.prodId = "coins_100";
        info.prodName = "100 coins";
        info.body = "A bag of coins";
        info.cpOrderNo = "cp-1";
        info.amount = 600;
        return info;
    }

    private static boolean logged(String msg) {
        // Matches the whole message exactly, not a substring.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals(msg));
    }

    private static void assertOpened(String url) {
        // Reads the next activity start recorded for the app and checks that it is a VIEW intent
        // for the expected page.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static void assertThrows(String message, ThrowingRunnable call) {
        // Fails unless the call throws IllegalArgumentException, then compares that exception's
        // message.
        assertEquals(message, org.junit.Assert.assertThrows(IllegalArgumentException.class, call).getMessage());
    }

    /** Waits up to 5 s for done, running the main looper's callbacks when idleMain. */
    private static void waitFor(BooleanSupplier done, boolean idleMain) {
        // 250 tries of 20 ms make up the limit, and the final assert reports a timeout if done is
        // still false.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (idleMain) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static class Recorder implements DBTPayManager.PayDelegate, DBTPayManager.NotifyDelegate,
            DBTPayManager.LoginDelegate, DBTPayManager.ExitDelegate {
        /**
         * Every callback overwrites it, so only the latest result can be checked.
         */
        String last;

        public void onPayComplete(String orderNo, String platStatus) {
            last = "complete " + orderNo + " " + platStatus;
        }

        public void onPayFailed(String code, String msg) {
            last = "payFailed " + code + " " + msg;
        }

        public void onNotifySuccess() {
            last = "notified";
        }

        public void onNotifyFailed(String code, String msg) {
            last = "notifyFailed " + code + " " + msg;
        }

        public void onLoginSuccess(DBTPayManager.UserInfo user) {
            last = "login " + user.userId + " " + user.nickName;
        }

        public void onLoginFailed(int code, String msg) {
            last = "loginFailed " + code + " " + msg;
        }

        public void onExit() {
            last = "exit";
        }
    }
}
