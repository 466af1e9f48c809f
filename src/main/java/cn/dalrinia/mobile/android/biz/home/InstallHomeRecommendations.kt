/*
 * Waits for an authenticated session and requests a recommendations overlay from it. The overlay
 * is stored in overlayView and subscribed with an observer, and that subscription's handle goes to
 * executor. It is also given to the empty-state page and made visible only if the fragment is
 * resumed.
 */
package cn.dalrinia.mobile.android.biz.home

import androidx.lifecycle.LifecycleCoroutineScope
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.SessionScope
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import java.util.concurrent.CancellationException
import unnamed.toLogAttributes

internal suspend fun HomeFragment.installHomeRecommendations(
    sessions: SessionScope,
    analytics: ChatAnalyticsBridge,
    scope: LifecycleCoroutineScope,
) {
    val session = sessions.awaitAuthenticatedSession() ?: return
    val overlay = try {
        session.sendRequest(analytics)
    } catch (throwable: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels. Any other failure is logged and
        // ends the install.
        throw throwable
    } catch (throwable: Exception) {
        Log.warn("home recommendations bridge unavailable", "home", toLogAttributes("error" to throwable.javaClass.simpleName))
        return
    }
    // The view may be gone or the session replaced while this was suspended.
    if (view == null || sessions.currentSession() !== session) {
        return
    }
    overlayView = overlay
    executor = overlay.subscribe(
        HomeRecommendationsObserver(scope, this),
    )
    emptyStatePage?.setOverlayContext(overlay)
    overlay.setVisible(isResumed)
}
