package unnamed

/** The process lifecycle events, under the name the conversation state holder takes them by. */
typealias ProcessLifecycleSource = ProcessLifecycleEvents
