/*
 * Turns an audio memo ASR request into a device translate-task creation call, and reports either
 * the task's audio stream WSS URL or an error code and message through one callback. The request
 * method checks the device and account ids locally first. If either is bad, it fails through the
 * callback and never calls the service. Otherwise it builds the request model with fixed audio
 * attributes, and maps the service's success or exception onto the same callback.
 */
package com.obtaren.qwnote.dinger.audiomemo

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.CreateTranslateTaskRequestModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.CreateTranslateTaskResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client.DeviceTaskIService
import com.obtaren.qwnote.rpc.auth.AccountService
import unnamed.ConnectAddressProvider
import java.util.UUID

internal class DingerAudioMemoAsrTaskRequester(
    private val service: DeviceTaskIService,
    private val accountIdProvider: () -> String = { AccountService.getInstance().currentAccountId() },
) {
    fun request(request: AudioMemoAsrRequest, callback: DingerAudioMemoAsrTaskCallback) {
        // The device id must parse as a positive Long: "123" passes, while "abc", "0" and "-5" all
        // fail with the invalid-device error.
        val deviceId = request.deviceId.toLongOrNull()
        if (deviceId == null || deviceId <= 0L) {
            callback.onFailure(ERROR_INVALID_DEVICE, MESSAGE_INVALID_DEVICE)
            return
        }
        // Falls back to the current account when the request carries none.
        val accountId = request.accountId.ifBlank { accountIdProvider() }
        // This also catches the case where the fallback provider itself returns a blank id.
        if (accountId.isBlank()) {
            callback.onFailure(ERROR_INVALID_ACCOUNT, MESSAGE_INVALID_ACCOUNT)
            return
        }
        val model = CreateTranslateTaskRequestModel().apply {
            // Negative account types are sent as 0: -1 becomes 0, while 2 stays 2.
            accountType = request.accountType.takeIf { it >= 0 } ?: 0
            this.accountId = accountId
            // A new random id is made on every call, so repeating the same request still sends
            // distinct request ids.
            requestId = UUID.randomUUID().toString()
            this.deviceId = deviceId
            // Every attribute value is a string. Target languages and language hints are sent as
            // empty strings rather than being left out of the map.
            attributes = mapOf(
                ATTRIBUTE_FORMAT to FORMAT_OPUS,
                ATTRIBUTE_SAMPLE_RATE to SAMPLE_RATE_16K,
                ATTRIBUTE_SPEAKER_COUNT to SPEAKER_COUNT_ONE,
                ATTRIBUTE_PROTOCOL to PROTOCOL_VERSION,
                ATTRIBUTE_SCENE to SCENE_VOICE_BUTTON,
                ATTRIBUTE_SOURCE_LANGUAGE to SOURCE_LANGUAGE_MULTILINGUAL,
                ATTRIBUTE_TARGET_LANGUAGES to "",
                ATTRIBUTE_LANGUAGE_HINTS to "",
            )
        }
        service.createTranslateTask(
            model,
            object : RequestCallback<CreateTranslateTaskResultModel>() {
                override fun onLoadSuccess(result: CreateTranslateTaskResultModel?) {
                    // A null result, a null task or a null URL all collapse to an empty string and
                    // are reported as an invalid response.
                    val wssUrl = result?.translateTask?.audioStreamWssUrl.orEmpty()
                    if (wssUrl.isBlank()) {
                        callback.onFailure(ERROR_INVALID_RESPONSE, MESSAGE_INVALID_RESPONSE)
                        return
                    }
                    callback.onSuccess(wssUrl)
                }

                override fun onException(
                    code: String,
                    reason: String,
                    throwable: Throwable?,
                ) {
                    // The service's code and reason are passed through the connect-address error
                    // mapping before any local fallback is applied.
                    val error = ConnectAddressProvider.toResultError(code, reason, code, reason)
                    // Blank fields fall back in order. For example, if the code and reason are
                    // blank and the throwable message is "timeout", the callback gets
                    // ERROR_CREATE_TASK with "timeout". With no message either, it gets
                    // MESSAGE_CREATE_TASK_FAILED.
                    callback.onFailure(
                        error.code.takeUnless { it.isBlank() } ?: ERROR_CREATE_TASK,
                        error.reason.takeUnless { it.isBlank() }
                            ?: throwable?.message?.takeUnless { it.isBlank() }
                            ?: MESSAGE_CREATE_TASK_FAILED,
                    )
                }
            },
        )
    }

    // Error codes and messages are the values callers receive in onFailure. The attribute keys and
    // values fix the audio format, sample rate, speaker count, protocol, scene and source language
    // of every task.
    private companion object {
        const val ERROR_INVALID_DEVICE = "audio_memo_dinger_asr_invalid_device"
        const val ERROR_INVALID_ACCOUNT = "audio_memo_dinger_asr_invalid_account"
        const val ERROR_INVALID_RESPONSE = "audio_memo_dinger_asr_invalid_response"
        const val ERROR_CREATE_TASK = "audio_memo_dinger_asr_create_task_failed"
        const val MESSAGE_INVALID_DEVICE = "Dinger audio memo ASR device id is invalid"
        const val MESSAGE_INVALID_ACCOUNT = "Dinger audio memo ASR account id is empty"
        const val MESSAGE_INVALID_RESPONSE =
            "createTranslateTask response has no audio stream WSS URL"
        const val MESSAGE_CREATE_TASK_FAILED =
            "Dinger audio memo ASR task creation failed"
        const val ATTRIBUTE_FORMAT = "Format"
        const val ATTRIBUTE_SAMPLE_RATE = "SampleRate"
        const val ATTRIBUTE_SPEAKER_COUNT = "SpeakerCount"
        const val ATTRIBUTE_PROTOCOL = "Protocol"
        const val ATTRIBUTE_SCENE = "scene"
        const val ATTRIBUTE_SOURCE_LANGUAGE = "SourceLanguage"
        const val ATTRIBUTE_TARGET_LANGUAGES = "TargetLanguages"
        const val ATTRIBUTE_LANGUAGE_HINTS = "LanguageHints"
        const val FORMAT_OPUS = "opus"
        const val SAMPLE_RATE_16K = "16000"
        const val SPEAKER_COUNT_ONE = "1"
        const val PROTOCOL_VERSION = "5"
        const val SCENE_VOICE_BUTTON = "voice_button"
        const val SOURCE_LANGUAGE_MULTILINGUAL = "multilingual"
    }
}
