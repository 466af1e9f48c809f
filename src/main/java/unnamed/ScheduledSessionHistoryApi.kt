package unnamed

import com.alibaba.dalrinia.core.ScheduledSessionHistoryCommand
import com.alibaba.dalrinia.core.ScheduledSessionHistorySubscriptionResult

/**
 * The scheduled session history of the signed-in session (core ScheduledSessionHistoryBridge) in
 * the members the app's RustScheduledSessionHistoryAdapter calls: the current view, subscribing to
 * its changes, dispatching a command, and closing the owner.
 */
interface ScheduledSessionHistoryApi {
    fun snapshot(): ScheduledSessionHistoryViewResult

    fun subscribe(subscriber: ScheduledSessionHistorySubscriber): ScheduledSessionHistorySubscriptionResult

    suspend fun dispatch(command: ScheduledSessionHistoryCommand): ScheduledSessionHistoryCommandResult

    fun closeOwner()
}
