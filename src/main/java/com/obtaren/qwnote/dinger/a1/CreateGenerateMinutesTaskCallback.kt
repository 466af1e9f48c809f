/*
 * Converts a create-generate-minutes-task reply into a DingerGenerateMinutesResult. The original
 * request is kept so that its fileId can select the matching minutes entry. Transport failures go
 * to RpcFailureReporter. Only a missing task counts as invalid, so a task with no minutes still
 * succeeds, with empty fields.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateGenerateMinutesTaskResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class CreateGenerateMinutesTaskCallback(
    private val callback: Callback<DingerGenerateMinutesResult>,
    private val request: DingerGenerateMinutesRequest,
    private val server: A1RpcServer,
) : RequestCallback<CreateGenerateMinutesTaskResultModel>() {

    override fun onException(code: String, reason: String, exception: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, exception)
    }

    override fun onLoadSuccess(result: CreateGenerateMinutesTaskResultModel?) {
        val task = result?.generateMinutesTask
        if (task == null) {
            callback.onException(
                "dinger_rpc_invalid_response",
                "createGenerateMinutesTask response is invalid",
            )
            return
        }
        // Prefer the minutes of the requested file, otherwise fall back to the first one.
        val minute = task.minutes?.firstOrNull { it.fileId == request.fileId }
            ?: task.minutes?.firstOrNull()
        // When minutes is null or empty, minute is null, so minutesId and resultUrl are empty
        // strings. The async flag is true only when the reply says true; both null and false give
        // false.
        callback.onSuccess(
            DingerGenerateMinutesResult(
                minutesId = minute?.minutesId.orEmpty(),
                resultUrl = minute?.mobileMinutesUrl.orEmpty(),
                async = task.async == true,
            )
        )
    }
}
