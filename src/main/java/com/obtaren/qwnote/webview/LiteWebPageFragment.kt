package com.obtaren.qwnote.webview

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.insets.imeBottomInsetAboveNavigationBar
import com.obtaren.qwnote.ui.insets.navigationBarBottomInsetWhenImeHidden
import com.obtaren.qwnote.webview.LiteWebPageFragmentKt.buildNativeSafeAreaTopScript
import com.obtaren.qwnote.webview.LiteWebPageFragmentKt.resolvePanelWebContentBottomInset
import com.obtaren.qwnote.webview.utils.QNWebViewTrace

/**
 * Hosts one [LiteWebView] page: in [LiteWebViewActivity] (with a title bar), as the content of the
 * panel bottom sheet, or embedded in another screen ([newInstance] with a url, no title bar).
 * Back steps through the page's own handler and web history first ([goBack]).
 */
class LiteWebPageFragment : Fragment() {

    private var webView: LiteWebView? = null
    private var titleView: TextView? = null
    private var onWebViewReady: ((LiteWebView) -> Unit)? = null
    private var loadTracker: LiteWebPageLoadTracker? = null
    private val loadingState = LiteWebLoadingState()
    private var safeAreaTopScript: String? = null

    private var pendingActivityResult: ActivityResultCallback? = null
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val callback = pendingActivityResult
            pendingActivityResult = null
            callback?.onResult(result.resultCode, result.data)
        }

    private var pendingPermissionResult: PermissionResultCallback? = null
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results: Map<String, Boolean> ->
            val callback = pendingPermissionResult
            pendingPermissionResult = null
            callback?.onResult(results.isNotEmpty() && results.values.all { it }, results)
        }

    private val request: LiteWebViewOpenRequest by lazy(LazyThreadSafetyMode.NONE) {
        val args = arguments ?: Bundle()
        LiteWebViewOpenRequest(
            args.getString(ARG_URL).orEmpty(),
            args.getString(ARG_TITLE).orEmpty(),
            LiteWebPageContext(
                args.getBoolean(ARG_BEFORE_LOGIN),
                args.getLong(ARG_APP_ID, LiteWebPageContext.INVALID_MICRO_APP_ID),
                args.getLong(ARG_AGENT_ID, LiteWebPageContext.INVALID_MICRO_APP_ID),
                args.getString(ARG_SOURCE_URL).orEmpty(),
                args.getString(ARG_PANEL_ENVIRONMENT).orEmpty(),
            ),
            args.getBoolean(ARG_TARGET_PANEL),
            args.getString(ARG_PANEL_HEIGHT),
            args.getString(ARG_PAGE_ID).orEmpty(),
        )
    }

    private val embedded: Boolean
        get() = arguments?.getBoolean(ARG_EMBEDDED) == true

    private val config: LiteWebViewUrlConfig
        get() = LiteWebViewUrlConfig.parse(request.url)

    private val navigationTranslucent: Boolean
        get() = arguments?.getBoolean(ARG_NAVIGATION_TRANSLUCENT, config.navigationTranslucent) ?: config.navigationTranslucent

    /**
     * The callback runs once the page's web view exists, before its url is loaded, so JS APIs and
     * scripts it adds are there for the first navigation.
     */
    fun setOnWebViewReady(callback: (LiteWebView) -> Unit) {
        onWebViewReady = callback
        webView?.let(callback)
    }

    /**
     * True when the page consumed the back press (its own back handler or a step back in history).
     */
    fun goBack(): Boolean {
        val page = webView ?: return false
        if (page.handleSystemBack()) return true
        if (page.canGoBack()) {
            page.goBack()
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        val args = arguments ?: Bundle()
        val startMs = args.getLong(ARG_WAITING_LOAD_START_TIME).takeIf { it > 0L } ?: SystemClock.elapsedRealtime()
        val tracker = LiteWebPageLoadTracker(startMs, request.url).also { loadTracker = it }
        val pageConfig = config
        val root = FrameLayout(context).apply { setBackgroundColor(pageConfig.pageBackground(resources)) }
        val webContainer = FrameLayout(context)
        root.addView(webContainer, FrameLayout.LayoutParams(MATCH, MATCH))

        tracker.onWebViewRequested()
        val page = QNWebViewFactory.create(context, request.url)
        tracker.onWebViewReady()
        (page.parent as? ViewGroup)?.removeView(page)
        webContainer.addView(page, FrameLayout.LayoutParams(MATCH, MATCH))
        page.pageContext = request.pageContext
        page.setPageBackgroundColor(pageConfig.pageBackground(resources))
        bindPage(page, tracker)
        webView = page

        val titleBar = if (showsTitleBar(pageConfig)) createTitleBar(pageConfig).also {
            root.addView(it, FrameLayout.LayoutParams(MATCH, dp(NAVIGATION_HEIGHT_DP), Gravity.TOP))
        } else null
        applyInsets(root, webContainer, titleBar, pageConfig)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = webView ?: return
        (parentFragment as? DialogFragment)?.dialog?.let { it as? ComponentDialog }?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!goBack()) closePage()
                }
            })
        onWebViewReady?.invoke(page)
        QNWebViewTrace.i(TAG, "page created panel=${request.targetPanel} embedded=$embedded " +
            "fromNotification=${arguments?.getBoolean(ARG_LAUNCHED_FROM_NOTIFICATION) == true}")
        // A page the factory preloaded for this url is already loading or shown; any other is loaded now.
        when (page.claimPreloadedPage(request.url)) {
            PreloadedPageState.READY -> loadTracker?.onFirstFrameVisible(request.url, SOURCE_PRELOADED)
            PreloadedPageState.LOADING -> Unit
            else -> {
                loadTracker?.onLoadUrlRequested(request.url)
                page.loadUrl(request.url)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        webView?.start()
    }

    override fun onStop() {
        webView?.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        titleView = null
        loadingState.invalidate()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A panel keeps its page slot until it goes for good; the activity host releases its own.
        if (request.targetPanel && !embedded && activity?.isChangingConfigurations != true && request.pageId.isNotEmpty()) {
            LiteWebViewOpenLimiter.INSTANCE.release(request.pageId)
        }
        super.onDestroy()
    }

    private fun bindPage(page: LiteWebView, tracker: LiteWebPageLoadTracker) {
        page.activityLauncherDelegate = object : ActivityLauncherDelegate {
            override fun startActivityForResult(intent: Intent, callback: ActivityResultCallback) {
                pendingActivityResult?.onResult(0, null)
                pendingActivityResult = callback
                activityResultLauncher.launch(intent)
            }
        }
        page.permissionDelegate = object : PermissionDelegate {
            override fun requestPermissions(
                permissions: Array<String>,
                rationale: CharSequence?,
                callback: PermissionResultCallback,
            ) {
                pendingPermissionResult?.onResult(false, emptyMap())
                pendingPermissionResult = callback
                permissionLauncher.launch(permissions)
            }
        }
        page.onTitleChanged = { title -> if (request.title.isBlank()) titleView?.text = title.orEmpty() }
        page.onCloseRequested = { closePage() }
        page.onNavigationStarted = { url ->
            loadingState.onNavigationStarted()
            tracker.onNavigationStarted(url)
        }
        page.onNavigationCommittedVisible = { url ->
            safeAreaTopScript?.let { page.evaluateJs(it, null) }
            whenVisualStateReady(page, loadingState.onNavigationCommittedVisible()) {
                tracker.onFirstFrameVisible(url, SOURCE_COMMIT_VISIBLE)
            }
        }
        page.onNavigationFinished = { url ->
            tracker.onPageFinished(url)
            loadingState.onNavigationFinished()?.let { id ->
                whenVisualStateReady(page, id) { tracker.onFirstFrameVisible(url, SOURCE_PAGE_FINISHED) }
            }
        }
        page.onNavigationFailed = { loadingState.invalidate() }
    }

    private fun whenVisualStateReady(page: LiteWebView, id: Long, action: () -> Unit) {
        page.notifyWhenCurrentVisualStateReady(id) { readyId ->
            if (loadingState.isCurrent(readyId) && webView === page) action()
        }
    }

    private fun closePage() {
        val sheet = parentFragment as? DialogFragment
        when {
            sheet != null -> sheet.dismissAllowingStateLoss()
            !embedded -> activity?.finish()
        }
    }

    private fun showsTitleBar(pageConfig: LiteWebViewUrlConfig): Boolean =
        !embedded && !request.targetPanel && !pageConfig.hideNavigationBar && !pageConfig.fullScreen

    private fun createTitleBar(pageConfig: LiteWebViewUrlConfig): View {
        val context = requireContext()
        val foreground = pageConfig.navigationForeground(resources)
        val title = TextView(context).apply {
            text = request.title
            setTextColor(foreground)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE_DP)
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        titleView = title
        val back = QNIconView(context).apply {
            contentDescription = getString(R.string.qwennote_common_back)
            setIconResource(R.drawable.qwennote_ic_back_bordered)
            setIconSize(dp(BACK_ICON_SIZE_DP))
            setIconColor(foreground)
            setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            if (!navigationTranslucent) setBackgroundColor(pageConfig.navigationBackground(resources))
            addView(back, LinearLayout.LayoutParams(dp(BACK_BUTTON_SIZE_DP), dp(BACK_BUTTON_SIZE_DP)).apply {
                marginStart = dp(HORIZONTAL_PADDING_DP)
            })
            addView(title, LinearLayout.LayoutParams(0, dp(NAVIGATION_HEIGHT_DP), 1f).apply {
                marginStart = dp(TITLE_HORIZONTAL_MARGIN_DP)
                marginEnd = dp(TITLE_HORIZONTAL_MARGIN_DP)
            })
            addView(View(context), LinearLayout.LayoutParams(dp(BACK_PLACEHOLDER_WIDTH_DP), dp(NAVIGATION_HEIGHT_DP)))
        }
    }

    private fun applyInsets(root: View, webContainer: FrameLayout, titleBar: View?, pageConfig: LiteWebViewUrlConfig) {
        val overlaid = (parentFragment as? QNBottomSheetDialogFragment)?.shouldAvoidIme == true
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val top = if (request.targetPanel || embedded) 0 else insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            titleBar?.let { bar ->
                (bar.layoutParams as FrameLayout.LayoutParams).also { it.topMargin = top }.let(bar::setLayoutParams)
            }
            // A translucent or missing title bar lets the page draw under it; the page learns the safe top.
            val contentTop = if (titleBar != null && !navigationTranslucent) top + dp(NAVIGATION_HEIGHT_DP) else 0
            (webContainer.layoutParams as FrameLayout.LayoutParams).also { it.topMargin = contentTop }
                .let(webContainer::setLayoutParams)
            val safeTop = if (contentTop == 0) top + (if (titleBar != null) dp(NAVIGATION_HEIGHT_DP) else 0) else 0
            buildNativeSafeAreaTopScript(safeTop, resources.displayMetrics.density).let { script ->
                safeAreaTopScript = script
                webView?.evaluateJs(script, null)
            }
            val bottom = resolvePanelWebContentBottomInset(
                request.targetPanel,
                overlaid,
                insets.imeBottomInsetAboveNavigationBar(),
                if (embedded) 0 else insets.navigationBarBottomInsetWhenImeHidden(),
            )
            webContainer.setPadding(0, 0, 0, bottom)
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        private const val TAG = "LiteWebPageFragment"
        private const val ARG_URL = "lite_page_url"
        private const val ARG_TITLE = "lite_page_title"
        private const val ARG_BEFORE_LOGIN = "lite_page_before_login"
        private const val ARG_APP_ID = "lite_page_app_id"
        private const val ARG_AGENT_ID = "lite_page_agent_id"
        private const val ARG_SOURCE_URL = "lite_page_source_url"
        private const val ARG_PANEL_ENVIRONMENT = "lite_page_panel_environment"
        private const val ARG_TARGET_PANEL = "lite_page_target_panel"
        private const val ARG_PANEL_HEIGHT = "lite_page_panel_height"
        private const val ARG_PAGE_ID = "lite_page_id"
        private const val ARG_LAUNCHED_FROM_NOTIFICATION = "lite_page_from_notification"
        private const val ARG_WAITING_LOAD_START_TIME = "lite_page_waiting_load_start"
        private const val ARG_NAVIGATION_TRANSLUCENT = "lite_page_navigation_translucent"
        private const val ARG_EMBEDDED = "lite_page_embedded"
        private const val SOURCE_PRELOADED = "preloaded"
        private const val SOURCE_COMMIT_VISIBLE = "commit_visible"
        private const val SOURCE_PAGE_FINISHED = "page_finished"
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val HORIZONTAL_PADDING_DP = 16
        private const val TITLE_HORIZONTAL_MARGIN_DP = 20
        private const val NAVIGATION_HEIGHT_DP = 48
        private const val BACK_BUTTON_SIZE_DP = 44
        private const val BACK_PLACEHOLDER_WIDTH_DP = 60
        private const val BACK_ICON_SIZE_DP = 24
        private const val TITLE_TEXT_SIZE_DP = 17f

        /**
         * The page's arguments: the request, whether a notification opened it, and the elapsed
         * realtime its load wait started at (0: when the page is created).
         */
        fun newArguments(
            request: LiteWebViewOpenRequest,
            launchedFromNotification: Boolean,
            waitingLoadStartTime: Long,
        ): Bundle = Bundle().apply {
            putString(ARG_URL, request.url)
            putString(ARG_TITLE, request.title)
            putBoolean(ARG_BEFORE_LOGIN, request.pageContext.beforeLogin)
            putLong(ARG_APP_ID, request.pageContext.appId)
            putLong(ARG_AGENT_ID, request.pageContext.agentId)
            putString(ARG_SOURCE_URL, request.pageContext.sourceUrl)
            putString(ARG_PANEL_ENVIRONMENT, request.pageContext.panelEnvironment)
            putBoolean(ARG_TARGET_PANEL, request.targetPanel)
            putString(ARG_PANEL_HEIGHT, request.panelHeight)
            putString(ARG_PAGE_ID, request.pageId)
            putBoolean(ARG_LAUNCHED_FROM_NOTIFICATION, launchedFromNotification)
            putLong(ARG_WAITING_LOAD_START_TIME, waitingLoadStartTime)
        }

        /**
         * The page of [LiteWebViewActivity]; the activity's create time starts the load wait.
         */
        @JvmName("newInstance\$qwen_note_webview_release")
        fun newInstance(
            request: LiteWebViewOpenRequest,
            navigationTranslucent: Boolean,
            activityCreateTime: Long,
        ): LiteWebPageFragment = LiteWebPageFragment().apply {
            arguments = newArguments(request, false, activityCreateTime).apply {
                putBoolean(ARG_NAVIGATION_TRANSLUCENT, navigationTranslucent)
            }
        }

        /**
         * A page embedded in another screen (no title bar, no page slot); [timeSpan] is the
         * elapsed realtime the host's load wait started at (0: now).
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(url: String, timeSpan: Long = 0): LiteWebPageFragment = LiteWebPageFragment().apply {
            arguments = newArguments(LiteWebViewOpenRequest(url, "", LiteWebPageContext(), false), false, timeSpan).apply {
                putBoolean(ARG_EMBEDDED, true)
            }
        }
    }
}
