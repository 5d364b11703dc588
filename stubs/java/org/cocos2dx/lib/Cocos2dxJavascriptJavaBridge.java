// Stand-in for the cocos2d-x engine's JS bridge: prints the script the game's JS would evaluate, one line
// "[cocos-js] <script>".
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {

    /** What the game received, in order (read by tests and the start example). */
    public static final java.util.List<String> RECEIVED = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public static int evalString(String value) {
        RECEIVED.add(value);
        System.out.println("[cocos-js] " + value);
        return 0;
    }
}
