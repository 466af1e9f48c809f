/*
 * Wraps a load-history reply as a DingerCloudFileDTOPage, including its cursor, for the Callback.
 * Failures go through RpcFailureReporter, and a null reply is rejected.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerCloudFileDTOPage
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.LoadHistoryFileListResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class LoadCloudFileHistoryCallback(
    private val callback: Callback<DingerCloudFileDTOPage>,
    private val server: A1RpcServer,
) : RequestCallback<LoadHistoryFileListResultModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(result: LoadHistoryFileListResultModel?) {
        // A null reply is reported as dinger_rpc_invalid_response, and the method returns without
        // calling onSuccess.
        val value = result ?: run {
            callback.onException("dinger_rpc_invalid_response", "loadHistory response is invalid")
            return
        }
        // Null fileList and syncFileVersion become empty values, and a null hasMore counts as
        // false. nextCursor is passed through unchanged and may be null.
        callback.onSuccess(
            DingerCloudFileDTOPage(
                files = value.fileList ?: emptyList(),
                syncFileVersion = value.syncFileVersion.orEmpty(),
                hasMore = value.hasMore == true,
                nextCursor = value.nextCursor,
            )
        )
    }
}
