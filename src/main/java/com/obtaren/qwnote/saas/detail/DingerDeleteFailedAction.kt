/*
 * Action object that wraps a Dinger deletion failure's code and message in a QNError for the
 * shared failure display.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.base.utils.QNError

internal class DingerDeleteFailedAction(
    private val context: Context,
    private val code: String,
    private val msg: String,
) : () -> Unit {
    override fun invoke() {
        MinutesViewActionHelper.showMinutesDeleteFailed(context, QNError(code, "delete dinger file failed: $msg"))
    }
}
