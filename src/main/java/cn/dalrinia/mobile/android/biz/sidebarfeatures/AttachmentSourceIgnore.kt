/*
 * A function object for attachment sources that accepts any source and does nothing with it.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.biz.chat.ui.ChatAttachmentSource

internal object AttachmentSourceIgnore : (ChatAttachmentSource) -> Unit {
    override fun invoke(source: ChatAttachmentSource) = Unit
}
