/*
 * Writes debug messages to Logcat under the FireBase-Analytics tag.
 */
package sdk.proxy.core

import android.util.Log

object FireBaseLog {

    fun d(value: String) {
        Log.d("FireBase-Analytics", value)
    }
}
