/*
 * Reports a QNError with code "-4" and a fixed message saying dinger is unavailable to a Unit
 * callback when invoked.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

internal class DeleteDingerFileUnavailable(
    private val callback: QNCallback<Unit>
) : () -> Unit {
    override fun invoke() {
        callback.onException(
            QNError(
                "-4",
                "dinger is unavailable"
            )
        )
    }
}
