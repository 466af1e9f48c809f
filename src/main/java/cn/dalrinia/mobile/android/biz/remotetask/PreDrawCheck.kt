/*
 * When run, this Runnable marks the page's composer ready and puts the file window in the
 * foreground, but only if the stamp, stream and composer state captured at construction still
 * match the page.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.view.View
import unnamed.ComposerTarget as ComposerState

// 预绘制时页面状态仍与排程时一致才标记就绪
internal class PreDrawCheck(
    private val view: View,
    private val page: RemoteDetailPage,
    private val stamp: Long,
    private val stream: String,
    private val state: ComposerState,
) : Runnable {
    override fun run() {
        // Nothing happens if the page is closed, is not foreground-active, or its account access
        // is no longer current.
        if (!page.isClosed && page.foregroundActive && page.access.isCurrent()) {
            var current = stamp == page.revision && stream == page.streamId
            if (current) {
                current = page.latestComposerState == state && page.timelineAdapter.matchesState(state)
            }
            if (current) {
                page.imagePreviewPending = true
                page.timelineAdapter.setComposerReady(true)
                page.fileWindow?.setForeground(true)
            }
        }
    }
}
