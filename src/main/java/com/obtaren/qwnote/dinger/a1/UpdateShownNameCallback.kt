/*
 * Turns a device-properties update RPC result into a Callback<Unit>; errors are passed with the
 * server and callback to RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.UpdateDevicePropertiesResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class UpdateShownNameCallback(
    private val callback: Callback<Unit>,
    private val server: A1RpcServer,
) : RequestCallback<UpdateDevicePropertiesResultModel>() {
    override fun onException(errorCode: String, errorMessage: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(errorCode, errorMessage, server, callback, throwable)
    }

    /**
     * Any model, including null, counts as success, and its contents are not read.
     */
    override fun onLoadSuccess(model: UpdateDevicePropertiesResultModel?) {
        callback.onSuccess(Unit)
    }
}
