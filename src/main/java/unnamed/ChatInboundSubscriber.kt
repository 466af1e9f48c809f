package unnamed

/** The listener a conversation is streamed into (snapshot, deltas, effects), under the name the chat bridge uses (the interface itself is [SubscribeRequest3]). */
typealias ChatInboundSubscriber = SubscribeRequest3
