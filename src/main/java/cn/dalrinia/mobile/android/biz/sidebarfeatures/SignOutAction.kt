/*
 * A callback that asks SidebarFeatureActivity to request sign-out for the activity it captured.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

internal class SignOutAction(
    private val receiver: SidebarFeatureActivity
) : () -> Unit {
    override fun invoke() {
        SidebarFeatureActivity.requestSignOut(receiver)
    }
}
