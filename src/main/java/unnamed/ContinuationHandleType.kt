package unnamed

/** A suspended coroutine that a native future resumes, under the name the native bindings use (the class itself is kotlinx.coroutines.CancellableContinuation). */
typealias ContinuationHandleType<T> = kotlinx.coroutines.CancellableContinuation<T>
