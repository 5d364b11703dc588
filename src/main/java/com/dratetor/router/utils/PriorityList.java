/*
 * Ordered list for components, with higher priority first. Every method that touches the items
 * locks the list. Iteration runs over a snapshot, so adding during a loop does not disturb it.
 */
package com.dratetor.router.utils;

import com.dratetor.router.component.BaseComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按优先级排序的列表：优先级高的在前，同优先级保持加入顺序。
 * 元素为组件时取组件的 priority，其余元素视为 0。
 */
public class PriorityList<T> implements Iterable<T> {

    private final List<T> items;

    public PriorityList(int capacity) {
        items = new ArrayList<>(Math.max(capacity, 0));
    }

    private static int priorityOf(Object item) {
        return item instanceof BaseComponent ? ((BaseComponent<?>) item).getPriority() : 0;
    }

    public synchronized void addItem(T item) {
        int priority = priorityOf(item);
        int index = items.size();
        // Moves left only past strictly lower priorities, so equal ones keep insertion order:
        // adding priority 5 to [9, 5, 1] places it at index 2.
        while (index > 0 && priorityOf(items.get(index - 1)) < priority) {
            index--;
        }
        items.add(index, item);
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized T get(int index) {
        return items.get(index);
    }

    /**
     * 当前内容的快照
     */
    public synchronized List<T> toList() {
        return new ArrayList<>(items);
    }

    @Override
    public Iterator<T> iterator() {
        return toList().iterator();
    }
}
