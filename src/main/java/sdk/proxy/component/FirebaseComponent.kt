/*
 * Reports game lifecycle events to Firebase Analytics and, in parallel, to CollectionHelper as
 * CollectInfo records tagged "FireBase". onCreate applies Remote Config settings and XML defaults,
 * then starts a fetch-and-activate. When that completes, it logs each flag in PARAMETERS that
 * reads true. onCreate also logs "sdk_installs" once per app version code, which it tracks in
 * SharedPreferences. Each callback override pairs one Firebase event with one collection call;
 * customEvent is shared by the install check and createRole.
 */
package sdk.proxy.component

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import bjm.fastjson.JSONObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dratetor.router.component.OverseasAdServiceComponent
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.protocol.function.AdFirebaseProtocol
import com.dratetor.router.utils.Params
import sdk.proxy.firebase.kt.R

class FirebaseComponent : OverseasAdServiceComponent(), AdFirebaseProtocol {

    companion object {
        val TAG: String = FirebaseComponent::class.java.simpleName

        const val SP_FILE = "firebase_sdk_install_sp"
        const val SP_KEY = "af_install_versioncode"

        /**
         * Remote Config boolean keys; each key whose value is true is also logged as an analytics
         * event with the same name.
         */
        val PARAMETERS: Array<String> = arrayOf(
            "will_tutorial_complete_android",
            "will_churn_android",
            "will_spend_android"
        )
    }

    override fun onCreate(activity: Activity, params: Params) {
        Debugger.info("initApplication")
        try {
            // A builder with no options set, so Remote Config keeps its default fetch settings.
            val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                    .build()

            val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            // These defaults are what getBoolean returns for a key until a fetched value has been
            // activated.
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

            // 更新缓存
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this.activity!!) { task ->
                try {
                    // The listener is bound to this.activity with !!, so a null activity throws
                    // before any install check and lands in the outer catch.
                    Debugger.info("task.isSuccessful() = " + task.isSuccessful, TAG)
                    // The && short-circuits, so task.result is only read when the task succeeded.
                    Debugger.info("task.getResult() = " + (task.isSuccessful && task.result), TAG)

                    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    // One empty Bundle is reused for every flag event.
                    val bundle = Bundle()
                    for (parameter in PARAMETERS) {
                        Debugger.info("parameter = $parameter", TAG)
                        // This runs after failed fetches too, so it reads whatever values are
                        // active, defaults included.
                        val result = firebaseRemoteConfig.getBoolean(parameter)
                        if (result) {
                            firebaseAnalytics.logEvent(parameter, bundle)
                        }
                    }
                } catch (e: Exception) {
                    Debugger.info("Exception:${e.message}")
                    e.printStackTrace()
                }
            }

            // check sdk install
            val install = isSdkInstall
            Debugger.info("install:$install")
            // Reading isSdkInstall writes the preference, so it is read only once here to avoid
            // losing the first-run result.
            if (install) {
                customEvent("sdk_installs")
            }
        } catch (e: Exception) {
            Debugger.info("Exception1:${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Returns true and stores the current version code when the stored code is empty or differs;
     * returns false on a match. Example: stored "12", app "13" stores "13" and returns true, and
     * the next call returns false.
     */
    private val isSdkInstall: Boolean
        get() {
            val sharedPreferences =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
            // The !! throws if appTool() is null; inside onCreate the outer catch then skips the
            // install event.
            val appVersionCode = appTool()!!.appVersionCode
            val versionCode: String? = sharedPreferences.getString(SP_KEY, "")
            if (!TextUtils.isEmpty(versionCode) && versionCode == appVersionCode) {
                return false
            }
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putString(SP_KEY, appVersionCode)
            // apply() writes asynchronously, but later reads in this process already see the new
            // value.
            editor.apply()
            return true
        }

    /**
     * Shared collection path for simple events: only eb and em are set, with eb carrying the event
     * name.
     */
    private fun collectUpdate(eb: String) {
        val collectInfo = CollectInfo()
        collectInfo.eb = eb
        collectInfo.em = "FireBase"
        CollectionHelper.collectEvent(collectInfo)
    }

    override fun createRole(params: Params) {
        //角色创建
        customEvent("createrole")
    }

    /**
     * Logs Firebase "sign_up" with the account type as "method"; collection always records
     * "register", whatever the type.
     */
    override fun sdkAccountRegister(info: ChannelInfo) {
        //账号注册
        val type = info.accountsType
        val bundle = Bundle()
        bundle.putString("method", type)
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent("sign_up", bundle)
        collectUpdate("register")
    }

    /**
     * The value goes unchanged to collection first, then to Firebase as an event name with no
     * parameters.
     */
    override fun customEvent(value: String) {
        //自定义事件名字
        val event = value
        Debugger.info("customEvent:$event")
        collectUpdate(event)
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(event, Bundle())
    }

    /**
     * Firebase and collection both use "login" here, so the two stay aligned.
     */
    override fun enterGame(params: Params) {
        //进入游戏
        val bundle = Bundle()
        bundle.putString("method", "login")
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent("login", bundle)
        collectUpdate("login")
    }

    override fun zhifuFinish(info: PurchaseInfo) {
        //充值成功
        val bundle = Bundle()
        // Firebase receives money as a Double, while the collected JSON keeps info.money in its
        // original type.
        bundle.putDouble("value", info.money.toDouble())
        bundle.putString("currency", info.currency)
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent("purchase", bundle)

        val jsonObject = JSONObject()
        jsonObject.put("value", info.money)
        jsonObject.put("currency", info.currency)

        val collectInfo = CollectInfo()
        collectInfo.eb = jsonObject.toString()
        collectInfo.setEp("purchase")
        collectInfo.em = "FireBase"
        // setEone gets "1" for sandbox purchases and an empty string otherwise.
        collectInfo.setEone(if (info.isSandbox) "1" else "")
        // au takes the current role id from proxyPool(), so a role should exist before a purchase
        // is reported.
        collectInfo.au = proxyPool().roleInfo.id
        CollectionHelper.collectEvent(collectInfo)
    }
}
