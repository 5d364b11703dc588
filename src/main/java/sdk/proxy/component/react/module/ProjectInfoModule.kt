/*
 * Gives JavaScript a snapshot of project and device settings as module constants, and lets it
 * change the area or read the device identifier. Each projectInfo call reads the shared
 * ProjectInfo from ProxyPool, so setArea changes the same object that getConstants reads.
 */
package sdk.proxy.component.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.helper.ParamsHelper
import com.dratetor.router.model.ProjectInfo
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.utils.Params

import sdk.proxy.protocol.StringToolProtocol

class ProjectInfoModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * This field is read only through safe calls, so while it is null the emptiness check is
     * skipped and only the "{}" test filters plugin parameters.
     */
    private var stringToolProtocol: StringToolProtocol? = null
    /**
     * While this is null, deviceId and networkInfo are null constants and getImei returns the
     * empty string.
     */
    private var collectionProtocol: CollectionProtocol? = null
    init {
        // inject runs during construction, before JavaScript can read any constant or call a
        // method.
        inject()
    }
    override fun getConstants(): Map<String, Any?> {
        // If the XML params are missing, an empty Params is used, so the property lookups below
        // still run.
        val paramsXML = ProxyPool.getInstance()
            .getField<Params>("RT_SdkXmlParams") ?: Params()
        return mapOf(
            "channel" to projectInfo().channel,
            "appTitle" to projectInfo().appTitle,
            "appKey" to projectInfo().appKey,
            "serverVersion" to projectInfo().serverVersion,
            "appId" to projectInfo().appId,
            "languageName" to projectInfo().languageName,
            "area" to projectInfo().area,
            "extraSign" to projectInfo().extraSign,
            "enterType" to projectInfo().enterType,
            "proDomain" to projectInfo().proDomain,
            "sitDomain" to projectInfo().sitDomain,
            "proxyDomain" to projectInfo().proxyDomain,
            "currentPluginsLength" to projectInfo().currentPlugins.size,
            "adCode" to ChannelHelper.adCode,
        ).let { constants ->
            val paramsConstants: MutableMap<String, Any?> = mutableMapOf()
            // For each plugin, for example one named pay whose sdkParams_pay value is V, this adds
            // the key pay_init_params with the value V.
            projectInfo().currentPlugins.onEach {
                //{}不允许传递过去
                val paramInfo =
                    ParamsHelper.getSdkXmlProperty("sdkParams_" + "${it}", paramsXML)
                if (stringToolProtocol?.isEmpty(paramInfo) == true || paramInfo.trim()
                        .toString() == "{}"
                ) {
                    return@onEach
                }
                paramsConstants["${it}_init_params"] = paramInfo
            }
            constants + paramsConstants
        }.apply {
            // The cast relies on the map built by plus being mutable at runtime; apply returns
            // that same map with the entries below added.
            this as MutableMap<String, Any?>
            // isYcProxy is true for any enterType except zero.
            this += mapOf(
                "nativeCode" to projectInfo().nativeCode,
                "mmAppId" to ParamsHelper.getSdkXmlProperty("mmAppId", paramsXML),
                "mmAppSecret" to ParamsHelper.getSdkXmlProperty("mmAppSecret", paramsXML),
                "isYcProxy" to (projectInfo().enterType != 0),
                "packageName" to reactApplicationContext.packageName,
                "deviceId" to collectionProtocol?.imei,
                "networkInfo" to collectionProtocol?.simCardCourtryCodeAndWorkCode,
                "ignoreYCCheck" to projectInfo().ignoreYCCheck,
                "clientDomain" to projectInfo().clientDomain,
            )
        }
    }

    @ReactMethod
    fun setArea(area: String) {
        // This is not a blocking method, so it runs asynchronously and returns nothing to
        // JavaScript.
        projectInfo().area = area
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getImei(): String {
        return collectionProtocol?.imei ?: ""
    }

    override fun getName(): String {
        return "ProjectInfoModule"
    }

    private fun projectInfo(): ProjectInfo {
        return ProxyPool.getInstance().projectInfo
    }
}
