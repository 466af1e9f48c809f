/*
 * After a local upload succeeds, hands the caller a managed file. It prefers what the service's
 * fileInfo returns for the request's device and fid, and falls back to converting the uploaded
 * cloud file.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerUploadRequest
import com.obtaren.qwnote.iot.callback.Callback

internal class UploadLocalFileCallback(
    private val service: DingerFileServiceImpl,
    private val callback: Callback<DingerManagedMinutesFile>,
    private val request: DingerUploadRequest
) : Callback<DingerCloudMinutesFile> {

    override fun onException(code: String, message: String) {
        callback.onException(code, message)
    }

    override fun onSuccess(file: DingerCloudMinutesFile) {
        // The lookup runs on recoveryExecutor rather than on the thread that delivered success, so
        // the caller's onSuccess also fires on that executor.
        service.recoveryExecutor.execute {
            deliverManagedFile(callback, service, request, file)
        }
    }

    private companion object {
        fun deliverManagedFile(
            callback: Callback<DingerManagedMinutesFile>,
            service: DingerFileServiceImpl,
            request: DingerUploadRequest,
            file: DingerCloudMinutesFile
        ) {
            val recovered = service.fileInfo(request.deviceId, request.fid)
            // A null from fileInfo selects the conversion of the uploaded file.
            callback.onSuccess(recovered ?: DingerCloudMinutesFileKt.toManagedFile(file))
        }
    }
}
