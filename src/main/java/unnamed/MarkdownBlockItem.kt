package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock
import com.alibaba.dalrinia.core.LocationSource

/**
 * One markdown block ready to be drawn: the chat-model block, its formatted inlines in the order
 * the block's texts take them, an image block's raw location, and whether math is drawn in a
 * WebView (only for blocks that have stopped changing).
 */
data class MarkdownBlockItem(
    val block: ChatMarkdownBlock,
    val inlines: List<InlineContent>,
    val location: LocationSource?,
    val useMathWebView: Boolean = false,
)
