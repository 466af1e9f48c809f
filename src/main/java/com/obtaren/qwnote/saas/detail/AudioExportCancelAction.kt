package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.paas.detail.data.MinutesAudioExportHandle
import com.obtaren.qwnote.saas.QNSaaS
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Cancels whichever audio export is still running: the local handle and/or the Dinger export.
internal class AudioExportCancelAction(
    private val audioExportHandle: AtomicReference<MinutesAudioExportHandle?>,
    private val dingerExporting: AtomicBoolean,
) : () -> Unit {
    override fun invoke() {
        // getAndSet(null) clears the handle first, so repeated or concurrent calls cancel it only
        // once.
        audioExportHandle.getAndSet(null)?.cancel()
        // Only the caller that flips the flag from true cancels the Dinger export.
        if (dingerExporting.compareAndSet(true, false)) {
            QNSaaS.dinger?.cancelExportFile()
        }
    }
}
