package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.paas.record.RealtimeTranscript
import com.obtaren.qwnote.paas.record.RealtimeTranslationLanguage
import com.obtaren.qwnote.paas.record.idl.TranscribeResult
import org.json.JSONException
import org.json.JSONObject

/**
 * 把 Dinger 转写的开始时间映射到千问会议时间轴上；
 * 有 timestamp 时直接取其与千问开始时间的差，否则按两个会议开始时间的偏移修正，结果不小于 0。
 */
internal fun mapDingerTranscriptStartMs(
    startTime: Long,
    confStartTime: Long,
    obtarenStartTime: Long,
    timestamp: Long = 0L
): Long {
    val start = startTime.coerceAtLeast(0L)
    return when {
        // A positive timestamp overrides startTime. A timestamp earlier than the Obtaren start
        // gives 0.
        timestamp > 0L && obtarenStartTime > 0L -> (timestamp - obtarenStartTime).takeIf { it >= 0 } ?: 0L
        // Without both start times no offset can be applied, so the clamped startTime is returned
        // unchanged.
        confStartTime <= 0L || obtarenStartTime <= 0L -> start
        confStartTime >= obtarenStartTime -> {
            val offset = confStartTime - obtarenStartTime
            // The sum saturates at Long.MAX_VALUE instead of overflowing. For example, start 1000,
            // conf 5000 and obtaren 3000 give 3000.
            if (start > Long.MAX_VALUE - offset) Long.MAX_VALUE else start + offset
        }
        else -> (start - (obtarenStartTime - confStartTime)).coerceAtLeast(0L)
    }
}

/**
 * 把 Dinger SDK 中的转写结果解析为实时转写模型。
 * @param result Dinger SDK 推送的转写结果。
 * @param expectedTaskId 当前实时分钟家族会话对应的 Dinger 任务 ID。
 * @param confStartTime Dinger 会议开始时间。
 * @param obtarenStartTime 千问建会响应中的会议开始时间戳。
 * @return 解析成功时返回实时转写；不属于当前任务、事件类型不符、文本为空或 JSON 解析失败时返回 null。
 */
fun parseDingerRealtimeTranscript(
    result: TranscribeResult,
    expectedTaskId: Long,
    confStartTime: Long = 0L,
    obtarenStartTime: Long = 0L
): RealtimeTranscript? {
    try {
        // Only results for this task with eventEnum 4 are parsed.
        if (result.taskId != expectedTaskId || result.eventEnum != 4) {
            return null
        }
        // Null content becomes an empty string, which JSONObject rejects with JSONException, so
        // the result is null.
        val payload = JSONObject(result.content.orEmpty())
        val isEn2Cn = payload.optBoolean("isTranslateResult", false)
        // A missing or zero timestamp becomes null, so startTime mapping applies.
        val payloadTimestamp = payload.optLong("timestamp").takeIf { it > 0L }
        val startMs = mapDingerTranscriptStartMs(
            startTime = payload.optLong("startTime"),
            confStartTime = confStartTime,
            obtarenStartTime = obtarenStartTime,
            timestamp = payloadTimestamp ?: 0L
        )
        val stable = buildString {
            val array = payload.optJSONArray("stableResult")
            if (array != null) {
                for (index in 0 until array.length()) {
                    // Segments are joined in array order. Entries without a result add nothing.
                    append(array.optJSONObject(index)?.optString("result").orEmpty())
                }
            }
        }
        val dynamic = payload.optJSONObject("dynamicResult")?.optString("result").orEmpty()
        val firstStable = payload.optJSONArray("stableResult")?.optJSONObject(0)
        val targetLang = firstStable?.optString("targetLang")
            .orEmpty()
            .ifBlank { payload.optJSONObject("dynamicResult")?.optString("targetLang").orEmpty() }
        // A missing or negative index on the first stable entry falls back to dynamicResult, and
        // -1 means none.
        val index = firstStable?.optLong("index", -1L)?.takeIf { it >= 0L }
            ?: payload.optJSONObject("dynamicResult")?.optLong("index", -1L)
            ?: -1L
        val text = (stable + dynamic).ifBlank { return null }
        return RealtimeTranscript(
            startTime = startMs,
            text = text,
            isFinal = result.textType == "ParagraphEnd",
            stableAsrResultStartMs = startMs,
            stableAsrResult = stable,
            dynamicAsrResult = dynamic,
            isEn2Cn = isEn2Cn,
            targetLang = targetLang,
            translateIndex = index,
            paragraphTimestamp = payloadTimestamp
        )
    } catch (e: JSONException) {
        return null
    }
}

internal fun DingerRealtimeLanguage.toPublicLanguage() = RealtimeTranslationLanguage(
    key = key,
    name = name,
    nativeName = nativeName,
    tips = tips,
    useLanguageId = matchId,
    commerceAvailable = commerceAvailable
)
