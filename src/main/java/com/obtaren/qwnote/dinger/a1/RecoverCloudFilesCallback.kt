/*
 * Delivers the full list of recovered files to the caller, without filtering by id. Transport
 * errors go through RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.RecoverFilesResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class RecoverCloudFilesCallback(
    private val callback: Callback<List<FileDTO>>,
    private val server: A1RpcServer,
) : RequestCallback<RecoverFilesResultModel>() {
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    /**
     * A null result or a null filesRecovered gives an empty list through onSuccess, never an
     * error.
     */
    override fun onLoadSuccess(resultModel: RecoverFilesResultModel?) {
        callback.onSuccess(resultModel?.filesRecovered.orEmpty())
    }
}
