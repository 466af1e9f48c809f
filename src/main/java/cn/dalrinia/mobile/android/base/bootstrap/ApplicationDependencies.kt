/*
 * Builds the app-wide object graph from the application context and an Environment, and wires
 * login, storage, diagnostics and analytics together. Key-value services are created lazily, on
 * first use by a caller or by the login flow's storage lambdas. Session work runs on its own
 * main-thread scope. One SignedInResourceShutdownRegistry is shared by the workspace, analytics,
 * tracking, recovery, gate and ViewModel-store holders, so each can tie cleanup to a signed-in
 * generation. RemoteWorkspaces keeps one ViewModelStore per generation and registers that store's
 * clearing with the same registry.
 */
package cn.dalrinia.mobile.android.base.bootstrap

import android.content.Context
import android.net.Uri
import cn.dalrinia.mobile.android.base.capabilities.analytics.ut.UtUserBehaviorAnalytics
import cn.dalrinia.mobile.android.base.capabilities.device.UtdidDeviceIdentifier
import cn.dalrinia.mobile.android.base.capabilities.dingtalkauth.DingTalkAuthorizationAdapter
import cn.dalrinia.mobile.android.base.capabilities.resources.ResourceTemporaryFiles
import cn.dalrinia.mobile.android.base.localization.AndroidAppLocale
import cn.dalrinia.mobile.android.base.localization.AndroidLanguageRuntime
import cn.dalrinia.mobile.android.base.logging.AndroidFormalLoginDiagnostics
import cn.dalrinia.mobile.android.base.logging.ApplicationAutomaticDiagnostics
import cn.dalrinia.mobile.android.base.session.AndroidSessionGate
import cn.dalrinia.mobile.android.base.session.AndroidSessionStorage
import cn.dalrinia.mobile.android.base.session.KeyValueRecentWorkspaceStore
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.session.RustLoginFlowFactory
import cn.dalrinia.mobile.android.base.session.SessionGate
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import cn.dalrinia.mobile.android.base.session.StartupRecoveryAdapter
import cn.dalrinia.mobile.android.base.session.WorkspaceReplacement
import cn.dalrinia.mobile.android.biz.settings.AndroidFeedbackPlatformDiagnostics
import cn.dalrinia.mobile.android.biz.settings.FrameworkAndroidFeedbackDiagnosticSystem
import cn.dalrinia.mobile.android.biz.settings.RustSettingsRecorder
import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatModelSelectionBridge
import com.alibaba.dalrinia.core.Environment
import com.alibaba.dalrinia.core.KeyValueStorageBridge
import com.alibaba.dalrinia.core.KeyValueStorageFailure
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SettingsAnalyticsBridge
import unnamed.ClientConfig
import unnamed.DeviceRegistrationProvider
import unnamed.KeyValueServicesFactory
import unnamed.QwenPreviewKit.Logging as LoggingProvider
import unnamed.LoginFlowController
import unnamed.LoginTelemetry
import unnamed.PlatformFacts
import unnamed.SessionTracker
import unnamed.ShutdownAwareCache
import unnamed.UserAgentProvider
import unnamed.SuspendFetcher
import unnamed.ViewModelStoreHolder
import androidx.lifecycle.ViewModelStore
import unnamed.LoginEvent as UserBehaviorAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

class ApplicationDependencies(
    baseContext: Context,
    val environment: Environment,
    val debugEnabled: Boolean = false,
) {
    /**
     * The application context is used so this long-lived holder does not keep an Activity context
     * alive.
     */
    private val context = baseContext.applicationContext
    internal val feedbackDiagnostics = AndroidFeedbackPlatformDiagnostics(
        FrameworkAndroidFeedbackDiagnosticSystem(context),
    )
    private val sessionStorage = AndroidSessionStorage(context)
    private val temporaryFiles = ResourceTemporaryFiles(context)
    private val analytics = UtUserBehaviorAnalytics()
    /**
     * Wrapped in lazy so storage is opened only when something first needs it. shutdown() checks
     * isInitialized so it never creates storage just to close it.
     */
    private val keyValueServices = lazy {
        KeyValueServicesFactory.create(
            filesDir = context.filesDir.absolutePath,
            createStorage = KeyValueStorageBridge::initialize,
            createPersistedChatModelSelectionRuntime = { storage ->
                ChatModelSelectionBridge(storage, analytics)
            },
            createTransientChatModelSelectionRuntime = ChatModelSelectionBridge::withoutPersistence,
        )
    }
    /**
     * When the authorization callback arrives, the app's launch activity is started again. If the
     * package has no launch intent, getLaunchIntentForPackage returns null and nothing is started.
     */
    private val dingTalkAuthorization = DingTalkAuthorizationAdapter(
        context = context,
        onCallbackReceived = {
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let(context::startActivity)
        },
    )
    private val deviceIdentifier = UtdidDeviceIdentifier(context)
    /**
     * Read once at construction and shared as the diagnostics root and as part of every
     * ClientConfig.
     */
    private val noBackupFilesPath = context.noBackupFilesDir.absolutePath
    /**
     * With a SupervisorJob, one failing child coroutine does not cancel its siblings or the scope.
     */
    internal val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Main.immediate runs a launched action at once when already on the main thread, instead of
     * posting it.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Background work goes through ioScope and main-thread work through mainScope. The providers
     * are lambdas, so logging, root path and platform facts are read when diagnostics ask for
     * them.
     */
    internal val automaticDiagnostics = ApplicationAutomaticDiagnostics(
        loggingProvider = LoggingProvider::current,
        rootProvider = { noBackupFilesPath },
        factsProvider = { PlatformFacts.create(context, environment) },
        environment = feedbackDiagnostics,
        launcher = { action -> ioScope.launch { action() } },
        dispatcher = { action -> mainScope.launch { action() } },
    )
    /**
     * A separate main-thread scope for session work. It is shared by sessionScope,
     * workspaceReplacement and sessionGate.
     */
    val sessionJobScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate,
    )
    /**
     * languageSupplier prefers the app's stored locale tag and falls back to the canonical tag of
     * the JVM default Locale when that resolves to null. Both storeProvider and
     * sessionSettingsSupplier read the lazy key-value storage, so calling either one is enough to
     * open it.
     */
    @JvmField
    internal val sessionScope = SessionScope(
        coroutineScope = sessionJobScope,
        loginService = RustLoginFlowFactory(
            environment = environment,
            storage = sessionStorage,
            languageSupplier = { AndroidAppLocale.resolveTag(context) ?: AndroidAppLocale.toCanonicalTag(Locale.getDefault()) },
            clientConfig = {
                ClientConfig(UserAgentProvider.INSTANCE.getUserAgent(context), dingTalkAuthorization, noBackupFilesPath)
            },
            clientId = context.packageName,
            beforeStartup = temporaryFiles::prepareForProcess,
            adapterServices = run {
                // The run block only yields the store. Its provider lambda keeps storage creation
                // deferred until the store is used.
                KeyValueRecentWorkspaceStore(
                    storeProvider = { keyValueServices.value.storage },
                )
            },
            languageProvider = { session: Session ->
                AndroidLanguageRuntime(session, context).also { it.register(analytics) }
            },
            diagnostics = AndroidFormalLoginDiagnostics(LoginTelemetry.INSTANCE),
            automaticDiagnostics = automaticDiagnostics,
            sessionOptions = deviceIdentifier,
            sessionSettingsSupplier = { keyValueServices.value.storage },
        ),
        devicesFactory = { DeviceRegistrationProvider.get(context) },
    )
    @JvmField
    val shutdownRegistry = SignedInResourceShutdownRegistry()
    val workspaceReplacement = WorkspaceReplacement(
        scope = sessionJobScope,
        shutdownRegistry = shutdownRegistry,
    )
    /**
     * The factory builds a bridge only when the lease state is Available and its host is a
     * LoginFlowController with a session config. In any other state it yields null.
     * ChatAnalyticsBridge::shutdown is handed over as the disposer of a built bridge.
     */
    val chatAnalytics = ShutdownAwareCache<ChatAnalyticsBridge>(
        shutdownRegistry,
        {
            // For example, any state other than LeaseState.Available makes currentState null, so
            // config is null and no bridge is constructed.
            val state = sessionScope.currentState()
            val currentState = (state as? LeaseState.Available)
                ?.lease
            val client = (currentState?.host as? LoginFlowController)
            val session = client?.session()
            // A RuntimeException while reading the config is treated the same as having no config.
            val config = try {
                session?.config
            } catch (_: RuntimeException) {
                null
            }
            // If the bridge constructor throws, the config is shut down and closed here so it is
            // not left open, and the cache gets null.
            try {
                config?.let { ChatAnalyticsBridge(it, analytics) }
            } catch (_: RuntimeException) {
                config?.shutdown()
                config?.close()
                null
            }
        },
        ChatAnalyticsBridge::shutdown,
    )
    /**
     * Reading this property forces the lazy key-value services to be created.
     */
    val chatModelSelectionRuntime: ChatModelSelectionBridge by lazy {
        keyValueServices.value.chatModelSelectionRuntime
    }
    /**
     * A getter rather than a stored value, so each read goes through the lazy services, creating
     * them on first access. The result is nullable and callers must handle null.
     */
    val keyValueStorage: KeyValueStorageBridge?
        get() = keyValueServices.value.storage
    /**
     * The same analytics instance that the chat, settings and language bridges are built with.
     */
    val userBehaviorAnalytics: UserBehaviorAnalytics
        get() = analytics
    val sessionTracker = SessionTracker(shutdownRegistry)

    /** The remote tasks feature (the home page's remote surface and history); nothing in the app switches it off. */
    val remoteTasksEnabled: Boolean = true

    /** The ViewModel stores the remote task screens share within one signed-in workspace generation. */
    val remoteWorkspaces = RemoteWorkspaces(shutdownRegistry)
    /**
     * Its initializer reads sessionScope and shutdownRegistry, so it must stay below both
     * declarations.
     */
    internal val startupRecovery = StartupRecoveryAdapter(
        scope = sessionScope,
        shutdownRegistry = shutdownRegistry,
    )

    /**
     * Diagnostics are shut down first, then storage, and storage only if it was ever created. A
     * KeyValueStorageFailure is swallowed, but any other exception propagates to the caller.
     */
    fun shutdown() {
        automaticDiagnostics.shutdown()
        if (keyValueServices.isInitialized()) {
            try {
                keyValueStorage?.shutdown()
            } catch (_: KeyValueStorageFailure) {
                // storage failures during shutdown are ignored
            }
        }
    }

    /**
     * Declared after shutdown(), but property initializers still run in textual order. It needs
     * sessionScope, sessionJobScope and shutdownRegistry to be set above it.
     */
    internal val sessionGate: SessionGate = AndroidSessionGate(
        scope = sessionScope,
        coroutineScope = sessionJobScope,
        shutdownRegistry = shutdownRegistry,
    )

    /**
     * Delegates to the temporary-files helper and hands it the shared shutdown registry. The
     * Boolean is that helper's result.
     */
    internal fun importFileToWorkspace(file: File, uri: Uri): Boolean =
        temporaryFiles.retainSharedCopy(file, uri, shutdownRegistry)

    /**
     * Follows the same pattern as the chatAnalytics factory. If reading the config throws, or
     * config is null, the result is null. If building the recorder throws, the config is shut down
     * and closed before returning null. On success the config goes to both the bridge and the
     * recorder.
     */
    internal fun createSessionHandle(session: Session): RustSettingsRecorder? {
        val config: AnalyticsEventSourceBridge? = try {
            session.config
        } catch (_: RuntimeException) {
            null
        }
        if (config == null) {
            return null
        }
        return try {
            RustSettingsRecorder(SettingsAnalyticsBridge(config, analytics), config)
        } catch (_: RuntimeException) {
            config.shutdown()
            config.close()
            null
        }
    }

}

/**
 * One ViewModel store per signed-in workspace generation, so what the remote task screens keep
 * (their attachment sources) outlives a recreated page and is cleared when that generation shuts
 * down.
 */
class RemoteWorkspaces(private val registry: SignedInResourceShutdownRegistry) {
    /**
     * Keyed by generation. It is guarded by synchronizing on the map itself, because forSession
     * and the registered cleanup can run on different threads.
     */
    private val stores = HashMap<Long, ViewModelStore>()

    /** The store holder of workspace [generation]; null when that generation is no longer the current one. */
    fun forSession(generation: Long): ViewModelStoreHolder? {
        // A generation that is not current gets null, and no store is created or registered for
        // it.
        if (!registry.isCurrentGeneration(generation)) return null
        // Get-or-create happens under the lock, so concurrent callers share one store and cleanup
        // is registered once. For example, the first call for generation 7 creates and registers a
        // store, and every later call for 7 returns that same store.
        val store = synchronized(stores) {
            stores[generation] ?: ViewModelStore().also { created ->
                stores[generation] = created
                // Registered in the PLATFORM_SHARED_FILES phase. When it runs, the entry is
                // removed from the map and then the store is cleared, which clears the ViewModels
                // it holds.
                registry.register(generation, SignedInResourceShutdownPhase.PLATFORM_SHARED_FILES, object : SuspendFetcher {
                    override suspend fun fetch() {
                        synchronized(stores) { stores.remove(generation) }
                        created.clear()
                    }
                })
            }
        }
        // Each call returns a new holder, but every holder for a generation wraps the same store.
        return object : ViewModelStoreHolder {
            override fun getViewModelStore(): ViewModelStore = store
        }
    }
}
