package unnamed

/** The no-value result the chat screen's callbacks return (Kotlin's Unit). */
typealias VoidResult = Unit
