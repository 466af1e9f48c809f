/*
 * Turns the holder's openWorkbar call into a no-argument callback; it is the counterpart of
 * CloseWorkbarAction.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import unnamed.EmptyStatePageStateHolder

internal class OpenWorkbarAction(
    private val holder: EmptyStatePageStateHolder
) : () -> Unit {
    override fun invoke() {
        holder.openWorkbar()
    }
}
