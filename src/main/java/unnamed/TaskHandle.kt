package unnamed

/** A task the chat screen posts to its view and removes again (greeting, scroll, landing). */
typealias TaskHandle = Runnable
