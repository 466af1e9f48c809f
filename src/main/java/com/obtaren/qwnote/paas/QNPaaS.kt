/*
 * Acts as the process-wide entry point that initializes runtime, account session, RPC, diagnostics
 * and crash-reporting bridges, and then holds one instance of each feature service. init must run
 * first, because it stores the application context that the realtime, upload and login paths
 * check, and it gives LiteRPC the auth provider built from the resolved account service. Each
 * configure method builds a new service under the object's monitor and publishes it to a volatile
 * field, which its getter reads without locking. List and item observers are fanned out from
 * dispatcher listeners that stay attached only while at least one observer is registered.
 */
package com.obtaren.qwnote.paas

import android.app.Application
import android.content.Context
import android.util.Log

import com.alibaba.bee.DBManager
import com.alibaba.doraemon.Doraemon
import com.alibaba.qwen.minicore.QwenMiniCore
import com.alibaba.qwen.minicore.QwenMiniCoreConfig
import com.alibaba.qwen.minicore.log.QwenLog
import com.alibaba.qwen.minicore.security.SecurityHelper
import com.obtaren.qwnote.base.api.QNCrashReporters
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.base.holmes.QNDiagnosticFileLog
import com.obtaren.qwnote.base.holmes.QNHolmes
import com.obtaren.qwnote.base.tracker.QwenMiniCoreTrackProvider
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.rpc.model.HardwareFileInfoModel
import com.obtaren.qwnote.paas.home.MinutesListService
import com.obtaren.qwnote.paas.home.MinutesListServiceImpl
import com.obtaren.qwnote.paas.home.data.DatabaseMinutesListCacheStore
import com.obtaren.qwnote.paas.home.data.MinutesListGateway
import com.obtaren.qwnote.paas.home.data.MinutesListRepository
import com.obtaren.qwnote.paas.home.data.RpcMinutesListGateway
import com.obtaren.qwnote.paas.home.sync.MinutesListRefreshDispatcher
import com.obtaren.qwnote.paas.home.sync.MinutesStatusPushDispatcher
import com.obtaren.qwnote.paas.home.sync.MinutesUpdateSyncHandler
import com.obtaren.qwnote.paas.hotword.HotWordService
import com.obtaren.qwnote.paas.hotword.HotWordServiceImpl
import com.obtaren.qwnote.paas.offline.FileOfflineMinutesTaskStore
import com.obtaren.qwnote.paas.offline.OfflineMinutesGateway
import com.obtaren.qwnote.paas.offline.OfflineMinutesRequest
import com.obtaren.qwnote.paas.offline.OfflineMinutesService
import com.obtaren.qwnote.paas.offline.OfflineMinutesServiceImpl
import com.obtaren.qwnote.paas.offline.RpcOfflineMinutesGateway
import com.obtaren.qwnote.paas.record.MinutesHelper
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend
import com.obtaren.qwnote.paas.record.RealtimeMinutesBackend
import com.obtaren.qwnote.paas.record.RealtimeMinutesService
import com.obtaren.qwnote.paas.record.RealtimeMinutesServiceImpl
import com.obtaren.qwnote.paas.search.MinutesSearchService
import com.obtaren.qwnote.paas.search.MinutesSearchServiceImpl
import com.obtaren.qwnote.paas.search.data.MinutesSearchGateway
import com.obtaren.qwnote.paas.search.data.MinutesSearchRepository
import com.obtaren.qwnote.paas.search.data.RpcMinutesSearchGateway
import com.obtaren.qwnote.paas.tag.MinutesTagService
import com.obtaren.qwnote.paas.tag.MinutesTagServiceImpl
import com.obtaren.qwnote.paas.tag.data.MinutesTagGateway
import com.obtaren.qwnote.paas.tag.data.RpcMinutesTagGateway
import com.obtaren.qwnote.paas.upload.AliyunOssUploadClient
import com.obtaren.qwnote.paas.upload.MinutesUploadService
import com.obtaren.qwnote.paas.upload.MinutesUploadServiceImpl
import com.obtaren.qwnote.paas.upload.OssUploadClient
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.LiteRpcConfig
import com.obtaren.qwnote.rpc.LiteRpcLog
import com.obtaren.qwnote.rpc.auth.AccountLiteRpcAuthProvider
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.rpc.auth.LoginStateListener
import com.obtaren.qwnote.rpc.clientconfig.ClientConfigService
import com.obtaren.qwnote.rpc.clientconfig.ClientConfigServiceImpl
import com.obtaren.qwnote.rpc.clientconfig.idl.GetClientConfigRsp

import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.LazyThreadSafetyMode

import com.alibaba.android.dingtalkui.utils.ContextUtils
import unnamed.ServiceLocator3 as ServiceLocator

object QNPaaS {
    /**
     * Rebuilt on every init from the account service chosen there, and handed to LiteRPC.configure
     * in the same call.
     */
    private var accountRpcAuthProvider: AccountLiteRpcAuthProvider? = null

    @Volatile
    private var offlineMinutesService: OfflineMinutesService? = null

    /**
     * Built on the first hotWords() call; SYNCHRONIZED mode yields one instance even when threads
     * race on that first call. No configure or clear step exists for it, so it is never replaced.
     */
    private val hotWordService: HotWordService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HotWordServiceImpl()
    }

    private const val LIST_CACHE_THREAD_NAME = "MinutesListCache"
    private const val CLIENT_CONFIG_TAG = "ClientConfigService"
    private const val MINICORE_MODULE = "QwenMiniCore"
    private const val CRASH_REPORT_MODULE = "CrashReporter"
    private const val MINICORE_TAG = "QNPaaS"
    /**
     * A single worker thread, so list-cache jobs run one at a time in submission order; as a field
     * of the object it is shared by every list service that configureListMinutes builds.
     */
    private val listCacheExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, LIST_CACHE_THREAD_NAME)
    }
    /**
     * Attached in init to the current account service. It acts only on a transition to logged in,
     * ignores the second argument, and reads clientConfigObservedAccountService at call time, so
     * after a re-init it refreshes with the newest account service.
     */
    private val clientConfigLoginStateListener = LoginStateListener { loggedIn, _ ->
        if (loggedIn) {
            clientConfigObservedAccountService?.let { accountService ->
                refreshClientConfig(accountService)
            }
        }
    }

    /**
     * Null until init; configureRealtimeMinutes, aliyunOssUploadClient and
     * loginWithExternalCredential throw while it is null.
     */
    @Volatile
    private var applicationContext: Context? = null

    /**
     * 获取Application Context
     */
    fun context(): Context? {
        return applicationContext
    }

    /**
     * 获取热词服务实例
     */
    fun hotWords(): HotWordService {
        return hotWordService
    }

    /**
     * 获取离线会议服务实例
     */
    fun offlineMinutes(): OfflineMinutesService? {
        return offlineMinutesService
    }

    /**
     * Created once by the first init and kept by later inits; null before that.
     */
    @Volatile
    private var clientConfigService: ClientConfigService? = null

    fun clientConfig(): ClientConfigService? {
        return clientConfigService
    }

    /**
     * 配置离线会议服务实例，单例模式，需要在使用前调用
     * @param offlineTaskRoot 离线任务存储根路径
     * @param offlineTaskOwnerId 离线任务所属用户ID
     * @param offlineMinutesGateway 自定义数据通道，不传则使用默认RPC通道
     * @param minutesUploadService 自定义上传服务，不传则自动配置
     * @return 配置好的服务实例
     */
    @Synchronized
    fun configureOfflineMinutes(
        offlineTaskRoot: String,
        offlineTaskOwnerId: String,
        offlineMinutesGateway: OfflineMinutesGateway? = null,
        minutesUploadService: MinutesUploadService? = null,
    ): OfflineMinutesService {
        // Closes the running instance before building its replacement, so at most one offline
        // service stays open through this object.
        offlineMinutesService?.close()
        val offlineTaskStore = FileOfflineMinutesTaskStore(File(offlineTaskRoot), offlineTaskOwnerId)
        val gateway = offlineMinutesGateway ?: RpcOfflineMinutesGateway()
        // Resolution order is the argument, then the already configured upload service, then a new
        // one from configureMinutesUpload, which also stores itself globally. The nested call
        // takes the same monitor again, which JVM monitors allow. That last step throws if init
        // has not set the context.
        val uploadService = minutesUploadService ?: minutesUpload() ?: configureMinutesUpload()
        return OfflineMinutesServiceImpl(offlineTaskStore, gateway, uploadService).also {
            offlineMinutesService = it
        }
    }

    /**
     * 清理离线会议服务实例
     */
    @Synchronized
    fun clearOfflineMinutes() {
        // After this, offlineMinutes() returns null and any realtime submitter lambda becomes a
        // no-op.
        offlineMinutesService?.close()
        offlineMinutesService = null
    }

    /**
     * 获取实时会议服务实例
     */
    fun realtimeMinutes(): RealtimeMinutesService? {
        return realtimeMinutesService
    }

    /**
     * 配置实时会议服务实例，单例模式，需要在使用前调用
     * @param realtimeMinutesBackend 自定义实时会议后端，不传则使用默认 MoziRealtimeMinutesBackend
     * @return 配置好的服务实例
     */
    @Synchronized
    fun configureRealtimeMinutes(
        realtimeMinutesBackend: RealtimeMinutesBackend? = null,
    ): RealtimeMinutesService {
        realtimeMinutesService?.close()
        // Throws IllegalStateException when init has not run; the title builder below captures
        // this context.
        val appContext = checkNotNull(applicationContext) { "QNPaaS is not initialized" }
        val defaultBackend = MoziRealtimeMinutesBackend()
        return RealtimeMinutesServiceImpl(
            defaultTitleBuilder = { timestamp ->
                MinutesHelper.buildDefaultRealtimeMinutesTitle(appContext, timestamp)
            },
            backend = realtimeMinutesBackend ?: defaultBackend,
            completedAudioSubmitter = offlineMinutesService?.let {
                { request: OfflineMinutesRequest -> offlineMinutesService?.submit(request) }
            },
        ).also {
            realtimeMinutesService = it
        }
    }

    /**
     * 清理实时会议服务实例
     */
    @Synchronized
    fun clearRealtimeMinutes() {
        // Mirrors clearOfflineMinutes: close first, then drop the reference, so realtimeMinutes()
        // returns null afterwards.
        realtimeMinutesService?.close()
        realtimeMinutesService = null
    }

    @Volatile
    private var realtimeMinutesService: RealtimeMinutesService? = null

    /**
     * 获取会议列表服务实例
     */
    fun listMinutes(): MinutesListService? {
        return listMinutesService
    }

    @Volatile
    private var listMinutesService: MinutesListService? = null

    @Volatile
    private var minutesTagService: MinutesTagService? = null

    fun minutesTags(): MinutesTagService? {
        return minutesTagService
    }

    /**
     * 配置会议列表服务实例，单例模式，需要在使用前调用
     * @param minutesListGateway 自定义网关，不传则自动配置
     * @return 配置好的服务实例
     */
    @Synchronized
    fun configureListMinutes(
        minutesListGateway: MinutesListGateway? = null,
    ): MinutesListService {
        val gateway = minutesListGateway ?: RpcMinutesListGateway()
        // The lambda asks AccountService for the current account id whenever the store needs it,
        // instead of capturing one id at configure time, so cached lists follow account switches.
        val cacheStore = DatabaseMinutesListCacheStore { AccountService.getInstance().currentAccountId() }
        // Gateway results pass through the cache repository, and cache work runs on
        // listCacheExecutor rather than on the caller's thread.
        return MinutesListServiceImpl(
            MinutesListRepository.withCache(
                gateway = gateway,
                cacheStore = cacheStore,
                cacheExecutor = listCacheExecutor,
            ),
        ).also {
            listMinutesService = it
        }
    }

    /**
     * 配置会议标签服务实例，单例模式，需要在使用前调用
     * @param minutesTagGateway 自定义网关，不传则使用默认 RPC 网关
     * @return 配置好的服务实例
     */
    @Synchronized
    fun configureMinutesTags(
        minutesTagGateway: MinutesTagGateway? = null,
    ): MinutesTagService {
        // Falls back to the RPC gateway when no gateway is passed; the previous instance is simply
        // replaced.
        return MinutesTagServiceImpl(minutesTagGateway ?: RpcMinutesTagGateway()).also {
            minutesTagService = it
        }
    }

    /**
     * 获取会议搜索服务实例
     */
    fun minutesSearch(): MinutesSearchService? {
        return minutesSearchService
    }

    @Volatile
    private var minutesSearchService: MinutesSearchService? = null

    @Volatile
    private var minutesUpdateSyncHandler: MinutesUpdateSyncHandler? = null

    /**
     * Read and written only while holding minutesListObserverLock; true exactly while
     * minutesListRefreshListener is attached to the refresh dispatcher.
     */
    private var minutesListListenerRegistered = false
    /**
     * Copy-on-write, so the refresh listener can iterate without the lock while observers are
     * added or removed; adding the same observer twice keeps one entry.
     */
    private val minutesListObservers = CopyOnWriteArraySet<MinutesListObserver>()
    private val minutesListObserverLock = Any()
    /**
     * Guarded by minutesItemObserverLock; true while both item listeners are attached to the
     * status push dispatcher.
     */
    private var minutesItemListenersRegistered = false
    /**
     * Maps each observer to the single trimmed minutes id it watches. Re-adding with another id
     * replaces the old one.
     */
    private val minutesItemObservers = ConcurrentHashMap<MinutesItemObserver, String>()
    /**
     * Each add method removes the observer from the other collection first, so an observer is
     * never held by both at once.
     */
    private val globalMinutesItemObservers = CopyOnWriteArraySet<MinutesItemObserver>()
    private val minutesItemObserverLock = Any()

    /**
     * Replaced on each init, with the previous bridge closed first; stays null when the local
     * MiniCore flag is off.
     */
    private var miniCoreAccountIdentityBridge: AccountIdentityBridge? = null

    private var crashReporterAccountIdentityBridge: AccountIdentityBridge? = null

    /**
     * Remembered so a later init can detach clientConfigLoginStateListener from it before
     * attaching to the new account service.
     */
    private var clientConfigObservedAccountService: AccountService? = null

    /**
     * 配置会议搜索服务实例，单例模式，需要在使用前调用
     * @param minutesSearchGateway 自定义网关，不传则使用默认 RPC 网关
     * @return 配置好的服务实例
     */
    @Synchronized
    fun configureMinutesSearch(
        minutesSearchGateway: MinutesSearchGateway? = null,
    ): MinutesSearchService {
        // Wraps the gateway, the RPC one when none is passed, in a repository; no cache layer is
        // used here.
        return MinutesSearchServiceImpl(
            MinutesSearchRepository(minutesSearchGateway ?: RpcMinutesSearchGateway()),
        ).also {
            minutesSearchService = it
        }
    }

    /**
     * 获取会议上传服务实例
     */
    fun minutesUpload(): MinutesUploadService? {
        return minutesUploadService
    }

    @Volatile
    private var minutesUploadService: MinutesUploadService? = null

    /**
     * 获取阿里云 OSS 凭证管理器实例
     */
    fun aliyunOssUploadClient(): OssUploadClient {
        // Builds a new client on every call, not a cached one; throws IllegalStateException before
        // init.
        val context = applicationContext
        return if (context != null) {
            AliyunOssUploadClient(context)
        } else {
            error("QNPaaS is not initialized")
        }
    }

    /**
     * 配置会议上传服务实例，单例模式，需要在使用前调用
     * @param ossCredentialsProvider 自定义 OSS 凭证管理器，不传则自动配置为阿里云 OSS 凭证管理器
     * @return 配置好的服务实例
     */
    @Synchronized
    fun configureMinutesUpload(
        ossCredentialsProvider: OssUploadClient? = null,
    ): MinutesUploadService {
        // Default client comes from aliyunOssUploadClient, so calling this with no argument before
        // init throws.
        return MinutesUploadServiceImpl(
            ossClient =
                ossCredentialsProvider ?: QNPaaS.aliyunOssUploadClient()
        ).also {
            minutesUploadService = it
        }
    }

    fun init(application: Application, options: InitOptions) {
        initInternal(application, options)
    }

    /**
     * 通知会议列表有新更新。
     */
    fun notifyMinutesListChanged() {
        // Goes through the refresh dispatcher instead of calling observers directly, so observers
        // hear of it only through minutesListRefreshListener while it is registered.
        MinutesListRefreshDispatcher.INSTANCE.notifyLocalRefreshRequested()
    }

    /**
     * 添加会议列表变更监听器
     */
    fun addMinutesListObserver(observer: MinutesListObserver) {
        // Changing the set and updating registration under one lock keeps a concurrent add and
        // remove from leaving the listener detached while observers remain, or attached with none.
        synchronized(minutesListObserverLock) {
            minutesListObservers.add(observer)
            updateMinutesListListenerRegistrationLocked()
        }
    }

    /**
     * 移除会议列表变更监听器
     */
    fun removeMinutesListObserver(observer: MinutesListObserver) {
        synchronized(minutesListObserverLock) {
            minutesListObservers.remove(observer)
            updateMinutesListListenerRegistrationLocked()
        }
    }

    /**
     * 添加指定会议 id 的更新监听器，仅在对应会议有更新时回调
     */
    fun addMinutesItemObserver(minutesId: String, observer: MinutesItemObserver) {
        // Ids are trimmed here and in notifyMinutesItemUpdated, so watching " m1 " matches pushes
        // for "m1". A blank id is treated as a request to remove the observer.
        val normalizedMinutesId = minutesId.trim()
        if (normalizedMinutesId.isEmpty()) {
            removeMinutesItemObserver(observer)
            return
        }
        // Dropping the observer from the global set turns an observer that watched every minutes
        // into one that watches only this id.
        globalMinutesItemObservers.remove(observer)
        minutesItemObservers[observer] = normalizedMinutesId
        updateMinutesItemListenerRegistration()
    }

    /**
     * 添加所有会议的更新监听器，仅在任意会议有更新时回调
     */
    fun addMinutesItemObserver(observer: MinutesItemObserver) {
        // The reverse switch: an observer that watched a single id now receives updates for all
        // ids.
        minutesItemObservers.remove(observer)
        globalMinutesItemObservers.add(observer)
        updateMinutesItemListenerRegistration()
    }

    /**
     * 移除指定会议 id 或者所有会议 id 的更新监听器
     */
    fun removeMinutesItemObserver(observer: MinutesItemObserver) {
        minutesItemObservers.remove(observer)
        globalMinutesItemObservers.remove(observer)
        updateMinutesItemListenerRegistration()
    }

    /**
     * 使用外部凭证初始化或更新账号会话
     * @param credential 外部凭证，包含 accountId / accessUrl / accessToken 三个字段
     */
    fun loginWithExternalCredential(credential: QNAuthCredential) {
        // Validation runs first, so a bad credential throws before the account session is touched.
        validateCredential(credential)
        // Captured before the session is initialized; LiteRPC gets the new endpoint and token only
        // when a session already existed.
        val wasLogin = AccountService.getInstance().isLogin()
        AccountService.initializeWithExternalCredential(
            context = checkNotNull(applicationContext),
            accountId = credential.accountId.trim(),
            accessUrl = credential.accessUrl.trim(),
            accessToken = credential.accessToken.trim(),
        )
        if (wasLogin) {
            applyExternalCredential()
        }
    }

    /**
     * 刷新外部凭证并同步到 LiteRPC
     * @param credential 外部凭证，包含 accountId / accessUrl / accessToken 三个字段
     */
    fun refreshExternalCredential(credential: QNAuthCredential) {
        // Unlike login, refresh always pushes the credential into LiteRPC afterwards.
        validateCredential(credential)
        AccountService.refreshExternalCredential(
            accountId = credential.accountId.trim(),
            accessUrl = credential.accessUrl.trim(),
            accessToken = credential.accessToken.trim(),
        )
        applyExternalCredential()
    }

    /** 同步外部凭证到 LiteRPC，用于 login 和 refresh 后更新网络层 */
    private fun applyExternalCredential() {
        val accountService = AccountService.getInstance()
        // Endpoint and token are set before resume, so resumed traffic uses the new values; throws
        // if the account service has no endpoint.
        LiteRPC.getInstance().updateEndpoint(checkNotNull(accountService.currentMetaLinkEndpoint()))
        LiteRPC.getInstance().updateToken(accountService.currentToken())
        LiteRPC.getInstance().resume()
    }

    private fun initInternal(
        application: Application,
        options: InitOptions,
    ) {
        // A supplied credential is validated before any global state is set, so init fails with no
        // side effects.
        options.credential?.let(::validateCredential)
        QNDiagnosticFileLog.initialize(options.diagnosticLogDirectory)
        applicationContext = application
        // True only for the STANDARD flavor together with the QWEN_NOTE_APP artifact; for example,
        // STANDARD with another artifact gives false. The flag gates MiniCore tracking and crash
        // reports, the MiniCore identity bridge and the track provider.
        val localDebugMiniCoreEnabled =
            options.buildFlavor == QNRuntime.Flavor.STANDARD &&
                options.artifact == QNRuntime.Artifact.QWEN_NOTE_APP
        initializeMiniCore(application, options, localDebugMiniCoreEnabled)
        // With MiniCore crash reporting off and no external reporter installed, init only logs an
        // error and carries on.
        if (!localDebugMiniCoreEnabled && QNCrashReporters.current == null) {
            QNTrace.e(
                CRASH_REPORT_MODULE,
                MINICORE_TAG,
                "Domestic crash report disabled but no QNCrashReporter installed, " +
                    "crashes are not collected",
            )
        }
        Doraemon.setRunningMode(4)
        ServiceLocator.getInstance().setDDContext(LiteDingtalkBaseContext(application))
        // dingtalkui's context-less readers (icon font assets, legacy colour/string lookups) use it
        ContextUtils.setAppContext(application)
        DBManager.getInstance().init(application)
        // The default empty key, or any blank value, falls back to the value read from the
        // security store.
        val resolvedLwpAppKey = options.lwpAppKey.ifBlank {
            SecurityHelper.INSTANCE.getSecurityData(application, "lwpAppKey")
        }

        QNRuntime.initialize(
            context = application,
            runningMode = options.runningMode,
            channelId = options.channelId,
            lwpAppKey = resolvedLwpAppKey,
            initialDeviceId = options.deviceId,
            buildId = options.buildId,
            defaultEnvironment = options.defaultEnvironment,
            buildFlavor = options.buildFlavor,
            artifact = options.artifact,
        )

        // Runs after QNRuntime.initialize so the reporters can read the runtime it just set up.
        QNCrashReporters.attachRuntimeContext()
        // A supplied credential starts an external session; otherwise the account service is
        // initialized with client id and secret from the security store.
        val accountService = options.credential?.let {
            AccountService.initializeWithExternalCredential(
                context = application,
                accountId = it.accountId.trim(),
                accessUrl = it.accessUrl.trim(),
                accessToken = it.accessToken.trim(),
            )
        } ?: AccountService.initialize(
            context = application,
            clientId = SecurityHelper.INSTANCE.getSecurityData(application, "qwennoteClientId"),
            clientSecret = SecurityHelper.INSTANCE.getSecurityData(application, "qwennoteClientSecret"),
        )
        accountRpcAuthProvider = AccountLiteRpcAuthProvider(accountService)

        val liteRpcConfig = LiteRpcConfig()
        // Closing the old bridge before building a new one keeps a repeated init from leaving two
        // bridges that forward the same login events.
        miniCoreAccountIdentityBridge?.close()
        miniCoreAccountIdentityBridge = if (localDebugMiniCoreEnabled) {
            AccountIdentityBridge(
                accountService,
                MINICORE_MODULE,
                QwenMiniCore.getInstance()::onUserLogin,
                QwenMiniCore.getInstance()::onUserLogout,
            ).also(AccountIdentityBridge::start)
        } else {
            null
        }
        crashReporterAccountIdentityBridge?.close()
        // Always created. Its callbacks read QNCrashReporters.current on each event, so a reporter
        // installed later still receives the user id, and with none installed the calls do
        // nothing.
        crashReporterAccountIdentityBridge =
            AccountIdentityBridge(
                accountService,
                CRASH_REPORT_MODULE,
                { accountId -> QNCrashReporters.current?.setUserId(accountId) },
                { QNCrashReporters.current?.clearUserId() },
            ).also(AccountIdentityBridge::start)

        QNRuntime.install(
            track = if (localDebugMiniCoreEnabled) {
                QwenMiniCoreTrackProvider
            } else {
                null
            },
        )

        QNHolmes.initialize(application)

        // The non-null assertion cannot fail because the provider was assigned a few lines above
        // in this same call.
        LiteRPC.getInstance().configure(
            context = application,
            config = liteRpcConfig,
            authProvider = accountRpcAuthProvider!!,
        )

        // Pushed only when the account already has a non-blank endpoint, as with a restored or
        // external session.
        accountService.currentMetaLinkEndpoint()?.takeIf { it.isNotBlank() }?.let { endpoint ->
            LiteRPC.getInstance().updateEndpoint(endpoint)
        }
        if (clientConfigService == null) {
            clientConfigService = ClientConfigServiceImpl(application)
        }
        // Detaching from the previous account service before attaching keeps exactly one
        // registration, even when init receives the same account service again.
        clientConfigObservedAccountService?.removeLoginStateListener(clientConfigLoginStateListener)
        clientConfigObservedAccountService = accountService
        accountService.addLoginStateListener(clientConfigLoginStateListener)
        // Runs at once as well as on later logins; refreshClientConfig returns early when there is
        // no session or endpoint yet.
        refreshClientConfig(accountService)
        // Created on the first init and kept across later ones.
        if (minutesUpdateSyncHandler == null) {
            minutesUpdateSyncHandler = MinutesUpdateSyncHandler()
        }

        MoziRealtimeMinutesBackend.installContext(application)
    }

    private fun initializeMiniCore(
        application: Application,
        options: InitOptions,
        localDebugMiniCoreEnabled: Boolean,
    ) {
        // User tracking and crash reporting inside MiniCore are turned on only when the local
        // MiniCore flag is set.
        val miniCoreConfig = QwenMiniCoreConfig.Builder()
            .mtlAppKey("YOUR_MTL_APP_KEY")
            .mtlChannelId(options.channelId)
            .mtlBuildId(options.buildId)
            .runningMode(toMiniCoreRunningMode(options.runningMode))
            .enableSecurityGuard(options.enableSecurityGuard)
            .enableUserTrack(localDebugMiniCoreEnabled)
            .enableCrashReport(localDebugMiniCoreEnabled)
            .appPackage(application.packageName)
            .appName("QwenNote")
            .build()
        if (localDebugMiniCoreEnabled) {
            MiniCoreUserTrackSettings.INSTANCE.configure()
        }
        // Forward MiniCore logs to QNTrace, mapping android.util.Log priorities to trace levels
        QwenLog.setDelegate { priority, module, tag, message, throwable ->
            QNTrace.trace(
                module,
                tag,
                if (throwable != null) "$message\n${throwable.stackTraceToString()}" else message,
                when {
                    // ERROR and ASSERT priorities, 6 and 7, both map to ERROR; VERBOSE and DEBUG,
                    // 2 and 3, fall through to DEBUG.
                    priority >= Log.ERROR -> QNTrace.Level.ERROR
                    priority == Log.WARN -> QNTrace.Level.WARNING
                    priority == Log.INFO -> QNTrace.Level.INFO
                    else -> QNTrace.Level.DEBUG
                },
            )
        }
        // The log delegate is installed before init, so messages MiniCore emits during init
        // already reach QNTrace.
        QwenMiniCore.getInstance().init(application, miniCoreConfig)
        QNTrace.i(
            MINICORE_MODULE,
            MINICORE_TAG,
            "QwenMiniCore initialized successfully",
        )
    }

    private fun validateCredential(credential: QNAuthCredential) {
        require(credential.accountId.isNotBlank()) { "accountId must not be blank" }
        require(credential.accessToken.isNotBlank()) { "accessToken must not be blank" }
        val accessUrl = credential.accessUrl.trim()
        require(accessUrl.isNotBlank()) { "accessUrl must not be blank" }
        val uri = try {
            URI(accessUrl)
        } catch (e: URISyntaxException) {
            throw IllegalArgumentException("accessUrl must be a valid wss URL")
        }
        require(uri.scheme.equals("wss", ignoreCase = true) && !uri.host.isNullOrBlank()) {
            "accessUrl must be a valid wss URL"
        }
    }

    /**
     * Skips with a log line when there is no session or no endpoint. The result is only logged,
     * and nothing happens if clientConfigService is still null.
     */
    private fun refreshClientConfig(accountService: AccountService) {
        if (!accountService.isLogin() ||
            accountService.currentMetaLinkEndpoint().isNullOrBlank()
        ) {
            LiteRpcLog.i(CLIENT_CONFIG_TAG, "skip refresh because account endpoint is unavailable")
            return
        }
        clientConfigService?.refresh(object : QNCallback<GetClientConfigRsp> {
            override fun onSuccess(response: GetClientConfigRsp) {
                LiteRpcLog.i(
                    CLIENT_CONFIG_TAG,
                    "refresh succeeded, taobaoBuyUrl=${response.taobaoBuyUrl}",
                )
            }

            override fun onException(error: QNError) {
                LiteRpcLog.w(CLIENT_CONFIG_TAG, "refresh failed, code=${error.code}")
            }
        })
    }

    private fun toMiniCoreRunningMode(runningMode: QNRuntime.RunningMode): Int {
        // An exhaustive when, so adding a RunningMode value fails to compile until it is mapped
        // here.
        return when (runningMode) {
            QNRuntime.RunningMode.DEBUG -> 0
            QNRuntime.RunningMode.RC -> 1
            QNRuntime.RunningMode.RELEASE -> 2
        }
    }

    /**
     * The Locked suffix means the caller must hold minutesListObserverLock. The dispatcher is
     * touched only when the set goes between empty and non-empty; adding a second observer returns
     * at the equality check.
     */
    private fun updateMinutesListListenerRegistrationLocked() {
        val shouldRegister = minutesListObservers.isNotEmpty()
        if (shouldRegister == minutesListListenerRegistered) {
            return
        }
        minutesListListenerRegistered = shouldRegister
        if (shouldRegister) {
            MinutesListRefreshDispatcher.INSTANCE.addListener(minutesListRefreshListener)
        } else {
            MinutesListRefreshDispatcher.INSTANCE.removeListener(minutesListRefreshListener)
        }
    }

    /**
     * Takes its own lock, unlike the list variant, because the add and remove methods change the
     * collections without locking. Both listeners are attached and detached together.
     */
    private fun updateMinutesItemListenerRegistration() {
        synchronized(minutesItemObserverLock) {
            val shouldRegister = minutesItemObservers.isNotEmpty() ||
                globalMinutesItemObservers.isNotEmpty()
            if (shouldRegister == minutesItemListenersRegistered) {
                return
            }
            minutesItemListenersRegistered = shouldRegister
            if (shouldRegister) {
                MinutesStatusPushDispatcher.INSTANCE.addTitleChangeListener(minutesItemTitleChangeListener)
                MinutesStatusPushDispatcher.INSTANCE.addListener(minutesItemStatusListener)
            } else {
                MinutesStatusPushDispatcher.INSTANCE.removeTitleChangeListener(minutesItemTitleChangeListener)
                MinutesStatusPushDispatcher.INSTANCE.removeListener(minutesItemStatusListener)
            }
        }
    }

    /**
     * Iterating the copy-on-write set walks a snapshot, so observers that remove themselves inside
     * the callback do not disturb the loop.
     */
    private val minutesListRefreshListener = MinutesListRefreshDispatcher.Listener {
        for (observer in minutesListObservers) {
            observer.onMinutesListUpdated()
        }
    }

    private fun notifyMinutesItemUpdated(minutesId: String) {
        val normalizedMinutesId = minutesId.trim()
        if (normalizedMinutesId.isEmpty()) {
            return
        }
        // Iterates a snapshot. The recheck on the live map skips observers that were removed or
        // retargeted by an earlier callback; an observer moved from "a" to "b" mid-dispatch is not
        // called for "a".
        for ((observer, observedMinutesId) in minutesItemObservers.entries.toList()) {
            if (observedMinutesId != normalizedMinutesId) continue
            if (minutesItemObservers[observer] == observedMinutesId) {
                observer.onMinutesItemUpdated(normalizedMinutesId)
            }
        }
        for (observer in globalMinutesItemObservers) {
            // Copy-on-write iteration still yields observers removed during dispatch, so
            // membership is checked again before each callback.
            if (observer in globalMinutesItemObservers) {
                observer.onMinutesItemUpdated(normalizedMinutesId)
            }
        }
    }

    /**
     * The new title is ignored; a title change is reported as a plain item update.
     */
    private val minutesItemTitleChangeListener =
        MinutesStatusPushDispatcher.TitleChangeListener { minutesId, _ ->
            notifyMinutesItemUpdated(minutesId)
        }

    /**
     * Every status event, including hardware file info, collapses into the same item-updated
     * notification, and the event payload is dropped.
     */
    private val minutesItemStatusListener = object : MinutesStatusPushDispatcher.Listener {
        override fun onTranscribeStarted(minutesId: String) {
            notifyMinutesItemUpdated(minutesId)
        }

        override fun onTranscribeCompleted(minutesId: String) {
            notifyMinutesItemUpdated(minutesId)
        }

        override fun onSummaryGenerated(minutesId: String) {
            notifyMinutesItemUpdated(minutesId)
        }

        override fun onCoverGenerated(minutesId: String) {
            notifyMinutesItemUpdated(minutesId)
        }

        override fun onHardwareFileInfoUpdated(minutesId: String, hardwareFileInfo: HardwareFileInfoModel) {
            notifyMinutesItemUpdated(minutesId)
        }

    }

    /**
     * buildFlavor defaults from defaultEnvironment. A non-null credential is validated in init and
     * opens an external session instead of the client-id login.
     */
    data class InitOptions(
        val runningMode: QNRuntime.RunningMode,
        val channelId: String,
        val lwpAppKey: String = "",
        val deviceId: String = "",
        val buildId: String = "none",
        val defaultEnvironment: QNRuntime.Environment = QNRuntime.Environment.RELEASE,
        val buildFlavor: QNRuntime.Flavor = defaultEnvironment.flavor,
        val artifact: QNRuntime.Artifact = QNRuntime.Artifact.QWEN_NOTE_APP,
        val credential: QNAuthCredential? = null,
        val enableSecurityGuard: Boolean = true,
        /**
         * qwen-note 的诊断文件日志目录，可为空。
         */
        val diagnosticLogDirectory: String? = null,
    )
}
