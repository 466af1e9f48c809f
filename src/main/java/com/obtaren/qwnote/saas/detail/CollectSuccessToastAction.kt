/*
 * After a collect or uncollect succeeds, sets the task model's collected flag, tells QNPaaS the
 * minutes list changed, then shows a success toast whose message depends on which way the flag
 * went.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle

internal class CollectSuccessToastAction(
    private val portalTaskModel: PortalTaskModel,
    private val targetCollected: Boolean,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        portalTaskModel.collected = targetCollected
        // Runs after the model update, so anything reacting to the change sees the new collected
        // value.
        QNPaaS.notifyMinutesListChanged()
        QNToast.show(
            context,
            if (targetCollected) R.string.qwennote_detail_collect_success else R.string.qwennote_detail_uncollect_success,
            0,
            QNToastStyle.SUCCESS,
        )
    }
}
