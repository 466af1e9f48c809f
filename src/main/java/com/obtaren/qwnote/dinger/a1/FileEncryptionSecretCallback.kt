/*
 * Picks the file_encrypt_secret entry from a settings map and passes it on, or null when absent.
 * Errors pass through unchanged.
 */
package com.obtaren.qwnote.dinger.a1

import com.obtaren.qwnote.iot.callback.Callback

internal class FileEncryptionSecretCallback(
    private val callback: Callback<String?>,
) : Callback<Map<String, String>> {

    override fun onSuccess(value: Map<String, String>) {
        callback.onSuccess(value["file_encrypt_secret"])
    }

    override fun onException(code: String, message: String) {
        callback.onException(code, message)
    }
}
