package com.alibaba.android.dingtalkbase.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.EmptyValue
import kotlin.coroutines.resume

suspend fun Lifecycle.repeatOnLifecycle(state: Lifecycle.State,
                                        block: suspend CoroutineScope.() -> Unit) {
    // Only CREATED, STARTED and RESUMED have matching start and cancel events.
    require(state != Lifecycle.State.INITIALIZED && state != Lifecycle.State.DESTROYED)
    if (currentState == Lifecycle.State.DESTROYED) {
        // Skip repeatOnLifecycle actions if the lifecycle is destroyed first
        return
    }

    coroutineScope {
        if (currentState == Lifecycle.State.DESTROYED) {
            return@coroutineScope
        }
        var observer: LifecycleEventObserver? = null
        var launchedJob: Job? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val startWorkEvent = startWorkEventOf(state)

                var cancelWorkEvent: Lifecycle.Event? = cancelWorkEventOf(state)
                val mutex = Mutex()
                observer = LifecycleEventObserver { _, event ->
                    if (event == startWorkEvent) {
                        // Lifecycle start event detected so start work
                        launchedJob = launch {
                            // The mutex makes a new run of block wait until the previously
                            // cancelled run has finished, so two runs never overlap.
                            mutex.withLock {
                                coroutineScope(block)
                            }
                        }
                        return@LifecycleEventObserver
                    }

                    if (event == cancelWorkEvent) {
                        // Lifecycle cancel event detected so stop work
                        launchedJob?.cancel()
                        launchedJob = null
                    }

                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Resuming on destroy ends the suspension; the finally block then cancels
                        // the work and removes the observer.
                        cont.resume(Unit)
                    }
                }
                // Adding the observer replays events up to the current state, so work can start
                // here right away.
                addObserver(observer!!)
            }
        } finally {
            launchedJob?.cancel()
            observer?.let { removeObserver(it) }
        }
    }
}

fun <T1, T2, R> safeCombine(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> = safeCombineInternal(arrayOf(flow1, flow2)) { valuesCopy ->
    transform(valuesCopy.component1() as T1, valuesCopy.component2() as T2)
}

// Sends the transformed latest values once every source has emitted at least once
private inline fun <R> safeCombineInternal(
    sources: Array<out Flow<Any?>>,
    crossinline transform: suspend (List<Any?>) -> R
): Flow<R> = channelFlow {
    val values = Array<Any?>(sources.size) { EmptyValue }
    coroutineScope {
        sources.forEachIndexed { index, flow ->
            launch {
                flow.collect {
                    values[index] = it
                    // EmptyValue marks a source that has not emitted yet, so null stays a valid
                    // value.
                    if (values.none { value -> value === unnamed.EmptyValue }) {
                        // Snapshot the values so transform sees one consistent set while other
                        // collectors keep writing.
                        val valuesCopy = values.toList()
                        val result = transform(valuesCopy)
                        send(result)
                    }
                }
            }
        }
    }
}
