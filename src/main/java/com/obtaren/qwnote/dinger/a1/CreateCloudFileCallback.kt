/*
 * Passes a created cloud file from a create-file reply to the wrapped callback. Transport failures
 * go to RpcFailureReporter together with the server. A reply whose file is missing, or whose
 * fileId is null or blank, is reported as dinger_rpc_invalid_response instead of success.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.CreateFileResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class CreateCloudFileCallback(
    private val callback: Callback<FileDTO>,
    private val server: A1RpcServer,
) : RequestCallback<CreateFileResultModel>() {

    override fun onException(code: String, reason: String, exception: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, exception)
    }

    override fun onLoadSuccess(result: CreateFileResultModel?) {
        val file = result?.file
        if (file == null || file.fileId.isNullOrBlank()) {
            callback.onException(
                "dinger_rpc_invalid_response",
                "createFile response is invalid",
            )
            return
        }
        // At this point the file is known to be non-null with a non-blank fileId.
        callback.onSuccess(file)
    }
}
