/*
 * A no-argument action that calls handleNewTaskFor on the activity with the source scope's
 * workspace generation, or null without a scope, only while stillValid() returns true.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope

internal class OpenExpertSuiteHolderAction(
    private val stillValid: () -> Boolean,
    private val activity: SidebarFeatureActivity,
    private val sourceScope: HomeNavigationScope?,
) : () -> Unit {
    override fun invoke() {
        if (stillValid()) {
            SidebarFeatureActivity.handleNewTaskFor(activity, sourceScope?.workspaceGeneration)
        }
    }
}
