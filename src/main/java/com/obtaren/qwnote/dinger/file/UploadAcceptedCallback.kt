/*
 * Closes out one upload task. On either outcome it records the final upload state for the
 * identity, runs the completion hook, and then notifies the optional callback.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.FileUploadState
import com.obtaren.qwnote.iot.callback.Callback

internal class UploadAcceptedCallback(
        private val impl: DingerFileServiceImpl,
        private val identity: DingerFileIdentity,
        private val complete: () -> Unit,
        private val callback: Callback<DingerCloudMinutesFile>?
) : Callback<DingerCloudMinutesFile> {
    override fun onSuccess(result: DingerCloudMinutesFile) {
        // The state is recorded and complete() runs before the callback is called, so both happen
        // even when the callback is null.
        impl.fileUploadState.taskFinished(
            identity,
            FileUploadState.Uploaded
        )
        complete()
        callback?.onSuccess(result)
    }

    override fun onException(code: String, msg: String) {
        impl.fileUploadState.taskFinished(
            identity,
            FileUploadState.UploadFailed,
            code,
            msg
        )
        complete()
        callback?.onException(code, msg)
    }
}
