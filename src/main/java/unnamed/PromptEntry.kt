package unnamed

/** The chat the session created (ChatSession.createChat): what the native session's createChat reports. */
typealias PromptEntry = ChatCreated
