/*
 * Keeps at most one blank platform WebView and one preloaded dedicated page ready, and hands them
 * out through create. Every WebView is built on a MutableContextWrapper around the application
 * context, so a cached view can be rebound to the caller's context when taken. Each take posts a
 * delayed refill: warmUp schedules the first blank view after a delay, while warmUpPage records a
 * target URL and a preload URL and builds that page immediately. All cache state is touched on the
 * main thread. On its first prepare the object registers itself for memory callbacks, and low
 * memory clears both caches along with any pending refills.
 */
package com.obtaren.qwnote.webview

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.obtaren.qwnote.webview.offline.H5OfflinePackageManager
import com.obtaren.qwnote.webview.utils.QNWebViewTrace
import androidx.webkit.WebViewCompat

/**
 * 平台 WebView 预热入口。
 *
 * 普通页面预热一份空白平台 WebView，提供 warmUp/create/clear 这一套生命周期。
 *
 * 如果业务需要更高速的打开，可以使用 [warmUpPage] 来配置需要预加载的页面。
 */
object QNWebViewFactory : ComponentCallbacks2 {
    private const val TAG = "QNWebViewFactory"
    private const val INITIAL_WARM_UP_DELAY_MS = 1000L
    private const val REPLENISH_DELAY_MS = 1000L
    /**
     * Off-main callers of clear, warmUp and warmUpPage are routed through this handler, so the
     * cache fields are only read or written on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val platformCache = SingleItemCache<WebView>()
    private val dedicatedPageCache = SingleItemCache<CachedWebPage>()
    /**
     * Set by prepare. The refill tasks do nothing until it has been set.
     */
    private var applicationContext: Context? = null
    private var callbacksRegistered = false
    private var capabilitiesLogged = false
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending refill and repeated
     * schedules collapse into one.
     */
    private val replenishTask = Runnable {
        applicationContext?.let { ensureCached(it) }
    }
    private val dedicatedPageReplenishTask = Runnable {
        applicationContext?.let { ensureDedicatedPageCached(it) }
    }
    /**
     * create compares its url with dedicatedPageUrl, while dedicatedPagePreloadUrl is what is
     * actually loaded; the two can differ.
     */
    private var dedicatedPageUrl: String? = null
    private var dedicatedPagePreloadUrl: String? = null

    @JvmStatic
    fun clear() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clearOnMain()
        } else {
            mainHandler.post(::clearOnMain)
        }
    }

    @JvmStatic
    fun create(context: Context, url: String? = null): LiteWebView {
        // Throws IllegalStateException off the main thread, because cache takes and context swaps
        // must not race the posted tasks.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            error("QNWebViewFactory.create must be called on the main thread")
        }
        val appContext = context.applicationContext
        prepare(appContext)
        if (url != null) {
            // The dedicated page is handed out only for an exact URL match. It is returned as the
            // LiteWebView already built during preload, with its context rebound and a refill
            // scheduled, since the cache is now empty.
            dedicatedPageCache.takeIf { it.url == url }?.let {
                updateContext(it.webView.platformWebView, context)
                scheduleDedicatedPageReplenish()
                QNWebViewTrace.i(TAG, "create dedicatedPageCacheHit=true url=$url")
                return it.webView
            }
        }
        val cachedWebView = platformCache.take()
        QNWebViewTrace.i(TAG, "create platformCacheHit=${cachedWebView != null}")
        // A cache miss falls back to building a fresh WebView synchronously.
        val platformWebView = cachedWebView ?: createPlatformWebView(appContext)
        updateContext(platformWebView, context)
        scheduleReplenish()
        // A request for the dedicated URL that missed its cache (for example, not yet built) still
        // schedules a rebuild of that page.
        if (url != null && url == dedicatedPageUrl) {
            scheduleDedicatedPageReplenish()
        }
        return LiteWebView.create(
            context,
            platformWebView,
            H5OfflinePackageManager.resourceInterceptor(),
        )
    }

    @JvmStatic
    fun warmUp(context: Context) {
        val appContext = context.applicationContext
        if (Looper.myLooper() == Looper.getMainLooper()) {
            prepare(appContext)
            scheduleInitialWarmUp()
        } else {
            mainHandler.post {
                prepare(appContext)
                scheduleInitialWarmUp()
            }
        }
    }

    @JvmStatic
    fun warmUpPage(context: Context, url: String, preloadUrl: String) {
        val appContext = context.applicationContext
        if (Looper.myLooper() == Looper.getMainLooper()) {
            prepare(appContext)
            configureDedicatedPage(url, preloadUrl)
        } else {
            mainHandler.post {
                prepare(appContext)
                configureDedicatedPage(url, preloadUrl)
            }
        }
    }

    @JvmStatic
    fun warmUpPage(context: Context, url: String) {
        warmUpPage(context, url, url)
    }

    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    override fun onLowMemory() = clear()

    override fun onTrimMemory(level: Int) {
        // Clears only at TRIM_MEMORY_RUNNING_LOW or above; milder trim levels keep the caches.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) clear()
    }

    private fun clearOnMain() {
        mainHandler.removeCallbacks(replenishTask)
        mainHandler.removeCallbacks(dedicatedPageReplenishTask)
        platformCache.take()?.run {
            destroy()
            QNWebViewTrace.i(TAG, "clear cached=true")
        }
        destroyDedicatedPageCache()
    }

    private fun createPlatformWebView(context: Context): WebView {
        // updateContext casts the view's context to MutableContextWrapper, so every platform
        // WebView passed to it must be created here or in ensureDedicatedPageCached.
        return WebView(MutableContextWrapper(context)).also { LiteWebView.initializePlatformWebView(it) }
    }

    private fun ensureCached(context: Context) {
        if (!platformCache.isEmpty()) {
            return
        }
        platformCache.offer(createPlatformWebView(context))
        QNWebViewTrace.i(TAG, "warmUp cached=true")
    }

    private fun ensureDedicatedPageCached(context: Context) {
        // Does nothing until warmUpPage has configured both URLs.
        val targetUrl = dedicatedPageUrl ?: return
        val preloadUrl = dedicatedPagePreloadUrl ?: return
        if (!dedicatedPageCache.isEmpty()) {
            return
        }
        // One wrapper is shared by the platform view and the LiteWebView, so updateContext on a
        // cache hit swaps the base context that both were created with.
        val mutableContext = MutableContextWrapper(context)
        val platformWebView = WebView(mutableContext).also { LiteWebView.initializePlatformWebView(it) }
        val webView = LiteWebView.create(
            mutableContext,
            platformWebView,
            H5OfflinePackageManager.resourceInterceptor(),
        )
        // The page loads preloadUrl but is stored under targetUrl. With warmUpPage(ctx, "a"), both
        // are "a", and create(ctx, "a") later hits.
        webView.preloadPage(preloadUrl)
        dedicatedPageCache.offer(CachedWebPage(targetUrl, webView))
        QNWebViewTrace.i(
            TAG,
            "warmUp dedicatedPageCached=true targetUrl=$targetUrl preloadUrl=$preloadUrl"
        )
    }

    private fun destroyDedicatedPageCache() {
        dedicatedPageCache.take()?.run {
            webView.destroy()
            QNWebViewTrace.i(TAG, "clear dedicatedPageCached=true url=$url")
        }
    }

    private fun prepare(context: Context) {
        // Overwritten on every call; only the first call registers callbacks and logs
        // capabilities.
        applicationContext = context
        logCapabilitiesOnce(context)
        if (!callbacksRegistered) {
            context.registerComponentCallbacks(this)
            callbacksRegistered = true
        }
    }

    private fun logCapabilitiesOnce(context: Context) {
        if (capabilitiesLogged) {
            return
        }
        capabilitiesLogged = true
        // May return null, in which case package and version are logged as empty strings.
        val packageInfo = WebViewCompat.getCurrentWebViewPackage(context)
        QNWebViewTrace.i(
            TAG,
            "[capabilities] androidSdk=${Build.VERSION.SDK_INT} " +
                    "package=${packageInfo?.packageName.orEmpty()} " +
                    "version=${packageInfo?.versionName.orEmpty()}"
        )
    }

    private fun scheduleInitialWarmUp() {
        mainHandler.removeCallbacks(replenishTask)
        // Cancels any pending refill first, so repeated warmUp calls leave one task due one delay
        // after the latest call.
        mainHandler.postDelayed(replenishTask, INITIAL_WARM_UP_DELAY_MS)
    }

    private fun scheduleReplenish() {
        mainHandler.removeCallbacks(replenishTask)
        mainHandler.postDelayed(replenishTask, REPLENISH_DELAY_MS)
    }

    private fun scheduleDedicatedPageReplenish() {
        mainHandler.removeCallbacks(dedicatedPageReplenishTask)
        mainHandler.postDelayed(dedicatedPageReplenishTask, REPLENISH_DELAY_MS)
    }

    /**
     * Both URLs are trimmed, and a blank one throws IllegalArgumentException, from the posted
     * runnable when called off the main thread. Any existing page is destroyed and its pending
     * refill cancelled before the new one is posted without delay.
     */
    private fun configureDedicatedPage(url: String, preloadUrl: String) {
        val targetUrl = url.trim()
        val warmUpUrl = preloadUrl.trim()
        require(targetUrl.isNotEmpty()) { "Dedicated WebView target URL must not be blank" }
        require(warmUpUrl.isNotEmpty()) { "Dedicated WebView preload URL must not be blank" }
        mainHandler.removeCallbacks(dedicatedPageReplenishTask)
        destroyDedicatedPageCache()
        dedicatedPageUrl = targetUrl
        dedicatedPagePreloadUrl = warmUpUrl
        mainHandler.post(dedicatedPageReplenishTask)
    }

    /**
     * Throws ClassCastException if the view was not created on a MutableContextWrapper.
     */
    private fun updateContext(webView: WebView, context: Context) {
        (webView.context as MutableContextWrapper).baseContext = context
    }
}
