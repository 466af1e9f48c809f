/*
 * Delivers the single FileDTO from a query-file reply after checking that it carries a fileId.
 * Failures go through RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class QueryCloudFileCallback(
    private val callback: Callback<FileDTO>,
    private val server: A1RpcServer,
) : RequestCallback<QueryFileResultModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(result: QueryFileResultModel?) {
        val value = result?.file
        // isNullOrBlank is true when the result, its file or the fileId is null, and also when the
        // fileId is empty or whitespace. All of these cases end in the invalid-response error.
        if (value?.fileId.isNullOrBlank()) {
            callback.onException("dinger_rpc_invalid_response", "query file response is invalid")
            return
        }
        // The check above returns whenever value is null, so this !! cannot throw.
        callback.onSuccess(value!!)
    }
}
