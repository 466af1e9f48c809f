/*
 * A callback that forwards to SidebarFeatureActivity.leaveExtension for the activity it was built
 * with.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

internal class LeaveExtensionAction(
    private val receiver: SidebarFeatureActivity
) : () -> Unit {
    override fun invoke() {
        SidebarFeatureActivity.leaveExtension(receiver)
    }
}
