/*
 * Hands the block to the adapter's draft guard, which returns null when it skips it.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

internal suspend fun <T> InstructionPort.async(
    draftId: ULong,
    block: suspend () -> T,
): T? = adapter.commandDispatcher.run {
    adapter.runWhenDraftCurrent(this@async, draftId, block)
}
