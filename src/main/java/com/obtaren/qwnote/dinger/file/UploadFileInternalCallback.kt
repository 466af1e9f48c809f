/*
 * Finishes an upload lookup. A found cloud file goes straight to the caller, while a null answer
 * makes the service upload the local file with the same request and caller callback.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerUploadRequest
import com.obtaren.qwnote.iot.callback.Callback

internal class UploadFileInternalCallback(
    private val resultCallback: Callback<DingerManagedMinutesFile>,
    private val service: DingerFileServiceImpl,
    private val request: DingerUploadRequest
) : Callback<DingerManagedMinutesFile?> {

    /**
     * An error is passed on as is and does not fall back to the local upload.
     */
    override fun onException(code: String, message: String) {
        resultCallback.onException(code, message)
    }

    override fun onSuccess(cloudFile: DingerManagedMinutesFile?) {
        if (cloudFile != null) {
            resultCallback.onSuccess(cloudFile)
        } else {
            service.uploadLocalFile(request, resultCallback)
        }
    }
}
