package com.obtaren.qwnote.saas.detail.note

/** 文档笔记（纪要页） */
data class MinutesDetailNote(
    val noteId: Long,
    val type: Int,
    val content: String,
    val relativeTimeMs: Long
)
