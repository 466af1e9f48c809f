/*
 * Opens a web page URL either as a full Activity or as a bottom-sheet panel, after first reserving
 * a slot for the request's pageId in LiteWebViewOpenLimiter. The public open and openPanel wrap
 * the internal open and only log the TOO_MANY and FAILED outcomes. The bottom-sheet path shows a
 * QNBottomSheetDialogFragment hosting LiteWebPageFragment in the caller's activity. It falls back
 * to LiteWebViewPanelActivity when no usable fragment host exists. Both activity launches release
 * the reserved slot when the platform refuses the start, so a failed launch does not keep counting
 * against the limit.
 */
package com.obtaren.qwnote.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.webview.utils.QNWebViewTrace
import com.obtaren.qwnote.webview.LiteWebViewNavigatorKt.*

object LiteWebViewNavigator {
    private const val TAG = "LiteWebViewNavigator"
    // Combined with the pageId, so each panel fragment gets its own tag in the fragment manager.
    private const val TAG_PANEL_PREFIX = "lite_webview_panel_"

    // Builds the request from the URL alone, so the container follows the URL's targetPanel
    // config; an OPENED result is not logged.
    fun open(context: Context, url: String) {
        val result = open(
            context = context,
            request = LiteWebViewOpenRequest(url = url)
        )
        when (result) {
            LiteWebViewNavigationResult.TOO_MANY -> QNWebViewTrace.w(
                TAG,
                "ignore navigation because too many LiteWebView pages are open"
            )

            LiteWebViewNavigationResult.FAILED -> QNWebViewTrace.w(
                TAG,
                "failed to start LiteWebView page"
            )

            else -> Unit
        }
    }

    // Forces targetPanel to true whatever the URL says, and passes panelHeight to override the
    // URL's height.
    fun openPanel(context: Context, url: String, panelHeight: String?) {
        val result = open(
            context = context,
            request = LiteWebViewOpenRequest(
                url = url,
                targetPanel = true,
                panelHeight = panelHeight
            )
        )
        when (result) {
            LiteWebViewNavigationResult.TOO_MANY -> QNWebViewTrace.w(
                TAG,
                "ignore panel navigation because too many LiteWebView pages are open"
            )

            LiteWebViewNavigationResult.FAILED -> QNWebViewTrace.w(
                TAG,
                "failed to start LiteWebView panel"
            )

            else -> Unit
        }
    }

    internal fun open(
        context: Context,
        request: LiteWebViewOpenRequest
    ): LiteWebViewNavigationResult {
        // The reservation comes first, so a refused request never builds an intent or a fragment.
        if (!LiteWebViewOpenLimiter.INSTANCE.tryReserve(context, request.pageId)) {
            return LiteWebViewNavigationResult.TOO_MANY
        }
        return when (request.container) {
            LiteWebViewContainer.ACTIVITY -> openActivity(context, request)
            LiteWebViewContainer.BOTTOM_SHEET -> openBottomSheet(context, request)
        }
    }

    private fun openBottomSheet(
        context: Context,
        request: LiteWebViewOpenRequest
    ): LiteWebViewNavigationResult {
        val host = findFragmentActivity(context)
        val fragmentManager = host?.supportFragmentManager
        // A finishing or destroyed activity cannot host the sheet, and committing a fragment after
        // its state is saved throws. These cases therefore go through the dedicated panel activity
        // instead.
        if (host == null || host.isFinishing || host.isDestroyed || fragmentManager == null || fragmentManager.isStateSaved) {
            return openPanelActivity(context, request)
        }
        QNBottomSheetDialogFragment.newInstance(
            fragmentClass = LiteWebPageFragment::class.java,
            contentArguments = LiteWebPageFragment.newArguments(
                request = request,
                launchedFromNotification = false,
                waitingLoadStartTime = SystemClock.elapsedRealtime()
            ),
            wrapContent = true
        )
            .setDraggable(request.draggable)
            .setAvoidIme(request.usesSemiPanelHeight)
            .show(fragmentManager, TAG_PANEL_PREFIX + request.pageId)
        QNWebViewTrace.i(TAG, "opened targetPanel with QNBottomSheetDialogFragment")
        return LiteWebViewNavigationResult.OPENED
    }

    private fun openPanelActivity(
        context: Context,
        request: LiteWebViewOpenRequest
    ): LiteWebViewNavigationResult {
        val intent = LiteWebViewPanelActivity.newIntent(
            context = context,
            request = request
        )
        // The platform requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
        // non-Activity context such as the application context.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            LiteWebViewNavigationResult.OPENED
        } catch (error: ActivityNotFoundException) {
            // Only these two exceptions are caught; the release hands back the slot that open
            // reserved for this pageId.
            LiteWebViewOpenLimiter.INSTANCE.release(request.pageId)
            QNWebViewTrace.w(TAG, "LiteWebView panel activity is unavailable ${error.message}")
            LiteWebViewNavigationResult.FAILED
        } catch (error: SecurityException) {
            LiteWebViewOpenLimiter.INSTANCE.release(request.pageId)
            QNWebViewTrace.w(TAG, "LiteWebView panel activity launch was rejected ${error.message}")
            LiteWebViewNavigationResult.FAILED
        }
    }

    private fun openActivity(
        context: Context,
        request: LiteWebViewOpenRequest
    ): LiteWebViewNavigationResult {
        val intent = LiteWebViewActivity.newIntent(
            context,
            request
        )
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            LiteWebViewNavigationResult.OPENED
        } catch (error: ActivityNotFoundException) {
            LiteWebViewOpenLimiter.INSTANCE.release(request.pageId)
            QNWebViewTrace.w(TAG, "LiteWebView activity is unavailable ${error.message}")
            LiteWebViewNavigationResult.FAILED
        } catch (error: SecurityException) {
            LiteWebViewOpenLimiter.INSTANCE.release(request.pageId)
            QNWebViewTrace.w(TAG, "LiteWebView activity launch was rejected ${error.message}")
            LiteWebViewNavigationResult.FAILED
        }
    }
}
