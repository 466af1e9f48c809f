/*
 * Reports how many files a batch move to a group succeeded for. Transport errors go through
 * RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.BatchUpdateFileToGroupResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class UpdateCloudFileGroupCallback(
    private val callback: Callback<Int>,
    private val server: A1RpcServer,
) : RequestCallback<BatchUpdateFileToGroupResultModel>() {
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(resultModel: BatchUpdateFileToGroupResultModel?) {
        // A null result or a null successCount is delivered as 0 through onSuccess, so a count of
        // 0 does not mean an error was raised.
        callback.onSuccess(resultModel?.successCount ?: 0)
    }
}
