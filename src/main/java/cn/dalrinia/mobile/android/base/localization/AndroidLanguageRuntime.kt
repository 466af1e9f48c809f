/*
 * Keeps the app's language state in step with a language preferences store and pushes each new
 * state to a listener. `select` switches the language on an IO thread. `bind` ties the language to
 * an account: it first awaits a local confirmation delivered through `ConfirmObserver` and applies
 * it, and only then merges in the store's final result. A revision counter, bumped by
 * `cancelPending`, and the closed flag, both guarded by `lock`, let each operation detect that it
 * was superseded. `close` cancels outstanding work and the scope, then runs `releaseAction` once.
 */
package cn.dalrinia.mobile.android.base.localization

import android.content.Context
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge
import com.alibaba.dalrinia.core.AppLanguage
import com.alibaba.dalrinia.core.LanguagePreferencesBridge
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SettingsFailure
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AuthenticatedAccount2
import unnamed.LanguageLocalUpdateObserver
import unnamed.LoginEvent
import unnamed.SessionConfirmation
import unnamed.SessionResult2
import unnamed.WorkCoreService

internal class AndroidLanguageRuntime(
    private val store: WorkCoreService,
    private val listener: (SessionResult2) -> Unit,
    private val releaseAction: () -> Unit,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
) : AutoCloseable {
    /**
     * `mutex` serializes account binding and cache clearing across suspension points. `lock`
     * guards short, non-suspending sections that touch revision, `accountId`, `pendingResult`,
     * `job` and `current`.
     */
    private val mutex = Mutex()
    private val lock = Any()
    /**
     * Uses `SupervisorJob`, so a failing bind coroutine does not cancel the scope; `close` cancels
     * the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    var current: SessionResult2 = store.current
        private set

    /**
     * Operations capture this value when they start and abort with `Cancelled` if it has changed.
     * For example, `select` captures 3, then a `bind` bumps it to 4, so `select`'s result is
     * discarded.
     */
    private var revision = 0L
    /**
     * The userId whose language has been applied. It stays null while unbound or mid-bind, so only
     * a completed bind makes a repeat bind for that user return early.
     */
    private var accountId: String? = null
    /**
     * Receipt of the in-flight bind; failing it wakes that bind's `await` with `Cancelled`.
     */
    private var pendingResult: CompletableDeferred<SessionConfirmation>? = null
    private var job: Job? = null

    @Volatile
    private var closed = false

    /**
     * Opens the session's language preferences with Android-backed storage and the canonical tag
     * of the default locale, then delegates through the bridge constructor using the application
     * context.
     */
    constructor(
        session: Session,
        context: Context
    ) : this(
        session.openLanguagePreferences(
            PreferenceLanguageStorage(AndroidLanguagePreferenceStore(context.applicationContext)),
            null,
            null,
            AndroidAppLocale.toCanonicalTag(Locale.getDefault())
        ),
        context.applicationContext
    )

    /**
     * Each result is applied via `LanguageTagMapper.applyLanguageChecked`, and release closes the
     * bridge.
     */
    constructor(
        bridge: LanguagePreferencesBridge,
        context: Context
    ) : this(
        store = bridge,
        listener = { result ->
            LanguageTagMapper.applyLanguageChecked(context, result)
        },
        releaseAction = { bridge.close() }
    )

    /**
     * After `close` the listener is not set.
     */
    fun register(observer: LoginEvent) {
        if (!closed) {
            store.setListener(observer)
        }
    }

    // Bumping the revision invalidates any work started under an earlier one.
    fun cancelPending(cancelCurrent: Boolean) {
        revision += 1
        pendingResult?.completeExceptionally(SettingsFailure.Cancelled())
        pendingResult = null
        // `select` passes false, so a running bind job continues, but its final merge is skipped
        // because the revision no longer matches.
        if (cancelCurrent) {
            job?.cancel()
            job = null
        }
    }

    override fun close() {
        synchronized(lock) {
            // A repeated `close` returns here, so `releaseAction` runs at most once.
            if (closed) {
                return
            }
            closed = true
            cancelPending(cancelCurrent = true)
            scope.cancel()
        }
        // Runs outside the lock. A `RuntimeException` from it is logged rather than thrown.
        try {
            releaseAction()
        } catch (_: RuntimeException) {
            Log.warn("language handle release failed", "settings")
        }
    }

    /**
     * Cancels any bind, forgets the bound account, then clears the store cache under the mutex so
     * it cannot interleave with a bind's critical section.
     */
    internal suspend fun clearAccountBinding() {
        synchronized(lock) {
            if (closed) {
                throw SettingsFailure.Cancelled()
            }
            cancelPending(cancelCurrent = true)
            accountId = null
        }
        mutex.withLock {
            withContext(Dispatchers.IO) {
                store.clearCache()
            }
        }
    }

    /**
     * Re-delivers the current state to the listener on `dispatcher`, which is `Main.immediate` by
     * default.
     */
    internal suspend fun start() {
        withContext(dispatcher) {
            synchronized(lock) {
                if (closed) {
                    throw SettingsFailure.Cancelled()
                }
                listener(current)
            }
        }
    }

    internal suspend fun select(language: AppLanguage, source: AnalyticsEventSourceBridge?): SessionResult2 {
        val startRevision: Long
        synchronized(lock) {
            if (closed) {
                throw SettingsFailure.Cancelled()
            }
            cancelPending(cancelCurrent = false)
            startRevision = revision
        }
        // The store call runs without the lock. Its result is used only if nothing closed or
        // superseded this call in the meantime.
        val result = withContext(Dispatchers.IO) {
            store.switchModel(language, source)
        }
        synchronized(lock) {
            if (closed || startRevision != revision) {
                throw SettingsFailure.Cancelled()
            }
            current = result
        }
        return result
    }

    internal suspend fun bind(
        account: AuthenticatedAccount2,
        restoring: Boolean,
        isCurrent: () -> Boolean = { true }
    ) {
        val localReceipt = CompletableDeferred<SessionConfirmation>()
        val appliedReceipt = CompletableDeferred<Unit>()
        val startRevision: Long
        synchronized(lock) {
            if (closed || !isCurrent()) {
                throw SettingsFailure.Cancelled()
            }
            // The same user is already applied, so nothing is cancelled or redone.
            if (accountId == account.userId) {
                return
            }
            cancelPending(cancelCurrent = true)
            accountId = null
            pendingResult = localReceipt
            startRevision = revision
        }
        try {
            mutex.withLock {
                synchronized(lock) {
                    if (closed || startRevision != revision) {
                        throw SettingsFailure.Cancelled()
                    }
                    // Null when the server tag cannot be parsed.
                    val language = LanguageTagMapper.parseTagOrNull(account.serverLanguageTag)
                    val observer = ConfirmObserver(localReceipt)
                    // The local confirmation arrives through the observer; the final result
                    // is merged in only after the local one has been applied.
                    job = scope.launch {
                        try {
                            val finalResult = if (restoring) {
                                store.restoreAccountLanguage(account.userId, language, observer)
                            } else {
                                store.bindAccountLanguage(account.userId, language, observer)
                            }
                            // The store returned without calling `onConfirmed`, so the receipt is
                            // failed to keep the outer `await` from hanging.
                            if (!localReceipt.isCompleted) {
                                localReceipt.completeExceptionally(SettingsFailure.ServiceUnavailable())
                            }
                            // Released by the outer `finally`, so the final merge never precedes
                            // the local apply.
                            appliedReceipt.await()
                            withContext(dispatcher) {
                                synchronized(lock) {
                                    if (!closed && startRevision == revision && isCurrent()) {
                                        // Keeps the language from the local apply and takes the
                                        // tag and synced flag from the final result.
                                        current = SessionResult2(current.language, finalResult.tag, finalResult.synced)
                                    }
                                }
                            }
                        } catch (cause: CancellationException) {
                            // Completing an already-completed receipt has no effect, so this only
                            // matters before confirmation.
                            localReceipt.completeExceptionally(cause)
                            throw cause
                        } catch (cause: Exception) {
                            localReceipt.completeExceptionally(cause)
                        }
                    }
                }
                val confirmed = localReceipt.await()
                withContext(dispatcher) {
                    synchronized(lock) {
                        if (closed || startRevision != revision || !isCurrent()) {
                            throw SettingsFailure.Cancelled()
                        }
                        // Synced is false because the store's final result is merged in later.
                        current = SessionResult2(confirmed.language, confirmed.tag, false)
                        listener(current)
                        // Checked again because the listener runs inside the reentrant lock and
                        // may itself close this runtime or bump the revision on the same thread.
                        if (closed || startRevision != revision || !isCurrent()) {
                            throw SettingsFailure.Cancelled()
                        }
                        accountId = account.userId
                    }
                }
            }
        } catch (cause: CancellationException) {
            // Resets only if no newer operation has already bumped the revision. Cancellation
            // leaves the background job running.
            synchronized(lock) {
                if (startRevision == revision) {
                    cancelPending(cancelCurrent = false)
                }
            }
            throw cause
        } catch (cause: Exception) {
            // Other failures also cancel the background job.
            synchronized(lock) {
                if (startRevision == revision) {
                    cancelPending(cancelCurrent = true)
                }
            }
            throw cause
        } finally {
            // Runs on every outcome, so the job waiting on `appliedReceipt` is never left
            // suspended.
            appliedReceipt.complete(Unit)
        }
    }

    /**
     * Adapts the observer callback to the deferred. Only the first confirmation counts, since
     * `complete` succeeds once.
     */
    class ConfirmObserver(
        val receipt: CompletableDeferred<SessionConfirmation>
    ) : LanguageLocalUpdateObserver {
        override fun onConfirmed(confirmation: SessionConfirmation) {
            receipt.complete(confirmation)
        }
    }
}
