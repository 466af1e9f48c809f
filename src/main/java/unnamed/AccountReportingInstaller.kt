package unnamed

import cn.dalrinia.mobile.android.base.capabilities.analytics.ut.UtAnalyticsAccountInstallation
import cn.dalrinia.mobile.android.base.capabilities.analytics.ut.UtAnalyticsAccountReporter

/**
 * Installs the UT account reporter with the core. Each install clears the account the UT SDK
 * kept, shuts down the reporter installed before and registers a fresh one, so the core reports
 * the current account to the new reporter only. A failed shutdown and a failed installation go to
 * the failure logger; the app carries on without a reporter.
 */
internal class AccountReportingInstaller(
    private val installation: UtAnalyticsAccountInstallation,
    private val installAnalyticsAccountReporter: (AccountReporter) -> ULong,
    private val shutdownAnalyticsReporter: (ULong) -> Unit,
    private val failureLogger: Lifecycle2,
) {
    /** The core's handle of the installed reporter, with the reporter. */
    private var installed: Pair<ULong, UtAnalyticsAccountReporter>? = null

    @Synchronized
    fun install() {
        installed?.let { (handle, reporter) ->
            installed = null
            installation.release(reporter)
            try {
                shutdownAnalyticsReporter(handle)
            } catch (_: Exception) {
                failureLogger.onRelease()
            }
        }
        installation.clearPersistedAccount()
        val reporter = installation.createReporter()
        try {
            val handle = installAnalyticsAccountReporter(reporter)
            installation.setReporter(reporter)
            installed = handle to reporter
        } catch (_: Exception) {
            installation.release(reporter)
            failureLogger.onStop()
        }
    }
}
