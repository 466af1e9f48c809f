package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands scheduled-session history subscribers to the core as handles; the ScheduledSessionHistoryListener vtable looks them up here. */
object ScheduledSessionHistoryListenerHandles : FfiConverterCallbackInterface<ScheduledSessionHistorySubscriber>()

/** The name the history bridge lowers its subscribers with: the same handle map. */
typealias SubscriberConverter = ScheduledSessionHistoryListenerHandles
