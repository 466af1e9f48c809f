/*
 * Sets up and tears down the note SDK's services on Android. initInternal installs runtime hooks,
 * initializes the PaaS layer, builds a Dinger with its observers and coordinators, and resolves
 * host-supplied or default uploaders, audio memo and minutes services into the public properties.
 * Login changes flow from the AccountService through one shared listener into
 * dispatchLoginStateChange. That method runs onLogin or onLogout, which build or release
 * per-account services from the saved AccountScopeConfiguration, and then forwards the change to
 * host listeners. Either init or initWithExternalCredential must run first. The account and
 * credential APIs expect the main thread, and a repeated init closes what the previous call
 * created before replacing it.
 */
package com.obtaren.qwnote.saas

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.obtaren.qwnote.base.api.QNCrashReporter
import com.obtaren.qwnote.base.api.QNCrashReporters
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.base.api.ShareProvider
import com.obtaren.qwnote.base.api.TrackProvider
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerImpl
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoAsrEngineFactory
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoListProvider
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoService
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoAsrEngineFactory
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoService
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoServiceImpl
import com.obtaren.qwnote.dinger.audiomemo.NuiAudioMemoAsrEngineFactory
import com.obtaren.qwnote.dinger.audiomemo.RpcAudioMemoService
import com.obtaren.qwnote.dinger.minutes.DingerMinutesListService
import com.obtaren.qwnote.dinger.realtime.DingerRealtimeMinutesService
import com.obtaren.qwnote.dinger.realtime.DingerRealtimeMinutesServiceImpl
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintMediaUploader
import com.obtaren.qwnote.iot.connection.ConnectionProviders
import com.obtaren.qwnote.iot.connection.IotModuleDependency
import com.obtaren.qwnote.paas.QNAuthCredential
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.home.data.MinutesListGateway
import com.obtaren.qwnote.paas.offline.OfflineMinutesGateway
import com.obtaren.qwnote.paas.offline.OfflineMinutesService
import com.obtaren.qwnote.paas.record.RealtimeMinutesBackend
import com.obtaren.qwnote.paas.record.RealtimeMinutesService
import com.obtaren.qwnote.paas.search.MinutesSearchService
import com.obtaren.qwnote.paas.search.data.MinutesSearchGateway
import com.obtaren.qwnote.paas.tag.MinutesTagService
import com.obtaren.qwnote.paas.tag.data.MinutesTagGateway
import com.obtaren.qwnote.paas.upload.MinutesUploadService
import com.obtaren.qwnote.paas.upload.OssUploadClient
import com.obtaren.qwnote.rpc.auth.AccountLoginResult
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.rpc.auth.AccountUserProfile
import com.obtaren.qwnote.rpc.auth.LoginStateListener
import com.obtaren.qwnote.saas.audiomemo.AudioMemoSaaSService
import com.obtaren.qwnote.saas.detail.sync.FlashVoicePrintSyncHandler
import com.obtaren.qwnote.saas.home.DingerFileSyncForegroundCoordinator
import com.obtaren.qwnote.saas.home.MinutesDingTalkDataSyncStore
import com.obtaren.qwnote.saas.home.MinutesHomeActivity
import com.obtaren.qwnote.saas.jsapi.BlePlugin
import com.obtaren.qwnote.saas.jsapi.DingerDeviceInfoUpdateObserver
import com.obtaren.qwnote.saas.jsapi.DingerDevicePlugin
import com.obtaren.qwnote.saas.jsapi.DingerFilePlugin
import com.obtaren.qwnote.saas.jsapi.DingerGeneralAudioPlugin
import com.obtaren.qwnote.saas.jsapi.InternalUtilPlugin
import com.obtaren.qwnote.saas.jsapi.PaymentPlugin
import com.obtaren.qwnote.saas.jsapi.RequestPlugin
import com.obtaren.qwnote.saas.openapi.QwenNoteAudioMemoResultHandler
import com.obtaren.qwnote.saas.openapi.QwenNoteCredential
import com.obtaren.qwnote.saas.payment.QNBillingGateway
import com.obtaren.qwnote.saas.payment.QNBillingGateways
import com.obtaren.qwnote.saas.recordui.LiteRpcRealtimeNoteImageUploader
import com.obtaren.qwnote.saas.recordui.MinutesRecordingForegroundCoordinator
import com.obtaren.qwnote.saas.recordui.RealtimeNoteImageUploader
import com.obtaren.qwnote.saas.voiceprint.LiteRpcVoicePrintMediaUploader
import com.obtaren.qwnote.webview.QNPrivateWebViewActivity
import com.obtaren.qwnote.webview.QNWebViewModule
import com.obtaren.qwnote.webview.offline.H5OfflinePackage
import com.obtaren.qwnote.webview.offline.H5OfflinePackageManager
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import com.obtaren.qwnote.dinger.voiceprint.DingerVoicePrintWavConverter
import unnamed.ExperimentalApi2

/**
 * All state lives in singleton fields, so every init call reuses and replaces the same slots
 * rather than creating a new instance.
 */
object QNSaaS {
    /**
     * Captured near the end of each init and read by onLogin, which returns early while it is
     * null, so a login seen before init configures nothing.
     */
    private var accountScopeConfiguration: AccountScopeConfiguration? = null
    /**
     * Set by initInternal. It also acts as the initialized marker checked by addLoginStateListener
     * and initWithExternalCredential, and it remembers which service holds loginStateListener so a
     * later init can detach it.
     */
    private var observedAccountService: AccountService? = null
    /**
     * A listener added twice is kept once. Dispatch iterates a snapshot of this copy-on-write set,
     * so listeners may add or remove themselves while being notified.
     */
    private val hostLoginStateListeners = CopyOnWriteArraySet<LoginStateListener>()
    /**
     * True only after initWithExternalCredential has completed. A later call to that method then
     * only logs in again, and logoutExternalCredential and refreshExternalCredential depend on
     * this flag.
     */
    private var externalInitialized: Boolean = false
    internal var appUpdateChecker: (Activity.() -> Boolean)? = null
        private set
    /**
     * One stable instance, so the same object can be removed from an old AccountService and added
     * to a new one across init calls.
     */
    private val loginStateListener: LoginStateListener = LoginStateListener(::dispatchLoginStateChange)
    /**
     * Keeps the concrete type so release() can be called on it; dingerRealtimeMinutes exposes the
     * same object through its interface.
     */
    private var dingerRealtimeMinutesOwner: DingerRealtimeMinutesServiceImpl? = null
    private var minutesRecordingForegroundCoordinator: MinutesRecordingForegroundCoordinator? = null
    private var dingerNotificationPermissionCoordinator: DingerNotificationPermissionCoordinator? = null
    private var fileSyncForegroundCoordinator: DingerFileSyncForegroundCoordinator? = null
    private var deviceInfoUpdateObserver: DingerDeviceInfoUpdateObserver? = null
    /**
     * Both outcomes are ignored; the profile refresh is only triggered after login.
     */
    private val profileWarmupCallback = object : QNCallback<AccountUserProfile> {
        override fun onSuccess(data: AccountUserProfile) = Unit

        override fun onException(error: QNError) = Unit
    }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each execute posts the task onto the main looper's Handler. This executor is handed to the
     * H5 offline package calls below.
     */
    private val mainExecutor = Executor(mainHandler::post)
    /**
     * Written by setAudioMemoResultHandler and read by the result dispatcher lambda at every
     * dispatch, which may run on another thread.
     */
    @Volatile
    private var audioMemoResultHandler: QwenNoteAudioMemoResultHandler? = null
    private var audioMemoSaaSService: AudioMemoSaaSService? = null
    private var noteImageUploaderExecutor: ExecutorService? = null
    private var voicePrintUploaderExecutor: ExecutorService? = null
    /**
     * These public services stay null until init runs and are replaced on each init. The realtime
     * and offline services are also set and cleared as the login state changes.
     */
    var dinger: Dinger? = null
        private set
    var listMinutes: DingerMinutesListService? = null
        private set
    var minutesSearch: MinutesSearchService? = null
        private set
    var minutesTags: MinutesTagService? = null
        private set
    var minutesUpload: MinutesUploadService? = null
        private set
    var offlineMinutes: OfflineMinutesService? = null
        private set
    var realtimeMinutes: RealtimeMinutesService? = null
        private set
    var dingerRealtimeMinutes: DingerRealtimeMinutesService? = null
        private set
    var dingerAudioMemo: DingerAudioMemoService? = null
        private set
    var audioMemos: AudioMemoService? = null
        private set
    var audioMemoListProvider: AudioMemoListProvider? = null
        private set
    var realtimeNoteImageUploader: RealtimeNoteImageUploader? = null
        private set
    var voicePrintMediaUploader: VoicePrintMediaUploader? = null
        private set

    /**
     * Returns false before init, because no account service is observed yet.
     */
    fun isLogin(): Boolean = observedAccountService?.isLogin() == true

    @ExperimentalApi2
    fun addLoginStateListener(listener: LoginStateListener) {
        // Throws IllegalStateException before init. Removal below has no such check, and removing
        // an unknown listener leaves the set unchanged.
        checkNotNull(observedAccountService) { "QNSaaS is not initialized" }
        hostLoginStateListeners.add(listener)
    }

    @ExperimentalApi2
    fun removeLoginStateListener(listener: LoginStateListener) {
        hostLoginStateListeners.remove(listener)
    }

    /**
     * Passing null clears the handler, after which the dispatcher reports false for each result.
     */
    fun setAudioMemoResultHandler(handler: QwenNoteAudioMemoResultHandler?) {
        audioMemoResultHandler = handler
    }

    @ExperimentalApi2
    fun logoutExternalCredential() {
        checkMainThread()
        // Does nothing unless initWithExternalCredential has completed, so a host that only used
        // init is not logged out here.
        if (!externalInitialized) return
        observedAccountService?.logout()
    }

    fun init(
        application: Application,
        initOptions: QNPaaS.InitOptions,
        buildIotModuleDependency: (() -> String) -> IotModuleDependency,
        trackProvider: TrackProvider? = null,
        shareProvider: ShareProvider? = null,
        ossUploadClient: OssUploadClient? = null,
        offlineMinutesGateway: OfflineMinutesGateway? = null,
        realtimeMinutesBackend: RealtimeMinutesBackend? = null,
        minutesListGateway: MinutesListGateway? = null,
        minutesSearchGateway: MinutesSearchGateway? = null,
        minutesTagGateway: MinutesTagGateway? = null,
        audioMemoListProvider: AudioMemoListProvider? = null,
        audioMemoAsrEngineFactory: AudioMemoAsrEngineFactory? = null,
        audioMemoService: AudioMemoService? = null,
        realtimeNoteImageUploader: RealtimeNoteImageUploader? = null,
        voicePrintMediaUploader: VoicePrintMediaUploader? = null,
        billingGateway: QNBillingGateway? = null,
        crashReporter: QNCrashReporter? = null,
        appUpdateChecker: (Activity.() -> Boolean)? = null,
    ) {
        // The lambda passes the host's options to the PaaS layer. initInternal runs it after
        // switch configs, billing and crash reporting are installed and before the AccountService
        // instance is fetched.
        initInternal(
            application = application,
            buildIotModuleDependency = buildIotModuleDependency,
            trackProvider = trackProvider,
            shareProvider = shareProvider,
            ossUploadClient = ossUploadClient,
            offlineMinutesGateway = offlineMinutesGateway,
            realtimeMinutesBackend = realtimeMinutesBackend,
            minutesListGateway = minutesListGateway,
            minutesSearchGateway = minutesSearchGateway,
            minutesTagGateway = minutesTagGateway,
            audioMemoListProvider = audioMemoListProvider,
            audioMemoAsrEngineFactory = audioMemoAsrEngineFactory,
            audioMemoService = audioMemoService,
            realtimeNoteImageUploader = realtimeNoteImageUploader,
            voicePrintMediaUploader = voicePrintMediaUploader,
            billingGateway = billingGateway,
            crashReporter = crashReporter,
            appUpdateChecker = appUpdateChecker,
        ) {
            QNPaaS.init(application, initOptions)
        }
    }

    /**
     * Shared by both entry points, which differ only in initializePaas. Each step runs after the
     * things it needs: switch configs are loaded before the ASR factory choice reads them, the
     * billing gateway is installed before registerJsApiPlugins checks it, and the PaaS layer is
     * ready before any QNPaaS.configure call or QNPaaS.context().
     */
    private fun initInternal(
        application: Application,
        buildIotModuleDependency: (() -> String) -> IotModuleDependency,
        trackProvider: TrackProvider? = null,
        shareProvider: ShareProvider? = null,
        ossUploadClient: OssUploadClient? = null,
        offlineMinutesGateway: OfflineMinutesGateway? = null,
        realtimeMinutesBackend: RealtimeMinutesBackend? = null,
        minutesListGateway: MinutesListGateway? = null,
        minutesSearchGateway: MinutesSearchGateway? = null,
        minutesTagGateway: MinutesTagGateway? = null,
        audioMemoListProvider: AudioMemoListProvider? = null,
        audioMemoAsrEngineFactory: AudioMemoAsrEngineFactory? = null,
        audioMemoService: AudioMemoService? = null,
        realtimeNoteImageUploader: RealtimeNoteImageUploader? = null,
        voicePrintMediaUploader: VoicePrintMediaUploader? = null,
        billingGateway: QNBillingGateway? = null,
        crashReporter: QNCrashReporter? = null,
        appUpdateChecker: (Activity.() -> Boolean)? = null,
        initializePaas: () -> Unit,
    ) {
        val applicationContext = application.applicationContext
        // Overwritten on every init, so leaving it out clears a checker set earlier.
        this.appUpdateChecker = appUpdateChecker
        QNSwitchConfigs.INSTANCE.initialize(applicationContext)
        QNBillingGateways.INSTANCE.install(billingGateway)
        QNCrashReporters.install(crashReporter)
        initializePaas()
        val accountService = AccountService.getInstance()
        QNWebViewModule.init(applicationContext, QNWebUrls.getJsApiAllowedHosts())
        // Default uploaders are used when the host supplies none. The executor of a default
        // uploader from an earlier init is shut down when that uploader is replaced.
        if (realtimeNoteImageUploader !== this.realtimeNoteImageUploader) {
            noteImageUploaderExecutor?.shutdown()
            noteImageUploaderExecutor = null
        }
        if (voicePrintMediaUploader !== this.voicePrintMediaUploader) {
            voicePrintUploaderExecutor?.shutdown()
            voicePrintUploaderExecutor = null
        }
        // The also block records the new executor so that the next init can shut it down.
        val resolvedNoteImageUploader = realtimeNoteImageUploader
            ?: LiteRpcRealtimeNoteImageUploader(applicationContext, Executors.newSingleThreadExecutor().also { noteImageUploaderExecutor = it })
        val resolvedVoicePrintMediaUploader = voicePrintMediaUploader
            ?: LiteRpcVoicePrintMediaUploader(applicationContext, DingerVoicePrintWavConverter(), Executors.newSingleThreadExecutor().also { voicePrintUploaderExecutor = it })
        DingerImpl.init(
            applicationContext,
            buildIotModuleDependency(accountService::currentAccountId),
        )
        val createdDinger = DingerImpl(
            applicationContext,
            resolvedVoicePrintMediaUploader,
        )
        QNRuntime.install(trackProvider, shareProvider)
        QNRuntime.navigator = QNNavigator
        // Detach the previously created Dinger before replacing it.
        dinger?.configureOfflineMinutes(null)
        dinger?.configureMinutesUpload(null)
        // The observers and coordinators bound to the old Dinger are closed before new ones are
        // started on createdDinger, so none stays attached to the replaced instance.
        deviceInfoUpdateObserver?.close()
        fileSyncForegroundCoordinator?.close()
        dingerNotificationPermissionCoordinator?.close()
        dinger = createdDinger
        deviceInfoUpdateObserver = DingerDeviceInfoUpdateObserver(createdDinger).also(DingerDeviceInfoUpdateObserver::start)
        fileSyncForegroundCoordinator = DingerFileSyncForegroundCoordinator(applicationContext, createdDinger).also(DingerFileSyncForegroundCoordinator::start)
        dingerNotificationPermissionCoordinator = DingerNotificationPermissionCoordinator(application, createdDinger).also(DingerNotificationPermissionCoordinator::start)
        this.realtimeNoteImageUploader = resolvedNoteImageUploader
        this.voicePrintMediaUploader = resolvedVoicePrintMediaUploader
        // The same upload service is attached to the Dinger, exposed as minutesUpload, and saved
        // for the per-account offline minutes built in onLogin.
        val minutesUploadService = QNPaaS.configureMinutesUpload(ossUploadClient)
        minutesUpload = minutesUploadService
        createdDinger.configureMinutesUpload(minutesUploadService)
        // Saved for onLogin, which can run later on any login change.
        accountScopeConfiguration = AccountScopeConfiguration(
            applicationContext = applicationContext,
            dinger = createdDinger,
            offlineMinutesGateway = offlineMinutesGateway,
            realtimeMinutesBackend = realtimeMinutesBackend,
            minutesUploadService = minutesUploadService,
        )
        // Audio memo services from a previous init are closed first, the SaaS wrapper before the
        // Dinger audio memo service it wraps.
        audioMemoSaaSService?.close()
        audioMemoSaaSService = null
        dingerAudioMemo?.close()
        dingerAudioMemo = null
        val previousAudioMemoService = audioMemos
        // A host service passed again is kept open; any other previous service is closed. For
        // example, a default RpcAudioMemoService from the last init is closed when this init also
        // passes null, since a fresh default is built below.
        if (previousAudioMemoService !== audioMemoService && previousAudioMemoService != null) {
            previousAudioMemoService.close()
        }
        val resolvedAudioMemoService = audioMemoService ?: RpcAudioMemoService()
        audioMemos = resolvedAudioMemoService
        val createdAudioMemo = DingerAudioMemoServiceImpl(
            createdDinger,
            resolvedAudioMemoService,
            audioMemoAsrEngineFactory ?: if (QNSwitchConfigs.INSTANCE.enableAliyunASR()) {
                NuiAudioMemoAsrEngineFactory(application)
            } else {
                DingerAudioMemoAsrEngineFactory()
            },
        )
        dingerAudioMemo = createdAudioMemo
        // The handler is looked up again for every result, so it can be set or changed after init.
        // With none set, the dispatcher returns false.
        createdAudioMemo.setResultDispatcher { audioMemoId, transcript, occurredAtEpochMillis ->
            audioMemoResultHandler?.onAudioMemoResult(audioMemoId, transcript, occurredAtEpochMillis) ?: false
        }
        val minutesListService = QNPaaS.configureListMinutes(minutesListGateway)
        listMinutes = DingerMinutesListService.create(createdDinger, minutesListService)
        minutesSearch = QNPaaS.configureMinutesSearch(minutesSearchGateway)
        minutesTags = QNPaaS.configureMinutesTags(minutesTagGateway)
        // Falls back to the resolved audio memo service, which is also used as the list provider.
        this.audioMemoListProvider = audioMemoListProvider ?: resolvedAudioMemoService
        // The SaaS wrapper is created only when the PaaS layer exposes a context; otherwise
        // audioMemoSaaSService stays null.
        dingerAudioMemo?.let { audioMemo ->
            QNPaaS.context()?.let { paasContext ->
                audioMemoSaaSService = AudioMemoSaaSService(paasContext, audioMemo)
            }
        }
        // Runs on every init, after the billing gateway has been installed.
        registerJsApiPlugins()
        // The listener is detached from the previously observed service before being attached to
        // the new one, so it is not left registered on an old service.
        observedAccountService?.removeLoginStateListener(loginStateListener)
        observedAccountService = accountService
        accountService.addLoginStateListener(loginStateListener)
        // A session that already exists at init time gets its per-account services built and its
        // profile refreshed here.
        if (accountService.isLogin()) {
            onLogin(accountService.currentAccountId())
            accountService.refreshCurrentUserProfile(profileWarmupCallback)
        }
        FlashVoicePrintSyncHandler.INSTANCE.register()
    }

    /**
     * Used only by initWithExternalCredential. Every gray lookup returns the default value it is
     * given. IoT log tags and alarms go to QNTrace, with their second argument dropped.
     */
    private fun buildExternalIotModuleDependency(accountIdProvider: () -> String): IotModuleDependency =
        IotModuleDependency.Builder()
            .account(object : ConnectionProviders.AccountProvider {
                override fun accountId(): String = accountIdProvider()

                override fun deviceId(): String = QNRuntime.deviceId()
            })
            .gray(object : ConnectionProviders.GrayProvider {
                override fun getBoolean(key: String, defaultValue: Boolean): Boolean = defaultValue

                override fun getString(key: String, defaultValue: String): String = defaultValue
            })
            .logger { iotTag, _ -> QNTrace.d("SaaS", "QwenNoteSDK", "iotTag=$iotTag") }
            .alarm { iotAlarm, _ -> QNTrace.w("SaaS", "QwenNoteSDK", "iotAlarm=$iotAlarm") }
            .build()

    private fun checkMainThread() {
        // Compares loopers, so a background thread without a looper also fails. A failure throws
        // IllegalStateException.
        check(Looper.myLooper() == Looper.getMainLooper()) { "QNSaaS account APIs must run on the main thread" }
    }

    @JvmStatic
    @JvmOverloads
    fun installH5OfflinePackage(
        packageZip: File,
        downloadUrl: String,
        callback: QNCallback<H5OfflinePackage>? = null,
    ) {
        // Hands the main-looper executor to the package manager together with the optional
        // callback.
        H5OfflinePackageManager.install(packageZip, downloadUrl, mainExecutor, callback)
    }

    @JvmStatic
    @JvmOverloads
    fun uninstallH5OfflinePackage(
        packageFileName: String,
        callback: QNCallback<H5OfflinePackage>? = null,
    ) {
        H5OfflinePackageManager.uninstall(packageFileName, mainExecutor, callback)
    }

    @JvmStatic
    fun installedH5OfflinePackages(): List<H5OfflinePackage> = H5OfflinePackageManager.installedPackages()

    fun navToHomePage(context: Context, flags: Int) {
        val intent = MinutesHomeActivity.newIntent(context).addFlags(flags)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context. The caller's flags are kept, and this flag is added to them.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun navToHomePage(context: Context) {
        navToHomePage(context, 0)
    }

    @JvmOverloads
    fun navToServiceAgreement(context: Context, artifactType: QNRuntime.Flavor = QNRuntime.buildFlavor) {
        navToPrivateWebPage(context, QNWebUrls.getServiceAgreementUrl(artifactType))
    }

    @JvmOverloads
    fun navToPrivacyPolicy(context: Context, artifactType: QNRuntime.Flavor = QNRuntime.buildFlavor) {
        navToPrivateWebPage(context, QNWebUrls.getPrivacyPolicyUrl(artifactType))
    }

    private fun navToPrivateWebPage(context: Context, url: String) {
        val intent = QNPrivateWebViewActivity.newIntent(context, url)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @ExperimentalApi2
    fun initWithExternalCredential(
        context: Context,
        credential: QwenNoteCredential,
        artifact: QNRuntime.Artifact = QNRuntime.Artifact.QWEN_NOTE_SDK,
        diagnosticLogDirectory: String? = null,
    ) {
        checkMainThread()
        // Fields are trimmed before validation and use, so whitespace-only values are rejected as
        // blank.
        val appKey = credential.appKey.trim()
        val deviceId = credential.deviceId.trim()
        val accountId = credential.accountId.trim()
        validateExternalIdentity(appKey, deviceId, accountId)
        validateExternalAccessCredential(credential)
        // Fails with IllegalArgumentException unless the application context is an Application.
        val application = context.applicationContext as? Application
        require(application != null) { "context must provide an Application context" }
        // A repeat call in the same process must keep the same appKey and deviceId. Only the
        // account credential changes, by logging in again through the PaaS layer without
        // rebuilding any services.
        if (externalInitialized) {
            require(QNRuntime.lwpAppKey == appKey && QNRuntime.deviceId() == deviceId) {
                "appKey and deviceId must remain unchanged in this process"
            }
            QNPaaS.loginWithExternalCredential(credential.toAuthCredential())
            return
        }
        // Rejects this call after a plain init, since observedAccountService is already set then.
        check(observedAccountService == null) { "QNSaaS is already initialized by another account source" }
        val credentialToPublish = credential.toAuthCredential()
        // If initialization throws, the listener registration and the observed service are undone
        // so that a retry passes the check above. In that case externalInitialized stays false.
        try {
            initInternal(application, ::buildExternalIotModuleDependency) {
                QNPaaS.init(
                    application,
                    QNPaaS.InitOptions(
                        QNRuntime.RunningMode.RELEASE,
                        "YOUR_APP_ID",
                        appKey,
                        deviceId,
                        defaultEnvironment = QNRuntime.Environment.RELEASE,
                        artifact = artifact,
                        credential = credentialToPublish,
                        diagnosticLogDirectory = diagnosticLogDirectory,
                    ),
                )
            }
        }
        catch (throwable: Throwable) {
            observedAccountService?.removeLoginStateListener(loginStateListener)
            observedAccountService = null
            throw throwable
        }
        // Set only after initInternal has returned without throwing.
        externalInitialized = true
    }

    @ExperimentalApi2
    fun refreshExternalCredential(accessUrl: String, accessToken: String) {
        checkMainThread()
        // Requires a completed external init and a live login. The account ID comes from the
        // current session, while the URL and token are passed as given.
        check(externalInitialized) { "QNSaaS has not been initialized" }
        val currentAccount = checkNotNull(observedAccountService)
        check(currentAccount.isLogin()) { "external account is logged out; call init to log in" }
        QNPaaS.refreshExternalCredential(QNAuthCredential(currentAccount.currentAccountId(), accessUrl, accessToken))
    }

    private fun dispatchLoginStateChange(isLogin: Boolean, loginResult: AccountLoginResult?) {
        // Empty when no account service is observed or it returns null; onLogin treats a blank ID
        // as a logout.
        val currentAccountId = observedAccountService?.currentAccountId().orEmpty()
        if (isLogin) {
            onLogin(currentAccountId)
            // The DingTalk sync store is prepared only when the change carries a login result and
            // init has saved a context.
            loginResult?.let { result ->
                accountScopeConfiguration?.applicationContext?.let { appContext ->
                    MinutesDingTalkDataSyncStore.from(appContext).prepareForLogin(result)
                }
            }
            observedAccountService?.refreshCurrentUserProfile(profileWarmupCallback)
        } else {
            onLogout()
        }
        // Host listeners hear the change only after the internal services have been rebuilt or
        // released.
        hostLoginStateListeners.forEach { listener -> listener.onLoginStateChanged(isLogin, loginResult) }
    }

    private fun onLogin(accountId: String) {
        // Does nothing before init.
        val configuration = accountScopeConfiguration ?: return
        // A blank ID is handled as a logout, so no per-account services are built for it.
        if (accountId.isBlank()) {
            onLogout()
            return
        }
        configuration.dinger.activateAccount(accountId)
        configuration.dinger.startAutoConnecting()
        // Offline minutes are kept per account under the app's files directory, using the upload
        // service saved at init.
        offlineMinutes = QNPaaS.configureOfflineMinutes(
            configuration.applicationContext.filesDir.absolutePath,
            accountId,
            configuration.offlineMinutesGateway,
            configuration.minutesUploadService,
        )
        configuration.dinger.configureOfflineMinutes(offlineMinutes)
        // Services from an earlier login are torn down before new ones are built, so switching
        // accounts replaces them rather than stacking them.
        minutesRecordingForegroundCoordinator?.close()
        minutesRecordingForegroundCoordinator = null
        dingerRealtimeMinutesOwner?.release()
        realtimeMinutes = QNPaaS.configureRealtimeMinutes(configuration.realtimeMinutesBackend)
        // When the PaaS layer returns no realtime service, the owner, the public property and the
        // recording coordinator below all end up null.
        dingerRealtimeMinutesOwner = realtimeMinutes?.let { service ->
            DingerRealtimeMinutesServiceImpl(
                configuration.applicationContext,
                configuration.dinger,
                service,
            )
        }
        dingerRealtimeMinutes = dingerRealtimeMinutesOwner
        minutesRecordingForegroundCoordinator = realtimeMinutes?.let { service ->
            MinutesRecordingForegroundCoordinator(
                configuration.applicationContext,
                service,
                configuration.dinger,
            ).also(MinutesRecordingForegroundCoordinator::start)
        }
        // Runs on every login, after the per-account services exist.
        audioMemos?.recoverCreateAudioMemo()
        QNWebViewModule.onLogin()
        QNWebViewModule.warmUpPage(configuration.applicationContext, QNWebUrls.getGlobalAgentUrl())
    }

    private fun onLogout() {
        // Releases what onLogin built. Init-scoped services such as listMinutes, minutesSearch and
        // minutesUpload are left in place.
        QNWebViewModule.onLogout()
        accountScopeConfiguration?.dinger?.activateAccount("")
        accountScopeConfiguration?.dinger?.configureOfflineMinutes(null)
        minutesRecordingForegroundCoordinator?.close()
        minutesRecordingForegroundCoordinator = null

        // The Dinger wrapper is released before the PaaS realtime service it wraps is cleared.
        dingerRealtimeMinutesOwner?.release()
        dingerRealtimeMinutesOwner = null
        dingerRealtimeMinutes = null
        QNPaaS.clearRealtimeMinutes()
        realtimeMinutes = null
        QNPaaS.clearOfflineMinutes()
        offlineMinutes = null
    }

    /**
     * Holds the init inputs that per-account setup needs later; it is replaced on every init.
     */
    data class AccountScopeConfiguration(
        val applicationContext: Context,
        val dinger: Dinger,
        val offlineMinutesGateway: OfflineMinutesGateway?,
        val realtimeMinutesBackend: RealtimeMinutesBackend?,
        val minutesUploadService: MinutesUploadService,
    )

    /**
     * Three plugin classes share the internal.dinger name. The payment plugin is registered only
     * when a billing gateway was installed.
     */
    private fun registerJsApiPlugins() {
            QNWebViewModule.registerPlugin("internal.request", RequestPlugin::class.java)
            QNWebViewModule.registerPlugin(
                "internal.dinger",
                DingerFilePlugin::class.java,
            )
            QNWebViewModule.registerPlugin(
                "internal.dinger",
                DingerDevicePlugin::class.java,
            )
            QNWebViewModule.registerPlugin(
                "internal.dinger",
                DingerGeneralAudioPlugin::class.java,
            )
            QNWebViewModule.registerPlugin(
                "internal.util",
                InternalUtilPlugin::class.java,
            )
            QNWebViewModule.registerPlugin("internal.ble", BlePlugin::class.java)
            /**
             * Besides its plugin class, the BLE module also registers its list of exec actions.
             */
            QNWebViewModule.registerExecActions("internal.ble", BlePlugin.ACTIONS)
            if (QNBillingGateways.INSTANCE.current != null) {
                QNWebViewModule.registerPlugin("internal.payment", PaymentPlugin::class.java)
            }
    }

    /**
     * All three fields are trimmed, matching the checks done before this conversion.
     */
    private fun QwenNoteCredential.toAuthCredential(): QNAuthCredential = QNAuthCredential(
        accountId.trim(),
        accessUrl.trim(),
        accessToken.trim(),
    )

    /**
     * Receives values the caller has already trimmed.
     */
    private fun validateExternalIdentity(appKey: String, deviceId: String, accountId: String) {
        require(appKey.isNotBlank()) { "appKey must not be blank" }
        require(deviceId.isNotBlank()) { "deviceId must not be blank" }
        require(accountId.isNotBlank()) { "accountId must not be blank" }
    }

    private fun validateExternalAccessCredential(credential: QwenNoteCredential) {
        // The token is checked as given. The URL is trimmed first, the same way toAuthCredential
        // trims it.
        require(credential.accessToken.isNotBlank()) { "accessToken must not be blank" }
        val accessUrl = credential.accessUrl.trim()
        require(accessUrl.isNotBlank()) { "accessUrl must not be blank" }
        // A syntax error is rethrown as IllegalArgumentException with the same message as the
        // scheme check below.
        val uri = try {
            URI(accessUrl)
        } catch (e: URISyntaxException) {
            throw IllegalArgumentException("accessUrl must be a valid wss URL")
        }
        require(uri.scheme.equals("wss", ignoreCase = true) && !uri.host.isNullOrBlank()) {
            "accessUrl must be a valid wss URL"
        }
    }

}
