/*
 * Adapts a signed-in core session to the SettingsRustAccess interface used by the settings page.
 * Every suspending call runs its bridge work on Dispatchers.Default through request() or
 * cancellationRequest(), which turn core failures into SettingsResult or SettingsCancellableResult
 * values and let coroutine cancellation pass through. The session, its workspace directory, its
 * privacy bridge and the language runtime are all attached to one lifecycle when the adapter is
 * built. A shared closed flag, set once by close(), mutes subscription callbacks, refuses new
 * observers and late workspace selections, and hides the analytics handle. The prepare* methods
 * capture their dependencies up front and return a suspend lambda that the apply/save/select
 * methods invoke immediately.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.localization.AndroidLanguageRuntime
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.biz.settings.RustSettingsRecorder as SettingsAnalyticsVisit
import cn.dalrinia.mobile.android.base.session.WorkspaceReplacement
import com.alibaba.dalrinia.core.AvatarReviewStatus
import com.alibaba.dalrinia.core.PrivacySettingsBridge
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SessionFailure
import com.alibaba.dalrinia.core.SettingsFailure as RustSettingsFailure
import com.alibaba.dalrinia.core.SubscriptionManagementDestination
import com.alibaba.dalrinia.core.SubscriptionRefreshReason
import com.alibaba.dalrinia.core.WorkspaceDirectoryBridge
import com.alibaba.dalrinia.core.cancellationOverview
import com.alibaba.dalrinia.core.createImConnections
import com.alibaba.dalrinia.core.observeSubscription
import com.alibaba.dalrinia.core.refreshSubscription
import com.alibaba.dalrinia.core.sendCancellationCode
import com.alibaba.dalrinia.core.submitCancellation
import com.alibaba.dalrinia.core.subscriptionSnapshot
import com.alibaba.dalrinia.core.updateNickname
import com.alibaba.dalrinia.core.uploadAvatar
import com.alibaba.dalrinia.core.getSubscriptionManagementUrl as subscriptionManagementUrl
import com.alibaba.dalrinia.core.groupWorkspaceMembers as buildWorkspaceRows
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import unnamed.AnalyticsVisitSlot
import unnamed.LoginEvent as BridgeLifecycle
import unnamed.CancellationCodeState
import unnamed.CancellationOverview
import unnamed.DataSharingState
import unnamed.ImConnectionsAccess
import unnamed.RustImConnectionsAccess
import unnamed.SettingsLanguageUpdate
import unnamed.SettingsLoadingState
import unnamed.MemberLanguageTarget
import unnamed.SettingsPrivacyLoading
import unnamed.AccountContext
import unnamed.SubscriptionPlan
import unnamed.LoginSessionHost as RustSessionAccess
import unnamed.WorkspaceIdentityEntry as RustWorkspaceRow
import unnamed.SeatCheckResult as RustWorkspaceSelection
import unnamed.SettingsSubscription
import unnamed.WorkspaceReplacementWatcher
import unnamed.WorkspaceSuggestion
import kotlinx.coroutines.Dispatchers
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsCancellationFailure
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsFailure
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsCancellationSnapshot
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsPreferenceState
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsProfileState
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsSessionDetail
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsWorkspaceSelection
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toCoreDataSharing
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toCoreWorkspace
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toCoreWorkspaceKind
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsFailureFromCore
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsLanguage
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapterKt.toSettingsWorkspace

/**
 * Settings Rust 桥接的生产适配器。持有具体 Rust 会话类型，确保订阅、语言、数据共享桥接和工作区目录
 * 绑定到同一 owner。
 *
 * Rust 枚举在边界处投影为 Settings 类型，不会跨领域边界泄漏。Rust 错误按类型化映射
 * 投影为 Settings 失败，无需读取本地化消息。
 */
class RustSettingsAdapter internal constructor(
    access: RustSessionAccess,
    private val lifecycle: BridgeLifecycle,
    private val visitFactory: (Session) -> SettingsAnalyticsVisit?,
    replacement: WorkspaceReplacement,
    sessionGeneration: Long,
    isSessionCurrent: () -> Boolean,
) : SettingsRustAccess {

    /**
     * Volatile because it is read from subscription callbacks and coroutines on other threads; it
     * only goes from false to true, in close().
     */
    @Volatile internal var closed: Boolean = false

    private val session: Session = access.session

    /**
     * Directory built once from the same access's login config; every workspace call below goes
     * through this single instance.
     */
    private val workspaceDirectory: WorkspaceDirectoryBridge =
        session.getWorkspaceDirectory(access.loginConfig)

    private val privacySettings: PrivacySettingsBridge = session.privacySettings()

    private val languageRuntime: AndroidLanguageRuntime = access.languageRuntime

    /**
     * The first callback re-binds the member language when a workspace replacement is seen; the
     * second callback does nothing. The watcher receives the generation and currency check passed
     * to the constructor.
     */
    private val workspaceReplacement = WorkspaceReplacementWatcher(
        replacement,
        sessionGeneration,
        isSessionCurrent,
        { isCurrent -> refreshConfirmedMemberLanguage(isCurrent) },
        {},
    )

    /**
     * The slot's factory builds an analytics visit for this adapter's session; reset() and close()
     * clear it, and current or handle() read it.
     */
    private val analyticsVisit = AnalyticsVisitSlot<SettingsAnalyticsVisit> { visitFactory(session) }

    /**
     * All three bridges and the language runtime receive the same lifecycle object, so they share
     * one owner.
     */
    init {
        session.attach(lifecycle)
        workspaceDirectory.attach(lifecycle)
        privacySettings.attach(lifecycle)
        languageRuntime.register(lifecycle)
    }

    /**
     * Reported as false no matter what the session state is.
     */
    override val isAvailable: Boolean
        get() = false

    /**
     * The three reads run one after another on Dispatchers.Default; a failure in any of them fails
     * the whole load with no partial state.
     */
    override suspend fun load(): SettingsResult<SettingsState> = request {
        // The signed-in account's context (user record and phone), and the subscription plan whose
        // name is the membership shown under the nickname.
        val account = session.currentUserInfo()
        // plan may be null, in which case the membership label in the profile is null.
        val membership = session.subscriptionSnapshot().plan
        val workspaces = workspaceDirectory.list()
            .map { toSettingsWorkspace(it) }
        buildProfileState(account, membership, workspaces)
    }

    /**
     * Runs on the caller's thread and is not wrapped in request(), so any exception from the row
     * grouping reaches the caller unmapped.
     */
    override fun mapWorkspaces(suggestions: List<SettingsWorkspace>): List<WorkspaceSuggestion> =
        buildWorkspaceRows(
            suggestions.map { workspace ->
                // id, kind, organization, display name, current, selectable.
                RustWorkspaceRow(
                    workspace.identityId,
                    toCoreWorkspaceKind(workspace.kind),
                    workspace.organizationId,
                    workspace.displayName,
                    workspace.isCurrent,
                    workspace.isSelectable,
                )
            },
            null,
        )

    /**
     * The Cancelled thrown here is caught by request() and becomes a Failed result through
     * toSettingsFailureFromCore.
     */
    override suspend fun selectWorkspace(workspace: SettingsWorkspace): SettingsResult<SettingsWorkspace> = request {
        // A select that leaves no workspace current is reported as cancelled.
        toSettingsWorkspace(workspaceDirectory.select(toCoreWorkspace(workspace)) ?: throw RustSettingsFailure.Cancelled())
    }

    /**
     * Confirm, request-seat and recheck all go through confirmSelection(), so a result that
     * arrives after close() is rejected; dismiss below skips that check and converts directly.
     */
    override suspend fun confirmWorkspaceSwitch(): SettingsResult<SettingsWorkspaceSelection> = request {
        confirmSelection(workspaceDirectory.confirmWorkspaceSwitch())
    }

    override suspend fun dismissWorkspaceSelection(): SettingsResult<SettingsWorkspaceSelection> = request {
        toSettingsWorkspaceSelection(workspaceDirectory.dismissWorkspaceSelection())
    }

    override suspend fun requestTargetSeat(): SettingsResult<SettingsWorkspaceSelection> = request {
        confirmSelection(workspaceDirectory.requestTargetSeat())
    }

    override suspend fun recheckTargetSeat(): SettingsResult<SettingsWorkspaceSelection> = request {
        confirmSelection(workspaceDirectory.recheckTargetSeat())
    }

    /**
     * Runs synchronously on the caller's thread through safeCall(), unlike refreshSubscription(),
     * which switches to Dispatchers.Default.
     */
    override fun subscriptionSnapshot(): SettingsResult<SettingsSubscription> =
        safeCall { toSettingsProfileState(session.subscriptionSnapshot()) }

    override fun resolveManagementRoute(destination: SettingsManagementDestination): String {
        // An exhaustive when expression over the two destinations, so adding a
        // SettingsManagementDestination value will not compile until it is mapped here.
        val rustDestination = when (destination) {
            SettingsManagementDestination.SUBSCRIPTION -> SubscriptionManagementDestination.SUBSCRIPTION
            SettingsManagementDestination.BILLING -> SubscriptionManagementDestination.BILLING
        }
        return subscriptionManagementUrl(rustDestination)
    }

    /**
     * Every refresh from this adapter passes SubscriptionRefreshReason.LOAD, whatever triggered
     * it.
     */
    override suspend fun refreshSubscription(): SettingsResult<SettingsSubscription> = request {
        toSettingsProfileState(session.refreshSubscription(SubscriptionRefreshReason.LOAD))
    }

    override suspend fun observeSubscription(
        observer: (SettingsSubscription) -> Unit,
    ): SettingsResult<AutoCloseable> = request {
        // Snapshots are dropped once closed is set. close() itself never closes this registration,
        // so the caller must close the returned handle to stop the core callbacks.
        val registration = session.observeSubscription { snapshot ->
            if (!closed) observer(toSettingsProfileState(snapshot))
        }
        AutoCloseable { registration.close() }
    }

    /**
     * Cancellation calls use cancellationRequest(), so their failures become
     * SettingsCancellableResult.Cancelled with a cancellation-specific reason instead of a
     * SettingsFailure.
     */
    override suspend fun submitCancellation(
        reason: String,
        detail: String?,
        verificationCode: String,
    ): SettingsCancellableResult<Unit> = cancellationRequest {
        session.submitCancellation(reason, detail, verificationCode)
    }

    override suspend fun cancellationOverview(): SettingsCancellableResult<CancellationOverview> = cancellationRequest {
        toSettingsSessionDetail(session.cancellationOverview())
    }

    override suspend fun sendCancellationCode(): SettingsCancellableResult<CancellationCodeState> = cancellationRequest {
        toSettingsCancellationSnapshot(session.sendCancellationCode())
    }

    /**
     * Returns whatever string the session gives back from the update, not necessarily the argument
     * that was passed in.
     */
    override suspend fun updateNickname(nickname: String): SettingsResult<String> =
        request { session.updateNickname(nickname) }

    /**
     * No listener is registered for either privacy or language changes; both return null and never
     * call the listener.
     */
    override suspend fun observeChanges(listener: (SettingsPrivacyLoading) -> Unit): AutoCloseable? = null

    override suspend fun observeLanguage(listener: (SettingsLoadingState) -> Unit): AutoCloseable? = null

    /**
     * Only the analytics slot is cleared; the closed flag and the bridges stay as they are.
     */
    override fun reset() = analyticsVisit.clear()

    override fun addObserver(listener: () -> Unit) {
        // Listeners added after close() are dropped silently.
        if (!closed) workspaceReplacement.addListener(listener)
    }

    override fun peekSession(): SettingsRecorder? {
        // After close() no handle is returned, even though close() has already cleared the slot.
        if (closed) return null
        return analyticsVisit.handle()
    }

    override suspend fun uploadAvatar(image: ByteArray): SettingsResult<AvatarUploadOutcome> = request {
        val upload = session.uploadAvatar(image)
        // Only PENDING sets the pending-review flag; every other review status gives false.
        AvatarUploadOutcome(upload.avatarUrl, upload.reviewStatus == AvatarReviewStatus.PENDING)
    }

    override suspend fun applyLanguage(language: SettingsLanguage): SettingsResult<SettingsLanguageUpdate> =
        prepareLanguageSelection(language).invoke()

    override fun prepareLanguageSelection(
        language: SettingsLanguage,
    ): suspend () -> SettingsResult<SettingsLanguageUpdate> {
        // The runtime and the current visit's executor are captured now, so clearing the slot
        // before the lambda runs does not change the source passed to selectLanguage; with no
        // current visit the source is null.
        val runtime = languageRuntime
        val source = analyticsVisit.current?.executor
        return {
            request { selectLanguage(runtime, language, source) }
        }
    }

    override suspend fun workspaceAdministrationLink(): SettingsResult<String> = request {
        // No link is an empty one.
        workspaceDirectory.workspaceAdministrationLink().orEmpty()
    }

    override suspend fun createImConnections(): SettingsResult<ImConnectionsAccess> = request {
        // The page's controller over the core's IM connections bridge (PointerWrapper).
        RustImConnectionsAccess(session.createImConnections())
    }

    /**
     * Idempotent: a second call returns at once. The flag is set before reset(), so callbacks that
     * check closed stop delivering before the analytics slot is cleared.
     */
    override fun close() {
        if (closed) return
        closed = true
        reset()
    }

    /**
     * Synchronous and does no network work: a missing cache entry gives Success(null), not a
     * failure.
     */
    override fun cachedPrivacy(): SettingsResult<DataSharingState?> = safeCall {
        privacySettings.cached()?.let { toSettingsPreferenceState(it) }
    }

    /**
     * Whether the bridge actually fetches again is decided by refreshIfStale(); the adapter
     * converts whatever state it returns.
     */
    override suspend fun refreshPrivacyIfStale(): SettingsResult<DataSharingState> = request {
        toSettingsPreferenceState(privacySettings.refreshIfStale())
    }

    override fun preparePersonalDataSharing(
        value: SettingsDataSharing,
    ): suspend () -> SettingsResult<DataSharingState> {
        // Same capture pattern as prepareLanguageSelection: the bridge and the visit's
        // rustSettings are read at prepare time, and analytics is null when no visit is current.
        val service = privacySettings
        val analytics = analyticsVisit.current?.rustSettings
        return {
            request { toSettingsPreferenceState(service.shareData(toCoreDataSharing(value), analytics)) }
        }
    }

    override suspend fun saveDataSharing(value: SettingsDataSharing): SettingsResult<DataSharingState> =
        preparePersonalDataSharing(value).invoke()

    override fun prepareWorkspaceChoice(
        identityId: String,
    ): suspend () -> SettingsResult<SettingsWorkspaceSelection> {
        // Directory and analytics are captured at prepare time; the returned lambda still passes
        // through confirmSelection(), so running it after close() yields Cancelled.
        val directory = workspaceDirectory
        val analytics = analyticsVisit.current?.rustSettings
        return {
            request { confirmSelection(directory.chooseWorkspaceForSettings(identityId, analytics)) }
        }
    }

    override suspend fun selectWorkspaceChoice(identityId: String): SettingsResult<SettingsWorkspaceSelection> =
        prepareWorkspaceChoice(identityId).invoke()

    // A selection that arrives after close() is reported as cancelled instead of being applied.
    internal suspend fun confirmSelection(selection: RustWorkspaceSelection): SettingsWorkspaceSelection {
        // A cancelled job throws CancellationException here, which request() rethrows, before the
        // closed check can turn it into a Failed result.
        coroutineContext.ensureActive()
        if (closed) throw RustSettingsFailure.Cancelled()
        return toSettingsWorkspaceSelection(selection)
    }

    internal suspend fun refreshConfirmedMemberLanguage(isCurrent: () -> Boolean) {
        // Invoked by the replacement watcher outside request(), so failures other than Cancelled
        // reach the watcher unmapped.
        try {
            // The currency check runs before any side effect, so a superseded lease leaves the
            // existing binding untouched.
            if (!isCurrent()) return
            // As the workspace directory adapter does: the old binding is cleared before the read.
            languageRuntime.clearAccountBinding()
            val account = withContext(Dispatchers.Default) {
                workspaceDirectory.currentAccountSummary()
            }
            coroutineContext.ensureActive()
            // Checked again because the session can be superseded while the summary is read off
            // the caller's thread; in that case the binding stays cleared and nothing new is
            // bound.
            if (!isCurrent()) return
            languageRuntime.bind(
                MemberLanguageTarget(account.userId, account.serverLanguageTag),
                false,
                isCurrent,
            )
        } catch (cancelled: RustSettingsFailure.Cancelled) {
            // Rethrown as coroutine cancellation so the watcher treats a departed owner as a
            // cancelled job rather than as an error.
            throw kotlinx.coroutines.CancellationException("language owner departed", cancelled)
        }
    }

    /**
     * The language comes from the runtime's current state, not from the server account, so it can
     * differ from what the account holds.
     */
    private fun buildProfileState(
        account: AccountContext,
        membership: SubscriptionPlan?,
        workspaces: List<SettingsWorkspace>,
    ): SettingsState {
        // synced = false gives a true pending flag in the result; synced = true gives false.
        val languageState = languageRuntime.current
        val profile = account.user
        return SettingsState(
            // key, label (nickname), title, category, detail (avatar URL), source.
            SettingsQuery(
                profile.userId,
                profile.displayName,
                profile.email,
                account.phone.title,
                profile.avatarUrl,
                membership?.name,
            ),
            workspaces,
            toSettingsLanguage(languageState.language),
            // A language the model side has not confirmed yet.
            !languageState.synced,
        )
    }

    // Synchronous variant of request(): same failure mapping, no dispatcher switch.
    private fun <Value> safeCall(action: () -> Value): SettingsResult<Value> =
        try {
            // RustSettingsFailure is caught before SessionFailure here and in request(), while
            // cancellationRequest() checks SessionFailure first.
            SettingsResult.Success(action())
        } catch (failure: RustSettingsFailure) {
            SettingsResult.Failed(toSettingsFailureFromCore(failure))
        } catch (failure: SessionFailure) {
            SettingsResult.Failed(toSettingsFailure(failure))
        } catch (error: RuntimeException) {
            SettingsResult.Failed(SettingsFailure.TEMPORARILY_UNAVAILABLE)
        }

    /**
     * SessionFailure gets the cancellation's typed mapping; the session's settings calls fail with
     * RustSettingsFailure (a checked exception, so RuntimeException does not catch it), mapped by
     * kind; other runtime errors become SERVICE_UNAVAILABLE.
     */
    private suspend fun <Value> cancellationRequest(block: suspend () -> Value): SettingsCancellableResult<Value> =
        try {
            // The block runs on Dispatchers.Default, so callers may call this from the main
            // thread.
            SettingsCancellableResult.Success(withContext(Dispatchers.Default) { block() })
        } catch (error: CancellationException) {
            // Must come before the RuntimeException clause: this CancellationException is an
            // IllegalStateException, so without this clause a cancelled job would be reported as
            // SERVICE_UNAVAILABLE.
            throw error
        } catch (failure: SessionFailure) {
            SettingsCancellableResult.Cancelled(toSettingsCancellationFailure(failure))
        } catch (failure: RustSettingsFailure) {
            SettingsCancellableResult.Cancelled(
                when (failure) {
                    is RustSettingsFailure.Unauthenticated -> SettingsCancellationFailure.UNAUTHENTICATED
                    is RustSettingsFailure.Forbidden -> SettingsCancellationFailure.FORBIDDEN
                    is RustSettingsFailure.TimedOut, is RustSettingsFailure.NetworkUnavailable -> SettingsCancellationFailure.NETWORK
                    else -> SettingsCancellationFailure.SERVICE_UNAVAILABLE
                },
            )
        } catch (error: RuntimeException) {
            // Any other runtime error, for example an IllegalStateException from a bridge, ends up
            // here.
            SettingsCancellableResult.Cancelled(SettingsCancellationFailure.SERVICE_UNAVAILABLE)
        }

    // Coroutine cancellation is rethrown; typed Rust failures map to Settings failures,
    // any other runtime error becomes TEMPORARILY_UNAVAILABLE.
    private suspend fun <Value> request(block: suspend () -> Value): SettingsResult<Value> =
        try {
            SettingsResult.Success(withContext(Dispatchers.Default) { block() })
        } catch (error: CancellationException) {
            // Rethrown for the same reason as in cancellationRequest(), so that structured
            // cancellation reaches the caller's scope.
            throw error
        } catch (failure: RustSettingsFailure) {
            SettingsResult.Failed(toSettingsFailureFromCore(failure))
        } catch (failure: SessionFailure) {
            SettingsResult.Failed(toSettingsFailure(failure))
        } catch (error: RuntimeException) {
            // Errors that are neither typed core failures nor cancellation collapse into this
            // single result, and their details are lost.
            SettingsResult.Failed(SettingsFailure.TEMPORARILY_UNAVAILABLE)
        }

    companion object {
        /**
         * Returns null when the context's application is not DalriNiaApplication, no session is
         * active, or the login flow does not expose RustSessionAccess (only that last case is
         * logged).
         */
        fun of(context: Context): SettingsRustAccess? {
            // applicationContext is used, so an Activity or Service context leads to the same
            // application instance.
            val application = context.applicationContext as? DalriNiaApplication ?: return null
            val dependencies = application.dependencies
            // Only an Available lease state gives an adapter; any other state returns null without
            // logging.
            val login = (dependencies.sessionScope.currentState() as? LeaseState.Available)?.lease ?: return null
            val access = login.host as? RustSessionAccess
            if (access == null) {
                Log.info("production LoginFlow does not expose RustSessionAccess", "settings")
                return null
            }
            // A new adapter is built on each call, and each one attaches its bridges to the
            // lifecycle again.
            return RustSettingsAdapter(
                access,
                dependencies.userBehaviorAnalytics,
                dependencies::createSessionHandle,
                dependencies.workspaceReplacement,
                dependencies.shutdownRegistry.currentGeneration(),
                { dependencies.sessionScope.isCurrentLease(login) },
            )
        }
    }
}
