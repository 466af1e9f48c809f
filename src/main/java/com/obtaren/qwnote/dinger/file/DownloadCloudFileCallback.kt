/*
 * Checks the download info returned for a cloud file. When the info is usable, it hands the actual
 * transfer to the service's recovery executor. Any rejection, and any upstream failure, goes to
 * the caller's string callback.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerCloudMinutesFileDownloadInfo
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.TraceLog

internal class DownloadCloudFileCallback(
        private val callback: Callback<String>,
        private val fileId: String,
        private val impl: DingerFileServiceImpl
) : Callback<DingerCloudMinutesFileDownloadInfo> {
    private companion object {
        /**
         * Runs on the executor thread and delegates to downloadCloudFileToLocal. That method gets
         * the same callback, so it reports the final download result.
         */
        private fun downloadCloudFileOnExecutor(
                impl: DingerFileServiceImpl,
                fileId: String,
                info: DingerCloudMinutesFileDownloadInfo,
                callback: Callback<String>
        ) {
            impl.downloadCloudFileToLocal(fileId, info, callback)
        }
    }

    override fun onException(code: String, msg: String) =
        callback.onException(code, msg)

    override fun onSuccess(info: DingerCloudMinutesFileDownloadInfo) {
        // State 2 means the cloud file is ready for download
        if (info.state != 2) {
            return callback.onException(
                "dinger_cloud_file_not_ready",
                "cloud file is not ready"
            )
        }
        // A file in the ready state with a blank resource URL is traced with its file id. It is
        // reported with the same not-ready code as a wrong state, so callers cannot tell the two
        // cases apart by code.
        if (info.resourceUrl.isBlank()) {
            TraceLog.appendTrace(
                StringBuilder("[downloadCloudFile] ready but no resource url, fileId="),
                fileId,
                "DingerFileService"
            )
            return callback.onException(
                "dinger_cloud_file_not_ready",
                "cloud file has no download url"
            )
        }
        // The transfer runs off the calling thread, so onSuccess returns before the download
        // finishes.
        impl.recoveryExecutor.execute {
            downloadCloudFileOnExecutor(impl, fileId, info, callback)
        }
    }
}
