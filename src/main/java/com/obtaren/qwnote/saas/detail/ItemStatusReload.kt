/*
 * Invoking it simply asks the view model to load the detail again.
 */
package com.obtaren.qwnote.saas.detail

internal class ItemStatusReload(
    private val viewModel: MinutesDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadDetail()
    }
}
