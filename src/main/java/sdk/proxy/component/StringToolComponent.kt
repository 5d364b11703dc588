package sdk.proxy.component

import com.dratetor.router.component.ServiceComponent
import java.security.MessageDigest
import sdk.proxy.protocol.StringToolProtocol

class StringToolComponent : ServiceComponent(), StringToolProtocol {

    /**
     * null, "" and whitespace-only values are empty.
     */
    override fun isEmpty(value: String?): Boolean {
        return value == null || value.trim().isEmpty()
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex chars; null is hashed as "".
     */
    override fun MD5(value: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((value ?: "").toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
