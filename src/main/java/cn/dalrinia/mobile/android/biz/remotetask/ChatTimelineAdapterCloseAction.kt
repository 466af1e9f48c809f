/*
 * Closes the held chat timeline adapter each time this no-argument action is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter

internal class ChatTimelineAdapterCloseAction(adapter: ChatTimelineAdapter) : () -> Unit {
    private val adapter = adapter

    override fun invoke() {
        adapter.close()
    }
}
