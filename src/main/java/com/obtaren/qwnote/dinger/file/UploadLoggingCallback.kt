/*
 * Wraps another upload callback and logs each outcome with the request's deviceId and fid.
 * Failures go through TraceLog with the code and message, and successes are logged with the
 * resulting fileId. The same arguments are then forwarded to the wrapped callback.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerUploadRequest
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import unnamed.StringBuilders
import unnamed.TraceLog

//将上传的结果记录到日志并且原封不动的代理传过来的Callback
internal class UploadLoggingCallback(
    private val request: DingerUploadRequest,
    private val callback: Callback<DingerManagedMinutesFile>,
) : Callback<DingerManagedMinutesFile> {
    override fun onException(code: String, msg: String) {
        TraceLog.appendTrace(
            StringBuilders.newStringBuilder(code, msg, "[uploadFile] failed deviceId=")
                .append(request.deviceId)
                .append(" fid=")
                .append(request.fid)
                .append(" code=")
                .append(code)
                .append(" msg="),
            msg,
            "DingerFileService",
        )
        // Forwarded after logging, with exactly the code and message received.
        callback.onException(code, msg)
    }

    override fun onSuccess(result: DingerManagedMinutesFile) {
        DingerTraceUtils.i(
            "DingerFileService",
            "[uploadFile] success deviceId=${request.deviceId} fid=${request.fid} fileId=${result.fileId}",
        )
        callback.onSuccess(result)
    }
}
