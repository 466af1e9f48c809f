/*
 * Receipt-join counterpart of HandleRemoteJoinSuccessAction. It calls handleRemoteJoinSuccess on
 * the session with the possibly null conference session.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.conf.IConfSession
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class ReceiptJoinSuccessAction(
    private val session: MoziBackendSession,
    private val confSession: IConfSession?,
) : () -> Unit {
    override fun invoke() {
        session.handleRemoteJoinSuccess(confSession)
    }
}
