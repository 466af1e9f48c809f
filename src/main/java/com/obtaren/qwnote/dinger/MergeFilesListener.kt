/*
 * Relays each merge event to the wrapped listener; after a successful merge it also tells the
 * auto-minutes service the merged file is ready locally.
 */
package com.obtaren.qwnote.dinger

import org.json.JSONException

internal class MergeFilesListener(
    private val listener: DingerFileMergeListener,
    private val files: List<DingerFileIdentity>,
    private val dingerImpl: DingerImpl
) : DingerFileMergeListener {
    override fun onStarted() {
        listener.onStarted()
    }

    @Throws(JSONException::class)
    override fun onProgress(progress: Int, message: String) {
        listener.onProgress(progress, message)
    }

    override fun onSuccess(file: DingerMergedFile) {
        listener.onSuccess(file)
        // With no input files or a null first id the fallback is an empty string;
        // resolveFileDeviceId decides the final id.
        val fallbackDeviceId = files.firstOrNull()?.deviceId.orEmpty()
        dingerImpl.autoMinutesService.onLocalFileReady(
            DingerFileIdentity(
                deviceId = dingerImpl.resolveFileDeviceId(fallbackDeviceId),
                fid = file.fid
            )
        )
    }

    override fun onError(code: String, msg: String) {
        listener.onError(code, msg)
    }
}
