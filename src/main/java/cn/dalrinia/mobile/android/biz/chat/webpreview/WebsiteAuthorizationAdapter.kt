/*
 * Shows a website authorization page in a bottom sheet and turns what happens there into one
 * ChatCallbackAction per request. authorize builds a web container whose navigation decisions go
 * to the caller's handler, shows it, and suspends on a shared CompletableDeferred. That result is
 * completed by the handler's verdict, a load failure, the close button, dismissal,
 * cancelAuthorization, release or close. At most one request is on screen, held in session, while
 * lock-guarded watermarks refuse requests already released or cancelled.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.content.Context
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import cn.dalrinia.mobile.android.base.designsystem.sheet.initSheetBehavior
import cn.dalrinia.mobile.android.base.designsystem.sheet.initSheetStyle
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.base.web.QWWebPageEvent
import com.alibaba.dalrinia.core.ChatCallbackAction
import com.alibaba.dalrinia.core.WebsiteAuthorizationNavigation
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.WebsiteAuthorizationRequest

/**
 * navigationHandler is asked about each navigation while the request is still accepted and
 * unresolved; its answer lets the web view follow the URL, captures it as the result, or rejects
 * the request.
 */
class WebsiteAuthorizationAdapter(
    private val context: Context,
    private val navigationHandler: (generation: ULong, authorizationId: ULong, url: String, isMainFrame: Boolean) -> WebsiteAuthorizationNavigation,
) : AutoCloseable {
    /**
     * Holds what cancelAuthorization, release and close need to resolve or tear down the visible
     * request from outside authorize.
     */
    private class PendingAuthorization(
        val generation: Long,
        val authorizationId: Long,
        val container: QWWebContainer,
        val dialog: BottomSheetDialog,
        val result: CompletableDeferred<ChatCallbackAction>,
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var session: PendingAuthorization? = null
    /**
     * Compared unsigned: after release(5) generations up to 5 are refused and 6 is accepted.
     */
    private var releasedGeneration: Long = 0
    /**
     * Same rule for ids: after cancelAuthorization with id 7, ids 1 through 7 are refused.
     */
    private var cancelledAuthorizationId: Long = 0
    private var closed = false
    private val lock = Any()

    /**
     * Completing the result first lets a suspended authorize resume with Dismissed; cancelling the
     * scope afterwards drops completions still queued by cancelAuthorization or release.
     */
    override fun close() {
        synchronized(lock) {
            closed = true
        }
        session?.result?.complete(ChatCallbackAction.Dismissed.INSTANCE)
        session?.container?.close()
        session?.dialog?.dismiss()
        session = null
        scope.cancel()
    }

    // Both values are compared as unsigned against the highest released generation and cancelled id.
    private fun isAccepting(
        generation: Long,
        authorizationId: Long,
    ): Boolean = synchronized(lock) {
        !closed &&
            generation.toULong() > releasedGeneration.toULong() &&
            authorizationId.toULong() > cancelledAuthorizationId.toULong()
    }

    suspend fun authorize(request: WebsiteAuthorizationRequest): ChatCallbackAction = withContext(Dispatchers.Main.immediate) {
        // Refused requests return Dismissed, not Rejected, so a released or cancelled one reads as
        // closed.
        if (!isAccepting(request.generation, request.authorizationId)) {
            return@withContext ChatCallbackAction.Dismissed.INSTANCE
        }
        // Only one sheet at a time; a second request while one is open is Rejected rather than
        // queued.
        if (session != null) {
            return@withContext ChatCallbackAction.Rejected.INSTANCE
        }
        val result = CompletableDeferred<ChatCallbackAction>()
        // Several sources may complete result; CompletableDeferred keeps only the first value, so
        // later events change nothing.
        val container = QWWebContainer.createAuthorizationWindow(
            context = context,
            listener = { event: QWWebPageEvent ->
                if (event == QWWebPageEvent.FAILED && isAccepting(request.generation, request.authorizationId)) {
                    result.complete(ChatCallbackAction.Rejected.INSTANCE)
                }
            },
            decision = { url, isMainFrame ->
                if (!isAccepting(request.generation, request.authorizationId) || result.isCompleted) {
                    // Once resolved or no longer accepted, every further navigation is blocked
                    // without asking the handler.
                    false
                } else when (
                    navigationHandler(
                        request.generation.toULong(),
                        request.authorizationId.toULong(),
                        url,
                        isMainFrame,
                    )
                ) {
                    WebsiteAuthorizationNavigation.ALLOW -> true
                    // The callback URL becomes the result and is not loaded.
                    WebsiteAuthorizationNavigation.CAPTURE_CALLBACK -> {
                        result.complete(ChatCallbackAction.UrlCallback(url))
                        false
                    }
                    WebsiteAuthorizationNavigation.BLOCKED -> {
                        result.complete(ChatCallbackAction.Rejected.INSTANCE)
                        false
                    }
                }
            },
        ) ?: return@withContext ChatCallbackAction.Rejected.INSTANCE
        val dialog = BottomSheetDialog(context)
        val pending = PendingAuthorization(request.generation, request.authorizationId, container, dialog, result)
        // Set before try so the finally block clears it, even on the early return below.
        session = pending
        try {
            val page = QWLargeSheetPage(context).apply {
                setTitle(context.getText(R.string.website_authorization_title))
                setTrailingIconAction(
                    QWIconButton.Icon.CLOSE,
                    context.getText(R.string.toolbar_close_accessibility_label),
                    Runnable { result.complete(ChatCallbackAction.Dismissed.INSTANCE) },
                )
                setContent(container.webView)
            }
            dialog.apply {
                setContentView(page)
                setOnShowListener {
                    initSheetStyle(dialog, page)
                    initSheetBehavior(dialog, page)
                }
                // Swiping the sheet away or tapping outside ends the request as Dismissed.
                setOnDismissListener { result.complete(ChatCallbackAction.Dismissed.INSTANCE) }
            }
            // Checked again because a release or cancel may have arrived while the sheet was
            // built; finally still tears everything down.
            if (!isAccepting(request.generation, request.authorizationId)) {
                return@withContext ChatCallbackAction.Dismissed.INSTANCE
            }
            dialog.show()
            if (!container.loadAuthorizationUrl(request.url)) {
                result.complete(ChatCallbackAction.Rejected.INSTANCE)
            }
            return@withContext result.await()
        } catch (error: CancellationException) {
            // Rethrown so cancelling the caller's coroutine is not turned into Rejected.
            throw error
        } catch (_: Exception) {
            return@withContext ChatCallbackAction.Rejected.INSTANCE
        } finally {
            if (session === pending) {
                session = null
            }
            // Cleared first so this dismiss does not report a result for an already settled
            // request.
            dialog.setOnDismissListener(null)
            dialog.dismiss()
            container.close()
        }
    }

    fun cancelAuthorization(
        generation: Long,
        authorizationId: Long,
    ) {
        synchronized(lock) {
            // Raised at once under the lock, so an authorize call for this id that has not yet
            // checked is refused; the max keeps the watermark from moving back.
            cancelledAuthorizationId = maxOf(cancelledAuthorizationId.toULong(), authorizationId.toULong()).toLong()
        }
        // Runs on the main thread, where session is read and written, and resolves only a session
        // matching both generation and id.
        scope.launch {
            session?.takeIf { it.generation == generation && it.authorizationId == authorizationId }
                ?.result?.complete(ChatCallbackAction.Dismissed.INSTANCE)
        }
    }

    // Rejects every authorization of this generation or an older one and dismisses an open session of those generations.
    fun release(generation: Long) {
        synchronized(lock) {
            releasedGeneration = maxOf(releasedGeneration.toULong(), generation.toULong()).toLong()
        }
        scope.launch {
            // Compared unsigned, matching the watermark in isAccepting.
            session?.takeIf { it.generation.toULong() <= generation.toULong() }?.result?.complete(ChatCallbackAction.Dismissed.INSTANCE)
        }
    }
}
