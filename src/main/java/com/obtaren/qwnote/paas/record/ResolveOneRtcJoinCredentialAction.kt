/*
 * Applies the result of resolving a OneRTC join credential to a pending RTC translate task. On
 * success the task descriptor is copied with the resolved token and config, and the copy is joined
 * through joinRtcTranslateTaskWithReceipt. On failure the task is closed with the resolution's
 * code and message. Nothing happens once the session is terminated.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import com.obtaren.qwnote.paas.record.onertc.OneRtcJoinResolution

internal class ResolveOneRtcJoinCredentialAction(
    private val backendSession: MoziBackendSession,
    private val resolution: OneRtcJoinResolution,
    private val rtcTranslateTask: RtcTranslateTaskDescriptor
) : () -> Unit {
    override fun invoke() {
        // Only termination is checked here, not finishRequested, so a resolution that arrives
        // during a finish request is still applied.
        if (backendSession.terminated) return
        when (val value = resolution) {
            is OneRtcJoinResolution.Success -> {
                MoziRealtimeMinutesBackend.trace("[joinRtcTranslateTask] OneRTC credential resolved")
                // takes the resolved credential and resets the last field to null
                backendSession.joinRtcTranslateTaskWithReceipt(
                    rtcTranslateTask.copy(
                        rtcTranslateTask.component1(),
                        rtcTranslateTask.component2(),
                        rtcTranslateTask.component3(),
                        rtcTranslateTask.component4(),
                        rtcTranslateTask.component5(),
                        confToken = value.credential.token,
                        confConfig = value.credential.config,
                        rtcTranslateTask.component8(),
                        null
                    )
                )
            }

            is OneRtcJoinResolution.Failure -> {
                MoziRealtimeMinutesBackend.trace("[joinRtcTranslateTask] OneRTC resolve failed code=${value.code}")
                // The close uses the original descriptor, not a copy carrying credentials.
                backendSession.closeFailedRtcTranslateTask(
                    rtcTranslateTask,
                    value.code,
                    value.message
                )
            }
        }
    }
}
