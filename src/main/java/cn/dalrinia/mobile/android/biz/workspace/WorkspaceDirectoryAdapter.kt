package cn.dalrinia.mobile.android.biz.workspace

import android.content.Context
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.session.WorkspaceReplacement
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel.DirectoryEntry
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel.LoadResult
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel.ResultListener
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel.WorkspaceEvent
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel.WorkspaceListener
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel.WorkspaceSubscription
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceMappers.mapRequestOutcome
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceMappers.mapSeatAccess
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceMappers.mapSessionFailure
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceMappers.mapSettingsFailure
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceMappers.toRecord
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceMappers.toWorkspaceChoice
import com.alibaba.dalrinia.core.AccountProfileSubscription
import com.alibaba.dalrinia.core.ProfileRefreshState
import com.alibaba.dalrinia.core.ProfileSaveState
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SessionFailure
import com.alibaba.dalrinia.core.SettingsFailure
import com.alibaba.dalrinia.core.WorkspaceDirectoryBridge
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AuthenticatedAccount2
import unnamed.EventHandler2
import unnamed.LoginFlowController
import unnamed.LoginSessionHost
import unnamed.SessionClient2
import unnamed.WorkspaceSeatGate

/**
 * Production [WorkspaceSeatGate] adapter that bridges the UI workspace contract to
 * the active Rust session directory.
 *
 * Session access: [LoginFlowController.currentSession] is called once at construction.
 * The [WorkspaceDirectoryBridge] is derived once from the captured [Session].
 * Account/language operations use the captured [Session] handle directly.
 * Without a captured session or directory, requests report an unavailable result.
 */
class WorkspaceDirectoryAdapter internal constructor(
    client: SessionClient2,
    private val scope: CoroutineScope,
    private val replacement: WorkspaceReplacement,
    private val generation: Long,
    private val memberConfirmed: () -> Boolean,
) : WorkspaceSeatGate {
    /**
     * Optional access to the Rust native session layer. Null when the client
     * does not expose it.
     */
    private val nativeAccess: LoginFlowController? = client as? LoginFlowController
    private val sessionHost: LoginSessionHost? = client as? LoginSessionHost

    /**
     * [Session] captured once at construction.
     * Null when no session is available (unavailable mode).
     */
    private val activeSession: Session? = nativeAccess?.currentSession()

    /**
     * [WorkspaceDirectoryBridge] derived from the captured [activeSession].
     * Null when no session is available.
     */
    private val activeDirectory: WorkspaceDirectoryBridge? =
        (client as? LoginSessionHost)?.let { activeSession?.getWorkspaceDirectory(it.loginConfig) }

    init {
        // The adapter is still built, but every directory and account request reports unavailable.
        if (nativeAccess == null) {
            Log.instance.warn(
                "production LoginFlow does not expose RustSessionAccess; "
                    + "workspace requests degrade to unavailable",
                "workspace",
            )
        }
    }

    override fun observeRequestOutcome(
        callback: WorkspaceListener<SeatAccessGateway.RequestOutcome>,
    ): WorkspaceSubscription {
        // Without a directory, the failure is delivered synchronously on the caller's thread
        // before the no-op handle is returned.
        val directory = activeDirectory ?: return unavailable(callback)
        return launchRequest(callback) {
            mapRequestOutcome(directory.requestSeat())
        }
    }

    override fun select(
        choice: WorkspaceChoice,
        callback: WorkspaceListener<WorkspaceChoice>,
    ): WorkspaceSubscription {
        val directory = activeDirectory ?: return unavailable(callback)
        // A choice with no record fails at once, and no directory call is made.
        val record = toRecord(choice) ?: return unavailable(callback)
        return launchRequest(callback) {
            val selected = directory.select(record)
            // A select cancelled while updateSeat was running ends here, and launchRequest then
            // delivers nothing, not even the updated seat.
            currentCoroutineContext().ensureActive()
            toWorkspaceChoice(selected)
        }
    }

    override fun runDeferred(continuation: Runnable) {
        // The adapter's generation and member check go to the replacement, and the continuation
        // runs only through the final callback it is given.
        replacement.complete(
            generation,
            memberConfirmed,
            ::refreshConfirmedMemberLanguage,
            { Log.instance.warn("confirmed member language refresh failed", "workspace") },
        ) { continuation.run() }
    }

    override fun list(
        callback: WorkspaceListener<List<WorkspaceChoice>>,
    ): WorkspaceSubscription {
        val directory = activeDirectory ?: return unavailable(callback)
        return launchRequest(callback) {
            directory.list().map(::toWorkspaceChoice)
        }
    }

    override fun current(
        callback: WorkspaceListener<WorkspaceChoice>,
    ): WorkspaceSubscription {
        val directory = activeDirectory ?: return unavailable(callback)
        return launchRequest(callback) {
            toWorkspaceChoice(directory.current())
        }
    }

    /**
     * Each workspace replacement (and the registration itself) asks for the current workspace
     * again; a newer ask cancels the one still running.
     */
    override fun subscribe(listener: WorkspaceListener<WorkspaceChoice>): WorkspaceSubscription {
        var request: WorkspaceSubscription? = null
        val registration = replacement.addInvalidationCallback {
            request?.cancel()
            request = current(listener)
        }
        return WorkspaceSubscription {
            registration.close()
            request?.cancel()
        }
    }

    override fun observeSeatAccess(
        callback: WorkspaceListener<SeatAccessGateway.SeatAccess>,
    ): WorkspaceSubscription {
        val directory = activeDirectory ?: return unavailable(callback)
        return launchRequest(callback) {
            mapSeatAccess(directory.seatAccess())
        }
    }

    /**
     * One-shot account profile via the captured [activeSession]. Returns a
     * [DirectoryEntry] with userId, displayName, and avatarUrl. Reports an
     * unavailable result when no captured session is available.
     */
    override fun accountProfile(
        callback: WorkspaceListener<DirectoryEntry>,
    ): WorkspaceSubscription {
        val session = activeSession ?: return unavailable(callback)
        return launchRequest(callback) {
            val info = session.currentUserInfo()
            DirectoryEntry(
                account = info.user.userId,
                displayName = info.user.displayName,
                avatarUrl = info.user.avatarUrl,
            )
        }
    }

    /**
     * Account-profile observation via the captured [activeSession].
     * Calls [Session.queryAccount] to open an [AccountProfileSubscription],
     * then forwards snapshot emissions to the UI callback. Drops
     * stale-generation and non-monotonic snapshots.
     *
     * Delivers an unavailable [WorkspaceFailureKind] when no captured session exists.
     * Cancelling the returned [WorkspaceSubscription] stops delivery, and the
     * account subscription is shut down and closed when the observation ends.
     */
    override fun observeAccountProfile(
        observer: ResultListener,
    ): WorkspaceSubscription {
        val session = activeSession
        // With no session, one unavailable result is delivered at once and nothing is subscribed.
        if (session == null) {
            observer.onLoad(
                LoadResult(
                    entry = null,
                    refreshing = false,
                    refreshFailure = WorkspaceFailureKind.TEMPORARILY_UNAVAILABLE,
                    localOnly = false,
                    saveFailed = false,
                ),
            )
            return NoopCancellable
        }

        // Starts true and only ObserverSubscription.cancel() sets it false.
        val subscribed = AtomicBoolean(true)
        // Null until the first snapshot is delivered.
        var monotonicBase: ULong? = null
        val job = scope.launch(start = CoroutineStart.LAZY) {
            var subscription: AccountProfileSubscription? = null
            try {
                subscription = session.queryAccount(EventHandler2 { snap ->
                    scope.launch {
                        if (!subscribed.get()) return@launch
                        // If the current account bridge cannot be read, the snapshot is dropped
                        // without reporting anything.
                        val cur = try {
                            session.accountBridge
                        } catch (_: RuntimeException) {
                            return@launch
                        }
                        // Snapshots from a scope generation other than the current bridge's are
                        // stale and are never delivered.
                        if (snap.scopeGeneration != cur?.scopeGeneration) return@launch
                        // Revisions must strictly increase: after revision 5 is delivered, a later
                        // 5 or 3 is dropped and 6 is delivered. The first snapshot always passes
                        // because the base starts as null.
                        monotonicBase?.let { if (snap.revision.toULong() <= it) return@launch }
                        monotonicBase = snap.revision.toULong()
                        // A snapshot without content still delivers its refresh, failure and save
                        // flags, with a null entry.
                        val user = snap.content?.user
                        observer.onLoad(
                            LoadResult(
                                entry = user?.let {
                                    DirectoryEntry(
                                        account = it.userId,
                                        displayName = it.displayName,
                                        avatarUrl = it.avatarUrl,
                                    )
                                },
                                refreshing = snap.refresh == ProfileRefreshState.REFRESHING,
                                refreshFailure = snap.remoteFailure?.let(::mapSessionFailure),
                                localOnly = snap.localFailure != null,
                                saveFailed = snap.save == ProfileSaveState.FAILED,
                            ),
                        )
                    }
                })
                // Keeps the account subscription open until the job is cancelled; the finally
                // block then releases it.
                awaitCancellation()
            } catch (cancelled: CancellationException) {
                // CancellationException is a RuntimeException, so this catch must stay ahead of
                // the RuntimeException catch, or a cancel would be reported as unavailable.
                throw cancelled
            } catch (_: SessionFailure) {
                // Failures are reported only while the caller is still subscribed.
                if (subscribed.get()) {
                    observer.onLoad(
                        LoadResult(
                            entry = null,
                            refreshing = false,
                            refreshFailure = WorkspaceFailureKind.TEMPORARILY_UNAVAILABLE,
                            localOnly = false,
                            saveFailed = false,
                        ),
                    )
                }
            } catch (_: RuntimeException) {
                if (subscribed.get()) {
                    observer.onLoad(
                        LoadResult(
                            entry = null,
                            refreshing = false,
                            refreshFailure = WorkspaceFailureKind.TEMPORARILY_UNAVAILABLE,
                            localOnly = false,
                            saveFailed = false,
                        ),
                    )
                }
            } finally {
                // subscription is still null when queryAccount threw, so there is nothing to
                // release. Otherwise it is shut down before it is closed.
                subscription?.shutdown()
                subscription?.close()
            }
        }
        job.start()
        return ObserverSubscription(subscribed, job)
    }

    /**
     * Reads the confirmed member account through the directory and binds it to
     * the language runtime while [confirmed] still holds.
     * [SettingsFailure.Cancelled] is converted to a [CancellationException].
     */
    private suspend fun refreshConfirmedMemberLanguage(confirmed: () -> Boolean) {
        val languageRuntime = sessionHost?.languageRuntime ?: return
        val directory = activeDirectory ?: return
        try {
            // Confirmation is checked before the existing binding is cleared, so an unconfirmed
            // member leaves it untouched.
            if (!confirmed()) return
            // The binding is cleared before the read, so if the read fails or confirmation lapses
            // afterwards, no earlier account stays bound.
            languageRuntime.clearAccountBinding()
            val summary = withContext(Dispatchers.IO) { directory.currentAccountSummary() }
            // A refresh cancelled during the IO read stops here and never binds.
            currentCoroutineContext().ensureActive()
            // Confirmation is checked again because it can lapse during the IO read.
            if (!confirmed()) return
            val account = AuthenticatedAccount2(summary.userId, summary.serverLanguageTag)
            languageRuntime.bind(account, false, confirmed)
        } catch (cancelled: SettingsFailure.Cancelled) {
            // Turning Cancelled into coroutine cancellation makes callers treat a departed
            // language owner as cancellation, not as a settings error.
            throw CancellationException("language owner departed", cancelled)
        }
    }

    /**
     * Launches a suspend workspace query on [scope] and delivers the result
     * as a [WorkspaceEvent]. The returned subscription cancels the in-flight job.
     */
    private fun <T> launchRequest(
        callback: WorkspaceListener<T>,
        block: suspend () -> T,
    ): WorkspaceSubscription {
        val job = scope.launch(start = CoroutineStart.LAZY) {
            val event = try {
                WorkspaceEvent.success(block())
            } catch (cancelled: CancellationException) {
                // Do not route cancellation through the generic RuntimeException path:
                // callers must not learn a workspace result after their owner departed.
                return@launch
            } catch (failure: SettingsFailure) {
                // SettingsFailure and SessionFailure each map to their own failure kind. Any other
                // RuntimeException is reported as temporarily unavailable.
                WorkspaceEvent.failure(mapSettingsFailure(failure))
            } catch (failure: SessionFailure) {
                WorkspaceEvent.failure(mapSessionFailure(failure))
            } catch (_: RuntimeException) {
                WorkspaceEvent.failure(WorkspaceFailureKind.TEMPORARILY_UNAVAILABLE)
            }
            callback.onEvent(event)
        }
        job.start()
        return CancelDelegate(job)
    }

    private fun <T> unavailable(
        callback: WorkspaceListener<T>,
    ): WorkspaceSubscription {
        callback.onEvent(
            WorkspaceEvent.failure(WorkspaceFailureKind.TEMPORARILY_UNAVAILABLE),
        )
        return NoOpCancel.INSTANCE
    }

    /**
     * Subscription handle that stops delivery and cancels the observation [job].
     */
    private class ObserverSubscription(
        private val subscribed: AtomicBoolean,
        private val job: Job,
    ) : WorkspaceSubscription {
        override fun cancel() {
            // The flag is cleared before the job is cancelled, so snapshot coroutines already
            // launched on scope see it and drop their result.
            subscribed.set(false)
            job.cancel()
        }
    }

    private object NoopCancellable : WorkspaceSubscription {
        override fun cancel() {}
    }

    companion object {
        @JvmStatic
        fun createAdapter(context: Context): WorkspaceSeatGate? {
            val application = context.applicationContext as? DalriNiaApplication
                ?: return null
            val dependencies = application.dependencies
            // Returns null unless the application is a DalriNiaApplication holding an available
            // lease with a non-null lease.
            val available = dependencies.sessionScope.currentState() as? LeaseState.Available
                ?: return null
            val lease = available.lease ?: return null
            // The member check stays true only while this lease is still the session scope's
            // current one.
            return WorkspaceDirectoryAdapter(
                lease.host,
                dependencies.sessionJobScope,
                dependencies.workspaceReplacement,
                dependencies.shutdownRegistry.generation,
            ) { dependencies.sessionScope.isCurrentLease(lease) }
        }
    }
}
