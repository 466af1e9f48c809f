/*
 * Wraps two voiceprint RPCs on the injected MoziVoicePrintAppI. authorize sends a fresh random
 * UUID as the request id, and query maps the RPC result into a VoicePrintConfig. Both adapt
 * RequestCallback to the project's Callback interface, and both route every RPC failure through
 * onRpcFailure so the reported code and message are never blank.
 */
package com.obtaren.qwnote.dinger.voiceprint

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.selrovel.idl.service.ResultError
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziAuthorizeVoicePrintRequestModel
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziAuthorizeVoicePrintResultModel
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziGetVoicePrintConfigRequestModel
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziGetVoicePrintConfigResultModel
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziVoicePrintAppI
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.rpc.LiteRPC
import java.util.UUID

class VoicePrintConfigService(
    private val rpcService: MoziVoicePrintAppI = LiteRPC.getInstance().getService(MoziVoicePrintAppI::class.java),
) {
    /**
     * Success ignores the result body, even when it is null.
     */
    fun authorize(callback: Callback<Unit>) {
        val request = MoziAuthorizeVoicePrintRequestModel().apply {
            reqeustId = UUID.randomUUID().toString()
        }
        rpcService.authorizeVoicePrint(request, object : RequestCallback<MoziAuthorizeVoicePrintResultModel>() {
            override fun onLoadSuccess(result: MoziAuthorizeVoicePrintResultModel?) {
                callback.onSuccess(Unit)
            }

            override fun onException(errorCode: String, errorMsg: String, e: Throwable?) {
                onRpcFailure(callback, errorCode, errorMsg, e)
            }
        })
    }

    /**
     * A null orgId is passed to the request unchanged. A null result becomes the invalid-response
     * error. Each nullable flag maps to true only when it is exactly true, so null reads as false,
     * and missing text becomes an empty string.
     */
    fun query(orgId: Long? = null, callback: Callback<VoicePrintConfig>) {
        val request = MoziGetVoicePrintConfigRequestModel().apply {
            this.orgId = orgId
        }
        rpcService.getVoicePrintConfig(request, object : RequestCallback<MoziGetVoicePrintConfigResultModel>() {
            override fun onLoadSuccess(result: MoziGetVoicePrintConfigResultModel?) {
                if (result == null) {
                    callback.onException(ERROR_INVALID_RESPONSE, MESSAGE_INVALID_RESPONSE)
                    return
                }
                callback.onSuccess(
                    VoicePrintConfig(
                        enabled = result.enableVoicePrint == true,
                        hasRecord = result.hasVoicePrintRecord == true,
                        readText = result.text.orEmpty(),
                        hitGray = result.hitGray == true,
                    ),
                )
            }

            override fun onException(errorCode: String, errorMsg: String, e: Throwable?) {
                onRpcFailure(callback, errorCode, errorMsg, e)
            }
        })
    }

    /**
     * The code falls back to ERROR_RPC when ResultError yields a null or blank code. The message
     * is chosen in order: the non-blank reason, then the throwable's non-blank message, then
     * MESSAGE_RPC_FAILED. For example, a null code, a blank reason and a throwable without a
     * message give ("voiceprint_config_rpc_failed", "voiceprint config request failed").
     */
    private fun onRpcFailure(
        callback: Callback<*>,
        errorCode: String,
        errorMsg: String,
        throwable: Throwable?,
    ) {
        val error = ResultError(errorCode, errorMsg)
        val code = error.code?.takeIf { it.isNotBlank() } ?: ERROR_RPC
        val reason = error.reason?.takeIf { it.isNotBlank() }
        if (reason != null) {
            callback.onException(code, reason)
            return
        }
        val message = throwable?.message.orEmpty()
        callback.onException(code, if (message.isBlank()) MESSAGE_RPC_FAILED else message)
    }

    private companion object {
        const val ERROR_RPC = "voiceprint_config_rpc_failed"
        const val ERROR_INVALID_RESPONSE = "voiceprint_config_invalid_response"
        const val MESSAGE_RPC_FAILED = "voiceprint config request failed"
        const val MESSAGE_INVALID_RESPONSE = "voiceprint config response is empty"
    }
}
