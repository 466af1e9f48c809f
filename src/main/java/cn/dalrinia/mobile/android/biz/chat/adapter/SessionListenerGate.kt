/*
 * Forwards Rust session callbacks (effects, deltas and snapshots) to a listener as coroutines on
 * the given scope. Each value is converted to the listener's type inside the launched coroutine.
 * dispatch is the single gate: it reads the closed flag before launching, then reads it again at
 * run time together with isSuppressed and isEnabled. So a callback queued just before close or a
 * switch change is dropped. Runtime exceptions from the listener are discarded so they cannot end
 * the coroutine.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import com.alibaba.dalrinia.core.ChatEffect
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.SubscribeRequest3
import unnamed.ChatSessionListener as SessionListener
import unnamed.ChatSnapshot2
import unnamed.SessionUpdateDelta

/** Rust 会话结果在分发前和协程执行时复核关闭状态与开关，关闭后不再发布给监听器。 */
internal class SessionListenerGate(
    private val delegate: SessionListener,
    private val scope: CoroutineScope,
    private val isEnabled: () -> Boolean,
    private val isSuppressed: () -> Boolean,
) : SubscribeRequest3 {
    /**
     * Only close sets this flag and nothing clears it, so a closed gate never delivers again.
     */
    private val closed = AtomicBoolean(false)

    override fun onEffect(effect: ChatEffect) {
        dispatch {
            delegate.onEffect(effect.toChatEffect())
        }
    }

    override fun onDelta(delta: SessionUpdateDelta) {
        dispatch {
            delegate.onDelta(delta.toSessionInfo())
        }
    }

    override fun onSnapshot(snapshot: ChatSnapshot2) {
        dispatch {
            delegate.onEvent(snapshot.toSessionState())
        }
    }

    fun close() {
        closed.set(true)
    }

    private fun dispatch(delivery: () -> Unit) {
        if (closed.get()) return
        scope.launch {
            if (closed.get() || isSuppressed() || !isEnabled()) return@launch
            try {
                delivery()
            } catch (_: RuntimeException) {
                // 监听器抛出的运行时异常被忽略，不终止协程。
            }
        }
    }
}
