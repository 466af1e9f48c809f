package unnamed

/** Where an attachment picked in the conversation is imported to: the conversation's draft. */
sealed interface AttachmentImportContext {
    data object Draft : AttachmentImportContext
}
