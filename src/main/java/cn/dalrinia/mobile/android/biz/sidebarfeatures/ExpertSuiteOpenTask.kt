/*
 * A Runnable that fills the empty-state page form from a directory entry when it runs. At run time
 * it rebuilds the current home scope from the session scope and shutdown registry. It compares
 * that scope with the one captured at construction, so a delayed run only touches the state it was
 * made for.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel
import unnamed.EmptyStatePageStateHolder
import unnamed.StringTriple

class ExpertSuiteOpenTask(
    private val dependencies: ApplicationDependencies,
    private val registry: SignedInResourceShutdownRegistry,
    private val host: SidebarFeatureActivity,
    private val scope: HomeNavigationScope,
    private val stateHolder: EmptyStatePageStateHolder,
    private val entry: DirectoryModel.DirectoryEntry
) : Runnable {
    override fun run() {
        // Skip if the activity, the signed-in scope or the shell state changed since this was scheduled.
        val current = HomeNavigationScope.Companion.fromSession(dependencies.sessionScope, registry)
        // Scopes are compared with equals, but the shell state must be the very same holder
        // instance, so a replacement holder also causes a skip.
        if (host.isFinishing || host.isDestroyed || scope != current || host.shellState !== stateHolder) {
            return
        }
        // A null label becomes an empty string, while the path and kind pass through unchanged.
        stateHolder.setForm(StringTriple(entry.label ?: "", entry.path, entry.kind))
    }
}
