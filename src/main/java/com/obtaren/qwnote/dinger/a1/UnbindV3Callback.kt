/*
 * Maps the unbind request result to Unit success or an error code and reason for the caller.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.DeviceUnBindResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.ConnectAddressProvider

internal class UnbindV3Callback(
    private val callback: Callback<Unit>,
) : RequestCallback<DeviceUnBindResultModel>() {
    /**
     * When the mapped error lacks a code or reason, a fixed code and the throwable's message are
     * used instead.
     */
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        val resultError = ConnectAddressProvider.resultErrorOf(code, reason, code, reason)
        callback.onException(
            resultError.code ?: "2",
            resultError.reason ?: throwable?.message.orEmpty(),
        )
    }

    /**
     * Any response counts as success, including a null one. The model's contents are not read.
     */
    override fun onLoadSuccess(resultModel: DeviceUnBindResultModel?) {
        callback.onSuccess(Unit)
    }
}
