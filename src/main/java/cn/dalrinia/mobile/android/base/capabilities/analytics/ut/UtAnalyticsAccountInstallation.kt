/*
 * Holds the account-reporting state that reporters share: a generation counter that gives each new
 * reporter a token, and the one active reporter. createReporter, setReporter and release are
 * synchronized on this object, so swapping reporters cannot interleave. clearPersistedAccount
 * posts an SDK reset to the executor and calls the fallback when the reset returns FAILED or when
 * posting throws.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.ut

import com.alibaba.dalrinia.core.AnalyticsSubmissionResult
import com.alibaba.dalrinia.core.resetAnalyticsSdk
import unnamed.EventFilter
import unnamed.Lifecycle2
import unnamed.UserAccountCallHandler
import unnamed.UserAccountUpdater

internal class UtAnalyticsAccountInstallation(
    private val sender: UserAccountUpdater,
    private val executor: EventFilter,
    private val fallback: Lifecycle2,
) {
    private val generation: UtAnalyticsAccountGeneration = UtAnalyticsAccountGeneration()

    private var reporter: UtAnalyticsAccountReporter? = null

    @Synchronized
    fun release(reporter: UtAnalyticsAccountReporter) {
        generation.revert(reporter.account)
        reporter.close()
    }

    fun clearPersistedAccount() {
        try {
            executor.matches {
                val result = resetAnalyticsSdk(UserAccountCallHandler(sender))
                if (result == AnalyticsSubmissionResult.FAILED) {
                    fallback.onStart()
                }
            }
        } catch (_: Throwable) {
            fallback.onStart()
        }
    }

    @Synchronized
    fun setReporter(reporter: UtAnalyticsAccountReporter) {
        // The old reporter is closed before the new one is stored, so any update it has already
        // queued drops out when it runs.
        this.reporter?.close()
        this.reporter = reporter
    }

    @Synchronized
    fun createReporter(): UtAnalyticsAccountReporter {
        val userAccount = generation.nextGeneration()
        return UtAnalyticsAccountReporter(
            sender = sender,
            executor = executor,
            fallback = fallback,
            generation = generation,
            account = userAccount
        )
    }
}
