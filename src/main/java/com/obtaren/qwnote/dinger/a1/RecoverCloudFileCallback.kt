/*
 * Picks out the recovered file that matches this callback's fileId and delivers it to the caller.
 * Transport errors go through RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.RecoverFilesResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class RecoverCloudFileCallback(
    private val callback: Callback<FileDTO>,
    private val fileId: String,
    private val server: A1RpcServer,
) : RequestCallback<RecoverFilesResultModel>() {
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    /**
     * A null result, an empty or null filesRecovered, or a list without a matching fileId is
     * reported as an invalid response.
     */
    override fun onLoadSuccess(resultModel: RecoverFilesResultModel?) {
        // If several entries share the fileId, the first one is delivered.
        val file = resultModel?.filesRecovered.orEmpty().firstOrNull { it.fileId == fileId }
        if (file == null) {
            callback.onException("dinger_rpc_invalid_response", "recoverFiles response is invalid")
            return
        }
        callback.onSuccess(file)
    }
}
