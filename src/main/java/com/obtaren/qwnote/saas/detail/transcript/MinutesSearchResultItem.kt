/*
 * Locates one result by paragraph start time, start time, length and a mutable index.
 */
package com.obtaren.qwnote.saas.detail.transcript

data class MinutesSearchResultItem(
    val paragraphStartTime: Long,
    var index: Int,
    val startTime: Long,
    val length: Int,
)
