package unnamed

/** The key of the chat timeline's parsed-Markdown cache (ChatTimelineAdapter.getMarkdownCache): the Markdown source. */
typealias ChatMarkdownCacheKey = String
