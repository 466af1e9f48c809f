/*
 * Reloads the detail only if the given taskUuid is still the item the view model observes.
 */
package com.obtaren.qwnote.saas.detail

internal class MinutesItemReload(
    private val taskUuid: String,
    private val viewModel: MinutesDetailViewModel
) : () -> Unit {
    override fun invoke() {
        if (taskUuid == viewModel.observedMinutesItemUuid) {
            viewModel.loadDetail()
        }
    }
}
