/*
 * Fails a Unit callback with the given code and a message that starts with "delete dinger file
 * failed: " followed by msg.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

internal class OperateDingerFileDeleteFailure(
    private val callback: QNCallback<Unit>,
    private val code: String,
    private val msg: String
) : () -> Unit {
    override fun invoke() {
        callback.onException(QNError(code, "delete dinger file failed: ${msg}"))
    }
}
