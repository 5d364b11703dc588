/*
 * Calls the proxy's React Native modules through JSCallPlayer by "Module.method" name, with a JSON
 * array of arguments, then checks return values, files on disk, views, and emitted events. Every
 * call goes through js(), which runs idle() afterwards, so work the module posted has finished
 * before the asserts run. Setup takes the instance manager from the test base and puts the
 * window's view root into touch mode. It then idles and clears the static event list, so each test
 * sees only its own events. Teardown releases EditTextHelper's keyboard state. emitted() and
 * keyboardEvents() turn the recorded events into "name payload" strings for list comparisons.
 */
package sdk.proxy.component.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.testing.GameTestBase;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSCallPlayer;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.jalvivel.foundation.keybroad.EditTextHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdk.proxy.component.react.widget.EditTextManager;

/** The proxy's own JS modules, called as JS calls them. */
public class ReactModulesTest extends GameTestBase {

    /**
     * Set again before each test. Every js() call is routed through it, and the tap test also
     * takes its current React context to build a field.
     */
    private ReactInstanceManager manager;

    @Before
    public void findHost() {
        manager = reactHost();
        // Turns touch mode on for the window before any test runs, so the focus and tap tests
        // behave as they would on a touched screen.
        activity.getWindow().getDecorView().getViewRootImpl().touchModeChanged(true);
        idle();
        // The event list is static and shared between tests. It is cleared only after idle() has
        // run the setup work, so a leftover event cannot break the exact list comparisons below.
        ReactContext.EMITTED_EVENTS.clear();
    }

    @After
    public void releaseKeyboard() {
        // Runs after every test, failed ones included, so keyboard state held by EditTextHelper
        // does not carry over into the next test.
        EditTextHelper.release();
    }

    /**
     * target is "Module.method", and args is a JSON array of the method's arguments, or null when
     * there are none. The result is read after idle(), so main-thread work queued by the call has
     * already run.
     */
    private Object js(String target, String args) throws Exception {
        Object result = JSCallPlayer.call(manager, target, args);
        idle();
        return result;
    }

    private List<String> emitted() {
        List<String> events = new ArrayList<>();
        // Each pair becomes "first second", e.g. the pair (onKeyboardShow, account) gives
        // "onKeyboardShow account".
        for (Pair<String, Object> event : ReactContext.EMITTED_EVENTS) events.add(event.first + " " + event.second);
        return events;
    }

    @Test
    public void deviceAndProjectConstantsHoldTheInjectedToolsValues() throws Exception {
        Map<?, ?> device = (Map<?, ?>) js("DeviceInfoModule.getConstants", null);
        assertEquals(Build.MODEL, device.get("model"));
        // The expected screen comes from the same ToolHelper tool, so the module must report that
        // tool's value and not one of its own.
        assertEquals(ToolHelper.INSTANCE.screenTool().getScreen(), device.get("screen"));
        assertEquals(false, device.get("screenOrientation"));
        Map<?, ?> project = (Map<?, ?>) js("ProjectInfoModule.getConstants", null);
        assertEquals("1001", project.get("appId"));
        assertNotNull("collectionProtocol not injected", project.get("deviceId"));
    }

    @Test
    public void sdCardFileModuleWritesAndReadsBackOnlyInsideItsFolder() throws Exception {
        js("SDCardFileModule.writeSandboxFile", "[\"notes/a.txt\",\"hello\"]");
        assertEquals("hello", js("SDCardFileModule.readSandboxFile", "[\"notes/a.txt\"]"));
        // A file that was never written reads back as the empty string, not null and not an error.
        assertEquals("", js("SDCardFileModule.readSandboxFile", "[\"notes/none.txt\"]"));
        // A path that climbs out with ".." must not create a file one level above the files
        // folder; the assert checks exactly that spot.
        js("SDCardFileModule.writeSandboxFile", "[\"../escaped.txt\",\"x\"]");
        assertFalse(new File(activity.getFilesDir().getParentFile(), "escaped.txt").exists());
    }

    @Test
    public void sdCardSandboxFilesStayInsideTheExternalFolderWhateverTheDirectoryType() throws Exception {
        js("SDCardFileModule.writeSDCardSandboxFile", "[\"Documents\",\"a.txt\",\"hello\"]");
        assertEquals("hello", js("SDCardFileModule.readSDCardSandboxFile", "[\"Documents\",\"a.txt\"]"));
        // A directory type of "../escaped" must not put a file beside the external files folder.
        js("SDCardFileModule.writeSDCardSandboxFile", "[\"../escaped\",\"a.txt\",\"x\"]");
        assertFalse(new File(activity.getExternalFilesDir(null).getParentFile(), "escaped/a.txt").exists());
    }

    @Test
    public void toolsAndClassesAreCalledByName() throws Exception {
        assertEquals(ToolHelper.INSTANCE.screenTool().getScreen(),
                js("HwyToolModule.invokeMethodNoParamsReturnString", "[\"screenTool\",\"getScreen\"]"));
        // isEmpty on "" gives true, which shows that a one-string call reaches the named tool.
        assertEquals(true, js("HwyToolModule.invokeMethodOneStringParamReturnBoolean", "[\"stringTool\",\"isEmpty\",\"\"]"));
        // An unknown tool name gives "" rather than an exception.
        assertEquals("", js("HwyToolModule.invokeMethodNoParamsReturnString", "[\"noTool\",\"getScreen\"]"));
        assertEquals("us", js("ReflectModule.invokeInstanceMethodNoParamsReturnString",
                "[\"com.dratetor.router.pool.ProxyPool\",\"getCurrentLanguageName\"]"));
        // an int from JS reaches a method taking the primitive
        assertEquals("ff", js("ReflectModule.invokeStaticMethodIntParamReturnString", "[\"java.lang.Integer\",\"toHexString\",255]"));
    }

    @Test
    public void focusOnAFieldShowsAndHidesTheKeyboardWithItsTag() throws Exception {
        // Only focus changes drive the keyboard events here. Focusing true and then false must
        // give one show and then one hide, each carrying the tag set just before.
        js("EditTextModule.initOnlyListenSoftInput", null);
        js("EditText.tag", "[\"account\"]");
        js("EditText.focus", "[true]");
        js("EditText.focus", "[false]");
        assertEquals(List.of("onKeyboardShow account", "onKeyboardHide account"), keyboardEvents());
    }

    @Test
    public void aLongTextInAShortFieldShowsCutWithTheCursorAtItsEnd() throws Exception {
        // With a limit of 7, "Gandalf the Grey" (16 characters) is cut to its first 7, "Gandalf",
        // and the cursor is placed at 7, the end of the kept text.
        js("EditText.maxLength", "[7]");
        js("EditText.text", "[\"Gandalf the Grey\"]");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The field is taken as the last child of the content view, so this relies on the module
        // having added it there most recently.
        EditText field = (EditText) content.getChildAt(content.getChildCount() - 1);
        assertEquals(List.of("Gandalf", 7), List.of(field.getText().toString(), field.getSelectionEnd()));
        // The same limit holds for updateText: "Radagast the Brown" becomes "Radagas", with the
        // cursor again at 7.
        js("EditText.updateText", "[{\"enable\":true,\"text\":\"Radagast the Brown\"}]");
        assertEquals(List.of("Radagas", 7), List.of(field.getText().toString(), field.getSelectionEnd()));
    }

    @Test
    public void tappingAFieldOpensTheInputOverTheKeyboardAndDoneWritesItBack() throws Exception {
        EditTextManager editTextManager = new EditTextManager();
        // Builds the field the way the view manager would for React, then tags it and adds it to
        // the content view by hand.
        EditText field = editTextManager.createViewInstance(new ThemedReactContext(
                (ReactApplicationContext) manager.getCurrentReactContext(), activity));
        editTextManager.setTag(field, "password");
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(field);
        js("EditTextModule.init", null);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (1,1) with no matching ACTION_DOWN is enough to open the input for
        // the field.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(List.of("onKeyboardShow password"), keyboardEvents());
        assertTrue(((ReadableMap) js("EditTextModule.getModalPadding", null)).hasKey("paddingTop"));

        // The input is the first child of the content view of the first dialog EditTextHelper is
        // showing.
        EditText input = (EditText) ((ViewGroup) EditTextHelper.getShowDialogs().get(0)
                .findViewById(android.R.id.content)).getChildAt(0);
        input.setText("secret");
        // Pressing Done must write "secret" back into the tapped field and emit the hide event
        // with the same tag.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("secret", field.getText().toString());
        assertEquals(List.of("onKeyboardShow password", "onKeyboardHide password"), keyboardEvents());
    }

    private List<String> keyboardEvents() {
        List<String> events = new ArrayList<>();
        for (String event : emitted()) if (event.startsWith("onKeyboard")) events.add(event);
        return events;
    }

    @Test
    public void postFormAnswersThroughThePromiseOnSuccessAndOnError() throws Exception {
        // RESOLVED is static, so it is cleared first and only the answers to these two posts are
        // counted.
        JSCallPlayer.RESOLVED.clear();
        // Both posts run at once: one to a path expected to answer, and one to a path expected to
        // give 404.
        js("FoundationModule.postForm", "[\"http://localhost:18080/react/form\",7,{\"a\":\"b\",\"n\":1}]");
        js("FoundationModule.postForm", "[\"http://localhost:18080/react/none\",8,{}]");
        // Polls up to 200 times, 25 ms apart (about 5 s), running idle() each round, until both
        // promises have resolved.
        for (int i = 0; i < 200 && JSCallPlayer.RESOLVED.size() < 2; i++) {
            Thread.sleep(25);
            idle();
        }
        List<String> answers = new ArrayList<>();
        for (Object answer : JSCallPlayer.RESOLVED) answers.add(answer.toString());
        // Sorted with natural string order, so the answers can arrive in either order; the asserts
        // expect the type 7 answer first after sorting.
        answers.sort(null);
        assertEquals(2, answers.size());
        // Form numbers come back as strings: "n":1 sent appears as "n":"1".
        assertTrue(answers.get(0), answers.get(0).contains("requestType=7") && answers.get(0).contains("requestSuccess=true")
                && answers.get(0).contains("{\"a\":\"b\",\"n\":\"1\"}"));
        assertTrue(answers.get(1), answers.get(1).contains("requestType=8") && answers.get(1).contains("requestSuccess=false")
                && answers.get(1).contains("errorCode = 404"));
    }
}
