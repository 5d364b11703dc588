/*
 * Drives the Google Pay module through the React bridge the way JavaScript would. It initialises
 * the module, asks for one purchase, and polls the emitted events until the module answers. It
 * then reads the order form the test server received after the recorded mark, checking both the
 * event the JS side gets and the fields the order request carried.
 */
package com.obbedex.component.billing;

import android.util.Pair;

import com.dratetor.standin.StandInServer;
import com.dratetor.testing.GameTestBase;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSCallPlayer;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The JS side of the purchase: GooglepayModule, registered through RnGooglepayComponent's package, called as
 * JavaScript would.
 */
public class GooglepayModuleTest extends GameTestBase {

    @Test
    public void googlePayCreatesTheOrderAndAnswersCancel() throws Exception {
        // Requests before this index come from earlier work, so only those after it are searched
        // for the order.
        int mark = server.received.size();
        ReactInstanceManager manager = reactHost();
        ReactContext.EMITTED_EVENTS.clear();
        JSCallPlayer.call(manager, "GooglepayModule.init", null);
        JSCallPlayer.call(manager, "GooglepayModule.googlePay", "[{\"finalMoney\":\"1.5\",\"yuanbao\":300,"
                + "\"gameProductId\":\"gem_300\",\"gameProductName\":\"300 gems\",\"gameOrderNo\":\"js-1\",\"serverId\":\"s-2\","
                + "\"uid\":\"u-9\",\"roleId\":\"r-2\",\"sendUrl\":\"http://game/send\",\"channel\":\"\",\"mobile\":\"\"}]");
        Pair<String, Object> event = null;
        // Polls up to 200 rounds of 25 ms, about five seconds, running the main looper each round;
        // if no googlePay event arrives, event stays null for the assertion below.
        for (int i = 0; i < 200 && event == null; i++) {
            idle();
            Thread.sleep(25);
            for (Pair<String, Object> emitted : ReactContext.EMITTED_EVENTS) {
                if (emitted.first.equals("googlePay")) event = emitted;
            }
        }
        assertEquals("onPayCancel", ((ReadableMap) event.second).getString("eventName"));
        Map<String, String> order = null;
        for (StandInServer.Request request : server.received.subList(mark, server.received.size())) {
            if (request.path.equals("/gf/pay/sdk/mobileorder.do")) order = request.form();
        }
        assertEquals("js-1", order.get("apporderno"));
        // The finalMoney "1.5" goes out as "1.50", with two decimal places.
        assertEquals("1.50", order.get("cash"));
        assertEquals("http://game/send", order.get("sendurl"));
    }
}
