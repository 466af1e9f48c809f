/*
 * Turns an optional unsigned byte count for a chat message file into a size by passing it
 * unchanged to resolveChatArtifactSize.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageFileSize
import kotlin.ULong

/**
 * 聊天消息文件的文件大小解析。
 */
private object ChatMessageFileSizeResolver : (ULong?) -> ChatMessageFileSize? {
    override fun invoke(sizeBytes: ULong?): ChatMessageFileSize? =
        resolveChatArtifactSize(sizeBytes)
}
