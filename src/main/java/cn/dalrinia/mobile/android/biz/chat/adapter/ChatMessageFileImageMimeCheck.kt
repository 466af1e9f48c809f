/*
 * Decides whether a MIME type shows as an image by passing it unchanged to rendersMimeAsImage.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import com.alibaba.dalrinia.core.rendersMimeAsImage

private object ChatMessageFileImageMimeCheck : (String) -> Boolean {
    override fun invoke(mimeType: String): Boolean =
        rendersMimeAsImage(mimeType)
}
