package unnamed

/** The listener a scheduled task workspace upload reports to: the chat file upload listener (onEvent(ChatFileUploadState)), the callback interface the bindings have for uploads. */
typealias UploadListener = WorkspaceDirectorySubscriptionInterface
