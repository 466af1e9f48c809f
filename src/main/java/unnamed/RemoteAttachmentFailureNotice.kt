package unnamed

/**
 * The remote task composer's upload-failure notice: the ids of the attachments whose upload failed, and whether the
 * user should reselect more files after dismissing it (the first failed attachment's recovery action is RESELECT).
 * RemoteAttachmentFailurePresentation builds it; the attachment strip shows it.
 */
data class RemoteAttachmentFailureNotice(
    val attachmentIds: Set<String>,
    val reselectAdditionalAfterDismiss: Boolean,
)
