/*
 * Implements the expert suite callbacks for the sidebar activity: returning home, delivering a use
 * reference and obtaining connector authorization. Each path first needs its nullable input,
 * either the scope or the session, plus a visibility or attachment check. If either is missing,
 * the call does nothing or returns false or null.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.base.capabilities.browser.AndroidConnectorAuthorization
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import com.alibaba.dalrinia.core.Session
import unnamed.ExpertSuiteUseCallbacks
import unnamed.ExpertSuiteUseReference

internal class ExpertSuiteUseHost(
    private val scope: HomeNavigationScope?,
    private val canShow: () -> Boolean,
    private val host: SidebarFeatureActivity,
    private val session: Session?,
    private val callbacks: ExpertSuiteHostAdapter
) : ExpertSuiteUseCallbacks {
    override fun onReturnHome() {
        val current = scope ?: return
        if (!canShow()) {
            return
        }
        SidebarFeatureActivity.handleNewTaskFor(host, current.workspaceGeneration)
    }
    /**
     * canShow is checked before dispatching. Unlike ExpertSuiteUseAcceptance, a failed delivery
     * here just returns false and shows no toast.
     */
    override fun deliver(reference: ExpertSuiteUseReference): Boolean {
        val current = scope ?: return false
        return canShow() && SidebarFeatureActivity.dispatchDeliveryFor(
            host, current.workspaceGeneration, reference.requestId, reference.content,
            ExpertSuiteDeliverCheck(current, reference)
        )
    }
    /**
     * Authorization is created with the host adapter only when a session exists and the adapter
     * reports attached. Otherwise null is returned before create is called.
     */
    override suspend fun authorize(): AndroidConnectorAuthorization? {
        val currentSession = session ?: return null
        if (!callbacks.isAttached()) {
            return null
        }
        return AndroidConnectorAuthorization.create(callbacks, currentSession)
    }
}
