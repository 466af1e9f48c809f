/*
 * Base Application that wires process startup, with subclasses supplying the Environment and debug
 * flag that the lazily built dependency container reads on first access. onCreate runs a fixed
 * order: stored appearance and locale sync, file logging, automatic diagnostics, the consent-gated
 * capabilities through the privacy gate, then foreground tracking. Foreground state reaches the
 * session scope from two sources, the HtmlPreviewForeground bridge and the process lifecycle
 * observer. onTerminate closes the bridge, shuts the dependencies down and resets logging.
 */
package cn.dalrinia.mobile.android.base.bootstrap

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.base.capabilities.analytics.appmonitor.AppMonitorPerformanceReporter
import cn.dalrinia.mobile.android.base.capabilities.analytics.ut.UtAnalyticsInitializer
import cn.dalrinia.mobile.android.base.capabilities.analytics.ut.reset
import cn.dalrinia.mobile.android.base.capabilities.crash.motu.MotuCrashGuard
import cn.dalrinia.mobile.android.base.designsystem.appearance.AndroidAppearancePreference
import cn.dalrinia.mobile.android.base.logging.AndroidLogWriter
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.SessionGate
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewForeground
import com.alibaba.dalrinia.core.Environment
import com.alibaba.dalrinia.core.ExtraSourceNaming
import com.alibaba.dalrinia.core.installPerformanceMonitoring
import kotlinx.coroutines.launch
import unnamed.ActivityLocaleSync
import unnamed.CrashReportingInitializer
import unnamed.ExtraDirectoryLogSource
import unnamed.LoggingInitializationConfiguration
import unnamed.PersistedSessionReader
import unnamed.PrivacyGatedInitializer
import unnamed.QwenPreviewKit
import unnamed.SessionObserver
import unnamed.closeQuietly

abstract class DalriNiaApplicationBase : Application() {
    abstract fun createEnvironment(): Environment
    abstract fun isDebugBuild(): Boolean

    /**
     * Built on first read, which happens in onCreate at the latest, so createEnvironment and
     * isDebugBuild are each called once and must already be answerable by then.
     */
    val businessDependencies: ApplicationDependencies by lazy {
        ApplicationDependencies(
            baseContext = this,
            environment = createEnvironment(),
            debugEnabled = isDebugBuild(),
        )
    }

    /** The name the screens read the dependencies under (`dependencies()` from Java). */
    @get:JvmName("dependencies")
    val dependencies: ApplicationDependencies
        get() = businessDependencies

    var sessionObserver: SessionObserver? = null

    /** Handle of the foreground bridge, closed on termination. */
    private var foregroundObserverHandle: AutoCloseable? = null

    /**
     * Created during construction, so the store only keeps the context; it opens its preferences
     * lazily.
     */
    private val privacyConsentGate: PrivacyGatedInitializer =
        PrivacyGatedInitializer(
            SharedPreferencesPrivacyConsentStore(this),
            ::hasLegacyConsentEvidence,
            ::initializePrivacyGatedCapabilities,
        )

    override fun onCreate() {
        super.onCreate()
        // Appearance mode and locale sync are applied before any other setup in onCreate, ahead of
        // activity creation.
        AndroidAppearancePreference.reapplyStoredMode(this)
        ActivityLocaleSync.install(this)
        // Logging is enabled before diagnostics and the gated capabilities, so their log lines,
        // such as the one after installing the performance sink, come after file logging has
        // started.
        initializeLogging()
        businessDependencies.automaticDiagnostics.start()
        // The gated capabilities only start once consent has been stored.
        privacyConsentGate.initializeWhenConsented()
        // Foreground tracking is registered last, once diagnostics have started.
        observeSessionLifecycle()
    }

    override fun onTerminate() {
        // The bridge is closed before shutdown so its callbacks stop calling into the session
        // scope, and logging is reset only after shutdown has run.
        foregroundObserverHandle?.closeQuietly()
        foregroundObserverHandle = null
        businessDependencies.shutdown()
        QwenPreviewKit.Logging.reset()
        super.onTerminate()
    }

    /**
     * Enables file logging, including the daily-dated `extra/qwennote_sdk`
     * log source, and logs once it has started.
     */
    private fun initializeLogging() {
        // Read from the manifest flag rather than isDebugBuild; it picks both the platform writer
        // and the logging mode.
        val debuggable = isDebuggable()
        val enabled = QwenPreviewKit.Logging.enableFileLog(
            writer = LoggingInitializationConfiguration(debuggable).platformOutputIfEnabled(::AndroidLogWriter),
            mode = QwenPreviewKit.Logging.modeForDebuggable(debuggable),
            maxStorageByteCount = QwenPreviewKit.Logging.maxStorageByteCount(),
            rootAbsolutePath = filesDir.absolutePath,
            extraSources = listOf(
                ExtraDirectoryLogSource(
                    name = "qwennote_sdk",
                    relativePath = "extra/qwennote_sdk",
                    namingPolicy = ExtraSourceNaming.DAILY_DATED_LOG,
                ),
            ),
        )
        // When file logging did not start, nothing is logged.
        if (enabled) {
            Log.info("logging started", "logging")
        }
    }

    fun onForegroundHook() {
    }

    /**
     * Forwards foreground changes from [HtmlPreviewForeground] and the process
     * lifecycle to the session scope, and notifies the current session when the
     * app comes to the foreground.
     */
    private fun observeSessionLifecycle() {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        // Shared only by the bridge callback and starting at false, so an initial inactive report
        // is ignored; reports true, true, false give setDevicesForeground(true) once, then
        // setDevicesForeground(false).
        var reportedForeground = false

        val bridge = HtmlPreviewForeground.instance.observe { active ->
            // Only react to actual changes of the foreground state.
            if (active != reportedForeground) {
                reportedForeground = active
                businessDependencies.sessionScope.setDevicesForeground(active)
                if (active) {
                    // The session is looked up at the moment of the change, and that session is
                    // the one notified.
                    val session = businessDependencies.sessionScope.currentSession()
                    if (session != null) {
                        // Runs in the process lifecycle's coroutine scope rather than inside the
                        // callback.
                        lifecycle.coroutineScope.launch {
                            session.noteReturnedToForeground()
                        }
                    }
                }
            }
        }
        foregroundObserverHandle = bridge

        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // Process start resumes diagnostics, marks devices foreground and forces the
                // preview bridge active before the session is notified.
                businessDependencies.automaticDiagnostics.resume()
                businessDependencies.sessionScope.setDevicesForeground(true)
                HtmlPreviewForeground.instance.setForced(true)
                // Without a current session, only the state updates above take effect.
                val session = businessDependencies.sessionScope.currentSession() ?: return
                lifecycle.coroutineScope.launch {
                    session.noteReturnedToForeground()
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                // Mirrors onStart: diagnostics pause, devices are marked background and the forced
                // flag is cleared.
                businessDependencies.automaticDiagnostics.pause()
                businessDependencies.sessionScope.setDevicesForeground(false)
                HtmlPreviewForeground.instance.setForced(false)
            }
        }
        // Registered from onCreate, which runs on the main thread as addObserver requires.
        lifecycle.addObserver(observer)
    }

    /** Initializes the consent-gated capabilities through the privacy gate. */
    fun refreshPrivacyConsent() {
        privacyConsentGate.forceInitialize()
    }

    val sessionGate: SessionGate
        get() = businessDependencies.sessionGate

    /**
     * Initializes crash reporting, UT analytics and the performance-monitoring
     * sink; reached only through the privacy consent gate.
     */
    private fun initializePrivacyGatedCapabilities() {
        // Crash reporting is set up before the other capabilities.
        CrashReportingInitializer(MotuCrashGuard.factory.create(this)).initialize()

        UtAnalyticsInitializer(this).initialize {
            reset()
        }
        installPerformanceMonitoring(AppMonitorPerformanceReporter())
        Log.info("performance monitoring sink installed", "analytics")
    }

    private fun isDebuggable(): Boolean {
        // A nonzero result of the bitwise test means the debuggable flag is set.
        return (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    private fun hasLegacyConsentEvidence(): Boolean =
        PersistedSessionReader.hasPersistedSession(applicationContext)
}
