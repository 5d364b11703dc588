/*
 * Holds one component's registration data, its parameter table and its current Activity, and gives
 * every lifecycle hook an empty body for subclasses to fill. Keys, params, status and currentEvent
 * are built for use from several threads: keys is a synchronized list locked on itself, params
 * live in a ConcurrentHashMap, and status and currentEvent are volatile. Title, group, desc,
 * priority and activity have no such guard. onCreate is the only hook with behavior: it stores a
 * non-null Activity, so a subclass that overrides it without calling super leaves getActivity
 * unchanged by that call.
 */
package com.dratetor.router.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratetor.router.utils.Params;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 所有组件的基类：注册信息（title、节点名、优先级、分组、状态）、组件参数表和生命周期。
 * 生命周期方法都是空实现，子类按需覆盖（可调用 super）。
 *
 * @param <T> 未使用，保留给子类标记自身类型
 */
public abstract class BaseComponent<T> {

    /**
     * onCreate 对应的 currentEvent 值
     */
    public static final int EVENT_ON_CREATE = 100;

    /**
     * setTitle keeps this non-null by turning null into an empty string.
     */
    private String title = "";
    /**
     * addKeys keeps this free of duplicates, nulls and empty strings, and every access, including
     * the copy in getKeys, locks on the list itself.
     */
    private final List<String> keys = Collections.synchronizedList(new ArrayList<>());
    private int priority = 0;
    /**
     * Starts as default, but setGroup maps null to an empty string, not back to default.
     */
    private String group = "default";
    private String desc = "";
    /**
     * volatile so a write from one thread is seen by readers on any other without locking.
     */
    private volatile boolean status = true;
    private volatile int currentEvent = 0;
    /**
     * ConcurrentHashMap throws on null keys and values, which is why getParam and putParam screen
     * out null before touching it.
     */
    private final Map<String, Object> componentParams = new ConcurrentHashMap<>();
    /**
     * Written by setActivity and by onCreate when that gets a non-null Activity.
     */
    private Activity activity;

    // region 注册信息

    /**
     * 组件 title，默认为类的全名
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    /**
     * 额外的节点名（配置文件中的组件键，也可用于 getComponentByTitle）
     */
    public List<String> getKeys() {
        // Returns a copy taken under the list's lock, so a caller can iterate or change it without
        // racing addKeys or altering the component.
        synchronized (keys) {
            return new ArrayList<>(keys);
        }
    }

    /**
     * Adds in argument order, skipping null, empty and already present keys; for example
     * addKeys("a", "", "a", "b") on an empty list leaves [a, b]. A null array does nothing.
     */
    public void addKeys(String... newKeys) {
        if (newKeys == null) {
            return;
        }
        // The contains check and the add must be one step, or two threads could both add the same
        // key; holding the list's lock makes them one.
        synchronized (keys) {
            for (String key : newKeys) {
                if (key != null && !key.isEmpty() && !keys.contains(key)) {
                    keys.add(key);
                }
            }
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 分组：default 或 react_native
     */
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group == null ? "" : group;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    /**
     * false 时不再分发事件给该组件
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * 最近一次分发的生命周期（100 = onCreate）
     */
    public int getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(int currentEvent) {
        this.currentEvent = currentEvent;
    }

    // endregion

    // region 参数表

    public Object getParam(String key) {
        return key == null ? null : componentParams.get(key);
    }

    /**
     * value 为 null 时移除该键
     */
    public void putParam(String key, Object value) {
        if (key == null) {
            return;
        }
        // Removing stands in for a put that ConcurrentHashMap would reject, so putParam(k, null)
        // followed by getParam(k) yields null.
        if (value == null) {
            componentParams.remove(key);
        } else {
            componentParams.put(key, value);
        }
    }

    // endregion

    /**
     * 当前 Activity：启动器在 onCreate 之前设置
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    // region 生命周期

    public void attachBaseContext(Context context) throws InterruptedException {
    }

    public void initApplication(Params params) {
    }

    public void init(Params params) {
    }

    public void onCreate(Activity activity, Params params) {
        // A null Activity keeps the earlier one, so getActivity still returns what setActivity or
        // a previous onCreate stored.
        if (activity != null) {
            this.activity = activity;
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 游戏进入游戏（选好角色）
     */
    public void enterGame(Params params) {
    }

    // endregion

    @Override
    public String toString() {
        // Uses getKeys for a locked copy, so building this text never races addKeys.
        return getClass().getSimpleName() + "{title=" + title + ", keys=" + getKeys() + ", group=" + group
                + ", priority=" + priority + ", status=" + status + "}";
    }
}
