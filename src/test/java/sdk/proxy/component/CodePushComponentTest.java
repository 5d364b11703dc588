/*
 * Runs code-push patches end to end. JS calls to CodePushModule are replayed through JSCallPlayer,
 * patch zips come from the local server, and the test reads the bundle path that RnComponent's
 * React Native host hands out. Before each test, findHost looks up RnComponent, the React instance
 * manager and the CodePushComponent's context. download builds the package info JSON and awaits
 * the module's promise, install awaits the install promise, and paths lists the code-push URLs the
 * server saw, in order. The tests compare the numbers these promises resolve with: 0 when a step
 * succeeds and a distinct code for each refused case.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.standin.StandInServer;
import com.dratetor.testing.GameTestBase;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSCallPlayer;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/** Code push: JS downloads and installs a patch through CodePushModule, and RnComponent's bundle path follows it. */
public class CodePushComponentTest extends GameTestBase {

    /**
     * Every patch URL points under this prefix on the local server's fixed port.
     */
    private static final String BASE = "http://localhost:" + StandInServer.PORT + "/codepush/";

    private RnComponent rn;
    private ReactInstanceManager manager;
    private CodePushContext context;

    @Before
    public void findHost() {
        rn = (RnComponent) ComponentPool.getInstance().getComponent(RnComponent.class.getName());
        manager = reactHost();
        context = ((CodePushComponent) ComponentPool.getInstance()
                .getComponent(CodePushComponent.class.getName())).getCodePushContext();
    }

    /** What RnComponent's React Native host hands React Native as its JS bundle. */
    private String hostBundle() throws Exception {
        // getJSBundleFile is protected on ReactNativeHost, so it is reached by reflection.
        Method method = ReactNativeHost.class.getDeclaredMethod("getJSBundleFile");
        method.setAccessible(true);
        return (String) method.invoke(rn.getReactNativeHost());
    }

    /**
     * Downloads the URL and returns its CRC32 as lowercase hex without leading zeros, which is the
     * form passed as the crc field.
     */
    private static String crcOf(String url) throws Exception {
        CRC32 crc = new CRC32();
        try (InputStream in = new URL(url).openStream()) {
            crc.update(in.readAllBytes());
        }
        return Long.toHexString(crc.getValue());
    }

    private static String packageInfo(String patch, String urls, String crc) {
        // The true argument makes fastjson keep insertion order. Every field except the patch
        // name, the URLs and the CRC is fixed.
        JSONObject info = new JSONObject(true);
        // urls may hold several comma-separated URLs, which the module tries in order.
        info.put("patchUrl", urls);
        info.put("crc", crc);
        info.put("patchCode", patch);
        info.put("patchFileFullName", patch);
        info.put("appVersion", "1.0.0");
        info.put("updateMode", "0");
        return info.toJSONString();
    }

    /** Plays a JS call whose Promise resolves on another thread, and returns what it resolved. */
    private Object jsAwait(String target, String args) throws Exception {
        // Counts resolved promises before the call, so the new result is the entry at that old
        // size. Up to 400 waits of 25 ms give about ten seconds.
        int before = JSCallPlayer.RESOLVED.size();
        JSCallPlayer.call(manager, target, args);
        for (int i = 0; i < 400 && JSCallPlayer.RESOLVED.size() == before; i++) Thread.sleep(25);
        assertTrue(target + " never resolved", JSCallPlayer.RESOLVED.size() > before);
        return JSCallPlayer.RESOLVED.get(before);
    }

    private Object download(String patch, String urls, String crc) throws Exception {
        // The arguments form a JSON array holding the package info as a string and "0", the same
        // value install passes.
        return jsAwait("CodePushModule.downloadPackage",
                JSONObject.toJSONString(List.of(packageInfo(patch, urls, crc), "0")));
    }

    private Object install() throws Exception {
        return jsAwait("CodePushModule.install", "[\"0\"]");
    }

    private List<String> paths(String prefix) {
        List<String> out = new ArrayList<>();
        // The copy is taken while holding the list's lock, so no other holder of that lock changes
        // the list mid-loop.
        synchronized (server.received) {
            for (StandInServer.Request r : server.received) if (r.path.startsWith(prefix)) out.add(r.path);
        }
        return out;
    }

    @Test
    public void patchIsDownloadedFromTheSecondUrlVerifiedDecryptedInstalledAndBecomesTheBundle() throws Exception {
        // Before any install, the host serves the basic bundle from the app's assets.
        assertEquals("assets://dratetor/bundles/basic.bundle", hostBundle());
        String good = BASE + "patch/p100.zip";
        String crc = crcOf(good);
        server.received.clear();

        // The first URL is missing, so the module falls over to the second. Both requests appear
        // in order, and the download still resolves 0.
        assertEquals(0, download("p100", BASE + "gone/p100.zip," + good, crc));
        assertEquals(List.of("/codepush/gone/p100.zip", "/codepush/patch/p100.zip"), paths("/codepush/"));
        assertEquals(0, install());

        File basic = new File(context.getCodePushBundlesPath(), "p100/bundles/basic.bundle");
        // After install, the bundle path is the patch's basic.bundle under the code-push bundles
        // dir and its text comes from the patch. The decrypted temporary file has also been
        // removed.
        assertEquals(basic.getAbsolutePath(), hostBundle());
        assertTrue(new String(Files.readAllBytes(basic.toPath()), StandardCharsets.UTF_8).contains("patch p100"));
        assertFalse(new File(context.getCodePushPatchDecryptedFilePath()).exists());
    }

    @Test
    public void afterAnInstallTheRestartedHostLoadsTheBasicBundleAndEachModulesScriptFromThePatch() throws Exception {
        // The query string is part of the URL, so the CRC is taken over exactly the URL that is
        // downloaded.
        String good = BASE + "patch/p200.zip?bundles=basic:pluginForceUpdate:plugin2:plugin3:plugin4";
        assertEquals(0, download("p200", good, crcOf(good)));
        assertEquals(0, install());
        // Cleared so that only scripts loaded after replaceBundles is set are counted.
        CatalystInstance.LOADED_SCRIPTS.clear();

        set("replaceBundles", "[]");

        // Only basic and pluginForceUpdate are loaded, both from the patch and in that order.
        File bundles = new File(context.getCodePushBundlesPath(), "p200/bundles");
        assertEquals(List.of(new File(bundles, "basic.bundle").getAbsolutePath(),
                new File(bundles, "pluginForceUpdate.bundle").getAbsolutePath()), CatalystInstance.LOADED_SCRIPTS);
    }

    // --- rules: CRC, patch name, retry ---

    @Test
    public void aWrongCrcAnswers405AndKeepsTheInstalledBundle() throws Exception {
        String good = BASE + "patch/p1.zip";
        assertEquals(0, download("p1", good, crcOf(good)));
        assertEquals(0, install());
        String installed = hostBundle();

        // A CRC that does not match the downloaded bytes resolves 405, and the host keeps serving
        // p1's bundle.
        assertEquals(405, download("p2", BASE + "patch/p2.zip", "deadbeef"));
        assertEquals(installed, hostBundle());
        assertTrue(installed.contains("/p1/bundles/basic.bundle"));
    }

    @Test
    public void installRefusesPatchNamesOutsideTheBundlesDir() throws Exception {
        // Sets the package info directly, skipping the download, with a patch name that climbs out
        // of the bundles dir. Install then resolves 413 and the bundle stays the asset one.
        context.setDownloadPackageInfo(new sdk.proxy.component.model.PackageInfo(
                bjm.fastjson.JSON.parseObject(packageInfo("../../outside", "", ""))));
        assertEquals(413, install());
        assertEquals("assets://dratetor/bundles/basic.bundle", hostBundle());
    }

    @Test
    public void failedDownloadsAreRetriedTwiceOverEachUrlThenAnswer407() throws Exception {
        server.received.clear();
        // Both URLs fail, and the server sees a, b, a, b: two rounds over the list, each URL tried
        // twice, before 407.
        assertEquals(407, download("p3", BASE + "a/p3.zip," + BASE + "b/p3.zip", "0"));
        assertEquals(List.of("/codepush/a/p3.zip", "/codepush/b/p3.zip", "/codepush/a/p3.zip", "/codepush/b/p3.zip"),
                paths("/codepush/"));
    }
}
