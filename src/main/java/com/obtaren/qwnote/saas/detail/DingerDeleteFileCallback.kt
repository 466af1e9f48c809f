/*
 * Receives the outcome of deleting Dinger files and hands runMinutesActionOnMain a success or a
 * failure action. The returned identity list is ignored, and failures carry their code and
 * message.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.iot.callback.Callback

internal class DingerDeleteFileCallback(
    private val context: Context,
    private val onDeleted: () -> Unit,
) : Callback<List<DingerFileIdentity>> {

    override fun onSuccess(value: List<DingerFileIdentity>) {
        MinutesViewActionHelper.runMinutesActionOnMain(DingerDeleteSuccessAction(context, onDeleted))
    }

    override fun onException(code: String, msg: String) {
        MinutesViewActionHelper.runMinutesActionOnMain(DingerDeleteFailedAction(context, code, msg))
    }
}
