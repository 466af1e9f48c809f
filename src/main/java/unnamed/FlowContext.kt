package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Transforms the current flow into a [ChannelFlow].
 * If the current flow is already a [ChannelFlow], then returns itself,
 * otherwise wraps the current flow into a [ChannelFlow] implementation class.
 */
public fun <T> Flow<T>.asChannelFlow(): ChannelFlow<T> =
    this as? ChannelFlow ?: ChannelFlowTransform2(this)

public fun <T> FlowCollector<T>.asUndispatched(collectContext: CoroutineContext): FlowCollector<T> =
    undispatchedCollector(collectContext)

/**
 * ChannelSenderCollector and SafeCollector are returned unchanged. Any other collector is wrapped
 * so its emissions run in collectContext.
 */
internal fun <T> FlowCollector<T>.undispatchedCollector(collectContext: CoroutineContext): FlowCollector<T> =
    when (this) {
        // these collectors are used as they are
        is ChannelSenderCollector -> this
        is SafeCollector -> this
        else -> UndispatchedContextCollector(this, collectContext)
    }

internal suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = threadContextElements(newContext),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldValue = updateThreadContext(newContext, countOrElement)
    try {
        // the block runs undispatched in newContext and resumes the caller's continuation
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(uCont, newContext))
    } finally {
        // Runs in finally, so the caller's thread context comes back whether the block returns,
        // suspends or throws.
        restoreThreadContext(newContext, oldValue)
    }
}
