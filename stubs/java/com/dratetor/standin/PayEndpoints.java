// Stand-in for the pay server's endpoints (part of the SDK's servers, see StandInServer), as the Google Play pay
// flow (com.obbedex.component.billing) calls them. Orders are kept in memory under the server order number.
//   POST /gf/pay/sdk/mobileorder.do, /gf/pay/sdk/order.do (form: apporderno, cash, extend = product id, ...)
//        -> {"code":0,"msg":"success","obj":"{payInfo: server order no, productId, type:inapp, accountId}"}
//        refused with code 1 and a message when apporderno or extend is empty or cash is not a positive amount
//   POST /gf/pay/googleplay/callback.do, /gf/pay/sdk/googleplay/callback.do (form: payData = the purchase JSON)
//        -> {"code":0,"msg":"success","obj":"{type, money, isSandbox:1, apporderno}"} for a purchased order whose
//        profile id is a server order number of the same product; code 1 otherwise. Delivering twice answers the same.
package com.dratetor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PayEndpoints {

    private PayEndpoints() {
    }

    public static void register(StandInServer s) {
        final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
        final AtomicLong nextOrder = new AtomicLong(1);
        StandInServer.Handler order = request -> {
            Map<String, String> form = request.form();
            String appOrderNo = form.getOrDefault("apporderno", "");
            String productId = form.getOrDefault("extend", "");
            if (appOrderNo.isEmpty()) {
                return answer(1, "apporderno is empty", null);
            }
            if (productId.isEmpty()) {
                return answer(1, "product id is empty", null);
            }
            BigDecimal cash;
            try {
                cash = new BigDecimal(form.getOrDefault("cash", ""));
            } catch (NumberFormatException e) {
                cash = BigDecimal.ZERO;
            }
            if (cash.signum() <= 0) {
                return answer(1, "cash is not a positive amount", null);
            }
            String payInfo = "SO" + nextOrder.getAndIncrement();
            orders.put(payInfo, form);
            String userId = form.getOrDefault("userid", "");
            JSONObject obj = new JSONObject(true);
            obj.put("payInfo", payInfo);
            obj.put("productId", productId);
            obj.put("type", "inapp");
            obj.put("accountId", userId.isEmpty() ? form.getOrDefault("qrcUid", "") : userId);
            return answer(0, "success", obj);
        };
        s.handle("/gf/pay/sdk/mobileorder.do", order);
        s.handle("/gf/pay/sdk/order.do", order);
        StandInServer.Handler delivery = request -> {
            JSONObject payData;
            try {
                payData = JSON.parseObject(request.form().getOrDefault("payData", ""));
            } catch (RuntimeException e) {
                payData = null;
            }
            if (payData == null) {
                return answer(1, "payData is not a purchase", null);
            }
            Map<String, String> form = orders.get(payData.getString("obfuscatedExternalProfileId"));
            if (form == null || !form.get("extend").equals(payData.getString("productId"))) {
                return answer(1, "no such order", null);
            }
            if (!"1".equals(payData.getString("purchaseState"))) {
                return answer(1, "purchase is not paid", null);
            }
            JSONObject obj = new JSONObject(true);
            obj.put("type", "inapp");
            obj.put("money", form.get("cash"));
            obj.put("isSandbox", "1");
            obj.put("apporderno", form.get("apporderno"));
            return answer(0, "success", obj);
        };
        s.handle("/gf/pay/googleplay/callback.do", delivery);
        s.handle("/gf/pay/sdk/googleplay/callback.do", delivery);
    }

    /** {code, msg, obj}: obj travels as JSON text. */
    static StandInServer.Response answer(int code, String msg, JSONObject obj) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("obj", obj == null ? "" : obj.toJSONString());
        return StandInServer.Response.json(answer.toJSONString());
    }
}
