/*
 * Confirms the deletion of one cloud file from a delete-files reply. The callback receives the
 * FileDTO entry whose fileId equals the id given at construction. Transport failures go to
 * RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeleteFilesResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class DeleteCloudFileCallback(
    private val callback: Callback<FileDTO>,
    private val fileId: String,
    private val server: A1RpcServer,
) : RequestCallback<DeleteFilesResultModel>() {

    override fun onException(code: String, reason: String, exception: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, exception)
    }

    override fun onLoadSuccess(result: DeleteFilesResultModel?) {
        // Other ids in the list are ignored. A null or empty list, or one without the requested
        // id, is treated as an invalid response rather than as a successful delete.
        val deleted = result?.filesDeleted?.firstOrNull { it.fileId == fileId }
        if (deleted == null) {
            callback.onException(
                "dinger_rpc_invalid_response",
                "deleteFiles response is invalid",
            )
            return
        }
        callback.onSuccess(deleted)
    }
}
