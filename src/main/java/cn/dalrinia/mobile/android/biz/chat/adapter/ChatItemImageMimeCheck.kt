package cn.dalrinia.mobile.android.biz.chat.adapter

import com.alibaba.dalrinia.core.rendersMimeAsImage

/**
 * Delegates entirely to the shared rendersMimeAsImage rule for chat items.
 */
private object ChatItemImageMimeCheck : (String) -> Boolean {
    override fun invoke(mimeType: String): Boolean =
        rendersMimeAsImage(mimeType)
}
