package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownParser

/** The chat timeline's parsed-Markdown cache (ChatTimelineAdapter.getMarkdownCache): source text -> its parse. */
typealias ChatMarkdownCacheKey = String

typealias ChatMarkdownCacheEntry = ChatMarkdownParser.ParseResult
