/*
 * Callback that hands each chosen ChatAttachmentSource to the fragment's handleAttachmentSource,
 * with no filtering or state of its own.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.ui.ChatAttachmentSource
import kotlin.jvm.functions.Function1

internal class HandleAttachmentSourceAction(
    private val fragment: HomeFragment,
) : Function1<ChatAttachmentSource, Unit> {
    override fun invoke(source: ChatAttachmentSource) {
        fragment.handleAttachmentSource(source)
    }
}
