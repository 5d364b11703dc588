/*
 * Checks what reaches Firebase Analytics, which FCM topics get subscribed and which notifications
 * get posted. logged filters the shared FirebaseAnalytics.LOGGED list while holding its lock, and
 * notifications reads every notification recorded by the shadow NotificationManager. Sending
 * enterGame through the bridge both logs the login event and subscribes topics, so tests clear the
 * recorded events or topics before sending it. Tests that change a language restore it in finally.
 */
package sdk.proxy.component

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.dratetor.react.component.FirebaseModule
import com.dratetor.react.component.RnFirebaseComponent
import com.dratetor.router.internal.EventManage
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.testing.GameTestBase
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sdk.proxy.core.MyFcmListenerService

class FirebaseFcmTest : GameTestBase() {

    private fun logged(name: String) = synchronized(FirebaseAnalytics.LOGGED) { FirebaseAnalytics.LOGGED.filter { it.name == name } }

    private fun notifications(): List<Notification> =
        shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun remoteConfigFlagsLoginAndPurchaseReachFirebaseAnalytics() {
        // The start logged the flags that are true in xml/remote_config_defaults, and only those.
        assertTrue(logged("will_tutorial_complete_android").isNotEmpty())
        assertTrue(logged("will_churn_android").isEmpty())
        // Cleared so that the single() checks below see only events from this test.
        FirebaseAnalytics.LOGGED.clear()
        send("enterGame", JSONObject())
        assertEquals("login", logged("login").single().params.getString("method"))
        // The purchase value arrives as a double parsed from the money string 4.99.
        EventManage.getInstance().zhifuFinish(PurchaseInfo().apply { money = "4.99"; currency = "USD" }, false)
        val purchase = logged("purchase").single().params
        assertEquals(4.99, purchase.getDouble("value"), 0.0)
        assertEquals("USD", purchase.getString("currency"))
    }

    @Test
    fun fcmSubscribesTheProjectLanguageTopicWhateverLanguageTheGameSets() {
        FirebaseMessaging.SUBSCRIBED_TOPICS.clear()
        try {
            // The game sets de as the current language, yet the topic is TAG_ plus the project's
            // language, us here. The finally resets the current language to the project's.
            send("setLanguage", "de")
            send("enterGame", JSONObject())
            assertEquals(setOf("TAG_us"), FirebaseMessaging.SUBSCRIBED_TOPICS.toSet())
        } finally {
            ProxyPool.instance.setCurrentLanguageName(ProxyPool.instance.projectInfo.languageName)
        }
    }

    @Test
    fun aNewProjectLanguageSwapsThePushTopic() {
        val project = ProxyPool.instance.projectInfo
        val language = project.languageName
        FirebaseMessaging.SUBSCRIBED_TOPICS.clear()
        try {
            send("enterGame", JSONObject())
            // Changing the project language between two enterGame calls leaves only TAG_de
            // subscribed, so the earlier topic is dropped.
            project.languageName = "de"
            send("enterGame", JSONObject())
            assertEquals(setOf("TAG_de"), FirebaseMessaging.SUBSCRIBED_TOPICS.toSet())
        } finally {
            project.languageName = language
        }
    }

    @Test
    fun notificationStateAnswersTheSwitchAndAClosedSwitchSubscribesNothing() {
        send("doGetNotificationState", null)
        // The state is 1 while notifications are on. Once the shadow switch turns them off, the
        // answer is 0 and enterGame subscribes no topic.
        assertTrue(awaitUnity("doGetNotificationState").contains("\"state\":\"1\""))
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        send("doGetNotificationState", null)
        // Waits for the 0 answer itself, because the earlier answer of 1 may still be in Unity's
        // list.
        assertTrue(awaitUnity("\"state\":\"0\"").contains("doGetNotificationState"))
        FirebaseMessaging.SUBSCRIBED_TOPICS.clear()
        send("enterGame", JSONObject())
        assertTrue(FirebaseMessaging.SUBSCRIBED_TOPICS.isEmpty())
    }

    @Test
    fun pushMessagesPostNotificationsWhateverTheMediaUrl() {
        // Builds an FCM message intent with title, body, media URL and message id, then runs it
        // through the listener service's start command.
        fun deliver(id: String, mediaUrl: String) {
            val extras = Bundle().apply {
                putString("google.message_id", "fcm-$id")
                putString("gcm.n.title", "Sale $id")
                putString("gcm.n.body", "Half price")
                putString("media_url", mediaUrl)
                putString("msg_id", id)
            }
            val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtras(extras)
            Robolectric.buildService(MyFcmListenerService::class.java, intent).create().startCommand(0, 1)
        }
        // With an http media URL, one plain notification is posted.
        deliver("1", "http://localhost:1/push/banner.png")
        val shown = notifications().single()
        assertEquals("Sale 1", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Half price", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // An https link takes the big-image path: the image is fetched off the main thread (here
        // nothing listens, so it cannot load) and the notification is still posted.
        deliver("2", "https://localhost:1/push/banner.png")
        // Polls for up to about five seconds for the second notification.
        for (i in 0 until 200) {
            if (notifications().size == 2) break
            Thread.sleep(25)
        }
        assertTrue(notifications().any { it.extras.getString(Notification.EXTRA_TITLE) == "Sale 2" })
    }

    @Test
    fun firebaseModuleFromTheJsPackageLogsEvents() {
        val component = ComponentPool.getInstance().getComponent(RnFirebaseComponent::class.java.name) as RnFirebaseComponent
        val module = (component.getReactPackage() as ReactPackage)
            .createNativeModules(ReactApplicationContext(activity)).single() as FirebaseModule
        // A non-empty second argument is logged as method, while an empty one leaves method out of
        // the params.
        module.sendFirebaseEvent("tutorial_begin", "guide")
        module.sendFirebaseEvent("tutorial_end", "")
        assertEquals("guide", logged("tutorial_begin").last().params.getString("method"))
        assertFalse(logged("tutorial_end").last().params.containsKey("method"))
    }
}
