/*
 * Holds a QNError and forwards it to a Unit callback's onException only when the action is
 * invoked.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

internal class DeleteMinutesFailure(
    private val callback: QNCallback<Unit>,
    private val error: QNError
) : () -> Unit {
    override fun invoke() {
        callback.onException(error)
    }
}
