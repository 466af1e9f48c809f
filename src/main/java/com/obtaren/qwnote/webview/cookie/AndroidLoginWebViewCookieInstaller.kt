/*
 * Writes login cookies into the Android WebView cookie store, doing all platform work on the main
 * thread. install turns each cookie into a write request through createWebViewCookieWriteRequest,
 * drops the ones it returns null for, and sends one setCookie call per remaining request. Every
 * setCookie callback updates two shared counters. The callback that brings the pending counter to
 * zero flushes the store and hands the totals to logInstallResult. runOnMain runs an action inline
 * when already on the main looper and otherwise posts it to mainHandler.
 */
package com.obtaren.qwnote.webview.cookie

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookie
import com.obtaren.qwnote.webview.utils.QNWebViewTrace
import java.util.concurrent.atomic.AtomicInteger
import com.obtaren.qwnote.webview.cookie.WebViewCookieCoordinatorKt.*

/**
 * Android 版登录 Cookie 安装器。
 *
 * 负责：
 * - 将平台无关 Cookie DTO 转成统一内部写入模型（[com.obtaren.qwnote.webview.cookie.WebViewCookieWriteRequest]）
 * - 通过 [CookieManager] 批量写入
 * - 所有平台 API 操作统一切回主线程
 *
 * 不负责：
 * - 发现 Cookie
 * - 决定写给哪个页面
 * - 决定是否 reload
 */
class AndroidLoginWebViewCookieInstaller(
    private val mainHandler: Handler = Handler(Looper.getMainLooper()),
) : LoginWebViewCookieInstaller {

    override fun install(cookies: List<WebViewCookie>) {
        QNWebViewTrace.i(TAG, "install login cookies started, count=${cookies.size}")
        runOnMain {
            val writeRequests = cookies.mapNotNull { cookie ->
                createWebViewCookieWriteRequest(cookie)
            }
            // Cookies that produced no write request count as ignored; for example, 5 cookies
            // yielding 3 requests gives ignoredCount 2.
            val ignoredCount = cookies.size - writeRequests.size

            // With nothing to write, neither setCookie nor flush is called. An empty input logs
            // success with count 0, while input where every cookie was ignored logs a failure.
            if (writeRequests.isEmpty()) {
                if (cookies.isEmpty()) {
                    QNWebViewTrace.i(TAG, "install login cookies succeeded, count=0")
                } else {
                    QNWebViewTrace.e(TAG, "install login cookies failed, ignored=$ignoredCount")
                }
                return@runOnMain
            }

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            // Both counters are shared by every callback. Only the callback that decrements
            // pending to zero runs the completion block, so flush and logging happen once.
            val pendingCount = AtomicInteger(writeRequests.size)
            val acceptedCount = AtomicInteger(0)

            writeRequests.forEach { request ->
                cookieManager.setCookie(request.origin, request.header) { accepted ->
                    if (accepted) {
                        acceptedCount.incrementAndGet()
                    }
                    // 所有单条写入回调完成后，再统一 flush 并记录结果
                    if (pendingCount.decrementAndGet() == 0) {
                        // Hops back to the main thread for flush and logging, whichever thread
                        // delivered the callback.
                        runOnMain {
                            cookieManager.flush()
                            val finalAccepted = acceptedCount.get()
                            // Rejected covers only requests the store refused, not ignored
                            // cookies; for example, 3 requests with 2 accepted gives rejected 1.
                            val finalRejected = writeRequests.size - finalAccepted
                            logInstallResult(
                                acceptedCount = finalAccepted,
                                rejectedCount = finalRejected,
                                ignoredCount = ignoredCount,
                            )
                        }
                    }
                }
            }
        }
    }

    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
            return
        }
        mainHandler.post(action)
    }

    private fun logInstallResult(
        acceptedCount: Int,
        rejectedCount: Int,
        ignoredCount: Int,
    ) {
        // Success needs zero rejected and zero ignored. For example, accepted 2, rejected 1,
        // ignored 0 logs a partial-success warning, and accepted 0 logs an error.
        if (rejectedCount == 0 && ignoredCount == 0) {
            QNWebViewTrace.i(TAG, "install login cookies succeeded, count=$acceptedCount")
            return
        }

        if (acceptedCount > 0) {
            QNWebViewTrace.w(
                TAG,
                "install login cookies partially succeeded, count=$acceptedCount, rejected=$rejectedCount, ignored=$ignoredCount",
            )
            return
        }

        QNWebViewTrace.e(
            TAG,
            "install login cookies failed, rejected=$rejectedCount, ignored=$ignoredCount",
        )
    }

    private companion object {
        const val TAG = "LoginWebViewCookieInstaller"
    }
}
