package unnamed

/**
 * One piece of a chat markdown paragraph as ChatMarkdownMediaParser.tokenize cuts it: what it shows
 * (text, a file or an image) and where it stands in the source text (start inclusive, end exclusive).
 */
data class MarkdownSegment(
    @JvmField val node: ContentSource,
    @JvmField val start: Int,
    @JvmField val end: Int,
)
