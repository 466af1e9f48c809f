/*
 * Shows a web authorization page inside a bottom sheet dialog, with a loading overlay over the
 * page, a status line and a button that opens the page in the system browser. create builds the
 * web container first, with callbacks that forward navigation, web failures, close requests and
 * page events to the listener. Page events reach the sheet only after build returns and the local
 * reference is set. Snapshots from one authorization attempt drive the status text and enable the
 * external button only while the phase is WAITING. dismiss runs once and closes the container;
 * after it, the other methods do nothing, except holdHandle, which releases its handle at once.
 */
package cn.dalrinia.mobile.android.base.capabilities.browser

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import cn.dalrinia.mobile.android.base.designsystem.sheet.initSheetStyle
import cn.dalrinia.mobile.android.base.designsystem.sheet.initSheetBehavior
import cn.dalrinia.mobile.android.base.web.QWAuthorizationPageEvent
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import com.alibaba.dalrinia.core.AuthorizationPhase
import unnamed.AuthorizationSnapshot
import com.alibaba.dalrinia.core.AuthorizationSubscription
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.AuthorizationSheetListener
import kotlin.math.roundToInt

/**
 * Instances come only from create, which assembles every view before calling this constructor.
 */
internal class ConnectorAuthorizationSheet private constructor(
    val state: EmbeddedAuthorizationPresentationState.PendingSession,
    private val container: QWWebContainer,
    private val dialog: BottomSheetDialog,
    private val statusView: TextView,
    private val externalButton: TextView,
    private val loadingOverlay: FrameLayout,
    private val page: QWLargeSheetPage,
) {
    /**
     * Holds the attemptId of the first snapshot seen and stays null until then. For example, if
     * the first snapshot has attemptId 7, later snapshots with 8 are ignored.
     */
    private var requestId: ULong? = null
    /**
     * The subscription is kept until dismiss releases it.
     */
    private var pendingHandle: AuthorizationSubscription? = null
    /**
     * One-way flag: it is set by the first dismiss and never cleared.
     */
    private var dismissed = false
    /**
     * Read during construction, before the init block hides the WebView from accessibility, so the
     * real original value is stored and restored later.
     */
    private val originalAccessibility = container.webView.importantForAccessibility

    init {
        // The sheet starts covered by the overlay until a page event other than STARTED, a failed
        // load or a failure snapshot hides it.
        setLoadingVisible(true)
    }

    fun show() {
        if (!dismissed) dialog.show()
    }

    fun dismiss() {
        if (dismissed) return
        dismissed = true
        // Both listeners are cleared first, so this dismissal does not call events.onDismissed,
        // which the dismiss listener set in build would do.
        dialog.setOnDismissListener(null)
        dialog.setOnCancelListener(null)
        // Any exception from the dialog is swallowed so that the handle is still released and the
        // container still closed.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }
        pendingHandle?.let(::releaseHandle)
        pendingHandle = null
        container.close()
    }

    /**
     * Returns whether the container accepted the URL. If it did not, the overlay is hidden so the
     * page is not left covered. dismissed is checked again because the load call could lead to a
     * dismissal.
     */
    fun handleNavigation(url: String): Boolean {
        if (dismissed) return false
        val handled = container.loadAuthorizationUrl(url)
        if (!handled && !dismissed) setLoadingVisible(false)
        return handled
    }

    /**
     * A handle that arrives after dismissal is released at once instead of being stored.
     */
    fun holdHandle(handle: AuthorizationSubscription) {
        if (dismissed) {
            releaseHandle(handle)
            return
        }
        pendingHandle = handle
    }

    fun onStateChanged(snapshot: AuthorizationSnapshot) {
        if (dismissed) return
        // The first snapshot fixes the attempt; snapshots of other attempts are ignored.
        requestId.let {
            if (it == null) {
                requestId = snapshot.attemptId
            } else if (snapshot.attemptId != it) {
                return
            }
        }

        if (snapshot.failure != null) setLoadingVisible(false)
        // CONFIRMING takes priority over a failure: a CONFIRMING snapshot that also carries a
        // failure shows the confirming text. In any other case the text is left as it was but
        // hidden.
        val status = when {
            snapshot.phase == AuthorizationPhase.CONFIRMING -> R.string.connector_authorization_confirming
            snapshot.failure != null -> R.string.connector_authorization_recovery_failed
            else -> null
        }?.let(statusView::setText)
        // status is the Unit result of setText, so it is non-null exactly when a string was set.
        val hasStatus = status != null
        statusView.isVisible = hasStatus
        // The external button works only in WAITING; any other phase dims it to DISABLED_ALPHA.
        val waitingForCallback = snapshot.phase == AuthorizationPhase.WAITING
        externalButton.isEnabled = waitingForCallback
        externalButton.alpha = if (waitingForCallback) 1f else DISABLED_ALPHA
    }

    fun onPageEvent(
        event: QWAuthorizationPageEvent,
        url: String?,
        events: AuthorizationEvents,
    ) {
        if (dismissed) return
        // Only STARTED shows the overlay; every other event hides it.
        setLoadingVisible(event == QWAuthorizationPageEvent.STARTED)
        val p = page
        // The subtitle changes only when both the URL and its display origin are non-null;
        // otherwise the previous one stays, starting with state.origin.
        val next = url?.let(events::displayOrigin)
        if (next != null) p.setSubtitle(next)
    }

    private fun setLoadingVisible(visible: Boolean) {
        loadingOverlay.isVisible = visible
        // While loading, the WebView and its children are hidden from accessibility so that only
        // the overlay's live-region description is announced.
        container.webView.importantForAccessibility =
            if (visible) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else originalAccessibility
    }

    /**
     * A failing onAction is ignored, and close runs in every case.
     */
    private fun releaseHandle(handle: AuthorizationSubscription) {
        try {
            handle.onAction()
        } catch (e: Exception) {
        } finally {
            handle.close()
        }
    }

    /**
     * What the sheet reports to its browser: the page's events (AuthorizationSheetListener) and
     * the user's choice to open the page in the system browser instead.
     */
    interface AuthorizationEvents : AuthorizationSheetListener {
        fun openExternal()
    }

    companion object {
        private const val DISABLED_ALPHA = 0.4f

        /**
         * Returns null if the container cannot be created or if build throws a RuntimeException.
         * In the second case the container is closed first.
         */
        fun create(
            activity: Activity,
            state: EmbeddedAuthorizationPresentationState.PendingSession,
            events: AuthorizationEvents,
        ): ConnectorAuthorizationSheet? {
            // Stays null until build returns, so page events that arrive earlier are dropped by
            // the safe call.
            var sheet: ConnectorAuthorizationSheet? = null
            // A window request asks the owner to close: the sheet closes as a user close does.
            val container = QWWebContainer.createAuthorization(
                activity,
                { url, mainFrame ->
                    events.onNavigation(url, mainFrame)
                },
                events::onWebFailure,
                events::onDismissed,
                { event, url ->
                    sheet?.onPageEvent(event, url, events)
                },
            ) ?: return null
            return try {
                build(activity, state, container, events).also { sheet = it }
            } catch (error: RuntimeException) {
                container.close()
                null
            }
        }

        private fun build(
            activity: Activity,
            state: EmbeddedAuthorizationPresentationState.PendingSession,
            container: QWWebContainer,
            events: AuthorizationEvents,
        ): ConnectorAuthorizationSheet {
            val density = activity.resources.displayMetrics.density
            // Converts dp to pixels and rounds. For example, at density 2.75, dp(12) is 33 px.
            fun dp(value: Int): Int = (value * density).roundToInt()

            val status = TextView(activity).apply {
                setTextAppearance(R.style.TextAppearance_DalriNia_Body)
                setTextColor(activity.getColor(R.color.qw_text_secondary))
                gravity = Gravity.CENTER
                setPadding(dp(12), dp(12), dp(12), dp(12))
                visibility = View.GONE
            }
            val externalButton = TextView(activity).apply {
                setTextAppearance(R.style.TextAppearance_DalriNia_Body)
                setTextColor(activity.getColor(R.color.qw_text_primary))
                setText(R.string.connector_authorization_external)
                gravity = Gravity.CENTER
                minHeight = dp(48)
                // The ripple colour is black with alpha 31 of 255, about 12 percent.
                background =
                    RippleDrawable(ColorStateList.valueOf(Color.argb(31, 0, 0, 0)), null, null)
                // The button starts disabled and dimmed until a WAITING snapshot arrives.
                isEnabled = false
                alpha = DISABLED_ALPHA
                setOnClickListener { events.openExternal() }
            }
            val loadingOverlay = FrameLayout(activity).apply {
                setBackgroundColor(activity.getColor(R.color.qw_bg_normal))
                contentDescription =
                    activity.getString(R.string.connector_authorization_loading)
                // The overlay is exposed to accessibility as a polite live region, so its loading
                // description is announced when it appears.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            }
            loadingOverlay.addView(
                QWLoadingIndicator(
                    activity,
                    QWLoadingIndicator.Variant.DOTS,
                ).apply {
                    setSize(QWLoadingIndicator.Size.PAGE)
                    setTint(activity.getColor(R.color.qw_text_secondary))
                    // The indicator is hidden from accessibility, so only the overlay's
                    // description is read.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                },
                FrameLayout.LayoutParams(
                    dp(40),
                    dp(40),
                    Gravity.CENTER,
                ),
            )
            // The overlay is added second, so it is drawn over the full-size WebView.
            val webContainer = FrameLayout(activity).apply {
                addView(container.webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                addView(loadingOverlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            val content = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(activity.getColor(R.color.qw_bg_normal))
                // A height of 0 with weight 1 gives the web area all the height left over after
                // the status line and the button.
                addView(webContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                addView(status, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                addView(
                    externalButton,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        bottomMargin = dp(8)
                    },
                )
            }
            val dialog = BottomSheetDialog(activity)
            val page = QWLargeSheetPage(activity).apply {
                setTitle(activity.getText(R.string.connector_authorization_title))
                setSubtitle(state.origin)
                setLeadingIconAction(
                    QWIconButton.Icon.CLOSE,
                    activity.getText(R.string.toolbar_close_accessibility_label),
                    { dialog.dismiss() },
                    true,
                )
                setContent(content)
            }
            dialog.apply {
                setContentView(page)
                // Sheet behaviour and style are applied each time the dialog is shown.
                setOnShowListener {
                    initSheetBehavior(this, page)
                    initSheetStyle(this, page)
                }
                setOnDismissListener { events.onDismissed() }
            }
            return ConnectorAuthorizationSheet(
                state = state,
                container = container,
                dialog = dialog,
                statusView = status,
                externalButton = externalButton,
                loadingOverlay = loadingOverlay,
                page = page,
            )
        }
    }
}
