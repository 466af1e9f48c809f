/*
 * A callback that finishes the sidebar activity and passes zero for both transition animations, so
 * it closes without animation.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

internal class FinishWithoutAnimation(
    private val host: SidebarFeatureActivity
) : () -> Unit {
    override fun invoke() {
        host.finish()
        host.overridePendingTransition(0, 0)
    }
}
