package cn.dalrinia.mobile.android.biz.chat.adapter

import com.alibaba.dalrinia.core.chatRendersMimeAsImage

/**
 * Delegates entirely to the shared chatRendersMimeAsImage rule for chat items.
 */
private object ChatItemImageMimeCheck : (String) -> Boolean {
    override fun invoke(mimeType: String): Boolean =
        chatRendersMimeAsImage(mimeType)
}
