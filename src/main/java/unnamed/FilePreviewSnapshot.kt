package unnamed

/** A document file preview's state as DocumentFilePreviewBridge hands it out (snapshot, nextSnapshot): the record core DocumentFilePreviewConverter reads. */
typealias FilePreviewSnapshot = DocumentFilePreview
