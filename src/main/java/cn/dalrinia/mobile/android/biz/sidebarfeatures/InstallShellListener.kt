package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView
import androidx.activity.OnBackPressedCallback as ShellEvent

internal class InstallShellListener(
    private val page: EmptyStatePageView,
    private val host: SidebarFeatureActivity
) : (ShellEvent) -> Unit {
    override fun invoke(event: ShellEvent) {
        // Each visible page gets a chance to consume the back press before the activity finishes.
        if (page.handleBackPress()) {
            return
        }
        val suitePage = host.getExpertSuitePage()
        if (suitePage != null && suitePage.handleBackPressed()) {
            return
        }
        val skillsPage = host.skillsPage
        // A busy skills page (an open detail or search) takes the press without finishing.
        if (skillsPage != null && skillsPage.skillPage.handleBack()) {
            return
        }
        val connectorsPage = host.getConnectorsPage()
        // Once connector content is ready the press is consumed and the activity stays open.
        if (connectorsPage != null && connectorsPage.isContentReady()) {
            return
        }
        // Reached only when no page consumed the press.
        host.finishActivity()
    }
}
