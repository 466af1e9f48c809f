package unnamed

/** One piece of a sent user message as its bubble shows it: plain text with its links, an expert command, or a resource mention. */
sealed class MessageSegment {
    data class ParagraphSegment(@JvmField val text: String, @JvmField val links: List<LinkRange>) : MessageSegment()

    data class CommandSegment(@JvmField val command: String) : MessageSegment()

    data class MentionSegment(@JvmField val mention: ChatResourceMention) : MessageSegment()
}
