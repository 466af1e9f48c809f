/*
 * Turns the reply of a bind-and-activate request into a BindAndActiveResult for the wrapped
 * callback. RPC failures go through RpcResultErrors into the callback's exception path. A success
 * reply is checked for a device id and a non-empty active code. It is then combined with the
 * secret from the decrypted activeInfoCipher and with the corpId and bindTargetId given at
 * construction.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.selrovel.idl.service.ResultError
import com.obtaren.qwnote.dinger.BindAndActiveResult
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.BindDeviceModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcResultErrors

internal class BindAndActiveCallback(
    private val callback: Callback<BindAndActiveResult>,
    private val activeInfoCipher: String,
    private val corpId: String,
    private val bindTargetId: String,
) : RequestCallback<BindDeviceModel>() {

    override fun onException(code: String, reason: String, exception: Throwable?) {
        val error: ResultError = RpcResultErrors.resultError(code, reason, code, reason)
        // Uses the code "2" when the mapped error has no code, and uses the exception's message,
        // or an empty string, when it has no reason.
        callback.onException(error.code ?: "2", error.reason ?: exception?.message.orEmpty())
    }

    override fun onLoadSuccess(result: BindDeviceModel?) {
        val devId = result?.devId?.toString()
        val activeCode = result?.activeCode
        // A null reply, a missing devId, or a null or empty activeCode all end in the same "2"
        // error, so no partial result reaches the caller.
        if (result == null || devId == null || activeCode.isNullOrEmpty()) {
            callback.onException("2", "bindAndActive result is invalid")
            return
        }
        // The cipher is decrypted only after the reply has passed its checks.
        val activeInfo = A1ActiveInfo.decrypt(activeInfoCipher)
        // The timestamp comes from extInfo["timestamp"] when that text parses as a Long; otherwise
        // it is the current time in whole seconds, so "abc" at 5_999 ms gives 5.
        callback.onSuccess(
            BindAndActiveResult(
                dingerId = devId,
                activeCode = activeCode,
                corpId = corpId,
                timestampSeconds = result.extInfo?.get("timestamp")?.toLongOrNull()
                    ?: (System.currentTimeMillis() / 1000),
                spaceSecret = activeInfo.secret,
                bindRole = 1,
                bindTargetId = bindTargetId,
                deviceProductId = 1383,
            )
        )
    }
}
