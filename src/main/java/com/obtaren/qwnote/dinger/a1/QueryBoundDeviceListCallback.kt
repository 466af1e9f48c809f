/*
 * Delivers the user's bound devices to the Callback after converting each one in the server's
 * scope. Failures skip RpcFailureReporter and are mapped through
 * ConnectAddressProvider.createResultError instead.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.QueryUserBindDevicesResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.ConnectAddressProvider

internal class QueryBoundDeviceListCallback(
    private val callback: Callback<List<BoundDevice>>,
    private val server: A1RpcServer,
) : RequestCallback<QueryUserBindDevicesResultModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
        // Each part falls back separately: a null code becomes "2", and a null reason becomes the
        // throwable's message, or an empty string when there is no message.
        val bridge = ConnectAddressProvider.createResultError(code, reason, code, reason)
        val realCode = bridge.code ?: "2"
        val realReason = bridge.reason ?: throwable?.message.orEmpty()
        callback.onException(realCode, realReason)
    }

    override fun onLoadSuccess(result: QueryUserBindDevicesResultModel?) {
        // A null reply is reported with the same fallback code "2" that onException uses.
        val value = result ?: run {
            callback.onException("2", "queryUserBindDevices result is null")
            return
        }
        // A null deviceModel gives an empty list, and devices whose toBoundDevice returns null are
        // dropped.
        callback.onSuccess((value.deviceModel ?: emptyList()).mapNotNull { with(server) { it.toBoundDevice() } })
    }
}
