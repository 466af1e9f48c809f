/*
 * Action object that passes the context and onDeleted to the helper's delete-success handling when
 * invoked.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context

// ─── 删除成功后的处理 ───
internal class DeleteSuccessAction(
    private val context: Context,
    private val onDeleted: () -> Unit
) : () -> Unit {

    override fun invoke() {
        MinutesViewActionHelper.onMinutesDeleteSuccess(context, onDeleted)
    }
}
