package com.dratetor.router.launcher;

import com.GF.framework.SDKProxyManager;
import com.dratetor.standin.StandInServer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app as the engine would and plays a script of game calls, one a line:
 * "send {json}", "set key value", "get key". Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        String script = System.getProperty("start.script", "examples/start.txt");
        StandInServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] parts = line.split(" ", 3);
            switch (parts[0]) {
                case "send":
                    SDKProxyManager.SendToSDKProxy(line.substring(5));
                    break;
                case "set":
                    SDKProxyManager.SetSDKValue(parts[1], parts.length > 2 ? parts[2] : "");
                    break;
                case "get":
                    System.out.println("= " + SDKProxyManager.GetSDKValue(parts[1]));
                    break;
                default:
                    System.out.println("? unknown line kind: " + parts[0]);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
