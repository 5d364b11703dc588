package com.dratetor.react.utils

import java.io.InputStream
import java.security.MessageDigest

/**
 * MD5 of a stream, as the update check's fileMd5 gives it (32 lowercase hex digits).
 */
object DigestUtils {

    fun md5Hex(input: InputStream): String {
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(8192)
        var read = input.read(buffer)
        while (read != -1) {
            digest.update(buffer, 0, read)
            read = input.read(buffer)
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
