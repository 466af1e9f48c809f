/*
 * Listens to a device file sync started for minutes generation and turns the first decisive event
 * into the next step. A completed file leads to the upload for generation, while a file error or
 * batch error ends the request through the service's finish path. The AtomicBoolean is shared with
 * the caller, so only one of these steps runs, however many events arrive.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.BatchSyncListener
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.iot.callback.Callback
import java.util.concurrent.atomic.AtomicBoolean

internal class SyncDeviceFileForGenerateMinutesListener(
    private val completed: AtomicBoolean,
    private val service: DingerFileServiceImpl,
    private val request: DingerGenerateMinutesRequest,
    private val cloudStorageEnabled: Boolean,
    private val callback: Callback<DingerGenerateMinutesResult>
) : BatchSyncListener {
    /**
     * Progress plays no part in moving the request on.
     */
    override fun onFileProgress(
        fileId: Long,
        index: Int,
        total: Int,
        progress: Int
    ) = Unit

    override fun onFileComplete(
        index: Int,
        total: Int,
        file: DingerSyncedFile
    ) {
        // compareAndSet lets only the first event win, from any thread. Later completions or
        // errors are dropped, so the upload starts at most once even if several files finish.
        if (completed.compareAndSet(false, true)) {
            service.uploadForGenerateMinutes(request, cloudStorageEnabled, callback)
        }
    }

    override fun onFileError(
        fileId: Long,
        index: Int,
        total: Int,
        code: String,
        message: String
    ) {
        if (completed.compareAndSet(false, true)) {
            service.finishGenerateMinutes(request, code, message, callback)
        }
    }

    override fun onError(code: String, message: String) {
        if (completed.compareAndSet(false, true)) {
            service.finishGenerateMinutes(request, code, message, callback)
        }
    }

    /**
     * The batch summary plays no part in the outcome.
     */
    override fun onAllComplete(successCount: Int, failureCount: Int) = Unit
}
