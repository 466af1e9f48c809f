/*
 * Opens authorization URLs for a bound host in a Custom Tab, falls back to the external browser,
 * and reports the outcome to the host. openAuthorization caches the request in
 * AuthorizationBrowserPresentationState. Presentation runs on the main thread when a request is
 * accepted, when host activity changes, and on process start or stop. The host is held weakly and
 * reached only through withHostOrDefault, which logs its exceptions and drops them. invalidate
 * finishes the state and removes the lifecycle observer, after which new requests and host
 * activity changes are ignored.
 */
package cn.dalrinia.mobile.android.base.capabilities.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.web.QWExternalBrowserOpenResult
import com.alibaba.dalrinia.core.BrowserOpenFailure
import com.alibaba.dalrinia.core.BrowserOpenOutcome
import java.lang.ref.WeakReference
import java.util.Locale
import unnamed.AuthorizationBridge
import unnamed.AuthorizationBridgeBinding
import unnamed.AuthorizationBrowser
import unnamed.AuthorizationRequest
import unnamed.ExternalBrowserLauncher
import androidx.lifecycle.DefaultLifecycleObserver as HostLifecycleObserver
import androidx.lifecycle.LifecycleOwner as LifecycleHost
import unnamed.toLogAttributes

/**
 * Android authorization shell adapter。
 *
 * 负责 Custom Tab 打开、离屏请求缓存、生命周期释放、宿主 owner 绑定和 close 回传。
 */
internal class AndroidAuthorizationBrowserAdapter(
  activity: Activity,
  private val foregroundCheck: () -> Boolean,
) : AuthorizationBrowser, AuthorizationBridgeBinding {
  /**
   * Held weakly, so every use checks again for null, finishing and destroyed.
   */
  private val activityRef = WeakReference(activity)
  private val mainHandler = Handler(Looper.getMainLooper())
  private val presentationState = AuthorizationBrowserPresentationState()
  /**
   * Process-wide lifecycle, so presentation follows the app's foreground state rather than this
   * activity's.
   */
  private val lifecycle = ProcessLifecycleOwner.get().lifecycle
  private var hostRef: WeakReference<AuthorizationBridge> = WeakReference(null)
  /**
   * Volatile because openAuthorization reads it on the caller's thread without locking.
   */
  @Volatile private var invalidated: Boolean = false
  /**
   * Read and written only inside main-thread blocks, so it is not synchronized.
   */
  private var hostActive: Boolean = false

  private val observer = object : HostLifecycleObserver {
    override fun onStart(owner: LifecycleHost) {
      syncPresentation()
    }

    override fun onStop(owner: LifecycleHost) {
      syncPresentation()
    }
  }

  init {
    // Lifecycle observers must be added on the main thread, so construction on another thread
    // posts this step.
    runOnMainThread {
      lifecycle.addObserver(observer)
    }
  }

  private fun runOnMainThread(action: () -> Unit) {
    // On the main thread the action runs inline before the caller returns; from other threads it
    // runs later, asynchronously.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      action()
    } else {
      mainHandler.post(MainThreadTask(action))
    }
  }

  @Synchronized
  override fun attachHost(host: AuthorizationBridge) {
    hostRef = WeakReference(host)
  }

  @Synchronized
  override fun detachHost() {
    hostRef.clear()
  }

  /** Caches the request and presents it on the main thread. */
  override fun openAuthorization(request: AuthorizationRequest) {
    val activity = activityRef.get() ?: return
    if (invalidated || activity.isFinishing || activity.isDestroyed) return
    val id = request.id
    // Only id and url are carried into the cached copy; when the state declines the offer, nothing
    // is presented.
    if (!presentationState.offerRequest(AuthorizationRequest(id = id, url = request.url))) return
    runOnMainThread {
      present(id)
    }
  }

  override fun setHostActive(active: Boolean) {
    runOnMainThread {
      val activity = activityRef.get() ?: return@runOnMainThread
      if (invalidated || activity.isFinishing || activity.isDestroyed || !foregroundCheck()) return@runOnMainThread
      // Only a false-to-true change notifies the host, so active=true sent twice calls
      // onHostActivated once. Calls made while the app is backgrounded are dropped without
      // updating hostActive.
      val activationChanged = active && !hostActive
      hostActive = active
      syncPresentation()
      if (activationChanged) {
        withHost { it.onHostActivated() }
      }
    }
  }

  override fun initializeHostActive(active: Boolean) {
    runOnMainThread {
      // Unlike setHostActive, this skips the activity and foreground checks and never notifies the
      // host.
      if (invalidated) return@runOnMainThread
      hostActive = active
      syncPresentation()
    }
  }

  override fun closeAuthorization(presentationId: Long) {
    // Not gated by invalidated, so the host still receives the close result after invalidation.
    val closeResult = presentationState.closeById(presentationId)
    withHost { it.onBrowserClosed(presentationId, closeResult) }
  }

  override fun invalidate() {
    invalidated = true
    presentationState.finish()
    runOnMainThread {
      lifecycle.removeObserver(observer)
    }
  }

  fun openInCustomTab(activity: Activity, url: String): QWExternalBrowserOpenResult {
    return try {
      val customTabsIntent = CustomTabsIntent.Builder()
        .build()
      customTabsIntent.launchUrl(activity, Uri.parse(url))
      QWExternalBrowserOpenResult.ACCEPTED
    } catch (error: ActivityNotFoundException) {
      QWExternalBrowserOpenResult.NO_HANDLER
    } catch (error: SecurityException) {
      QWExternalBrowserOpenResult.REJECTED
    } catch (error: Exception) {
      QWExternalBrowserOpenResult.UNAVAILABLE
    }
  }

  /**
   * Opens the pending request in a Custom Tab, falling back to the external browser when the
   * tab cannot open and the host still accepts the request.
   */
  private fun present(id: Long) {
    // Stale triggers are ignored: only the id that is still pending is presented.
    val current = presentationState.pendingRequestId ?: return
    if (current.toLong() != id) return

    // 只有原宿主仍绑定到当前授权窗口时才允许 open；否则静默释放（不触发 close）。
    val currentOwnerMatches = withHostOrDefault(false) { it.isAuthorized(id) }
    if (!currentOwnerMatches) {
      // 此处只清理 presentation state 的等待请求，不回传宿主。
      synchronized(presentationState) {
        if (presentationState.pendingRequestId?.toLong() == id) {
          presentationState.closeById(id)
        }
      }
      return
    }

    // Taking the request and launching the tab share the state lock, so closeById cannot remove
    // the request between them. The early returns before the take leave it pending for the next
    // sync.
    val handoff = synchronized(presentationState) {
      val activity = activityRef.get() ?: return
      if (activity.isFinishing || activity.isDestroyed || !foregroundCheck()) return
      val request = presentationState.takePendingRequest(id) ?: return
      request to openInCustomTab(activity, request.url)
    }
    // A launched Custom Tab is reported as Idle; any other result tries the external browser.
    if (handoff.second == QWExternalBrowserOpenResult.ACCEPTED) {
      withHost { it.notifyNavigation(id, BrowserOpenOutcome.Idle.INSTANCE) }
      return
    }

    // Ownership is checked again after the tab attempt. If it no longer matches, or the activity
    // or active id is gone, the active id is released and nothing is reported.
    val event = withHostOrDefault(false) { it.isAuthorized(id) }.takeIf { it }?.let {
      synchronized(presentationState) {
        val activity = activityRef.get()
        if (activity == null ||
          activity.isFinishing ||
          activity.isDestroyed ||
          !foregroundCheck() ||
          !presentationState.matchesActiveId(id)
        ) {
          presentationState.releaseActiveId(id)
          return
        }
        // ACCEPTED maps to Idle; each failure releases the active id and becomes OpenFailed with
        // the matching reason.
        when (ExternalBrowserLauncher.openUrl(activity, handoff.first.url)) {
          QWExternalBrowserOpenResult.ACCEPTED ->
            BrowserOpenOutcome.Idle.INSTANCE
          QWExternalBrowserOpenResult.NO_HANDLER ->
            reportOpenFailure(id, BrowserOpenFailure.NO_HANDLER)
          QWExternalBrowserOpenResult.REJECTED ->
            reportOpenFailure(id, BrowserOpenFailure.REJECTED)
          QWExternalBrowserOpenResult.UNAVAILABLE ->
            reportOpenFailure(id, BrowserOpenFailure.UNAVAILABLE)
        }
      }
    } ?: run {
      presentationState.releaseActiveId(id)
      return
    }
    withHost { it.notifyNavigation(id, event) }
  }

  /** Runs [block] against the bound host, if any. */
  private fun withHost(block: (AuthorizationBridge) -> Unit) {
    withHostOrDefault(Unit, block)
  }

  private fun <T> withHostOrDefault(default: T, block: (AuthorizationBridge) -> T): T {
    // Only the reference read holds the lock, so the block runs without blocking attachHost or
    // detachHost.
    val host = synchronized(this) { hostRef.get() } ?: return default
    return try {
      block(host)
    } catch (error: Exception) {
      Log.warn(
        target = "connectors.browser",
        message = "connector browser feedback unavailable",
        fields = toLogAttributes(
          "cause" to "authorization_owner_unavailable",
          "impact" to "authorization_platform_action_discarded",
          "recovery" to "reopen_authorization_host",
        ),
      )
      default
    }
  }

  private fun reportOpenFailure(id: Long, failure: BrowserOpenFailure): BrowserOpenOutcome {
    presentationState.releaseActiveId(id)
    Log.warn(
      target = "connectors.browser",
      message = "connector authorization browser did not open",
      fields = toLogAttributes(
        "cause" to failure.name.lowercase(Locale.ROOT),
        "impact" to "authorization_browser_not_opened",
        "recovery" to "retry_from_current_host",
      ),
    )
    return BrowserOpenOutcome.OpenFailed(failure)
  }

  private fun syncPresentation() {
    // A pending request is retried right after this, so becoming active or started presents it
    // without a new open call.
    presentationState.isPresenting = hostActive && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    presentationState.pendingRequestId?.let { present(it.toLong()) }
  }

  private class MainThreadTask(private val action: () -> Unit) : Runnable {
    override fun run() = action()
  }
}
