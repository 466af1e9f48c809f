/*
 * One page of minutes items with the remote offset and local cursor for the next request, plus two
 * flags defaulting to false.
 */
package com.obtaren.qwnote.paas.home.model

import com.obtaren.qwnote.paas.model.MinutesItem

data class MinutesListPage(
    val items: List<MinutesItem>,
    val nextOffset: String,
    val nextLocalCursor: Long = 0L,
    val hasMore: Boolean,
    val needJumpToGuidePage: Boolean = false,
    val needShowRecordMinutesBubble: Boolean = false,
)
