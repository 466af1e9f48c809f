/*
 * Turns the outcome of a collect or uncollect request into a toast action and hands it to
 * MinutesViewActionHelper.runMinutesActionOnMain instead of running it here.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel

class CollectResultCallback(
    private val portalTaskModel: PortalTaskModel,
    private val targetCollected: Boolean,
    private val context: Context,
) : QNCallback<Unit> {
    override fun onException(error: QNError) {
        MinutesViewActionHelper.runMinutesActionOnMain(
            CollectFailedToastAction(context, error),
        )
    }

    /**
     * targetCollected is carried through so the success action can record the new state and pick
     * the matching message.
     */
    override fun onSuccess(result: Unit) {
        MinutesViewActionHelper.runMinutesActionOnMain(
            CollectSuccessToastAction(portalTaskModel, targetCollected, context),
        )
    }
}
