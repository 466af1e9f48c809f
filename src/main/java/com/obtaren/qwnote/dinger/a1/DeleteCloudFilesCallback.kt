/*
 * Passes the files from a delete-files reply straight to the Callback, and sends failures through
 * RpcFailureReporter with the server.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeleteFilesResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class DeleteCloudFilesCallback(
    private val callback: Callback<List<FileDTO>>,
    private val server: A1RpcServer,
) : RequestCallback<DeleteFilesResultModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(result: DeleteFilesResultModel?) {
        // A null result and a null filesDeleted both report success with an empty list, so the
        // caller sees the same thing as when nothing was deleted.
        val files = result?.filesDeleted ?: emptyList()
        callback.onSuccess(files)
    }
}
