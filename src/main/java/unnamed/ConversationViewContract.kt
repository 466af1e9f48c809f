package unnamed

/** What the conversation screen's view is held to; ConversationView is the only one. */
interface ConversationViewContract
