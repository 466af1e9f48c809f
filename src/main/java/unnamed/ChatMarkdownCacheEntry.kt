package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownParser

/** An entry of the chat timeline's parsed-Markdown cache: the source's parse. */
typealias ChatMarkdownCacheEntry = ChatMarkdownParser.ParseResult
