/*
 * A callback that takes an extension tab and passes it, together with the captured activity, to
 * SidebarFeatureActivity.showContent.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

internal class ShowContentTabAction(
    private val receiver: SidebarFeatureActivity
) : (ExtensionTab) -> Unit {
    override fun invoke(tab: ExtensionTab) {
        SidebarFeatureActivity.showContent(receiver, tab)
    }
}
