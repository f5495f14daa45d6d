/*
 * post serializes the request object with Gson, sends it from a new thread through request, and
 * hands the parsed reply back on the main looper. request returns null on any exception, and post
 * reports that as NET_ERR. A reply that parses but whose code is not the success value is passed
 * on with the server's own code and message.
 */
package com.valdarix.common.pay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdarix.common.DBTConstant;
import com.valdarix.common.UserApp;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 在子线程以JSON POST请求支付服务器, 应答按type解析后在主线程回调。
 * 配置了payServerUrl时请求该地址, 否则请求baseUrl。
 */
public class DBTNetUtil {
    private static final String TAG = "DBT-NetUtil";
    private static final String SUCCESS_CODE = "0";
    private static final Gson gson = new Gson();

    public static <T extends DBTNetResultBean> void post(final DBTPayInBase in, String baseUrl, String path,
                                                         final Type type, final DBTNetCallback<T> callback) {
        String server = DBTConstant.getValue("payServerUrl");
        final String url = (TextUtils.isEmpty(server) ? baseUrl : server) + path;
        // The handler is built on the caller's thread but bound to the main looper, so the
        // callbacks run there whichever thread called post.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = request(url, gson.toJson(in), type);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result covers connection errors, HTTP error statuses and
                        // unparsable replies alike, and also an empty body, which Gson reads as
                        // null.
                        if (result == null) {
                            callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                        } else if (SUCCESS_CODE.equals(result.getCode())) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(result.getCode(), result.getMsg());
                        }
                    }
                });
            }
        }).start();
    }

    private static <T> T request(String url, String body, Type type) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            // Connecting and reading each give up after 10 s, after which the failure surfaces as
            // NET_ERR.
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (Reader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                return gson.fromJson(reader, type);
            }
        } catch (Exception e) {
            UserApp.LogE(TAG, "请求失败 " + url + ": " + e.getMessage());
            return null;
        }
    }
}
