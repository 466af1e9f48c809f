/*
 * Single entry point the host app calls to set up and drive embedded web pages. init configures
 * the offline package manager, the JS bridge domain allow-list and a cookie coordinator, then
 * resets QNWebViewFactory. onLogin and onLogout clear and re-warm that factory. The remaining
 * methods forward to LiteWebViewNavigator, LiteWebViewRegistry and QNWebViewFactory. init must run
 * before onLogin, which does nothing until init has stored the application context.
 */
package com.obtaren.qwnote.webview

import android.content.Context
import com.obtaren.qwnote.webview.cookie.WebViewCookieCoordinator
import com.obtaren.qwnote.webview.jsapi.JsApiHandler
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import com.obtaren.qwnote.webview.jsapi.LiteJsBridgeDomainPolicy
import com.obtaren.qwnote.webview.jsapi.LiteWebViewRegistry
import com.obtaren.qwnote.webview.offline.H5OfflinePackageManager
import com.obtaren.qwnote.webview.offline.H5OfflinePackageOptions
import java.io.File

object QNWebViewModule {
    @JvmOverloads
    fun createWebViewFragment(url: String, timeSpan: Long = 0): LiteWebViewFragment =
        LiteWebViewFragment.newInstance(url, timeSpan)

    /**
     * Safe to call again: the previous cookie coordinator is stopped before a new one starts, so
     * only the latest keeps running. Offline packages default to an h5_offline folder under the
     * app's files directory.
     */
    @JvmOverloads
    fun init(
        context: Context,
        allowedDomains: Set<String> = emptySet(),
        offlineOptions: H5OfflinePackageOptions = H5OfflinePackageOptions(
            File(context.applicationContext.filesDir, H5_OFFLINE_DIR_NAME),
        ),
    ) {
        H5OfflinePackageManager.initialize(offlineOptions)
        // Only the application context is kept, so the stored reference never pins an Activity.
        applicationContext = context.applicationContext
        LiteJsBridgeDomainPolicy.INSTANCE.configure(allowedDomains)
        webViewCookieCoordinator?.stop()
        webViewCookieCoordinator = WebViewCookieCoordinator().also { it.start() }
        QNWebViewFactory.clear()
    }

    /**
     * Returns silently if init has not run yet; otherwise it discards the factory's state and
     * warms it up again with the stored context.
     */
    fun onLogin() {
        val context = applicationContext ?: return
        QNWebViewFactory.clear()
        QNWebViewFactory.warmUp(context)
    }

    /**
     * Unlike onLogin, no warm-up follows, so nothing is prepared again until onLogin or warmUpPage
     * runs.
     */
    fun onLogout() {
        QNWebViewFactory.clear()
    }

    fun open(context: Context, url: String) {
        LiteWebViewNavigator.open(context, url)
    }

    fun openPanel(context: Context, url: String, title: String?) {
        LiteWebViewNavigator.openPanel(context, url, title)
    }

    fun registerExecAction(name: String, action: String) {
        LiteWebViewRegistry.registerExecAction(name, action)
    }

    fun registerExecActions(name: String, actions: Collection<String>) {
        LiteWebViewRegistry.registerExecActions(name, actions)
    }

    fun registerJsApi(name: String, handler: JsApiHandler) {
        LiteWebViewRegistry.register(name, handler)
    }

    fun registerPlugin(name: String, plugin: Class<out LiteJsApiPlugin>) {
        LiteWebViewRegistry.registerPlugin(name, plugin)
    }

    fun unregisterExecAction(name: String) {
        LiteWebViewRegistry.unregisterExecAction(name)
    }

    fun unregisterJsApi(name: String) {
        LiteWebViewRegistry.unregister(name)
    }

    fun unregisterPlugin(name: String) {
        LiteWebViewRegistry.unregisterPlugin(name)
    }

    fun warmUpPage(context: Context, url: String) {
        QNWebViewFactory.warmUpPage(context, url)
    }

    /**
     * Volatile so a context written by init on one thread is visible to onLogin on another.
     */
    @Volatile
    private var applicationContext: Context? = null

    /**
     * Null until the first init; replaced on each later one.
     */
    private var webViewCookieCoordinator: WebViewCookieCoordinator? = null

    private const val H5_OFFLINE_DIR_NAME = "h5_offline"
}
