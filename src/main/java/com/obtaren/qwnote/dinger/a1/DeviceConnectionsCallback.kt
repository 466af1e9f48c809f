/*
 * Converts a device-connection list response into DingerDeviceConnection objects and delivers them
 * as a success. RPC failures go through the aliased error converter before reaching the caller.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerDeviceConnection
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.QueryDeviceConnectionListResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.ConnectAddressProvider as RpcErrorConverter

internal class DeviceConnectionsCallback(
    private val callback: Callback<List<DingerDeviceConnection>>,
) : RequestCallback<QueryDeviceConnectionListResultModel>() {

    override fun onLoadSuccess(model: QueryDeviceConnectionListResultModel?) {
        // A null model or list yields an empty list, which is still reported as success. Entries
        // without a positive deviceId or a non-blank appDeviceId are dropped, so an entry with
        // deviceId 0 is skipped. Other missing fields get defaults: empty strings, state 0 and
        // accountType -1.
        val connections = model?.connectionList.orEmpty().mapNotNull { connection ->
            val deviceId = connection.deviceId?.takeIf { it > 0L } ?: return@mapNotNull null
            val appDeviceId = connection.appDeviceId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            DingerDeviceConnection(
                deviceId = deviceId.toString(),
                phoneDeviceId = appDeviceId,
                phoneName = connection.appDeviceName.orEmpty(),
                state = connection.state ?: 0,
                connectionId = connection.connectionId.orEmpty(),
                accountType = connection.accountType ?: -1,
                accountId = connection.accountId.orEmpty(),
                connectUid = connection.connectUid.orEmpty(),
                appType = connection.appType.orEmpty(),
            )
        }
        callback.onSuccess(connections)
    }

    override fun onException(code: String, message: String, cause: Throwable?) {
        val error = RpcErrorConverter.toResultError(code, message, code, message)
        // Falls back to code "2" when the converted error has no code. A missing reason falls back
        // to the cause's message, or to an empty string.
        callback.onException(error.code ?: "2", error.reason ?: cause?.message.orEmpty())
    }
}
