/*
 * Holds the state of a settings screen and keeps it in step with SettingsRustAccess: init starts a
 * collector for pushed SettingsLoadingState values and a first load, and each later load or edit
 * runs as a coroutine tagged with requestVersion. Any newer request bumps that counter and cancels
 * the previous job through the shared loadJob, so stale results are dropped. Listeners added by
 * subscribe are called after each visible change, and one-shot values are handed to the host
 * through the consume* methods. close() (also run by onCleared or the shutdown registry) ends all
 * work and clears the state.
 */
package cn.dalrinia.mobile.android.biz.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import unnamed.CancellationOverview
import unnamed.PrefetchedCancellationOverview
import unnamed.closeQuietly
import unnamed.SettingsLoadingState
import unnamed.ShutdownHandle2

class SettingsStateHolder(
        val access: SettingsRustAccess,
        private val onUnauthenticated: () -> Unit,
        private val onRefresh: () -> Unit,
        private val shutdownRegistry: SignedInResourceShutdownRegistry? = null,
        private val registryKey: Long = 0L,
        scope: CoroutineScope? = null,
        private val nanoClock: () -> Long = System::nanoTime,
    ) : ViewModel(),
    AutoCloseable {
  enum class Status { LOADING, READY, FAILED }
  enum class Message {
    NONE,
    LOAD_FAILED,
    LANGUAGE_PERSISTENCE_FAILED,
    LANGUAGE_SYNC_FAILED,
    OPERATION_FAILED,
    NICKNAME_UPDATE_FAILED,
    NICKNAME_MODERATED,
    AVATAR_UPDATE_FAILED,
    AVATAR_REVIEW_PENDING,
  }

  /**
   * Builds the holder with the default scope and clock; any other model class is rejected with
   * IllegalArgumentException.
   */
  class Factory2(
    private val access: SettingsRustAccess,
    private val onUnauthenticated: () -> Unit,
    private val onRefresh: () -> Unit,
    private val shutdownRegistry: SignedInResourceShutdownRegistry? = null,
    private val registryKey: Long = 0L,
  ) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
      when (modelClass) {
        SettingsStateHolder::class.java ->
          SettingsStateHolder(
            access= access,
            onUnauthenticated= onUnauthenticated,
            onRefresh= onRefresh,
            shutdownRegistry= shutdownRegistry,
            registryKey= registryKey,
          )
          as T
        else -> throw IllegalArgumentException("SettingsStateHolder factory cannot create ${modelClass.name}")
      }
  }

  /**
   * The fresh SupervisorJob has no parent and replaces any Job in the given context, so only
   * close() cancels this scope, and one failed child does not cancel the others.
   */
  private val scope = CoroutineScope((scope?.coroutineContext ?: Dispatchers.Main.immediate) + SupervisorJob())
  /**
   * Keyed by a counter that only grows, so removing one listener never disturbs another; insertion
   * order is the order listeners are called.
   */
  private val subscribers = linkedMapOf<Long, (SettingsStateHolder) -> Unit>()
  /**
   * Conflated: if states arrive faster than the collector runs, only the newest undelivered one is
   * kept, and trySend never suspends.
   */
  private val stateChannel = Channel<SettingsLoadingState>(Channel.CONFLATED)
  private var shutdownHandle: ShutdownHandle2? = null
  private var subscriberId = 0L
  /**
   * Token for the latest request; a coroutine whose captured version differs has been superseded
   * and must not write state.
   */
  private var requestVersion = 0L
  internal var closed = false
  private var subscription: AutoCloseable? = null
  private var prefetchJob: Job? = null
  /**
   * Cache for prefetchCancellationOverview; the fetched-at time is a nanoClock reading, and a
   * start time is kept separately to throttle retries.
   */
  private var cancellationOverview: CancellationOverview? = null
  private var cancellationFetchedAt = 0L
  private var prefetchStartedAt: Long? = null
  var latestState: SettingsLoadingState? = null
    private set
  var settingsState: SettingsState? = null
    private set
  private var loadJob: Job? = null
  var status = Status.LOADING
    private set
  var message = Message.NONE
    private set
  var nicknameSaving = false
    private set
  var avatarUploading = false
    private set
  var avatarChanged = false
    private set
  var refreshRequested = false
    private set
  private var pendingLanguageName: String? = null
  private var pendingNickname: String? = null
  /** The published avatar's address, for the home page's header (the sheet reads avatarChanged). */
  private var pendingAvatar: String? = null
  var pendingRefresh = false
    private set
  var pendingRedirect = false
    private set
  /**
   * Set when the privacy page sent the user to system settings: on return the host reopens the
   * sheet on the privacy page (and the sheet is not restored on close meanwhile).
   */
  var restoreOnResume = false
  private var languageChanging = false
  var languageSaving = false
    private set
  private var pendingLanguage: SettingsLanguage? = null

  private object NoOpCloseable : AutoCloseable {
    override fun close() = Unit
  }

  init {
    // With a registry, only a current generation gets a shutdown hook; a stale generation closes
    // the holder at once, so no collector or load starts.
    if (shutdownRegistry?.isCurrentGeneration(registryKey) == true) {
      shutdownHandle =
        shutdownRegistry.register(registryKey, SignedInResourceShutdownPhase.WORKSPACE_REQUEST) { close() }
    } else if (shutdownRegistry != null) {
      close()
    }
    if (!closed) {
      // Drains pushed states until close() closes the channel.
      this.scope.launch { for (state in stateChannel) applyLatestState(state) }
      load()
    }
  }

  /**
   * Null after close, so callers never reach a closed access.
   */
  val session get() = if (closed) null else access.peekSession()

  fun requestRefresh() {
    // refreshRequested is never reset, so the first refresh or sign-in request wins and both
    // methods ignore later calls.
    if (closed || refreshRequested) return
    refreshRequested = true
    notifySubscribers()
    onRefresh()
  }

  fun requestSignIn() {
    if (closed || refreshRequested) return
    refreshRequested = true
    notifySubscribers()
    onUnauthenticated()
  }

  /**
   * Unlike requestSignIn, this calls through even after close and does not set refreshRequested.
   */
  fun requestReauthentication() = onUnauthenticated()

  fun clearMessage() {
    if (message == Message.NONE) return
    message = Message.NONE
    notifySubscribers()
  }

  /**
   * The consume methods are read-and-clear: the first call returns the value and later calls
   * return false or null until it is set again.
   */
  fun consumeAvatarChanged(): Boolean {
    val value = avatarChanged
    avatarChanged = false
    return value
  }

  fun consumePendingLanguageName(): String? {
    val value = pendingLanguageName
    pendingLanguageName = null
    return value
  }

  fun consumePendingNickname(): String? {
    val value = pendingNickname
    pendingNickname = null
    return value
  }

  fun consumePendingAvatar(): String? {
    val value = pendingAvatar
    pendingAvatar = null
    return value
  }

  fun consumePendingRefresh(): Boolean {
    val value = pendingRefresh
    pendingRefresh = false
    return value
  }

  fun consumePendingRedirect(): Boolean {
    val value = pendingRedirect
    pendingRedirect = false
    return value
  }

  fun markPendingRefresh() {
    pendingRefresh = true
  }

  fun markPendingRedirect() {
    pendingRedirect = true
  }

  /**
   * The listener runs once at once with the current state; after close a no-op handle is returned
   * and nothing is stored. Closing the handle twice is harmless because the second remove finds
   * nothing.
   */
  fun subscribe(listener: (SettingsStateHolder) -> Unit): AutoCloseable {
    if (closed) return NoOpCloseable
    val id = subscriberId
    subscriberId += 1
    subscribers[id] = listener
    listener(this)
    return AutoCloseable { subscribers.remove(id) }
  }

  private fun notifySubscribers() {
    if (closed) return
    // Iterates a copy, so a listener may unsubscribe during notification.
    subscribers.values.toList().forEach { it(this) }
  }

  /**
   * A cancelled job never reaches its own cleanup, so its in-flight flags are reset here.
   */
  private fun cancelLoad() {
    loadJob?.cancel()
    loadJob = null
    languageSaving = false
    pendingLanguage = null
    nicknameSaving = false
    avatarUploading = false
  }

  private fun load() {
    cancelLoad()
    requestVersion += 1
    val version = requestVersion
    // True only for the reload that uploadAvatar starts; such a reload keeps the current status
    // and message (for example AVATAR_REVIEW_PENDING) instead of resetting them.
    val preservingLanguage = languageChanging
    // Only a holder with no state yet shows LOADING; later reloads keep showing the existing
    // settings.
    if (!preservingLanguage && settingsState == null) status = Status.LOADING
    if (!preservingLanguage) message = Message.NONE
    languageSaving = false
    nicknameSaving = false
    avatarUploading = false
    notifySubscribers()
    var current: Job? = null
    // Started lazily so current is assigned before the body passes it to isCurrentRequest.
    current =
      scope.launch(start= CoroutineStart.LAZY) {
        if (closed || version != requestVersion) return@launch
        // The language observation is set up once; if it throws, subscription stays null and the
        // next load tries again.
        if (subscription == null) {
          val next =
            try {
              access.observeLanguage { stateChannel.trySend(it) }
            } catch (_: RuntimeException) {
              null
            }
          // close() may have run while observeLanguage was called; the new subscription is then
          // closed rather than kept.
          if (closed) {
            next?.closeQuietly()
            return@launch
          }
          subscription = next
        }
        val loaded = access.load()
        if (!isCurrentRequest(current, version)) return@launch
        when (loaded) {
          is SettingsResult.Failed -> {
            if (handleFailure(loaded)) return@launch
            // A failed preserving reload just ends the language change, leaving status and message
            // as they were.
            if (preservingLanguage) {
              languageChanging = false
            } else {
              if (settingsState == null) status = Status.FAILED
              message = Message.LOAD_FAILED
            }
          }
          is SettingsResult.Success -> {
            // While the observation is live, settingsState comes from the pushed states in
            // applyLatestState, so the loaded value is used only without a subscription or on a
            // preserving reload.
            if (subscription == null || preservingLanguage) settingsState = loaded.value
            if (settingsState != null) status = Status.READY
            if (languageChanging) {
              languageChanging = false
              // The reloaded query.detail is held for consumePendingLanguageName.
              pendingLanguageName = loaded.value.query.detail
            }
            if (loaded.value.languageFailed && !preservingLanguage) {
              message = Message.LANGUAGE_PERSISTENCE_FAILED
            }
          }
        }
        notifySubscribers()
      }
    loadJob = current
    current.start()
  }

  /**
   * False after close or once a newer request exists; otherwise it also clears loadJob if it still
   * points at this finished request, so a later cancelLoad does not target it.
   */
  private fun isCurrentRequest(request: Job?, version: Long): Boolean {
    if (closed || version != requestVersion) return false
    if (loadJob === request) loadJob = null
    return true
  }

  /**
   * The version is checked again inside the coroutine because a newer request may have started
   * before this one ran; the operation gets its own Job for its later isCurrentRequest check.
   */
  private fun startRequest(version: Long, operation: suspend (Job) -> Unit) {
    var current: Job? = null
    current =
      scope.launch(start= CoroutineStart.LAZY) {
        val started = current ?: return@launch
        if (!closed && version == requestVersion) operation(started)
      }
    loadJob = current
    current.start()
  }

  /**
   * UNAUTHENTICATED goes to onUnauthenticated and returns true, so callers set no error message
   * for it.
   */
  private fun handleFailure(failure: SettingsResult.Failed<*>): Boolean {
    if (failure.reason != SettingsFailure.UNAUTHENTICATED) return false
    onUnauthenticated()
    return true
  }

  private fun applyLatestState(state: SettingsLoadingState) {
    // Ignored during a preserving reload, so that reload's result is not overwritten by pushed
    // states.
    if (closed || languageChanging) return
    val current = latestState
    // Skip states older than the one already applied (revisions compare unsigned).
    if (current != null &&
        (state.scopeGeneration.toULong() < current.scopeGeneration.toULong() ||
          state.scopeGeneration == current.scopeGeneration &&
            (state.profileRevision.toULong() < current.profileRevision.toULong() ||
              state.directoryRevision.toULong() < current.directoryRevision.toULong()))
    ) {
      return
    }
    latestState = state
    settingsState = state.value
    // No value means LOADING while the state says it is refreshing, otherwise FAILED.
    status = if (settingsState != null) Status.READY else if (state.refreshing) Status.LOADING else Status.FAILED
    notifySubscribers()
  }

  /**
   * Freshness is computed at each read, so the same cached overview turns stale once more than a
   * minute has passed.
   */
  val cancellationOverviewState: PrefetchedCancellationOverview?
    get() =
      cancellationOverview?.let { PrefetchedCancellationOverview(it, isCancellationOverviewFresh()) }

  fun prefetchCancellationOverview() {
    if (closed) return
    if (prefetchJob?.isActive == true) return
    // A stale cached overview is fetched again at once, while with nothing cached the 5-second
    // throttle in shouldPrefetchCancellation applies.
    if (cancellationOverview != null && isCancellationOverviewFresh()) return
    if (cancellationOverview == null && !shouldPrefetchCancellation()) return
    prefetchStartedAt = nanoClock()
    prefetchJob = scope.launch {
      // A non-success result leaves the cache unchanged; only the recorded start time limits how
      // soon the next attempt may run.
      when (val result = access.cancellationOverview()) {
        is SettingsCancellableResult.Success -> {
          cancellationOverview = result.value
          cancellationFetchedAt = nanoClock()
        }
        else -> Unit
      }
    }
  }

  private fun shouldPrefetchCancellation(): Boolean {
    val startedAt = prefetchStartedAt ?: return true
    // Example: a prefetch started 3,000,000,000 ns ago gives 3000 ms, below 5000, so no new
    // attempt is made.
    val elapsed = (nanoClock() - startedAt) / NANOS_PER_MILLI
    return elapsed >= PREFETCH_INTERVAL_MS
  }

  private fun isCancellationOverviewFresh(): Boolean {
    val elapsed = (nanoClock() - cancellationFetchedAt) / NANOS_PER_MILLI
    return elapsed <= ONE_MINUTE_MS
  }

  /**
   * refreshIfIdle reloads unless a load is showing; retry reloads only from FAILED.
   */
  fun refreshIfIdle() {
    if (!closed && status != Status.LOADING) load()
  }

  fun retry() {
    if (!closed && status == Status.FAILED) load()
  }

  fun clearSession() = access.reset()

  fun selectLanguage(value: SettingsLanguage) {
    val current = settingsState
    // Comparing with the pending choice when there is one makes repeated taps on a language
    // already being saved do nothing.
    if (closed || status != Status.READY || current == null || value == (pendingLanguage ?: current.language)) return
    // Prepared before the current load is cancelled; the returned suspend function runs later
    // inside startRequest.
    val changeLanguage = access.prepareLanguageSelection(value)
    cancelLoad()
    languageChanging = false
    requestVersion += 1
    val version = requestVersion
    languageSaving = true
    pendingLanguage = value
    message = Message.NONE
    notifySubscribers()
    startRequest(version) { operation ->
      val changed = changeLanguage()
      if (!isCurrentRequest(operation, version)) return@startRequest
      when (changed) {
        is SettingsResult.Failed -> {
          languageSaving = false
          pendingLanguage = null
          if (handleFailure(changed)) return@startRequest
          message = Message.OPERATION_FAILED
        }
        is SettingsResult.Success -> {
          languageSaving = false
          pendingLanguage = null
          // Built from the state captured when the selection started, with only the language
          // fields replaced.
          settingsState = current.copy(language = changed.value.language, languageFailed = changed.value.storageFailed)
          // A storage failure is reported ahead of a sync failure when both are set.
          message =
            when {
              changed.value.storageFailed -> Message.LANGUAGE_PERSISTENCE_FAILED
              changed.value.syncFailed -> Message.LANGUAGE_SYNC_FAILED
              else -> Message.NONE
            }
        }
      }
      notifySubscribers()
    }
  }

  fun submitNickname(value: String) {
    val nickname = value.trim()
    // No settings yet gives an empty label, which any non-empty nickname differs from;
    // updateNickname checks the state and label again.
    val current = settingsState?.query?.label.orEmpty()
    if (nickname.isEmpty()) return
    if (nickname == current) return
    updateNickname(nickname)
  }

  fun updateNickname(value: String) {
    val current = settingsState
    val nickname = value.trim()
    if (closed || status != Status.READY || nicknameSaving || current == null) return
    if (nickname.isEmpty() || nickname == current.query.label) return
    cancelLoad()
    languageChanging = false
    requestVersion += 1
    val version = requestVersion
    nicknameSaving = true
    message = Message.NONE
    notifySubscribers()
    startRequest(version) { operation ->
      val updated = access.updateNickname(nickname)
      if (!isCurrentRequest(operation, version)) return@startRequest
      nicknameSaving = false
      when (updated) {
        is SettingsResult.Failed -> {
          if (handleFailure(updated)) return@startRequest
          message =
            if (updated.reason == SettingsFailure.INVALID_INPUT)
              Message.NICKNAME_MODERATED
            else Message.NICKNAME_UPDATE_FAILED
        }
        is SettingsResult.Success -> {
          settingsState = current.copy(query = current.query.withLabel(updated.value))
          pendingNickname = updated.value
        }
      }
      notifySubscribers()
    }
  }

  fun uploadAvatar(data: ByteArray) {
    val current = settingsState
    // Empty data is ignored along with any upload while one is already running.
    if (closed || status != Status.READY || avatarUploading || current == null || data.isEmpty()) return
    cancelLoad()
    languageChanging = false
    requestVersion += 1
    val version = requestVersion
    avatarUploading = true
    message = Message.NONE
    notifySubscribers()
    startRequest(version) { operation ->
      val uploaded = access.uploadAvatar(data)
      if (!isCurrentRequest(operation, version)) return@startRequest
      avatarUploading = false
      when (uploaded) {
        is SettingsResult.Failed -> {
          if (!handleFailure(uploaded)) {
            message = Message.AVATAR_UPDATE_FAILED
            notifySubscribers()
          }
        }
        is SettingsResult.Success -> {
          // A pending upload only sets the review message; otherwise the query detail takes the
          // returned id and the avatar change is flagged for the host.
          if (uploaded.value.pending) {
            message = Message.AVATAR_REVIEW_PENDING
          } else {
            settingsState = current.copy(query = current.query.withDetail(uploaded.value.id))
            avatarChanged = true
            pendingAvatar = uploaded.value.id
          }
          notifySubscribers()
          // Starts a preserving reload: pushed states are ignored and the message just set
          // survives until it finishes.
          languageChanging = true
          load()
        }
      }
    }
  }

  override fun close() {
    // Idempotent. The subscription and channel close first so the collector ends; bumping
    // requestVersion makes any coroutine still suspended treat its result as stale. status,
    // message and latestState keep their last values.
    if (closed) return
    closed = true
    subscription?.closeQuietly()
    subscription = null
    stateChannel.close()
    shutdownHandle?.close()
    shutdownHandle = null
    requestVersion += 1
    cancelLoad()
    scope.cancel()
    access.close()
    subscribers.clear()
    settingsState = null
    pendingNickname = null
    pendingAvatar = null
    pendingLanguageName = null
    languageChanging = false
    prefetchJob = null
    cancellationOverview = null
    cancellationFetchedAt = 0L
    prefetchStartedAt = null
  }

  /**
   * Clearing the ViewModel goes through the same close() as the shutdown registry.
   */
  override fun onCleared() {
    close()
    super.onCleared()
  }

  companion object {
    /**
     * PREFETCH_INTERVAL_MS throttles attempts with nothing cached, and ONE_MINUTE_MS is the
     * freshness limit; both are compared against nanoClock differences divided by NANOS_PER_MILLI.
     */
    private const val PREFETCH_INTERVAL_MS = 5_000L
    private const val ONE_MINUTE_MS = 60_000L
    private const val NANOS_PER_MILLI = 1_000_000L
  }
}
