/*
 * Forwards the outcome of saving a clipped file; on success the caller gets the file first, then
 * the auto-minutes service is told that file, by device id and fid, is ready locally.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback

internal class SaveClippedFileCallback(
    private val callback: Callback<DingerManagedMinutesFile>,
    private val dingerImpl: DingerImpl
) : Callback<DingerManagedMinutesFile> {
    override fun onSuccess(file: DingerManagedMinutesFile) {
        callback.onSuccess(file)
        dingerImpl.autoMinutesService.onLocalFileReady(
            DingerFileIdentity(deviceId = file.deviceId, fid = file.fid)
        )
    }

    override fun onException(code: String, msg: String) {
        callback.onException(code, msg)
    }
}
