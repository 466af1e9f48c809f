package com.obtaren.qwnote.base.utils

import java.io.File
import java.security.MessageDigest

/**
 * MD5 digests as 32 lower-case hex characters: of a file's bytes, or of a text's UTF-8 bytes
 * (cache keys and file checksums of the note parts). Reading errors propagate (IOException).
 */
object QNDigest {

    @JvmStatic
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().toHex()
    }

    @JvmStatic
    fun md5Utf8(content: String): String =
        MessageDigest.getInstance("MD5").digest(content.toByteArray(Charsets.UTF_8)).toHex()

    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it.toInt() and 0xFF) }
}
