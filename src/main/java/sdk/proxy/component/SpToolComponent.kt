package sdk.proxy.component

import android.content.Context
import android.content.SharedPreferences
import com.dratetor.router.component.ServiceComponent
import sdk.proxy.protocol.SPToolProtocol

/**
 * Values live in the SharedPreferences file ft_sdk_info, which the privacy policy page also writes
 * (isShowPrivacyPage).
 */
class SpToolComponent : ServiceComponent(), SPToolProtocol {

    private val SP_NAME = "ft_sdk_info"

    private fun sp(): SharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    override fun getString(key: String): String? {
        return getString(key, "")
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return sp().getString(key, defaultValue)
    }

    override fun setString(key: String, value: String?) {
        sp().edit().putString(key, value).apply()
    }
}
