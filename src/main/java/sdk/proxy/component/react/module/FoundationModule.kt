package sdk.proxy.component.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.CollectionProtocol
import com.obbedex.http.HttpUtility
import com.obbedex.http.config.HttpMethod

/**
 * JS 的表单请求与事件采集
 */
class FoundationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var collectionProtocol: CollectionProtocol? = null

    init {
        inject()
    }

    /**
     * POST 表单，结果（成功或失败）都通过 promise 返回，见 PostFormCallback
     */
    @ReactMethod
    fun postForm(url: String, requestType: Int, params: ReadableMap, promise: Promise) {
        val form = mutableMapOf<String, String>()
        val iterator = params.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            form[key] = ReactMapUtils.getMapStringValue(params, key)
        }
        HttpUtility.getInstance().execute(HttpMethod.POST, url, form, PostFormCallback(url, requestType, promise))
    }

    /**
     * 采集事件：eb、ep、em、eone、au
     */
    @ReactMethod
    fun collectEvent(readableMap: ReadableMap) {
        val collectInfo = CollectInfo()
        collectInfo.eb = ReactMapUtils.getMapStringValue(readableMap, "eb")
        collectInfo.ep = ReactMapUtils.getMapStringValue(readableMap, "ep")
        collectInfo.em = ReactMapUtils.getMapStringValue(readableMap, "em")
        collectInfo.eone = ReactMapUtils.getMapStringValue(readableMap, "eone")
        collectInfo.au = ReactMapUtils.getMapStringValue(readableMap, "au")
        collectionProtocol?.collectEvent(collectInfo)
    }

    override fun getName(): String = "FoundationModule"
}
