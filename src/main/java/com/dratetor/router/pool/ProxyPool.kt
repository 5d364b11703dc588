/*
 * Holds app-wide shared state in one eagerly created instance: the application and context, role
 * and project info, listeners, and component filter and flow hooks. Loose values go into a Params
 * store through putField and getField, which back the language name and pre-install flag.
 * getString builds resource names from a language prefix and key, falls back to us and then en,
 * and resolves them through context, so context must be assigned first.
 */
package com.dratetor.router.pool

import android.app.Application
import android.content.Context
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.listener.ComponentBasicEventListener
import com.dratetor.router.listener.GlobalListener
import com.dratetor.router.model.ProjectInfo
import com.dratetor.router.model.RoleInfo
import com.dratetor.router.utils.Params

/**
 * 代理池
 */
class ProxyPool private constructor() {
    companion object {
        /**
         * The single pool, created with the class. A static field for Java, and getInstance() for
         * callers written in the Java style.
         */
        @JvmField
        val instance: ProxyPool = ProxyPool()

        @JvmStatic
        fun getInstance(): ProxyPool = instance
    }

    lateinit var application: Application

    /**
     * 角色信息
     */
    var roleInfo: RoleInfo = RoleInfo()

    /**
     * As lateinit, reading it before assignment throws, so set it before any string or resource
     * lookup.
     */
    lateinit var context: Context
    /**
     * 组件基础事件监听
     */
    lateinit var componentBasicEventListener: ComponentBasicEventListener

    /**
     * 全局监听控制器
     */
    var globalListener: GlobalListener? = null

    val mParams: Params = Params()

    private val PROJECT_LANGUAGE = "project.language"

    // region 字段区
    fun putField(key: String, obj: Any?) {
        mParams.set(key, obj)
    }

    /**
     * defaultValue is used only when get or the cast throws; a stored null comes back as null.
     */
    fun <T> getField(key: String, defaultValue: T? = null): T? {
        return try {
            mParams.get(key) as T?
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun setCurrentLanguageName(languageName: String) {
        putField(PROJECT_LANGUAGE, languageName)
    }

    fun getCurrentLanguageName(): String {
        // Falls back to projectInfo.languageName when no language has been stored.
        return getField<String>(PROJECT_LANGUAGE) ?: projectInfo.languageName
    }

    // endregion
    /**
     * 项目配置信息
     */
    var projectInfo: ProjectInfo = ProjectInfo()

    /**
     * 全局组件过滤
     */
    var globalFilter: suspend (BaseComponent<*>) -> Boolean = { true }

    /**
     * 默认组件判断：分组为 default 或 react_native（忽略大小写）
     */
    val defaultPredicate: suspend (BaseComponent<*>) -> Boolean = { component ->
        "default".equals(component.group, true) || "react_native".equals(component.group, true)
    }

    /**
     * 默认组件流程处理
     */
    var defaultComponentFlowMap: suspend (BaseComponent<*>, () -> Unit) -> Unit = { _, next -> next() }

    /**
     * 获取字符串值 语言+"_"+key 的格式依次获取，语言由当前语言->us->en 获取
     */
    fun getString(key: String, language: String = getCurrentLanguageName()): String {
        // Example: language fr and key ok try fr_ok, then us_ok, then en_ok; getIdentifier returns
        // 0 when nothing matches.
        var id = getStringId("${language}_$key")
        if (id <= 0) {
            id = getStringId("us_$key")
        }
        if (id <= 0) {
            id = getStringId("en_$key")
        }
        if (id <= 0) {
            return ""
        }
        return context.getString(id)
    }

    fun getStringId(name: String): Int {
        return getResourceId(name, "string")
    }

    fun getResourceId(name: String, type: String): Int {
        return context.resources.getIdentifier(name, type, context.packageName)
    }

    /**
     * 配置是否是预装模式，1 预装 其它 非预装
     */
    fun setPreStatus(preStatus: String) {
        // Stored as a Boolean, true only for exactly "1".
        putField("preStatus", "1" == preStatus)
    }

    /**
     * get preStatus
     */
    fun isPreStatus(): Boolean {
        // The elvis covers an unset entry, since getField applies its default only on exceptions.
        return getField("preStatus", false) ?: false
    }
}
