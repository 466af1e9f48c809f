/*
 * Bridges a suspending authorization request to the callback-based DingTalk login SDK. authorize
 * runs on the main thread, records one pending attempt, registers this object as the
 * EventDispatcher listener, subscribes to foreground-return, activity-resume and H5 page-closed
 * signals, then launches DingTalk. A matching callback, a cancel, a launch failure or a timeout
 * check all end in complete, which releases every subscription and resumes the caller at most
 * once.
 */
package cn.dalrinia.mobile.android.base.capabilities.dingtalkauth

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.dalrinia.core.DesktopRemoteAttemptResult
import com.android.dingtalk.openauth.AuthLoginParam
import com.android.dingtalk.openauth.DDAuthApiFactory
import com.android.dingtalk.openauth.utils.DDAuthUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.Closeables
import unnamed.DingTalkAuthCallback
import unnamed.DingTalkAuthListener
import unnamed.DingTalkAuthRequest
import unnamed.DingTalkAuthorizer
import unnamed.EventDispatcher
import unnamed.ActivityResumeEvents
import unnamed.ListenerRegistrar2

/** DingTalk login SDK adapter with a structural return-to-app timeout. */
internal class DingTalkAuthorizationAdapter(
    context: Context,
    private val onCallbackReceived: () -> Unit,
    private val foregroundEvents: ListenerRegistrar2 = ProcessForegroundReturnEvents(),
    private val presence: DingTalkH5AuthPagePresence = DingTalkH5AuthPagePresence(context),
    private val resumeEvents: ActivityResumeEvents = ProcessOwnActivityResumeEvents(context),
) : DingTalkAuthorizer, DingTalkAuthListener {
    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The one in-flight attempt; the identity checks against it turn stale timers, cancels and
     * cancellation handlers into no-ops.
     */
    private var pending: PendingAuthorization? = null

    override suspend fun authorize(
        request: DingTalkAuthRequest,
    ): DesktopRemoteAttemptResult = withContext(Dispatchers.Main.immediate) {
        suspendCancellableCoroutine { continuation ->
            pending?.let { complete(it, DesktopRemoteAttemptResult.Failed(it.attemptId)) }
            val current = PendingAuthorization(request.attemptId, request.state, continuation)
            pending = current
            EventDispatcher.listener = this@DingTalkAuthorizationAdapter
            // Cancellation can fire on another thread, so release is posted to main; if complete
            // already ran, release's identity check makes it do nothing.
            continuation.invokeOnCancellation { mainHandler.post { release(current) } }
            // Returning to the foreground only restarts the delayed check rather than ending the
            // attempt, leaving the SDK callback time to arrive first.
            current.foregroundSubscription = foregroundEvents.subscribe {
                scheduleTimeout(current)
            }
            current.resumeSubscription = resumeEvents.subscribe { scheduleTimeout(current) }
            presence.closedCallback = { scheduleTimeout(current) }
            try {
                launchDingTalk(request.state)
            } catch (_: RuntimeException) {
                complete(current, DesktopRemoteAttemptResult.Failed(current.attemptId))
            }
        }
    }

    override fun cancel(attemptId: String) {
        mainHandler.post {
            val current = pending
            // A cancel for a finished or replaced attempt is ignored.
            if (current == null || current.attemptId != attemptId) return@post
            complete(current, DesktopRemoteAttemptResult.Cancelled(attemptId))
        }
    }

    override fun onCallback(callback: DingTalkAuthCallback) {
        val current = pending ?: return
        // The state must equal the one sent with the request, so callbacks belonging to another
        // attempt are dropped.
        if (!current.continuation.isActive || callback.state != current.state) return
        onCallbackReceived()
        // A null or empty code counts as a failed authorization.
        val result = if (callback.code.isNullOrEmpty()) {
            DesktopRemoteAttemptResult.Failed(current.attemptId)
        } else {
            DesktopRemoteAttemptResult.Authorized(current.attemptId, current.state, callback.code)
        }
        complete(current, result)
    }

    private fun release(current: PendingAuthorization) {
        // Acts only for the current attempt, so a late cancellation handler cannot tear down a
        // newer attempt's subscriptions.
        if (pending !== current) return

        pending = null
        current.timeoutTask?.let(mainHandler::removeCallbacks)
        current.timeoutTask = null
        current.foregroundSubscription?.let(Closeables::close)
        current.foregroundSubscription = null
        current.resumeSubscription?.let(Closeables::close)
        current.resumeSubscription = null
        presence.closedCallback = null
        EventDispatcher.removeListener(this)
    }

    // Restarts the delayed check that reports the attempt as interrupted.
    private fun scheduleTimeout(current: PendingAuthorization) {
        if (pending !== current) return
        // Removing the old task keeps at most one check queued: a foreground event at 0 ms and a
        // resume at 400 ms leave a single check at 1,400 ms.
        current.timeoutTask?.let(mainHandler::removeCallbacks)
        TimeoutRunnable(current, this).also { current.timeoutTask = it }.let {
            mainHandler.postDelayed(it, TIMEOUT_MILLIS)
        }
    }

    private fun complete(
        current: PendingAuthorization,
        result: DesktopRemoteAttemptResult,
    ) {
        // The guard is what limits the continuation to one resume; release runs first so no
        // listener outlives the attempt once the caller continues.
        if (pending !== current) return

        release(current)
        current.continuation.resume(result)
    }

    private fun launchDingTalk(state: String) {
        // When this check passes, the login request is pinned to that package with forceTarget.
        val singleTask = DDAuthUtil.isDDSupportAPI(appContext, "com.alibaba.android.rimet")
        val builder = AuthLoginParam.AuthLoginParamBuilder.newBuilder()
            .appId("YOUR_DINGTALK_APP_ID")
            .redirectUri("https://app.example")
            .responseType("code")
            .scope("openid")
            .prompt("consent")
            .state(state)
        if (singleTask) {
            builder.targetPackageName("com.alibaba.android.rimet")
            builder.forceTarget(true)
        }
        DDAuthApiFactory.createDDAuthApi(appContext, builder.build()).authLogin()
    }

    private class PendingAuthorization(
        val attemptId: String,
        val state: String,
        val continuation: CancellableContinuation<DesktopRemoteAttemptResult>,
    ) {
        var foregroundSubscription: AutoCloseable? = null
        var resumeSubscription: AutoCloseable? = null
        var timeoutTask: Runnable? = null
    }

    /** Re-checks all pause-state inputs immediately before declaring interruption. */
    private class TimeoutRunnable(
        private val pending: PendingAuthorization,
        private val adapter: DingTalkAuthorizationAdapter,
    ) : Runnable {
        override fun run() {
            // The handler has already dequeued this task, so its reference is cleared before any
            // early return.
            pending.timeoutTask = null
            // Gives up without completing if the attempt was replaced, the H5 auth page still has
            // open activities, or none of the app's own activities is resumed; a later event
            // schedules a fresh check.
            if (adapter.pending !== pending ||
                adapter.presence.hasOpenActivities() ||
                !adapter.resumeEvents.isActivityResumed()
            ) {
                return
            }
            adapter.complete(pending, DesktopRemoteAttemptResult.Interrupted(pending.attemptId))
        }
    }

    private companion object {
        /**
         * Milliseconds between the latest return or resume event and the interruption check.
         */
        internal const val TIMEOUT_MILLIS = 1_000L
    }
}
