package unnamed

/** A chat state change between snapshots, under the name the chat listener gate uses. */
typealias SessionUpdateDelta = ChatState
