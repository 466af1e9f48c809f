package unnamed

/**
 * Resolves an image reference of a chat message, against its base URL, to the attachment it names
 * (null when it names none): QwSessionCreator's barn-reference parse under the name the chat screen calls.
 */
object ChatImageUrlResolver {
    fun resolve(reference: String, baseUrl: String): LinkResult? =
        QwSessionCreator.INSTANCE.parse(reference, baseUrl)
}
