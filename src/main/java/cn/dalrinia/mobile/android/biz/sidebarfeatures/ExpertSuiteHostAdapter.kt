/*
 * Presents the sidebar activity as the host imported as SidebarHost for the expert suite,
 * forwarding its activity and lifecycle.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.app.Activity
import androidx.lifecycle.Lifecycle
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import unnamed.AuthorizationHost as SidebarHost

class ExpertSuiteHostAdapter(
    private val host: SidebarFeatureActivity,
    private val canShow: () -> Boolean,
    private val scope: HomeNavigationScope
) : SidebarHost {
    override val activity: Activity
        get() = host
    override val lifecycle: Lifecycle
        get() = host.lifecycle
    /**
     * Attached only while canShow passes, the intent still resolves to the extension destination
     * for this scope, and the decor view is attached to a window. canShow runs first, so the other
     * checks are skipped when it fails.
     */
    override fun isAttached(): Boolean {
        return canShow() &&
            SidebarFeatureActivity.parseDestination(host.intent, scope) == SidebarFeatureDestination.EXTENSION &&
            host.window?.decorView?.isAttachedToWindow == true
    }
}
