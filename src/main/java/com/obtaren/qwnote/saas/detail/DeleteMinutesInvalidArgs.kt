/*
 * Fails a Unit callback with code "-3" when invoked; the message states that taskUuid and the file
 * identity were both empty.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

internal class DeleteMinutesInvalidArgs(
    private val callback: QNCallback<Unit>
) : () -> Unit {
    override fun invoke() {
        callback.onException(
            QNError(
                "-3",
                "taskUuid and dinger file identity are both empty"
            )
        )
    }
}
