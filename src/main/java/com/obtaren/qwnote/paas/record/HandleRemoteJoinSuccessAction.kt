/*
 * Packs a session and a possibly null conference session into a no-argument function that calls
 * handleRemoteJoinSuccess. The null case is left to that method.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.conf.IConfSession
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class HandleRemoteJoinSuccessAction(
    private val session: MoziBackendSession,
    private val confSession: IConfSession?,
) : () -> Unit {
    override fun invoke() {
        session.handleRemoteJoinSuccess(confSession)
    }
}
