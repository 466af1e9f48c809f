/*
 * Passes a loaded MinutesDetail to onDetailLoaded unless a newer load has changed loadGeneration,
 * in which case the result is dropped.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.paas.detail.model.MinutesDetail

internal class LoadDetailSuccess(
    private val generation: Int,
    private val viewModel: MinutesDetailViewModel,
    private val value: MinutesDetail
) : () -> Unit {
    override fun invoke() {
        if (generation != viewModel.loadGeneration) {
            return
        }
        viewModel.onDetailLoaded(value)
    }
}
