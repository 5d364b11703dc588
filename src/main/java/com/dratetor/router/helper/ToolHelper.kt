/*
 * Gives typed access to the tool components kept in ComponentPool under their protocol class
 * names, with one accessor per protocol, all using the same private lookup. Nothing is cached
 * here: every call queries the pool, so the result reflects what is registered at call time.
 */
package com.dratetor.router.helper

import com.dratetor.router.pool.ComponentPool
import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.CheckToolProtocol
import sdk.proxy.protocol.DiskToolProtocol
import sdk.proxy.protocol.DownloadToolProtocol
import sdk.proxy.protocol.FileToolProtocol
import sdk.proxy.protocol.GameProxyToolProtocol
import sdk.proxy.protocol.MediaToolProtocol
import sdk.proxy.protocol.ProjectToolProtocol
import sdk.proxy.protocol.ReflectToolProtocol
import sdk.proxy.protocol.SPToolProtocol
import sdk.proxy.protocol.ScreenToolProtocol
import sdk.proxy.protocol.StringToolProtocol

/**
 * 工具组件的入口：每个方法返回实现该协议的第一个组件，没有时为 null。
 * HwyToolModule 通过 INSTANCE 字段反射调用这些无参方法。
 */
object ToolHelper {

    /**
     * The reified T lets this generic lookup use T's class name as the pool key. The as? cast
     * turns a missing entry, or one of another type, into null instead of throwing.
     */
    private inline fun <reified T> tool(): T? =
        ComponentPool.getInstance().getComponent(T::class.java.name) as? T

    fun appTool(): AppToolProtocol? = tool()

    fun gameProxyTool(): GameProxyToolProtocol? = tool()

    fun reflectTool(): ReflectToolProtocol? = tool()

    fun stringTool(): StringToolProtocol? = tool()

    fun spTool(): SPToolProtocol? = tool()

    fun projectTool(): ProjectToolProtocol? = tool()

    fun checkTool(): CheckToolProtocol? = tool()

    fun screenTool(): ScreenToolProtocol? = tool()

    fun downloadTool(): DownloadToolProtocol? = tool()

    fun fileTool(): FileToolProtocol? = tool()

    fun diskTool(): DiskToolProtocol? = tool()

    fun mediaTool(): MediaToolProtocol? = tool()
}
