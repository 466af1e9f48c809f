/*
 * On a successful collected toggle, clears togglingCollected and writes the target into the
 * current detail's portal task model. It then syncs the current minutes item from that model,
 * republishes the detail, and reports the target to the callback. With no detail loaded, only the
 * flag reset and the callback run.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.model.MinutesItem

internal class ToggleCollectedSuccessAction(
    private val viewModel: MinutesDetailViewModel,
    private val callback: QNCallback<Boolean>,
    private val target: Boolean,
) : () -> Unit {
    override fun invoke() {
        viewModel.togglingCollected = false
        viewModel.currentDetail?.let { detail: MinutesDetail ->
            detail.portalTaskModel.collected = target
            val item: MinutesItem? = viewModel.currentMinutesItem
            item?.update(detail.portalTaskModel)
            // A copy is published instead of the same instance because the model was changed in
            // place.
            viewModel.updateDetail(detail.copy(detail.portalTaskModel))
        }
        callback.onSuccess(target)
    }
}
