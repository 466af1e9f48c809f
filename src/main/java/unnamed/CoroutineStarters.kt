/*
 * Starts suspend blocks at once on the caller's thread by calling their compiled form with a
 * continuation. Each starter invokes the block, turns a thrown exception into a failure, and
 * leaves completion to the block when it returns COROUTINE_SUSPENDED. Any other return value is
 * passed on as a success. The f0b variants do not resume a continuation: they pass the outcome
 * through completeOnce and return the final value, rethrow a cause, or return COROUTINE_SUSPENDED.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ThreadContextKt

internal fun <T> (suspend () -> T).startWithContext(completion: Continuation<T>) {
    (try {
        val context = completion.context
        // The value from c is kept so the finally block can pass it to a with the same context,
        // even when the invocation throws.
        val oldValue = ThreadContextKt.c(context, null)
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(completion)
        } finally {
            ThreadContextKt.a(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw, including one from c or a, becomes a failure, and the early return
        // skips the success branch.
        completion.resumeWith(Result.failure(e))
        return
    }).let {
        // A suspended block resumes completion itself later, so only an immediate result is
        // delivered here.
        if (it !== COROUTINE_SUSPENDED) {
            completion.resumeWith(Result.success(it as T))
        }
    }
}

internal fun <R, T> (suspend R.() -> T).startWithContextReceiver(receiver: R, completion: Continuation<T>) {
    (try {
        val context = completion.context
        val oldValue = ThreadContextKt.c(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
        } finally {
            ThreadContextKt.a(context, oldValue)
        }
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }).let {
        if (it !== COROUTINE_SUSPENDED) {
            completion.resumeWith(Result.success(it as T))
        }
    }
}

internal fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>) {
    (try {
        (this as Function1<Continuation<T>, Any?>).invoke(completion)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }).let {
        if (it !== COROUTINE_SUSPENDED) {
            completion.resumeWith(Result.success(it as T))
        }
    }
}

internal fun <R, T> (suspend R.() -> T).startUndispatchedReceiver(receiver: R, completion: Continuation<T>) {
    (try {
        (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }).let {
        if (it !== COROUTINE_SUSPENDED) {
            completion.resumeWith(Result.success(it as T))
        }
    }
}

internal fun <T> Continuation<T>.startUndispatchedContinuation(block: (Continuation<T>) -> Any?) {
    (try {
        block.invoke(
            this
        )
    } catch (e: Throwable) {
        resumeWith(Result.failure(e))
        return
    }).let {
        if (it !== COROUTINE_SUSPENDED) {
            resumeWith(Result.success(it as T))
        }
    }
}

internal fun <T, R> f0b<T>.resumeUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    return (try {
        (block as Function2<R, Continuation<T>, Any?>)
            .invoke(receiver, this)
    } catch (e: Throwable) {
        // The exception is wrapped in on1 so it goes through completeOnce like any other result
        // instead of escaping.
        on1(e)
    }).let { result ->
        if (result !== COROUTINE_SUSPENDED) {
            val state = completeOnce(result)
            // UNDECIDED falls through to return COROUTINE_SUSPENDED, the same as if the block had
            // suspended.
            if (state !== CoroutineState.UNDECIDED) {
                if (state is on1) {
                    throw state.cause
                }
                return CoroutineState.wrap(state)
            }
        }
        COROUTINE_SUSPENDED
    }
}

// A timeout raised by this coroutine itself is not rethrown; the block's own result is returned instead.
internal fun <T, R> f0b<T>.resumeUndispatchedWithTimeout(receiver: R, block: suspend R.() -> T): Any? {
    return (try {
        (block as Function2<R, Continuation<T>, Any?>)
            .invoke(receiver, this)
    } catch (e: Throwable) {
        on1(e)
    }).let { result ->
        if (result !== COROUTINE_SUSPENDED) {
            val state = completeOnce(result)
            if (state !== CoroutineState.UNDECIDED) {
                if (state is on1) {
                    val cause = state.cause
                    // Any other failure, including a timeout that belongs to a different
                    // coroutine, is rethrown unchanged.
                    if (cause !is TimeoutCancellationException || cause.coroutine !== this) {
                        throw cause
                    }
                    if (result is on1) {
                        throw result.cause
                    }
                    return result
                }
                return CoroutineState.wrap(state)
            }
        }
        COROUTINE_SUSPENDED
    }
}

/**
 * Works like the timeout variant, but catch picks which final failure causes are rethrown; when it
 * returns false, the block's own exception or value is used.
 */
internal inline fun <T> f0b<T>.resumeWithTimeoutOrCatch(
    catch: (Throwable) -> Boolean,
    block: () -> Any?
): Any? {
    return (try {
        block()
    } catch (e: Throwable) {
        on1(e)
    }).let { result ->
        if (result !== COROUTINE_SUSPENDED) {
            val state = completeOnce(result)
            if (state !== CoroutineState.UNDECIDED) {
                if (state is on1) {
                    val exception = state.cause
                    if (catch(exception)) {
                        throw exception
                    }
                    if (result is on1) {
                        throw result.cause
                    }
                    return result
                }
                return CoroutineState.wrap(state)
            }
        }
        COROUTINE_SUSPENDED
    }
}
