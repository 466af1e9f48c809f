/*
 * Wraps a minutes-generation callback so that both outcomes are logged before being passed on
 * unchanged. Success logs the device, fid, returned minutes id and async flag. Failure appends a
 * trace with the device, fid, code and message.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import unnamed.StringBuilders
import unnamed.TraceLog

internal class GenerateMinutesLoggingCallback(
        private val request: DingerGenerateMinutesRequest,
        private val callback: Callback<DingerGenerateMinutesResult>
) : Callback<DingerGenerateMinutesResult> {
    override fun onSuccess(result: DingerGenerateMinutesResult) {
        DingerTraceUtils.i(
            "DingerFileService",
            "[generateMinutes] success deviceId=" + request.deviceId +
                    " fid=" + request.fid +
                    " minutesId=" + result.minutesId +
                    " async=" + result.async
        )
        // The info line is written first, so the wrapped callback sees the result only after
        // logging.
        callback.onSuccess(result)
    }

    override fun onException(code: String, msg: String) {
        // The builder ends with " msg=", and the message itself goes to appendTrace as a separate
        // second argument.
        TraceLog.appendTrace(
            StringBuilders.newStringBuilder(
                        code,
                        msg,
                        "[generateMinutes] failed deviceId="
                )
                .append(request.deviceId)
                .append(" fid=")
                .append(request.fid)
                .append(" code=")
                .append(code)
                .append(" msg="),
            msg,
            "DingerFileService"
        )
        callback.onException(code, msg)
    }
}
