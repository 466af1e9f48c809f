/*
 * Reduces a String secret result to Unit, passing on only success or the failure code and message,
 * never the secret.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback

internal class ResolveFileEncryptionSecretCallback(
    private val callback: Callback<Unit>
) : Callback<String> {
    override fun onSuccess(result: String) {
        callback.onSuccess(Unit)
    }

    override fun onException(code: String, msg: String) {
        callback.onException(code, msg)
    }
}
