/*
 * Stand-in for the SDK's pay server (the three paths DBTPayUtil posts to), not the real service:
 * a small HTTP server on 127.0.0.1 that keeps the orders it creates in memory, answers each
 * order's status (unpaid until a test's own call to markPaid) and records delivery results.
 * Unknown orders get an error answer.
 */
package com.valdarix.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class PayServerStub {
    public static final String UNPAID = "0";
    public static final String PAID = "1";
    public static final String UNKNOWN_ORDER = "-301";

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** Each order as requested, with its orderNo, platStatus and, once reported, cpStatus and resMsg. */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private final AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis());

    public PayServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        handle("/pay/newOrder.do", this::newOrder);
        handle("/pay/qryOrderStatus.do", this::qryOrderStatus);
        handle("/pay/upSendResultClient.do", this::sendResult);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests: the order is paid from now on. */
    public void markPaid(String orderNo) {
        orders.get(orderNo).put("platStatus", PAID);
    }

    private Map<String, Object> newOrder(Map<String, Object> in) {
        String orderNo = "DBT" + lastOrder.incrementAndGet();
        Map<String, Object> order = new HashMap<>(in);
        order.put("orderNo", orderNo);
        order.put("platStatus", UNPAID);
        orders.put(orderNo, order);
        Map<String, Object> out = answer("0", "ok");
        out.put("orderNo", orderNo);
        return out;
    }

    private Map<String, Object> qryOrderStatus(Map<String, Object> in) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (String orderNo : String.valueOf(in.get("orderNos")).split(",")) {
            Map<String, Object> order = orders.get(orderNo);
            if (order == null) {
                return answer(UNKNOWN_ORDER, "unknown order " + orderNo);
            }
            Map<String, Object> status = new HashMap<>();
            status.put("orderNo", orderNo);
            status.put("platStatus", order.get("platStatus"));
            result.add(status);
        }
        Map<String, Object> out = answer("0", "ok");
        out.put("result", result);
        return out;
    }

    private Map<String, Object> sendResult(Map<String, Object> in) {
        Map<String, Object> order = orders.get(String.valueOf(in.get("orderNo")));
        if (order == null) {
            return answer(UNKNOWN_ORDER, "unknown order " + in.get("orderNo"));
        }
        order.put("cpStatus", in.get("status"));
        order.put("resMsg", in.get("resMsg"));
        return answer("0", "ok");
    }

    private static Map<String, Object> answer(String code, String msg) {
        Map<String, Object> out = new HashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        return out;
    }

    @SuppressWarnings("unchecked")
    private void handle(String path, Function<Map<String, Object>, Map<String, Object>> action) {
        server.createContext(path, exchange -> {
            Map<String, Object> in = gson.fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
            reply(exchange, gson.toJson(action.apply(in)));
        });
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
