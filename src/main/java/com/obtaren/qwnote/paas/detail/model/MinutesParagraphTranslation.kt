/*
 * Holds one translated minutes paragraph, its words sorted by their Long key, and optional marks.
 */
package com.obtaren.qwnote.paas.detail.model

import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel
import java.util.TreeMap

/**
 * By default paragraphId is startMs as text and endMs equals startMs.
 */
data class MinutesParagraphTranslation(
    val startMs: Long,
    val content: String,
    val words: TreeMap<Long, MinutesWord>?,
    val marks: List<EditableMark>?,
    val paragraphId: String = startMs.toString(),
    val endMs: Long = startMs,
    val speakerName: String = "",
    @get:JvmName("getOriginModel\$qwen_note_paas_release")
    internal val originModel: MinutesParagraphModel? = null,
)
