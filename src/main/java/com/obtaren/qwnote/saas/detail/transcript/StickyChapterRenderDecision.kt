/*
 * Pairs two flags: whether to render the sticky chapter and whether to scroll to the active one.
 */
package com.obtaren.qwnote.saas.detail.transcript

data class StickyChapterRenderDecision(
    val shouldRender: Boolean,
    val shouldScrollToActive: Boolean,
)
