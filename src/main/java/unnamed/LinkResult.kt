package unnamed

/**
 * A link in a chat message resolved to a barn file (QwSessionCreator, from the core's barn
 * reference): url is the barn path, title its display name, subtitle its MIME type.
 */
data class LinkResult(val url: String, val title: String, val subtitle: String)
