/*
 * Wraps the adapter's before-size-change hook as a no-argument function, forwarding each call
 * unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

internal class BeforeTimelineSizeChangeAction(private val adapter: ChatTimelineAdapter) : () -> Unit {
    override fun invoke() {
        adapter.beforeTimelineSizeChange()
    }
}
