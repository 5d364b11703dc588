// Stand-in for the Unity engine's UnityPlayer: prints the message the game object would receive, one line
// "[unity] <gameObject>.<method> <message>".
package com.unity3d.player;

public class UnityPlayer {

    /** What the game received, in order (read by tests and the start example). */
    public static final java.util.List<String> RECEIVED = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        RECEIVED.add(gameObject + "." + methodName + " " + message);
        System.out.println("[unity] " + gameObject + "." + methodName + " " + message);
    }
}
