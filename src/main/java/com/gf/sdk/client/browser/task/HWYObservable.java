/*
 * Singleton Observable. publish must call setChanged first, because notifyObservers skips
 * observers otherwise.
 */
package com.gf.sdk.client.browser.task;

import java.util.Observable;

/**
 * 小红点结果的观察对象：每次轮询的应答发给所有观察者
 */
public class HWYObservable extends Observable {

    private static final HWYObservable INSTANCE = new HWYObservable();

    public static HWYObservable getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private, so only code in this package can publish.
     */
    void publish(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
