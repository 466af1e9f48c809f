/*
 * Adapts a QNCallback<Unit> into a no-argument function that reports success with Unit when
 * invoked.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import kotlin.jvm.functions.Function0

internal class DingerFileDeleteSuccessAction(
    private val callback: QNCallback<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        callback.onSuccess(Unit)
    }
}
