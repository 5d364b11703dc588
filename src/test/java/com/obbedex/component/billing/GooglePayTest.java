package com.obbedex.component.billing;

import com.android.billingclient.api.PaidStore;
import com.dratetor.standin.StandInServer;
import com.dratetor.testing.GameTestBase;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game's Google Play calls from the start: pay (doZhifu through the channel, which creates the order on the SDK
 * server, to HWYGooglePayComponent), price
 * query (doGetAllShopItemsParams) and lost-order recovery (enterGame), against the stand-in pay server and store
 * (unpaid, or paid through the tests' PaidStore).
 */
@Config(shadows = PaidStore.class)
public class GooglePayTest extends GameTestBase {

    /**
     * Static, so the spacing also holds when a test's first pay follows the previous test's last
     * one in the same JVM.
     */
    private static long lastPay;
    private int mark;

    @Before
    public void signIn() {
        // requests() looks only past this index, so traffic from the start and from earlier tests
        // is ignored.
        mark = server.received.size();
        PassPort passPort = new PassPort();
        passPort.setUid("u-7");
        passPort.setPp("pp-7");
        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
    }

    @After
    public void signOut() {
        PaidStore.reset();
        BaseSdkTools.getInstance().setCurrentPassPort(null);
    }

    @Test
    public void payUnpaidCreatesOrderAndAnswersCancel() throws Exception {
        pay("o-1", "0.99");
        Map<String, String> order = await("/gf/pay/sdk/mobileorder.do", 1).get(0).form();
        // the channel created the order on the SDK server first: the store's order carries the server's order number
        assertEquals("o-1", requests("/ycsdk/rest/googleplay/v1/demo_tw/zhifu.do").get(0).form().get("gameOrderNo"));
        // The app order number is "YC" followed by digits only, such as "YC123".
        assertTrue(order.get("apporderno").matches("YC\\d+"));
        assertEquals("0.99", order.get("cash"));
        // The form carries the game's values: yuanbao "60" as amount, the product id as extend,
        // and the server and role ids as appsid and ext.
        assertEquals("60", order.get("amount"));
        assertEquals("gem_60", order.get("extend"));
        assertEquals("s-1", order.get("appsid"));
        assertEquals("r-1", order.get("ext"));
        assertEquals("u-7", order.get("qrcUid"));
        assertEquals("u-7", order.get("userid"));
        assertEquals("150", order.get("payid"));
        JSONObject data = zhifuAnswer();
        // With PaidStore unpaid, the pay is expected to end with code 102.
        assertEquals("102", data.getString("code"));

        send("enterGame", null);
        // Gives any recovery started by enterGame 200 ms to post; since nothing was paid, no
        // delivery may appear.
        Thread.sleep(200);
        idle();
        assertEquals(0, requests("/gf/pay/googleplay/callback.do").size());
    }

    @Test
    public void refusedOrderAnswersFailureWithServerMessage() throws Exception {
        // A cash of "0" is refused by the server with code 101 and the message asserted below.
        pay("o-2", "0");
        JSONObject data = zhifuAnswer();
        assertEquals("101", data.getString("code"));
        assertEquals("cash is not a positive amount", data.getString("msg"));
    }

    @Test
    public void paidPurchaseIsDeliveredConsumedAndAnswered() throws Exception {
        PaidStore.paid = true;
        pay("o-3", "4.99");
        StandInServer.Request delivery = await("/gf/pay/googleplay/callback.do", 1).get(0);
        // A live purchase is delivered with an empty mode, while recovered ones carry mode "1".
        assertEquals("", delivery.form().get("mode"));
        JSONObject payData = new JSONObject(delivery.form().get("payData"));
        assertEquals("gem_60", payData.getString("productId"));
        assertEquals("u-7", payData.getString("obfuscatedExternalAccountId"));
        JSONObject data = zhifuAnswer();
        assertEquals("100", data.getString("code"));
        assertEquals("4.99", data.getJSONObject("obj").getString("money"));
        assertEquals("gem_60", data.getJSONObject("obj").getString("contentId"));
        // consumed: nothing is left to recover
        send("enterGame", null);
        Thread.sleep(200);
        idle();
        // Still one delivery in total; a second one would mean the purchase was left unconsumed
        // and recovered again.
        assertEquals(1, requests("/gf/pay/googleplay/callback.do").size());
    }

    /** After a live purchase, every lost order is recovered (mode 1), one after another. */
    @Test
    public void lostOrdersAreRecoveredOnEnterGame() throws Exception {
        PaidStore.paid = true;
        pay("o-4", "0.99");
        await("/gf/pay/googleplay/callback.do", 1);
        zhifuAnswer();
        // With this flag set, the next two pays still create their orders (awaited by
        // mobileorder.do count), but their deliveries are expected to wait for enterGame.
        SpUtil.setStringValue(activity, "SIMULATE_GOOGLEPAY_LOSE_ORDER", "1");
        pay("o-5", "0.99");
        await("/gf/pay/sdk/mobileorder.do", 2);
        pay("o-6", "0.99");
        await("/gf/pay/sdk/mobileorder.do", 3);
        // Five rounds of 50 ms let pending work settle before enterGame.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            idle();
        }
        send("enterGame", null);
        // Three deliveries in all: index 0 is o-4's live one, and indexes 1 and 2 are the
        // recovered o-5 and o-6.
        List<StandInServer.Request> deliveries = await("/gf/pay/googleplay/callback.do", 3);
        assertEquals("1", deliveries.get(1).form().get("mode"));
        assertEquals("1", deliveries.get(2).form().get("mode"));
    }

    @Test
    public void pricesForTheNamedSkus() throws Exception {
        googleReachable(true);
        send("doGetAllShopItemsParams", new JSONObject().put("shopItems", "gem_60|gem_300"));
        JSONObject data = answer("doGetAllShopItemsParams");
        assertEquals("100", data.getString("code"));
        JSONObject items = data.getJSONObject("obj").getJSONObject("shopItems");
        assertEquals(2, items.length());
        JSONObject item = items.getJSONObject("gem_300");
        assertEquals("USD", item.getString("currency"));
        assertEquals("$", item.getString("symbol"));
        // The price string must contain the price's double form, as a price of 4.99 appears in
        // "$4.99".
        assertTrue(item.getString("priceStr").contains(String.valueOf(item.getDouble("price"))));

        // With Google marked unreachable, the query fails with 101 and the app's own message.
        googleReachable(false);
        send("doGetAllShopItemsParams", new JSONObject().put("shopItems", "gem_60"));
        data = answer("doGetAllShopItemsParams");
        assertEquals("101", data.getString("code"));
        assertEquals("current devices is not connect google", data.getString("msg"));
    }

    /** Lets the start's reachability probe finish, then sets its outcome (this host may have no internet). */
    private void googleReachable(boolean reachable) throws InterruptedException {
        // Ten rounds of 30 ms let the probe finish first, so its result cannot overwrite the value
        // set below.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            idle();
        }
        AppInfoData.setIsConnectGoogle(reachable);
    }

    /** The game's pay event; a pay less than 500 ms after the last one counts as a double tap, so wait it out. */
    private void pay(String orderNo, String cash) throws Exception {
        // For example, with the last pay at t=1000 and now t=1200, the wait is 350 ms, so the pay
        // lands 550 ms after the last and clears the 500 ms window by 50 ms.
        long wait = lastPay + 550 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        lastPay = System.currentTimeMillis();
        send("doZhifu", new JSONObject().put("gameCash", cash).put("gameYuanbao", "60").put("serverId", "s-1")
                .put("roleId", "r-1").put("gameProductId", "gem_60").put("gameProductName", "60 gems")
                .put("gameOrderNo", orderNo).put("gameOldProductId", ""));
    }

    private JSONObject zhifuAnswer() throws Exception {
        return answer("doZhifu");
    }

    /** The eventData of the first message Unity got for event (taken off the list). */
    private JSONObject answer(String event) throws Exception {
        String message = awaitUnity(event);
        com.unity3d.player.UnityPlayer.RECEIVED.remove(message);
        // Removing the message lets a later answer for the same event be found next. Everything
        // before the first "{" (the method prefix) is dropped before the rest is parsed as JSON.
        return new JSONObject(message.replaceFirst("^[^{]*", "")).getJSONObject("eventData");
    }

    private List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> found = new ArrayList<>();
        synchronized (server.received) {
            for (StandInServer.Request request : server.received.subList(mark, server.received.size())) {
                if (request.path.equals(path)) found.add(request);
            }
        }
        return found;
    }

    /**
     * Waits up to 200 rounds of 25 ms (about 5 s) for at least count matching requests, and
     * returns all of them, which may be more than count.
     */
    private List<StandInServer.Request> await(String path, int count) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            List<StandInServer.Request> found = requests(path);
            if (found.size() >= count) return found;
            idle();
            Thread.sleep(25);
        }
        throw new AssertionError("the server got fewer than " + count + " requests to " + path);
    }
}
