package unnamed

/**
 * A run of message text for ChatMarkdownView.bindPlainText: Markdown is rendered as blocks (still
 * streaming until complete), other text is shown as it is.
 */
data class ChatTextSegment(val text: String, val markdown: Boolean, val complete: Boolean)
