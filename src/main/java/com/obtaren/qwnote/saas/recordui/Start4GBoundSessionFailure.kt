/*
 * A deferred action that reports a creation failure to the view model using a code and a message.
 */
package com.obtaren.qwnote.saas.recordui

internal class Start4GBoundSessionFailure(
    private val viewModel: MinutesRealtimeViewModel,
    private val code: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.publishCreationFailure(code, message)
    }
}
