/*
 * Connects a keyboard helper to React Native. JavaScript calls init or initOnlyListenSoftInput to
 * attach the helper to the current activity and register this module as its keyboard listener, and
 * calls release to detach it. Keyboard show and hide callbacks are then sent back to JavaScript as
 * events that carry the focused field's rnTagId tag. getModalPadding reports, in dp, the content
 * padding of the first showing dialog.
 */
package sdk.proxy.component.react.module

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.jalvivel.foundation.keybroad.EditTextHelper
import com.jalvivel.foundation.keybroad.OnKeyboardListener
import com.obbedex.ft_logger.LogProxy
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import sdk.proxy.component.activity.ReactFoundationActivity
import sdk.proxy.component.haowanyou.foundation.R

class EditTextModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), OnKeyboardListener {

    private var reactHelperProtocol: ReactHelperProtocol? = null

    /**
     * Non-synchronous React methods are called on the native modules thread, so the helper calls
     * below are posted to the main thread through this handler.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    init {
        inject()
    }

    @ReactMethod
    fun init() {
        // If no activity is current when the posted block runs, nothing is initialized and no
        // listener is registered.
        handler.post {
            currentActivity?.let {
                EditTextHelper.init(it)
                EditTextHelper.setOnKeyboardListener(this@EditTextModule)
            }
        }
    }

    @ReactMethod
    fun initOnlyListenSoftInput() {
        handler.post {
            currentActivity?.let {
                EditTextHelper.initOnlyListenSoftInput(it)
                EditTextHelper.setOnKeyboardListener(this@EditTextModule)
            }
        }
    }

    @ReactMethod
    fun release() {
        // Because release goes through the same handler, it runs after any init that is already
        // queued.
        handler.post { EditTextHelper.release() }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getModalPadding(): WritableMap {
        val info = Arguments.createMap()
        try {
            val dialogs = EditTextHelper.getShowDialogs()
            // An empty map means no padding is known, and JavaScript sees no keys.
            if (dialogs.isNullOrEmpty()) {
                LogProxy.d(EditTextHelper.TAG, "showDialogs is null")
                return info
            }
            // Only the first listed dialog is examined, even when several are shown.
            val dialog = dialogs[0]
            // Padding is only reported for a showing dialog while no React activity is current
            if (!(dialog?.isShowing == true && ReactFoundationActivity.currentActivity == null)) {
                return info
            }
            // A null window, a content view that is not a ViewGroup, or a missing first child
            // throws before anything is written, and the catch below turns that into an empty
            // result.
            val root = dialog.window!!.decorView.findViewById<View>(android.R.id.content) as ViewGroup
            val childAt = root.getChildAt(0)
            // Pixel padding is divided by density to give dp; for example, 48 px at density 3.0 is
            // reported as 16.0.
            val density = reactApplicationContext.resources.displayMetrics.density.toDouble()
            info.putDouble("paddingLeft", childAt.paddingLeft / density)
            info.putDouble("paddingRight", childAt.paddingRight / density)
            info.putDouble("paddingTop", childAt.paddingTop / density)
            info.putDouble("paddingBottom", childAt.paddingBottom / density)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return info
    }

    override fun onKeyboardShow(focusEditText: EditText?) {
        // The event is sent only when the reactInstanceManager is a ReactInstanceManager, and the
        // callback is dropped otherwise. The payload is the focused field's rnTagId tag, or an
        // empty string when the field or its tag is null.
        reactHelperProtocol?.reactInstanceManager
            ?.let { it as? ReactInstanceManager }
            ?.also {
                RnHelper.emitEvent(
                    it,
                    "onKeyboardShow",
                    focusEditText?.getTag(R.id.rnTagId) ?: ""
                )
            }
    }

    /**
     * Mirrors onKeyboardShow and sends the event name "onKeyboardHide".
     */
    override fun onKeyboardHide(focusEditText: EditText?) {
        reactHelperProtocol?.reactInstanceManager
            ?.let { it as? ReactInstanceManager }
            ?.also {
                RnHelper.emitEvent(
                    it,
                    "onKeyboardHide",
                    focusEditText?.getTag(R.id.rnTagId) ?: ""
                )
            }
    }

    override fun getName(): String = "EditTextModule"
}
