package unnamed

/** A link inside a paragraph segment: the character range [start, end) and the text it covers, which is what a click opens. */
data class LinkRange(@JvmField val start: Int, @JvmField val end: Int, @JvmField val text: String)
