package unnamed

/** Attachment rules of a chat message's files. */
object AttachmentFiles {
    /** A file the message shows as an image (the core's rendersAsImage). */
    @JvmStatic
    fun isImageAttachment(file: ChatMessageFile): Boolean = file.rendersAsImage
}
