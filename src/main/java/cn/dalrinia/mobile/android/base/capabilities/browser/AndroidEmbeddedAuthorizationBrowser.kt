/*
 * Shows connector authorization pages inside the app, either as an in-app sheet behind a consent
 * alert or by handing the request to the system-browser adapter. Attachment results, progress
 * calls and host activity changes arrive here and are recorded in a shared presentation state; the
 * alert and sheet are then created, swapped or dismissed on the main thread. Host calls go through
 * a weakly held bridge read under the object's lock. A session is shown only after the user
 * accepts the consent alert, the host reports it authorized and an address can be consumed. Sheet
 * callbacks reach the host only while the session is still ready.
 */
package cn.dalrinia.mobile.android.base.capabilities.browser

import android.app.Activity
import android.os.Handler
import android.os.Looper
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.capabilities.browser.EmbeddedAuthorizationPresentationState.Decision
import cn.dalrinia.mobile.android.base.capabilities.browser.EmbeddedAuthorizationPresentationState.PendingSession
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.web.QWAuthorizationWebFailure
import com.alibaba.dalrinia.core.AuthorizationBrowserCloseResult
import com.alibaba.dalrinia.core.AuthorizationBrowserPresentation
import com.alibaba.dalrinia.core.AuthorizationNavigationDecision
import com.alibaba.dalrinia.core.AuthorizationWebFailure
import com.alibaba.dalrinia.core.BrowserOpenFailure
import com.alibaba.dalrinia.core.BrowserOpenOutcome
import com.alibaba.dalrinia.core.NavigationEvent
import java.lang.ref.WeakReference
import unnamed.AttachmentListener
import unnamed.AttachmentResult
import unnamed.AuthorizationBridge
import unnamed.AuthorizationBridgeBinding
import unnamed.AuthorizationBrowserAdapter
import unnamed.AuthorizationRequest
import unnamed.AuthorizationSnapshot
import unnamed.AuthorizationSnapshotListener
import unnamed.SystemAuthorizationBrowser

internal class AndroidEmbeddedAuthorizationBrowser(
  activity: Activity,
  private val resumedProvider: () -> Boolean,
) : AuthorizationBrowserAdapter, AuthorizationBridgeBinding, AttachmentListener {
  /**
   * Held weakly so this browser does not keep the activity alive; a cleared reference makes
   * visibleActivity return null.
   */
  private val activityRef = WeakReference(activity)
  private val mainHandler = Handler(Looper.getMainLooper())
  private val presentationState = EmbeddedAuthorizationPresentationState()
  private val adapter = AndroidAuthorizationBrowserAdapter(activity, resumedProvider)
  /**
   * Replaced in attachBridge and cleared in clear, both under the object's lock, which is also
   * held whenever it is read.
   */
  private var hostRef = WeakReference<AuthorizationBridge>(null)
  private var hostActive = false
  private var sheet: ConnectorAuthorizationSheet? = null
  private var alertView: QWAlertView? = null
  /**
   * The session that alertView belongs to, so stale alert callbacks and dismissals touch only
   * their own session.
   */
  private var alertPresentation: PendingSession? = null

  /**
   * Exposes the wrapped adapter, which handles presentations other than the embedded web page.
   */
  val systemBrowser: SystemAuthorizationBrowser
    get() = adapter

  override fun attachBridge(bridge: AuthorizationBridge) = synchronized(this) {
    hostRef = WeakReference(bridge)
    adapter.attachHost(bridge)
  }

  /**
   * Only activation triggers a presentation attempt; deactivation just records the flag so
   * visibleActivity stops returning an activity.
   */
  override fun setHostActive(active: Boolean) {
    adapter.setHostActive(active)
    runOnMainThread {
      hostActive = active
      if (active) presentCurrent()
    }
  }

  /**
   * Unlike setHostActive, this always calls presentCurrent, which still returns early while the
   * host is inactive.
   */
  override fun initializeHostActive(active: Boolean) {
    adapter.initializeHostActive(active)
    runOnMainThread {
      hostActive = active
      presentCurrent()
    }
  }

  override fun invalidate() {
    // The session is closed on the calling thread before the UI teardown is posted, so later
    // callbacks already find no ready session.
    val remaining = presentationState.closeSession()
    adapter.invalidate()
    runOnMainThread {
      remaining?.let(::dismissPresentation)
      alertView?.dismiss()
      alertView = null
      alertPresentation = null
      sheet?.dismiss()
      sheet = null
    }
  }

  override fun clear() = synchronized(this) {
    hostRef.clear()
    adapter.detachHost()
  }

  /** The connector authorization's names for [attachBridge] and [clear] (AuthorizationBridgeBinding). */
  override fun attachHost(host: AuthorizationBridge) = attachBridge(host)

  override fun detachHost() = clear()

  override fun onResult(result: AttachmentResult) {
    when (result.presentation) {
      AuthorizationBrowserPresentation.EMBEDDED_WEB -> {
        // A non-null transition means the pending session changed; its previous session, if any,
        // is dismissed before the new one is presented.
        val transition = presentationState.startSession(
          result.id,
          // The record's second slot is the address, its last the origin to show (their
          // converter's order).
          result.name,
          result.description,
        )
        transition?.let {
          mainHandler.post {
            it.previous?.let(::dismissPresentation)
            presentCurrent()
          }
        }
      }

      else -> if (presentationState.markSeen(result.id)) {
        adapter.openAuthorization(AuthorizationRequest(result.id, result.name))
      }
    }
  }

  override fun onProgress(presentationId: Long) {
    // A null handoff means the id is not an embedded session here, so the adapter closes it;
    // otherwise the sheet or alert is dismissed and the host is either released or told the
    // browser was already absent, depending on ready.
    val handoff = presentationState.detachSession(presentationId)
    if (handoff == null) adapter.closeAuthorization(presentationId)
    else mainHandler.post {
      dismissPresentation(handoff.session)
      if (handoff.ready) withHost { it.release(presentationId) } else withHost {
        it.onBrowserClosed(presentationId, AuthorizationBrowserCloseResult.ALREADY_ABSENT)
      }
    }
  }

  /**
   * Returns early when there is no pending session, no visible activity, or the session is already
   * handled; a started session gets the sheet, otherwise the consent alert.
   */
  private fun presentCurrent() {
    val presentation = presentationState.pendingSession ?: return
    val owner = visibleActivity() ?: return
    if (presentation.handled) return
    if (presentation.started) presentSheet(owner, presentation)
    else showConsentAlert(owner, presentation)
  }

  private fun showConsentAlert(
    activity: Activity,
    presentation: PendingSession,
  ) {
    // Avoids stacking a second alert for the same session while one is showing; any other alert is
    // dismissed first.
    if (alertPresentation === presentation && alertView?.isShowing == true) return
    alertView?.dismiss()
    alertPresentation = presentation
    val dismissBehavior = QWAlertAction.DismissBehavior.DISMISS
    val builder = QWAlertView.Builder(activity).apply {
      setTitle(activity.getString(R.string.connector_authorization_consent_title, presentation.origin))
      setMessage(activity.getString(R.string.connector_authorization_consent_body))
      setActionLayout(QWAlertView.ActionLayout.HORIZONTAL)
      addAction(QWAlertAction.createSecondary(
        "cancel",
        activity.getString(R.string.common_cancel),
        true,
        dismissBehavior,
      ) { decide(presentation, proceed = false) })
      addAction(QWAlertAction.createPrimary(
        "continue",
        activity.getString(R.string.connector_authorization_consent_continue),
        true,
        dismissBehavior,
      ) { decide(presentation, proceed = true) })
      // Back or outside cancel counts as declining, the same as the cancel button.
      setCancelable(true)
      setOnCancel(Runnable { decide(presentation, proceed = false) })
    }
    builder.build().apply {
      show()
      alertView = this
    }
  }

  private fun decide(
    presentation: PendingSession,
    proceed: Boolean,
  ) {
    // Clears the alert fields only when they still belong to this session, so a newer alert is
    // left alone.
    if (alertPresentation === presentation) {
      alertView = null
      alertPresentation = null
    }
    // PROCEED re-enters presentCurrent, which is expected to reach presentSheet; DISMISSED reports
    // a cancellation; IGNORED does nothing.
    when (presentationState.resolveDecision(presentation, proceed)) {
      Decision.PROCEED -> presentCurrent()
      Decision.DISMISSED -> withHost { it.notifyNavigation(presentation.sessionId, BrowserOpenOutcome.Cancelled.INSTANCE) }
      Decision.IGNORED -> Unit
    }
  }

  private fun presentSheet(
    activity: Activity,
    presentation: PendingSession,
  ) {
    // A missing or failing host yields false, so nothing is shown.
    val authorized = callOnHost(false) { it.isAuthorized(presentation.sessionId) }
    if (!authorized) return
    val url = presentationState.consumeUrl(presentation) ?: return
    val opened = ConnectorAuthorizationSheet.create(activity, presentation, SheetEvents(presentation))
    // When the sheet cannot be created, handled is reset and the host is told the page is
    // unavailable, per the log's recovery field.
    if (opened == null) {
      presentationState.resetHandled(presentation)
      Log.warn(
        message = "connector authorization page did not open",
        target = "connectors.browser",
        fields = mapOf(
          "cause" to "embedded_web_unavailable",
          "impact" to "authorization_page_not_opened",
          "recovery" to "shared_flow_selects_system_browser",
        ),
      )
      withHost {
        it.notifyNavigation(presentation.sessionId, BrowserOpenOutcome.OpenFailed(BrowserOpenFailure.UNAVAILABLE))
      }
      return
    }
    // Assigned before attachSheetEvents because snapshot callbacks check that this exact sheet is
    // still current.
    sheet = opened
    opened.show()
    withHost { it.notifyNavigation(presentation.sessionId, BrowserOpenOutcome.Idle.INSTANCE) }
    attachSheetEvents(opened)
    // The address is loaded only after the host has heard Idle and the listener is attached.
    opened.handleNavigation(url)
  }

  private fun attachSheetEvents(sheet: ConnectorAuthorizationSheet) {
    val bridge = synchronized(this) { hostRef.get() } ?: return
    try {
      // Seeds the sheet with the bridge's current config before any snapshot arrives.
      sheet.onStateChanged(bridge.config)
      sheet.holdHandle(bridge.createView(object : AuthorizationSnapshotListener {
        override fun onSnapshot(snapshot: AuthorizationSnapshot) {
          mainHandler.post {
            // Snapshots for a sheet that has since been replaced or dismissed are dropped.
            if (this@AndroidEmbeddedAuthorizationBrowser.sheet === sheet) sheet.onStateChanged(snapshot)
          }
        }
      }))
    } catch (e: Exception) {
      logFeedbackUnavailable()
    }
  }

  private fun visibleActivity(): Activity? {
    val activity = activityRef.get() ?: return null
    return activity.takeIf {
      // Requires an active host, a live activity and resumedProvider returning true; any failing
      // check skips presentation.
      hostActive && !it.isFinishing && !it.isDestroyed && resumedProvider()
    }
  }

  private fun runOnMainThread(action: () -> Unit) {
    // Runs inline on the main looper; from other threads the action is posted and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
  }

  private fun withHost(
    action: (AuthorizationBridge) -> Unit,
  ) {
    callOnHost(Unit, action)
  }

  // Host calls are best effort: a missing host or a failing call yields the default.
  private fun <T> callOnHost(
    default: T,
    action: (AuthorizationBridge) -> T,
  ): T {
    val host = synchronized(this) { hostRef.get() } ?: return default
    return try {
      action(host)
    } catch (e: Exception) {
      logFeedbackUnavailable()
      default
    }
  }

  private fun logFeedbackUnavailable() {
    Log.warn(
      message = "connector authorization page feedback unavailable",
      target = "connectors.browser",
      fields = mapOf(
        "cause" to "authorization_owner_unavailable",
        "impact" to "authorization_platform_action_discarded",
        "recovery" to "reopen_authorization_host",
      ),
    )
  }

  /**
   * Only the alert and sheet tied to this session are dismissed; the sheet field is cleared before
   * dismiss so callbacks see no current sheet.
   */
  private fun dismissPresentation(presentation: PendingSession) {
    if (alertPresentation === presentation) {
      alertView?.dismiss()
      alertView = null
      alertPresentation = null
    }
    sheet?.takeIf { it.state === presentation }?.let { current ->
      sheet = null
      current.dismiss()
    }
  }

  /**
   * Every callback checks readySession, so events arriving after the session is detached or closed
   * never reach the host.
   */
  inner class SheetEvents(
    val presentation: PendingSession,
  ) : ConnectorAuthorizationSheet.AuthorizationEvents {
    val presentationId: Long
      get() = presentation.sessionId

    /**
     * The user leaves the in-app sheet for the system browser: the sheet closes and the host hears
     * the embedded page as unavailable, after which the shared flow selects the system browser (as
     * when the page cannot open at all; GUESS: no other outcome names this choice).
     */
    override fun openExternal() {
      // Dismisses only when the current sheet still shows this session.
      sheet?.takeIf { it.state === presentation }?.let { current ->
        sheet = null
        current.dismiss()
      }
      if (presentationState.readySession(presentationId) != null) {
        withHost { it.notifyNavigation(presentationId, BrowserOpenOutcome.OpenFailed(BrowserOpenFailure.UNAVAILABLE)) }
      }
    }

    override fun displayOrigin(url: String): String? {
      if (presentationState.readySession(presentationId) == null) return null
      // Null when the session is not ready or the host call fails or is missing.
      return callOnHost<String?>(null) { it.getAuthorizationToken(presentationId, url) }
    }

    override fun onIdle() = observe(NavigationEvent.Idle.INSTANCE)

    override fun onLoading() = observe(NavigationEvent.Loading.INSTANCE)

    override fun onNavigation(url: String, isMainFrame: Boolean): Boolean {
      if (presentationState.readySession(presentationId) == null) return false
      // Defaults to BLOCK when the host is missing or throws, so the callback returns true only
      // for an explicit ALLOW.
      val decision = callOnHost(AuthorizationNavigationDecision.BLOCK) {
        it.decideNavigation(presentationId, url, isMainFrame)
      }
      // about:blank loads are not reported; other addresses are reported after posting, with
      // readiness checked again since the session may close in between.
      if (url != ABOUT_BLANK) {
        mainHandler.post {
          if (presentationState.readySession(presentationId) != null) {
            withHost { it.onPageError(presentationId, NavigationEvent.Navigation(url, isMainFrame)) }
          }
        }
      }
      return decision == AuthorizationNavigationDecision.ALLOW
    }

    override fun onDismissed() {
      sheet?.takeIf { it.state === presentation }?.let { current ->
        sheet = null
        current.dismiss()
      }
      if (presentationState.readySession(presentationId) != null) {
        withHost { it.notifyNavigation(presentationId, BrowserOpenOutcome.Cancelled.INSTANCE) }
      }
    }

    /**
     * Each of the four page failure kinds maps to the same-named core value.
     */
    override fun onWebFailure(failure: QWAuthorizationWebFailure) = observe(NavigationEvent.WebFailed(when (failure) {
      QWAuthorizationWebFailure.MAIN_FRAME_NETWORK -> AuthorizationWebFailure.MAIN_FRAME_NETWORK
      QWAuthorizationWebFailure.HTTP_RESPONSE -> AuthorizationWebFailure.HTTP_RESPONSE
      QWAuthorizationWebFailure.TLS -> AuthorizationWebFailure.TLS
      QWAuthorizationWebFailure.RENDERER_EXITED -> AuthorizationWebFailure.RENDERER_EXITED
    }))

    private fun observe(observation: NavigationEvent) {
      if (presentationState.readySession(presentationId) != null) {
        withHost { it.onPageError(presentationId, observation) }
      }
    }
  }

  companion object {
    @Suppress("ktlint:standard:property-naming")
    private const val ABOUT_BLANK = "about:blank"
  }
}
