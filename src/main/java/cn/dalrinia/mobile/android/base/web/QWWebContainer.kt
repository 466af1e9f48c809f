/*
 * Wraps one Android WebView and configures it according to a Profile: the constructor may give it
 * its own named browser profile, then applies settings and installs the clients that fit that
 * profile. The load methods each accept only their own profile and an open container, and often
 * need a caller-supplied listener to approve the URL first. NavigationClient routes every
 * navigation, intercepted request, page lifecycle callback and error to the listener set for the
 * profile, and uses the shared loadFailed, rendererGone and closed flags to report each load's
 * outcome once. close() tears everything down once: it drops listeners, closes popups, destroys
 * the WebView and deletes the profile's storage. The companion factories check WebView features,
 * remove leftover profiles once per process and return the configured container, or null where
 * they catch a creation failure.
 */
package cn.dalrinia.mobile.android.base.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.ProfileStore
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.WebViewProfiles
import cn.dalrinia.mobile.android.base.logging.Log
import unnamed.toLogAttributes
import java.io.ByteArrayInputStream
import java.util.UUID
import unnamed.OfficeJavascriptBridge
import unnamed.ScriptedHtmlSandbox
import unnamed.QWWidgetDocument as WidgetDocument
import unnamed.WidgetEvent
import cn.dalrinia.mobile.android.base.web.WebDocumentReceiptLoader as EmbeddedWebsiteDocument

/**
 * Every listener is a nullable var so that close() can drop it and any callback that arrives later
 * finds nothing to call. A listener the caller leaves null usually makes the matching check
 * refuse: for example, a null navigationListener turns each WEBSITE navigation decision into
 * false.
 */
internal class QWWebContainer(
    context: Context,
    private val profile: Profile,
    private val pageMode: QWWebPageMode? = null,
    private var pageEventListener: ((QWWebPageEvent) -> Unit)? = null,
    private var officeUrlFilter: ((String) -> Boolean)? = null,
    private var officeEventListener: ((QWOfficeWebEvent) -> Unit)? = null,
    private var navigationListener: ((String, QWWebNavigationContext) -> Boolean)? = null,
    private var popupListener: ((String) -> Unit)? = null,
    private var authorizationListener: ((String, Boolean) -> Boolean)? = null,
    private var authorizationFailureListener: ((QWAuthorizationWebFailure) -> Unit)? = null,
    private var authorizationCloseCallback: (() -> Unit)? = null,
    private var authorizationEventListener: ((QWAuthorizationPageEvent, String?) -> Unit)? = null,
    private var widgetListener: ((WidgetEvent) -> Unit)? = null,
    private val isolated: Boolean = false,
    private var pageDecisionListener: ((String, Boolean) -> Boolean)? = null,
    @Volatile private var resourceInterceptor: ((String) -> Boolean)? = null,
    private var customerNavListener: ((String) -> Boolean)? = null,
    private var customerServiceListener: ((QWCustomerServiceWebEvent) -> Unit)? = null,
    private val customerService: Boolean = false,
    private val textScale: QWWebTextScale = QWWebTextScale.FOLLOW_SYSTEM
) : AutoCloseable {
    /**
     * The profile is fixed at construction and selects the JavaScript and storage settings, the
     * chrome client, the request filter and the navigation rule used in shouldOverrideNavigation.
     */
    enum class Profile {
        WEB_PAGE,
        HTML,
        MARKDOWN,
        OFFICE,
        WEBSITE,
        POPUP,
        AUTHORIZATION,
        WIDGET,
        SCRIPTED_HTML,
        SCRIPTED_HTML_PREVIEW_PROCESS
    }

    /**
     * previewProcess holds only for SCRIPTED_HTML_PREVIEW_PROCESS, while scriptedHtml holds for
     * both scripted profiles. The sandbox rules use scriptedHtml; the no-cache setting, quiet
     * logging and preview storage release use previewProcess.
     */
    private val previewProcess = profile == Profile.SCRIPTED_HTML_PREVIEW_PROCESS
    private val scriptedHtml = profile == Profile.SCRIPTED_HTML || previewProcess

    /**
     * Used to move listener calls from callbacks that are not on the main thread, such as request
     * interception and the office bridge, onto the main thread. close() also clears everything
     * still queued on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volatile because shouldInterceptRequest reads it on a WebView background thread.
     */
    @Volatile
    private var closed = false
    /**
     * Created on the first loadWidget call and reused by later calls; close() closes it and sets
     * it to null.
     */
    private var widgetDocument: WidgetDocument? = null
    /**
     * Volatile for the same reason as closed. While it is set, the document reports its own page
     * events, and the generic start, error and failure paths step back.
     */
    @Volatile
    private var websiteDocument: EmbeddedWebsiteDocument? = null
    /**
     * Set by evaluateJsFlag and cleared by evaluateJsValidity and loadArtifactShell.
     * ScriptedHtmlSandbox.allowsUrl receives it, so the same URL can get a different decision
     * depending on which script ran last.
     */
    @Volatile
    private var scriptPending = false
    /**
     * Marks the current load as already failed, so handleLoadFailure and logCustomerLoadFailure
     * act at most once per load. New loads and onPageStarted reset it.
     */
    private var loadFailed = false
    /**
     * Once the renderer has exited, methods that would drive the dead view return early, and
     * close() skips the client and stop steps.
     */
    private var rendererGone = false
    /**
     * Set only by logTeardownFailure in the preview process. close() passes its inverse to
     * QWHtmlPreviewProcessStorage.releaseStorage.
     */
    private var teardownFailed = false
    /**
     * Recorded in onPageStarted only when an authorization event listener exists. VISIBLE and
     * FINISHED events are sent only for a URL equal to it.
     */
    private var currentUrl: String? = null
    /**
     * Child POPUP containers created by onCreateWindow. They stay here until they deliver their
     * URL, or until this container closes them.
     */
    private val popupWindows = linkedSetOf<QWWebContainer>()

    /**
     * Created before init, so the profile assignment in init is the first thing done with this
     * WebView.
     */
    val webView = WebView(context)
    /**
     * The per-container storage profile. It exists only for profiles that received a generated
     * name in init, and stays null for every other container, including the preview process.
     */
    private var siteStorage: androidx.webkit.Profile? = null

    /**
     * A WEBSITE container built with isolated = false gets no profile here, so siteStorage stays
     * null and both setCookie and loadEmbeddedWebsite report false for it.
     */
    init {
        // Widgets, scripted previews and isolated site containers get their own throwaway profile.
        if (profile == Profile.WIDGET || profile == Profile.SCRIPTED_HTML ||
            isolated && (profile == Profile.WEBSITE || profile == Profile.POPUP ||
                    profile == Profile.AUTHORIZATION)
        ) {
            // The name prefix chosen here matches the prefixes that createWidget and
            // cleanupIsolatedProfiles delete later, and the random UUID keeps each container's
            // storage separate from any other container's.
            try {
                if (profile == Profile.WIDGET) {
                    WebViewProfiles.setProfile(webView, "qw-widget-" + UUID.randomUUID())
                } else if (profile == Profile.SCRIPTED_HTML) {
                    WebViewProfiles.setProfile(webView, "qw-html-preview-" + UUID.randomUUID())
                } else {
                    WebViewProfiles.setProfile(webView, "qw-website-" + UUID.randomUUID())
                }
                siteStorage = WebViewProfiles.getProfile(webView)
            } catch (exception: RuntimeException) {
                // close() has not been called yet, so the WebView is destroyed directly before the
                // exception is rethrown. Factories that catch RuntimeException turn this into
                // null.
                runTeardownStep("profile_init") { webView.destroy() }
                throw exception
            }
        }
        // If settings or clients fail, close() releases the WebView and any profile that was just
        // created before the error is rethrown. LinkageError is caught too, for example when a
        // WebView provider lacks a method.
        try {
            applySettings()
            installClients()
        } catch (exception: RuntimeException) {
            close()
            throw exception
        } catch (error: LinkageError) {
            close()
            throw error
        }
    }

    fun getView(): View = webView

    /**
     * Only a plain WEB_PAGE container that is not for customer service accepts this load, and only
     * for URLs that pass isSecureExternalUrl. Resetting loadFailed lets the new load report its
     * own failure.
     */
    fun loadWebPageUrl(url: String): Boolean {
        if (closed || profile != Profile.WEB_PAGE || customerService || !isSecureExternalUrl(url)) {
            return false
        }
        loadFailed = false
        webView.loadUrl(url)
        return true
    }

    /**
     * The URL must be approved by pageDecisionListener, called with true as its second argument.
     * closed is checked again afterwards because the listener itself may have closed this
     * container.
     */
    fun loadCustomerUrl(url: String): Boolean {
        if (closed || profile != Profile.WEB_PAGE || !customerService) return false
        val allowed = pageDecisionListener?.invoke(url, true) ?: false
        if (!allowed || closed) return false
        loadFailed = false
        webView.loadUrl(url)
        return true
    }

    /**
     * Approval comes from authorizationListener, called with true as its second argument; a
     * missing listener means the URL is refused.
     */
    fun loadAuthorizationUrl(url: String): Boolean {
        if (closed || profile != Profile.AUTHORIZATION) return false
        val allowed = authorizationListener?.invoke(url, true) ?: false
        if (!allowed) return false
        webView.loadUrl(url)
        return true
    }

    /**
     * OFFICE navigation always lets OFFICE_SHELL_URL through, so this shell can load without
     * officeUrlFilter.
     */
    fun loadOfficeShell() {
        if (closed || profile != Profile.OFFICE) return
        webView.loadUrl(OFFICE_SHELL_URL)
    }

    /**
     * A container accepts only one embedded document: a second call returns false while
     * websiteDocument is set. The call also needs the scripted-HTML features, an origin parsed
     * from sourceUrl, navigationListener approval of the html itself in the CURRENT_FRAME context,
     * and an isolated siteStorage.
     */
    fun loadEmbeddedWebsite(
        html: String,
        trustedBaseUrl: String,
        sourceUrl: String
    ): Boolean {
        if (closed || profile != Profile.WEBSITE || websiteDocument != null ||
            !supportsScriptedHtml()
        ) return false
        val origin = EmbeddedWebsiteDocument.companion.originOf(sourceUrl) ?: return false
        val canStart = navigationListener?.invoke(
            html,
            QWWebNavigationContext.CURRENT_FRAME
        ) == true
        if (!canStart) return false
        val storage = siteStorage ?: return false
        // Third-party cookies are enabled on this container's own profile cookie manager, not on
        // the global CookieManager.
        storage.cookieManager.setAcceptThirdPartyCookies(webView, true)
        val document = EmbeddedWebsiteDocument(
            webView,
            origin,
            trustedBaseUrl,
            { navigationListener?.invoke(it, QWWebNavigationContext.PREVIEW_DOCUMENT) == true },
            { event ->
                if (!closed) {
                    // Every event except STARTED and FINISHED marks the load as failed. For
                    // example, FAILED sets loadFailed to true, and a following FINISHED sets it
                    // back to false.
                    loadFailed =
                        event != QWWebPageEvent.STARTED && event != QWWebPageEvent.FINISHED
                    pageEventListener?.invoke(event)
                }
            }
        )
        // Assigned before loading starts, so navigation and interception callbacks raised during
        // loadReceiptPage already see the document.
        websiteDocument = document
        return document.loadReceiptPage(html)
    }

    fun loadHtml(html: String) {
        if (closed || (profile != Profile.HTML && profile != Profile.MARKDOWN)) return
        // A null base URL is passed, and shouldInterceptRequest blocks every request for HTML and
        // MARKDOWN, so only the given markup is shown.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    /**
     * Unlike loadEmbeddedWebsite, this needs no isolated storage; it only needs navigationListener
     * approval in the CURRENT_FRAME context.
     */
    fun loadWebsiteUrl(url: String): Boolean {
        if (closed || profile != Profile.WEBSITE) return false
        val allowed = navigationListener?.invoke(url, QWWebNavigationContext.CURRENT_FRAME) ?: false
        if (!allowed) return false
        loadFailed = false
        webView.loadUrl(url)
        return true
    }

    /**
     * Loads a fixed shell page whose content fills a sandboxed iframe. scriptPending is reset
     * because the earlier page's script state no longer applies.
     */
    fun loadArtifactShell() {
        if (closed || rendererGone || !scriptedHtml) return
        scriptPending = false
        webView.loadDataWithBaseURL(
            null,
            "<!doctype html><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><meta name=\"referrer\" content=\"no-referrer\"><style>html,body,iframe{margin:0;width:100%;height:100%;border:0;overflow:auto}iframe{display:block}</style><body><iframe id=\"artifact\" title=\"HTML\" sandbox=\"allow-scripts\" referrerpolicy=\"no-referrer\"></iframe></body>",
            "text/html",
            "UTF-8",
            null
        )
    }

    fun loadWidget(html: String, revision: String?, appId: String, token: String): Boolean {
        if (closed || profile != Profile.WIDGET) return false
        // The callback drops events once the container is closed, because the document can outlive
        // close() until its own close step runs.
        val document = widgetDocument ?: WidgetDocument(webView) { event ->
            if (!closed) widgetListener?.invoke(event)
        }.also { widgetDocument = it }
        return document.install(html, revision, appId, token)
    }

    /**
     * An unaccepted MIME type gets false at once, during this call. Otherwise the result arrives
     * later. evaluateJavascript reports a JSON string, so only a script result of boolean true
     * compares equal to "true". When the container is closed, the renderer has exited or the
     * profile is not scripted, the callback is never invoked at all.
     */
    fun evaluateJsValidity(mimeType: String, b: (Boolean) -> Unit) {
        if (closed || rendererGone || !scriptedHtml) return
        if (!ScriptedHtmlSandbox.accepts(mimeType)) {
            b(false)
            return
        }
        scriptPending = false
        webView.evaluateJavascript(ScriptedHtmlSandbox.validityScript(mimeType), ValueCallback {
            if (!closed && !rendererGone) b(it == "true") })
    }

    fun evaluateJsFlag(mimeType: String, b: (Boolean) -> Unit) {
        if (closed || rendererGone || !scriptedHtml) return
        // scriptPending is set before the script runs, so requests that the script triggers are
        // checked by allowsUrl in the pending state.
        scriptPending = true
        webView.evaluateJavascript(ScriptedHtmlSandbox.flagScript(mimeType), ValueCallback {
            if (!closed && !rendererGone) b(it == "true")
        })
    }

    /**
     * Only WEBSITE, POPUP and AUTHORIZATION containers that have their own storage profile can set
     * cookies, and they use that profile's cookie manager. Any other case reports false at once.
     */
    fun setCookie(
        name: String,
        body: String,
        b: (Boolean) -> Unit
    ) {
        val storage = siteStorage
        if (closed || storage == null || profile !in listOf(
                Profile.WEBSITE,
                Profile.POPUP,
                Profile.AUTHORIZATION
            )
        ) {
            b(false)
            return
        }
        storage.cookieManager.setCookie(name, body, ValueCallback {
            if (!closed) b(it)
        })
    }

    fun goBackIfPossible(): Boolean {
        if (closed || profile != Profile.WEB_PAGE || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    /**
     * An embedded document handles its own retry regardless of profile. Otherwise only WEBSITE
     * reloads, and only when navigationListener approves the current URL again. Loading stops
     * before loadFailed is cleared, so a late error from the old load cannot mark the reload as
     * failed.
     */
    fun reload(): Boolean {
        val document = websiteDocument
        if (document != null) return document.retry()
        val url = webView.url ?: return false
        if (!closed && profile == Profile.WEBSITE &&
            navigationListener?.invoke(url, QWWebNavigationContext.CURRENT_FRAME) == true
        ) {
            webView.stopLoading()
            loadFailed = false
            webView.reload()
            return true
        }
        return false
    }

    /**
     * Reports a load failure at most once per load. Example: an OFFICE container gets only
     * officeEventListener FAILED; a customer-service WEB_PAGE gets pageEventListener FAILED, if
     * set, and then customerServiceListener LOAD_FAILED.
     */
    fun handleLoadFailure() {
        if (closed || loadFailed || rendererGone) return
        loadFailed = true
        widgetDocument?.expire()
        // Checked again after expire so that nothing more happens if the container was closed
        // while expire ran.
        if (closed) return
        webView.stopLoading()
        // An embedded document reports the failure through its own event path, which also keeps
        // loadFailed in step with it.
        val document = websiteDocument
        if (document != null) {
            document.reportEvent(QWWebPageEvent.FAILED)
        } else {
            if (profile == Profile.WEB_PAGE || profile == Profile.WEBSITE ||
                profile == Profile.AUTHORIZATION || scriptedHtml
            ) {
                pageEventListener?.invoke(QWWebPageEvent.FAILED)
            }
        }
        if (profile == Profile.OFFICE) officeEventListener?.invoke(
            QWOfficeWebEvent.FAILED
        )
        if (customerService && profile == Profile.WEB_PAGE) {
            customerServiceListener?.invoke(QWCustomerServiceWebEvent.LOAD_FAILED)
        }
    }

    /**
     * Idempotent: the first call sets closed before anything else, so a nested or repeated call
     * returns at once. Listeners are cleared before documents and popups close, so callbacks
     * raised during teardown reach no caller.
     */
    override fun close() {
        if (closed) return
        closed = true
        pageEventListener = null
        widgetListener = null
        runTeardownStep("widget_document") { widgetDocument?.close() }
        widgetDocument = null
        runTeardownStep("website_document") { websiteDocument?.close() }
        websiteDocument = null
        officeEventListener = null
        officeUrlFilter = null
        navigationListener = null
        popupListener = null
        authorizationListener = null
        authorizationFailureListener = null
        authorizationCloseCallback = null
        authorizationEventListener = null
        currentUrl = null
        pageDecisionListener = null
        resourceInterceptor = null
        customerNavListener = null
        customerServiceListener = null
        // Iterates over a copy, so the set is not changed while it is being walked.
        popupWindows.toList().forEach { popup ->
            popup.close()
        }
        popupWindows.clear()
        // Drops every queued post, such as a pending popup URL delivery or an office bridge event.
        mainHandler.removeCallbacksAndMessages(null)
        if (profile == Profile.OFFICE) {
            runTeardownStep("bridge") {
                webView.removeJavascriptInterface(JAVASCRIPT_BRIDGE_NAME)
            }
        }
        // A view whose renderer has exited skips these calls but is still detached and destroyed
        // below.
        if (!rendererGone) {
            // A plain WebViewClient replaces NavigationClient, so late callbacks no longer run
            // this container's navigation logic.
            runTeardownStep("client") { webView.webViewClient = WebViewClient() }
            runTeardownStep("chrome_client") { webView.webChromeClient = null }
            runTeardownStep("stop") { webView.stopLoading() }
            if (previewProcess) {
                runTeardownStep("cache") { webView.clearCache(true) }
            }
        }
        runTeardownStep("detach") { (webView.parent as? ViewGroup)?.removeView(webView) }
        runTeardownStep("destroy") { webView.destroy() }
        // Storage and cookies are cleared after the view is destroyed. The profile itself is
        // deleted only inside the cookie-removal callback, so the deletion runs after cookie
        // clearing has finished.
        siteStorage?.let { storage ->
            runTeardownStep("site_storage") { storage.webStorage.deleteAllData() }
            runTeardownStep("site_cookie") {
                storage.cookieManager.removeAllCookies { _ ->
                    runTeardownStep("site_profile") {
                        ProfileStore.getInstance().deleteProfile(storage.name)
                    }
                }
            }
        }
        siteStorage = null
        // Passes true only when no teardown step failed, because logTeardownFailure records each
        // failure in teardownFailed.
        if (previewProcess) {
            QWHtmlPreviewProcessStorage.releaseStorage(!teardownFailed)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun applySettings() {
        val settings = webView.settings
        // The when covers every Profile with no else, so adding a profile forces a JavaScript
        // decision for it. Example: WEB_PAGE in STATIC_HTTPS mode gets neither JavaScript nor DOM
        // storage, while every other page mode gets both.
        settings.javaScriptEnabled = when (profile) {
            Profile.HTML,
            Profile.POPUP -> false
            Profile.WEB_PAGE -> pageMode != QWWebPageMode.STATIC_HTTPS
            Profile.WIDGET,
            Profile.SCRIPTED_HTML,
            Profile.MARKDOWN,
            Profile.OFFICE,
            Profile.WEBSITE,
            Profile.AUTHORIZATION,
            Profile.SCRIPTED_HTML_PREVIEW_PROCESS -> true
        }
        settings.domStorageEnabled = profile == Profile.WEBSITE ||
                profile == Profile.AUTHORIZATION ||
                (profile == Profile.WEB_PAGE && pageMode != QWWebPageMode.STATIC_HTTPS)
        // File and content access are off for every profile, including HTML and MARKDOWN, which
        // use a null base URL.
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.javaScriptCanOpenWindowsAutomatically = false
        // onCreateWindow in WebChromeClient is called only when multiple windows are supported, so
        // this decides which containers can create popups.
        settings.setSupportMultipleWindows(
            profile == Profile.WEBSITE || profile == Profile.AUTHORIZATION || customerService
        )
        settings.databaseEnabled = false
        // Authorization and preview-process pages neither use the HTTP cache nor save form data.
        if (profile == Profile.AUTHORIZATION || previewProcess) {
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.saveFormData = false
        }
        // Keyed on the failure listener, so only containers built with createAuthorization get
        // wide-viewport zoom; createAuthorizationWindow containers do not.
        if (authorizationFailureListener != null) {
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
        }
        // A null percent keeps the WebView's default text zoom.
        textScale.textZoomPercent?.let { settings.textZoom = it.toInt() }
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // The preview process has no storage profile of its own, so the global CookieManager is
        // configured for this view instead.
        if (previewProcess) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false)
            webView.clearCache(true)
        }
    }

    /**
     * The branches below assign the chrome client in sequence, so a later branch overrides an
     * earlier one. For example, a scripted profile ends with FileChooserRejector.
     */
    private fun installClients() {
        webView.webViewClient = NavigationClient()
        if (profile == Profile.WEBSITE) {
            webView.webChromeClient = WebsiteWindowClient()
        }
        if (customerService && profile == Profile.WEB_PAGE) {
            webView.webChromeClient = WebsiteWindowClient(customerMode = true)
        }
        if (scriptedHtml) {
            webView.webChromeClient = FileChooserRejector()
        }
        if (profile == Profile.AUTHORIZATION || profile == Profile.WIDGET) {
            webView.webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMessage: Message
                ): Boolean {
                    // Creating a window counts as the end of the flow when a close callback
                    // exists. Otherwise, as for createAuthorizationWindow and widgets, it is
                    // reported as a load failure. Returning false means no window is created.
                    if (authorizationCloseCallback != null) {
                        if (!closed) authorizationCloseCallback?.invoke()
                    } else {
                        handleLoadFailure()
                    }
                    return false
                }
            }
        }
        if (profile == Profile.OFFICE) {
            // Bridge callbacks are not run on the main thread, so each event is posted to the main
            // handler and dropped if the container has closed by then.
            webView.addJavascriptInterface(
                OfficeJavascriptBridge { event ->
                    mainHandler.post {
                        if (!closed) officeEventListener?.invoke(event)
                    }
                },
                JAVASCRIPT_BRIDGE_NAME
            )
        }
    }


    /**
     * Every navigation check here goes through shouldOverrideNavigation, where true blocks the
     * load. In shouldInterceptRequest, returning null lets the WebView load the request, and an
     * empty response stands in for blocked content.
     */
    private inner class NavigationClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean = shouldOverrideNavigation(
            request.url.toString(),
            isUserGesture = request.isForMainFrame
        )

        /**
         * The older string overload carries no gesture information, so it is treated as a gesture.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            shouldOverrideNavigation(url, isUserGesture = true)

        /**
         * VISIBLE is reported only for the URL recorded in onPageStarted, and only while that load
         * has not failed.
         */
        override fun onPageCommitVisible(view: WebView, url: String?) {
            if (!closed && !loadFailed && url == currentUrl) {
                authorizationEventListener?.invoke(QWAuthorizationPageEvent.VISIBLE, url)
            }
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            // A POPUP container never loads anything: each request gets an empty body, and only
            // main-frame URLs are passed to popupListener on the main thread.
            if (profile == Profile.POPUP) {
                if (request.isForMainFrame) {
                    mainHandler.post { if (!closed) popupListener?.invoke(request.url.toString()) }
                }
                return WebResourceResponse(
                    "text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0))
                )
            }
            // A customer-service main frame loads only when resourceInterceptor returns true and
            // the method is GET. For anything else, such as a POST to an approved URL, the URL is
            // posted to pageDecisionListener and the view receives an empty 204 response.
            if (customerService && profile == Profile.WEB_PAGE && request.isForMainFrame) {
                val url = request.url.toString()
                val allowed = !closed && resourceInterceptor?.invoke(url) == true
                if (allowed && !closed && request.method == "GET") return null
                mainHandler.post { if (!closed) pageDecisionListener?.invoke(url, true) }
                return WebResourceResponse(
                    "text/plain",
                    "UTF-8",
                    204,
                    "No Content",
                    emptyMap(),
                    ByteArrayInputStream(ByteArray(0))
                )
            }
            // Widgets may only load https, data and blob resources outside the placeholder origin.
            if (profile == Profile.WIDGET &&
                (request.url.scheme !in listOf("https", "data", "blob") ||
                        EmbeddedWebsiteDocument.companion.originOf(request.url.toString()) == "https://qw-widget.invalid")
            ) {
                // For example, an http resource or any URL on the placeholder origin gets an empty
                // body, while a data or blob resource passes through.
                return WebResourceResponse(
                    "text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0))
                )
            }
            // Requests to the embedded document's target origin are always answered with an empty
            // body.
            if (websiteDocument?.isTargetOrigin(request.url.toString()) == true) {
                return WebResourceResponse(
                    "text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0))
                )
            }
            if (profile == Profile.HTML || profile == Profile.MARKDOWN) {
                return WebResourceResponse(
                    "text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0))
                )
            }
            // Main-frame loads are left to shouldOverrideNavigation. Frames and subresources pass
            // only when ScriptedHtmlSandbox.allowsUrl accepts them under the current scriptPending
            // value.
            if (scriptedHtml && !request.isForMainFrame &&
                !ScriptedHtmlSandbox.allowsUrl(request.url.toString(), scriptPending)
            ) {
                return WebResourceResponse(
                    "text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0))
                )
            }
            return null
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            // For a widget, only the placeholder origin with or without a trailing slash may
            // start. Any other page start expires the widget document, and widgets send no STARTED
            // event.
            if (profile == Profile.WIDGET) {
                if (url == "https://qw-widget.invalid" ||
                    url == "https://qw-widget.invalid/"
                ) return
                widgetDocument?.let {
                    it.expire()
                    return
                }
                return
            }
            // An embedded document sends its own STARTED event, so the generic one is skipped.
            if (closed || rendererGone || websiteDocument != null) return
            // A new page start clears any failure mark, so this load can report its own outcome.
            loadFailed = false
            if (authorizationEventListener != null) {
                currentUrl = url
                authorizationEventListener?.invoke(QWAuthorizationPageEvent.STARTED, url)
            }
            if (!closed) pageEventListener?.invoke(QWWebPageEvent.STARTED)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            if (profile == Profile.WIDGET) {
                return
            }
            // A customer-service page counts as LOADED only when pageDecisionListener approves the
            // finished URL. Generic FINISHED events are never sent for it.
            if (customerService && profile == Profile.WEB_PAGE) {
                if (closed || loadFailed || url == null) return
                val allowed = pageDecisionListener?.invoke(url, true) ?: false
                if (!allowed || closed) return
                customerServiceListener?.invoke(QWCustomerServiceWebEvent.LOADED)
                return
            }
            // The embedded document is resumed and handles its own completion event.
            websiteDocument?.let { document ->
                document.resume()
                return
            }
            if (closed || rendererGone || loadFailed) return
            // A WEBSITE page is reported finished only after navigationListener accepts its final
            // URL in the PREVIEW_DOCUMENT context.
            if (profile == Profile.WEBSITE) {
                if (url == null) return
                val allowed =
                    navigationListener?.invoke(
                        url,
                        QWWebNavigationContext.PREVIEW_DOCUMENT
                    ) ?: false
                if (!allowed) return
            }
            if (url == currentUrl) {
                authorizationEventListener?.invoke(QWAuthorizationPageEvent.FINISHED, url)
            }
            if (!closed) pageEventListener?.invoke(QWWebPageEvent.FINISHED)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Only main-frame errors count, and none while an embedded document is present. When
            // an authorization failure listener exists it takes the error, so handleLoadFailure is
            // not called.
            if (websiteDocument == null && request.isForMainFrame) {
                if (customerService && profile == Profile.WEB_PAGE) {
                    // Logged before handleLoadFailure because logCustomerLoadFailure is skipped
                    // once loadFailed is set.
                    logCustomerLoadFailure("network", error.errorCode)
                }
                if (!notifyAuthorizationFailure(QWAuthorizationWebFailure.MAIN_FRAME_NETWORK)) {
                    handleLoadFailure()
                }
            }
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            if (websiteDocument == null) {
                // On WEBSITE, main-frame 401 and 403 become their own events and set loadFailed,
                // so later errors for this load are ignored. For example, a 403 sends
                // HTTP_FORBIDDEN only, while a 404 falls through to handleLoadFailure and sends
                // FAILED.
                if (!closed && !loadFailed && profile == Profile.WEBSITE &&
                    request.isForMainFrame &&
                    (errorResponse.statusCode == 401 || errorResponse.statusCode == 403)
                ) {
                    loadFailed = true
                    pageEventListener?.invoke(
                        if (errorResponse.statusCode == 401) {
                            QWWebPageEvent.HTTP_UNAUTHORIZED
                        } else {
                            QWWebPageEvent.HTTP_FORBIDDEN
                        }
                    )
                    return
                }
                if (request.isForMainFrame && errorResponse.statusCode >= 400) {
                    if (customerService && profile == Profile.WEB_PAGE) {
                        logCustomerLoadFailure(
                            cause = "http",
                            code = errorResponse.statusCode
                        )
                    }
                    if (!notifyAuthorizationFailure(QWAuthorizationWebFailure.HTTP_RESPONSE)) {
                        handleLoadFailure()
                    }
                }
            }
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Every certificate error is cancelled first, even when the container is already
            // closed.
            handler.cancel()
            if (closed) return
            if (!previewProcess) Log.warn(
                message = "webview blocked an invalid certificate",
                target = "web",
                fields = toLogAttributes(
                    "cause" to error.primaryError,
                    "impact" to "the page was not rendered",
                    "recovery" to "retry after the site certificate is corrected"
                )
            )
            // A customer-service page fails only when the certificate error belongs to the URL the
            // view is showing, so a subresource error does not fail the page.
            if (customerService && profile == Profile.WEB_PAGE) {
                if (error.url == view.url) handleLoadFailure()
            } else if (!notifyAuthorizationFailure(QWAuthorizationWebFailure.TLS) &&
                websiteDocument == null && profile != Profile.WIDGET
            ) {
                handleLoadFailure()
            }
        }

        override fun onRenderProcessGone(
            view: WebView,
            detail: RenderProcessGoneDetail
        ): Boolean {
            // A customer-service container is closed through the main handler instead of directly.
            // Each handled case returns true to tell the WebView the app has dealt with the
            // renderer exit.
            if (customerService) {
                rendererGone = true
                loadFailed = true
                customerServiceListener?.invoke(QWCustomerServiceWebEvent.RENDERER_EXITED)
                mainHandler.post { close() }
                return true
            }
            if (profile == Profile.WIDGET) {
                rendererGone = true
                widgetDocument?.expire()
                close()
                return true
            }
            // Only the createAuthorization variant, which has a failure listener, handles this
            // case. The container stays open for the caller to close.
            if (profile == Profile.AUTHORIZATION && authorizationFailureListener != null) {
                rendererGone = true
                loadFailed = true
                notifyAuthorizationFailure(QWAuthorizationWebFailure.RENDERER_EXITED)
                return true
            }
            // For every profile not handled above, the WebView receives false, so the renderer
            // exit counts as unhandled.
            if (!scriptedHtml) return false
            if (!previewProcess) Log.warn(
                message = "webview render process gone",
                target = "web",
                fields = toLogAttributes(
                    "cause" to if (detail.didCrash()) "renderer_crashed" else "renderer_reclaimed",
                    "impact" to "the container was destroyed",
                    "recovery" to "retry the preview"
                )
            )
            loadFailed = true
            rendererGone = true
            pageEventListener?.invoke(QWWebPageEvent.FAILED)
            mainHandler.post { close() }
            return true
        }
    }

    /**
     * In customer mode, file choosers and permission requests are refused; otherwise the default
     * WebChromeClient handling runs. onCreateWindow is shared by both modes.
     */
    private inner class WebsiteWindowClient(
        private val customerMode: Boolean = false
    ) : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            if (!customerMode) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
            // Passing null cancels the chooser, and returning true tells the WebView this callback
            // took it.
            filePathCallback.onReceiveValue(null)
            return true
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            if (customerMode) {
                request.deny()
                return
            }
            super.onPermissionRequest(request)
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMessage: Message
        ): Boolean {
            // Only windows opened by a user gesture are created.
            if (closed || !isUserGesture) {
                return false
            }
            val transport = resultMessage.obj as? WebView.WebViewTransport ?: return false
            var popup: QWWebContainer? = null
            return try {
                // The popup never shows content. Its interceptor reports the first main-frame URL
                // through this callback, and only that first URL is acted on.
                var popupUrlDelivered = false
                val deliverPopupUrl: (String) -> Unit = deliver@{ url: String ->
                    if ((!popupUrlDelivered) && !(customerMode && url == "about:blank")) {
                        popupUrlDelivered = true
                        if (!closed) {
                            if (customerMode) {
                                // If customerNavListener does not take the URL, this container
                                // tries to load it through loadCustomerUrl, which asks
                                // pageDecisionListener again.
                                val allowed = customerNavListener?.invoke(url) ?: false
                                if (!allowed && !closed) loadCustomerUrl(url)
                            } else {
                                navigationListener?.invoke(url, QWWebNavigationContext.NEW_WINDOW)
                            }
                        }
                        // Closing is posted so the popup is not torn down inside its own
                        // interception callback. By then popup has been assigned.
                        mainHandler.post {
                            popup?.let {
                                popupWindows.remove(it)
                                it.close()
                            }
                        }
                    }
                }
                // The popup shares the isolation and customer-service settings of its parent, but
                // has no decision listener of its own.
                popup = QWWebContainer(
                    context = view.context,
                    profile = Profile.POPUP,
                    pageDecisionListener = null,
                    popupListener = deliverPopupUrl,
                    isolated = isolated,
                    customerService = customerMode
                )
                popupWindows.add(popup)
                // Handing the new WebView to the transport and sending the message completes the
                // window-creation handshake.
                transport.setWebView(popup.webView)
                resultMessage.sendToTarget()
                true
            } catch (_: RuntimeException) {
                popup?.let { container ->
                    popupWindows.remove(container)
                    container.close()
                }
                Log.warn("website popup unavailable", "web")
                false
            }
        }
    }

    private class FileChooserRejector : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Every file chooser is cancelled with null.
            filePathCallback.onReceiveValue(null)
            return true
        }
    }

    /**
     * Returns true whenever a failure listener exists, even after close, so callers skip
     * handleLoadFailure. Without a listener it returns false and the caller's generic failure path
     * runs.
     */
    private fun notifyAuthorizationFailure(failure: QWAuthorizationWebFailure): Boolean {
        val handler = authorizationFailureListener ?: return false
        if (!closed) {
            loadFailed = true
            authorizationEventListener?.invoke(QWAuthorizationPageEvent.FAILED, null)
            // Checked again because the event listener call may have closed the container.
            if (!closed) handler(failure)
        }
        return true
    }

    /**
     * The URL needs a non-blank host. Any https URL passes, and http passes only in PUBLIC_LINK
     * mode; the scheme comparison ignores case. For example, an http URL with a host fails in
     * INTERACTIVE_HTTPS, and an https URL with no host fails in every mode.
     */
    private fun isSecureExternalUrl(url: String): Boolean {
        val parsed = Uri.parse(url)
        val host = parsed.host
        return !host.isNullOrBlank() &&
                (parsed.scheme.equals("https", ignoreCase = true) ||
                        pageMode == QWWebPageMode.PUBLIC_LINK &&
                        parsed.scheme.equals("http", ignoreCase = true))
    }

    /**
     * Returns true to block a navigation. A closed container blocks everything. A listener that is
     * missing counts as a refusal, so the navigation is blocked.
     */
    private fun shouldOverrideNavigation(url: String, isUserGesture: Boolean): Boolean {
        if (closed) return true
        // With an embedded document, the target origin is always blocked, and gesture navigations
        // are handed to navigationListener as NEW_WINDOW instead of opening in this view.
        websiteDocument?.let { document ->
            if (document.isTargetOrigin(url)) return true
            if (isUserGesture) {
                navigationListener?.invoke(url, QWWebNavigationContext.NEW_WINDOW)
                return true
            }
        }
        return when (profile) {
            Profile.WEB_PAGE -> {
                // customerNavListener may take a gesture navigation and block it here. Otherwise
                // pageDecisionListener decides, and it also receives whether there was a gesture.
                if (customerService) {
                    if (isUserGesture) {
                        val allowed = customerNavListener?.invoke(url) ?: false
                        if (allowed) return true
                    }
                    if (closed) return true
                    val allow = pageDecisionListener?.invoke(url, isUserGesture) ?: false
                    !allow
                } else {
                    val allow = isSecureExternalUrl(url)
                    // A gesture to a rejected URL is reported as a load failure. Rejected
                    // navigations without a gesture are only blocked.
                    if (!allow && isUserGesture) {
                        handleLoadFailure()
                    }
                    !allow
                }
            }

            Profile.OFFICE -> {
                // Navigations without a gesture and the shell URL always pass. A gesture
                // navigation passes only when officeUrlFilter accepts it.
                if (!isUserGesture ||
                    url == OFFICE_SHELL_URL ||
                    officeUrlFilter?.invoke(url) == true
                ) {
                    return false
                }
                true
            }

            Profile.HTML,
            Profile.MARKDOWN -> true

            Profile.POPUP -> {
                popupListener?.invoke(url)
                true
            }

            Profile.WIDGET -> {
                // Any widget navigation expires the widget document and is blocked.
                widgetDocument?.expire()
                true
            }

            Profile.SCRIPTED_HTML,
            Profile.SCRIPTED_HTML_PREVIEW_PROCESS -> {
                // Gesture navigations are blocked. Other navigations pass only when the sandbox
                // allows the URL under the current scriptPending value.
                isUserGesture || !ScriptedHtmlSandbox.allowsUrl(url, scriptPending)
            }

            Profile.WEBSITE -> {
                val allow =
                    navigationListener?.invoke(url, QWWebNavigationContext.CURRENT_FRAME)
                        ?: false
                !allow
            }

            Profile.AUTHORIZATION -> {
                val allow = authorizationListener?.invoke(url, isUserGesture) ?: false
                !allow
            }
        }
    }

    /**
     * Skipped once the load has failed, so each failed load is logged at most once.
     */
    private fun logCustomerLoadFailure(cause: String, code: Int) {
        if (closed || loadFailed) return
        Log.warn(
            message = "customer webview load failed",
            target = "customer_service.ui",
            fields = toLogAttributes(
                "cause" to cause,
                "code" to code,
                "impact" to "customer_page_unavailable",
                "recovery" to "retry_or_close"
            )
        )
    }

    /**
     * Each step's Exception or LinkageError is logged and swallowed, so one failing step does not
     * stop the later teardown steps.
     */
    private fun runTeardownStep(
        stage: String,
        step: () -> Unit
    ) {
        try {
            step()
        } catch (exception: Exception) {
            logTeardownFailure(stage, exception)
        } catch (error: LinkageError) {
            logTeardownFailure(stage, error)
        }
    }

    /**
     * The preview process does not log; it only records the failure for releaseStorage.
     */
    private fun logTeardownFailure(stage: String, failure: Throwable) {
        if (previewProcess) {
            teardownFailed = true
            return
        }
        Log.warn(
            message = "webview teardown step failed",
            target = "web",
            fields = toLogAttributes(
                "stage" to stage,
                "cause" to failure.javaClass.name,
                "impact" to "the webview may retain resources until process exit",
                "recovery" to "reopen the page to create a new webview"
            )
        )
    }

    companion object {
        /**
         * loadOfficeShell loads this URL, and OFFICE navigation always lets it through.
         */
        const val OFFICE_SHELL_URL = "file:///android_asset/weboffice-shell.html"
        /**
         * Used both to add the office bridge and to remove it in close().
         */
        const val JAVASCRIPT_BRIDGE_NAME = "DalriNiaOfficeNative"

        /**
         * Unlike most factories here, construction failures are not caught and reach the caller.
         */
        fun createWebPage(
            context: Context,
            mode: QWWebPageMode,
            eventListener: (QWWebPageEvent) -> Unit,
            textScale: QWWebTextScale = QWWebTextScale.FOLLOW_SYSTEM
        ): QWWebContainer = QWWebContainer(
            context,
            Profile.WEB_PAGE,
            mode,
            pageEventListener = eventListener,
            textScale = textScale
        )

        /**
         * INTERACTIVE_HTTPS turns on JavaScript and DOM storage. A construction failure is logged
         * and returns null.
         */
        fun createCustomerService(
            context: Context,
            pageDecisionListener: (String, Boolean) -> Boolean,
            resourceInterceptor: (String) -> Boolean,
            customerNavListener: (String) -> Boolean,
            eventListener: (QWCustomerServiceWebEvent) -> Unit
        ): QWWebContainer? {
            return try {
                QWWebContainer(
                    context = context,
                    profile = Profile.WEB_PAGE,
                    pageMode = QWWebPageMode.INTERACTIVE_HTTPS,
                    pageDecisionListener = pageDecisionListener,
                    customerNavListener = customerNavListener,
                    resourceInterceptor = resourceInterceptor,
                    customerServiceListener = eventListener,
                    customerService = true
                )
            } catch (_: RuntimeException) {
                Log.warn(
                    message = "customer webview unavailable",
                    target = "customer_service.ui",
                    fields = toLogAttributes(
                        "cause" to "webview_creation_failed",
                        "impact" to "customer_page_unavailable",
                        "recovery" to "retry_or_close"
                    )
                )
                null
            }
        }

        /**
         * An exception from the feature check is treated as unsupported.
         */
        fun supportsMultiProfile(): Boolean = try {
            WebViewFeature.isFeatureSupported("MULTI_PROFILE")
        } catch (_: RuntimeException) {
            false
        }

        fun createWebsite(
            context: Context,
            navigationListener: (String, QWWebNavigationContext) -> Boolean,
            eventListener: (QWWebPageEvent) -> Unit
        ): QWWebContainer? {
            // Cleanup runs before the container exists, so this container's new qw-website-
            // profile cannot be deleted by it.
            val isolated = supportsMultiProfile()
            if (isolated) cleanupIsolatedProfiles()
            return try {
                QWWebContainer(
                    context = context,
                    profile = Profile.WEBSITE,
                    pageEventListener = eventListener,
                    navigationListener = navigationListener,
                    isolated = isolated
                )
            } catch (_: RuntimeException) {
                null
            }
        }

        /**
         * Construction failures are not caught and reach the caller.
         */
        fun createOffice(
            context: Context,
            urlFilter: (String) -> Boolean,
            eventListener: (QWOfficeWebEvent) -> Unit
        ): QWWebContainer = QWWebContainer(
            context = context,
            profile = Profile.OFFICE,
            officeUrlFilter = urlFilter,
            officeEventListener = eventListener
        )

        fun createHtml(context: Context): QWWebContainer = QWWebContainer(
            context = context,
            profile = Profile.HTML
        )

        fun createMarkdown(context: Context): QWWebContainer = QWWebContainer(
            context = context,
            profile = Profile.MARKDOWN
        )

        fun createAuthorization(
            context: Context,
            decision: (String, Boolean) -> Boolean,
            failure: (QWAuthorizationWebFailure) -> Unit,
            close: () -> Unit,
            event: (QWAuthorizationPageEvent, String?) -> Unit = { _, _ -> }
        ): QWWebContainer? {
            // There is no fallback to shared storage: without multi-profile support no
            // authorization container is created.
            if (!supportsMultiProfile()) return null
            cleanupIsolatedProfiles()
            return try {
                QWWebContainer(
                    context = context,
                    profile = Profile.AUTHORIZATION,
                    authorizationListener = decision,
                    authorizationFailureListener = failure,
                    authorizationCloseCallback = close,
                    authorizationEventListener = event,
                    isolated = true
                )
            } catch (_: RuntimeException) {
                null
            }
        }

        /**
         * Without a failure listener or close callback, errors and new-window attempts in this
         * container go through handleLoadFailure and reach listener as FAILED.
         */
        fun createAuthorizationWindow(
            context: Context,
            listener: (QWWebPageEvent) -> Unit,
            decision: (String, Boolean) -> Boolean
        ): QWWebContainer? {
            if (!supportsMultiProfile()) return null
            cleanupIsolatedProfiles()
            return try {
                QWWebContainer(
                    context = context,
                    profile = Profile.AUTHORIZATION,
                    pageEventListener = listener,
                    authorizationListener = decision,
                    isolated = true
                )
            } catch (_: RuntimeException) {
                null
            }
        }

        /** Creates a disposable fixed-widget document container. */
        fun createWidget(
            context: Context,
            listener: (WidgetEvent) -> Unit
        ): QWWebContainer? {
            // Leftover widget profiles are deleted once per process, before the first widget
            // profile is created. A failure is logged and creation continues.
            if (!supportsScriptedHtml()) return null
            if (!widgetCleanupDone) {
                widgetCleanupDone = true
                try {
                    val manager = ProfileStore.getInstance()
                    manager.allProfileNames.forEach { name ->
                        if (name.startsWith("qw-widget-")) manager.deleteProfile(name)
                    }
                } catch (_: RuntimeException) {
                    Log.warn("widget profile cleanup deferred", "web")
                }
            }
            return try {
                QWWebContainer(
                    context = context,
                    profile = Profile.WIDGET,
                    widgetListener = listener
                )
            } catch (_: RuntimeException) {
                Log.warn("widget profile unavailable", "web")
                null
            }
        }

        /**
         * Process-wide flags that stop each profile cleanup from running more than once.
         */
        private var widgetCleanupDone = false
        private var profileCleanupDone = false

        /** Deletes leftover website and HTML preview profiles once per process. */
        fun cleanupIsolatedProfiles() {
            // The flag is set before the attempt, so later calls do not repeat an attempt that
            // threw.
            if (profileCleanupDone) return
            profileCleanupDone = true
            try {
                val manager = ProfileStore.getInstance()
                manager.allProfileNames.forEach { name ->
                    if (name.startsWith("qw-website-") || name.startsWith("qw-html-preview-")) {
                        manager.deleteProfile(name)
                    }
                }
            } catch (_: RuntimeException) {
                Log.warn("isolated profile cleanup deferred", "web")
            }
        }


        /**
         * True only when multi-profile, document-start scripts and web
         * message listeners are all supported.
         */
        fun supportsScriptedHtml(): Boolean = try {
            supportsMultiProfile() &&
                    WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT") &&
                    WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")
        } catch (_: RuntimeException) {
            false
        }

        fun createScriptedHtml(
            context: Context,
            eventListener: (QWWebPageEvent) -> Unit
        ): QWWebContainer? {
            // An unhealthy storage state returns null without logging. A missing multi-profile
            // feature and a failed construction are logged before returning null.
            if (QWHtmlPreviewProcessStorage.isStorageUnhealthy(context)) return null
            if (!supportsMultiProfile()) {
                logPreviewUnavailable("multi_profile_unavailable")
                return null
            }
            cleanupIsolatedProfiles()
            return try {
                QWWebContainer(
                    context,
                    Profile.SCRIPTED_HTML,
                    pageEventListener = eventListener
                )
            } catch (_: RuntimeException) {
                logPreviewUnavailable("container_creation_failed")
                null
            }
        }

        /**
         * Creates a scripted HTML container for the preview process; null
         * when the preview storage is not healthy or creation fails.
         */
        fun createPreviewProcess(
            context: Context,
            eventListener: (QWWebPageEvent) -> Unit
        ): QWWebContainer? {
            // Storage is acquired before construction. When construction throws, it is released
            // with false.
            if (!QWHtmlPreviewProcessStorage.acquireStorage(context)) return null
            return try {
                QWWebContainer(
                    context,
                    Profile.SCRIPTED_HTML_PREVIEW_PROCESS,
                    pageEventListener = eventListener
                )
            } catch (_: RuntimeException) {
                QWHtmlPreviewProcessStorage.releaseStorage(false)
                null
            } catch (_: LinkageError) {
                QWHtmlPreviewProcessStorage.releaseStorage(false)
                null
            }
        }

        /**
         * Logging errors are swallowed so the calling factory still returns null.
         */
        private fun logPreviewUnavailable(cause: String) {
            try {
                Log.warn(
                    message = "HTML 隔离浏览器不可用，未降级安全权限",
                    target = "html_preview.web",
                    fields = toLogAttributes(
                        "stage" to "container_create",
                        "cause" to cause,
                        "impact" to "preview_unavailable",
                        "recovery" to "check_webview_provider_and_retry_if_allowed"
                    )
                )
            } catch (_: Exception) {
                // Logging failures are ignored.
            }
        }

    }
}
