/*
 * A deferred action that, when invoked, passes the stored QNError to the view model's
 * publishCreationFailure.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.base.utils.QNError

internal class BluetoothSessionCreationFailure(
    private val viewModel: MinutesRealtimeViewModel,
    private val error: QNError,
) : () -> Unit {
    override fun invoke() {
        viewModel.publishCreationFailure(error)
    }
}
