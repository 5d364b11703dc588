/*
 * Runs the generated setup functions in one fixed sequence and routes named events to
 * ComponentEventHelper. The constructor is private, so the class is never instantiated; both entry
 * points live in the companion object and are exposed as static methods for Java callers. init
 * first runs the component steps, then the autowired steps, so all component steps have returned
 * before the first autowired step starts. eventHandler turns any Exception thrown during dispatch
 * into a toast, an error report and an empty-string result, so callers get a value instead of a
 * throw.
 */
package com.dratetor.router.service

import com.dratetor.router.core.Util
import com.dratetor.router.extra.gen.component.initAdComponent
import com.dratetor.router.extra.gen.component.initAutowiredAdComponent
import com.dratetor.router.extra.gen.component.initAutowiredAppToolComponent
import com.dratetor.router.extra.gen.component.initAutowiredCodePushComponent
import com.dratetor.router.extra.gen.component.initAutowiredFileToolComponent
import com.dratetor.router.extra.gen.component.initAutowiredGameProxyToolComponent
import com.dratetor.router.extra.gen.component.initAutowiredGetInformationComponent
import com.dratetor.router.extra.gen.component.initAutowiredHWYCollectComponent
import com.dratetor.router.extra.gen.component.initAutowiredProjectToolComponent
import com.dratetor.router.extra.gen.component.initAutowiredRnComponent
import com.dratetor.router.extra.gen.component.initAutowiredRnSdkComponent
import com.dratetor.router.extra.gen.component.initAutowiredScreenShotComponent
import com.dratetor.router.extra.gen.component.initAutowiredShareRouterComponent
import com.dratetor.router.extra.gen.component.initAutowiredUniversalComponent
import com.dratetor.router.extra.gen.component.initAutowiredAdRouterModule
import com.dratetor.router.extra.gen.component.initAppToolComponent
import com.dratetor.router.extra.gen.component.initAppsFlyerComponent
import com.dratetor.router.extra.gen.component.initBatteryComponent
import com.dratetor.router.extra.gen.component.initAutowiredBatteryModule
import com.dratetor.router.extra.gen.component.initCheckToolComponent
import com.dratetor.router.extra.gen.component.initCodePushComponent
import com.dratetor.router.extra.gen.component.initAutowiredCodePushModule
import com.dratetor.router.extra.gen.component.initDataStationComponent
import com.dratetor.router.extra.gen.component.initDeviceCapComponent
import com.dratetor.router.extra.gen.component.initAutowiredDeviceInfoModule
import com.dratetor.router.extra.gen.component.initDiskToolComponent
import com.dratetor.router.extra.gen.component.initDownloadToolComponent
import com.dratetor.router.extra.gen.component.initAutowiredEditTextModule
import com.dratetor.router.extra.gen.component.initEventManageComponent
import com.dratetor.router.extra.gen.component.initAutowiredEventModule
import com.dratetor.router.extra.gen.component.initFacebookComponent
import com.dratetor.router.extra.gen.component.initFacebookShareComponent
import com.dratetor.router.extra.gen.component.initFcmComponent
import com.dratetor.router.extra.gen.component.initFileToolComponent
import com.dratetor.router.extra.gen.component.initFirebaseComponent
import com.dratetor.router.extra.gen.component.initAutowiredForceUpdateModule
import com.dratetor.router.extra.gen.component.initAutowiredFoundationModule
import com.dratetor.router.extra.gen.component.initGameProxyToolComponent
import com.dratetor.router.extra.gen.component.initGeneralComponent
import com.dratetor.router.extra.gen.component.initGetInformationComponent
import com.dratetor.router.extra.gen.component.initAutowiredGoogleCallModule
import com.dratetor.router.extra.gen.component.initHWYCollectComponent
import com.dratetor.router.extra.gen.component.initHWYGooglePayComponent
import com.dratetor.router.extra.gen.component.initImageComponent
import com.dratetor.router.extra.gen.component.initIoToolComponent
import com.dratetor.router.extra.gen.component.initMediaToolComponent
import com.dratetor.router.extra.gen.component.initMultiBundleComponent
import com.dratetor.router.extra.gen.component.initPermissionComponent
import com.dratetor.router.extra.gen.component.initAutowiredProjectInfoModule
import com.dratetor.router.extra.gen.component.initProjectToolComponent
import com.dratetor.router.extra.gen.component.initQrComponent
import com.dratetor.router.extra.gen.component.initReflectToolComponent
import com.dratetor.router.extra.gen.component.initRnAdRouterComponent
import com.dratetor.router.extra.gen.component.initRnAppflyerComponent
import com.dratetor.router.extra.gen.component.initRnChannelHwyMysComponent
import com.dratetor.router.extra.gen.component.initRnComponent
import com.dratetor.router.extra.gen.component.initRnFacebookComponent
import com.dratetor.router.extra.gen.component.initRnFirebaseComponent
import com.dratetor.router.extra.gen.component.initRnForceUpdateComponent
import com.dratetor.router.extra.gen.component.initRnGoogleComponent
import com.dratetor.router.extra.gen.component.initRnGooglepayComponent
import com.dratetor.router.extra.gen.component.initRnSdkComponent
import com.dratetor.router.extra.gen.component.initRnSdkInitComponent
import com.dratetor.router.extra.gen.component.initRnShareComponent
import com.dratetor.router.extra.gen.component.initRnVoiceComponent
import com.dratetor.router.extra.gen.component.initRnWhatsappComponent
import com.dratetor.router.extra.gen.component.initRnYcComponent
import com.dratetor.router.extra.gen.component.initAutowiredRnYcModule
import com.dratetor.router.extra.gen.component.initScreenShotComponent
import com.dratetor.router.extra.gen.component.initScreenToolComponent
import com.dratetor.router.extra.gen.component.initSetInformationComponent
import com.dratetor.router.extra.gen.component.initShareLineComponent
import com.dratetor.router.extra.gen.component.initShareRouterComponent
import com.dratetor.router.extra.gen.component.initShareWhatsAppComponent
import com.dratetor.router.extra.gen.component.initSpToolComponent
import com.dratetor.router.extra.gen.component.initSplashComponent
import com.dratetor.router.extra.gen.component.initStringToolComponent
import com.dratetor.router.extra.gen.component.initUniversalComponent
import com.dratetor.router.helper.ComponentEventHelper

/**
 * 通过生成的 initXXX 方法初始化所有组件及其自动注入
 */
class ServiceLoader private constructor() {
    companion object {

        @Synchronized
        @JvmStatic
        fun init() {
            // This block holds the component steps. Add any new initXxxComponent call within it,
            // so that it still completes before the first autowired call below.
            initDiskToolComponent()
            initShareLineComponent()
            initQrComponent()
            initRnComponent()
            initGetInformationComponent()
            initRnGoogleComponent()
            initIoToolComponent()
            initImageComponent()
            initRnAppflyerComponent()
            initProjectToolComponent()
            initStringToolComponent()
            initAdComponent()
            initEventManageComponent()
            initDownloadToolComponent()
            initAppToolComponent()
            initScreenToolComponent()
            initMediaToolComponent()
            initRnYcComponent()
            initFacebookShareComponent()
            initGeneralComponent()
            initReflectToolComponent()
            initFirebaseComponent()
            initUniversalComponent()
            initRnWhatsappComponent()
            initSetInformationComponent()
            initDeviceCapComponent()
            initSplashComponent()
            initRnVoiceComponent()
            initFacebookComponent()
            initRnFirebaseComponent()
            initRnSdkComponent()
            initScreenShotComponent()
            initShareWhatsAppComponent()
            initCheckToolComponent()
            initFcmComponent()
            initFileToolComponent()
            initShareRouterComponent()
            initRnSdkInitComponent()
            initHWYCollectComponent()
            initCodePushComponent()
            initRnFacebookComponent()
            initRnAdRouterComponent()
            initRnForceUpdateComponent()
            initDataStationComponent()
            initRnShareComponent()
            initAppsFlyerComponent()
            initMultiBundleComponent()
            initRnGooglepayComponent()
            initHWYGooglePayComponent()
            initRnChannelHwyMysComponent()
            initGameProxyToolComponent()
            initBatteryComponent()
            initPermissionComponent()
            initSpToolComponent()
            // Autowired steps start only here, after the last component step has returned. Moving
            // one of them above the component block changes which components have been set up by
            // the time it runs. Within each block the steps simply run in the order written, so
            // any dependency between two steps of the same block rests on that order.
            initAutowiredRnComponent()
            initAutowiredGetInformationComponent()
            initAutowiredProjectToolComponent()
            initAutowiredAdComponent()
            initAutowiredAppToolComponent()
            initAutowiredUniversalComponent()
            initAutowiredRnSdkComponent()
            initAutowiredScreenShotComponent()
            initAutowiredFileToolComponent()
            initAutowiredShareRouterComponent()
            initAutowiredHWYCollectComponent()
            initAutowiredCodePushComponent()
            initAutowiredGameProxyToolComponent()
            // From here to the end of init come the Module variants, which run after every
            // Autowired...Component call.
            initAutowiredEditTextModule()
            initAutowiredAdRouterModule()
            initAutowiredDeviceInfoModule()
            initAutowiredFoundationModule()
            initAutowiredForceUpdateModule()
            initAutowiredEventModule()
            initAutowiredBatteryModule()
            initAutowiredProjectInfoModule()
            initAutowiredCodePushModule()
            initAutowiredGoogleCallModule()
            initAutowiredRnYcModule()
        }

        /**
         * 分发事件，出错时提示并上报异常，返回空字符串
         */
        @JvmStatic
        fun eventHandler(eventName: String, params: Any?): Any? {
            // The try is an expression. Its value is the helper's result on success, or the empty
            // string from the catch branch, and the function returns that value.
            return try {
                // Whatever the helper returns, null included, is passed back unchanged. eventName
                // and params are forwarded as given, with no checks here.
                ComponentEventHelper.eventHandler(eventName, params)
            } catch (e: Exception) {
                // Only Exception subclasses reach this branch; an Error thrown by the helper
                // passes through uncaught. On failure the user first sees an error toast, then the
                // exception is reported, and the caller receives the empty string. The caller
                // cannot tell that result apart from a handler that itself returned an empty
                // string. For example, if the helper throws IllegalStateException, the call
                // returns "" instead of throwing.
                Util.toastError()
                // The caught exception itself is reported, so its stack trace shows where it was
                // thrown inside the dispatch, not this wrapper.
                Util.sendErrorMessageWithNkt(e)
                ""
            }
        }

    }
}
