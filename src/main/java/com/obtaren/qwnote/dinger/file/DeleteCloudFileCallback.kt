/*
 * Handles the outcome of deleting one cloud file. Success does nothing. Failure is only written to
 * the trace log with the fid, code and message, so no caller is ever told about it.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.iot.callback.Callback
import unnamed.StringBuilders
import unnamed.TraceLog

internal class DeleteCloudFileCallback(
        private val file: DingerFileServiceImpl.FileOperationTarget
) : Callback<Unit> {
    override fun onSuccess(result: Unit) = Unit

    override fun onException(code: String, msg: String) {
        TraceLog.appendTrace(
            StringBuilders.newStringBuilder(
                        code,
                        msg,
                        "[deleteCloudFilesFromDevice] failed fid="
                )
                .append(file.fid)
                .append(" code=")
                .append(code)
                .append(" msg="),
            msg,
            "DingerFileService"
        )
    }
}
