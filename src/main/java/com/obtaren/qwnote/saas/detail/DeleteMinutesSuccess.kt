/*
 * Reports success with Unit to the stored callback each time the action is invoked.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback

internal class DeleteMinutesSuccess(
    private val callback: QNCallback<Unit>
) : () -> Unit {
    override fun invoke() {
        callback.onSuccess(Unit)
    }
}
