package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import unnamed.DesktopRemoteSessionRef
import unnamed.ComposerTarget as RemoteComposerSnapshot
import unnamed.RemoteDetailSnapshot

/**
 * Arguments reach page.renderState in the same order; value4 holds chat rows, and value5 maps strings
 * to unsigned longs.
 */
internal class RemoteDetailRenderRef(page: RemoteDetailPage) : (DesktopRemoteSessionRef, RemoteDetailSnapshot, RemoteComposerSnapshot, List<ChatRow>, Map<String, ULong>) -> Unit {
    private val page = page

    override fun invoke(value1: DesktopRemoteSessionRef, value2: RemoteDetailSnapshot, value3: RemoteComposerSnapshot, value4: List<ChatRow>, value5: Map<String, ULong>) {
        page.renderState(value1, value2, value3, value4, value5)
    }
}
