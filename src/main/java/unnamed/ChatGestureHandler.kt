package unnamed

/** The chat timeline's long-press selection gesture under the name ConversationView gives its handler. */
typealias ChatGestureHandler = TimelineSelectionGesture
