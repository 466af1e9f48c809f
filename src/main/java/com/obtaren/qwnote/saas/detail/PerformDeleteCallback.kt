/*
 * Turns the result of deleting minutes into an action for runMinutesActionOnMain:
 * DeleteSuccessAction on success, and ShowDeleteFailedAction carrying the QNError on failure.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

// ─── 执行纪要删除的回调 ───
internal class PerformDeleteCallback(
    private val context: Context,
    private val onDeleted: () -> Unit
) : QNCallback<Unit> {

    override fun onSuccess(value: Unit) {
        MinutesViewActionHelper.runMinutesActionOnMain(DeleteSuccessAction(context, onDeleted))
    }

    override fun onException(e: QNError) {
        MinutesViewActionHelper.runMinutesActionOnMain(ShowDeleteFailedAction(context, e))
    }
}
