package com.dratetor.router.service

import com.dratetor.router.core.Util
import com.dratetor.router.extra.gen.component.initAutowiredGetInformationComponent
import com.dratetor.router.extra.gen.component.initEventManageComponent
import com.dratetor.router.extra.gen.component.initGetInformationComponent
import com.dratetor.router.extra.gen.component.initSetInformationComponent
import com.dratetor.router.helper.ComponentEventHelper

/**
 * 通过生成的 initXXX 方法初始化所有组件及其自动注入
 */
class ServiceLoader private constructor() {
    companion object {

        @Synchronized
        @JvmStatic
        fun init() {
            // Init runs in two fixed phases. Every initXXXComponent registration comes first, and
            // the initAutowiredXXX injection calls start only after the last of them. A new
            // component's init belongs in this first block so that all registrations have run
            // before any injection step. Within the block the calls run exactly in listed order,
            // so moving one changes when that component exists relative to the others.
            // Only components that are built are listed; the full order of both phases is the one
            // in the first commit's ServiceLoader.kt, where the calls still missing come back.
            initGetInformationComponent()
            initEventManageComponent()
            initSetInformationComponent()
            // The injection phase begins here. Each initAutowiredXXX call handles the class its
            // name ends with. By this point every component above has been registered, whatever
            // order they were listed in.
            initAutowiredGetInformationComponent()
            // From here the injection targets are modules, observers, an activity and similar
            // classes rather than components. They follow the same rule of running after every
            // registration.
        }

        /**
         * 分发事件，出错时提示并上报异常，返回空字符串
         */
        @JvmStatic
        fun eventHandler(eventName: String, params: Any?): Any? {
            // The result is whatever ComponentEventHelper.eventHandler returns, possibly null. Any
            // Exception it throws is swallowed and turned into an empty string, so a caller sees
            // "" both for a failed dispatch and for a handler that returns "" itself. Only
            // Exception is caught: Errors such as OutOfMemoryError pass straight to the caller
            // without the toast or the report.
            return try {
                // eventName selects the handler, and params is forwarded unchanged, null included.
                ComponentEventHelper.eventHandler(eventName, params)
            } catch (e: Exception) {
                // The toast is shown before the report is sent. If either call throws, that
                // exception escapes this catch and no fallback value is returned.
                Util.toastError()
                // The caught exception is reported here. The fallback "" below is returned only
                // after both calls complete.
                Util.sendErrorMessageWithNkt(e)
                ""
            }
        }

    }
}
