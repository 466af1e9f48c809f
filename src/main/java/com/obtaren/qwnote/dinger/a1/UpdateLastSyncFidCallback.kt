/*
 * Adapts a device-properties update RPC callback to a Callback<Unit>: failures go to
 * RpcFailureReporter together with the server and the caller's callback.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.UpdateDevicePropertiesResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class UpdateLastSyncFidCallback(
    private val callback: Callback<Unit>,
    private val server: A1RpcServer,
) : RequestCallback<UpdateDevicePropertiesResultModel>() {
    override fun onException(errorCode: String, errorMessage: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(errorCode, errorMessage, server, callback, throwable)
    }

    /**
     * The result model is ignored and may be null; success carries only Unit.
     */
    override fun onLoadSuccess(model: UpdateDevicePropertiesResultModel?) {
        callback.onSuccess(Unit)
    }
}
