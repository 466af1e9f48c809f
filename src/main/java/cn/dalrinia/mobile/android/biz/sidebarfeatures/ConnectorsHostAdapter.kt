/*
 * Presents the sidebar activity as the host imported as SidebarHost for the connectors tab. Its
 * activity and lifecycle are forwarded from that activity. It also reports whether the connectors
 * visit that created it is still the live one.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.app.Activity
import androidx.lifecycle.Lifecycle
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import com.alibaba.dalrinia.core.Session
import unnamed.AuthorizationHost as SidebarHost

class ConnectorsHostAdapter(
    private val host: SidebarFeatureActivity,
    private val visitId: Long,
    private val session: Session?,
    private val sessionScope: SessionScope,
    private val homeScope: HomeNavigationScope?
) : SidebarHost {
    override val activity: Activity
        get() = host
    override val lifecycle: Lifecycle
        get() = host.lifecycle
    /**
     * True only when every check holds. The visit id must still be current for the connectors tab.
     * A session must have been given and must be the scope's current session by identity. A home
     * scope must have been given and must equal the activity's current one. The intent must still
     * resolve to the extension destination. The activity must be neither finishing nor destroyed,
     * and its decor view must be attached to a window. A null session or home scope always gives
     * false.
     */
    override fun isAttached(): Boolean {
        return host.getConnectorVisits().isCurrent(visitId, ExtensionTab.CONNECTORS) &&
            session != null &&
            sessionScope.getCurrentSession() === session &&
            homeScope != null &&
            host.currentHomeScope() == homeScope &&
            SidebarFeatureActivity.parseDestination(host.intent, homeScope) ==
            SidebarFeatureDestination.EXTENSION &&
            !host.isFinishing &&
            !host.isDestroyed &&
            host.window?.decorView?.isAttachedToWindow == true
    }
}
