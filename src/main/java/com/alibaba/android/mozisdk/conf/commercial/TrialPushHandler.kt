/*
 * Receives trial status change pushes from the sync channel and forwards each model to the trial
 * manager of the current conference session. The ack is flushed first, before any model is
 * handled. A non-empty list is then copied and applied on the main thread. If there is no current
 * session or no trial manager, the batch is dropped.
 */
package com.alibaba.android.mozisdk.conf.commercial

import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziUserTrialFunctionStatusChangeModel
import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.SyncDataHandler
import com.alibaba.wukong.sync.SyncType
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.l13
import kotlinx.coroutines.GlobalScope

class TrialPushHandler: SyncDataHandler<MoziUserTrialFunctionStatusChangeModel>(
    SyncType.SYNC_B,
    "mozi.channel",
    101004,
    MoziUserTrialFunctionStatusChangeModel::class.java
) {

    @l13
    override fun onReceived(
        dataList: List<MoziUserTrialFunctionStatusChangeModel>?,
        sdkAck: SyncAck?
    ) {
        sdkAck?.flush()

        // Apply a copy of the pushed changes to the current session asynchronously.
        dataList?.toList()?.takeIf { it.isNotEmpty() }?.run {
            GlobalScope.launch(Dispatchers.Main) {
                ConfEngine.getEngine().getCurrentSession()?.let { session ->
                    forEach { model ->
                        session.getComponent(ConfBusinessService::class.java).getTrialManager()?.onStatusChanged(model)
                    }
                }
            }
        }
    }
}
