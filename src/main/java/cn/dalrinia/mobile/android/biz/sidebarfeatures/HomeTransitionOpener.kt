/*
 * A callback that starts the home activity with the given transition and then finishes the sidebar
 * activity. The zero animations passed after finish suppress the default close transition.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity

internal class HomeTransitionOpener(
    private val host: SidebarFeatureActivity,
    private val transition: HomeNavigationTransition
) : () -> Unit {
    override fun invoke() {
        host.startActivity(QwenNoteHomeActivity.createIntent(host, transition))
        host.finish()
        host.overridePendingTransition(0, 0)
    }
}
