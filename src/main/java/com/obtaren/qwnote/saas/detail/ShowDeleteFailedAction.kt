/*
 * Action object that holds a delete error and passes it on to the helper's failure display when
 * invoked.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.base.utils.QNError

// ─── 展示删除失败 ───
internal class ShowDeleteFailedAction(
    private val context: Context,
    private val error: QNError
) : () -> Unit {

    override fun invoke() {
        MinutesViewActionHelper.showMinutesDeleteFailed(context, error)
    }
}
