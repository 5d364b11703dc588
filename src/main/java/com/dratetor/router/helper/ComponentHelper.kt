/*
 * Looks up router components from the shared ComponentPool by group, title or class, and
 * dispatches onCreate to service components. Group lookups are built by scanning every pooled
 * component once and are then served from a per-group cache shared by all callers.
 */
package com.dratetor.router.helper

import android.app.Activity
import android.util.LruCache

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.SplashProtocol
import com.dratetor.router.utils.Params
import com.dratetor.router.utils.PriorityList

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter

class ComponentHelper {

    companion object {

        /**
         * LruCache counts entries here, so at most 10 group lists are kept and the least recently
         * used one is dropped.
         */
        private val CACHE_COMPONENT_LIST = LruCache<String, PriorityList<BaseComponent<*>>>(10)

        /**
         * Synchronized so that reading, building and storing a group's list happen as one step for
         * concurrent callers.
         */
        @Synchronized
        fun getComponentByGroup(group: String): PriorityList<BaseComponent<*>> {
            var componentList = CACHE_COMPONENT_LIST[group]
            // An empty cached list counts as a miss, so a group with no components is rescanned on
            // every call.
            if (componentList != null && !componentList.isEmpty()) return componentList
            componentList = PriorityList(10)
            ComponentPool.instance.allComponents
                .forEach {
                    // The match ignores case but the cache key does not, so "Main" and "main" get
                    // separate cache entries.
                    if (it.group.equals(group, true))
                        componentList.addItem(it)
                }
            CACHE_COMPONENT_LIST.put(group, componentList)
            return componentList
        }

        /**
         * 根据节点名称获取组件
         */
        fun getComponentByTitle(title: String): BaseComponent<*>? {
            // Any exception from the pool lookup is turned into null.
            return try {
                ComponentPool.instance.getComponentByTitle(title)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Because T is reified, its class name is read at the call site, and the cast to T fails
         * at runtime if the pooled object has another type.
         */
        inline fun <reified T> getComponent(): T {
            return ComponentPool.instance.getComponent(
                T::class.java.canonicalName ?: ""
            ) as T
        }

        /**
         * runBlocking holds the calling thread until every matching component's onCreate has
         * returned.
         */
        fun dispatchOnCreateUnlessSplash() = runBlocking {
            val defaultPredicate = ProxyPool.instance.defaultPredicate
            val globalFilter = ProxyPool.instance.globalFilter
            // The global filter runs first, then splash components are dropped, then the default
            // predicate applies.
            ComponentPool.instance.serviceComponents
                .asFlow()
                .filter(globalFilter)
                .filter { it !is SplashProtocol }
                .filter(defaultPredicate)
                .collect {
                    // Run onCreate of every non-splash service component through the default flow map
                    ProxyPool.instance.defaultComponentFlowMap(it) {
                        it.currentEvent = BaseComponent.EVENT_ON_CREATE
                        // The cast throws if the pool's context is not an Activity.
                        val activity = ProxyPool.instance.context as Activity
                        it.onCreate(activity, it.getParam(Common.COMPONENT_PARAMS) as Params)
                    }
                }
        }
    }
}
