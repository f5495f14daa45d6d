/*
 * Runs one whole purchase under Robolectric. It starts PayServerStub, builds ExampleActivity, buys
 * one product and, once payment completes, reports delivery for the returned order number. Each
 * final callback logs under the "example" tag and sets done, which ends the polling loop. The
 * server is stopped in finally whatever happens, and afterwards the SDK's and the example's log
 * lines are printed to standard output.
 */
package com.valdarix.example;

import android.os.Looper;
import android.util.Log;

import com.valdarix.common.VALDARIXConfigure;
import com.valdarix.common.managers.DBTPayManager;
import com.valdarix.common.pay.DBTPayInfo;
import com.valdarix.stubs.PayServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game under Robolectric with the pay server stand-in, buys one product,
 * reports its delivery and prints what comes back. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    /**
     * Set by whichever final callback runs, and read by the polling loop to stop early.
     */
    private boolean done;

    @Test
    public void run() throws Exception {
        PayServerStub server = new PayServerStub(18231);
        try {
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            DBTPayInfo info = new DBTPayInfo();
            info.prodId = "coins_100";
            info.prodName = "100 coins";
            info.body = "A bag of 100 coins";
            // The current time makes the CP order number differ on every run.
            info.cpOrderNo = "cp-" + System.currentTimeMillis();
            info.amount = 600;
            VALDARIXConfigure.buyProduct(activity, info, new DBTPayManager.PayDelegate() {
                @Override
                public void onPayComplete(String orderNo, String platStatus) {
                    // An UNPAID status still leads on to the delivery report; it only changes the
                    // printed line.
                    print("pay complete: order " + orderNo + ", status " + platStatus
                            + (PayServerStub.UNPAID.equals(platStatus) ? " (unpaid)" : ""));
                    VALDARIXConfigure.notifyProductResult(activity, orderNo, "1", "delivered",
                            new DBTPayManager.NotifyDelegate() {
                                @Override
                                public void onNotifySuccess() {
                                    print("delivery reported; the server recorded " + server.orders.get(orderNo));
                                    done = true;
                                }

                                @Override
                                public void onNotifyFailed(String code, String msg) {
                                    print("delivery report failed: " + code + " " + msg);
                                    done = true;
                                }
                            });
                }

                @Override
                public void onPayFailed(String code, String msg) {
                    print("pay failed: " + code + " " + msg);
                    done = true;
                }
            });
            // Polls at most 200 times with 50 ms sleeps, about 10 s in all. Idling the main looper
            // runs the callbacks the SDK posts there, and those callbacks are where done gets set.
            for (int i = 0; i < 200 && !done; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
        }
        // Keeps only tags that start with DBT or equal "example", so other framework lines are
        // dropped.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("DBT") || item.tag.equals("example")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }

    private static void print(String line) {
        Log.i("example", line);
    }
}
