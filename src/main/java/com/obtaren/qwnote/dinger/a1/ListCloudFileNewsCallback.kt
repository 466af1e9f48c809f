/*
 * Wraps a list-new-files reply as a DingerCloudFileDTOPage for the Callback. Failures go through
 * RpcFailureReporter, and a null reply is rejected.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerCloudFileDTOPage
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.ListNewFileListResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class ListCloudFileNewsCallback(
    private val callback: Callback<DingerCloudFileDTOPage>,
    private val server: A1RpcServer,
) : RequestCallback<ListNewFileListResultModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(result: ListNewFileListResultModel?) {
        // A null reply is reported as dinger_rpc_invalid_response, and the method returns so that
        // onSuccess never runs.
        val value = result ?: run {
            callback.onException("dinger_rpc_invalid_response", "listNews response is invalid")
            return
        }
        // hasMore == true maps null to false, which stops paging. No nextCursor is passed, so that
        // property keeps the constructor's default.
        callback.onSuccess(
            DingerCloudFileDTOPage(
                files = value.fileList ?: emptyList(),
                syncFileVersion = value.syncFileVersion.orEmpty(),
                hasMore = value.hasMore == true,
            )
        )
    }
}
