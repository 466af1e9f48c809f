package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.conf.ConfPreset
import com.alibaba.android.mozisdk.conf.ConfType
import com.alibaba.android.mozisdk.request.JoinConfRequest
import com.obtaren.qwnote.paas.record.idl.TranscribeResult
import org.json.JSONObject

private const val TRANSCRIBE_TEXT_EVENT = 4
private const val TRANSCRIBE_PARAGRAPH_END = "ParagraphEnd"

/**
 * The 4G flag is set when the caller forces it or the descriptor reports a 4G device.
 */
fun createRtcTranslateTaskJoinRequest(
    descriptor: RtcTranslateTaskDescriptor,
    autoSubscribe: Boolean,
    force4G: Boolean = false,
): JoinConfRequest {
    return JoinConfRequest(descriptor.confId).apply {
        s = ConfType.VideoConf
        n = "a1_transcribe"
        t = ConfPreset().apply {
            c = false
            a = true
        }
        A = true
        B = autoSubscribe
        b = descriptor.confToken
        c = descriptor.confConfig
        z = force4G || descriptor.is4GDevice
    }
}

/**
 * Builds exactly the same request as createRtcTranslateTaskJoinRequest.
 */
fun createRtcTranslateTaskReceiptJoinRequest(
    descriptor: RtcTranslateTaskDescriptor,
    autoSubscribe: Boolean,
    force4G: Boolean = false,
): JoinConfRequest {
    return createRtcTranslateTaskJoinRequest(
        descriptor = descriptor,
        autoSubscribe = autoSubscribe,
        force4G = force4G,
    )
}

fun parseMoziRealtimeTranscript(
    result: TranscribeResult,
    expectedTaskId: Long,
): RealtimeTranscript? {
    // Only text events for the expected task are parsed. Any other event, or empty content, yields
    // null.
    if (result.taskId != expectedTaskId || result.eventEnum != TRANSCRIBE_TEXT_EVENT) return null
    val type = result.textType.orEmpty()
    val content = result.content.orEmpty()
    if (content.isEmpty()) return null

    // Content that is not a JSON object throws JSONException here instead of returning null.
    val root = JSONObject(content)
    val isTranslateResult = root.optBoolean("isTranslateResult", false)
    val stable = root.optJSONArray("stableResult")?.let { array ->
        buildString {
            for (index in 0 until array.length()) {
                append(array.optJSONObject(index)?.optString("result").orEmpty())
            }
        }
    }.orEmpty()
    val dynamic = root.optJSONObject("dynamicResult")?.optString("result").orEmpty()
    // Stable segments are joined in order and the dynamic tail is appended. For example, stable
    // "Hello " and "world" with dynamic " ag" give "Hello world ag".
    val text = stable + dynamic
    if (text.isBlank()) return null

    // Language and translate index come from the first stable segment only, falling back to the
    // dynamic result.
    val stableFirst = root.optJSONArray("stableResult")?.optJSONObject(0)
    val dynamicObject = root.optJSONObject("dynamicResult")
    val targetLang = stableFirst?.optString("targetLang")
        .orEmpty()
        .ifBlank { dynamicObject?.optString("targetLang").orEmpty() }
    // Prefer a non-negative stable index; otherwise fall back to the dynamic one (or -1)
    val translateIndex = stableFirst?.optLong("index", -1L)
        ?.takeIf { it >= 0L }
        ?: dynamicObject?.optLong("index", -1L)
        ?: -1L
    // A positive push sequence wins. Otherwise the JSON "index" is used, which is 0 when absent.
    val backendSequence = result.sequence?.takeIf { it > 0L } ?: root.optLong("index")
    val isFinal = type == TRANSCRIBE_PARAGRAPH_END

    // A negative start time becomes 0, and the timestamp stays null unless it is positive.
    return RealtimeTranscript(
        index = backendSequence,
        text = text,
        isFinal = isFinal,
        startTimeUs = root.optLong("startTime").takeIf { it >= 0L } ?: 0L,
        stableText = stable,
        dynamicText = dynamic,
        isTranslateResult = isTranslateResult,
        targetLang = targetLang,
        translateIndex = translateIndex,
        timestampMs = root.optLong("timestamp").takeIf { it > 0L },
    )
}
