/*
 * Immutable record of one event registration: the event name, the component title and method that
 * handle it, the parameter type and name, an order number, a thread choice and a description. The
 * constructor fixes all eight values, and after that they are only read. isUiThread derives the
 * thread decision from the stored string.
 */
package com.dratetor.router.model;

/**
 * initEvent 注册的一条事件：事件名 -> 组件（title）上的方法
 */
public class EventMethod {

    private final String title;
    private final String eventName;
    private final String methodName;
    private final String paramType;
    private final int order;
    private final String thread;
    private final String paramName;
    private final String desc;

    public EventMethod(String title, String eventName, String methodName, String paramType, int order,
                       String thread, String paramName, String desc) {
        this.title = title;
        this.eventName = eventName;
        this.methodName = methodName;
        this.paramType = paramType;
        this.order = order;
        this.thread = thread;
        this.paramName = paramName;
        this.desc = desc;
    }

    /** 组件 title（ComponentPool.getComponentByTitle 的键） */
    public String getTitle() {
        return title;
    }

    public String getEventName() {
        return eventName;
    }

    public String getMethodName() {
        return methodName;
    }

    /** 参数类型全名，空串表示无参方法 */
    public String getParamType() {
        return paramType;
    }

    public int getOrder() {
        return order;
    }

    /** DEFAULT（调用线程）或 UI（主线程） */
    public String getThread() {
        return thread;
    }

    public String getParamName() {
        return paramName;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Case-insensitive match against "UI", so "ui" also counts, while "DEFAULT", any other text or
     * null gives false.
     */
    public boolean isUiThread() {
        return Common.THREAD_UI.equalsIgnoreCase(thread);
    }

    @Override
    public String toString() {
        // For example, eventName login, title voice, methodName onLogin, an empty paramType and
        // thread DEFAULT print as EventMethod{login -> voice#onLogin(), thread=DEFAULT}.
        return "EventMethod{" + eventName + " -> " + title + "#" + methodName + "(" + paramType + "), thread=" + thread + "}";
    }
}
