/*
 * Base for business components; context, project info and the global listener are read from the
 * ProxyPool singleton at each call, never cached.
 */
package com.dratetor.router.component;

import android.app.Activity;
import android.content.Context;

import com.dratetor.router.listener.GlobalListener;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.pool.ProxyPool;

/**
 * 业务组件基类：上下文、项目信息、全局监听
 */
public abstract class ServiceComponent extends BaseComponent<ServiceComponent> {

    /**
     * 代理池中的上下文（启动时为 Application 的 base context，Activity 创建后为该 Activity）；
     * 代理池还没有上下文时依次退到当前 Activity、Application
     */
    public Context getContext() {
        ProxyPool pool = ProxyPool.instance;
        // Any RuntimeException from getContext is taken to mean no context is set yet; the
        // fallback then prefers this component's Activity and only then the application.
        try {
            return pool.getContext();
        } catch (RuntimeException notSet) {
            Activity activity = getActivity();
            if (activity != null) {
                return activity;
            }
            return pool.getApplication();
        }
    }

    public ProjectInfo projectInfo() {
        return ProxyPool.instance.getProjectInfo();
    }

    public GlobalListener getGlobalListener() {
        return ProxyPool.instance.getGlobalListener();
    }
}
