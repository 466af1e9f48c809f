package unnamed

/** The content subscription a content observation holds, under the name the adapter uses. */
typealias ChatContentHandle = ChatContentSubscription
