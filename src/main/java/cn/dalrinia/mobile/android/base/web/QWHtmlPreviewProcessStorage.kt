/*
 * Keeps WebView data for a dedicated preview process apart from other processes and tracks whether
 * that data may host content. applyDataDirectorySuffix must succeed on the main thread before
 * anything else. prepareEmptyStorage then wipes web storage and cookies. acquireStorage and
 * releaseStorage hand the wiped storage to one user at a time. All of these share the StorageUse
 * state, and every failure is recorded in startupFailureStage.
 */
package cn.dalrinia.mobile.android.base.web

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebStorage
import android.webkit.WebView
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * HTML 预览进程的 WebView 存储管理。
 *
 * Android 9.0+ 要求每个进程设置唯一的数据目录后缀。
 */
object QWHtmlPreviewProcessStorage {
    const val HTML_PREVIEW_SUFFIX = ":html_preview"
    // 数据目录后缀，与主进程隔离。
    const val DATA_DIRECTORY_SUFFIX = "qw_html_preview"
    /**
     * Bounds the wait for the cookie-removal callback; if it expires, the clear counts as failed
     * at STORAGE_CLEAR.
     */
    const val TIMEOUT_MILLIS = 5_000L
    @Volatile
    private var suffixApplied = false
    private var suffixAttempted = false
    @Volatile
    private var startupFailureStage: FailureStage? = null
    /**
     * Cycles NEEDS_CLEAR → CLEARING → EMPTY → IN_USE → NEEDS_CLEAR. No shown transition leaves
     * UNUSABLE, so a failure disables storage for the rest of the process.
     */
    private var storageUse = StorageUse.NEEDS_CLEAR

    fun applyDataDirectorySuffix(context: Context): Boolean {
        if (!isHtmlPreviewProcess(context)) return false
        if (Looper.myLooper() != Looper.getMainLooper()) return false
        // Later calls repeat the first outcome instead of calling setDataDirectorySuffix a second
        // time.
        if (suffixAttempted) return suffixApplied

        suffixAttempted = true
        suffixApplied = try {
            WebView.setDataDirectorySuffix(DATA_DIRECTORY_SUFFIX)
            true
        } catch (error: Exception) {
            false
        } catch (error: LinkageError) {
            false
        }
        if (!suffixApplied) {
            startupFailureStage = FailureStage.DIRECTORY_CONFIGURATION
            storageUse = StorageUse.UNUSABLE
        }
        return suffixApplied
    }

    fun hasSuffixApplied(): Boolean = suffixApplied

    suspend fun prepareEmptyStorage(): Boolean {
        // 被取消时视为未能准备空白存储。
        return try {
            // Running on the main thread orders these state changes with acquireStorage and
            // releaseStorage, which are also main-thread-only. A second caller during CLEARING
            // therefore sees that state and gets false.
            withContext(Dispatchers.Main.immediate) {
                if (!suffixApplied) return@withContext false
                if (storageUse != StorageUse.NEEDS_CLEAR && storageUse != StorageUse.EMPTY) return@withContext false
                // Already wiped and not yet handed out, so a repeat call succeeds without clearing
                // again.
                if (storageUse == StorageUse.EMPTY) return@withContext true
                storageUse = StorageUse.CLEARING
                // Tracks how far the clear got, so a throw before this point is reported as
                // WEBVIEW_INITIALIZATION and a later one as STORAGE_CLEAR.
                var currentStage = FailureStage.WEBVIEW_INITIALIZATION
                var cookiesCleared = false
                try {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptCookie(false)

                    currentStage = FailureStage.STORAGE_CLEAR
                    WebStorage.getInstance().deleteAllData()
                    // withTimeoutOrNull yields null on timeout, and null == true is false, so a
                    // timeout takes the same path as a failed clear.
                    cookiesCleared = withTimeoutOrNull(TIMEOUT_MILLIS) {
                        suspendCancellableCoroutine { continuation ->
                            cookieManager.removeAllCookies(RemoveCookiesCallback(continuation))
                        }
                    } == true
                    if (cookiesCleared) {
                        cookieManager.flush()
                    }
                } catch (error: Exception) {
                    cookiesCleared = false
                } catch (error: LinkageError) {
                    cookiesCleared = false
                } finally {
                    // Keeps the earliest recorded failure, such as DIRECTORY_CONFIGURATION, rather
                    // than overwriting it.
                    if (!cookiesCleared && startupFailureStage == null) startupFailureStage = currentStage
                    storageUse = if (cookiesCleared) StorageUse.EMPTY else StorageUse.UNUSABLE
                }
                cookiesCleared
            }
        } catch (error: CancellationException) {
            false
        }
    }

    fun acquireStorage(context: Context): Boolean {
        val usable = suffixApplied &&
            isHtmlPreviewProcess(context) &&
            Looper.myLooper() == Looper.getMainLooper() &&
            storageUse == StorageUse.EMPTY
        if (!usable) return false
        storageUse = StorageUse.IN_USE
        return true
    }

    fun releaseStorage(clearable: Boolean) {
        // Releasing storage that was never acquired cannot make it reusable, but a non-clearable
        // release still marks it UNUSABLE.
        if (storageUse == StorageUse.IN_USE) {
            storageUse = if (clearable) StorageUse.NEEDS_CLEAR else StorageUse.UNUSABLE
        } else if (!clearable) {
            storageUse = StorageUse.UNUSABLE
        }
    }

    /** Storage the preview process can no longer clear (UNUSABLE) hosts no scripted container. */
    fun isStorageUnhealthy(context: Context): Boolean =
        isHtmlPreviewProcess(context) && storageUse == StorageUse.UNUSABLE

    fun failureStageOrDefault(): FailureStage {
        return startupFailureStage ?: FailureStage.STORAGE_UNAVAILABLE
    }

    fun isHtmlPreviewProcess(context: Context): Boolean {
        // For package "com.x", only a process named "com.x:html_preview" on API 28 or newer
        // matches.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            Application.getProcessName() == "${context.packageName}$HTML_PREVIEW_SUFFIX"
    }

    private class RemoveCookiesCallback(
        private val continuation: CancellableContinuation<Boolean>,
    ) : ValueCallback<Boolean> {
        override fun onReceiveValue(value: Boolean?) {
            // Ignores a callback that arrives after a timeout or cancellation. Otherwise it
            // resumes with true whatever value is reported.
            if (continuation.isActive) {
                continuation.resume(true)
            }
        }
    }

    enum class FailureStage {
        DIRECTORY_CONFIGURATION,
        WEBVIEW_INITIALIZATION,
        STORAGE_CLEAR,
        STORAGE_UNAVAILABLE,
    }

    enum class StorageUse {
        NEEDS_CLEAR,
        CLEARING,
        EMPTY,
        IN_USE,
        UNUSABLE,
    }
}
