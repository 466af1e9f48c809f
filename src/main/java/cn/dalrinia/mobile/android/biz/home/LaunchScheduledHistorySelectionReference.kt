/*
 * Passes a session ID and a suspending block to the state holder's launchScheduledHistorySelection
 * and returns the Job from that call. The block has the raw shape of a suspend function returning
 * Boolean, which takes a Continuation.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

import kotlinx.coroutines.Job

import kotlin.coroutines.Continuation

class LaunchScheduledHistorySelectionReference(
    private val owner: ConversationStateHolder,
) : Function2<Long, Function1<Continuation<Boolean>, Any?>, Job> {
    override fun invoke(
        sessionID: Long,
        block: Function1<Continuation<Boolean>, Any?>,
    ): Job = owner.launchScheduledHistorySelection(sessionID, block)
}
