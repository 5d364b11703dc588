/*
 * Initializes Firebase, registers an FCM token and a language topic when the game is entered,
 * reports notification clicks carried by launch or new intents, and answers notification-state
 * queries through the game proxy tool. A token is looked up first from FcmManager, then from
 * FirebaseInstanceId, and last from the value saved under "fcmToken", and each fresh non-empty
 * token overwrites that saved value. init depends on an activity already being attached, because
 * it replays that activity's intent through onNewIntent.
 */
package sdk.proxy.component

import android.app.Activity
import android.content.Intent
import bjm.fastjson.JSONObject
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.utils.Params
import com.wysd.push.PushFactory
import com.wysd.push.result.RegisterResult
import com.wysd.push.util.PushLog
import com.wysd.push.util.PushTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sdk.proxy.core.FcmManager
import sdk.proxy.core.SpUtil

class FcmComponent : ServiceComponent() {

	override fun onCreate(activity: Activity, params: Params) {
		super.onCreate(activity, params)
		PushLog.i("FCM Init")
		// Initialization is posted to the main dispatcher, so it runs after onCreate returns
		// rather than inline.
		GlobalScope.launch(Dispatchers.Main) {
			FirebaseApp.initializeApp(context)
		}
	}

	override fun init(params: Params) {
		super.init(params)
		PushLog.i("init")
		// The !! throws if no activity is attached. Replaying the launching intent reports a click
		// that started the app, not only clicks delivered later.
		val intent = activity!!.intent
		onNewIntent(intent)
	}

	override fun enterGame(params: Params) {
		val push = PushFactory.createPushApi(context)
		var notificationState = push.checkNotificationPermission("F")
		// A result of 1 returns before any token lookup, so neither a registration nor a failure
		// is reported.
		if (notificationState == 1) {
			PushLog.i("Notification switch not on, do not register push token")
			return
		}
		try {
			var token = FcmManager.getInstance().getToken()
			if (token.isNullOrEmpty()) {
				token = FirebaseInstanceId.getInstance().token
			}
			PushLog.i("FCM PUSH TOKEN FROM FIRE BASE:" + token)
			if (!token.isNullOrEmpty()) {
				SpUtil.setStringValue(context, "fcmToken", token)
			} else {
				token = SpUtil.getStringValue(context, "fcmToken", "").trim()
				PushLog.i("FCM PUSH TOKEN FROM NATIVE:$token")
			}
			// A fresh token made only of spaces passes the first check but fails the trim check,
			// so neither branch runs and nothing is registered or reported.
			if (token.isNullOrEmpty()) {
				PushLog.i("FCM PUSH TOKEN IS NULL")
				push.registerFailed("", "register FCM Error")
			} else if(token.trim().isNotEmpty()){
				addPushTag()
				push.registerToken(token, "F", object : RegisterResult {
					override fun onSuccess() {
					}

					override fun onFailed(msg: String) {
					}
				})
			}
		} catch (e: Exception) {
			e.printStackTrace()
			// Any exception reports the same failure as a missing token.
			push.registerFailed("", "register FCM Error")
		}

	}

	/**
	 * Keeps the device on one topic per language. For example, if the saved tag is TAG_en and the
	 * current one is TAG_fr, it unsubscribes TAG_en, saves TAG_fr and then subscribes to it.
	 */
	private fun addPushTag() {
		var tag = "TAG_" + projectInfo().languageName
		var nativeTag = SpUtil.getStringValue(context, "push_tag", "")
		PushLog.i("Tag:$tag,NativeTag:$nativeTag")
		if(nativeTag.isNotEmpty() && nativeTag!=tag){
			FirebaseMessaging.getInstance().unsubscribeFromTopic(nativeTag)
		}
		SpUtil.setStringValue(context,"push_tag",tag)
		FirebaseMessaging.getInstance().subscribeToTopic(tag)
	}

	override fun onNewIntent(intent: Intent) {
		PushLog.i("onNewIntent")
		val bundle = intent.extras


		if (bundle != null) {
			val keys = bundle.keySet()
			keys.forEach {
				PushLog.i(it)
			}
			// Only intents with google.sent_time or google.message_id extras count as notification
			// clicks.
			if (keys.contains("google.sent_time") || keys.contains("google.message_id")) {
				//如果存在fcm相关的key
				val push = PushFactory.createPushApi(context)
				// A non-empty "messageId" extra is preferred, then google.message_id, and an empty
				// string is sent if both are absent.
				var messageId:String? = bundle.getString("messageId")
				if(messageId.isNullOrEmpty()){
					messageId = bundle.getString("google.message_id")
					push.notificationClickEvent(messageId?:"")
				}else{
					push.notificationClickEvent(messageId)
				}
			}
		}
	}

	override fun onResume() {
		GlobalScope.launch(Dispatchers.Main) {
			// Runs on every resume, not only the first one.
			FirebaseApp.initializeApp(context)
		}
	}

	/**
	 * Does nothing when no proxy tool is available. Otherwise Unity receives state "1" or "0", or
	 * a fail event if the check throws.
	 */
	fun doGetNotificationState() {
		var protocol = ToolHelper.gameProxyTool()
		if (protocol != null) {
			var obj: JSONObject
			try {
				var enabled = PushTools.notificationEnabled(context)
				obj = protocol.createEventWithSuccess("doGetNotificationState",
								JSONObject().also {
									it.put("state", if (enabled) "1" else "0")
								}, "")
			} catch (e: Exception) {
				e.printStackTrace()
				obj = protocol.createEventWithFail("doGetNotificationState", "")
			}
			protocol.callUnity(obj.toJSONString())
		}
	}

	fun doJumpNotificationSetting() {
		activity?.let {
			PushTools.openApplicationSetting(it)
		}
	}
}
