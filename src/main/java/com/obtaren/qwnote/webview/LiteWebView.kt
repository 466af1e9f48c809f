/*
 * Hosts one platform WebView inside a frame together with an error view, and decides which of the
 * two is visible as main-frame navigations start, become visible, finish or fail. Every navigation
 * goes through openExternalUrl first: URLs with non-web schemes are handed to an app as intents,
 * and all others stay in the WebView after the user agent, dark mode and mixed-content settings
 * are updated for that URL. Requests are answered from the offline interceptor, then from the map
 * of registered local files, and otherwise from the network. Scripts are added at document start
 * or at first visibility, and page prompts carrying the bridge message go to LiteJsBridge.
 * initializePlatformWebView enables the JavaScript and multi-window settings that the prompt
 * bridge and onCreateWindow depend on.
 */
package com.obtaren.qwnote.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.webview.channel.ChannelEventListener
import com.obtaren.qwnote.webview.jsapi.JsApiHandler
import com.obtaren.qwnote.webview.jsapi.LiteJsBridge
import com.obtaren.qwnote.webview.offline.H5OfflineResourceInterceptor
import com.obtaren.qwnote.webview.utils.QNWebMimeTypes
import com.obtaren.qwnote.webview.utils.QNWebViewTrace

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URISyntaxException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import kotlin.text.Regex

import org.json.JSONObject

class LiteWebView private constructor(
    context: Context,
    internal val platformWebView: WebView,
    private val offlineResources: H5OfflineResourceInterceptor,
) : FrameLayout(context) {

    companion object {
        private const val TAG = "LiteWebView"

        /**
         * Only wraps the WebView. It does not call initializePlatformWebView, so callers apply
         * those settings to the view themselves.
         */
        internal fun create(
            context: Context,
            view: WebView,
            offlineResources: H5OfflineResourceInterceptor,
        ): LiteWebView =
            LiteWebView(context, view, offlineResources)

        @SuppressLint("SetJavaScriptEnabled")
        internal fun initializePlatformWebView(view: WebView) {
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            view.settings.useWideViewPort = true
            view.settings.loadWithOverviewMode = true
            view.settings.javaScriptCanOpenWindowsAutomatically = true
            // Without multiple-window support, the WebView never calls onCreateWindow, so popup
            // URLs would not be redirected by handlePopupUrl.
            view.settings.setSupportMultipleWindows(true)
        }

        const val NUVA_ASSET = "nuva.android.min.js"
        const val INTENT_SCHEME = "intent"
        const val HTTP_SCHEME = "http"
        const val HTTPS_SCHEME = "https"
        const val BROWSER_FALLBACK_URL = "browser_fallback_url"
        private const val HTTP_METHOD_GET = "GET"
        private const val RANGE_HEADER = "Range"
        /**
         * Schemes the WebView loads itself. openExternalUrl sends any other non-empty scheme to an
         * external intent; a scheme-less URL stays in the WebView.
         */
        val WEBVIEW_SCHEMES = setOf(
            HTTP_SCHEME,
            HTTPS_SCHEME,
            "about",
            "blob",
            "content",
            "data",
            "file",
            "javascript",
        )
        /**
         * registerLocalResource issues mirror URLs under this origin, and shouldInterceptRequest
         * serves them from localResources instead of the network.
         */
        const val LOCAL_RESOURCE_ORIGIN = "https://resource"
    }

    private val bridge = LiteJsBridge(this)
    /**
     * Captured before any override is applied, so updateUserAgent always starts from the platform
     * default rather than from a value it set earlier.
     */
    private val systemUserAgent = platformWebView.settings.userAgentString
    var pageContext: LiteWebPageContext = LiteWebPageContext()
        internal set
    var activityLauncherDelegate: ActivityLauncherDelegate? = null

    var permissionDelegate: PermissionDelegate? = null

    private val systemBackControl = LiteWebViewSystemBackControl {
        onSystemBackControlChanged?.invoke(it)
    }

    /**
     * Only set by preloadPage. The navigation callbacks report loading, ready or failed into it
     * until claimPreloadedPage takes it.
     */
    private var preloadedPageTracker: PreloadedPageTracker? = null

    /**
     * Set by the first main-frame error and cleared in onPageStarted. While set,
     * onPageCommitVisible and onPageFinished leave the error view showing.
     */
    private var mainFrameLoadFailed = false
    /**
     * Maps a mirror URL to its file, while localResourceUrls maps a canonical path back to its
     * URL. Both are concurrent maps because shouldInterceptRequest reads them off the main thread.
     */
    private val localResources: MutableMap<String, File> = ConcurrentHashMap()
    private val localResourceUrls = ConcurrentHashMap<String, String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * If the asset is missing or cannot be read, the value is an empty string and init adds no
     * bridge script.
     */
    private val nuvaScript: String by lazy {
        runCatching {
            context.assets.open(NUVA_ASSET).bufferedReader().use { it.readText() }
        }.getOrDefault("")
    }

    /**
     * Checked once. When false, document-start scripts are kept in a list and evaluated from
     * onPageStarted instead of being registered with the WebView.
     */
    private val supportDocStart =
        WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)

    private val documentStartScripts = mutableListOf<String>()
    private val documentCommitVisibleScripts = mutableListOf<String>()

    private val documentCommitVisibleScriptTracker = DocumentCommitVisibleScriptTracker()

    /**
     * Inflated without attaching, then added in init after the WebView, so it is drawn above it.
     */
    private val loadErrorView = LayoutInflater.from(context)
        .inflate(R.layout.qwennote_lite_webview_error, this, false)

    var onTitleChanged: ((String?) -> Unit)? = null
    var onPageStarted: ((String?) -> Unit)? = null
    var onPageFinished: ((String?) -> Unit)? = null
    var onCloseRequested: (() -> Unit)? = null
    var onProgressChanged: ((Int) -> Unit)? = null
    var onPageCommitVisible: ((String?) -> Unit)? = null
    /**
     * The setter passes the current control state to a new listener at once, so a listener set
     * late still starts in sync.
     */
    internal var onSystemBackControlChanged: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(systemBackControl.isControlled)
        }

    init {
        addView(
            platformWebView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ),
        )
        // Kept hidden until a navigation commits visibly or finishes without error, so a blank or
        // half-drawn page is never shown.
        platformWebView.visibility = View.INVISIBLE
        loadErrorView.findViewById<View>(R.id.qwennote_lite_webview_retry)
            .setOnClickListener { retryAfterLoadError() }
        addView(
            loadErrorView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ),
        )

        platformWebView.isFocusable = true
        platformWebView.isFocusableInTouchMode = true

        platformWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                onTitleChanged?.invoke(title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress is clamped before it is reported, for example 120 becomes 100 and -5
                // becomes 0.
                onProgressChanged?.invoke(newProgress.coerceIn(0, 100))
            }

            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?,
            ): Boolean {
                // Bridge calls from the page arrive as prompt() with this message.
                if (message != "nuva:exec") return false

                // Answering with an empty string returns the page's prompt() call right away. The
                // real payload travels in defaultValue, together with the page URL.
                result?.confirm("")
                bridge.dispatch(url, defaultValue)
                return true
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                QNWebViewTrace.i(
                    TAG,
                    "[web] ${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})"
                )
                // Returning true marks the message as handled, so it is logged only through
                // QNWebViewTrace.
                return true
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?,
            ): Boolean {
                // The new WebView is never shown. Its client sends the first URL the popup
                // navigates to through handlePopupUrl, which loads it here or opens it externally.
                val transport = resultMsg?.obj as? WebView.WebViewTransport
                    ?: return false
                val popupWebView = WebView(context)
                popupWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?,
                    ): Boolean =
                        handlePopupUrl(popupWebView, request?.url?.toString())

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String?,
                    ): Boolean =
                        handlePopupUrl(popupWebView, url)
                }
                transport.webView = popupWebView
                // Passing the transport back to WebView completes the window creation, and it then
                // starts loading the popup's target URL in popupWebView.
                resultMsg.sendToTarget()
                return true
            }
        }

        if (nuvaScript.isNotEmpty()) {
            addDocumentStartScript(nuvaScript)
        }

        platformWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // Every certificate error is answered with cancel, so the request does not go
                // ahead.
                handler?.cancel()
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                if (mainFrameLoadFailed) return

                // This step and onPageFinished run the same sequence, because either can come
                // first. The commit-visible scripts are injected only once per navigation because
                // of the tracker check.
                preloadedPageTracker?.markReady()
                showWebContent()
                injectDocumentCommitVisibleScripts()
                onNavigationCommittedVisible?.invoke(url)
                onPageCommitVisible?.invoke(url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?,
            ): Boolean {
                // This older overload has no frame information, so the settings are refreshed for
                // every URL that is not handled externally.
                val handled = openExternalUrl(url)
                if (!handled) {
                    updateUserAgent(url)
                    updateDarkMode(url)
                    updateMixedContentMode(url)
                }
                return handled
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                val handled = openExternalUrl(request?.url?.toString())
                // Settings are updated only for main-frame navigations, so a subframe URL cannot
                // change the user agent or dark mode of the page that contains it.
                if (!handled && request?.isForMainFrame == true) {
                    updateUserAgent(request.url?.toString())
                    updateDarkMode(request.url?.toString())
                    updateMixedContentMode(request.url?.toString())
                }
                return handled
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?,
            ): WebResourceResponse? {
                if (request == null) return null
                // Only GET requests are served from offline or local files. Returning null lets
                // the WebView fetch the request itself.
                if (!HTTP_METHOD_GET.equals(request.method, ignoreCase = true)) return null
                val url = request.url ?: return null
                val rangeHeader = request.requestHeaders?.get(RANGE_HEADER)
                return offlineResources.intercept(url, rangeHeader)
                    ?: openLocalResource(url.toString(), rangeHeader)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Resets the per-navigation state in this order: back control, failure flag,
                // loading cover, and the script tracker. Without a DOCUMENT_START_SCRIPT feature,
                // the queued start scripts are run here on every navigation.
                clearSystemBackControl()
                mainFrameLoadFailed = false
                showLoadingCover()
                preloadedPageTracker?.markLoading()
                updateDarkMode(url)
                updateMixedContentMode(url)
                QNWebViewTrace.i(TAG, "[navigation] start host=${url.webHost()}")
                onNavigationStarted?.invoke(url)
                onPageStarted?.invoke(url)
                documentCommitVisibleScriptTracker.onNavigationStarted()
                if (!supportDocStart) {
                    documentStartScripts.forEach { evaluateJs(it, null) }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (mainFrameLoadFailed) {
                    QNWebViewTrace.i(TAG, "[navigation] failed host=${url.webHost()}")
                    return
                }

                preloadedPageTracker?.markReady()
                showWebContent()
                injectDocumentCommitVisibleScripts()
                QNWebViewTrace.i(
                    TAG,
                    "[navigation] finish host=${url.webHost()} title=${view?.title.orEmpty()}",
                )
                onNavigationFinished?.invoke(url)
                onPageFinished?.invoke(url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // Subresource errors are ignored, so only a failed main document switches to the
                // error view.
                if (request?.isForMainFrame == true) {
                    handleMainFrameLoadError(
                        url = request.url?.toString(),
                        reason = "web code=${error?.errorCode}",
                    )
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request?.isForMainFrame == true) {
                    handleMainFrameLoadError(
                        url = request.url?.toString(),
                        reason = "http status=${errorResponse?.statusCode}",
                    )
                }
            }
        }
    }

    internal var onNavigationCommittedVisible: ((String?) -> Unit)? = null
    internal var onNavigationStarted: ((String?) -> Unit)? = null
    internal var onNavigationFinished: ((String?) -> Unit)? = null
    internal var onNavigationFailed: ((String?) -> Unit)? = null

    /**
     * A fallback is loaded only when its scheme is http or https. Any other scheme is logged and
     * dropped, so the fallback cannot trigger another external launch.
     */
    private fun loadBrowserFallback(fallbackUrl: String?) {
        if (fallbackUrl.isNullOrBlank()) return
        val fallbackScheme = Uri.parse(fallbackUrl).scheme?.lowercase()
        if (fallbackScheme != HTTP_SCHEME && fallbackScheme != HTTPS_SCHEME) {
            QNWebViewTrace.w(
                TAG,
                "[navigation] ignored non-web fallback scheme=${fallbackScheme.orEmpty()}",
            )
            return
        }
        loadUrl(fallbackUrl)
    }

    /**
     * For intent: URLs, the whole intent is parsed from the URI and given ACTION_VIEW if it has no
     * action. A malformed URI returns null. Any other scheme becomes a plain VIEW intent on the
     * URL.
     */
    private fun createExternalIntent(url: String, scheme: String): Intent? =
        if (scheme == INTENT_SCHEME) {
            try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).also { intent ->
                    if (intent.action.isNullOrEmpty()) {
                        intent.action = Intent.ACTION_VIEW
                    }
                }
            } catch (error: URISyntaxException) {
                QNWebViewTrace.w(TAG, "[navigation] malformed intent url ${error.message}")
                null
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }

    /**
     * Returns false for a blank URL, which leaves the popup free to load it. Otherwise the popup
     * is stopped, and it is destroyed on a later main-loop turn rather than inside its own
     * callback.
     */
    private fun handlePopupUrl(view: WebView, url: String?): Boolean {
        val targetUrl = url?.takeIf { it.isNotBlank() } ?: return false
        if (!openExternalUrl(targetUrl)) {
            loadUrl(targetUrl)
        }
        view.stopLoading()
        mainHandler.post { view.destroy() }
        return true
    }

    /**
     * onReceivedError and onReceivedHttpError can both fire for the same document. Only the first
     * call marks the failure, reports it and logs it.
     */
    private fun handleMainFrameLoadError(url: String?, reason: String?) {
        if (mainFrameLoadFailed) return
        mainFrameLoadFailed = true
        preloadedPageTracker?.markFailed()
        showLoadError()
        onNavigationFailed?.invoke(url)
        QNWebViewTrace.w(TAG, "[navigation] load failed host=${url.webHost()} reason=$reason")
    }

    private fun injectDocumentCommitVisibleScripts() {
        if (!documentCommitVisibleScriptTracker.shouldInject()) return
        documentCommitVisibleScripts.forEach { evaluateJs(it, null) }
    }

    /**
     * Returns true whenever the URL has a non-web scheme, even when no intent could be built or no
     * app took it, so the WebView never tries to load such a URL itself.
     */
    private fun openExternalUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false

        val scheme = Uri.parse(url).scheme?.lowercase().orEmpty()
        if (scheme.isEmpty() || scheme in WEBVIEW_SCHEMES) return false

        val intent = createExternalIntent(url, scheme) ?: return true
        // The fallback URL is taken out of the extras before launch, so the target app never
        // receives it. It is used only if the launch throws.
        val fallbackUrl = intent.getStringExtra(BROWSER_FALLBACK_URL)
        intent.removeExtra(BROWSER_FALLBACK_URL)
        // Adding BROWSABLE and clearing any component or selector from the URL means only the code
        // below can pin a target, and only within this app.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        val localTarget = resolveLocalSchemeActivity(intent, scheme)
        if (localTarget != null) {
            intent.component = localTarget
            intent.setPackage(localTarget.packageName)
        }
        // A context that is not an Activity cannot start an activity without a new task, so the
        // flag is added in that case.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            context.startActivity(intent)
            QNWebViewTrace.i(
                TAG,
                "[navigation] scheme=$scheme route=${if (localTarget == null) "external" else "local"} package=${intent.`package`.orEmpty()}",
            )
        } catch (error: ActivityNotFoundException) {
            QNWebViewTrace.e(TAG, "[navigation] external app unavailable scheme=$scheme")
            loadBrowserFallback(fallbackUrl)
        } catch (error: SecurityException) {
            QNWebViewTrace.e(TAG, "[navigation] external app rejected scheme=$scheme")
            loadBrowserFallback(fallbackUrl)
        }
        return true
    }

    /**
     * Resolves a copy of the intent restricted to this app's package. Intent: URLs are never
     * pinned. A match is used only if isCurrentPackageSchemeTarget accepts its package and class.
     */
    private fun resolveLocalSchemeActivity(intent: Intent, scheme: String): ComponentName? {
        if (scheme == INTENT_SCHEME) return null
        val query = Intent(intent).apply { `package` = context.packageName }
        val resolved = context.packageManager.resolveActivity(
            query,
            PackageManager.MATCH_DEFAULT_ONLY,
        )?.activityInfo ?: return null
        if (!isCurrentPackageSchemeTarget(context.packageName, resolved.packageName, resolved.name)) {
            return null
        }
        return ComponentName(resolved.packageName, resolved.name)
    }

    /**
     * Serves a registered file, honoring a byte range if one is given. For example, with 1000
     * bytes and a range that parseByteRange reads as 200..499, the response is a 206 with
     * Content-Length 300 and Content-Range bytes 200-499/1000. Without a range, it is a 200 for
     * bytes 0..999. An empty file gives Content-Length 0.
     */
    private fun openLocalResource(url: String, rangeHeader: String?): WebResourceResponse? {
        val file = localResources[url]?.takeIf(File::isFile) ?: return null
        val length = file.length()
        val range = parseByteRange(rangeHeader, length)
        val start = range?.start ?: 0L
        val end = range?.end ?: (length - 1).coerceAtLeast(0L)
        val contentLength = if (length == 0L) 0L else end - start + 1
        val stream = FileInputStream(file)
        // Seeking the channel skips the bytes before the range start, and LimitedInputStream then
        // stops after contentLength bytes.
        if (start > 0L) stream.channel.position(start)
        val headers = mutableMapOf(
            "Accept-Ranges" to "bytes",
            "Content-Length" to contentLength.toString(),
        )
        if (range != null) headers["Content-Range"] = "bytes $start-$end/$length"
        val mimeType = QNWebMimeTypes.INSTANCE.of(file.name)
        return WebResourceResponse(
            mimeType.mimeType,
            mimeType.encoding,
            if (range == null) 200 else 206,
            if (range == null) "OK" else "Partial Content",
            headers,
            LimitedInputStream(stream, contentLength),
        )
    }

    private fun showLoadError() {
        platformWebView.visibility = View.INVISIBLE
        loadErrorView.visibility = View.VISIBLE
    }

    private fun retryAfterLoadError() {
        // Reloads the current URL after restoring its user agent, with the cover hiding the error
        // view until the new attempt commits or fails.
        updateUserAgent(platformWebView.url)
        showLoadingCover()
        platformWebView.reload()
    }

    private fun showLoadingCover() {
        platformWebView.visibility = View.INVISIBLE
        loadErrorView.visibility = View.GONE
    }

    private fun showWebContent() {
        loadErrorView.visibility = View.GONE
        platformWebView.visibility = View.VISIBLE
    }

    /**
     * Prefers algorithmic darkening and falls back to the deprecated force-dark setting. When
     * neither feature is supported, the setting is left unchanged.
     */
    private fun updateDarkMode(url: String?) {
        val shouldForceDark = LiteWebViewUrlConfig.parse(url.orEmpty()).supportsDarkMode
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                platformWebView.settings,
                shouldForceDark,
            )
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            @Suppress("DEPRECATION")
            WebSettingsCompat.setForceDark(
                platformWebView.settings,
                if (shouldForceDark) {
                    WebSettingsCompat.FORCE_DARK_AUTO
                } else {
                    WebSettingsCompat.FORCE_DARK_OFF
                },
            )
        }
    }

    private fun updateMixedContentMode(url: String?) {
        platformWebView.settings.mixedContentMode =
            if (allowsTermsMixedContent(url)) {
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            } else {
                WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
    }

    private fun updateUserAgent(url: String?) {
        val userAgent = resolveMinutesWebUserAgent(
            url,
            systemUserAgent,
            LiteRPC.getInstance().userAgent(),
        )
        // The write is skipped when the resolved agent already matches.
        if (platformWebView.settings.userAgentString != userAgent) {
            platformWebView.settings.userAgentString = userAgent
        }
    }

    fun canGoBack(): Boolean = platformWebView.canGoBack()

    /**
     * The tracker's state can be claimed only once: it is dropped after a successful claim, so
     * later navigations stop updating it.
     */
    internal fun claimPreloadedPage(url: String): PreloadedPageState? =
        preloadedPageTracker
            ?.claim(url)
            ?.also { preloadedPageTracker = null }

    internal fun clearSystemBackControl() {
        systemBackControl.clear()
    }

    internal fun controlSystemBack(primary: () -> Unit, fallback: () -> Unit) {
        systemBackControl.replace(primary, fallback)
    }

    /**
     * Blank scripts are ignored. A script added after the current navigation's injection is also
     * run immediately, so the page already shown gets it too. It is then kept for every later
     * navigation.
     */
    fun addDocumentCommitVisibleScript(script: String) {
        if (script.isBlank()) return
        documentCommitVisibleScripts += script
        if (documentCommitVisibleScriptTracker.hasInjectedCurrentNavigation()) {
            evaluateJs(script, null)
        }
    }

    fun addDocumentStartScript(script: String) {
        if (script.isBlank()) return
        if (supportDocStart) {
            // The script is registered for all origins, and the WebView then runs it before page
            // scripts on every later document.
            WebViewCompat.addDocumentStartJavaScript(platformWebView, script, setOf("*"))
        } else {
            documentStartScripts += script
        }
    }

    fun addJsApi(method: String, handler: JsApiHandler) {
        bridge.register(method, handler)
    }

    /**
     * Clears the resource maps so the mirror URLs stop resolving. It also clears the back control
     * and releases the bridge before detaching and destroying the WebView.
     */
    fun destroy() {
        preloadedPageTracker = null
        localResources.clear()
        localResourceUrls.clear()
        clearSystemBackControl()
        bridge.release()
        removeView(platformWebView)
        platformWebView.destroy()
    }

    fun dispatchEvent(type: String, detail: JSONObject? = null) {
        QNWebViewTrace.i(TAG, "dispatchEvent type=$type data=$detail")
        evaluateJs(buildDispatchEventScript(type, detail), null)
    }

    /**
     * WebView calls must run on the main thread, so a call from any other thread is posted to the
     * main looper and runs later.
     */
    fun evaluateJs(
        js: String,
        callback: ValueCallback<String>?,
    ) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            platformWebView.evaluateJavascript(js, callback)
        } else {
            mainHandler.post { platformWebView.evaluateJavascript(js, callback) }
        }
    }

    fun goBack() {
        val backForwardList = platformWebView.copyBackForwardList()
        if (backForwardList.currentIndex > 0) {
            // Before going back, the user agent is switched to the one resolved for the previous
            // history entry, so that entry loads with the matching agent.
            updateUserAgent(backForwardList.getItemAtIndex(backForwardList.currentIndex - 1).url)
        }
        platformWebView.goBack()
    }

    internal fun handleSystemBack(): Boolean = systemBackControl.handleSystemBack()

    /**
     * Both overloads follow the same path. A URL that is opened externally leaves the current page
     * and its settings untouched. Otherwise the settings are updated and the cover is shown before
     * loading starts.
     */
    fun loadUrl(url: String, headers: Map<String, String>) {
        QNWebViewTrace.i(TAG, "loadUrl url=$url headerKeys=${headers.keys.joinToString()}")
        if (!openExternalUrl(url)) {
            updateUserAgent(url)
            updateDarkMode(url)
            updateMixedContentMode(url)
            showLoadingCover()
            platformWebView.loadUrl(url, headers)
        }
    }

    fun loadUrl(url: String) {
        QNWebViewTrace.i(TAG, "loadUrl url=$url")
        if (!openExternalUrl(url)) {
            updateUserAgent(url)
            updateDarkMode(url)
            updateMixedContentMode(url)
            showLoadingCover()
            platformWebView.loadUrl(url)
        }
    }

    /**
     * The callback receives the request id once the WebView has drawn the state that was current
     * when this was called.
     */
    internal fun notifyWhenCurrentVisualStateReady(
        requestId: Long,
        callback: (Long) -> Unit,
    ) {
        platformWebView.postVisualStateCallback(
            requestId,
            object : WebView.VisualStateCallback() {
                override fun onComplete(sentRequestId: Long) = callback(sentRequestId)
            },
        )
    }

    /**
     * The tracker is created before the load, so the callbacks of this navigation report into it.
     */
    internal fun preloadPage(url: String) {
        preloadedPageTracker = PreloadedPageTracker(url)
        loadUrl(url)
    }

    fun publishChannel(
        channel: String,
        type: String,
        data: JSONObject,
        persistent: Boolean = false,
    ) {
        bridge.channel.emit(channel, type, data, persistent)
    }

    /**
     * 将本地文件登记为当前 WebView 内可加载的临时资源，并返回其镜像 URL。
     */
    fun registerLocalResource(filePath: String): String {
        // Returns an empty string for anything that is not an existing regular file. A file that
        // is already registered, matched by canonical path, gets the same URL back.
        val file = File(filePath)
        if (!file.isFile) return ""

        val canonicalPath = file.canonicalPath
        localResourceUrls[canonicalPath]?.let { return it }

        // Keeps only lowercase letters and digits of the extension in the URL, for example a.JP-G
        // gives a URL ending in .jpg. No extension gives a bare UUID.
        val extension = file.extension.lowercase().replace(Regex("[^a-z0-9]"), "")
        val fileName = if (extension.isEmpty()) "" else ".$extension"
        val resourceUrl = "$LOCAL_RESOURCE_ORIGIN/${UUID.randomUUID()}$fileName"
        localResources[resourceUrl] = file
        // If another thread registered the same path first, putIfAbsent returns that thread's URL,
        // so both callers get the same URL for the file.
        return localResourceUrls.putIfAbsent(canonicalPath, resourceUrl) ?: resourceUrl
    }

    fun removeJsApi(method: String): JsApiHandler? = bridge.unregister(method)

    fun requestPermissions(
        permissions: Array<String>,
        rationale: CharSequence? = null,
        callback: PermissionResultCallback,
    ) {
        // Without a delegate, the callback is told that the request failed and that every
        // requested permission was denied.
        permissionDelegate
            ?.requestPermissions(permissions, rationale, callback)
            ?: callback.onResult(
                false,
                permissions.associateWith { false },
            )
    }

    /**
     * Accepts either a mirror URL or a registered file path, and returns the canonical path of the
     * file behind it. It returns null if nothing is registered, the file has gone, or resolving
     * the canonical path throws an IOException.
     */
    fun resolveLocalResource(filePath: String): String? =
        try {
            val file =
                localResources[filePath] ?: File(filePath)
                    .takeIf(File::isFile)
                    ?.let { localResourceUrls[it.canonicalPath] }
                    ?.let(localResources::get)
            file?.takeIf(File::isFile)?.canonicalPath
        } catch (error: IOException) {
            null
        }

    fun setPageBackgroundColor(color: Int) {
        setBackgroundColor(color)
        platformWebView.setBackgroundColor(color)
    }

    fun start() {
        bridge.start()
    }

    fun startActivityForResult(intent: Intent, callback: ActivityResultCallback) {
        val delegate = activityLauncherDelegate
        if (delegate == null) {
            // Without a launcher delegate, the callback receives 0, the value of
            // Activity.RESULT_CANCELED, and no data.
            callback.onResult(0, null)
            return
        }
        delegate.startActivityForResult(intent, callback)
    }

    fun stop() {
        bridge.stop()
    }

    fun subscribeChannel(channel: String, type: String, listener: ChannelEventListener) {
        bridge.channel.observe(channel, type, listener)
    }

    fun unsubscribeChannel(channel: String, type: String) {
        bridge.channel.unobserve(channel, type)
    }

    /**
     * Reads the URL straight from the platform WebView, so while a navigation is in progress it
     * reflects what that view reports.
     */
    val url: String?
        get() = platformWebView.getUrl()
}
