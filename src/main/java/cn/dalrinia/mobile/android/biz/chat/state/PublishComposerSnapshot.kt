/*
 * After an optional delay, publishes the holder's current composer snapshot, clearing the draft
 * record and stamping uptime before notifying observers.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import android.os.SystemClock
import kotlinx.coroutines.delay

internal suspend fun publishComposerSnapshot(
    remainingDelayMillis: Long,
    holder: ConversationStateHolder,
) {
    // A zero or negative delay publishes at once.
    if (remainingDelayMillis > 0) {
        delay(remainingDelayMillis)
    }
    val snapshot = holder.currentComposerSnapshot() ?: return
    holder.draftRecord = null
    holder.composerSnapshot = snapshot
    holder.snapshotUptime = SystemClock.uptimeMillis()
    holder.notifyObservers()
}
