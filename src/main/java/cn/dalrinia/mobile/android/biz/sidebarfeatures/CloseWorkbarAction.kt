/*
 * Turns the holder's closeWorkbar call into a no-argument callback that closes the workbar each
 * time it runs.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import unnamed.EmptyStatePageStateHolder

internal class CloseWorkbarAction(
    private val holder: EmptyStatePageStateHolder
) : () -> Unit {
    override fun invoke() {
        holder.closeWorkbar()
    }
}
