/*
 * Checks the React Native host that RnComponent builds and how game events and values are routed
 * once RN mode is on. Before each test, findHost fetches the component and its instance manager
 * and clears the recorded emitted events. After each test, leaveRnMode resets the private
 * isSendUseRGX flag by reflection and calls useRGX("0"), so later tests run with RN mode off.
 * emitted collects, as strings, the data of every emitted event with a given name.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.dratetor.router.pool.ComponentPool;
import com.dratetor.testing.GameTestBase;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSCallPlayer;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** RnComponent: the React Native host it starts, and the game's events and values it hands to JS in RN mode. */
public class RnComponentTest extends GameTestBase {

    private RnComponent rn;
    private ReactInstanceManager manager;

    @Before
    public void findHost() {
        rn = (RnComponent) ComponentPool.getInstance().getComponent(RnComponent.class.getName());
        manager = reactHost();
        ReactContext.EMITTED_EVENTS.clear();
    }

    /** RN mode is decided once per app; the app outlives this test, so it is switched back off for the others. */
    @After
    public void leaveRnMode() throws Exception {
        // Does nothing if findHost never set rn.
        if (rn == null) return;
        // isSendUseRGX is private, and clearing it lets the following useRGX call take effect
        // again.
        Field decided = RnComponent.class.getDeclaredField("isSendUseRGX");
        decided.setAccessible(true);
        decided.set(rn, false);
        rn.useRGX("0");
    }

    private List<String> emitted(String eventName) {
        List<String> data = new ArrayList<>();
        for (Pair<String, Object> event : ReactContext.EMITTED_EVENTS) {
            if (event.first.equals(eventName)) data.add(String.valueOf(event.second));
        }
        return data;
    }

    @Test
    public void hostCreatesTheModulesOfEveryBundlePackageThenMainAndProxyPackages() {
        List<String> modules = new ArrayList<>();
        // Module names come in creation order, so YcModule before EventModule shows that bundle
        // packages are created first.
        for (NativeModule module : manager.getCurrentReactContext().getNativeModules()) modules.add(module.getName());
        List<String> views = new ArrayList<>();
        for (ViewManager view : manager.getOrCreateViewManagers(null)) views.add(view.getName());
        assertTrue(modules.toString(), modules.contains("YcModule"));
        assertTrue(modules.indexOf("YcModule") < modules.indexOf("EventModule"));
        assertTrue(modules.containsAll(List.of("EventModule", "RnCompModule", "DeviceInfoModule", "ProjectInfoModule",
                "HwyToolModule", "ReflectModule", "SDCardFileModule", "EditTextModule", "FoundationModule")));
        // There are exactly these two view managers, in this order.
        assertEquals(List.of("EditText", "LoadingDrawableView"), views);
    }

    @Test
    public void inRnModeGameEventsAndValuesGoToJsInsteadOfTheComponents() throws Exception {
        // With RN mode off, doSimulator is answered natively and a set value emits nothing to JS.
        send("doSimulator", null);
        awaitUnity("doSimulator");
        set("PreStatus", "1");
        assertTrue(ReactContext.EMITTED_EVENTS.isEmpty());
        UnityPlayer.RECEIVED.clear();

        set("useRGX", "1");
        // the value cached while RN was off reaches JS once RN mode is on
        assertEquals(List.of("{\"key\":\"PreStatus\",\"value\":\"1\"}"), emitted("setValue"));
        // From here on, doSimulator and roleName go to JS as one sendEvent and a setValue, and the
        // native component does not answer. The value can still be read back through get.
        send("doSimulator", null);
        set("roleName", "Ann");
        assertEquals(1, emitted("sendEvent").size());
        assertTrue(emitted("sendEvent").get(0).contains("\"eventName\":\"doSimulator\""));
        assertTrue(emitted("setValue").contains("{\"key\":\"roleName\",\"value\":\"Ann\"}"));
        assertFalse("the native component answered too: " + unity(), unity().toString().contains("doSimulator"));
        assertEquals("Ann", get("roleName"));
        // permission checks stay native even in RN mode
        send("doCheckPermissions", null);
        // The sendEvent count stays at 1, so doCheckPermissions was not sent to JS.
        assertEquals(1, emitted("sendEvent").size());
    }

    @Test
    public void jsEventHandleReachesTheComponentsInBothForms() throws Exception {
        // eventHandle takes the name and data as two strings, while eventHandleJson takes one JSON
        // string with eventName and eventData. Both reach the native component, which answers
        // Unity.
        JSCallPlayer.call(manager, "EventModule.eventHandle", "[\"doSimulator\",\"{}\"]");
        awaitUnity("doSimulator");
        UnityPlayer.RECEIVED.clear();
        JSCallPlayer.call(manager, "EventModule.eventHandleJson", "[\"{\\\"eventName\\\":\\\"doSimulator\\\",\\\"eventData\\\":{}}\"]");
        awaitUnity("doSimulator");
    }
}
