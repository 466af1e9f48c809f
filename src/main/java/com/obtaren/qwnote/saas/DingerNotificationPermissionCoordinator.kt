/*
 * Asks for the POST_NOTIFICATIONS permission while a Dinger session is protocol-connected and a
 * FragmentActivity is resumed. Activity lifecycle callbacks track the resumed activity, and Dinger
 * session and state listeners re-run evaluate whenever connections change. evaluate gathers the
 * current facts, lets shouldRequestDingerNotificationPermission decide, then starts a request
 * through QNPermissionHelper and remembers the session it was made for. start must be called
 * before anything happens, and close undoes it; both, and evaluate, run on the main thread through
 * runOnMainThread.
 */
package com.obtaren.qwnote.saas

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import com.obtaren.qwnote.dinger.DingerStateListener
import com.obtaren.qwnote.iot.ConnectionState
import com.obtaren.qwnote.ui.permission.QNPermissionHelper
import java.lang.ref.WeakReference
import unnamed.ColorStateListLoader
import com.obtaren.qwnote.saas.DingerNotificationPermissionCoordinatorKt.*

internal class DingerNotificationPermissionCoordinator(
    private val application: Application,
    private val dinger: Dinger,
) : Application.ActivityLifecycleCallbacks {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private var started: Boolean = false
    private var requestInFlight: Boolean = false
    private var resumedActivity: WeakReference<FragmentActivity?> = WeakReference(null)
    private var requestActivity: WeakReference<FragmentActivity?> = WeakReference(null)
    // Holds the session the last started request was made for. It is compared by identity, so a
    // new session object counts as different.
    private var requestedConnectedSession: DingerSession? = null

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity as? FragmentActivity)
        // evaluate is posted rather than called, so it runs after this callback returns.
        mainHandler.post(::evaluate)
    }

    override fun onActivityPaused(activity: Activity) {
        clearResumedActivity(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        clearResumedActivity(activity)
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        clearResumedActivity(activity)
        // If the activity hosting a pending request is destroyed, the pending state is reset and
        // evaluate runs again, so another activity can ask.
        if (requestActivity.get() === activity) {
            requestActivity.clear()
            requestInFlight = false
            requestedConnectedSession = null
            evaluateOnMainThread()
        }
    }

    private val sessionListener: DingerSessionListener =
        DingerSessionListener {
            // Session changes only trigger a fresh evaluate, routed through evaluateOnMainThread
            // so callers on any thread are handled.
            evaluateOnMainThread()
        }

    private val stateListener =
        object : DingerStateListener {
            override fun onState(state: ConnectionState) {
                evaluateOnMainThread()
            }
        }

    fun start() {
        runOnMainThread {
            // Repeated start calls are ignored; the final evaluate handles an already-connected
            // session without waiting for an event.
            if (started) return@runOnMainThread
            started = true
            application.registerActivityLifecycleCallbacks(this)
            dinger.addSessionListener(sessionListener)
            dinger.addStateListener(stateListener)
            evaluate()
        }
    }

    fun close() {
        runOnMainThread {
            // Pending permission callbacks can still reach evaluate after close, but it returns at
            // once because started is false.
            if (!started) return@runOnMainThread
            started = false
            dinger.removeSessionListener(sessionListener)
            dinger.removeStateListener(stateListener)
            application.unregisterActivityLifecycleCallbacks(this)
            resumedActivity.clear()
            requestActivity.clear()
            requestedConnectedSession = null
            requestInFlight = false
        }
    }

    private fun evaluate() {
        if (!started) return

        // Only the first session with protocolConnected counts. Clearing requestedConnectedSession
        // when none exists makes the identity comparison below false for any later session.
        val connectedSession = dinger.activeSessions().firstOrNull { session -> session.protocolConnected }
        if (connectedSession == null) {
            requestedConnectedSession = null
        }

        val activity = resumedActivity.get()
        // Without a resumed FragmentActivity, both permissionGranted and isResumed are false.
        val permissionGranted =
            activity?.let { current ->
                ColorStateListLoader.checkSelfPermission(
                    current,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED
            } ?: false
        val isResumed = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
        val shouldRequest =
            shouldRequestDingerNotificationPermission(
                Build.VERSION.SDK_INT,
                permissionGranted,
                isResumed,
                connectedSession != null,
                requestInFlight,
                connectedSession === requestedConnectedSession,
            )
        if (!shouldRequest || connectedSession == null || activity == null) {
            return
        }

        requestInFlight = true
        requestActivity = WeakReference(activity)
        // This local started holds QNPermissionHelper's result and shadows the field. If it is
        // false, the flags are undone and the session is not recorded.
        val started =
            QNPermissionHelper.requestPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS,
            ) { _, _ ->
                requestActivity.clear()
                // The result is ignored here; clearing the pending state and re-evaluating lets
                // the next decision read the permission afresh.
                requestInFlight = false
                evaluateOnMainThread()
            }
        if (started) {
            requestedConnectedSession = connectedSession
        } else {
            requestActivity.clear()
            requestInFlight = false
        }
    }

    private fun clearResumedActivity(activity: Activity) {
        if (resumedActivity.get() === activity) {
            resumedActivity.clear()
        }
    }

    private fun evaluateOnMainThread() {
        runOnMainThread(::evaluate)
    }

    private fun runOnMainThread(action: () -> Unit) {
        // On the main thread the action runs inline, so start and close take effect immediately;
        // other threads post it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }
}
