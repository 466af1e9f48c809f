package unnamed

import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition
import cn.dalrinia.mobile.android.biz.home.HomeRoute
import java.util.concurrent.atomic.AtomicLong

/** Builds home navigation requests, each under a new id; a request without a transition goes directly. */
object HomeNavigationRequests {
    private val nextId = AtomicLong(1L)

    @JvmStatic
    @JvmOverloads
    fun create(
        destination: HomeRoute,
        scope: HomeNavigationScope,
        transition: HomeNavigationTransition = HomeNavigationTransition.DIRECT,
    ): HomeNavigationRequest = HomeNavigationRequest(nextId.getAndIncrement(), destination, scope, transition)
}
