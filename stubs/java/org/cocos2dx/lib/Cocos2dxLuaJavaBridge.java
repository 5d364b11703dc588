// Stand-in for the cocos2d-x engine's Lua bridge: prints the Lua global call the game would receive, one line
// "[cocos-lua] <function> <argument>".
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {

    /** What the game received, in order (read by tests and the start example). */
    public static final java.util.List<String> RECEIVED = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        RECEIVED.add(luaFunctionName + " " + value);
        System.out.println("[cocos-lua] " + luaFunctionName + " " + value);
        return 0;
    }
}
