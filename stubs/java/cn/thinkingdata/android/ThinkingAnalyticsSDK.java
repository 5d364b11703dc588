// Stand-in for the ThinkingData analytics SDK: records each call as one printed line instead of
// sending it to the analytics server.
package cn.thinkingdata.android;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    /** Every call it was given, "appId call data", in order (read by tests). */
    public static final List<String> RECORDED = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private final TDConfig config;
    private final String distinctId = UUID.randomUUID().toString();

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return new ThinkingAnalyticsSDK(config);
    }

    private void record(String call, Object data) {
        RECORDED.add(config.appId + " " + call + " " + data);
        System.out.println("[thinkingdata] " + config.appId + " " + call + " " + data);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) { record("enableAutoTrack", types); }

    public String getDistinctId() { return distinctId; }

    public void login(String accountId) { record("login", accountId); }

    public void logout() { record("logout", ""); }

    public void user_set(JSONObject properties) { record("user_set", properties); }

    public void user_setOnce(JSONObject properties) { record("user_setOnce", properties); }

    public void track(String eventName, JSONObject properties) { record("track " + eventName, properties); }
}
