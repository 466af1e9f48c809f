package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure

/** A chat subscription the conversation holds until it shuts it down. */
interface Shutdownable7 {
    /** Ends the subscription; returns the failure it ended with, or null when it closed cleanly. */
    suspend fun shutdown(): ChatFailure?

    /** Ends the subscription and reports why it ended: its failure, or CLOSED. */
    suspend fun awaitFailure(): ChatFailure = shutdown() ?: ChatFailure.CLOSED
}
