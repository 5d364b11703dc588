/*
 * Keeps one shared map from each event name to the component methods bound to it, with each list
 * sorted by ascending order. Both methods lock the pool. getEvents returns a read-only copy, so
 * callers can iterate while registration goes on.
 */
package com.dratetor.router.pool;

import com.dratetor.router.model.EventMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件池：事件名 -> 注册的组件方法（按 order 升序，同 order 按注册顺序）
 */
public class EventMethodPool {

    public static final EventMethodPool instance = new EventMethodPool();

    public static EventMethodPool getInstance() {
        return instance;
    }

    private final Map<String, List<EventMethod>> events = new HashMap<>();

    private EventMethodPool() {
    }

    /**
     * 加入一条事件；同一组件对同一事件的同一方法只记一次
     */
    public synchronized void addEvent(EventMethod event) {
        List<EventMethod> list = events.get(event.getEventName());
        if (list == null) {
            list = new ArrayList<>();
            events.put(event.getEventName(), list);
        }
        // Duplicates match on title and method name alone, so a later entry with another order or
        // thread is dropped.
        for (EventMethod existing : list) {
            if (existing.getTitle().equals(event.getTitle()) && existing.getMethodName().equals(event.getMethodName())) {
                return;
            }
        }
        int index = list.size();
        // The walk stops at the first order that is not larger, so ties keep registration order:
        // adding order 1 to [0, 2, 2] places it at index 1.
        while (index > 0 && list.get(index - 1).getOrder() > event.getOrder()) {
            index--;
        }
        list.add(index, event);
    }

    /**
     * 事件名注册的方法；没有注册时返回 null
     */
    public synchronized List<EventMethod> getEvents(String eventName) {
        List<EventMethod> list = eventName == null ? null : events.get(eventName);
        return list == null || list.isEmpty() ? null : Collections.unmodifiableList(new ArrayList<>(list));
    }
}
