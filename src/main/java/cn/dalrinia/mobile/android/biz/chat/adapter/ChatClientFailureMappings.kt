package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import com.alibaba.dalrinia.core.ChatClientFailure
import unnamed.Result2

/** The core chat client's failure as the app's ChatFailure (one case each; a server business error is an unclassified API error). */
internal fun ChatClientFailure.toClientFailure(): ChatFailure =
    when (this) {
        is ChatClientFailure.NetworkUnavailable -> ChatFailure.NETWORK_UNAVAILABLE
        is ChatClientFailure.DraftRetainedOffline -> ChatFailure.DRAFT_RETAINED_OFFLINE
        is ChatClientFailure.Unauthenticated -> ChatFailure.UNAUTHENTICATED
        is ChatClientFailure.SessionUnavailable -> ChatFailure.SESSION_UNAVAILABLE
        is ChatClientFailure.RequestRejected -> ChatFailure.REQUEST_REJECTED
        is ChatClientFailure.TimedOut -> ChatFailure.TIMED_OUT
        is ChatClientFailure.Closed -> ChatFailure.CLOSED
        is ChatClientFailure.SandboxUnavailable -> ChatFailure.SANDBOX_UNAVAILABLE
        is ChatClientFailure.ServiceUnavailable -> ChatFailure.SERVICE_UNAVAILABLE
        is ChatClientFailure.PendingQuestion -> ChatFailure.PENDING_QUESTION
        is ChatClientFailure.Billing -> ChatFailure.BILLING
        is ChatClientFailure.ServerBusinessException -> ChatFailure.UNCLASSIFIED_API_ERROR
        else -> ChatFailure.SERVICE_UNAVAILABLE
    }

/** The failure as a Result2.Failure, carrying the server's message when the server gave one. */
@Suppress("UNCHECKED_CAST")
internal fun <Value> ChatClientFailure.toFailureInfo(): Result2<Value> =
    Result2.Failure<Value>(
        toClientFailure(),
        (this as? ChatClientFailure.ServerBusinessException)?.serverMessage,
    ) as Result2<Value>
