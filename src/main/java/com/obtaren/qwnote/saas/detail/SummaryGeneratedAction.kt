/*
 * Clears the view model's summary-generating state when invoked.
 */
package com.obtaren.qwnote.saas.detail


internal class SummaryGeneratedAction(private val viewModel: MinutesDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setSummaryGenerating(false)
    }
}
