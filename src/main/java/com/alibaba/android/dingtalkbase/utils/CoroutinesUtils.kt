/*
 * Coroutine helpers for Android lifecycles and flows. They provide a main-thread supervisor scope
 * for view models, a lifecycle-driven loop that starts a block when the lifecycle reaches a state
 * and cancels it when it drops below, and switch-guarded variants of combine for two to four
 * flows. repeatOnLifecycle maps its target state to entering and leaving events through upEvent
 * and downEvent. safeCombine hands off to safeCombineInternal, which merges every source through
 * one channel, and the resume helpers skip inactive continuations.
 */
package com.alibaba.android.dingtalkbase.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.EmptyValue
import unnamed.Result4

/**
 * Maps a state to the event that leaves it downward; for example, STARTED gives ON_STOP, so work
 * started at ON_START is cancelled there. INITIALIZED and DESTROYED give null.
 */
private fun Lifecycle.State.downEvent(): Lifecycle.Event? = when (this) {
    Lifecycle.State.CREATED -> Lifecycle.Event.ON_DESTROY
    Lifecycle.State.STARTED -> Lifecycle.Event.ON_STOP
    Lifecycle.State.RESUMED -> Lifecycle.Event.ON_PAUSE
    else -> null
}

/**
 * Maps a state to the event that enters it from below; for example, RESUMED gives ON_RESUME. A
 * null result never matches a delivered event, so no work is launched.
 */
private fun Lifecycle.State.upEvent(): Lifecycle.Event? = when (this) {
    Lifecycle.State.INITIALIZED, Lifecycle.State.DESTROYED -> null
    Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
    Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
    Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
}

/**
 * Creates a scope with its own job that runs on [Dispatchers.Main.immediate].
 */
fun ViewModel.createViewModelScope(): CoroutineScope {
    // SupervisorJob keeps one failing child from cancelling its siblings or the scope. Nothing
    // here cancels the scope, so whoever holds it must cancel it when done.
    return CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}

/**
 * [LifecycleEventObserver] based version of [Lifecycle.repeatOnLifecycle].
 * It should have the same behaviour at [Lifecycle.repeatOnLifecycle]
 *
 * [block] will be executed in [Dispatchers.Main.immediate]
 */
suspend fun LifecycleOwner.repeatOnLifecycleOwner(
        state: Lifecycle.State,
        block: suspend CoroutineScope.() -> Unit
) {
    this.lifecycle.repeatOnLifecycle(state, block)
}

/**
 * [LifecycleEventObserver] based version of [Lifecycle.repeatOnLifecycle].
 *
 * [block] will be executed in [Dispatchers.Main.immediate]
 */
suspend fun Lifecycle.repeatOnLifecycle(
        state: Lifecycle.State,
        block: suspend CoroutineScope.() -> Unit
) {
    require(state != Lifecycle.State.INITIALIZED) {
        "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
    }

    // Returns at once when already destroyed, because ON_DESTROY would never arrive to resume the
    // wait below.
    if (currentState == Lifecycle.State.DESTROYED) return

    coroutineScope {
        withContext(Dispatchers.Main.immediate) {
            val startWorkEvent = state.upEvent()
            val cancelWorkEvent = state.downEvent()
            var launchedJob: Job? = null
            var observer: LifecycleEventObserver? = null
            val mutex = Mutex()
            try {
                // Suspends until the lifecycle is destroyed, starting and cancelling block on the way
                suspendCancellableCoroutine<Unit> { continuation ->
                    val eventObserver = LifecycleEventObserver { _, event ->
                        when (event) {
                            // Example with state STARTED: ON_START launches block, ON_PAUSE
                            // matches neither event and is ignored, ON_STOP cancels the run, and a
                            // later ON_START launches a fresh run.
                            startWorkEvent -> launchedJob = this@coroutineScope.launch {
                                // Wrapping block makes coroutines it starts children of
                                // launchedJob, so cancelling that job cancels them too.
                                // The mutex makes a new run of block wait until the previously
                                // cancelled run has finished, so two runs never overlap.
                                mutex.withLock {
                                    coroutineScope {
                                        block()
                                    }
                                }
                            }
                            cancelWorkEvent -> {
                                launchedJob?.cancel()
                                launchedJob = null
                            }
                            else -> Unit
                        }
                        // ON_DESTROY ends the suspension. For state CREATED, the same event has
                        // already cancelled the job in the branch above.
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            continuation.resume(Unit)
                        }
                    }
                    observer = eventObserver
                    // A newly added observer receives catch-up events up to the current state, so
                    // if the lifecycle is already at or past state, block starts right away.
                    this@repeatOnLifecycle.addObserver(eventObserver)
                }
            } finally {
                // Runs both on destroy and when the caller is cancelled, so neither a run of block
                // nor the observer outlives this call.
                launchedJob?.cancel()
                observer?.let { this@repeatOnLifecycle.removeObserver(it) }
            }
        }
    }
}

// Uses safeCombineInternal when the gray switch is on, otherwise the library's combine
inline fun <T1, T2, T3, T4, R> Flow<T1>.safeCombine(
        flow: Flow<T2>,
        flow2: Flow<T3>,
        flow3: Flow<T4>,
        crossinline transform: suspend (T1, T2, T3, T4) -> R
): Flow<R> {
    if (BaseGrayUtil.isFlowCombineCrashFixNeeded()) {
        return safeCombineInternal(this, flow, flow2, flow3) {
            // The list holds values in vararg order, so index 0 is this flow's latest value; these
            // casts are unchecked.
            transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4)
        }
    } else {
        return combine(this, flow, flow2, flow3) { a, b, c, d -> transform(a, b, c, d) }
    }
}

inline fun <T1, T2, T3, R> Flow<T1>.safeCombine(
        flow: Flow<T2>,
        flow2: Flow<T3>,
        crossinline transform: suspend (T1, T2, T3) -> R
): Flow<R> {
    if (BaseGrayUtil.isFlowCombineCrashFixNeeded()) {
        return safeCombineInternal(this, flow, flow2) {
            transform(it[0] as T1, it[1] as T2, it[2] as T3)
        }
    } else {
        return combine(this, flow, flow2) { a, b, c -> transform(a, b, c) }
    }
}

inline fun <T1, T2, R> Flow<T1>.safeCombine(
        flow: Flow<T2>,
        crossinline transform: suspend (T1, T2) -> R
): Flow<R> {
    if (BaseGrayUtil.isFlowCombineCrashFixNeeded()) {
        return safeCombineInternal(this, flow) {
            transform(it[0] as T1, it[1] as T2)
        }
    } else {
        return combine(flow) { a, b -> transform(a, b) }
    }
}

@PublishedApi
internal inline fun <T, R> safeCombineInternal(
        vararg flows: Flow<T>,
        crossinline transform: suspend (List<T>) -> R
): Flow<R> = flow {
    // Each slot starts as the EmptyValue.INSTANCE marker, compared by identity, so a real null
    // value still counts as emitted.
    val latestValues = Array<Any?>(flows.size) { EmptyValue.INSTANCE }
    coroutineScope {
        // Sources are collected in child coroutines; emitting stays in the flow's own coroutine
        val updates = Channel<IndexedValue<T>>(Channel.UNLIMITED)
        // One collector runs per source. The unlimited channel means send never suspends, so a
        // slow transform does not hold sources back and each value is queued rather than dropped.
        val collectors = flows.mapIndexed { index, source ->
            launch {
                source.collect { value -> updates.send(IndexedValue(index, value)) }
            }
        }
        // Closing the channel once all collectors finish ends the loop below after queued values
        // drain. A failure in any collector cancels the whole scope.
        launch {
            collectors.joinAll()
            updates.close()
        }
        // Example with sources A and B: A emits 1 and is skipped with slots [1, empty], B emits x
        // giving transform([1, x]), then A emits 2 giving transform([2, x]). If a source completes
        // without emitting, nothing is emitted.
        for ((index, value) in updates) {
            latestValues[index] = value
            // Wait until every source has emitted at least once
            if (latestValues.any { it === EmptyValue.INSTANCE }) continue
            // toList hands transform a copy, so later slot updates do not change a list already
            // passed on.
            emit(transform(latestValues.toList() as List<T>))
        }
    }
}

/**
 * The Result4 is passed as a successful value, so whatever it carries reaches the caller as a
 * value rather than being thrown.
 */
internal fun <T> CancellableContinuation<Result4<T>>.resumeSafelyWithResult(result: Result4<T>): Unit {
    if (!isActive) return
    this.resumeWith(Result.success(result))
}

internal fun <T> CancellableContinuation<T>.resumeSafely(value: T): Unit {
    // Skipping inactive continuations avoids resuming one that was already resumed, which throws,
    // and drops the value if it was cancelled.
    if (!isActive) return
    this.resumeWith(Result.success(value))
}
