/*
 * Maps the device connection update result to Unit success or an error code and reason.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.UpdateDeviceConnectionResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.ConnectAddressProvider

internal class UpdateDeviceConnectionCallback(
    private val callback: Callback<Unit>,
) : RequestCallback<UpdateDeviceConnectionResultModel>() {
    /**
     * A fixed default code is used when resultErrorOf gives none. The reason falls back to the
     * throwable message, then to empty.
     */
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        val resultError = ConnectAddressProvider.resultErrorOf(code, reason, code, reason)
        callback.onException(
            resultError.code ?: "2",
            resultError.reason ?: throwable?.message.orEmpty(),
        )
    }

    /**
     * Success does not depend on the model. A null resultModel still calls onSuccess.
     */
    override fun onLoadSuccess(resultModel: UpdateDeviceConnectionResultModel?) {
        callback.onSuccess(Unit)
    }
}
