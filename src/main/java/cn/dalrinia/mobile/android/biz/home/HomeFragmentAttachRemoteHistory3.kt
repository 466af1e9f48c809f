/*
 * Routes a possibly null remote detail page to the surface as its pending page and to the page
 * view's transitions.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.home.remote.HomeRemoteSurface
import cn.dalrinia.mobile.android.biz.remotetask.RemoteDetailPage
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HomeFragmentAttachRemoteHistory3(
    private val surface: HomeRemoteSurface,
    private val page: EmptyStatePageView,
) : Lambda<Unit>(1),
    Function1<RemoteDetailPage?, Unit> {
    override fun invoke(detail: RemoteDetailPage?) {
        surface.setPendingPage(detail)
        // A null detail still goes to setPendingPage above, but no transition runs for it.
        if (detail != null) page.applyNavigationTransition(HomeNavigationTransition.DIRECT)
    }
}
