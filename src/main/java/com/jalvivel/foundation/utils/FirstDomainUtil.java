/*
 * Singleton that hands out domains one at a time from a QueueLinked; when the queue is empty it is
 * refilled from the production or test array, so callers rotate through the list and wrap to the
 * start once it is used up.
 */
package com.jalvivel.foundation.utils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.utils.queen.QueueLinked;

/**
 * SDK 首个请求的域名：按当前环境（AppInfoData.globalEnv）取正式或测试域名列表，每次给出下一个，
 * 请求失败时可换下一个；队列用完后再取从头开始
 */
public class FirstDomainUtil {

    private static final FirstDomainUtil INSTANCE = new FirstDomainUtil();

    /**
     * Shared by both synchronized methods; holds the domains not handed out yet.
     */
    private final QueueLinked collocationUrls = new QueueLinked();

    private FirstDomainUtil() {
    }

    public static FirstDomainUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 下一个域名，列表为空时为空串
     */
    public synchronized String getFirstDomainUrl(String[] produceUrls, String[] testUrls) {
        // Refills only when drained, so arrays passed on later calls are ignored until then; with
        // {a, b} the calls return a, b, then a again.
        if (collocationUrls.front == null) {
            for (String url : AppInfoData.globalEnv == EnvConstants.TEST ? testUrls : produceUrls) {
                collocationUrls.enqueue(url);
            }
        }
        Object url = collocationUrls.dequeue();
        // Empty string when the chosen array is empty.
        return url == null ? "" : (String) url;
    }

    /**
     * 没有可换的域名了
     */
    public synchronized boolean isCollocationUrlsQueueEmpty() {
        return collocationUrls.front == null;
    }
}
