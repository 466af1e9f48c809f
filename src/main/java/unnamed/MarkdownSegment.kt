package unnamed

/**
 * One piece of a chat markdown paragraph as ChatMarkdownMediaParser.tokenize cuts it: what it shows
 * (text, a file or an image) and where it stands in the source text (start inclusive, end exclusive).
 */
data class MarkdownSegment(
    val node: ContentSource,
    val start: Int,
    val end: Int,
)
