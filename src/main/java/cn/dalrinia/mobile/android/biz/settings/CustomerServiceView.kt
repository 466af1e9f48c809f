/*
 * Shows a customer-service screen: a top bar with back and close actions above a content area
 * where a web host sits under a status panel holding a spinner, a message and a retry button. load
 * tears down any previous page, builds a web container, hosts its web view and converts the
 * container's events into page events for the caller. Links accepted by the browserLink predicate
 * open in a separate web page sheet. applyState sets every panel's visibility from the page stage
 * and calls closeAction on CLOSED.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.base.web.QWCustomerServiceWebEvent
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.base.web.QWWebPageMode
import cn.dalrinia.mobile.android.base.web.QWWebPageSheet
import java.net.URI
import unnamed.PageState
import unnamed.StatefulView
import unnamed.ToolbarAction
import unnamed.show

/**
 * The three lambdas are owner callbacks; closeAction is reached both from the close icon and from
 * applyState on the CLOSED stage.
 */
internal class CustomerServiceView(
    context: Context,
    private val backAction: () -> Unit,
    private val closeAction: () -> Unit,
    private val retryAction: () -> Unit,
) : LinearLayout(context), StatefulView {
    private val webHost = FrameLayout(context)
    private val statusPanel = LinearLayout(context)
    private val statusText = TextView(context)
    private val progressBar = ProgressBar(context).apply {
        indeterminateTintList = ColorStateList.valueOf(
            context.getColor(R.color.qw_text_secondary),
        )
    }
    private val retryButton = QWPrimaryButton(context)
    /**
     * Null until load builds a container; reset closes it and sets it back to null.
     */
    private var webContainer: QWWebContainer? = null
    /**
     * Holds the sheet currently open from openInSheet, or null when none is open.
     */
    private var pageSheet: QWWebPageSheet? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        addView(
            QWTopBar(context).apply {
                setTitle(context.getText(R.string.settings_customer_service_title))
                setLeadingAction(
                    ToolbarAction(
                        QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                        context.getText(
                            R.string.toolbar_back_accessibility_label,
                        ),
                        Runnable { backAction() },
                        true,
                    ),
                )
                setTrailingAction(
                    ToolbarAction(
                        QWDesignAsset.QW_ICON_CLOSE,
                        context.getText(
                            R.string.toolbar_close_accessibility_label,
                        ),
                        Runnable { closeAction() },
                        true,
                    ),
                )
            },
            LayoutParams(LayoutParams.MATCH_PARENT, 60.dp),
        )

        val content = FrameLayout(context)

        statusPanel.orientation = VERTICAL
        statusPanel.gravity = Gravity.CENTER
        statusPanel.setPadding(28.dp, 24.dp, 28.dp, 24.dp)
        statusPanel.addView(progressBar, LayoutParams(40.dp, 40.dp))
        statusText.setTextAppearance(R.style.TextAppearance_DalriNia_Body)
        statusText.setTextColor(context.getColor(R.color.qw_text_secondary))
        statusText.gravity = Gravity.CENTER
        statusText.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        statusPanel.addView(
            statusText,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = 16.dp },
        )
        retryButton.setText(R.string.feedback_action_retry)
        retryButton.setOnClickListener { retryAction() }
        statusPanel.addView(
            retryButton,
            LayoutParams(LayoutParams.MATCH_PARENT, 48.dp).apply {
                topMargin = 20.dp
            },
        )
        content.addView(webHost, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added after webHost, so the status panel draws on top of the web view whenever it is
        // visible.
        content.addView(statusPanel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Height 0 with weight 1 makes the content area fill all the space left under the 60dp top
        // bar.
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Starts in LOADING so the spinner and loading text show before the first load call.
        applyState(PageState(stage = CustomerServicePageStage.LOADING))
    }

    override fun load(
        url: String,
        shouldOverride: (String, Boolean) -> Boolean,
        onPageRequest: (String) -> Boolean,
        browserLink: (String) -> Boolean,
        onEvent: (CustomerServicePageEvent) -> Unit,
    ) {
        // Resetting first means a repeated load closes the old sheet and container and empties the
        // host, so only one web view is ever attached.
        reset()
        val container = QWWebContainer.createCustomerService(
            context = context,
            pageDecisionListener = shouldOverride,
            resourceInterceptor = onPageRequest,
            customerNavListener = { rawUrl ->
                if (browserLink(rawUrl)) {
                    // Returning true tells the container the link was handled here in a sheet;
                    // false leaves navigation to the container.
                    openInSheet(rawUrl)
                    true
                } else {
                    false
                }
            },
        ) { event ->
            onEvent(
                when (event) {
                    QWCustomerServiceWebEvent.LOADED ->
                        CustomerServicePageEvent.LOADED
                    QWCustomerServiceWebEvent.LOAD_FAILED ->
                        CustomerServicePageEvent.LOAD_FAILED
                    QWCustomerServiceWebEvent.RENDERER_EXITED ->
                        CustomerServicePageEvent.RENDERER_EXITED
                },
            )
        }
        // When no container can be built, failure is reported and nothing is stored, leaving the
        // host empty after the reset.
        if (container == null) {
            onEvent(CustomerServicePageEvent.LOAD_FAILED)
            return
        }
        webContainer = container
        webHost.addView(container.webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // A thrown exception from loadCustomerUrl is treated like a rejected URL, so both cases
        // end in LOAD_FAILED.
        val initialValid = runCatching {
            container.loadCustomerUrl(url)
        }.getOrDefault(false)
        if (!initialValid) {
            onEvent(CustomerServicePageEvent.LOAD_FAILED)
        }
    }

    override fun reset() {
        pageSheet?.close()
        pageSheet = null
        webContainer?.close()
        webContainer = null
        webHost.removeAllViews()
    }

    /**
     * For example, FAILED with showRetry false shows the panel with the unavailable text and no
     * spinner or button; CONTENT hides the panel and shows the web host; CLOSED hides both and
     * calls closeAction.
     */
    override fun applyState(state: PageState) {
        val failed = state.stage == CustomerServicePageStage.FAILED
        val loading = state.stage == CustomerServicePageStage.LOADING
        statusPanel.visibility = if (failed || loading) View.VISIBLE else View.GONE
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        retryButton.visibility = if (failed && state.showRetry) {
            View.VISIBLE
        } else {
            View.GONE
        }
        statusText.setText(
            if (failed) {
                R.string.settings_customer_service_unavailable
            } else {
                R.string.settings_customer_service_loading
            },
        )
        webHost.visibility = if (state.stage == CustomerServicePageStage.CONTENT) {
            View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the web view laid out at full size while the status
            // panel covers it.
            View.INVISIBLE
        }
        if (state.stage == CustomerServicePageStage.CLOSED) {
            closeAction()
        }
    }

    /**
     * Converts dp to pixels, truncating toward zero; 60 at density 2.75 gives 165.
     */
    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density).toInt()

    // Navigates back inside the web page when possible; true if it did.
    internal val isLoaded: Boolean
        get() = webContainer?.goBackIfPossible() == true

    private fun openInSheet(url: String) {
        // Any previously open sheet is closed before the new link is handled.
        pageSheet?.close()
        val uri: URI? = runCatching { URI(url) }.getOrNull()
        // An unparseable link shows an error toast and opens no sheet.
        if (uri == null) {
            showError()
            return
        }
        // Declared before construction so the onClosed callback can compare identity with the
        // sheet it belongs to.
        var shownSheet: QWWebPageSheet? = null
        shownSheet = QWWebPageSheet(
            context,
            context.getText(R.string.settings_customer_service_title),
            uri,
            onFailed = { showError() },
            onClosed = Runnable {
                // Only clears the field if this sheet is still the current one, so a late close
                // from a replaced sheet leaves the newer sheet in place.
                if (pageSheet === shownSheet) {
                    pageSheet = null
                }
            },
            mode = QWWebPageMode.INTERACTIVE_HTTPS,
        )
        pageSheet = shownSheet
        // A show that throws counts as not shown; the sheet is then closed, the field cleared and
        // an error toast shown.
        val shown = runCatching { shownSheet.show() }.getOrDefault(false)
        if (shown.not()) {
            shownSheet.close()
            pageSheet = null
            showError()
        }
    }

    /**
     * Shows the generic operation-failed message as an error toast anchored to this view.
     */
    private fun showError() {
        QWToast.Builder(this, context.getText(R.string.settings_operation_failed)).show(QWToast.Type.ERROR)
    }
}
