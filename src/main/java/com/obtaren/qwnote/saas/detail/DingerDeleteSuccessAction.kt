/*
 * Action object that runs the shared delete-success handling with onDeleted, as
 * DeleteSuccessAction does.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context

internal class DingerDeleteSuccessAction(
    private val context: Context,
    private val onDeleted: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        MinutesViewActionHelper.onMinutesDeleteSuccess(context, onDeleted)
    }
}
