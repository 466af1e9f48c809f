/*
 * Describes one highlighted range by start and end offsets, with a current flag.
 */
package com.obtaren.qwnote.saas.detail.transcript

data class MinutesSearchHighlightSpan(
    val start: Int,
    val end: Int,
    val current: Boolean,
)
