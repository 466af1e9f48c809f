/*
 * Reports the result of the device bind-status request as a success carrying Unit, or as an error
 * code and reason.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.ConnectAddressProvider

internal class ReportDeviceBindStatusCallback(
    private val callback: Callback<Unit>,
) : RequestCallback<Void?>() {
    /**
     * When resultErrorOf returns no code, a fixed default code is used. When it returns no reason,
     * the throwable's message is used, or an empty string if there is none.
     */
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        val resultError = ConnectAddressProvider.resultErrorOf(code, reason, code, reason)
        callback.onException(
            resultError.code ?: "2",
            resultError.reason ?: throwable?.message.orEmpty(),
        )
    }

    override fun onLoadSuccess(resultModel: Void?) {
        callback.onSuccess(Unit)
    }
}
