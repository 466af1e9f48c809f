/*
 * Builds one process-wide AccountReportingInstaller on first use and wires it to an account
 * installation with the real sender, the main-thread executor and the failure logger as fallback,
 * plus the SDK's install and shutdown functions; reset installs it.
 */
@file:JvmName("UtAnalyticsAccountReporterKt")

package cn.dalrinia.mobile.android.base.capabilities.analytics.ut

import com.alibaba.dalrinia.core.installAnalyticsAccountReporter
import com.alibaba.dalrinia.core.shutdownAnalyticsAccountReporter
import unnamed.AccountReportingInstaller
import unnamed.AnalyticsFailureLogger

/**
 * Kotlin's default synchronized lazy mode means concurrent first calls still build the installer
 * only once.
 */
private val installerLazy: Lazy<AccountReportingInstaller> = lazy {
    val failureLogger = AnalyticsFailureLogger.INSTANCE
    AccountReportingInstaller(
        installation = UtAnalyticsAccountInstallation(
            sender = RealUtAnalyticsAccountSender(),
            executor = MainThreadUtSdkSerialExecutor.instance,
            fallback = failureLogger
        ),
        installAnalyticsAccountReporter = ::installAnalyticsAccountReporter,
        shutdownAnalyticsReporter = ::shutdownAnalyticsAccountReporter,
        failureLogger = failureLogger
    )
}
private val installer: AccountReportingInstaller
    get() = installerLazy.value

fun reset() {
    installer.install()
}
