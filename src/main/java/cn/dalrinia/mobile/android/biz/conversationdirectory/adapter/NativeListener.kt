/*
 * Turns native directory callbacks into updates for a snapshot listener, delivered on the given
 * scope. The shared gate and a session check are tested before mapping and again inside the
 * coroutine, so late events are dropped.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.adapter

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ConversationPair as DirectoryEvent
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.SnapshotListener as DirectoryListener
import unnamed.DirectoryMapper
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryUpdate as DirectoryUpdate
import com.alibaba.dalrinia.core.ConversationDirectoryListener as NativeDirectoryCallback

internal class NativeListener(
    private val callbackGate: AtomicBoolean,
    private val sessionIsCurrent: () -> Boolean,
    private val scope: CoroutineScope,
    private val listener: DirectoryListener,
) : NativeDirectoryCallback {
    override fun directoryUpdated(event: DirectoryEvent) {
        if (!callbackGate.get() || !sessionIsCurrent()) return
        // A mapping failure or a null result drops the event instead of throwing into the native
        // caller.
        val update: DirectoryUpdate = runCatching { DirectoryMapper.map(event) }.getOrNull() ?: return
        scope.launch {
            // The gate or the session may have changed before this coroutine runs.
            if (callbackGate.get() && sessionIsCurrent()) listener.onSnapshot(update)
        }
    }
}
