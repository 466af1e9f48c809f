package unnamed

/** The new-task greeting (hello and invite texts, NewTaskGreetingProvider builds it) under the name the conversation view takes it by. */
typealias Greeting = GreetingText
