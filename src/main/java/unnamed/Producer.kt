package unnamed

/** A supplier of a value the caller asks for when it needs it (Kotlin's () -> T). */
typealias Producer<T> = () -> T
