package unnamed

/**
 * The media file preview's state as core MediaFilePreviewBridge hands it (snapshot() /
 * waitForChange(revision)) — PreviewSnapshot under the name the remote file preview reads it by.
 */
typealias MediaFilePreviewSnapshot = PreviewSnapshot
