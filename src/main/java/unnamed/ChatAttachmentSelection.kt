package unnamed

/** The attachments selected from the candidates and those skipped, under the name the native bindings use (the class itself is [AttachmentCandidateResult]). */
typealias ChatAttachmentSelection = AttachmentCandidateResult
