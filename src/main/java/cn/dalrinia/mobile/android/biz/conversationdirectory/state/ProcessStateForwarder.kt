/*
 * Function object that passes each process lifecycle state it receives to the holder's
 * processLifecycleChanged, usable wherever a state callback is expected.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import cn.dalrinia.mobile.android.base.lifecycle.ProcessLifecycleState

private class ProcessStateForwarder(
    private val holder: ConversationDirectoryStateHolder,
) : (ProcessLifecycleState) -> Unit {
    override fun invoke(state: ProcessLifecycleState) {
        holder.processLifecycleChanged(state)
    }
}
