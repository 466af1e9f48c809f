/*
 * Maps a file group status update to Unit success. Transport errors go through RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileGroupResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class UpdateCloudFileGroupStatusCallback(
    private val callback: Callback<Unit>,
    private val server: A1RpcServer,
) : RequestCallback<UpdateFileGroupResultModel>() {
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    /**
     * The response is not inspected: a null model still counts as success.
     */
    override fun onLoadSuccess(resultModel: UpdateFileGroupResultModel?) {
        callback.onSuccess(Unit)
    }
}
