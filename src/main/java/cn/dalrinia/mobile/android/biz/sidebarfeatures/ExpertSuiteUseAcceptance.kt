/*
 * Decides whether an expert suite use reference is accepted by dispatching its content to the
 * sidebar activity, with ExpertSuiteAcceptedCheck given as the validity test.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.widget.Toast
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import unnamed.ExpertSuiteUseReference

internal class ExpertSuiteUseAcceptance(
    private val sourceScope: HomeNavigationScope?,
    private val stillValid: () -> Boolean,
    private val host: SidebarFeatureActivity
) : (ExpertSuiteUseReference) -> Boolean {
    override fun invoke(reference: ExpertSuiteUseReference): Boolean {
        // With no source scope, or a failed stillValid check, the reference is rejected without
        // dispatching and without a toast.
        val current = sourceScope ?: return false
        if (!stillValid()) {
            return false
        }
        val accepted = SidebarFeatureActivity.dispatchDeliveryFor(
            host, current.workspaceGeneration, reference.requestId, reference.content,
            ExpertSuiteAcceptedCheck(current, reference)
        )
        // Only a rejected dispatch shows the send-failed toast; the early returns above stay
        // silent.
        if (!accepted) {
            Toast.makeText(host, R.string.chat_permission_send_failed, Toast.LENGTH_SHORT).show()
        }
        return accepted
    }
}
