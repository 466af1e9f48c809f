/*
 * Obtains realtime speech-recognition credentials for an audio memo: it checks the request's
 * device id and account id, builds a CreateTranslateTaskRequestModel with fixed audio attributes,
 * and sends it through DeviceTaskIService.requestTingwuRealtimeAsr. Each path ends in exactly one
 * callback call: onFailure with an error code, or onSuccess with an appKey, token and url that are
 * all non-blank. Validation failures answer synchronously and never reach the service. The
 * service's outcome arrives through the RequestCallback's onException or onLoadSuccess.
 */
package com.obtaren.qwnote.dinger.audiomemo

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.CreateTranslateTaskRequestModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.RequestTingwuRealtimeAsrResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client.DeviceTaskIService
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.rpc.auth.AccountService
import java.util.UUID
import unnamed.ConnectAddressProvider

/**
 * Holds no mutable state, so one instance can serve many requests; accountIdProvider is consulted
 * only when the request carries a blank account id.
 */
class NuiAudioMemoAsrCredentialRequester(
    private val service: DeviceTaskIService,
    private val accountIdProvider: () -> String = {
        AccountService.getInstance().currentAccountId()
    },
) {
    fun request(request: AudioMemoAsrRequest, callback: NuiAudioMemoAsrCredentialCallback) {
        // Device ids must parse as a positive Long: "abc" or "" gives null, "0" or "-7" fails the
        // range check, and "42" passes as 42.
        val deviceId = request.deviceId.toLongOrNull()
        if (deviceId == null || deviceId <= 0L) {
            DingerTraceUtils.w(
                TAG,
                "[credential] rejected reason=invalid_device",
            )
            callback.onFailure(
                ERROR_INVALID_DEVICE,
                MESSAGE_INVALID_DEVICE,
            )
            return
        }

        // A blank request account id falls back to the provider, and the provider's value is
        // checked too, so the request fails here only when both are blank.
        val accountId = request.accountId.ifBlank { accountIdProvider() }
        if (accountId.isBlank()) {
            DingerTraceUtils.w(
                TAG,
                "[credential] rejected reason=empty_account",
            )
            callback.onFailure(
                ERROR_INVALID_ACCOUNT,
                MESSAGE_INVALID_ACCOUNT,
            )
            return
        }

        val payload = CreateTranslateTaskRequestModel().apply {
            // Negative account types become ACCOUNT_TYPE_PERSONAL: -1 maps to 0, while 0 or 2 pass
            // through unchanged.
            this.accountType = request.accountType.takeUnless { it < 0 } ?: ACCOUNT_TYPE_PERSONAL
            this.accountId = accountId
            // A new random requestId is generated on every call, so retrying the same request
            // sends a different id.
            this.requestId = UUID.randomUUID().toString()
            this.deviceId = deviceId
            // Audio attributes are the same for every request: PCM at 16000 Hz, multilingual
            // source, and cn and en hints passed as a JSON array string.
            this.attributes = mapOf(
                ATTRIBUTE_FORMAT to FORMAT_PCM,
                ATTRIBUTE_SAMPLE_RATE to SAMPLE_RATE_16K,
                ATTRIBUTE_SOURCE_LANGUAGE to SOURCE_LANGUAGE_MULTILINGUAL,
                ATTRIBUTE_LANGUAGE_HINTS to LANGUAGE_HINTS_CN_EN,
            )
            this.fid = AUDIO_MEMO_FID
        }

        // The trace includes the device and account type but not the account id.
        DingerTraceUtils.i(
            TAG,
            "[credential] request deviceId=$deviceId accountType=${payload.accountType} fid=${payload.fid} format=$FORMAT_PCM sampleRate=$SAMPLE_RATE_16K",
        )

        service.requestTingwuRealtimeAsr(
            payload,
            object : RequestCallback<RequestTingwuRealtimeAsrResultModel>() {
                override fun onException(code: String, reason: String, throwable: Throwable?) {
                    // The converted code and reason are blank-checked below, so an empty code or
                    // reason still yields a usable failure.
                    val errorInfo = ConnectAddressProvider.toResultError(
                        code,
                        reason,
                        code,
                        reason,
                    )
                    // A blank code becomes ERROR_REQUEST_CREDENTIALS, so callers always receive a
                    // non-empty code.
                    val errorCode = errorInfo.code.takeUnless { it.isBlank() } ?: ERROR_REQUEST_CREDENTIALS
                    // Prefer the server reason, then the throwable's message, then the generic message.
                    val errorReason = errorInfo.reason.takeUnless { it.isBlank() }
                        ?: throwable?.message?.takeUnless { it.isBlank() }
                        ?: MESSAGE_REQUEST_CREDENTIALS_FAILED
                    DingerTraceUtils.w(
                        TAG,
                        "[credential] failed code=$errorCode throwable=${throwable?.javaClass?.simpleName.orEmpty()}",
                    )
                    callback.onFailure(errorCode, errorReason)
                }

                // A null result turns every field into an empty string, which the completeness
                // check below then rejects as an invalid response.
                override fun onLoadSuccess(result: RequestTingwuRealtimeAsrResultModel?) {
                    val credentials = NuiAudioMemoAsrCredentials(
                        appKey = result?.appKey.orEmpty(),
                        token = result?.token.orEmpty(),
                        url = result?.url.orEmpty(),
                    )
                    // Only presence flags are traced, never the key, token or url values.
                    DingerTraceUtils.i(
                        TAG,
                        "[credential] response appKeyPresent=${credentials.appKey.isNotBlank()} tokenPresent=${credentials.token.isNotBlank()} urlPresent=${credentials.url.isNotBlank()}",
                    )
                    // All three fields must be non-blank; a response with key and token set but a
                    // url of "" is still reported as ERROR_INVALID_RESPONSE.
                    if (
                        credentials.appKey.isBlank() ||
                        credentials.token.isBlank() ||
                        credentials.url.isBlank()
                    ) {
                        DingerTraceUtils.w(
                            TAG,
                            "[credential] rejected reason=incomplete_response",
                        )
                        callback.onFailure(
                            ERROR_INVALID_RESPONSE,
                            MESSAGE_INVALID_RESPONSE,
                        )
                        return
                    }
                    callback.onSuccess(credentials)
                }
            },
        )
    }

    // These codes and messages reach callers through onFailure, except in onException, where the
    // converted server code and reason take priority when non-blank.
    private companion object {
        const val TAG = "NuiAudioMemoAsr"

        const val FORMAT_PCM = "pcm"
        const val SAMPLE_RATE_16K = "16000"
        const val SOURCE_LANGUAGE_MULTILINGUAL = "multilingual"
        const val LANGUAGE_HINTS_CN_EN = "[\"cn\",\"en\"]"

        const val ATTRIBUTE_FORMAT = "Format"
        const val ATTRIBUTE_SAMPLE_RATE = "SampleRate"
        const val ATTRIBUTE_SOURCE_LANGUAGE = "SourceLanguage"
        const val ATTRIBUTE_LANGUAGE_HINTS = "LanguageHints"

        const val ACCOUNT_TYPE_PERSONAL = 0

        const val ERROR_INVALID_DEVICE = "audio_memo_nui_asr_invalid_device"
        const val ERROR_INVALID_ACCOUNT = "audio_memo_nui_asr_invalid_account"
        const val ERROR_REQUEST_CREDENTIALS = "audio_memo_nui_asr_request_credentials_failed"
        const val ERROR_INVALID_RESPONSE = "audio_memo_nui_asr_invalid_response"

        const val AUDIO_MEMO_FID = 0L

        const val MESSAGE_INVALID_DEVICE = "NUI audio memo ASR device id is invalid"
        const val MESSAGE_INVALID_ACCOUNT = "NUI audio memo ASR account id is empty"
        const val MESSAGE_REQUEST_CREDENTIALS_FAILED = "NUI audio memo ASR credential request failed"
        const val MESSAGE_INVALID_RESPONSE =
            "requestTingwuRealtimeAsr response has incomplete credentials"
    }
}
