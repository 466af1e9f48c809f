package unnamed

/** A Markdown link resolved to a chat file (barn path, display name, MIME type). */
typealias ChatMarkdownFileReference = LinkResult

/**
 * Resolves a Markdown link in a chat message to the file it references, or null when it references
 * none (chat's ParseFileReferenceRef, remotetask's uploaded image pages). The work is the core's
 * barn reference parse, as QwSessionCreator runs it.
 */
object ChatMarkdownFileReferenceParser {
    fun parse(href: String, title: String?): ChatMarkdownFileReference? =
        QwSessionCreator.INSTANCE.parse(href, title)
}
