/*
 * Turns each Boolean it receives into one setComposerEditing call on the dock view.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class RemoteDetailPage2(
    private val dockView: RemotePermissionDockView,
) : (Boolean) -> Unit {
    override fun invoke(editing: kotlin.Boolean) = dockView.setComposerEditing(editing)
}
