/*
 * Sends account snapshots to the analytics SDK through the shared executor. Each update is checked
 * twice: once before posting, and again inside the queued task, where the generation must also
 * still count this token as current. A reporter that is closed or replaced between posting and
 * running therefore submits nothing. A FAILED submission calls the fallback.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.ut

import com.alibaba.dalrinia.core.AnalyticsSubmissionResult
import com.alibaba.dalrinia.core.submitAnalyticsAccount
import unnamed.AnalyticsAccountReporter
import unnamed.AnalyticsAccountSnapshot
import unnamed.EventFilter
import unnamed.Lifecycle2
import unnamed.GenerationToken
import unnamed.UserAccountCallHandler
import unnamed.UserAccountUpdater

internal class UtAnalyticsAccountReporter(
    private val sender: UserAccountUpdater,
    private val executor: EventFilter,
    private val fallback: Lifecycle2,
    private val generation: UtAnalyticsAccountGeneration,
    val account: GenerationToken,
) : AnalyticsAccountReporter {

    /**
     * Read and written only inside synchronized(lock), so a close on one thread is seen by the
     * queued task on the main thread.
     */
    private var closed = false
    private val lock = Any()

    override fun update(snapshot: AnalyticsAccountSnapshot) {
        if (!isOpen()) return
        try {
            executor.matches {
                // 已被新一代替换或已关闭时跳过提交
                if (!generation.isCurrent(account.next)) return@matches
                if (!isOpen()) return@matches
                val result = submitAnalyticsAccount(snapshot, UserAccountCallHandler(sender))
                if (result == AnalyticsSubmissionResult.FAILED) {
                    fallback.onStart()
                }
            }
        } catch (_: Throwable) {
        }
    }

    fun close() = synchronized(lock) {
        closed = true
    }

    fun isOpen(): Boolean = synchronized(lock) {
        closed.not()
    }
}
