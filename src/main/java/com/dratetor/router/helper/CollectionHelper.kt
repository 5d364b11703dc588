/*
 * Forwards collection reports to the component that ComponentPool holds under the
 * CollectionProtocol class name. The component is looked up afresh on every call. It also keeps
 * two volatile strings that any thread can read: localEnv, written only through setLocalEnv, and
 * gaid, which anyone can write.
 */
package com.dratetor.router.helper

import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol

/**
 * 采集上报：交给实现 CollectionProtocol 的组件，没有时只记日志
 */
object CollectionHelper {

    private const val TAG = "CollectionHelper"

    /**
     * 上报环境（例如 extraSign 的地区段）
     */
    @Volatile
    var localEnv: String = ""
        /**
         * Private setter, so outside code changes it only through setLocalEnv.
         */
        private set

    /**
     * Google 广告 id，由取到它的组件设置；没有时为空串
     */
    @Volatile
    var gaid: String = ""

    /**
     * The as? cast turns a missing entry, or one that is not a CollectionProtocol, into null
     * instead of throwing.
     */
    private fun protocol(): CollectionProtocol? =
        ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.name) as? CollectionProtocol

    fun collectEvent(info: CollectInfo) {
        val protocol = protocol()
        if (protocol == null) {
            Debugger.info("collectEvent (no collection component): $info", TAG)
            return
        }
        protocol.collectEvent(info)
    }

    fun networkError(info: CollectInfo) {
        val protocol = protocol()
        if (protocol == null) {
            Debugger.info("networkError (no collection component): $info", TAG)
            return
        }
        protocol.networkError(info)
    }

    fun collectZhifuBehavior(info: CollectInfo) {
        // The same null fallback as the two methods above, written as a safe call with an elvis
        // operator.
        protocol()?.collectZhifuBehavior(info) ?: Debugger.info("collectZhifuBehavior (no collection component): $info", TAG)
    }

    fun setLocalEnv(env: String) {
        localEnv = env
    }

    /**
     * Function form of the gaid property, returning the same field.
     */
    fun gaid(): String = gaid
}
