/*
 * Runs on the main thread after startRecord succeeds. It marks recording as started, then either
 * lets notifyInitialRunningIfReady report the first run or resumes export, duration tracking and
 * the running state.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class StartRecordSuccessAction(
    private val session: MoziBackendSession,
    private val initial: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (session.terminated || session.finishRequested) return
        session.recordStarted = true
        if (initial) {
            session.notifyInitialRunningIfReady()
        } else {
            session.resumeAudioFileExport()
            session.startDurationTracking()
            session.listener.onRunning()
        }
    }
}
