/*
 * Confirms a device setting update. A missing response body is treated as an error, and transport
 * errors go through RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.UpdateDeviceSettingResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class UpdateDeviceSettingCallback(
    private val callback: Callback<Unit>,
    private val server: A1RpcServer,
) : RequestCallback<UpdateDeviceSettingResultModel>() {
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    /**
     * Only a null model fails. A non-null model succeeds without any of its fields being read.
     */
    override fun onLoadSuccess(resultModel: UpdateDeviceSettingResultModel?) {
        if (resultModel == null) {
            callback.onException("dinger_rpc_invalid_response", "update device setting response is invalid")
            return
        }
        callback.onSuccess(Unit)
    }
}
