package unnamed

/** The content of a chat read by request id, under the name the content port uses. */
typealias ChatContent = ChatContentPage
