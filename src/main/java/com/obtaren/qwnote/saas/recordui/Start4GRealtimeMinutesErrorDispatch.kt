/*
 * A deferred action that, when run, reports the stored QNError as a creation failure to the view
 * model.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.base.utils.QNError

internal class Start4GRealtimeMinutesErrorDispatch(
    private val viewModel: MinutesRealtimeViewModel,
    private val error: QNError,
) : () -> Unit {
    override fun invoke() {
        viewModel.publishCreationFailure(error)
    }
}
