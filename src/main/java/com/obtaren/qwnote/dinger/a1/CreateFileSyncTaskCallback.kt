/*
 * Wraps the task id from a create-sync-file-task reply, together with the syncUuid the caller
 * supplied, into a DingerFileSyncServerTask. Transport failures go to RpcFailureReporter. A
 * missing task id anywhere along the result, syncFileTask and deviceTask chain becomes an empty
 * string. That, or a whitespace-only id, is reported as an invalid response.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerFileSyncServerTask
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateSyncFileTaskResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class CreateFileSyncTaskCallback(
    private val callback: Callback<DingerFileSyncServerTask>,
    private val syncUuid: String,
    private val server: A1RpcServer,
) : RequestCallback<CreateSyncFileTaskResultModel>() {

    override fun onException(code: String, reason: String, exception: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, exception)
    }

    override fun onLoadSuccess(result: CreateSyncFileTaskResultModel?) {
        val taskId = result?.syncFileTask?.deviceTask?.taskId.orEmpty()
        if (taskId.isBlank()) {
            callback.onException(
                "dinger_rpc_invalid_response",
                "createSyncFileTask response is invalid",
            )
            return
        }
        // The syncUuid is not taken from the reply; it is the value given to the constructor.
        callback.onSuccess(DingerFileSyncServerTask(syncUuid = syncUuid, taskId = taskId))
    }
}
