/*
 * Turns a finished clip-source download into clip preparation. On success it reloads the file
 * entry from the local repository and passes it on. On failure it forwards the error unchanged to
 * the caller's callback.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerClipRequest
import com.obtaren.qwnote.dinger.DingerClipSource
import com.obtaren.qwnote.iot.callback.Callback

internal class ClipSourceCallback(
        private val repository: DingerLocalFileRepository,
        private val request: DingerClipRequest,
        private val callback: Callback<DingerClipSource>
) : Callback<String> {
    override fun onException(code: String, msg: String) =
        callback.onException(code, msg)

    override fun onSuccess(result: String) {
        // The downloaded string result is not used. If the repository has no entry for the
        // request's device and fid, this reports an invalid file operation instead of preparing.
        val entry = repository.fileEntry(
            request.deviceId,
            request.fid
        ) ?: return callback.onException(
            "dinger_invalid_file_operation",
            "downloaded clip source cannot be read"
        )
        prepareClipSourceFromEntryComplete(callback, request, entry)
    }
}
