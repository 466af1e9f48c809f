package unnamed

/** The conversation screen's view as the chat feature knows it; ConversationView is the only one. */
interface ConversationSurface
