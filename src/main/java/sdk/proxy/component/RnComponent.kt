/*
 * Hosts a React Native runtime inside the component router and decides, per event, whether game
 * events go to JavaScript or stay with native components. attachBaseContext installs the pool
 * filter and scans bundle components, initApplication loads native libraries, builds the host and
 * reads stored switches, and the first onCreate starts the task. Starting creates the React
 * context in the background, and when it initializes, one root view is mounted per bundle
 * component. useRGX fixes the routing mode, switches the listed native components off or on and
 * flushes events buffered in forwardEvents. replaceBundles swaps in a new host and keeps the old
 * channel view until releaseOldReactRootView.
 */
package sdk.proxy.component

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.utils.SpUtil
import com.dratetor.event.task.ThreadExecutors
import com.dratetor.event.task.ThreadToken
import com.dratetor.multibundle.protocol.MultiBundleProtocol
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.helper.ComponentEventHelper
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.IntelligentProtocol
import com.dratetor.router.protocol.function.NktProtocol
import com.dratetor.router.protocol.function.ObbProtocol
import com.dratetor.router.protocol.function.PermissionProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.protocol.function.react.ReactCodePushProtocol
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.router.protocol.function.react.ReactNetworkProtocol
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol
import com.dratetor.router.utils.Params

import okhttp3.Interceptor

import sdk.proxy.component.plugin.WebViewResourceHelper
import sdk.proxy.component.react.ProxyReactPackageManager

class RnComponent : ExtendServiceComponent(), ReactHelperProtocol, ChannelComponentLifecycleProtocol.Extra,ReactNetworkProtocol {
  private val ROUND_TABLE_PACKAGE = "com.dratetor.router.component."
  /**
   * Titles whose status useRGX sets to the inverse of the chosen mode, so these components are
   * disabled while RN handles events and enabled otherwise.
   */
  private val listComponents = arrayOf(
    ROUND_TABLE_PACKAGE + "Cocos2dComponent",
    ROUND_TABLE_PACKAGE + "EventManageComponent",
    ROUND_TABLE_PACKAGE + "SetInformationComponent",
    "sdk.proxy.component.RnGetInformationComponent"
  )

  /**
   * Set when the developer root view starts or the React context reports initialized; until then
   * controllEvent emits nothing and can only start the task.
   */
  private var isRNStarted = false
  private val mainReactPackage = MainReactPackage()
  private var mIsUseDeveloperSupport:Boolean = false
  private var multiBundleProtocol: MultiBundleProtocol? = null
  private var obbProtocol: ObbProtocol? = null
  private var codePushProtocol: ReactCodePushProtocol? = null
  private var developMainModule: String? = null

  /**
   * Root views keyed by module name; loadJS fills it, and replaceBundles and onDestroy unmount its
   * entries.
   */
  private val rootViews = mutableMapOf<String, ReactRootView>()
  private var mReactNativeHost: ReactNativeHost? = null
  /**
   * Both hold objects from before the latest replaceBundles and are nulled by
   * releaseOldReactRootView.
   */
  private var preChannelHwyKr: ReactRootView? = null
  private var preReactNativeHost: ReactNativeHost? = null
  /**
   * Read from stored preferences in initApplication; "1" forces useRGX to false whatever else is
   * passed in.
   */
  private var isSwitchNativeForException = ""
  /**
   * Runs on the main looper, so the init-again work after a bundle replacement runs on the UI
   * thread: buffered events are replayed first, then doInitAgain is sent.
   */
  private val handler = object : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      when (msg.what) {
        MSG_WHAT_INIT_AGAIN -> {
          val resendEvents = msg.obj.toString()
          resendEventsBeforeInit(resendEvents)
          sendInitAgainEvent()
        }
      }
    }
  }

  companion object{
    val TAG = RnComponent::class.java.simpleName
    const val MSG_WHAT_INIT_AGAIN = 0
    val GAMES_2D_APPID = listOf("18","32","26")
    const val PARAMS_PREFIX = "proxy_gl_"

    /**
     * 对除ignoreComponent和权限组件以外的组件执行eventName事件，返回第一个非空结果
     */
    fun doOtherComponentMethod(eventName: String, params: Any, ignoreComponent:BaseComponent<*>):Any{
      // Handlers are tried in pool order and the first non-null result stops the loop, so later
      // handlers are never invoked; titles without a component, the ignored component and
      // permission components are skipped, and "" is returned when nothing answers.
      val events = EventMethodPool.instance.getEvents(eventName)
      events?.forEach {
        val component = ComponentHelper.getComponentByTitle(it.title)
        if (component != null&&component != ignoreComponent&&component !is PermissionProtocol){
          val value = ComponentEventHelper.runEvent(it, params)
          if (value != null){
            return value
          }
        }
      }
      return ""
    }
  }

  /**
   * controllEvent returns "" for these names instead of emitting them, even while RN is running,
   * so these checks get no "1" reply.
   */
  private val notSendToRNEvent = listOf<String>(
    "doCheckRequisitePermissions",
    "doCheckPermissions",
    "HasRequisiteSelfPermissions",
    "HasSelfPermissions",
    "event_check_obb", "doCheckObb"
  )

  /**
   * Reads useRGX at each call, so the filter changes as soon as useRGX(value) picks RN mode.
   */
  private suspend fun defaultPredicate(value: BaseComponent<*>): Boolean {
    //启用RGX时不走联运组件，其余组件按自身状态过滤
    if (useRGX && value is ChannelServiceComponent) {
      return false
    }
    return value.status
  }

  @Throws(InterruptedException::class)
  override fun attachBaseContext(context: Context) {
    super.attachBaseContext(context)
    // A method reference, so the filter sees current field values on every evaluation rather than
    // values captured now.
    ProxyPool.instance.globalFilter = this@RnComponent::defaultPredicate
    RnServiceComponentPool.instance.scan()
  }

  override fun initApplication(params: Params) {
    super.initApplication(params)
    var obbKeyParam: String? = null
    val temp = ComponentPool.instance.channelComponent?.getParam(Common.COMPONENT_PARAMS)
    // Falls back to empty Params when there is no channel component or its param is not Params.
    val channelParam = if (temp is Params) temp else Params()
    // Native libraries must be loaded before the host below creates its instance manager.
    SoLoader.init(context, false)
    setReactNativeHost()
    obbProtocol?.let {
      // An empty "p7" becomes null and no key is set; otherwise the text after the first backtick
      // is the key, e.g. "a`b" gives "b". This runs only when obbProtocol is set.
      obbKeyParam = channelParam.getString("p7").let { if (it.isNotEmpty()) it else null }
      obbKeyParam?.apply {
        val publicKey = split("`")[1]
        obbProtocol!!.setPublicKey(publicKey)
      }
    }

    // When non-empty, this stored value overrides the value passed to useRGX.
    isSDKRNOpen = SpUtil.getStringValue(context, "IS_OPEN_RN_MODE", "")
    Debugger.info("isSDKRNOpen = $isSDKRNOpen", TAG)

    isSwitchNativeForException = ToolHelper.spTool()?.getString("isSwitchNativeForException", "") ?: ""
    Debugger.info("isSwitchNativeForException = $isSwitchNativeForException", TAG)
  }

  override fun onCreate(activity: Activity, params: Params) {
    super.onCreate(activity, params)
    // isCocos2dRunOnCreate also sets isStartTask, so the task starts at most once from either
    // path.
    if (!isStartTask) {
      isStartTask = true
      startTask()
    }
    WebViewResourceHelper.addChromeResourceIfNeeded(activity)
  }

  /**
   * 联运热开逻辑
   */
  private fun startTask() {
    // Developer mode mounts developMainModule directly and marks RN started at once; otherwise
    // initBundles waits for the context-initialized callback.
    if (isUseDeveloperSupport()) {
      val rootView = ReactRootView(context)
      rootView.startReactApplication(getReactInstanceManager(), developMainModule)
      isRNStarted = true
      onResume()
    } else {
      initBundles(false, null)
    }
  }

  override fun isUseDeveloperSupport(): Boolean {
    return mIsUseDeveloperSupport
  }

  override fun getReactBundleComponents(): List<ReactBundleProtocol> {
    return RnServiceComponentPool.instance.getReactBundleComponents()
  }

  override fun getChannelReactBundleComponent(): ReactBundleProtocol {
    // Throws when the pool has no channel bundle component.
    return RnServiceComponentPool.instance.getChannelReactBundleComponent()!!
  }

  override fun getReactNativeHost(): ReactNativeHost {
    // Created lazily; replaceBundles swaps the host, so getReactInstanceManager always reaches the
    // current host's manager.
    if (mReactNativeHost == null) {
      setReactNativeHost()
    }
    return mReactNativeHost!!
  }

  /**
   * 根据isSDKGetConfig和useRGX决定是否将游戏事件转发给RN
   */
  fun controllEvent(json: String): String {
    Debugger.info("controllEvent", TAG)
    val data = JSON.parseObject(json)
    // A body that fails to parse to an object, or has no eventName, yields "".
    val eventName = data?.getString("eventName") ?: ""
    markSetLanguage(eventName, json)
    (ComponentPool.instance.getComponent(NktProtocol::class.java.canonicalName ?: "") as? NktProtocol)?.sendGameEventInfo(json)
    // Order of checks: with isSDKGetConfig a doInit is emitted and answered "1" even when useRGX
    // is off; otherwise only RN mode forwards anything.
    if (isSDKGetConfig && "doInit" == eventName) {
      RnHelper.emitEvent(getReactInstanceManager(), "sendEvent", json)
      return "1"
    } else if (useRGX) {
      // The "updateRNRunState" notice is sent only on the first event handled in RN mode.
      if (!isSetRnRunningState) {
        ComponentEventHelper.eventHandler("updateRNRunState", "true")
        isSetRnRunningState = true
      }
      //发送事件给RN
      Debugger.info(json, TAG)
      Debugger.info("isRNStarted = $isRNStarted", TAG)
      if (isRNStarted) {
        getReactInstanceManager()?.apply {
          Debugger.info("eventName = $eventName", TAG)
          if (notSendToRNEvent.contains(eventName)) {
            return ""
          }
          RnHelper.emitEvent(this, "sendEvent", json)
        } ?: Debugger.info("reactInstanceManager is null, can't send event to react native", TAG)
        return "1"
      }
      // Events arriving before RN starts are not buffered; an onCreate for PublishActivity starts
      // the task, and the caller gets "".
      if (isCocos2dRunOnCreate(json)) {
        startTask()
      }
      return ""
    } else {
      return ""
    }
  }

  private var isSDKRNOpen = ""
  private val forwardEvents = mutableMapOf<String, String>()
  private fun markSetLanguage(eventName: String, json: String) {
    // Matched case-insensitively. Outside RN mode only the latest language event is kept under
    // "sendEvent", which useRGX flushes if RN mode is chosen.
    if (eventName.equals("setLanguage", true) || eventName.equals("event_setLanguage", true)) {
      if (!useRGX) {
        forwardEvents["sendEvent"] = json
      }
      if (isSDKGetConfig) {
        RnHelper.emitEvent(getReactInstanceManager(), "sendEvent", json)
      }
    }
  }

  private var isStartTask = false
  private fun isCocos2dRunOnCreate(json: String): Boolean {
    // Missing or empty eventData is parsed as "{}". For
    // {"eventName":"onCreate","eventData":"{\"activity\":\"PublishActivity\"}"} the method returns
    // true.
    val data = JSON.parseObject(json) ?: JSONObject()
    val eventName = data.getString("eventName")
    if ("onCreate" != eventName) return false
    val tempEventData = data.getString("eventData")
    val eventData = JSON.parseObject(if (TextUtils.isEmpty(tempEventData)) "{}" else tempEventData)
    val value = "PublishActivity" == eventData["activity"]
    if (value) {
      isStartTask = true
      val params = Params()
      params.params = eventData
      // This component is excluded so the forwarded onCreate does not come back here.
      doOtherComponentMethod("onCreate", params, this)
    }
    return value
  }

  /**
   * 启用RGX时将setValue转发给RN，未启用时缓存PreStatus待启用后转发
   */
  fun controllSetValue(params: Params) {
    Debugger.info("controllSetValue", TAG)
    // In RN mode every setValue is emitted; otherwise only the PreStatus key is buffered, each
    // newer one replacing the last.
    if (useRGX) {
      //发送事件给RN
      RnHelper.emitEvent(getReactInstanceManager(), "setValue", params.toString())
    }
    if (!useRGX && "PreStatus" == params.getString("key")) {
      forwardEvents["setValue"] = params.toString()
    }
  }

  fun controllGetValueBykey(key: String): String {
    // Key "uid" reads field "proxy_gl_uid"; a null field yields "".
    return ProxyPool.instance.getField(PARAMS_PREFIX + key, "") ?: ""
  }

  private var useRGX = false
  private var isSendUseRGX = false
  fun useRGX(value: String) {
    // The mainland check runs before the once-only guard, so it forces false on every call; other
    // calls after the first return early.
    if (isMainlandThreeChannel()) {
      useRGX = false
      return
    }
    if (isSendUseRGX) {
      return
    }
    isSendUseRGX = true
    AppInfoData.setIsOpenRNMode(value)
    // Example: isSwitchNativeForException "" and isSDKRNOpen "0" with value "1" gives false,
    // because a non-empty stored switch beats the value.
    useRGX = if ("1" == isSwitchNativeForException) {
      false
    } else {
      if (isSDKRNOpen.isEmpty()) {
        "1" == value
      } else {
        "1" == isSDKRNOpen
      }
    }
    (ComponentPool.instance.getComponent(IntelligentProtocol::class.java.canonicalName ?: "") as? IntelligentProtocol)?.let {
      // When an IntelligentProtocol component exists, its stored flag wins, with the computed mode
      // as the default.
      useRGX = SpUtil.getBooleanValue(context, "INTELLIGENT_RN_STATE_KEY", useRGX)
      Debugger.info("intelligent_rn_state_key = $useRGX", TAG)
    }
    ComponentEventHelper.eventHandler("updateRNRunState", "${useRGX}")
    listComponents.forEach {
      Debugger.info(it, TAG)
      changeComponentStatus(it, !useRGX)
    }
    // If RN mode is not chosen, the buffer is kept, but later calls return early, so it is not
    // sent from here.
    if (useRGX && forwardEvents.isNotEmpty()) {
      for ((jsEvent, json) in forwardEvents) {
        RnHelper.emitEvent(getReactInstanceManager(), jsEvent, json)
      }
      forwardEvents.clear()
    }
  }

  private fun isMainlandThreeChannel(): Boolean {
    // Example: extraSign "_cn_cn" with channel "hwy" is not mainland, while any channel outside
    // hwyChannel is.
    return "_cn_cn" == projectInfo().extraSign && !hwyChannel.contains(projectInfo().channel)
  }

  private val hwyChannel = arrayOf("ftty", "hwy_androidc", "hwy_android", "hwy")
  fun useDeveloperSupport(value: String) {
    mIsUseDeveloperSupport = "1" == value
  }

  private var isSDKGetConfig = false
  fun setSDKConfig(isSdkConfig: Boolean) {
    Debugger.debug("setSDKConfig = $isSdkConfig", TAG)
    isSDKGetConfig = isSdkConfig
  }

  fun setDevelopMainModule(value: String) {
    developMainModule = value
  }

  //互游渲染
  private var channelModuleName: String = ""
  fun replaceBundles(resendEvents: String) {
    try {
      // A channel root view and host still kept from an earlier replacement are released first.
      // The channel root view is taken out before the others are unmounted. It stays mounted, with
      // the old host kept in `preReactNativeHost`, until `releaseOldReactRootView` runs.
      releaseOldReactRootView()
      preChannelHwyKr = rootViews.remove(channelModuleName)
      rootViews.forEach { (_, value) -> value.unmountReactApplication() }
      rootViews.clear()

      preReactNativeHost = mReactNativeHost
      // mReactNativeHost now points to the new host, so initBundles registers its listener and
      // creates the context on the new manager.
      setReactNativeHost()
      initBundles(true, resendEvents)
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
      // On any failure, sendInitSuccessEvent is emitted on whichever host is current instead of
      // the init-again path.
      sendInitSuccessEvent()
    }
  }

  fun releaseOldReactRootView() {
    Debugger.info("releaseOldReactRootView", TAG)
    // Each field is nulled after release, so a second call does nothing.
    preChannelHwyKr?.let {
      Debugger.info("preChannelHwyKr unmountReactApplication",TAG)
      it.unmountReactApplication()
      preChannelHwyKr = null
    }
    preReactNativeHost?.let {
      Debugger.info("preReactNativeHost clear",TAG)
      it.clear()
      preReactNativeHost = null
    }
  }

  private fun sendInitSuccessEvent() {
    val data = JSONObject()
    data["eventName"] = "sendInitSuccessEvent"
    RnHelper.emitEvent(getReactInstanceManager(), "codePushEvent", data.toString())
  }

  private fun sendInitAgainEvent() {
    val data = JSONObject()
    data["eventName"] = "doInitAgain"
    // The stored "initParams" JSON text is parsed and sent as the event's data object.
    data["eventData"] = JSON.parseObject(ToolHelper.spTool()?.getString("initParams"))
    RnHelper.emitEvent(getReactInstanceManager(), "sendEvent", data.toJSONString())
  }

  //重新发送初始化前缓存的事件，含eventName的按sendEvent发送，其余按setValue发送
  private fun resendEventsBeforeInit(resendEvents: String) {
    // Any element whose JSON text contains "eventName" anywhere goes as sendEvent, e.g.
    // [{"eventName":"login"},{"key":"PreStatus"}] sends the first as sendEvent and the second as
    // setValue.
    for (event in JSON.parseArray(resendEvents)) {
      val eventJson = event.toString()
      if (eventJson.contains("eventName")) {
        RnHelper.emitEvent(getReactInstanceManager(), "sendEvent", eventJson)
        continue
      }
      RnHelper.emitEvent(getReactInstanceManager(), "setValue", eventJson)
    }
  }

  override fun getReactInstanceManager(): ReactInstanceManager {
    return getReactNativeHost().reactInstanceManager
  }

  private fun changeComponentStatus(title: String, status: Boolean) {
    ComponentHelper.getComponentByTitle(title)?.status = status
  }

  private var isSetRnRunningState = false
  override fun onPause() {
    super.onPause()
    Debugger.info("---onPause---$activity",TAG)
    // Pause is forwarded only when an activity is attached; resume is posted to the UI thread.
    activity?.let { getReactInstanceManager().onHostPause(it) }
  }

  override fun onResume() {
    super.onResume()
    Debugger.info("---onResume---$activity",TAG)
    ThreadExecutors.run({ activity?.let { getReactInstanceManager().onHostResume(it) } }, ThreadToken.UI)
  }

  override fun onDestroy() {
    super.onDestroy()
    Debugger.info("---onDestroy---$activity ,${projectInfo().appId}",TAG)
    // For these appIds onDestroy neither destroys the host nor unmounts root views.
    if(GAMES_2D_APPID.contains(projectInfo().appId)){
      return
    }
    getReactInstanceManager().onHostDestroy(activity)
    rootViews.forEach { (_, rootView) ->
      rootView.unmountReactApplication()
    }
  }

  /**
   * 原生通知RN退出
   */
  override fun exitGame() {
    // Outside RN mode exit is not forwarded at all.
    if (useRGX) {
      val data = JSONObject()
      data["eventName"] = "doExit"
      RnHelper.emitEvent(getReactInstanceManager(), "sendEvent", data.toString())
    }
  }

  /**
   *  @param isReleasePreObj 为true时在RN初始化完成后重发resendEvents并发送doInitAgain事件
   */
  private fun initBundles(isReleasePreObj: Boolean, resendEvents: String?) {

    //注册事件监听
    getReactInstanceManager().addReactInstanceEventListener(object : ReactInstanceManager.ReactInstanceEventListener {
      // The listener removes itself after the first initialization so later contexts do not load
      // bundles again; a replacement posts its replay through the main-thread handler.
      override fun onReactContextInitialized(context: ReactContext) {
        initJSForComponents()
        isRNStarted = true
        getReactInstanceManager().removeReactInstanceEventListener(this)
        if (isReleasePreObj) {
          handler.sendMessage(handler.obtainMessage(MSG_WHAT_INIT_AGAIN, resendEvents))
        }
      }
    })
    //后台创建ReactContext
    getReactInstanceManager().createReactContextInBackground()
    //开启Host才会才开视图
    onResume()
  }

  //初始化组件中的Bundle
  private fun initJSForComponents() {
    val bundles: List<ReactBundleProtocol> = RnServiceComponentPool.instance.getReactBundleComponents()
    bundles.forEach {
      // Only components in group "react_native", case-insensitive, are loaded; each is cast to
      // ServiceComponent, and those with a null bundle or module name are skipped.
      if ((it as ServiceComponent).getGroup().equals("react_native", true)) {
        val bundleName = it.bundleName()
        val moduleName = it.moduleName()
        if (bundleName == null || moduleName == null) {
          return@forEach
        }
        loadJS(bundleName, moduleName)
      }
    }
  }

  private fun loadJS(bundleName: String, moduleName: String) {
    Debugger.info("RnComponent bundleName = $bundleName, moduleName =$moduleName",TAG)
    val rootView = ReactRootView(context)
    rootViews[moduleName] = rootView
    // The last module whose name starts with "channel" is the one replaceBundles keeps mounted
    // during a swap.
    if (moduleName.startsWith("channel")) {
      channelModuleName = moduleName
    }
    // With both protocols present, the bundle file is loaded as an extra script into the current
    // host before the app starts; otherwise the root view uses what the host already loaded.
    if (codePushProtocol != null && multiBundleProtocol != null) {
      val source = codePushProtocol!!.getJsBundleFile(bundleName)
      multiBundleProtocol!!.loadScript(getReactNativeHost(), source)
    }
    rootView.startReactApplication(getReactInstanceManager(), moduleName)
  }

  private fun setReactNativeHost() {
    // These callbacks read the fields at call time, not when the host is built.
    mReactNativeHost = object : ReactNativeHost(application) {
      override fun getUseDeveloperSupport(): Boolean {
        return mIsUseDeveloperSupport
      }

      override fun getPackages(): List<ReactPackage> {
        return getAllPackages()
      }

      // Empty when codePushProtocol is absent or has no file for "basic".
      override fun getJSBundleFile(): String {
        //默认加载basic对应的bundle文件，取不到时返回空字符串
        if (codePushProtocol != null) {
          val jsBundleFile: String? = codePushProtocol!!.getJsBundleFile("basic")
          if (jsBundleFile != null) {
            return jsBundleFile
          }
        }
        return ""
      }

      override fun getJSMainModuleName(): String {
        return "index"
      }
    }
  }

  private val interceptors = mutableListOf<Interceptor>()
  private val networkInterceptors = mutableListOf<Interceptor>()
  private fun getAllPackages(): List<ReactPackage> {
    //网络相关
    if(interceptors.isNotEmpty()||networkInterceptors.isNotEmpty()){
      OkHttpClientProvider.setOkHttpClientFactory{
        val builder = OkHttpClientProvider.createClientBuilder(context)
        interceptors.forEach {
          builder.addInterceptor(it)
        }
        networkInterceptors.forEach {
          builder.addNetworkInterceptor(it)
        }
        return@setOkHttpClientFactory builder.build()
      }
    }
    //添加自定义包
    val bundles = arrayListOf<ReactPackage>()
    // Packages from bundle components come first, null ones skipped, followed by the main package
    // and ProxyReactPackageManager.
    getReactBundleComponents().forEach {
      val reactPackage = it.getReactPackage()
      if(reactPackage != null)bundles.add(reactPackage as ReactPackage)
    }
    bundles.add(mainReactPackage)
    bundles.add(ProxyReactPackageManager())
    return bundles
  }

  override fun addInterceptor(interceptor: Interceptor): ReactNetworkProtocol {
    // Returns this so calls can be chained.
    this.interceptors.add(interceptor)
    return this
  }

  override fun addNetworkInterceptor(interceptor: Interceptor): ReactNetworkProtocol {
    this.networkInterceptors.add(interceptor)
    return this
  }
}
