/*
 * Traces a failed join-with-receipt with its error code, message and conference id. It then asks
 * the session to close the failed RTC translate task, handing over that failure. A null failure is
 * traced as null.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import unnamed.ApiError

internal class ReceiptJoinFailedAction(
    private val failure: ApiError?,
    private val rtcTranslateTask: RtcTranslateTaskDescriptor,
    private val session: MoziBackendSession,
) : () -> Unit {
    override fun invoke() {
        MoziRealtimeMinutesBackend.trace(
            "[4G][joinTrace] joinRtcTranslateTaskWithReceipt onFail errCode=" +
                failure?.errorCode +
                " errMsg=" +
                failure?.message +
                " confId=" +
                rtcTranslateTask.confId,
        )
        session.closeFailedRtcTranslateTask(rtcTranslateTask, failure)
    }
}
