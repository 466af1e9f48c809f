/*
 * Turns the device connection answer into success or failure. Only an explicit permission to
 * connect counts as success.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.RequestDeviceConnectionsResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.ConnectAddressProvider

internal class RequestDeviceConnectionCallback(
    private val callback: Callback<Unit>,
) : RequestCallback<RequestDeviceConnectionsResultModel>() {
    /**
     * The error mapping matches the other device callbacks: a fixed default code, and the
     * throwable message as the fallback reason.
     */
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        val resultError = ConnectAddressProvider.resultErrorOf(code, reason, code, reason)
        callback.onException(
            resultError.code ?: "2",
            resultError.reason ?: throwable?.message.orEmpty(),
        )
    }

    override fun onLoadSuccess(resultModel: RequestDeviceConnectionsResultModel?) {
        // A null resultModel or a null or false enableConnect is treated as denial.
        if (resultModel?.enableConnect == true) {
            callback.onSuccess(Unit)
        } else {
            // When the server gives a blank or missing reason, the fixed text "device connection
            // denied" is used, under the code dinger_connection_denied.
            callback.onException(
                "dinger_connection_denied",
                resultModel?.reason.orEmpty().ifBlank { "device connection denied" },
            )
        }
    }
}
