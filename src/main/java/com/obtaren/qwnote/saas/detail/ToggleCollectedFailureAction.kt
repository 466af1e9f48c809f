/*
 * On a failed collected toggle, clears togglingCollected and then passes the captured error to the
 * callback.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

internal class ToggleCollectedFailureAction(
    private val viewModel: MinutesDetailViewModel,
    private val callback: QNCallback<Boolean>,
    private val error: QNError,
) : () -> Unit {
    override fun invoke() {
        viewModel.togglingCollected = false
        callback.onException(error)
    }
}
