/*
 * Applies a captured generating flag to the view model's summary state when invoked.
 */
package com.obtaren.qwnote.saas.detail

internal class SummaryGeneratingUpdate(
    private val viewModel: MinutesDetailViewModel,
    private val generating: Boolean
) : () -> Unit {
    override fun invoke() {
        viewModel.setSummaryGenerating(generating)
    }
}
