/*
 * Groups paragraph ids under one speaker, with the group's start time in milliseconds.
 */
package com.obtaren.qwnote.paas.detail.model

import com.obtaren.qwnote.paas.detail.rpc.model.ParagraphID

data class MinutesSpeakerGroup(
    val uniqueId: String,
    val nickName: String,
    val paragraphIds: List<ParagraphID>,
    val startTimeMs: Long,
)
